package com.support.pro;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Plain JDBC on the test database, to put rows in and read them back. */
final class TestDb
{
	static Connection connect() throws SQLException
	{
		return DriverManager.getConnection(System.getProperty("db.url", "jdbc:mysql://localhost:3306/backend"),
				System.getProperty("db.user", "backend"), System.getProperty("db.password", "backend"));
	}

	static void exec( String sql, Object... values) throws SQLException
	{
		try( Connection c = connect(); PreparedStatement s = c.prepareStatement(sql))
		{
			for( int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.executeUpdate();
		}
	}

	/** Each row as its columns joined by "|", null shown as "null". */
	static List<String> rows( String sql, Object... values) throws SQLException
	{
		List<String> out = new ArrayList<String>();
		try( Connection c = connect(); PreparedStatement s = c.prepareStatement(sql))
		{
			for( int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			ResultSet r = s.executeQuery();
			while( r.next())
			{
				StringBuilder row = new StringBuilder();
				for( int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? "|" : "").append(r.getString(i));
				out.add(row.toString());
			}
		}
		return out;
	}
}
