/*
 * Click handler that dismisses the dialog it was built with, whichever view is clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭弹窗
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
