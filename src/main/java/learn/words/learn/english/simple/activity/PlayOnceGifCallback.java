/*
 * Glide listener for the correct-answer GIF that limits it to a single loop. When the drawable is
 * ready, its loop count is set to 1. Returning false from both callbacks lets Glide still set the
 * drawable, or handle the failure, itself.
 */
package learn.words.learn.english.simple.activity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PlayOnceGifCallback implements RequestListener<GifDrawable> {
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        GifDrawable state = resource;
        state.setLoopCount(1);
        return false;
    }
}
