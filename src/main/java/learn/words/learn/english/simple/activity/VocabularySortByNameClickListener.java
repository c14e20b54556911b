/*
 * Closes the menu and sets menuMode 2 with its label. Once the word adapter exists, it sorts
 * activity.words in place by each entry's numeric frq value and redraws the list.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.Collections;
import java.util.Comparator;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordOnlineListBean;

    /**
     * 词条排序的监听器
     */
    public final class VocabularySortByNameClickListener implements View.OnClickListener {
        public final VocabularyListActivity activity;

        public VocabularySortByNameClickListener(VocabularyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View p1) {
            activity.menuPopup.dismiss();
            activity.menuMode = 2;
            activity.modeText.setText(activity.getString(R.string.vocabulary_mode_sort_by_name));
            if (activity.wordAdapter != null) {
                Collections.sort(activity.words, new WordFrequencyComparator());
                activity.wordAdapter.notifyDataSetChanged();
            }
        }

        public static final class WordFrequencyComparator implements Comparator {
            @Override 
            public final int compare(Object first, Object second) {
                // This is a raw Comparator: both arguments are cast to
                // WordOnlineListBean.DataEntity.Entity, so any other element type throws
                // ClassCastException.
                WordOnlineListBean.DataEntity.Entity entity = (WordOnlineListBean.DataEntity.Entity) first;
                WordOnlineListBean.DataEntity.Entity other = (WordOnlineListBean.DataEntity.Entity) second;
                String frq = entity.getFrq();
                int result = 0;
                // Missing and "0" frequencies sort after real ones
                if (frq != null || other.getFrq() != null) {
                    // Both null give 0, and only the other null gives -1. Entity null with the
                    // other set gives 1, both "0" give 0, only the other "0" gives -1, and only
                    // entity "0" gives 1.
                    if (entity.getFrq() != null) {
                        if (other.getFrq() == null) {
                            return -1;
                        }
                        if (entity.getFrq().equals("0") && other.getFrq().equals("0")) {
                            return 0;
                        }
                        if (!entity.getFrq().equals("0")) {
                            if (other.getFrq().equals("0")) {
                                return -1;
                            }
                            // Both values must parse as ints, or parseInt throws
                            // NumberFormatException. The order is ascending: "5" comes before
                            // "12", since comparing 12 with 5 returns 1.
                            int frequency = Integer.parseInt(entity.getFrq());
                            int otherFrequency = Integer.parseInt(other.getFrq());
                            return frequency < otherFrequency ? -1 : frequency > otherFrequency ? 1 : 0;
                        }
                    }
                    result = 1;
                }
                return result;
            }
        }
    }
