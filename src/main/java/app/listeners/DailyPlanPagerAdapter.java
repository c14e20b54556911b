package app.listeners;

import androidx.fragment.app.Fragment;

import learn.words.learn.english.simple.activity.DailyPlanWordsActivity;

/**
 * 历史计划列表
 */
public final class DailyPlanPagerAdapter extends androidx.fragment.app.x_2 {

    public final DailyPlanWordsActivity activity;


    public DailyPlanPagerAdapter(DailyPlanWordsActivity activity, androidx.fragment.app.u_2 fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Returns the size of activity.fragments, the same list v indexes into, so both methods always
     * read one list.
     */
    @Override
    public final int e() {
        return activity.fragments.size();
    }

    @Override
    public final Fragment v(int position) {
        return activity.fragments.get(position);
    }
}
