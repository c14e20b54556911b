/*
 * Sorts WordLocalBean entries by their frequency string: nonzero values first in ascending numeric
 * order, then "0", then null. For example "5", "12", "0", null. Non-numeric text makes
 * Integer.parseInt throw NumberFormatException.
 */
package app.home;

import java.util.Comparator;

import learn.words.learn.english.simple.bean.WordLocalBean;

public final class FrequencyComparator implements Comparator<WordLocalBean> {
    @Override
    public final int compare (WordLocalBean a, WordLocalBean b) {
        if (a.getFrq() != null || b.getFrq() != null) {
            if (a.getFrq() != null) {
                if (b.getFrq() == null) {
                    return -1;
                }
                if (a.getFrq().equals("0") && b.getFrq().equals("0")) return 0;
                if (!a.getFrq().equals("0")) {
                    if (b.getFrq().equals("0")) return -1;
                    int aCount = Integer.parseInt(a.getFrq());
                    int bCount = Integer.parseInt(b.getFrq());
                    if (aCount < bCount) return -1;
                    if (aCount == bCount) return 0;
                }
            }
            // Reached when a is null, when a is "0" and b is not, or when aCount exceeds bCount.
            return 1;
        } else {
            return 0;
        }
    }
}
