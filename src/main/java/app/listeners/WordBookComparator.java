package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.database.LocalWordBook;

public final class WordBookComparator implements Comparator<LocalWordBook> {
    public final MyLibraryActivity activity;

    public WordBookComparator(MyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(LocalWordBook wordbook1, LocalWordBook wordbook2) {
        String word1 = wordbook1.getWord();
        String word2 = wordbook2.getWord();
        // Ordering is delegated to the activity, so changing its comparison changes every sort
        // that uses this comparator.
        return activity.compareIgnoreCase(0, word1, word2);
    }
}
