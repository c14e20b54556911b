/*
 * Keeps the exercise pager in step with progress. When a drag starts, it stops the speaker
 * animation on the current page's fragment. On each page change, it records currentPage, updates
 * the "n/total" label and locks swiping past the reached pages.
 */
package learn.words.learn.english.simple.activity;

import androidx.viewpager.widget.ViewPager;

// 练习页的翻页监听
public final class LearnPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LearnActivity activity;

    public LearnPageChangeListener(LearnActivity activity) {
        this.activity = activity;
    }

    /**
     * When state is 1, the speaker animation is stopped on the fragment at currentPage. The size check keeps
     * that index in range.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING.
        if (state == 1 && activity.exercisePagerAdapter.activity.currentPage < activity.exercisePagerAdapter.fragments.size()) {
            activity.exercisePagerAdapter.fragments.get(activity.exercisePagerAdapter.activity.currentPage).setIconsAnimating(false);
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Example: with progress 3, page 2 allows swiping, while page 3 turns it off so the user
        // cannot swipe ahead.
        if (position < activity.progressBar.getProgress()) {
            activity.exercisePager.setCanScroll(true);
        } else {
            activity.exercisePager.setCanScroll(false);
        }

        activity.currentPage = position;
        // Position 2 with exerciseCount 10 shows "3/10".
        activity.pageText.setText(activity.currentPage + 1 + "/" + activity.exerciseCount);
    }
}
