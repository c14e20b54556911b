/*
 * Holds a WordDetailActivity and acts as the fragment's detail listener. It defines no methods of
 * its own, so it adds no behavior beyond the interface.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.WordDetailActivity;

import app.home.WordDetailFragment;

// @see app.home.WordDetailFragment.DetailListener
public final class ReviewDialogAdapter implements WordDetailFragment.DetailListener {
    public final WordDetailActivity activity;

    public ReviewDialogAdapter(WordDetailActivity activity) {
        this.activity = activity;
    }
}
