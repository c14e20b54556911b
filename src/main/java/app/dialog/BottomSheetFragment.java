package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Dialog fragment that can hide a bottom sheet before dismissing it, instead of closing at once.
 */
public class BottomSheetFragment extends AppCompatDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public boolean dismissPending;

    /**
     * Falls back to an immediate d0(false, false) when the dialog is not a BottomSheetDialogBase
     * or behavior.v is false.
     */
    @Override
    public final void c0() {
        boolean shown = false;
        Dialog dialog = this.f0;
        BottomSheetDialogBase bottomSheetDialog = (dialog instanceof BottomSheetDialogBase) ? (BottomSheetDialogBase) dialog : null;
        if (bottomSheetDialog != null) {
            BottomSheetBehavior behavior = bottomSheetDialog.behavior2;
            if (behavior.v) {
                dismissPending = false;
                // 5 is the hidden state: dismiss now, or hide first and dismiss from the callback
                if (behavior.y == 5) {
                    d0(false, false);
                } else {
                    HiddenStateCallback callback = new HiddenStateCallback();
                    ArrayList arrayList = behavior.I;
                    if (!arrayList.contains(callback)) {
                        arrayList.add(callback);
                    }
                    behavior.C(5);
                }
                shown = true;
            }
        }
        if (!shown) {
            d0(false, false);
        }
    }

    /**
     * Finishes the deferred dismissal once the sheet reports state 5. dismissPending chooses
     * between d0(true, false) and d0(false, false), and c0() clears it before hiding.
     */
    public final class HiddenStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public final void a(View view) {
        }

        @Override
        public final void onStateChanged(View view, int i) {
            if (i == 5) {
                int i2 = BottomSheetFragment.DEFAULT_FLAG;
                BottomSheetFragment bottomSheetFragment = BottomSheetFragment.this;
                if (bottomSheetFragment.dismissPending) {
                    bottomSheetFragment.d0(true, false);
                } else {
                    bottomSheetFragment.d0(false, false);
                }
            }
        }
    }
}
