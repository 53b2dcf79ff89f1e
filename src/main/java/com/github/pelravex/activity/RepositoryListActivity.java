package com.github.pelravex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.github.pelravex.R;
import com.github.pelravex.adapter.RepositoryAdapter;
import com.github.pelravex.fragment.ContributorListFragment;
import com.github.pelravex.fragment.RepositoryListFragment;
import com.github.pelravex.utils.Constants;

public class RepositoryListActivity extends AppCompatActivity implements RepositoryAdapter.RepoItemClick {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repository_list);
		RepositoryListFragment repoFragment = new RepositoryListFragment();
		// The repository list goes straight into fragment_container with no back-stack entry, so
		// pressing back on it leaves the activity. A recreated activity gets its fragments back
		// from the saved state, so only a first start adds it.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, repoFragment).commit();
	}

	public void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void onRepoItemClick(int position) {
		ContributorListFragment contriListFragment = new ContributorListFragment();
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		final Bundle args = new Bundle();
		// ContributorListFragment reads the position under this same key and uses it as an index
		// into ApplicationEx.repositoryList.
		args.putInt(Constants.REPO_LIST_FRAGMENT_TAG, position);
		contriListFragment.setArguments(args);
		transaction.replace(R.id.fragment_container, contriListFragment);
		// The back-stack entry makes back return to the repository list instead of closing the
		// activity.
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
