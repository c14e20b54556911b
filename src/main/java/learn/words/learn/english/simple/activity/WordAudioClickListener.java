/*
 * Plays the pronunciation of one library word and animates its speaker icon. The adapter's
 * lastPlayingView field lets only one icon be animated at a time. A cached mp3 under files/music
 * is preferred over the remote dictionary voice URL. The activity's shared MediaPlayer is stopped
 * and reset before each new source, and it starts playing through AutoStartPlayerListener once it
 * is prepared.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import java.io.File;
import java.io.IOException;

import app.listeners.AutoStartPlayerListener;
import network.ServerSetting;
import learn.words.learn.english.simple.R;

public final class WordAudioClickListener implements View.OnClickListener {

    public final MyLibraryActivity.WordListAdapter adapter;
    public final MyLibraryActivity.WordListAdapter.WordViewHolder holder;
    public final int position;

    public WordAudioClickListener(int i, MyLibraryActivity.WordListAdapter.WordViewHolder wordViewHolder, MyLibraryActivity.WordListAdapter wordListAdapter) {
        this.adapter = wordListAdapter;
        this.holder = wordViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // reset
        if (adapter.lastPlayingView != null) {
            adapter.lastPlayingView.setBackgroundResource(R.drawable.ic_sound_idle);
        }

        // update last Playing
        adapter.lastPlayingView = v;

        //start anim
        View view1 = holder.speakButton;
        view1.setBackgroundResource(R.drawable.anim_sound_playing);
        ((AnimationDrawable) view1.getBackground()).start();

        String word = adapter.activity.wordBooks.get(position).getWord();
        if (word.contains(" ")) {
            // Spaces become '+' so the word can sit in the URL query. The same form is used for
            // the cache file name, so "ice cream" is looked up as ice+cream.mp3.
            word = word.replace(" ", "+");
        }
        // The pronunciationType setting chooses the accent, and the word is sent as the audio
        // parameter.
        String url = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + adapter.activity.pronunciationType + "&audio=" + word + "&le=en");
        File list = new File(adapter.activity.getFilesDir().getAbsolutePath() + File.separator + "music/" + word + ".mp3");
        if (list.isFile()) {
            url = list.getAbsolutePath();
        }

        if (adapter.activity.mediaPlayer.isPlaying()) {
            adapter.activity.mediaPlayer.stop();
        }
        try {
            // reset() puts the player back in its idle state, which setDataSource needs before a
            // new source can be set.
            adapter.activity.mediaPlayer.reset();
            adapter.activity.mediaPlayer.setDataSource(url);
            adapter.activity.mediaPlayer.prepareAsync();
            adapter.activity.mediaPlayer.setOnPreparedListener(new AutoStartPlayerListener());

        } catch (IOException e) {
            e.printStackTrace();
            // The cached file is deleted when setting the source fails, so the next tap falls back
            // to the remote URL.
            if (list.isFile()) {
                list.delete();
            }
        }
    }
}
