/*
 * keeps the sheet's header in step with the behavior after drags and programmatic changes. A
 * change to STATE_HIDDEN dismisses the dialog, while a collapse also scrolls the owning sheet's
 * scroll view back to the top when a SheetListener is attached
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import learn.words.learn.english.simple.R;

/**
 * STATE_HIDDEN dismisses the dialog. Otherwise the label and icon follow the behavior's state, using the
 * same resource pairs as BottomSheetToggleListener
 */
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
   public final BottomSheetDialog dialog;
   public final TextView label;
   public final ImageView icon;

   public BottomSheetStateCallback(BottomSheetDialog dialog, TextView label, ImageView icon){
      this.dialog = dialog;
      this.label = label;
      this.icon = icon;
   }

   @Override
   public final void onSlide(View bottomSheet, float slideOffset) {
   }

   @Override
   public final void onStateChanged(View bottomSheet, int newState) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
         this.dialog.dismiss();
      } else if (this.dialog.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
         this.label.setText(this.dialog.getContext().getString(R.string.sheet_less));
         androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.ic_sheet_collapse, Glide.with(this.dialog.getContext()), this.icon);
      } else if (this.dialog.behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
         this.label.setText(this.dialog.getContext().getString(R.string.sheet_more));
         androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.ic_sheet_expand, Glide.with(this.dialog.getContext()), this.icon);
         // dismissListener is cast to SheetListener only to reach its owner, whose scroll view is
         // reset to 0,0 so reopening shows the top
         if (this.dialog.dismissListener != null) {
            SheetListener holder = (SheetListener) this.dialog.dismissListener;
            holder.owner.scrollView.scrollTo(0, 0);
         }
      }
   }
}
