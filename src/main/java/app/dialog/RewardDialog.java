/*
 * Shows a score and a reward button. If a listener is set, a tap runs GoldUpdateRunnable with that
 * listener on a new thread and closes the dialog at once. With no listener set, the tap does
 * nothing and the dialog stays open.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.GoldUpdateRunnable;
import learn.words.learn.english.simple.activity.UpgradeConfirmListener;

public final class RewardDialog extends androidx.appcompat.app.AlertDialog {
    public RewardCallback rewardListener;
    public final int score;

    public interface RewardCallback {
    }

    public RewardDialog(Context context, int score) {
        super(context, 0);
        this.score = score;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView scoreView = (TextView) findViewById(R.id.score_view);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.score);
        // Building a String keeps setText on the CharSequence overload; passing the int would
        // treat the score as a resource id.
        scoreView.setText(sb.toString());
        ((TextView) findViewById(R.id.reward_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RewardDialog.this.rewardListener != null) {
                    // The listener must be an UpgradeConfirmListener. Any other
                    // RewardCallback throws ClassCastException here.
                    UpgradeConfirmListener confirmListener = (UpgradeConfirmListener) RewardDialog.this.rewardListener;
                    // The update runs off the main thread, and the dialog is dismissed without
                    // waiting for it to finish.
                    new Thread(new GoldUpdateRunnable(confirmListener)).start();
                    RewardDialog.this.dismiss();
                }
            }
        });
    }
}
