/*
 * Reacts to the auto-play switch in LearnActivity, and does nothing while nextWordLayout is
 * visible. Turning it on starts auto play, closes the translation drawer, swaps the icon and keeps
 * the screen awake. Turning it off stops the media player, clears the list highlight, rereads the
 * word-audio preference and shows the start layout again.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;

public final class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public AutoPlayCheckListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch itself still changes state here; only the side effects below are skipped.
        if (activity.nextWordLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isChecked) {
            activity.startAutoPlay();
            activity.drawerLayout.closeDrawer(activity.translationLayout);
            Glide.with(activity).load(R.drawable.ic_auto_play_on).into(activity.autoPlayIcon);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.mediaPlayer.stop();
            if (activity.wordListAdapter != null) {
                activity.wordListAdapter.resetCurrentHighlight();
            }
            // Reread from preferences, with true as the default when the key is absent.
            activity.wordAudioAutoPlay = DianduPrefs.getBoolean2(activity, "WORD_AUDIO_PLAY_AUTO", true);
            activity.autoPlaying = false;
            activity.startLayout.setVisibility(View.VISIBLE);
            activity.practiceLayout.setVisibility(View.GONE);
            // Undoes the keep-screen-on flag that the checked branch adds.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
