package com.re.common.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the maker's common library (com.re.common), which no registry serves: a LoggerI
 * that hands on to java.util.logging.
 */
public class Log5jImp implements LoggerI
{
	private static final Log5jImp instance = new Log5jImp();

	private final Logger logger = Logger.getLogger("com.re.common");

	public static Log5jImp getInstance()
	{
		return instance;
	}

	public void debug( String message)
	{
		logger.fine(message);
	}

	public void exception( Exception e, String message)
	{
		logger.log(Level.WARNING, message, e);
	}

	public void exception( Exception e, String message, String detail)
	{
		logger.log(Level.WARNING, message + " " + detail, e);
	}
}
