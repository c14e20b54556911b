/*
 * Keeps GuideActivity.pageIndex in step with the page the ViewPager selects, and on arriving at
 * the first page loads the ic_guide_prev drawable into the activity's prevButton with Glide.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.R;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    /**
     * Scroll state and scroll offsets are ignored; only page selection updates the activity.
     */
    @Override 
    public final void onPageScrollStateChanged(int i) {
    }

    @Override 
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override 
    public final void onPageSelected(int position) {
        GuideActivity guideActivity = this.activity;
        guideActivity.pageIndex = position;
        if (position == 0) {
            com.bumptech.glide.Glide.with(guideActivity).load(R.drawable.ic_guide_prev).into(guideActivity.prevButton);
        }
    }
}
