/*
 * Carries one profile's identity, tenant, name and connection settings for DataSift, Yammer and
 * Google as plain String fields with getters and setters. Profiles.loadProfiles fills only id,
 * tenantId, name and yammerToken from the profiles table, so the remaining fields stay null unless
 * a caller sets them.
 */
package com.support.pro;

public class Profile {

	/**
	 * Profiles uses this value as its map key, so when two loaded profiles share an id, only the
	 * later one is kept.
	 */
	private String id;
	/**
	 * Read from the tenantId column as text, although Profiles handles tenant ids as longs when
	 * choosing which rows to load.
	 */
	private String tenantId;
	private String name;
	
	/**
	 * Like the Google fields below, these four start as null and are not filled by
	 * Profiles.loadProfiles.
	 */
	private String datasift_Username;
	private String datasift_Apikey;
	private String datasift_streamname;
	private String datasift_streamhash;
	
	/**
	 * Profiles.loadProfiles sets this to the yammerAccessToken column, or to "" when that column
	 * is null or empty, so a loaded profile holds a non-null value here.
	 */
	private String yammerToken;
	
	private String googleAccessToken;
	private String googleRefreshToken;
	private String googleLatestReceivedItem;
	private String googleId;
	private String googleQuery;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTenantId() {
		return tenantId;
	}

	public final void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getDatasift_Username() {
		return datasift_Username;
	}
	
	public final void setDatasift_Username(String datasift_Username) {
		this.datasift_Username = datasift_Username;
	}
	
	public final String getDatasift_Apikey() {
		return datasift_Apikey;
	}
	
	public final void setDatasift_Apikey(String datasift_Apikey) {
		this.datasift_Apikey = datasift_Apikey;
	}
	
	public final String getDatasift_streamname() {
		return datasift_streamname;
	}
	
	public final void setDatasift_streamname(String datasift_streamname) {
		this.datasift_streamname = datasift_streamname;
	}
	
	public final String getDatasift_streamhash() {
		return datasift_streamhash;
	}
	
	public final void setDatasift_streamhash(String datasift_streamhash) {
		this.datasift_streamhash = datasift_streamhash;
	}
	
	public final String getYammerToken() {
		return yammerToken;
	}
	
	public final void setYammerToken(String yammerToken) {
		this.yammerToken = yammerToken;
	}

	public final String getGoogleAccessToken() {
		return googleAccessToken;
	}

	public final void setGoogleAccessToken(String googleAccessToken) {
		this.googleAccessToken = googleAccessToken;
	}

	public final String getGoogleRefreshToken() {
		return googleRefreshToken;
	}

	public final void setGoogleRefreshToken(String googleRefreshToken) {
		this.googleRefreshToken = googleRefreshToken;
	}

	public final String getGoogleLatestReceivedItem() {
		return googleLatestReceivedItem;
	}

	public final void setGoogleLatestReceivedItem(String googleLatestReceivedItem) {
		this.googleLatestReceivedItem = googleLatestReceivedItem;
	}

	public final String getGoogleId() {
		return googleId;
	}

	public final void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public String getGoogleQuery() {
		return googleQuery;
	}

	public void setGoogleQuery(String googleQuery) {
		this.googleQuery = googleQuery;
	}
}
