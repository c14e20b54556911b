/*
 * Runs on a worker thread to load the book being edited into the activity's shared lists, then
 * posts a UI-thread task to fill the views. It looks the id up in the English word book DAO. On a
 * hit it posts BookLoadedUiTask. On a miss it reads the customer book record and posts
 * CustomerBookLoadedUiTask with it. Both paths read the same word rows and append each word to
 * selectedWords and its decoded WordLocalBean to wordBeans, in row order.
 */
package learn.words.learn.english.simple.activity;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import json.JsonHelper;

public final class BookLoadTask implements Runnable {
    public final CustomerEditActivity activity;

    public BookLoadTask(CustomerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The chained assignment stores the lookup result on the activity, so englishWordBook is
        // set before either UI task or a later save reads it.
        EnglishWordBook book = this.activity.englishWordBook = this.activity.wordBookDao.getDataByName(this.activity.bookId);
        ArrayList wordBeans = this.activity.wordBeans;
        ArrayList selectedWords = this.activity.selectedWords;

        if (book != null) {
            // The book is listed in the English word book table
            List<Word> allWords = DBManager.getInstance(this.activity).select(this.activity.bookId);
            // A null row list ends the task without posting any UI task, so the views stay
            // unfilled.
            if (allWords == null) {
                return;
            }
            for (Word word : allWords) {
                selectedWords.add(word.getWord());
                String jsonData = JsonHelper.decode(word.getData());
                WordLocalBean wordBean = JsonHelper.fromJson(jsonData, WordLocalBean.class);
                wordBeans.add(wordBean);
            }
            // Posted only after both lists are filled, so the adapter built on the UI thread sees
            // every loaded word.
            this.activity.runOnUiThread(new BookLoadedUiTask(this));
        } else {
            // Otherwise read the customer word book record
            CustomerWordBook customerBook = DBManager.getInstance(this.activity).getCustomerWordBookByID(this.activity.bookId);

            List<Word> customerWords = DBManager.getInstance(this.activity).select(this.activity.bookId);
            if (customerWords == null) {
                return;
            }
            for (Word word : customerWords) {
                selectedWords.add(word.getWord());
                String jsonData = JsonHelper.decode(word.getData());
                WordLocalBean wordBean = JsonHelper.fromJson(jsonData, WordLocalBean.class);
                wordBeans.add(wordBean);
            }
            this.activity.runOnUiThread(new CustomerBookLoadedUiTask(this, customerBook));
        }
    }
}
