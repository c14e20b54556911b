/*
 * Opens the word detail screen for the book, then sends the tapped word to it over EventBus. The
 * post is delayed by 500 ms, so only subscribers registered by then receive it.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

import org.greenrobot.eventbus.EventBus;

public final class WordDetailOpenListener implements View.OnClickListener {

    public final WordSingleActivity.WordListAdapter adapter;
    public final WordLocalBean bean;

    public WordDetailOpenListener(WordSingleActivity.WordListAdapter wordViewHolder, WordLocalBean wordLocalBean) {
        this.adapter = wordViewHolder;
        this.bean = wordLocalBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, WordDetailActivity.class);
        intent.putExtra("book_id", adapter.activity.bookId);
        adapter.activity.startActivity(intent);
        // The Handler is tied to the looper of the thread handling the click, which is the main
        // thread, so the post runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(bean);
            }
        }, 500);
    }
}
