/*
 * Removes one word chip from the custom book being edited. The word is dropped from localWords and
 * wordList, and the count label and the chips are refreshed.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.Iterator;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.R;

public final class WordRemoveClickListener implements View.OnClickListener {

    public final CustomerBookActivity.WordChipAdapter adapter;
    public final int position;

    public WordRemoveClickListener(CustomerBookActivity.WordChipAdapter wordChipAdapter, int i) {
        this.adapter = wordChipAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Iterator<WordLocalBean> iterator = adapter.activity.localWords.iterator();
        while (iterator.hasNext()) {
            WordLocalBean localBean = iterator.next();
            // Only the first bean whose word matches is removed.
            if (localBean.getWord().equals(adapter.activity.wordList.get(position))) {
                adapter.activity.localWords.remove(localBean);
                // The loop must stop here, because the list was changed outside the iterator, and
                // a further next() would throw ConcurrentModificationException.
                break;
            }
        }
        // wordList is changed only after the lookup, because the lookup reads the entry at
        // position.
        adapter.activity.wordList.remove(position);
        adapter.activity.wordCountText.setText(String.format(adapter.activity.getResources().getString(R.string.vocabulary_count), adapter.activity.wordList.size()));
        adapter.notifyDataSetChanged();
    }
}
