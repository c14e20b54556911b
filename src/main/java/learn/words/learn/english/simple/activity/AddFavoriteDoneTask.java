/*
 * Runs on the UI thread after ToggleFavoriteTask has inserted the favourite record. It adds the
 * bean's word to the activity's favoriteWords, loads the blue bookmark icon into the row's
 * favourite icon with Glide, and shows the added-to-favourites toast.
 */
package learn.words.learn.english.simple.activity;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import learn.words.learn.english.simple.R;

// Runnable for UI thread after adding the word
public final class AddFavoriteDoneTask implements Runnable {
  public final ToggleFavoriteTask task;

  public AddFavoriteDoneTask(ToggleFavoriteTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.clickListener.activityHolder.activity.favoriteWords.add(task.clickListener.bean.getWord());
    Glide.with(task.clickListener.activityHolder.activity).load(R.drawable.bookmark_blue_icon).into(task.clickListener.viewHolder.favoriteIcon);
    Toast.makeText(task.clickListener.activityHolder.activity, task.clickListener.activityHolder.activity.getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
  }
}
