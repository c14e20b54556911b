/*
 * Turns the server's book list into the flat list that a grouped adapter shows. Each category gets
 * a header entry, a bare DataEntity holding only the category name, and its index goes into
 * headerPositions; the category's books follow it. Entries coded Topic and then Exam are held back
 * and appended as the last two groups, wherever they appear in the response. The fragment's books
 * and headerPositions are cleared and rebuilt on every usable response. The adapter is created on
 * first use and only notified afterwards.
 */
package app.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GroupedBookListCallback implements Callback<BookListBean> {

    public final WordBookFragment fragment;

    public GroupedBookListCallback(WordBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
        // Nothing changes when the fragment is detached or the body has no data, so the previous
        // list stays on screen.
        if(this.fragment.isAdded() && response.body() != null && response.body().getData() != null) {
            fragment.books.clear();
            fragment.headerPositions.clear();
            final List<BookListBean.DataEntity> dataList = response.body().getData();
            final ArrayList<BookListBean.DataEntity> topicBooks = new ArrayList<>();
            final ArrayList<BookListBean.DataEntity> examBooks = new ArrayList<>();
            int i = 0;
            while(i < dataList.size()) {
                // The first entry always opens a group, even when its code is Exam or Topic. Since
                // books was just cleared, the header lands at index 0, so recording i here matches
                // books.size() - 1.
                if(i == 0){
                    fragment.selectedBook = new BookListBean.DataEntity();
                    fragment.selectedBook.setName(dataList.get(i).getCategory());
                    fragment.books.add(fragment.selectedBook);
                    fragment.books.add(dataList.get(i));
                    fragment.headerPositions.add(i);
                }
                else if(dataList.get(i).getCategory_code().equals("Exam")) {
                    examBooks.add(dataList.get(i));
                }
                else if(dataList.get(i).getCategory_code().equals("Topic")) {
                    topicBooks.add(dataList.get(i));
                }
                else if(dataList.get(i).getCategory().equals(dataList.get(i - 1).getCategory())) {
                    // Only books reaching this branch get the local COLLINS names; a COLLINS book
                    // that opens a group keeps its server name.
                    if(TextUtils.equals(dataList.get(i).getBook_id(), "COLLINS5")) {
                        dataList.get(i).setName(fragment.getString(R.string.wordbooktype_study));
                    }
                    else if(TextUtils.equals(dataList.get(i).getBook_id(), "COLLINS4")) {
                        dataList.get(i).setName(fragment.getString(R.string.wordbooktype_middle));
                    }
                    else if(TextUtils.equals(dataList.get(i).getBook_id(), "COLLINS3")) {
                        dataList.get(i).setName(fragment.getString(R.string.wordbooktype_high));
                    }
                    fragment.books.add(dataList.get(i));
                }
                else {
                    fragment.selectedBook = new BookListBean.DataEntity();
                    fragment.selectedBook.setName(dataList.get(i).getCategory());
                    fragment.books.add(fragment.selectedBook);
                    fragment.headerPositions.add(fragment.books.size() - 1);
                    fragment.books.add(dataList.get(i));
                }
                ++i;
            }
            // The held-back group is named after the category of its first book.
            if(topicBooks.size() > 0) {
                fragment.selectedBook = new BookListBean.DataEntity();
                fragment.selectedBook.setName(topicBooks.get(0).getCategory());
                fragment.books.add(fragment.selectedBook);
                fragment.headerPositions.add(fragment.books.size() - 1);
                fragment.books.addAll(topicBooks);
            }
            if(examBooks.size() > 0) {
                fragment.selectedBook = new BookListBean.DataEntity();
                fragment.selectedBook.setName(examBooks.get(0).getCategory());
                fragment.books.add(fragment.selectedBook);
                fragment.headerPositions.add(fragment.books.size() - 1);
                fragment.books.addAll(examBooks);
            }
            if(fragment.bookAdapter == null) {
                fragment.bookAdapter = fragment.new BookAdapter(fragment.getContext());
                fragment.bookList.setAdapter(fragment.bookAdapter);
            }
            else {
                fragment.bookAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(Call<BookListBean> call, Throwable t) {
    }
}
