/*
 * closes the given PrivacyPolicyActivity by calling finish whenever the view this listener is
 * attached to is clicked
 */
package app.policy;

import android.view.View;

import com.jalrodex.about.policy.PrivacyPolicyActivity;

public final class PrivacyPolicyCloseListener implements View.OnClickListener {
   public final PrivacyPolicyActivity activity;

   public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity){
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
