/*
 * Shows the trending repositories in a vertical RecyclerView and titles the action bar first. Its
 * host must be RepositoryListActivity, because both casts rely on it and that activity receives
 * the row clicks.
 */
package com.github.pelravex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.pelravex.R;
import com.github.pelravex.activity.RepositoryListActivity;
import com.github.pelravex.adapter.RepositoryAdapter;

public class RepositoryListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((RepositoryListActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.trending_repos));
		View view = inflater.inflate(R.layout.fragment_repository_list, container, false);
		RecyclerView repoRecyclerView = view.findViewById(R.id.repo_recycler_view);
		// setHasFixedSize tells RecyclerView that item changes never change the view's own size,
		// so adapter updates skip a relayout of the view itself.
		repoRecyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager repoLayoutManager = new LinearLayoutManager(getActivity());
		repoRecyclerView.setLayoutManager(repoLayoutManager);
		// Specify the adapter
		RecyclerView.Adapter<RepositoryAdapter.ViewHolder> repoAdapter = new RepositoryAdapter(getActivity(),
				(RepositoryListActivity) getActivity());
		// The adapter reads its rows from ApplicationEx.repositoryList, which the splash screen
		// fills before it starts this activity.
		repoRecyclerView.setAdapter(repoAdapter);
		return view;
	}

}
