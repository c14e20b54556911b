/*
 * Orders word book entries by their word text by handing both words to the activity's
 * compareIgnoreCase, with 0 as its first argument. The ordering and its handling of null words are
 * whatever that method defines.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.database.LocalWordBook;

public final class LocalWordBookComparator implements Comparator<LocalWordBook> {
    public final MyLibraryActivity activity;

    public LocalWordBookComparator(MyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(LocalWordBook wordbook1, LocalWordBook wordbook2) {
        String word1 = wordbook1.getWord();
        String word2 = wordbook2.getWord();
        return activity.compareIgnoreCase(0, word1, word2);
    }
}
