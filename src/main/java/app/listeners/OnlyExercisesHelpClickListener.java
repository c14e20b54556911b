/*
 * Opens a help MessageDialog over OnlyExercisesActivity on every click. The dialog gets an
 * ExerciseDialogListener that holds both the activity and that same dialog.
 */
package app.listeners;

import android.view.View;

import app.dialog.MessageDialog;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesHelpClickListener implements View.OnClickListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesHelpClickListener(OnlyExercisesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog message = new MessageDialog(3, this.activity, this.activity.getString(R.string.text_help_message), "");
        // The listener is assigned before show(), so it is in place when the dialog appears.
        message.listener = new ExerciseDialogListener(this.activity, message);
        message.show();
    }
}
