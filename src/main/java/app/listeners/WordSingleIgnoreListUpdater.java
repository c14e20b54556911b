package app.listeners;

import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

public final class WordSingleIgnoreListUpdater implements Runnable {
    public final WordSingleActivity activity;

    public WordSingleIgnoreListUpdater(WordSingleActivity wordSingleActivity) {
        this.activity = wordSingleActivity;
    }

    @Override
    public final void run() {
        WordSingleActivity wordSingleActivity = activity;
        EnglishWordBook englishWordBook = wordSingleActivity.englishWordBook;
        // The book may be unset. Otherwise the activity's favoriteText is copied into it and written
        // back through upData.
        if (englishWordBook != null) {
            englishWordBook.setIgnoreList(wordSingleActivity.favoriteText);
            wordSingleActivity.englishWordBookDao.upData(wordSingleActivity.englishWordBook);
        }
    }
}
