package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.R;

public final class LearnDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final LearnActivity activity;

    public LearnDrawerListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // Shows the restart dialog once and then clears settingsChanged, so it does not show
        // again until the flag is set again.
        if (activity.settingsChanged && activity.exercisesBuilt) {
            //重新开始的界面
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.restart_list_message))
                    .setPositiveButton(activity.getString(R.string.confirm), new LearnRestartClickListener(this))
                    .setNegativeButton(activity.getString(R.string.cancel), new DismissDialogListener())
                    .show();
            activity.settingsChanged = false;
        }
    }
}
