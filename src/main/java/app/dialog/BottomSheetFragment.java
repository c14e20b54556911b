package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Dialog fragment that can hide a bottom sheet before dismissing it, instead of closing at once.
 */
public class BottomSheetFragment extends AppCompatDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public boolean dismissPending;

    /**
     * Falls back to an immediate super.dismiss() when the dialog is not a BottomSheetDialog
     * or the behavior is not hideable.
     */
    @Override
    public final void dismiss() {
        boolean shown = false;
        Dialog dialog = this.getDialog();
        BottomSheetDialog bottomSheetDialog = (dialog instanceof BottomSheetDialog) ? (BottomSheetDialog) dialog : null;
        if (bottomSheetDialog != null) {
            BottomSheetBehavior behavior = bottomSheetDialog.behavior;
            if (behavior.isHideable()) {
                dismissPending = false;
                // Already hidden: dismiss now, or hide first and dismiss from the callback
                if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    super.dismiss();
                } else {
                    HiddenStateCallback callback = new HiddenStateCallback();
                    behavior.addBottomSheetCallback(callback);
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                shown = true;
            }
        }
        if (!shown) {
            super.dismiss();
        }
    }

    /**
     * Finishes the deferred dismissal once the sheet reports STATE_HIDDEN. dismissPending chooses
     * between dismissAllowingStateLoss() and dismiss(), and dismiss() clears it before hiding.
     */
    public final class HiddenStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public final void onSlide(View view, float slideOffset) {
        }

        @Override
        public final void onStateChanged(View view, int i) {
            if (i == 5) {
                int defaultFlag = BottomSheetFragment.DEFAULT_FLAG;
                BottomSheetFragment bottomSheetFragment = BottomSheetFragment.this;
                if (bottomSheetFragment.dismissPending) {
                    BottomSheetFragment.super.dismissAllowingStateLoss();
                } else {
                    BottomSheetFragment.super.dismiss();
                }
            }
        }
    }
}
