/*
 * Click listener that dismisses the dialog it was built with; StoreActivity attaches it to the
 * help dialog's close icon.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Handles dismissing the provided dialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
