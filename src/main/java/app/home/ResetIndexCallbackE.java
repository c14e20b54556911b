package app.home;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ResetIndexCallbackE implements RequestListener<GifDrawable> {
    /**
     * Sets the loop count to 1 whatever its previous value was.
     */
    @Override
    public final boolean onResourceReady(GifDrawable target, Object model, Target<GifDrawable> t, DataSource dataSource, boolean isFirstResource) {
        GifDrawable state = target;
        state.setLoopCount(1);
        // false lets Glide put the GIF into the view as usual.
        return false;
    }

    /**
     * Nothing to do when loading fails.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }
}
