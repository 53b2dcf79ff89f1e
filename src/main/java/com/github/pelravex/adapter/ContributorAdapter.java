package com.github.pelravex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pelravex.ApplicationEx;
import com.github.pelravex.R;
import com.github.pelravex.entity.Contributor;
import com.squareup.picasso.Picasso;

/**
 * Adapter to populate the contributor details of ApplicationEx.contributorList.
 * On click of a row, it opens the contributor's profile in the browser.
 */
public class ContributorAdapter extends RecyclerView.Adapter<ContributorAdapter.ViewHolder> {
	private final Context context;

	public ContributorAdapter(Context context) {
		this.context = context;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contributor_list, parent, false);
		return new ViewHolder(v);
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final Contributor contributor = ApplicationEx.contributorList.get(position);
		Picasso.with(context).load(contributor.getAvatarURL()).into(holder.avatarImageView);
		holder.loginTextView.setText(contributor.getLoginName());
		holder.contributionTextView.setText("Contributions: " + contributor.getContribution());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contributor.getProfileURL()));
				context.startActivity(browserIntent);
			}
		});
	}

	// Return the size of your data set (invoked by the layout manager)
	@Override
	public int getItemCount() {
		// Read on every call: the fragment replaces the list before notifyDataSetChanged.
		return ApplicationEx.contributorList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final TextView loginTextView;
		public final TextView contributionTextView;
		public final ImageView avatarImageView;

		public ViewHolder(View view) {
			super(view);
			loginTextView = view.findViewById(R.id.contributor_name);
			contributionTextView = view.findViewById(R.id.contributor_contributions);
			avatarImageView = view.findViewById(R.id.img_contributor);
		}
	}
}
