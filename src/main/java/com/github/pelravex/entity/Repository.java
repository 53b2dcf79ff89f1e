/*
 * Holds one repository as Gson decodes it; fields without @SerializedName take the JSON keys of
 * the same name.
 */
package com.github.pelravex.entity;

import com.google.gson.annotations.SerializedName;

public class Repository {
	private String name;
	private Owner owner;
	@SerializedName("html_url")
	private String repoURL;
	private long watchers;
	private long forks;
	/**
	 * ContributorListFragment appends its page query to this value to build its request URL.
	 */
	@SerializedName("contributors_url")
	private String contributorURL;

	public String getName() {
		return name;
	}

	public Owner getOwner() {
		return owner;
	}

	public String getRepoURL() {
		return repoURL;
	}

	public long getWatchers() {
		return watchers;
	}

	public long getForks() {
		return forks;
	}

	public String getContributorURL() {
		return contributorURL;
	}

}
