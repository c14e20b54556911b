/*
 * Click handler for one row of VocabularyActivity's book list: it opens VocabularyListActivity for
 * that row's book, using the adapter's context.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.BookListBean;

/**
 * Opens a book's word list by id and word count.
 */
public final class VocabularyBookOpenClickListener implements View.OnClickListener {

    /**
     * Used only for its context when launching.
     */
    public final VocabularyActivity.BookAdapter holder;
    /**
     * The clicked row's book; its id and word count are read at click time, not at construction.
     */
    public final BookListBean.DataEntity entity;

    public VocabularyBookOpenClickListener(VocabularyActivity.BookAdapter bookAdapter, BookListBean.DataEntity dataEntity) {
        this.holder = bookAdapter;
        this.entity = dataEntity;
    }

    @Override
    public void onClick(View v) {
        String bookGenera = entity.getBook_id();
        // Arguments go in the order word count, context, book id.
        VocabularyListActivity.launch(entity.getWord_num(), holder.context, bookGenera);

    }
}
