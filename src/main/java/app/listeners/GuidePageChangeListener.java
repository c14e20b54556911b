package app.listeners;

import androidx.viewpager.widget.ViewPager;

import learn.words.learn.english.simple.activity.GuideActivity;

public final class GuidePageChangeListener implements ViewPager.i_2 {

    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override 
    public final void a(int i) {
    }

    @Override 
    public final void d(float f, int i, int j) {
    }

    @Override 
    public final void b(int position) {
        // Every reported page is recorded; only page 0 reloads prevButton's image, so other pages
        // leave it unchanged.
        GuideActivity guideActivity = this.activity;
        guideActivity.currentPage = position;
        if (position == 0) {
            com.bumptech.glide.b_2.c(guideActivity).c(guideActivity).p(2131165524).w(guideActivity.prevButton);
        }
    }
}
