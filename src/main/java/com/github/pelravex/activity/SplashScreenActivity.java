package com.github.pelravex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.pelravex.ApplicationEx;
import com.github.pelravex.R;
import com.github.pelravex.entity.Repository;
import com.github.pelravex.utils.Constants;
import com.github.pelravex.utils.GitHubAPIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads trending repositories into ApplicationEx.repositoryList before opening
 * RepositoryListActivity. With no connection, it shows a dialog that can only be closed by
 * finishing.
 */
public class SplashScreenActivity extends Activity {

	private SplashHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar on the splash screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		if (!GitHubAPIUtils.isConnectionAvailable(this)) {
			displayNetworkMessage();
		} else {
			getTrendingRepositories();
		}

	}

	/**
	 * START_HOME_ACTIVITY matches the delayed message sent in onResponse, so removing it cancels
	 * the pending launch.
	 */
	@Override
	public void onBackPressed() {
		// Call Handler.removeMessages(int what) method to remove splash
		// activity after back button is pressed
		if (mHandler != null)
			mHandler.removeMessages(Constants.START_HOME_ACTIVITY);
		// Before the answer there is no handler yet: cancelling the request keeps it from launching.
		ApplicationEx.getInstance().cancelPendingReq(Constants.TAG_REQUEST_QUEUE);
		super.onBackPressed();
	}

	// Volley JSON Object parameters
	private final Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				// A response without "items" schedules no handler, so the splash screen stays up.
				// Parse exceptions are only printed.
				if (response != null && response.has(Constants.TAG_RESULT)) {
					JSONArray itemsArray = response.getJSONArray(Constants.TAG_RESULT);
					Gson gson = new Gson();
					String itemsArrayData = itemsArray.toString();
					Type listType = new TypeToken<List<Repository>>() {
					}.getType();
					// RepositoryListActivity and its adapter read this shared list, so it is
					// assigned before the launch message is queued.
					ApplicationEx.repositoryList = gson.fromJson(itemsArrayData, listType);

					// Launch RepositoryListActivity
					mHandler = new SplashHandler(SplashScreenActivity.this);
					// Prepare message field in mHandler and postpone Message
					// with 500-millisecond delay
					mHandler.sendEmptyMessageDelayed(Constants.START_HOME_ACTIVITY, Constants.DELAY);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			displayNetworkMessage();
		}
	};

	/**
	 * Requests the Github API and retrieves server data
	 */
	private void getTrendingRepositories() {
		// With d as the date from getLastWeekDate, this asks for repositories created after d,
		// sorted by stars descending, first page of 20.
		String url = Constants.BASE_URL + GitHubAPIUtils.getLastWeekDate() + Constants.SORT + Constants.ORDER
			+ Constants.PAGE;
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, jsonObjectListener, errorListener);
		// Adding request to request queue
		ApplicationEx.getInstance().addToReqQueue(jsonObjReq, Constants.TAG_REQUEST_QUEUE);
	}

	/**
	 * Displays network error message
	 */
	private void displayNetworkMessage() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.network_error));
		// Not cancelable, so OK is the only way out, and it finishes the activity.
		dialog.setCancelable(false);
		dialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				SplashScreenActivity.this.finish();
			}
		});
		dialog.show();
	}

	static class SplashHandler extends Handler {
		// The handler holds weak references to the outer Activity.
		// Thus, the SplashScreenActivity can be garbage collected
		// if the Activity runs into configuration changes such as
		// screen rotation

		private final WeakReference<SplashScreenActivity> mActivity;

		public SplashHandler(SplashScreenActivity mActivity) {
			this.mActivity = new WeakReference<SplashScreenActivity>(mActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			final SplashScreenActivity activity = mActivity.get();
			// The activity is gone, so no navigation happens.
			if (activity == null) {
				return;
			}
			// Create intent and goto RepositoryListActivity activity
			Intent intent = new Intent();
			intent.setClass(activity, RepositoryListActivity.class);
			activity.startActivity(intent);
			// Finish the splash activity
			activity.finish();
		}
	}
}
