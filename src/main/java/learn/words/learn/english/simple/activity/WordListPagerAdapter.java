/*
 * Supplies WordListActivity's tab fragments to a ViewPager and reacts when the shown tab changes.
 * It stops playback on the tab being left, records the new currentPage, and starts a background
 * reload of the new tab's data. Fragments and titles come from the activity's fragments list and
 * tabTitles array, which must have matching indexes.
 */
package learn.words.learn.english.simple.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.WordPlanFragment;
import app.home.WordDataRefreshTask;

public final class WordListPagerAdapter extends FragmentPagerAdapter {
    public final WordListActivity activity;

    public WordListPagerAdapter(WordListActivity activity, FragmentManager fm) {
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

    @Override
    public final CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        WordListActivity wordListActivity = activity;
        // setPrimaryItem is called repeatedly for the same page, so this work runs only when
        // position differs from the stored currentPage.
        if (wordListActivity.currentPage != position) {
            // Playback is stopped on the fragment at the old currentPage before that field is
            // overwritten; other fragment types are left alone.
            if (wordListActivity.fragments.get(wordListActivity.currentPage) instanceof WordListActivity.WordListFragment) {
                ((WordListActivity.WordListFragment) wordListActivity.fragments.get(wordListActivity.currentPage)).stopPlaying();
            } else if (wordListActivity.fragments.get(wordListActivity.currentPage) instanceof WordPlanFragment) {
                ((WordPlanFragment) wordListActivity.fragments.get(wordListActivity.currentPage)).stopPlaying();
            }
            wordListActivity.currentPage = position;
            // In by-day mode, page 0 must be a WordPlanFragment and every other page a
            // WordListFragment, or the casts throw.
            if (wordListActivity.wordListByDay && position == 0) {
                WordPlanFragment dayWordListFragment = (WordPlanFragment) wordListActivity.fragments.get(position);
                // A fragment whose markedWords or localBookDao is still null is skipped, so no
                // reload starts for it.
                if (dayWordListFragment.markedWords != null && dayWordListFragment.localBookDao != null) {
                    (new Thread(new WordDataRefreshTask(dayWordListFragment))).start();
                }
            } else {
                WordListActivity.WordListFragment wordListFragment = (WordListActivity.WordListFragment) wordListActivity.fragments.get(position);
                // The same guard applies here: favorites and localDao must both be set before
                // WordBookLoader runs on its own thread.
                if (wordListFragment.favorites != null && wordListFragment.localDao != null) {
                    (new Thread(new WordBookLoader(wordListFragment))).start();
                }
            }
        }
    }

}
