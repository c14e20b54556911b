/*
 * flips the sheet between expanded and collapsed when the header row is tapped, updating its label
 * and icon at once instead of waiting for the state callback
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import learn.words.learn.english.simple.R;

/**
 * header row tap: passes 4 to the behavior when its state is 3, else 3, and swaps the label and
 * icon. The resource pairs must stay in step with BottomSheetStateCallback
 */
public final class BottomSheetToggleListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;
   public final TextView label;
   public final ImageView icon;

   public BottomSheetToggleListener(BottomSheetDialog dialog, TextView label, ImageView icon){
      this.dialog = dialog;
      this.label = label;
      this.icon = icon;
   }

   @Override
   public final void onClick(View v) {
      // any state other than expanded, including collapsed, dragging or settling, leads to the
      // expand branch
      if (this.dialog.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
         // the label is changed right away, and BottomSheetStateCallback writes the same values
         // again once the state settles, so a mismatch in resources would make the header flicker
         this.dialog.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
         this.label.setText(this.dialog.getContext().getString(R.string.sheet_more));
         androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.ic_sheet_expand, Glide.with(this.dialog.getContext()), this.icon);
      } else {
         this.dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
         this.label.setText(this.dialog.getContext().getString(R.string.sheet_less));
         androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.ic_sheet_collapse, Glide.with(this.dialog.getContext()), this.icon);
      }
   }
}
