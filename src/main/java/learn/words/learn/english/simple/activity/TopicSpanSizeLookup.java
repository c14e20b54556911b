/*
 * Gives the items at positions 0, 3, 6 and so on two columns and every other item one, so in a
 * two-column grid each full-width item is followed by a row of two.
 */
package learn.words.learn.english.simple.activity;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 主题单词列表网格的跨列规则
 */
public final class TopicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int position) {
        if (position % 3 == 0) {
            return 2;//位置为3的倍数的item占两列
        } else {
            return 1;
        }
    }
}
