/*
 * Forwards the picker's selected index to the owning WordBookFragment as totalSteps, then has it
 * recompute its progress.
 */
package app.home;

import learn.words.learn.english.simple.view.PickerScrollView;

public final class PickerSelectListener implements PickerScrollView.OnSelectListener {

    public final WordBookFragment owner;

    public PickerSelectListener(WordBookFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int index) {
        final WordBookFragment fragment = this.owner;
        // The raw index is stored as is, so the first picker item gives 0.
        fragment.totalSteps = index;
        WordBookFragment.updateProgress(fragment);
    }
    
}
