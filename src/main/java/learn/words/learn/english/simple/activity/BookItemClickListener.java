package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;

/**
 * {@link CustomerBookActivity.CoverListAdapter}
 */
public final class BookItemClickListener implements View.OnClickListener {
    private final CustomerBookActivity.CoverListAdapter holder;
    private final int position ;

    public BookItemClickListener(CustomerBookActivity.CoverListAdapter holder,int position) {
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the word count label from the activity's current word list before the
        // selection moves.
        holder.activity.wordCountText.setText(String.format(holder.activity.getResources().getString(R.string.word_count),
                holder.activity.wordList.size()));
        // notifyItemChanged gets the old position, then the new one after the swap, so both the
        // previous and the new row are passed to it.
        holder.notifyItemChanged(holder.selectedPosition);
        holder.selectedPosition = position;
        holder.notifyItemChanged(holder.selectedPosition);
        // coverUrl follows the selection, so position must be a valid index into coverUrls.
        holder.activity.coverUrl=holder.activity.coverUrls.get(holder.selectedPosition);
    }
}
