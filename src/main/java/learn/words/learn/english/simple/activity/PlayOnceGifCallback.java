package learn.words.learn.english.simple.activity;

import gif.ProgressState;
import request.LoadCallback;

public final class PlayOnceGifCallback implements LoadCallback<ProgressState> {
    @Override
    public final void b() {
    }

    @Override
    public final void a(Object resource) {
        // One loop, so the result GIF plays once.
        ProgressState state = (ProgressState) resource;
        state.loopCount = 1;
    }
}
