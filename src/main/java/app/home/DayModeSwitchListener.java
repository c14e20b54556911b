/*
 * Handles the switch that takes the word list out of day mode. Turning it off saves false under
 * WORD_LIST_BY_DAY, opens the word list again for the same book with no transition, and finishes
 * the current screen. Turning it on does nothing here.
 */
package app.home;

import android.widget.CompoundButton;

import learn.words.learn.english.simple.activity.WordListActivity;
import app.prefs.DianduPrefs;

    public final class DayModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
        public final WordPlanFragment host;

        public DayModeSwitchListener(WordPlanFragment host) {
            this.host = host;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                DianduPrefs.putBoolean(host.getContext(), "WORD_LIST_BY_DAY", isChecked);
                // The preference is saved even when the fragment is detached, but the relaunch is
                // skipped. The cast below requires the host to live in a WordListActivity.
                if (host.getActivity() != null) {
                    WordListActivity.start(host.getContext(), host.bookId);
                    host.getActivity().overridePendingTransition(0, 0);
                    ((WordListActivity) host.getActivity()).finish();
                }
            }
        }
    }
