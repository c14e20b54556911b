/*
 * Credits the pending upgrade reward. On the calling thread it adds upgradeMoney to the user's
 * gold and saves userInfo through userInfoDao. Then, on the UI thread, it shows the new total,
 * zeroes upgradeMoney, stores that zero under "GRADE_UPGRADE_MONEY" and turns the upgrade button
 * gray.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.R;

import app.prefs.DianduPrefs;

public final class GoldUpdateRunnable implements Runnable {
                public final UpgradeConfirmListener task;

                public GoldUpdateRunnable(UpgradeConfirmListener task) {
                    this.task = task;
                }

                @Override
                public final void run() {
                    // Example: gold 120 with upgradeMoney 30 becomes 150, and it is saved before
                    // the UI shows it.
                    task.activity.userInfo.setGold(task.activity.userInfo.getGold() + task.activity.upgradeMoney);
                    task.activity.userInfoDao.upData(task.activity.userInfo);
                    task.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            task.activity.userNameText.setText(String.valueOf(task.activity.userInfo.getGold()));
                            // Clearing both the field and the stored preference means a later run
                            // adds 0 until upgradeMoney is set again.
                            task.activity.upgradeMoney = 0;
                            DianduPrefs.putInt(task.activity.upgradeMoney, task.activity, "GRADE_UPGRADE_MONEY");
                            task.activity.upgradeButton.setBackgroundResource(R.drawable.layer_list_bg_gray);
                        }
                    });
                }
            }
