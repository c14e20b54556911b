/*
 * Click handler whose action depends on the integer type. Type 0 casts the target to
 * RateStarActivity, finishes it, opens the store page and then notifies the static rate listener.
 * Any other value casts the target to TitleBarActivity, uses it as a View, and finishes the
 * Activity behind that view's context.
 */
package app.ratedialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.jalrodex.about.star.RateStarActivity;

import about.intent.AboutIntents;

import learn.words.learn.english.simple.activity.TitleBarActivity;

public final class ActivityFinishListener implements View.OnClickListener {

  public final int type;
  public final KeyEvent.Callback target;

  public ActivityFinishListener(KeyEvent.Callback target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0: {
        RateStarActivity activity = (RateStarActivity) target;
        RateStarActivity.OnRateListener listener = RateStarActivity.onRateListener;
        activity.finish();
        AboutIntents.goToGooglePlay(activity);
        // The listener is read again after the store call, so onRate goes to whichever listener is
        // set at this point. A null listener is skipped.
        listener = RateStarActivity.onRateListener;
        if (listener != null) {
          listener.onRate();
        }
        break;
      }
      default: {
        // A target that is not a TitleBarActivity makes this cast throw ClassCastException.
        View v = (TitleBarActivity) target;
        Activity activity = (Activity) v.getContext();
        int i = TitleBarActivity.DEFAULT_INDEX;
        activity.finish();
        break;
      }
    }
  }
}
