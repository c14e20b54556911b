/*
 * Loads the books for one LibraryListFragment on a worker thread. It first reads the already added
 * books and the count of local books from the DAOs. For category -1 it builds a single local entry
 * and fills the fragment's two recyclers on the UI thread. For any other category it asks DictApi
 * for that category's libraries and hands the reply to LibraryResponseCallback.
 */
package learn.words.learn.english.simple.activity;

import android.annotation.SuppressLint;
import android.view.View;

import learn.words.learn.english.simple.bean.LibraryBean;

import network.DictApi;
import network.HttpClientFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LibraryLoadTask implements Runnable {
    public final SelectLibraryActivity.LibraryListFragment fragment;

    public LibraryLoadTask(SelectLibraryActivity.LibraryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // AddBookClickListener reads englishWordBooks to reject duplicates, and this line fills it
        // before either branch creates adapters.
        fragment.englishWordBooks = fragment.englishWordBookDao.getAllData();
        int localBookNum = fragment.localWordBookDao.getAllData().size();
        if (fragment.categoryId == -1) {
            LibraryBean.DataEntity entity = new LibraryBean.DataEntity();
            entity.setName("我的词库");
            entity.setBook_id("MY_BOOK");
            entity.setPreview("");
            // The entry shows the number of local books as its word count; for example, four
            // stored books show as 4.
            entity.setWord_num(localBookNum);
            fragment.placeholderList.add(entity);
            // run executes on a worker thread, so the view changes are posted to the UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void run() {
                    // An empty filtered list hides the main recycler and its top and bottom bars
                    // instead of showing an empty list.
                    if (fragment.filteredLibraries.size() > 0) {
                        fragment.libraryAdapter = fragment.new LibraryAdapter(fragment.filteredLibraries);
                        fragment.libraryRecycler.setAdapter(fragment.libraryAdapter);
                    } else {
                        fragment.libraryRecycler.setVisibility(View.GONE);
                        fragment.topBar.setVisibility(View.GONE);
                        fragment.bottomBar.setVisibility(View.GONE);
                    }
                    if (fragment.placeholderList.size() > 0) {
                        fragment.secondAdapter = fragment.new LibraryAdapter(fragment.placeholderList);
                        fragment.secondRecycler.setAdapter(fragment.secondAdapter);
                    } else {
                        fragment.secondRecycler.setVisibility(View.GONE);
                    }
                }
            });

            // The local category needs no network request.
            return;
        }
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://res.wordbook.example/wordapp/")
                .client(HttpClientFactory.create(fragment.getContext()))
                .addConverterFactory(GsonConverterFactory.create());
        // creates the DictApi service from the builder
        DictApi dictApi = androidx.appcompat.widget.SharedCalls.createService(builder, DictApi.class);
        Call<LibraryBean> call = dictApi.getLibraries("v1/engword-book-cn", fragment.categoryId);
        call.enqueue(new LibraryResponseCallback(this));
    }
}
