/*
 * Orders LocalWordBook entries by addtime, smallest first: 100 against 200 gives -1, and equal
 * times give 0.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.database.LocalWordBook;

public final class LocalBookOldestFirstComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        long addtime1 = ((LocalWordBook) t1).getAddtime();
        long addtime2 = ((LocalWordBook) t2).getAddtime();
        return addtime1 > addtime2 ? 1 : (addtime1 < addtime2 ? -1 : 0);
    }
}
