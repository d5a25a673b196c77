/*
 * Tests Profiles against seeded listener and profile rows. The Profiles singleton is shared across
 * tests, so its tenants and profiles carry over from one load to the next. loadTenants keeps
 * tenants listed at either address with the named flag set, and loadProfiles adds the profiles of
 * tenant -1.
 */
package com.support.pro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProfilesTest
{
	Profiles profiles = Profiles.getInstance();

	@BeforeEach
	void rows() throws Exception
	{
		TestDb.exec("DELETE FROM sociallisteners");
		TestDb.exec("DELETE FROM profiles");
		// Tenant 8 has the flag at 0 and tenant 9 has another address, so only 5 and 7 should
		// match.
		TestDb.exec("INSERT INTO sociallisteners (tenantid, ipaddress, yammer) VALUES (5, ?, 1), (7, ?, 1), (8, ?, 0), (9, ?, 1)",
				"10.0.0.1", "10.0.0.2", "10.0.0.1", "10.0.0.3");
		TestDb.exec("INSERT INTO profiles (id, tenantId, name, yammerAccessToken) VALUES ('p0', -1, 'shared', 'tok0'),"
				+ " ('p5', 5, 'five', NULL), ('p7', 7, 'seven', ''), ('p8', 8, 'eight', 'tok8'), ('p9', 9, 'nine', 'tok9')");
	}

	/**
	 * Each profile is keyed by its map key in sorted order, as id, tenant, name and token.
	 */
	static Map<String, String> loaded( Map<String, Profile> map)
	{
		Map<String, String> out = new TreeMap<String, String>();
		for( Map.Entry<String, Profile> e : map.entrySet())
			out.put(e.getKey(), e.getValue().getId() + "|" + e.getValue().getTenantId() + "|" + e.getValue().getName() + "|" + e.getValue().getYammerToken());
		return out;
	}

	@Test
	void tenantsOfEitherAddressWithTheListenerFlag()
	{
		profiles.loadTenants("10.0.0.1", "10.0.0.2", "yammer");
		assertEquals(List.of(5L, 7L), profiles.tenants.stream().sorted().toList());
	}

	@Test
	void profilesOfTenantMinusOneAndTheLoadedTenants()
	{
		profiles.loadTenants("10.0.0.1", "10.0.0.2", "yammer");
		profiles.loadProfiles();
		// Tenant -1 is always included; the NULL token of p5 and the empty token of p7 both read
		// back as "".
		assertEquals(Map.of("p0", "p0|-1|shared|tok0", "p5", "p5|5|five|", "p7", "p7|7|seven|"), loaded(profiles.getProfiles()));
	}

	@Test
	void listenersThatIsNotAPlainIdentifierLeavesNoTenantsNorProfiles()
	{
		profiles.loadTenants("10.0.0.1", "10.0.0.2", "yammer");
		// A valid load first shows that an invalid flag name clears the earlier tenants rather
		// than keeping them.
		profiles.loadTenants("10.0.0.1", "10.0.0.2", "yammer = 1 OR 1");
		assertTrue(profiles.tenants.isEmpty());
		profiles.loadProfiles();
		assertTrue(profiles.getProfiles().isEmpty());
	}

	@Test
	void newUUIDOnEveryCall()
	{
		// Checks that the UUID has the canonical form and that each call gives a new one.
		String first = profiles.generateUUID();
		assertEquals(first, UUID.fromString(first).toString());
		assertNotEquals(first, profiles.generateUUID());
	}
}
