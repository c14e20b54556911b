/*
 * Orders words by their frq string and treats null and "0" as the same case. It is the default
 * order WordPlanSaveTask uses when building a plan.
 */
package app.listeners;

import java.util.Comparator;

import learn.words.learn.english.simple.bean.WordLocalBean;

// Ascending frequency; missing or "0" frequencies sort last
public class WordFrequencyComparator implements Comparator<WordLocalBean> {
    @Override
    public int compare(final WordLocalBean lhs, final WordLocalBean rhs) {
        final String frq = lhs.getFrq();
        // Two nulls count as equal. A single null is placed after any value before equals is ever
        // called on it.
        if (frq != null || rhs.getFrq() != null) {
            if (lhs.getFrq() == null) {
                return 1;
            }
            if (rhs.getFrq() == null) {
                return -1;
            }
            if (lhs.getFrq().equals("0") && rhs.getFrq().equals("0")) {
                return 0;
            }
            if (lhs.getFrq().equals("0")) {
                return 1;
            }
            if (rhs.getFrq().equals("0")) {
                return -1;
            }
            // Values are compared as ints, so "12" sorts after "3". A non-numeric frq throws
            // NumberFormatException.
            final int intValue = Integer.parseInt(lhs.getFrq());
            final int intValue2 = Integer.parseInt(rhs.getFrq());
            if (intValue < intValue2) {
                return -1;
            }
            if (intValue > intValue2) {
                return 1;
            }
        }
        return 0;
    }
}
