package app.listeners;

import com.google.android.material.tabs.TabLayout;

import learn.words.learn.english.simple.activity.RewardActivity;

public final class RewardTabSelectedListener implements TabLayout.d_2 {
    public final RewardActivity activity;

    public RewardTabSelectedListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Each call flips isFirstLoad. The app bar expands when it turns true and collapses when
        // it turns false.
        if (!activity.isFirstLoad) {
            activity.appBar.setExpanded(true);
            activity.isFirstLoad = true;
        } else {
            activity.appBar.setExpanded(false);
            activity.isFirstLoad = false;
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(TabLayout.Tab tab) {
        // Collapses only when isFirstLoad is true, and clears it so the next a() expands.
        if (activity.isFirstLoad) {
            activity.appBar.setExpanded(false);
            activity.isFirstLoad = false;
        }
    }
}
