package app.listeners;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.activity.WordDetailActivity;

/**
 * The titles list and activity.fragments are read by the same position, so fragments needs at
 * least as many entries as titles.
 */
public final class WordDetailPagerAdapter extends androidx.fragment.app.x_2 {

    public final WordDetailActivity activity;
    public final List titles;

    public WordDetailPagerAdapter(WordDetailActivity activity, androidx.fragment.app.u_2 fragmentManager, ArrayList titles){
        super(fragmentManager);
        this.activity = activity;
        this.titles = titles;
    }
    @Override
    public final int e() {
        return this.titles.size();
    }

    @Override
    public final CharSequence g(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Fragment v(int position) {
        // Returns the fragment already held by the activity; none is created here.
        return (Fragment) this.activity.fragments.get(position);
    }
}
