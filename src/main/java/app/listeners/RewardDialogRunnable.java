/*
 * Reloads the current user's record by nickname. When the reward screen has flagged an upgrade, it
 * then shows a level-up dialog with that level's icon and name and plays a sound. The database
 * lookup runs on whichever thread calls run, and the dialog work is posted to the UI thread with
 * runOnUiThread. The user record is stored on the activity before the UI step reads it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.prefs.UserSession;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.RewardActivity;

/**
 * 奖励弹窗显示
 */
public final class RewardDialogRunnable implements Runnable {
    public final RewardActivity activity;

    public RewardDialogRunnable(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RewardActivity act = activity;
        act.userInfo = act.userDao.getDataByName(UserSession.getNickName(act));
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardActivity host = activity;
                if (host.isUpgrade) {
                    RewardActivity reward = activity;
                    Dialog d = new Dialog(reward, R.style.DialogNoTitle);
                    Window w = d.getWindow();
                    w.setContentView(R.layout.dialog_updatechengse);
                    ImageView iconView = w.findViewById(R.id.dialog_score_icon);
                    // The user's level indexes both iconIds and wordNames, so both need an entry
                    // for every level value.
                    Glide.with(reward).load(reward.iconIds[reward.userInfo.getLevel()]).into(iconView);
                    TextView nameView = w.findViewById(R.id.dialog_ranking_name);
                    nameView.setText((CharSequence) reward.wordNames.get(reward.userInfo.getLevel()));

                    ImageView closed = w.findViewById(R.id.delete_layer1_title_image);
                    // The close image dismisses only this dialog.
                    closed.setOnClickListener(new DialogDismissListener(d));
                    d.show();

                    reward.playSound(R.raw.mario);
                }
            }
        });
    }
}
