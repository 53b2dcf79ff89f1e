package com.github.pelravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.github.pelravex.activity.RepositoryListActivity;
import com.github.pelravex.activity.SplashScreenActivity;
import com.github.pelravex.entity.Repository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.GitHubApiStub;
import host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Before
	public void clearList() {
		// The list is static, so a value left from an earlier test would satisfy the loops that
		// wait for it to become non-null.
		ApplicationEx.repositoryList = null;
	}

	/** Takes both networks the app checks away. */
	static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	@Test
	public void loadsThisWeeksMostStarredAndOpensTheListAfter500ms() throws Exception {
		Activity splash = AppStart.launch();
		// Waits in real time, up to 10 s, while the request goes over Volley's threads to the
		// local server.
		AppStart.loopUntil(() -> ApplicationEx.repositoryList != null, Duration.ofSeconds(10));
		List<String> names = new ArrayList<String>();
		for (Repository repo : ApplicationEx.repositoryList) {
			names.add(repo.getName());
		}
		// Sorted by stars, highest first, because GitHubApiStub sorts that way unless order is
		// asc.
		assertEquals(Arrays.asList("quill", "harbor", "lumen", "kiln", "sprig"), names);
		// Nothing opens when the list arrives; the list activity only opens after 500 ms of looper
		// time.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(RepositoryListActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backWithinTheDelayOpensNothing() throws Exception {
		Activity splash = AppStart.launch();
		AppStart.loopUntil(() -> ApplicationEx.repositoryList != null, Duration.ofSeconds(10));
		splash.onBackPressed();
		// One second passes the 500 ms mark, so a start that back failed to cancel would show
		// here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void backBeforeTheAnswerOpensNothing() throws Exception {
		GitHubApiStub.startOnce();
		// Runs only onCreate, so back is pressed before any answer; the loop then gives the
		// request 2 s of real time to come back.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
		splash.onBackPressed();
		AppStart.loopUntil(() -> false, Duration.ofSeconds(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void offlineShowsTheNetworkErrorAndOkFinishes() throws Exception {
		goOffline();
		Activity splash = AppStart.launch();
		// When offline, the error dialog is already up once launch returns.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(splash.getString(R.string.network_error), ((TextView) dialog.findViewById(R.id.alertTitle)).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// No request was made, so the list stays as clearList left it.
		assertNull(ApplicationEx.repositoryList);
	}
}
