package app.home;

import app.dialog.WordDetailSheet;

/**
 * Runs the fragment's check handling unless it is already checking.
 */
public final class DeferredLoadCallback implements WordDetailSheet.WordDetailCallback {
    public final WordExerciseFragment owner;

    public DeferredLoadCallback(WordExerciseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // Skips the call while a check is already running, so it is not handled twice.
        if (!owner.checking) {
            owner.handleCheckButton();
        }
    }
}
