package com.re.common.logger;

/**
 * Stand-in for the maker's common library (com.re.common), which no registry serves: the logger
 * interface that the project's classes log through.
 */
public interface LoggerI
{
	void debug( String message);

	void exception( Exception e, String message);

	void exception( Exception e, String message, String detail);
}
