package learn.words.learn.english.simple.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u_2;
import androidx.fragment.app.x_2;

/**
 * Pager adapter that builds one topic fragment per entry in tabTitles.
 */
public final class VocabularyPagerAdapter extends x_2 {

    public final VocabularyActivity activity;

    public VocabularyPagerAdapter(VocabularyActivity vocabularyActivity, u_2 fragmentManager) {
        super(fragmentManager);
        this.activity = vocabularyActivity;
    }

    @Override
    public Fragment v(int position) {
        // Topic numbers are one-based, so page 0 shows topic 1.
        return VocabularyActivity.TopicFragment.newInstance(position + 1);
    }

    @Override
    public int e() {
        return activity.tabTitles.size();
    }

    @Override
    public CharSequence g(int position) {
        // Titles come from the same list, so positions must stay within tabTitles.
        return activity.tabTitles.get(position);
    }

    @Override
    public void q(ViewGroup container, int position, Object object) {
        super.q(container, position, object);
        VocabularyActivity.TopicFragment f = (VocabularyActivity.TopicFragment) object;
    }
}
