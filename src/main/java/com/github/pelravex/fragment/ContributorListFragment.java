/*
 * Shows the top contributors of the repository clicked in the list. onCreate opens a progress
 * dialog and queues a request for that repository's contributor URL, and onCreateView sets the
 * action bar title, resets ApplicationEx.contributorList to empty and attaches the adapter. The
 * success listener replaces that shared list and refreshes the adapter. The error listener pops
 * this fragment off the back stack and shows a toast, and both listeners close the dialog.
 */
package com.github.pelravex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.pelravex.ApplicationEx;
import com.github.pelravex.R;
import com.github.pelravex.activity.RepositoryListActivity;
import com.github.pelravex.adapter.ContributorAdapter;
import com.github.pelravex.entity.Contributor;
import com.github.pelravex.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ContributorListFragment extends Fragment {
	private RecyclerView.Adapter contributorAdapter;
	/**
	 * Opened in onCreate and closed by either listener; the isShowing checks skip a dismiss when
	 * it is already closed.
	 */
	private ProgressDialog pd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading_contributors));
		// The position arrives in the arguments under REPO_LIST_FRAGMENT_TAG, put there by
		// RepositoryListActivity.onRepoItemClick.
		getContributors(getArguments().getInt(Constants.REPO_LIST_FRAGMENT_TAG));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((RepositoryListActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.top_contributors));
		View view = inflater.inflate(R.layout.fragment_contributor_list, container, false);
		RecyclerView contributorRecyclerView = view.findViewById(R.id.contributor_recycler_view);
		contributorRecyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager contributorLayoutManager = new LinearLayoutManager(getActivity());
		contributorRecyclerView.setLayoutManager(contributorLayoutManager);
		// Specify the adapter
		ApplicationEx.contributorList = new ArrayList<Contributor>();
		// ApplicationEx.contributorList is emptied just before this, which drops contributors kept
		// from an earlier repository.
		contributorAdapter = new ContributorAdapter(getActivity());
		contributorRecyclerView.setAdapter(contributorAdapter);

		return view;
	}

	// Volley JSON Array response listeners
	private final Response.Listener<JSONArray> jsonArrayListener = new Response.Listener<JSONArray>() {
		@Override
		public void onResponse(JSONArray contributorArray) {
			try {
				Gson gson = new Gson();
				String itemsArrayData = contributorArray.toString();
				Type listType = new TypeToken<List<Contributor>>() {
				}.getType();
				// The shared list object is replaced, not filled, before notifyDataSetChanged
				// redraws the rows.
				ApplicationEx.contributorList = gson.fromJson(itemsArrayData, listType);
				contributorAdapter.notifyDataSetChanged();
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// RepositoryListActivity added this fragment with addToBackStack, so popping the back
			// stack returns to the repository list.
			getActivity().getSupportFragmentManager().popBackStack();
			Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Requests the Github API and retrieves contributor data of the provided repository
	 *
	 * @param position Position of the clicked repository item
	 */
	private void getContributors(int position) {
		// position indexes ApplicationEx.repositoryList as the splash screen loaded it;
		// CONTRIBUTOR_PAGE is appended directly to the contributor URL.
		String url = ApplicationEx.repositoryList.get(position).getContributorURL() + Constants.CONTRIBUTOR_PAGE;
		JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.GET, url, jsonArrayListener, errorListener);
		// Adding request to request queue
		ApplicationEx.getInstance().addToReqQueue(jsonArrayReq, Constants.TAG_REQUEST_QUEUE);

	}

}
