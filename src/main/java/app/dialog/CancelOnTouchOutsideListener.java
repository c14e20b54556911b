/*
 * cancels the sheet when the transparent area around it is tapped, but only while the dialog is
 * cancelable, showing and allowed to close on outside touch
 */
package app.dialog;

import android.content.res.TypedArray;
import android.view.View;

public final class CancelOnTouchOutsideListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;

   public CancelOnTouchOutsideListener(BottomSheetDialog dialog){
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      if (this.dialog.cancelable && this.dialog.isShowing()) {
         // without an explicit setting, the theme's windowCloseOnTouchOutside is read once,
         // defaulting to true if the theme does not define it; the flag caches the result
         if (!this.dialog.outsideFlagSet) {
            int[] attrs = new int[]{android.R.attr.windowCloseOnTouchOutside};
            TypedArray array = this.dialog.getContext().obtainStyledAttributes(attrs);
            this.dialog.canceledOnTouchOutside = array.getBoolean(0, true);
            // TypedArray must be recycled after use
            array.recycle();
            this.dialog.outsideFlagSet = true;
         }

         if (this.dialog.canceledOnTouchOutside) {
            this.dialog.cancel();
         }
      }
   }

}
