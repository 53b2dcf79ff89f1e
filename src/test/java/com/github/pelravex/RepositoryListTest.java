/*
 * Robolectric tests of the repository list shown after the splash. Setup launches the app through
 * AppStart and keeps the view of the first row. The tests check the title, the card count and
 * text, that recreating the activity keeps a single fragment, and the view button's browser
 * intent.
 */
package com.github.pelravex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.pelravex.activity.RepositoryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RepositoryListTest {
	private RepositoryListActivity list;
	private View firstRow;

	@Before
	public void openTheList() throws Exception {
		list = (RepositoryListActivity) AppStart.next(AppStart.launch());
		RecyclerView rows = list.findViewById(R.id.repo_recycler_view);
		firstRow = rows.findViewHolderForAdapterPosition(0).itemView;
	}

	@Test
	public void showsACardPerRepositoryUnderTheTitle() {
		assertEquals(list.getString(R.string.trending_repos), list.getSupportActionBar().getTitle());
		// Five cards, the same five names that the splash test reads from
		// ApplicationEx.repositoryList.
		assertEquals(5, ((RecyclerView) list.findViewById(R.id.repo_recycler_view)).getAdapter().getItemCount());
		assertEquals("quill", AppStart.text(firstRow, R.id.repo_name));
		// Cards put "Forks: " and "Watchers: " before the counts.
		assertEquals("Forks: 402", AppStart.text(firstRow, R.id.repo_forks));
		assertEquals("Watchers: 5320", AppStart.text(firstRow, R.id.repo_watchers));
	}

	@Test
	public void recreatingKeepsOneRepositoryList() {
		// Builds the activity directly, without the splash, then recreates it; a second fragment
		// added on recreation would make the count 2.
		ActivityController<RepositoryListActivity> controller = Robolectric.buildActivity(RepositoryListActivity.class).setup();
		controller.recreate();
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void viewButtonOpensTheRepositoryInTheBrowser() {
		firstRow.findViewById(R.id.btn_view_repo).performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://github.com/quillstream/quill", browser.getDataString());
	}
}
