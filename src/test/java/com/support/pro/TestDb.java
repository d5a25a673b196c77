package com.support.pro;

import com.re.common.ODBCAccess;
import com.re.common.TenantAccessManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Statements on the database the classes use, to put rows in and read them back. */
final class TestDb
{
	static ODBCAccess prepare( String sql, String... values) throws SQLException
	{
		ODBCAccess db = TenantAccessManager.getInstance().getODBCAccess(-1, TenantAccessManager.WRITE_CONNECTION);
		db.CreatePrepareStatement(sql);
		for( int i = 0; i < values.length; i++)
			db.SetField(i + 1, values[i]);
		return db;
	}

	static void exec( String sql, String... values) throws SQLException
	{
		ODBCAccess db = prepare(sql, values);
		try
		{
			db.InsertUpdate();
		}
		finally
		{
			db.Disconnect();
		}
	}

	/** Each row as its columns joined by "|", null shown as "null". */
	static List<String> rows( String sql) throws SQLException
	{
		List<String> out = new ArrayList<String>();
		ODBCAccess db = prepare(sql);
		try
		{
			ResultSet r = db.Select();
			while( r.next())
			{
				StringBuilder row = new StringBuilder();
				for( int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? "|" : "").append(r.getString(i));
				out.add(row.toString());
			}
		}
		finally
		{
			db.Disconnect();
		}
		return out;
	}
}
