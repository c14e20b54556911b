/*
 * Opens the word editor for one word of the learning list when its edit control is tapped. The
 * intent carries the activity's bookId and the word text. Request code 1 sends the editor's result
 * back to that activity's onActivityResult.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

public final class WordEditClickListener implements View.OnClickListener {

    public final LearnActivity.WordListAdapter owner;
    public final WordLocalBean wordBean;

    public WordEditClickListener(LearnActivity.WordListAdapter owner, WordLocalBean wordBean) {
        this.owner = owner;
        this.wordBean = wordBean;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.activity, WordEditActivity.class);
        intent.putExtra("book_id", owner.activity.bookId);
        intent.putExtra("word", wordBean.getWord());
        owner.activity.startActivityForResult(intent, 1);
    }
}
