/*
 * Opens the single-word screen for the tapped row of a word-list fragment, then stops the
 * fragment's audio. The fragment's mode picks the call: all, hard and nice words pass codes 0, 1
 * and 2 with the row position to startAt. Favourites instead pass the fragment's own word list and
 * code 4 to start.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.view.View;

public final class WordItemClickListener implements View.OnClickListener {

	public final WordListActivity.WordListFragment.WordAdapter holder;
	public final WordListActivity.WordListFragment.WordAdapter.WordViewHolder itemHolder;

	public WordItemClickListener(WordListActivity.WordListFragment.WordAdapter holder, WordListActivity.WordListFragment.WordAdapter.WordViewHolder itemHolder) {
		this.holder = holder;
		this.itemHolder = itemHolder;
	}

	@Override
	public final void onClick(View view) {
		Context context;
		int mode = holder.fragment.mode;
		if (mode == WordListActivity.WordListFragment.MODE_ALL_WORDS) {
			context = holder.fragment.getContext();
			WordSingleActivity.startAt(itemHolder.getAdapterPosition(), 0, context, holder.fragment.bookId);
		} else if (mode == WordListActivity.WordListFragment.MODE_HARD_WORDS) {
			context = holder.fragment.getContext();
			WordSingleActivity.startAt(itemHolder.getAdapterPosition(), 1, context, holder.fragment.bookId);
		} else if (mode == WordListActivity.WordListFragment.MODE_NICE_WORDS) {
			context = holder.fragment.getContext();
			WordSingleActivity.startAt(itemHolder.getAdapterPosition(), 2, context, holder.fragment.bookId);
		} else if (mode == WordListActivity.WordListFragment.MODE_FAVORITE_WORDS) {
			context = holder.fragment.getContext();
			// getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the row is being removed
			// or rebound at the moment of the tap.
			int position = itemHolder.getAdapterPosition();
			WordSingleActivity.start(context, position, holder.fragment.words, 4, holder.fragment.bookId);
		}

		// Runs for every mode, including one that matched no branch, so playback stops whenever a
		// row is tapped.
		holder.fragment.stopPlaying();
	}
}
