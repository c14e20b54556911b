/*
 * Sorts LocalWordBook entries by addtime, largest first: 200 against 100 gives -1, equal times 0,
 * with no long subtraction.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.database.LocalWordBook;

public final class LocalBookNewestFirstSorter implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        long addtime1 = ((LocalWordBook) t1).getAddtime();
        long addtime2 = ((LocalWordBook) t2).getAddtime();
        return addtime1 > addtime2 ? -1 : (addtime1 < addtime2 ? 1 : 0);
    }
}
