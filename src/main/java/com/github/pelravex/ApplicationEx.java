/*
 * Holds app-wide state: two static lists that screens read and write, a static handle to the
 * running Application that onCreate sets and getInstance returns, and one Volley queue made on the
 * first addToReqQueue call. Each request is tagged, so cancelPendingReq drops every pending
 * request with that tag.
 */
package com.github.pelravex;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.pelravex.entity.Contributor;
import com.github.pelravex.entity.Repository;

import java.util.List;

/**
 * The application: holds the lists the screens share and the one Volley request queue.
 */
public class ApplicationEx extends Application {
	public static List<Repository> repositoryList;
	public static List<Contributor> contributorList;
	private static ApplicationEx instance;
	private RequestQueue reqQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static ApplicationEx getInstance() {
		return instance;
	}

	public <T> void addToReqQueue(Request<T> req, String tag) {
		if (reqQueue == null) {
			// Made on first use, so a cancelPendingReq before any add does nothing.
			reqQueue = Volley.newRequestQueue(getApplicationContext());
		}
		req.setTag(tag);
		reqQueue.add(req);
	}

	public void cancelPendingReq(String tag) {
		if (reqQueue != null) {
			reqQueue.cancelAll(tag);
		}
	}
}
