package learn.words.learn.english.simple.activity;

import gif.ProgressState;
import request.LoadCallback;

public final class PlayOnceGifCallbackAlt implements LoadCallback<ProgressState> {
    @Override
    public final void b() {
    }

    @Override
    public final void a(Object resource) {
        // Same as PlayOnceGifCallback; this one is for the wrong-answer GIF.
        ProgressState state = (ProgressState) resource;
        state.loopCount = 1;
    }
}
