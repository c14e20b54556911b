package app.home;

import app.dialog.WordDetailDialog;

/**
 * Callback that does nothing.
 */
public final class EmptyDoneCallback implements WordDetailDialog.WordDetailCallback {
    /**
     * Used where nothing has to follow the word detail dialog.
     */
    @Override
    public final void onComplete() {
        // no-op
    }
}
