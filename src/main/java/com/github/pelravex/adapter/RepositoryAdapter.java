package com.github.pelravex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.pelravex.ApplicationEx;
import com.github.pelravex.R;
import com.github.pelravex.entity.Repository;
import com.github.pelravex.utils.GitHubAPIUtils;
import com.squareup.picasso.Picasso;

/**
 * Adapter to populate the repository details.
 * This adapter is also listening click events.
 * On click of a card view, it passes the current position of the item to the click listener.
 */
public class RepositoryAdapter extends RecyclerView.Adapter<RepositoryAdapter.ViewHolder> {
	/**
	 * Each adapter's own listener; the inner ViewHolder reaches it only through this field.
	 */
	private final RepoItemClick repoItemClickListener;
	private final Context context;

	public RepositoryAdapter(Context context, RepoItemClick repoItemClickListener) {
		this.repoItemClickListener = repoItemClickListener;
		this.context = context;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_repository_list, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Positions index ApplicationEx.repositoryList directly, so it must be non-null and hold
		// at least getItemCount() items.
		final Repository repo = ApplicationEx.repositoryList.get(position);
		Picasso.with(context).load(repo.getOwner().getOwnerAvatar()).into(holder.ownerImageView);
		holder.repoNameTextView.setText(repo.getName());
		holder.repoForkTextView.setText("Forks: " + repo.getForks());
		holder.repoWatcherTextView.setText("Watchers: " + repo.getWatchers());
		// The listener is set again on each bind so a recycled holder opens the URL of the
		// repository now bound.
		holder.viewRepoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(repo.getRepoURL()));
				context.startActivity(browserIntent);
			}
		});
		// The fade-in plays on every bind, including rebinds while scrolling.
		YoYo.with(Techniques.FadeIn).duration(500).playOn(holder.cardView);
	}

	// Return the size of your data set (invoked by the layout manager)
	@Override
	public int getItemCount() {
		// Throws if ApplicationEx.repositoryList is null, so the splash screen must fill it first.
		return ApplicationEx.repositoryList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public final TextView repoNameTextView;
		public final TextView repoForkTextView;
		public final TextView repoWatcherTextView;
		public final ImageView ownerImageView;
		public final Button viewRepoButton;
		public final CardView cardView;

		public ViewHolder(View view) {
			super(view);
			cardView = view.findViewById(R.id.card_view);
			repoNameTextView = view.findViewById(R.id.repo_name);
			repoForkTextView = view.findViewById(R.id.repo_forks);
			repoWatcherTextView = view.findViewById(R.id.repo_watchers);
			ownerImageView = view.findViewById(R.id.img_repo_owner);
			viewRepoButton = view.findViewById(R.id.btn_view_repo);
			// The whole row opens contributors; the view button has its own listener for the
			// browser.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Offline, the click only shows a toast and no fragment is opened.
			if (!GitHubAPIUtils.isConnectionAvailable(v.getContext())) {
				Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			} else {
				// The adapter position is passed on as an index into ApplicationEx.repositoryList.
				repoItemClickListener.onRepoItemClick(this.getPosition());
			}
		}
	}

	public interface RepoItemClick {
		void onRepoItemClick(int position);
	}
}
