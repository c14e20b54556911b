/*
 * Plays the pronunciation of a root-list word when its speak button is clicked. It uses a cached
 * mp3 under the app's files directory when one exists and a remote dictionary voice URL otherwise.
 * The adapter's selectedView remembers the animating button, so the previous button's background
 * can be reset when playback is cut short. The activity's single MediaPlayer is stopped, reset and
 * prepared asynchronously on each click.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import app.listeners.AutoStartPreparedListener;
import app.prefs.AudioFocusHelper;

import java.io.File;
import java.io.IOException;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.RootWordListBean;
import network.ServerSetting;

        public final class RootWordAudioClickListener implements View.OnClickListener {
            public final RootWordActivity.RootWordAdapter activity;
            public final RootWordActivity.RootWordAdapter.RootWordHolder viewHolder;
            public final RootWordListBean.DataEntity entity;

            public RootWordAudioClickListener(RootWordActivity.RootWordAdapter activity, RootWordActivity.RootWordAdapter.RootWordHolder viewHolder, RootWordListBean.DataEntity entity) {
                this.activity = activity;
                this.viewHolder = viewHolder;
                this.entity = entity;
            }

            @Override
            public void onClick(View p1) {
                // The previous button is reset only while the player is still playing.
                if (activity.activity.player.isPlaying()) {
                    activity.selectedView.setBackgroundResource(R.drawable.itemlight1);
                }
                activity.selectedView = viewHolder.speakButton;
                String word = entity.getWord();
                RootWordActivity rootWordActivity = activity.activity;
                // Spaces become '+' for the query string, so "take off" becomes "take+off"; the
                // cached file name below uses this replaced form too.
                if (word.contains(" ")) {
                    word = word.replace(" ", "+");
                }
                String url = ServerSetting.url("http://dict.youdao.com/dictvoice?audio=" + word + "&le=en");
                // 本地已缓存的发音文件优先
                File file = new File(rootWordActivity.getFilesDir().getAbsolutePath() + File.separator + "music/" + word + ".mp3");
                if (file.isFile()) {
                    url = file.getAbsolutePath();
                }
                MediaPlayer player = rootWordActivity.player;
                if (player.isPlaying()) {
                    player.stop();
                }
                try {
                    // reset must come before setDataSource, because MediaPlayer accepts a new
                    // source only in its idle state.
                    player.reset();
                    player.setDataSource(url);
                    player.prepareAsync();
                    player.setOnPreparedListener(new AutoStartPreparedListener());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AudioFocusHelper.requestFocusIfPlaying(rootWordActivity);
                // The cast below requires itemlight_playing to be an AnimationDrawable; otherwise
                // it throws ClassCastException.
                viewHolder.speakButton.setBackgroundResource(R.drawable.itemlight_playing);
                ((AnimationDrawable) viewHolder.speakButton.getBackground()).start();
            }
        }
