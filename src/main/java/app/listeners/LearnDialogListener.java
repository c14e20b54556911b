/*
 * Handles the learn screen's message dialog buttons: extra and confirm only dismiss it, while
 * cancel stops playing audio, finishes the activity and dismisses the dialog.
 */
package app.listeners;

import app.dialog.MessageDialog;
import learn.words.learn.english.simple.activity.LearnActivity;

/**
 * 对话框按钮回调
 */
public final class LearnDialogListener implements MessageDialog.DialogListener {
    public final LearnActivity activity;
    public final MessageDialog dialog;

    public LearnDialogListener(LearnActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onExtra() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        //确认

        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        //关闭
        LearnActivity act = activity;
        // Stop is guarded by isPlaying, so an idle player is left untouched.
        if (act.mediaPlayer.isPlaying()) {
            act.mediaPlayer.stop();
        }
        act.finish();
        dialog.dismiss();
    }
}
