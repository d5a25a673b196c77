package com.re.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the maker's common library (com.re.common), which no registry serves: a small
 * working replacement that runs prepared statements over one JDBC connection.
 */
public class ODBCAccess
{
	private final Connection connection;
	private PreparedStatement statement;

	public ODBCAccess( Connection connection)
	{
		this.connection = connection;
	}

	public void CreatePrepareStatement( String sql) throws SQLException
	{
		statement = connection.prepareStatement(sql);
	}

	public void SetField( int index, String value) throws SQLException
	{
		statement.setString(index, value);
	}

	public void SetField( int index, int value) throws SQLException
	{
		statement.setInt(index, value);
	}

	public ResultSet Select() throws SQLException
	{
		return statement.executeQuery();
	}

	/**
	 * @return the update count of the prepared INSERT or UPDATE
	 */
	public int InsertUpdate() throws SQLException
	{
		return statement.executeUpdate();
	}

	/**
	 * Closes the connection; a second call does nothing.
	 */
	public void Disconnect()
	{
		try
		{
			connection.close();
		}
		catch( SQLException e)
		{
			// already closed or broken: nothing left to release
		}
	}
}
