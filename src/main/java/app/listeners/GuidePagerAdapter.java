/*
 * Pages the guide's fragments straight from GuideActivity.fragments, so the page count and each
 * item follow that list as it stands. When the page at position 2 is destroyed and its
 * WordBookFragment is in mode 3, the fragment receives the selected book's word count and a
 * message 0 on its progressHandler.
 */
package app.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.home.WordBookFragment;
import learn.words.learn.english.simple.activity.GuideActivity;

public final class GuidePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity guideActivity, androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = guideActivity;
    }

    @Override 
    public final int getCount() {
        return this.activity.fragments.size();
    }

    @Override 
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        super.destroyItem(viewGroup, position, object);
        // The cast below requires the fragment at position 2 to be a WordBookFragment, and
        // selectedBook must already be set when this page is torn down.
        if (position == 2) {
            GuideActivity guideActivity = this.activity;
            WordBookFragment wordBookFragment = (WordBookFragment) guideActivity.fragments.get(position);
            int word_num = guideActivity.selectedBook.getWord_num();
            // Only mode 3 (the count picker) gets the word count and a message 0 on progressHandler.
            if (wordBookFragment.mode == 3) {
                wordBookFragment.progressValue = word_num;
                wordBookFragment.progressHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override 
    public final Fragment getItem(int position) {
        return this.activity.fragments.get(position);
    }
}
