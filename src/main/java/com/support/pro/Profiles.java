/*
 * Finds the tenants served by a given pair of IP addresses and a listener flag column, then loads
 * the profiles table rows for those tenants into Profile objects keyed by profile id. getInstance
 * hands out a shared instance whose tenants list and profiles map persist between calls.
 * loadTenants must run before loadProfiles, because loadProfiles builds its query from the tenants
 * list and stops with an empty map when that list is empty. Both methods clear their collection
 * first, query through a tenant -1 connection, log SQL errors instead of throwing them, and
 * disconnect when done.
 */
package com.support.pro;

import com.re.common.ODBCAccess;
import com.re.common.TenantAccessManager;
import com.re.common.logger.Log5jImp;
import com.re.common.logger.LoggerI;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 *
 * Loads the tenants of this listener and their profiles
 */
public class Profiles
{
	LoggerI log = Log5jImp.getInstance();
	String access_token = "YOUR_ACCESS_TOKEN";


    /**
     * get the shared Profiles instance (unique)
     * @return Profiles Instance
     */
    private static Profiles instance = null;
    /**
     * The lock serializes only the creation of the shared instance on the first call; every later
     * call returns that same object.
     */
    public static synchronized Profiles getInstance()
    {
        if (instance == null)
        {
            instance = new Profiles();
        }
        return instance;
    }

    /**
     *
     * @return a random UUID
     */
    public String generateUUID()
	{
		// Produces a new random version-4 UUID in its 36-character text form and touches no state
		// of this class.
		return UUID.randomUUID().toString();
	}

    /**
     * Map of loaded profiles for this service
     */
	Map<String, Profile> profiles = new HashMap<String, Profile>();

    /**
     * List of tenants for this given ipAddress
     */
    List<Long> tenants = new ArrayList<Long>();

    /**
     * getter
     * @return Map profiles
     */
    public Map<String, Profile> getProfiles()
    {
        // Returns the live map; loadProfiles clears and refills this same map, so a held reference
        // sees each reload.
        return profiles;
    }

    /**
     * get associated tenants from social listeners
     */
    public void loadTenants(String ip1, String ip2, String listeners)
    {
        // Cleared first, so a call that stops early (empty or rejected listeners, missing driver,
        // no connection) leaves no tenants, and a later loadProfiles loads nothing.
        tenants.clear();

        if(listeners.isEmpty())
            return;

        // listeners is used as a column name, so only plain identifiers are accepted
        if(!listeners.matches("\\w+"))
            return;

    	ODBCAccess odbcAccess = null;

		try
		{
			Class.forName("com.mysql.jdbc.Driver");
        }
        catch (ClassNotFoundException e)
        {
            log.exception(e, "** Exception loading tenants");
            return;
        }

		long tenantId = -1;
		odbcAccess = TenantAccessManager.getInstance().getODBCAccess( tenantId, TenantAccessManager.WRITE_CONNECTION);
		if( odbcAccess == null)
			return;

		try
		{
            // With listeners "listenA" the query ends in "AND listenA = 1", so only rows flagged
            // in that column for either address count.
            String lvQuery  = "SELECT tenantid FROM sociallisteners WHERE ( ipaddress = ? OR ipaddress = ? ) AND "+listeners+" = 1";
            odbcAccess.CreatePrepareStatement(lvQuery);
            odbcAccess.SetField(1, ip1);
            odbcAccess.SetField(2, ip2);
            ResultSet r = odbcAccess.Select();
            while( r.next())
            {
                try
                {
                    // A SQL NULL tenantid is read as 0 by getLong; a row whose read throws is
                    // logged and skipped, and the second getLong only feeds the log message.
                    tenants.add(r.getLong("tenantid"));
                    log.debug(" ** Tenant loaded: "+r.getLong("tenantid"));
                }
                catch(Exception e)
                {
                    log.debug(" *! Error loading tenant ");
                }
            }
            // The finally block still disconnects after this return.
            return;
        }
        catch (SQLException e)
        {
            // Only SQLException is caught here; any other exception propagates to the caller after
            // the finally block disconnects.
            log.exception(e, "** Exception loading tenants");
        }
        finally
        {
            odbcAccess.Disconnect();
        }
    }

	/**
     * load the profiles of the loaded tenants
     */
	public void loadProfiles()
	{
	    //clean old
		profiles.clear();

        // if no loaded tenants stop
        if( tenants.isEmpty())
            return;

        log.debug(" ** Loading Profiles ** ");
        
    	ODBCAccess odbcAccess = null;

		try
		{
			Class.forName("com.mysql.jdbc.Driver");
        }
        catch (ClassNotFoundException e)
        {
            log.exception(e, "Exception loading profiles");
            return;
        }

		long tenantId = -1;
		odbcAccess = TenantAccessManager.getInstance().getODBCAccess( tenantId, TenantAccessManager.WRITE_CONNECTION);
		if( odbcAccess == null)
			return;

		try
		{
            // Starting with tenantid = -1 means rows of tenant -1 are always loaded alongside the
            // listed tenants; for tenants 5 and 7 the clause becomes " WHERE tenantid = -1 OR
            // tenantid = 5 OR tenantid = 7".
            String lvParams = " WHERE tenantid = -1";

            for(Long lTenant : tenants)
            {
                // Null entries are skipped, so no "OR tenantid = null" term is appended.
                if( lTenant != null)
                    lvParams = lvParams+" OR tenantid = "+lTenant;
            }

            String lvQuery  = "SELECT * FROM profiles"+lvParams;
			odbcAccess.CreatePrepareStatement(lvQuery);
            ResultSet r = odbcAccess.Select();
			while( r.next())
            {
                try
                {
                    Profile lvProfile = new Profile();
                    lvProfile.setId(r.getString("id"));
                    lvProfile.setTenantId(r.getString("tenantId"));
                    lvProfile.setName(r.getString("name"));
                	
                	try
					{
                        // A null or empty token column is stored as "", so every profile added to
                        // the map has a non-null Yammer token.
                        if( r.getString("yammerAccessToken") != null && !r.getString("yammerAccessToken").isEmpty())
                            lvProfile.setYammerToken(r.getString("yammerAccessToken"));
                        else
                            lvProfile.setYammerToken("");
					}
					catch(Exception e)
					{
                        log.exception(e, "Exception loading profiles");
						// A failure while reading the token skips this profile entirely, and it is
						// not added to the map.
						continue;
					}

                    // ok add profile
                    log.debug(" ** Profile loaded: "+lvProfile.getId() );
					// Keyed by the id column, so a later row with the same id replaces the earlier
					// one.
					profiles.put( lvProfile.getId(), lvProfile);
                }
                catch(Exception e)
                {
                    log.exception(e, "Exception ", "** Error loading profile ");
                }
            }
        }
        catch (SQLException e)
        {
            log.exception(e, "Exception loading profiles");
        }
        finally
        {
            odbcAccess.Disconnect();
        }
    }
}
