/*
 * Supplies the tab pages for the vocabulary screen. Both the page count and the titles come from
 * the activity's tabTitles, and each page is a TopicFragment. Tab positions start at 0, while
 * fragments are numbered from 1.
 */
package learn.words.learn.english.simple.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class VocabularyPagerAdapter extends FragmentPagerAdapter {

    public final VocabularyActivity activity;

    public VocabularyPagerAdapter(VocabularyActivity vocabularyActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = vocabularyActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is shifted by one: for example tab 0 creates fragment 1.
        return VocabularyActivity.TopicFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // tabTitles must hold one entry per page, since getPageTitle uses the same index.
        return activity.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        VocabularyActivity.TopicFragment f = (VocabularyActivity.TopicFragment) object;
    }
}
