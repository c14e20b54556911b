/*
 * Feeds WordDetailActivity's fragments to a ViewPager, with one page per title. Titles serve as
 * page labels, and page i shows the entry at index i of activity.fragments.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class WordDetailPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final WordDetailActivity activity;
    public final List titles;

    public WordDetailPagerAdapter(WordDetailActivity activity, androidx.fragment.app.FragmentManager fragmentManager, ArrayList titles){
        super(fragmentManager);
        this.activity = activity;
        this.titles = titles;
    }
    @Override
    public final int getCount() {
        // The page count comes from titles, so activity.fragments must hold at least that many
        // entries for getItem to succeed.
        return this.titles.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this when it has no fragment stored for a position. It
        // returns the activity's existing instance rather than building a new one.
        return this.activity.fragments.get(position);
    }
}
