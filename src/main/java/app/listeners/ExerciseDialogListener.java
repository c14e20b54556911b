/*
 * Button callbacks for a MessageDialog shown over OnlyExercisesActivity. Confirm and extra only
 * close the dialog, while cancel also finishes the activity.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

import app.dialog.MessageDialog;

// @see app.dialog.MessageDialog
public final class ExerciseDialogListener implements MessageDialog.DialogListener {

    public final OnlyExercisesActivity activity;

    public final MessageDialog dialog;

    public ExerciseDialogListener(OnlyExercisesActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // The activity is finished first and the dialog dismissed second, so cancel leaves the
        // exercise screen as well as closing the dialog.
        activity.finish();

        dialog.dismiss();
    }

    @Override
    public void onExtra() {
        dialog.dismiss();
    }

}
