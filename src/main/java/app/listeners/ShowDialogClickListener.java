/*
 * Builds and shows a new MessageDialog on every click, passing 3 and the exercise_quit text, with
 * a LearnDialogListener tied to both the activity and the dialog.
 */
package app.listeners;

import android.view.View;

import app.dialog.MessageDialog;
import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.R;

/**
 * 点击显示提示对话框
 */
public final class ShowDialogClickListener implements View.OnClickListener {

    public final LearnActivity activity;

    public ShowDialogClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog messageDialog = new MessageDialog(3, activity,
                activity.getString(R.string.exercise_quit), "");
        // The listener is assigned before show() so it is already in place when the dialog
        // appears.
        messageDialog.listener = new LearnDialogListener(activity, messageDialog);
        messageDialog.show();
    }
}
