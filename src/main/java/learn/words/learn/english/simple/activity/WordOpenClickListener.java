/*
 * Opens WordDetailActivity for a tapped word, passing the book id in the intent, and sends the
 * word bean over EventBus half a second later.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import learn.words.learn.english.simple.bean.WordLocalBean;

public final class WordOpenClickListener implements View.OnClickListener {
    public final LearnActivity.WordListAdapter holder;
    public final WordLocalBean bean;

    public WordOpenClickListener(LearnActivity.WordListAdapter holder, WordLocalBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LearnActivity activity = holder.outer;
        String bookId = activity.bookId;
        float scale = WordDetailActivity.touchX;
        Intent intent = new Intent(activity, WordDetailActivity.class);
        intent.putExtra("book_id", bookId);
        activity.startActivity(intent);
        // The bean is posted 500 ms later through a Handler on the current thread. EventBus
        // delivers a non-sticky post only to subscribers registered at that moment, so the detail
        // screen must have registered by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                org.greenrobot.eventbus.EventBus.getDefault().post(bean);
            }
        }, 500);
    }
}
