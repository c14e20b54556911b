/*
 * Opens the single-word viewer from the library list with the tapped word moved to the front. The
 * library's display items are copied, and the shared list is left unchanged.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;

public final class WordListOpenListener implements View.OnClickListener {

    public final MyLibraryActivity.WordListAdapter adapter;
    public final int position;
    public final MyLibraryActivity.WordListAdapter.WordViewHolder holder;

    public WordListOpenListener(int position, MyLibraryActivity.WordListAdapter.WordViewHolder wordViewHolder, MyLibraryActivity.WordListAdapter wordListAdapter) {
        this.adapter = wordListAdapter;
        this.position = position;
        this.holder = wordViewHolder;
    }

    @Override
    public void onClick(View v) {

        ArrayList<WordListBean.DataEntity> displayItems = new ArrayList<>();
        displayItems.addAll(adapter.activity.displayItems);
        WordListBean.DataEntity s = displayItems.get(position);
        // The entry at the adapter position is removed and the saved entry is inserted at the
        // front. For example, [a,b,c,d] with position 2 becomes [c,a,b,d]. This relies on the
        // stored position matching holder.getAdapterPosition().
        displayItems.remove(holder.getAdapterPosition());
        displayItems.add(0, s);
        WordSingleActivity.start(adapter.activity, 0, displayItems, 6, "");

    }
}
