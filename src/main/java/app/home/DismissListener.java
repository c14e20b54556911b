/*
 * Dialog button handler that does nothing but close the dialog it was clicked in.
 */
package app.home;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
