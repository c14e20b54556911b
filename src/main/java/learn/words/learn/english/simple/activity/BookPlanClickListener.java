/*
 * Opens WordPlanSettingActivity to set a study plan for a custom word book. It first counts the
 * books in the activity's englishBooks list whose id contains this book's id. A nonzero count
 * gives the new plan a "_VB" suffix, so it does not clash with plans already made from the same
 * book.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.database.CustomerWordBook;

/**
 * {@link CustomerBookActivity.BookListAdapter}
 */
public final class BookPlanClickListener implements View.OnClickListener {
    private final CustomerBookActivity.BookListAdapter adapter;
    private final CustomerWordBook book;

    public BookPlanClickListener(CustomerBookActivity.BookListAdapter adapter1, CustomerWordBook itemBean) {
        this.adapter = adapter1;
        this.book = itemBean;
    }

    @Override
    public void onClick(View view) {
        int count = 0;
        // This is a substring match, so "CET4" matches both "CET4" and "CET4_VB1". With those two
        // already present, count is 2 and the new plan gets the id "CET4_VB2" and the name
        // "<name>_VB2".
        for (int i = 0; i < adapter.activity.englishBooks.size(); i++) {
            if (adapter.activity.englishBooks.get(i).getBook_id().contains(book.getBook_id())) {
                count++;
            }
        }
        Intent intent = new Intent(adapter.activity, WordPlanSettingActivity.class);
        if (count == 0) {
            intent.putExtra("book_id", book.getBook_id());
            intent.putExtra("name", book.getName());
        } else {
            intent.putExtra("book_id", book.getBook_id() + "_VB" + count);
            intent.putExtra("name", book.getName() + "_VB" + count);
        }
        intent.putExtra("pic", book.getPicture());
        // Each new plan starts at 10 words a day and is opened with function 2. The receiving
        // activity reads these extras by key, so the key strings must match there.
        intent.putExtra("wordDayMission", 10);
        intent.putExtra("count", book.getTotalCount());
        intent.putExtra("function", 2);
        adapter.activity.startActivity(intent);
    }


}
