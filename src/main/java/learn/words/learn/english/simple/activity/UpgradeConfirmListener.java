/*
 * Reward callback holding the StoreActivity, which sets it on its upgrade RewardDialog.
 */
package learn.words.learn.english.simple.activity;

import app.dialog.RewardDialog;

public final class UpgradeConfirmListener implements RewardDialog.RewardCallback {
    public final StoreActivity activity;

    public UpgradeConfirmListener(StoreActivity activity) {
        this.activity = activity;
    }

}
