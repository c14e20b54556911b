package app.home;

import callback.LoadCallback;
import progress.ProgressState;

public final class ResetIndexCallbackE implements LoadCallback<ProgressState> {
    /**
     * Sets the index to 1 whatever its previous value was.
     */
    @Override
    public final void setIndex(Object target) {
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
