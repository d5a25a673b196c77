/*
 * Tests AuthorSup against a live database through TestDb. Each test starts with emptied tables and
 * builds author a1 on item1 for tenant 5. The tests check the return codes of the database methods
 * (3, 2, 1, 98, 99) and the rows they leave behind.
 */
package com.support.pro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AuthorSupTest
{
	/**
	 * The tables are emptied so that the exact row lists and counts asserted below depend on one
	 * test only.
	 */
	@BeforeEach
	void clean() throws Exception
	{
		for( String table : new String[] { "author", "authoraccounts", "kloutscores", "socialitems"})
			TestDb.exec("DELETE FROM " + table);
	}

	static SMaccount account( String service, String user, String name, String image)
	{
		SMaccount a = new SMaccount();
		a.setSMService(service);
		a.setUserId(user);
		a.setUserName(name);
		a.setImageURL(image);
		return a;
	}

	/**
	 * Gender "Male" here is expected to be stored as 1 in the author row.
	 */
	static AuthorSup author( SMaccount... accounts)
	{
		AuthorSup a = new AuthorSup();
		a.setAuthorId("a1");
		a.setPersonId("p");
		a.setName("Ann Lee");
		a.setItemId("item1");
		a.setTenantId("5");
		a.setGender("Male");
		List<SMaccount> list = new ArrayList<SMaccount>();
		for( SMaccount acc : accounts)
			list.add(acc);
		a.setSMaccounts(list);
		return a;
	}

	@Test
	void newAuthorIsInsertedWithItsAccounts() throws Exception
	{
		AuthorSup a = author(account("twitter", "@ann", "Ann", "t.png"), account("facebook", "ann.fb", "Ann L", "f.png"));
		// A new author with accounts gives 3; its row has all four scores at 0.0 and personId -2,
		// even though "p" was set.
		assertEquals(3, a.dump_author_in_DB());
		assertEquals(List.of("a1|Ann Lee|item1|0.0|0.0|0.0|0.0|-2|5|1"), TestDb.rows(
				"SELECT id, name, socialItemId, relevancy, influenceScore, spamScore, enterpriseScore, personId, tenantId, gender FROM author"));
		assertEquals(List.of("a1|facebook|ann.fb|Ann L|f.png|-2", "a1|twitter|@ann|Ann|t.png|-2"),
				TestDb.rows("SELECT * FROM authoraccounts ORDER BY type"));
	}

	@Test
	void existingAuthorUpdatesEachAccountByTypeAndInsertsNewOnes() throws Exception
	{
		// The first dump writes the twitter and facebook rows that the second dump must then
		// update.
		author(account("twitter", "@ann", "Ann", "t.png"), account("facebook", "ann.fb", "Ann L", "f.png")).dump_author_in_DB();
		AuthorSup again = author(account("twitter", "@ann2", "Ann 2", "t2.png"), account("facebook", "ann.fb", "Ann L", "f.png"),
				account("linkedin", "ann-in", "Ann Lee", "l.png"));
		again.setName("Ann B. Lee");
		again.setPersonId("person9");
		// The second dump of id a1 updates the author's name and personId and matches each
		// existing account by type. It rewrites twitter, keeps facebook and inserts linkedin, and
		// every account row takes the new personId.
		assertEquals(3, again.dump_author_in_DB());
		assertEquals(List.of("Ann B. Lee|person9"), TestDb.rows("SELECT name, personId FROM author"));
		assertEquals(List.of("a1|facebook|ann.fb|Ann L|f.png|person9", "a1|linkedin|ann-in|Ann Lee|l.png|person9",
				"a1|twitter|@ann2|Ann 2|t2.png|person9"), TestDb.rows("SELECT * FROM authoraccounts ORDER BY type"));
	}

	@Test
	void kloutScoreRowStoresTheTenantField() throws Exception
	{
		AuthorSup a = author();
		a.setSource("twitter");
		a.setKloutScore("42.5");
		// One row is written with the author id, source, score and tenant, and the call gives 1.
		assertEquals(1, a.setKloutScoreInDataBase());
		assertEquals(List.of("a1|twitter|42.5|5"), TestDb.rows("SELECT * FROM kloutscores"));
	}

	@Test
	void gotAuthorIsSetOnTheItem() throws Exception
	{
		// Two items are seeded so that the test can show that only item1 is marked.
		TestDb.exec("INSERT INTO socialitems (id, gotAuthor) VALUES (?, 0), (?, 0)", "item1", "item2");
		author().updateGotAuthor(1);
		assertEquals(List.of("item1|1", "item2|0"), TestDb.rows("SELECT id, gotAuthor FROM socialitems ORDER BY id"));
	}

	@Test
	void genderCodes()
	{
		AuthorSup a = new AuthorSup();
		// Gender codes are 0 when unset or null and 1 for male, matched without regard to case, as
		// "MALE" shows, and 2 for female.
		assertEquals(0, a.getGender());
		a.setGender("MALE");
		assertEquals(1, a.getGender());
		a.setGender("female");
		assertEquals(2, a.getGender());
		a.setGender(null);
		assertEquals(0, a.getGender());
	}

	@Test
	void refusalsAndAuthorWithoutAccounts() throws Exception
	{
		AuthorSup a = author();
		a.setAuthorId("");
		// An empty author id and a missing Klout score are each refused with 99. An author with no
		// accounts gives 2 and writes no account row.
		assertEquals(99, a.dump_author_in_DB());
		assertEquals(99, author().setKloutScoreInDataBase());
		assertEquals(2, author().dump_author_in_DB());
		assertEquals(List.of(), TestDb.rows("SELECT * FROM authoraccounts"));
	}

	@Test
	void noConnectionGives98()
	{
		AuthorSup a = author(account("twitter", "@ann", "Ann", "t.png"));
		a.setKloutScore("1");
		// Port 1 cannot be reached, so getODBCAccess returns null and both calls give 98; the
		// finally block puts the old URL back for the other tests.
		String url = System.setProperty("db.url", "jdbc:mysql://localhost:1/backend");
		try
		{
			assertEquals(98, a.dump_author_in_DB());
			assertEquals(98, a.setKloutScoreInDataBase());
		}
		finally
		{
			System.setProperty("db.url", url);
		}
	}

	@Test
	void failedAuthorInsertReturns99AndWritesNoAccount() throws Exception
	{
		AuthorSup a = author(account("twitter", "@ann", "Ann", "t.png"));
		// A 300-character name is expected to make the author insert fail, which gives 99, and
		// then no account is written.
		a.setName("x".repeat(300));
		assertEquals(99, a.dump_author_in_DB());
		assertEquals(List.of(), TestDb.rows("SELECT * FROM authoraccounts"));
	}
}
