/*
 * Robolectric tests of the contributor screen that a tap on a repository card opens. Each test
 * starts the app through AppStart, which also starts the local GitHubApiStub server, and moves on
 * to RepositoryListActivity. The tests check the title, the contents of
 * ApplicationEx.contributorList, the row text, the profile intent, back navigation, and both the
 * offline path and the failed-request path.
 */
package com.github.pelravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.pelravex.activity.RepositoryListActivity;
import com.github.pelravex.entity.Contributor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ContributorListFragmentTest {
	private RepositoryListActivity list;

	@Before
	public void openTheList() throws Exception {
		// launch opens the splash, and next waits up to 10 s for the splash to start the list
		// activity before building it.
		list = (RepositoryListActivity) AppStart.next(AppStart.launch());
	}

	/** Taps the card at the position, as a person does, and runs the looper until the request has an answer. */
	private RecyclerView tapCard(int position) throws Exception {
		RecyclerView rows = list.findViewById(R.id.repo_recycler_view);
		// Positions 0 and 1 must already be laid out, or findViewHolderForAdapterPosition returns
		// null.
		rows.findViewHolderForAdapterPosition(position).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Relies on the tap having shown a progress dialog and waits, in real time, for it to
		// close.
		AppStart.loopUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10));
		// Runs posted work for 100 ms more, then looks up the contributor list, which is null when
		// no list was added.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.findViewById(R.id.contributor_recycler_view);
	}

	@Test
	public void tapShowsTheTopTenContributorsAndBackReturnsToTheList() throws Exception {
		RecyclerView contributors = tapCard(0);
		assertEquals(list.getString(R.string.top_contributors), list.getSupportActionBar().getTitle());
		List<String> logins = new ArrayList<String>();
		for (Contributor contributor : ApplicationEx.contributorList) {
			logins.add(contributor.getLoginName());
		}
		// The order follows GitHubApiStub, which sorts contributors by contributions, highest
		// first, and cuts the list to the requested page.
		assertEquals(Arrays.asList("bramwell", "elmsworth", "larkspur", "dovetail", "hollis", "ayla-q", "gale-io",
				"junoport", "iverra", "kestrel9"), logins);
		View first = contributors.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("bramwell", AppStart.text(first, R.id.contributor_name));
		// The adapter puts "Contributions: " before the count, so 412 shows as "Contributions:
		// 412".
		assertEquals("Contributions: 412", AppStart.text(first, R.id.contributor_contributions));

		// Back has to leave the contributor screen and put back both the repository rows and their
		// title.
		list.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(list.findViewById(R.id.repo_recycler_view));
		assertEquals(list.getString(R.string.trending_repos), list.getSupportActionBar().getTitle());
	}

	@Test
	public void contributorRowOpensTheProfileInTheBrowser() throws Exception {
		tapCard(0).findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://github.com/bramwell", browser.getDataString());
	}

	@Test
	public void offlineTapShowsTheNetworkErrorAndOpensNothing() {
		// Taps directly rather than through tapCard, because the connectivity check fails before
		// any request, and tapCard's wait reads the latest dialog.
		SplashScreenActivityTest.goOffline();
		RecyclerView rows = list.findViewById(R.id.repo_recycler_view);
		rows.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(list.findViewById(R.id.contributor_recycler_view));
	}

	@Test
	public void requestErrorShowsTheNetworkErrorAndReturnsToTheList() throws Exception {
		// The second card's request fails, since GitHubApiStub answers 404 for a repository with
		// no contributors entry, so no contributor list is added.
		assertNull(tapCard(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(list.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNotNull(list.findViewById(R.id.repo_recycler_view));
	}
}
