/*
 * Orders word beans by numeric frequency, ascending, with "0" after all real values and missing
 * frequencies after everything, "0" included.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.bean.WordLocalBean;

/**
 * 按词频升序排序，无词频或词频为 "0" 的排在最后
 */
public final class FrequencyComparator implements Comparator {
    @Override
    public int compare(Object t1, Object t2) {
        // Both arguments must be WordLocalBean; anything else throws ClassCastException.
        WordLocalBean wordBean1 = (WordLocalBean) t1;
        WordLocalBean wordBean2 = (WordLocalBean) t2;
        if (wordBean1.getFrq() == null && wordBean2.getFrq() == null) {
            return 0;
        } else if (wordBean1.getFrq() == null) {
            return 1;
        } else if (wordBean2.getFrq() == null) {
            return -1;
        } else if (wordBean1.getFrq().equals("0") && wordBean2.getFrq().equals("0")) {
            return 0;
        } else if (wordBean1.getFrq().equals("0")) {
            return 1;
        } else if (wordBean2.getFrq().equals("0")) {
            return -1;
        } else {
            // Reached only when both values are non-null and not "0"; text that is not an integer
            // makes parseInt throw NumberFormatException. Example: "12" sorts before "300" because
            // they are compared as numbers.
            int frequency1 = Integer.parseInt(wordBean1.getFrq());
            int frequency2 = Integer.parseInt(wordBean2.getFrq());
            if (frequency1 < frequency2) {
                return -1;
            } else if (frequency1 > frequency2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
