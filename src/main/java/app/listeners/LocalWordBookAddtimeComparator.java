/*
 * Orders LocalWordBook objects by ascending addtime, returning -1, 0 or 1 from direct comparisons.
 * Equal addtimes compare as 0, and an argument of any other type throws ClassCastException at the
 * cast.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.database.LocalWordBook;

public final class LocalWordBookAddtimeComparator implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        LocalWordBook lwb1 = (LocalWordBook) o;
        LocalWordBook lwb2 = (LocalWordBook) t1;
        if (lwb1.getAddtime() > lwb2.getAddtime()) {
            return 1;
        } else if (lwb1.getAddtime() < lwb2.getAddtime()) {
            return -1;
        } else {
            return 0;
        }
    }
}
