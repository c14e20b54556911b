/*
 * Runs on the UI thread after ToggleFavoriteTask has deleted the favourite record. It removes the
 * bean's word from the activity's favoriteWords, loads the black bookmark icon into the row's
 * favourite icon with Glide, and shows the removed-from-favourites toast.
 */
package learn.words.learn.english.simple.activity;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import learn.words.learn.english.simple.R;

// Runnable for UI thread after removing the word
public final class RemoveFavoriteDoneTask implements Runnable {
  public final ToggleFavoriteTask task;

  public RemoveFavoriteDoneTask(ToggleFavoriteTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.clickListener.activityHolder.activity.favoriteWords.remove(task.clickListener.bean.getWord());
    Glide.with(task.clickListener.activityHolder.activity).load(R.drawable.bookmark_black_icon).into(task.clickListener.viewHolder.favoriteIcon);
    Toast.makeText(task.clickListener.activityHolder.activity, task.clickListener.activityHolder.activity.getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
  }
}
