/*
 * Saves the slide-down search switch state under "SLIDE_DOWN_SEARCH" each time it toggles.
 * SettingsFragment reads the same key to set the switch when its view is created.
 */
package app.home;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;

public final class SlideSearchListener implements CompoundButton.OnCheckedChangeListener{

    public final SettingsFragment settings;

    public SlideSearchListener(SettingsFragment settings) {
        //当使用该类的时候，保存调用这个类的类的实例
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Throws if the fragment is detached, so no write is attempted without a Context.
        settings.requireContext();
        DianduPrefs.putBoolean(settings.getContext(), "SLIDE_DOWN_SEARCH", isChecked);
    }
}
