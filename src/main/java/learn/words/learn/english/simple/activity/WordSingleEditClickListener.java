/*
 * Click handler for a row of WordSingleActivity's list. It starts WordEditActivity with the
 * activity's bookId under "book_id" and the row's word under "word".
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

/**
 * Opens the editor for one word of the current book.
 */
public final class WordSingleEditClickListener implements View.OnClickListener {

    /**
     * The adapter is used only to reach its activity, which both builds the Intent and starts the
     * editor.
     */
    public final WordSingleActivity.WordListAdapter adapter;
    public final WordLocalBean bean;

    public WordSingleEditClickListener(WordSingleActivity.WordListAdapter wordViewHolder, WordLocalBean wordLocalBean) {
        this.adapter = wordViewHolder;
        this.bean = wordLocalBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, WordEditActivity.class);
        intent.putExtra("book_id", adapter.activity.bookId);
        // The word is read when the row is clicked, not when the listener is built.
        intent.putExtra("word", bean.getWord());
        // Request code 1, so the edit result returns to WordSingleActivity's onActivityResult.
        adapter.activity.startActivityForResult(intent, 1);
    }
}
