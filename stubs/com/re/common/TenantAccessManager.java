package com.re.common;

import com.re.common.logger.Log5jImp;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the maker's common library (com.re.common), which no registry serves: hands out
 * connections to the one database named by the system properties db.url, db.user and db.password
 * (by default the MariaDB database "backend" on this machine), whatever the tenant.
 */
public class TenantAccessManager
{
	public static final int WRITE_CONNECTION = 1;

	private static final TenantAccessManager instance = new TenantAccessManager();

	public static TenantAccessManager getInstance()
	{
		return instance;
	}

	/**
	 * @return a new ODBCAccess on its own connection, or null when the database cannot be reached
	 */
	public ODBCAccess getODBCAccess( long tenantId, int type)
	{
		try
		{
			return new ODBCAccess( DriverManager.getConnection(
					System.getProperty("db.url", "jdbc:mysql://localhost:3306/backend"),
					System.getProperty("db.user", "backend"),
					System.getProperty("db.password", "backend")));
		}
		catch( SQLException e)
		{
			Log5jImp.getInstance().exception(e, "No connection for tenant " + tenantId);
			return null;
		}
	}
}
