package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import learn.words.learn.english.simple.activity.RewardActivity;

/**
 * getCount() and getItem() both read activity.fragments, so position must stay below its size, and every
 * element must be a Fragment.
 */
public final class RewardPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final RewardActivity activity;

    public RewardPagerAdapter(RewardActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }
}
