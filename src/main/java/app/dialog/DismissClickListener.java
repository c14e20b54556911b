/*
 * handles a tap on the sheet title: when a SheetListener is attached, its owner's callback gets
 * onComplete before the owner's dialog is dismissed
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;

   public DismissClickListener(BottomSheetDialog dialog){
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if (this.dialog.dismissListener != null) {
         SheetListener holder = (SheetListener) this.dialog.dismissListener;
         WordDetailSheet detailSheet = holder.owner;
         if (detailSheet.callback != null) {
            detailSheet.callback.onComplete();
         }

         detailSheet.dialog.dismiss();
      }
   }
}
