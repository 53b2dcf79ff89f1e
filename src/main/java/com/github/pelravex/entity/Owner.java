/*
 * Holds a repository owner's avatar URL, which Gson fills from the JSON key avatar_url.
 */
package com.github.pelravex.entity;

import com.google.gson.annotations.SerializedName;

public class Owner {
	@SerializedName("avatar_url")
	private String ownerAvatar;

	public String getOwnerAvatar() {
		return ownerAvatar;
	}

	public void setOwnerAvatar(String ownerAvatar) {
		this.ownerAvatar = ownerAvatar;
	}
}
