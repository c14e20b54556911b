/*
 * Runs on the UI thread after BookListCallback has filled the lists, and binds them to the
 * activity's three recycler views. The main list always gets an adapter over bookItems. The Topic
 * grid and the featured Exam list are bound only when their lists have entries, so an empty
 * section is left without an adapter.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import app.prefs.SpacingItemDecoration;

import learn.words.learn.english.simple.bean.BookListBean;

public final class BookListUiUpdater implements Runnable {
    public final BookListCallback callback;

    public BookListUiUpdater(BookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.loader.activity.adapter = callback.loader.activity.new BookAdapter(callback.loader.activity, callback.loader.activity.bookItems);
        callback.loader.activity.wordBookRecycler.addItemDecoration(new SpacingItemDecoration(16, 12, 18, callback.loader.activity));
        callback.loader.activity.wordBookRecycler.setAdapter(callback.loader.activity.adapter);
        // The title above the grid comes from the first Topic book's category, because
        // collinsItems holds no header row of its own.
        if (callback.loader.activity.collinsItems.size() > 0) {
            callback.loader.activity.headerText.setVisibility(View.VISIBLE);
            callback.loader.activity.headerText.setText(((BookListBean.DataEntity) callback.loader.activity.collinsItems.get(0)).getCategory());
            SelectWordsActivity.BookAdapter collinsAdapter = callback.loader.activity.new BookAdapter(callback.loader.activity, callback.loader.activity.collinsItems);
            // Grid spacing is 10dp, converted to pixels for the current screen density.
            callback.loader.activity.gridRecycler.addItemDecoration(callback.loader.activity.new ItemSpacingDecoration(util.DensityUtils.dpToPx(10.0F, callback.loader.activity)));
            callback.loader.activity.gridRecycler.setAdapter(collinsAdapter);
        }
        if (callback.loader.activity.featuredItems.size() > 0) {
            SelectWordsActivity.BookAdapter featuredAdapter = callback.loader.activity.new BookAdapter(callback.loader.activity, callback.loader.activity.featuredItems);
            callback.loader.activity.listRecycler.addItemDecoration(new SpacingItemDecoration(16, 12, 18, callback.loader.activity));
            callback.loader.activity.listRecycler.setAdapter(featuredAdapter);
        }
    }
}
