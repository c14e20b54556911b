/*
 * Background load for the settings screen. It fetches the user record by the session nickname and
 * fills the level-to-icon table. It then signals the fragment's handler to draw both.
 */
package app.home;

import app.prefs.UserSession;
import learn.words.learn.english.simple.R;

public final class LoadUserRunnable implements Runnable {

    public final SettingsFragment fragment;

    public LoadUserRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.userInfo = fragment.userInfoDao.getDataByName(UserSession.getNickName(fragment.getContext()));
        // The array index equals the user level, from 0 to 9; the handler shows an icon only for
        // levels below the array length of 10.
        fragment.levelIcons[0] = R.drawable.ic_worker;
        fragment.levelIcons[1] = R.drawable.ic_student;
        fragment.levelIcons[2] = R.drawable.ic_manager;
        fragment.levelIcons[3] = R.drawable.ic_staff;
        fragment.levelIcons[4] = R.drawable.ic_restaurant;
        fragment.levelIcons[5] = R.drawable.ic_farmer;
        fragment.levelIcons[6] = R.drawable.ic_chemistry;
        fragment.levelIcons[7] = R.drawable.ic_police;
        fragment.levelIcons[8] = R.drawable.ic_phrenology;
        fragment.levelIcons[9] = R.drawable.ic_detective;
        // Sent last, so the handler sees both userInfo and the icon table already set.
        fragment.handler.sendEmptyMessage(0);
    }
    
}
