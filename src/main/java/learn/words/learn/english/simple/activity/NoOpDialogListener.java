/*
 * A dialog button listener whose onClick is empty, so pressing the button runs no code of its own.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
