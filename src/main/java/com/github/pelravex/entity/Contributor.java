/*
 * Holds one contributor as Gson decodes it from the contributors JSON array; each @SerializedName
 * maps a JSON key to a field, and only getters read it.
 */
package com.github.pelravex.entity;

import com.google.gson.annotations.SerializedName;

public class Contributor {
	@SerializedName("login")
	private String loginName;
	@SerializedName("avatar_url")
	private String avatarURL;
	@SerializedName("html_url")
	private String profileURL;
	@SerializedName("contributions")
	private long contribution;

	public String getLoginName() {
		return loginName;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

	public String getProfileURL() {
		return profileURL;
	}

	public long getContribution() {
		return contribution;
	}

}
