package app.listeners;

import androidx.fragment.app.Fragment;

import learn.words.learn.english.simple.activity.DailyPlanWordsActivity;

/**
 * 历史计划列表
 */
public final class DailyPlanPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final DailyPlanWordsActivity activity;


    public DailyPlanPagerAdapter(DailyPlanWordsActivity activity, androidx.fragment.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Returns the size of activity.fragments, the same list getItem indexes into, so both methods always
     * read one list.
     */
    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
