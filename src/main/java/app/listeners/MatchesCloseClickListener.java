/*
 * Finishes MatchesActivity at once when the attached view is clicked, with nothing run before it.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.MatchesActivity;

public final class MatchesCloseClickListener implements View.OnClickListener {
    public final MatchesActivity activity;
    public MatchesCloseClickListener(MatchesActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
