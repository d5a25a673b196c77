/*
 * Holds one author's profile fields and social-media accounts and writes them to the database
 * through a connection from TenantAccessManager. dump_author_in_DB looks the author up by
 * authorId, updates or inserts the author row, then updates or inserts one authoraccounts row per
 * SMaccount, and reports the outcome as 99, 98, 1, 2 or 3. setKloutScoreInDataBase inserts one
 * kloutscores row, and updateGotAuthor sets the gotAuthor flag on the socialitems row named by
 * itemId. Callers fill the fields through the setters before calling these methods, and each
 * method opens and disconnects its own connection.
 */
package com.support.pro;

import com.re.common.ODBCAccess;
import com.re.common.TenantAccessManager;
import com.re.common.logger.Log5jImp;
import com.re.common.logger.LoggerI;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class AuthorSup {

	LoggerI log = Log5jImp.getInstance();
	
	/**
	 * Every String field here starts as an empty string rather than null, so getters return ""
	 * until a setter stores something else, and dump_author_in_DB refuses to run while authorId is
	 * still "".
	 */
	private String authorId = new String();
	/**
	 * dump_author_in_DB replaces any personId shorter than three characters with "-2" before
	 * writing; for example "" or "12" become "-2", while "123" is kept.
	 */
	private String personId = new String();

	private String author = new String();
	private String authorAccount = new String();
	private String name = new String();
	private String firstName = new String();
	private String middleName = new String();
	private String lastName = new String();
	private String email = new String();
	private String influenceScore = new String();
	private String source = new String();
	/**
	 * Kept as free text here, but written to the database as the integer code that getGender
	 * derives from it.
	 */
	private String gender = new String();
	/**
	 * Identifier of a socialitems row: written to author.socialItemId and used as the row key in
	 * updateGotAuthor.
	 */
	private String itemId = new String();
	private String mblastKey = new String();

	/**
	 * Written to authoraccounts by dump_author_in_DB, one row per account keyed by authorId plus
	 * the account's service type; whether the list is empty decides between return values 2 and 3.
	 */
	List<SMaccount> SMaccounts = new ArrayList<SMaccount>();
	
	/**
	 * Unlike the fields above, kloutScore and tenantId start as null, and setKloutScoreInDataBase
	 * returns 99 while either is null or tenantId is empty.
	 */
	private String kloutScore = null;
	
	private String tenantId = null;
	
	/**
	 * Writes value into gotAuthor for the socialitems row whose id equals itemId; it returns with
	 * no signal when no connection is available, and a failed update is only logged.
	 */
	public void updateGotAuthor( int value) 
	{
		// This local -1 shadows the tenantId field, so the write connection is requested for
		// tenant -1 whatever tenant this author carries; the other methods do the same.
		long tenantId = -1;
		ODBCAccess odbcAccess = TenantAccessManager.getInstance().getODBCAccess( tenantId, TenantAccessManager.WRITE_CONNECTION);
		if( odbcAccess == null)
			return;
		
		try
		{
			String update = "UPDATE socialitems SET gotAuthor = ? WHERE  id = ?";
			odbcAccess.CreatePrepareStatement(update);
			odbcAccess.SetField(1, value);
			odbcAccess.SetField(2, getItemId());
			odbcAccess.InsertUpdate();
		}	
		catch ( Exception e) 
		{	
			odbcAccess.Disconnect();
			log.exception(e,  "Exception ");
		}
		odbcAccess.Disconnect();
	}

	/**
	 * Returns 99 when kloutScore or tenantId is missing, 98 when the driver, the connection or the
	 * insert fails, and otherwise the value InsertUpdate returns.
	 */
	public int  setKloutScoreInDataBase() 
	 {
		if( kloutScore == null || tenantId == null || tenantId.isEmpty())
			return 99;
		
		ODBCAccess odbcAccess = null;
		
		try 
		{
			// Loads the MySQL JDBC driver class and gives 98 when it is not on the classpath.
			try 
			{
		    	//LOAD CLASS FOR DATABASE
			   Class.forName("com.mysql.jdbc.Driver");
			}
		    catch (ClassNotFoundException e1) 
		    {
		    	return 98;
		    }

			// The connection is for tenant -1, while column 4 below still receives the field's
			// value through this.tenantId.
			long tenantId = -1;
			odbcAccess = TenantAccessManager.getInstance().getODBCAccess( tenantId, TenantAccessManager.WRITE_CONNECTION);
			if( odbcAccess == null)
				return 98;
		    
			//Kloutscore table
		    String insert = "INSERT INTO kloutscores (authorid, socialnetwork, kloutscore, tenantid)  VALUES (?, ?, ?, ?)";
		    odbcAccess.CreatePrepareStatement(insert);
		    odbcAccess.SetField(1, getAuthorId());
		    odbcAccess.SetField(2, getSource());
		    odbcAccess.SetField(3, getKloutScore());
		    odbcAccess.SetField(4, this.tenantId);
		    // The finally block disconnects even on this return.
		    return odbcAccess.InsertUpdate();
		}
		catch ( Exception e) 
		{	
			log.exception(e, "exception updating kloutScore");
		} 
		finally 
		{
			if( odbcAccess != null)
				odbcAccess.Disconnect();
		}
		// Reached only after an exception has been logged.
		return 98;
	}

	/**
	 * Returns 99 when authorId is empty, the driver is missing or any statement throws, and 98
	 * when no connection is available. Otherwise it returns 1 when the author write changed no
	 * rows, 2 when rows changed and there are no accounts, and 3 when there are accounts and all
	 * were written. Example: an existing author with two accounts runs an UPDATE, then for each
	 * account a SELECT followed by an UPDATE or INSERT, and returns 3.
	 */
	public int dump_author_in_DB() 
	{
		//authorid have to be != ""
		int res= 99;
		int value = 1;
		
		boolean authorExists = false;		
		// Only the exact empty string is refused here, and the personId default below applies only
		// when authorId passes this check.
		if( getAuthorId().equalsIgnoreCase(""))
			return 99;
		else if(getPersonId().length()<3)
			setPersonId("-2");
		
		try 
		{
	    	//LOAD CLASS FOR DATABASE
		   Class.forName("com.mysql.jdbc.Driver");
		}
	    catch (ClassNotFoundException e1) 
	    {
	    	return 99;
	    }
		
		long tenantId = -1;
		// From here on, every return passes through the finally block that disconnects this
		// connection.
		ODBCAccess odbcAccess = TenantAccessManager.getInstance().getODBCAccess( tenantId, TenantAccessManager.WRITE_CONNECTION);
		if( odbcAccess == null)
			return 98;
		
		try
		{
			// Existence depends only on whether the query returns a row; none of its columns are
			// read.
			String select1 = "SELECT * FROM author WHERE id = ?";
			try
			{			
				odbcAccess.CreatePrepareStatement(select1);
			
				odbcAccess.SetField(1, getAuthorId());
				ResultSet r = odbcAccess.Select();
				if( r.next())
					authorExists = true;
			} 
			catch ( Exception e) 
			{
				log.exception(e, "Exception ");
				return 99;
			}
			
			if( authorExists)
			{
				value = 1;				
				try
				{
					// influenceScore is bound as the constant "0.0" below rather than from the
					// field, and the update leaves relevancy, spamScore and enterpriseScore as
					// they are.
					String update1 = "UPDATE author SET  authorAccount = ?, author = ?, socialItemId = ?, name = ?, firstName = ?, middleName = ?, lastName = ?, email = ?, influenceScore = ?, personId = ?, tenantId = ?, gender = ?  WHERE id  = ?";
					odbcAccess.CreatePrepareStatement(update1);
				    
					odbcAccess.SetField(1, getAuthorAccount());
					odbcAccess.SetField(2, getAuthor());
					odbcAccess.SetField(3, itemId);
					odbcAccess.SetField(4, getName());
					odbcAccess.SetField(5, getFirstName());
					odbcAccess.SetField(6, getMiddleName());
					odbcAccess.SetField(7, getLastName());
					odbcAccess.SetField(8, getEmail());
					odbcAccess.SetField(9, "0.0");
					odbcAccess.SetField(10, getPersonId());
					odbcAccess.SetField(11, getTenantId());
					// getGender turns the stored text into 0, 1 or 2 before binding.
					odbcAccess.SetField(12, getGender());
					odbcAccess.SetField(13, getAuthorId());
					res = odbcAccess.InsertUpdate();					
				}				
				catch (Exception e)
				{
					log.exception(e, "Exception ");
					return 99;
				}
				
				// Accounts are written only when the author UPDATE reported at least one changed
				// row; with zero rows the method returns 1 and leaves authoraccounts alone.
				if( res > 0)
				{
					value = 2;
					try
					{
						// Set before the loop, so a non-empty list yields 3 once every account is
						// written; the repeated assignments inside the loop do not change the
						// result.
						if( !SMaccounts.isEmpty())
							value = 3;
						
						for( SMaccount smacc :  SMaccounts)
						{
							boolean acc = false;
							// The pair of authorId and service type selects the row to update;
							// when no such row exists, a new one is inserted instead.
							String sel1 = "SELECT * FROM authoraccounts WHERE id = ? AND type = ?";	
							try
							{
								odbcAccess.CreatePrepareStatement(sel1);
							
								odbcAccess.SetField(1, getAuthorId());
								odbcAccess.SetField(2, smacc.getSMService());
								ResultSet r = odbcAccess.Select();
								if( r.next())
									acc = true;
							
								if( acc)
								{
									String update2 = "UPDATE authoraccounts SET type = ?, user = ?, fullname = ?, imageURL = ?, personId = ? WHERE id  = ? AND type = ?";
									
									odbcAccess.CreatePrepareStatement(update2);
								    
									if( !SMaccounts.isEmpty())
										value = 3;
									
									odbcAccess.SetField(1, smacc.getSMService());
									odbcAccess.SetField(2, smacc.getUserId());
									odbcAccess.SetField(3, smacc.getUserName());
									odbcAccess.SetField(4, smacc.getImageURL());
									odbcAccess.SetField(5, getPersonId());
									odbcAccess.SetField(6, getAuthorId());
									odbcAccess.SetField(7, smacc.getSMService());
									odbcAccess.InsertUpdate();	
								}
								else
								{
									String insert2 = "INSERT INTO authoraccounts (id, type, user, fullname, imageURL, personId) VALUES (?, ?, ?, ?, ?, ?)";
    	
									odbcAccess.CreatePrepareStatement(insert2);
								    
									if( !SMaccounts.isEmpty())
										value = 3;
									
									odbcAccess.SetField(1, getAuthorId());
									odbcAccess.SetField(2, smacc.getSMService());
									odbcAccess.SetField(3, smacc.getUserId());
									odbcAccess.SetField(4, smacc.getUserName());
									odbcAccess.SetField(5, smacc.getImageURL());
									odbcAccess.SetField(6, getPersonId());
									odbcAccess.InsertUpdate();									
								}
							}
							catch (Exception e)
							{
								log.exception(e, "Exception ");
								// Stops at the first failing account: the author row and any
								// earlier accounts stay written, but the caller gets 99.
								return 99;
							}			
						}
					} 
					catch (Exception e)
					{
						log.exception(e, "Exception ");
						return 99;
					}
				}
				return value;
			}
			else
			{
				value = 1;
				try
				{
					// A new author gets "0.0" for relevancy, influenceScore, spamScore and
					// enterpriseScore instead of values from the fields.
					String insert1 = "INSERT INTO author (id, authorAccount, author, socialItemId, name, firstName, middleName, lastName, email, relevancy, influenceScore,  spamScore, enterpriseScore, personId, tenantId, gender ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
					odbcAccess.CreatePrepareStatement(insert1);
												    
					odbcAccess.SetField(1, getAuthorId());
					odbcAccess.SetField(2, getAuthorAccount());
					odbcAccess.SetField(3, getAuthor());
					odbcAccess.SetField(4, itemId);
					odbcAccess.SetField(5, getName());
					odbcAccess.SetField(6, getFirstName());
					odbcAccess.SetField(7, getMiddleName());
					odbcAccess.SetField(8, getLastName());
					odbcAccess.SetField(9, getEmail());
					odbcAccess.SetField(10, "0.0");
					odbcAccess.SetField(11, "0.0");
					odbcAccess.SetField(12, "0.0");
					odbcAccess.SetField(13, "0.0");
					odbcAccess.SetField(14, getPersonId());
					odbcAccess.SetField(15, getTenantId());
					odbcAccess.SetField(16, getGender());
					res = odbcAccess.InsertUpdate();
				}
				catch (Exception e)
				{
					log.exception(e, "Error inserting new author");
					return 99;
				}				
				if( res > 0)
				{					
					value = 2;
					try
					{
						// Unlike the update branch, each account is inserted with no existence
						// check; value becomes 3 on the first iteration, so an empty list leaves
						// 2.
						for( SMaccount smacc :  SMaccounts)
						{
							String insert2 = "INSERT INTO authoraccounts (id, type, user, fullname, imageURL, personId)  VALUES (?, ?, ?, ?, ?, ?)"; 
							odbcAccess.CreatePrepareStatement(insert2);
						    
							if( !SMaccounts.isEmpty())
								value = 3;
							
							odbcAccess.SetField(1, getAuthorId());
							odbcAccess.SetField(2, smacc.getSMService());
							odbcAccess.SetField(3, smacc.getUserId());
							odbcAccess.SetField(4, smacc.getUserName());
							odbcAccess.SetField(5, smacc.getImageURL());
							odbcAccess.SetField(6, getPersonId());
							odbcAccess.InsertUpdate();
						}
					} catch (Exception e) 
					{
						log.exception(e, "Exception ");
						return 99;
					}
				}
				return value;
			}
		} catch (Exception e) 
		{
			log.exception(e, "Exception ");
			return 99;
		} 
		finally 
		{
			// Runs on every exit after the connection was obtained, including the returns inside
			// the try blocks.
			odbcAccess.Disconnect();
		}
	}

	public final String getPersonId() {
		return personId;
	}

	public final void setPersonId(String id) {
		personId = id;
	}	

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getFirstName() {
		return firstName;
	}

	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public final String getMiddleName() {
		return middleName;
	}

	public final void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public final String getLastName() {
		return lastName;
	}

	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returns the live list, so callers can add accounts to it directly before a dump.
	 */
	public final List<SMaccount> getSMaccounts() {
		return SMaccounts;
	}

	/**
	 * Replaces the list reference, and dump_author_in_DB uses whichever list is held when it runs.
	 */
	public final void setSMaccounts(List<SMaccount> sMaccounts) {
		SMaccounts = sMaccounts;
	}

	public final String getInfluenceScore() {
		return influenceScore;
	}

	public final void setInfluenceScore(String influenceScore) {
		this.influenceScore = influenceScore;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthorAccount() {
		return authorAccount;
	}

	public final void setAuthorAccount(String authorAccount) {
		this.authorAccount = authorAccount;
	}

	public final String getItemId() {
		return itemId;
	}

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getMblastKey() {
		return mblastKey;
	}

	public void setMblastKey(String mblastKey) {
		this.mblastKey = mblastKey;
	}

	public final String getAuthorId() {
		return authorId;
	}

	public final void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	// 1 = male, 2 = any other given gender, 0 = unknown
	public int getGender() {
		
		// Matching ignores case, so "MALE" gives 1, while "m" or "female" give 2; null and "" give
		// 0.
		if(gender!=null && !gender.isEmpty())
		{
			if(gender.equalsIgnoreCase("male"))
				return 1;
			else
				return 2;
		}					
		else
			return 0;
	}
		
	public void setGender(String gender) {
		this.gender = gender;
	}

	public final String getKloutScore() {
		return kloutScore;
	}

	public final void setKloutScore(String kloutScore) {
		this.kloutScore = kloutScore;
	}

	public final String getTenantId() {
		return tenantId;
	}

	public final void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
