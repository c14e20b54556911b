package app.listeners;

import android.app.AlertDialog;

import androidx.drawerlayout.widget.DrawerLayout;

import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnDrawerListener extends DrawerLayout.f_2 {
    public final LearnActivity activity;

    public LearnDrawerListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        // Shows the restart dialog once and then clears showRestartDialog, so it does not show
        // again until the flag is set again.
        if (activity.showRestartDialog && activity.canRestart) {
            //重新开始的界面
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(2131755137))
                    .setPositiveButton(activity.getString(2131755114), new LearnRestartClickListener(this))
                    .setNegativeButton(activity.getString(2131755075), new DismissDialogListener())
                    .show();
            activity.showRestartDialog = false;
        }
    }
}
