/*
 * Raw Comparator that orders WordOnlineListBean.DataEntity.Entity items by their word, deferring
 * the comparison to VocabularyListActivity.compareFrom.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.activity.VocabularyListActivity;
import learn.words.learn.english.simple.bean.WordOnlineListBean;

public final class WordComparator implements Comparator {
    public final VocabularyListActivity activity;

    public WordComparator(VocabularyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Both arguments are cast, so passing any other type throws ClassCastException.
        return activity.compareFrom(0,
                ((WordOnlineListBean.DataEntity.Entity) o).getWord(),
                ((WordOnlineListBean.DataEntity.Entity) o1).getWord());
    }
}
