/*
 * Runs AuthorSup and Profiles once against the configured database. It builds an author with a
 * twitter and a facebook account and stores the author, then the Klout score, then the item's
 * gotAuthor flag, printing each result code. It then loads the tenants whose listener rows match
 * either address and the named flag, loads their profiles, and prints them.
 */
import com.support.pro.AuthorSup;
import com.support.pro.Profile;
import com.support.pro.Profiles;
import com.support.pro.SMaccount;

import java.util.ArrayList;
import java.util.List;

/** Usage: Example ip1 ip2 listener */
public class Example
{
	public static void main( String[] args)
	{
		List<SMaccount> accounts = new ArrayList<SMaccount>();
		for( String service : new String[] { "twitter", "facebook"})
		{
			SMaccount account = new SMaccount();
			account.setSMService(service);
			account.setUserId("ann-on-" + service);
			account.setUserName("Ann Lee");
			account.setImageURL("https://example.org/ann.png");
			accounts.add(account);
		}
		AuthorSup author = new AuthorSup();
		author.setAuthorId("author-1");
		author.setName("Ann Lee");
		author.setGender("female");
		author.setItemId("item-1");
		author.setTenantId("5");
		author.setSource("twitter");
		author.setKloutScore("42.5");
		author.setSMaccounts(accounts);
		System.out.println("dump_author_in_DB: " + author.dump_author_in_DB());
		System.out.println("setKloutScoreInDataBase: " + author.setKloutScoreInDataBase());
		author.updateGotAuthor(1);
		System.out.println("updateGotAuthor(1): done");

		Profiles profiles = Profiles.getInstance();
		// Needs three arguments, or this line throws; the profiles printed below are those of
		// tenant -1 and of the tenants loaded here, so this call must come first.
		profiles.loadTenants(args[0], args[1], args[2]);
		profiles.loadProfiles();
		for( Profile p : profiles.getProfiles().values())
			System.out.println("profile " + p.getId() + " of tenant " + p.getTenantId() + ": " + p.getName() + ", yammer token '" + p.getYammerToken() + "'");
		System.out.println(profiles.getProfiles().size() + " profiles loaded");
	}
}
