/*
 * Supplies a single page to a view pager: each getItem call builds a PlanWordsFragment whose
 * arguments carry the activity's bookId under "book" and its wordList under "data".
 */
package learn.words.learn.english.simple.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

    /**
     * 每日计划单词界面使用的翻页适配器
     */
    public final class DailyPlanPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final DailyPlanWordsActivity activity;

        public DailyPlanPagerAdapter(DailyPlanWordsActivity activity, androidx.fragment.app.FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int p1) {
            new DailyPlanWordsActivity.PlanWordsFragment();
            String bookId = activity.bookId;
            // wordList is read from the activity each time getItem runs, and putSerializable needs
            // its elements to be serializable when the bundle is parceled.
            ArrayList wordList = activity.wordList;
            Fragment fragment = new DailyPlanWordsActivity.PlanWordsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("book", bookId);
            // Every fragment built here gets the same list. getItem ignores its position.
            bundle.putSerializable("data", wordList);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // With a count of 1, the pager only ever asks getItem for position 0.
            return 1;
        }
    }
