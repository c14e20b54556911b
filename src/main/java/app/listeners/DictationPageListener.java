/*
 * Keeps the dictation screen's currentIndex and page counter in step with the ViewPager; only page
 * selection is handled.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import learn.words.learn.english.simple.activity.DictationTestActivity;

/**
 * 听写页面滑动
 */
public final class DictationPageListener implements ViewPager.OnPageChangeListener {

    public final DictationTestActivity activity;

    public DictationPageListener(DictationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg1, float arg0, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        activity.currentIndex = arg0;
        // Pages are zero-based but the counter is one-based: selecting page 0 of 10 fragments
        // shows "1/10".
        activity.counterText.setText((arg0 + 1) + "/" + activity.fragments.size());
    }
}
