/*
 * Keeps the exercise pager in step with progress. Swiping is unlocked only for pages before the
 * current progress, the position counter is updated on each page change, and the current page's
 * icon animation stops when a drag starts.
 */
package learn.words.learn.english.simple.activity;

import androidx.viewpager.widget.ViewPager;

// Exercise page change listener
public final class ExercisePageChangeListener implements ViewPager.OnPageChangeListener {
  public final OnlyExercisesActivity activity;

  public ExercisePageChangeListener(OnlyExercisesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int i) {
    // Pages below the progress bar value are already done. With progress 3, page 2 can be swiped
    // away, but on page 3 swiping is disabled.
    if (i < activity.progressBar.getProgress()) {
      activity.exercisePager.setCanScroll(true);
    } else {
      activity.exercisePager.setCanScroll(false);
    }
    activity.currentIndex = i;
    activity.counterLabel.setText((activity.currentIndex + 1) + "/" + activity.totalCount);
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // When the user starts dragging, stop the current page's icon animation
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      OnlyExercisesActivity.ExercisePagerAdapter adapter = activity.pagerAdapter;
      // The bounds check keeps a drag that starts beyond the adapter's fragment list from failing.
      if (activity.currentIndex < adapter.fragments.size()) {
        adapter.fragments.get(activity.currentIndex).setIconsAnimating(false);
      }
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
