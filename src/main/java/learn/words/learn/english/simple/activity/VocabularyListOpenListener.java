/*
 * Opens the word list for a topic book. The book entity, its word count and function 0 are passed
 * to VocabularyListActivity, which is started from the adapter's context.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.bean.BookListBean;

public final class VocabularyListOpenListener implements View.OnClickListener {

    public final VocabularyActivity.TopicFragment.TopicAdapter holder;
    public final BookListBean.DataEntity entity;

    public VocabularyListOpenListener(VocabularyActivity.TopicFragment.TopicAdapter topicAdapter, BookListBean.DataEntity dataEntity) {
        this.holder = topicAdapter;
        this.entity = dataEntity;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.context;
        Intent intent = new Intent(context, VocabularyListActivity.class);
        intent.putExtra("book", entity);
        intent.putExtra("wordCount", entity.getWord_num());
        intent.putExtra("function", 0);
        context.startActivity(intent);
    }
}
