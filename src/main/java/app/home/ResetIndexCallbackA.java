package app.home;

import callback.LoadCallback;
import progress.ProgressState;

/**
 * Sets the index of the given state to 1.
 */
public final class ResetIndexCallbackA implements LoadCallback<ProgressState> {
    /**
     * Ignores the state's previous value and always writes 1.
     */
    @Override
    public final void setIndex(Object target) {
        // Throws ClassCastException if the target is not a ProgressState.
        ProgressState state = (ProgressState) target;
        state.index = 1;
    }

    /**
     * Nothing to do when loading finishes.
     */
    @Override
    public final void onFinish() {

    }
}
