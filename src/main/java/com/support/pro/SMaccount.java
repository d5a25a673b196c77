package com.support.pro;

/**
 * Plain holder for one social-media account of an author, written by AuthorSup to authoraccounts.
 */
public class SMaccount {

	private String SMService;
	private String userId;
	private String userName;
	private String imageURL;

	/**
	 * The service type, stored in the type column.
	 */
	public final String getSMService() {
		return SMService;
	}

	public final void setSMService(String SMService) {
		this.SMService = SMService;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getImageURL() {
		return imageURL;
	}

	public final void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
