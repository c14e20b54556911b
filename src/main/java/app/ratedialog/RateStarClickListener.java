/*
 * Click handler for the rate-star screen. It sends feedback tagged with the launching intent's
 * "product_name" extra, or "UnKnowApp" when that extra is absent, and then finishes the activity.
 */
package app.ratedialog;

import android.app.Activity;
import android.view.View;

import com.jalrodex.about.star.RateStarActivity;

import about.intent.AboutIntents;

public final class RateStarClickListener implements View.OnClickListener {

  public final RateStarActivity activity;

  public RateStarClickListener(RateStarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    RateStarActivity.OnRateListener listener = RateStarActivity.onRateListener;
    Activity c = activity;
    String packageName = c.getIntent().getStringExtra("product_name");
    AboutIntents.sendFeedback(c, packageName == null ? "UnKnowApp" : packageName);
    c.finish();
  }
}
