package app.home;

import app.dialog.WordDetailSheet;

/**
 * Callback that does nothing.
 */
public final class EmptyDoneCallback implements WordDetailSheet.WordDetailCallback {
    /**
     * Used where nothing has to follow the word detail dialog.
     */
    @Override
    public final void onComplete() {
        // no-op
    }
}
