package learn.words.learn.english.simple.activity;

import androidx.viewpager.widget.ViewPager;

// 练习页的翻页监听
public final class LearnPageChangeListener implements ViewPager.i_2 {
    public final LearnActivity activity;

    public LearnPageChangeListener(LearnActivity activity) {
        this.activity = activity;
    }

    /**
     * When state is 1, audio is turned off on the fragment at currentIndex. The size check keeps
     * that index in range.
     */
    @Override
    public final void a(int state) {
        if (state == 1 && activity.exercisePagerAdapter.activity.currentIndex < activity.exercisePagerAdapter.exerciseFragments.size()) {
            activity.exercisePagerAdapter.exerciseFragments.get(activity.exercisePagerAdapter.activity.currentIndex).setAudioEnabled(false);
        }

    }

    @Override
    public final void d(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void b(int position) {
        // Scrolling stays enabled only on pages below the progress value. With progress 3,
        // position 2 can scroll, but position 3 is locked.
        if (position < activity.progressBar.getProgress()) {
            activity.guideViewPager.setCanScroll(true);
        } else {
            activity.guideViewPager.setCanScroll(false);
        }

        activity.currentIndex = position;
        // The counter is one-based, so position 0 of 10 reads "1/10".
        activity.pageIndexView.setText(activity.currentIndex + 1 + "/" + activity.exerciseCount);
    }
}
