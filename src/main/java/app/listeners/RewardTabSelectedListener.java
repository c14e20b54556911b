/*
 * Collapses or expands RewardActivity's app bar on tab events, using isFirstLoad as the flag that
 * tells which state comes next.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;

import learn.words.learn.english.simple.activity.RewardActivity;

public final class RewardTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final RewardActivity activity;

    public RewardTabSelectedListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting toggles: false expands and sets true, true collapses and sets false, so two
        // taps on the current tab return to the start.
        if (!activity.isFirstLoad) {
            activity.appBar.setExpanded(true);
            activity.isFirstLoad = true;
        } else {
            activity.appBar.setExpanded(false);
            activity.isFirstLoad = false;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Collapses only when isFirstLoad is true, and clears it so the next reselection expands.
        if (activity.isFirstLoad) {
            activity.appBar.setExpanded(false);
            activity.isFirstLoad = false;
        }
    }
}
