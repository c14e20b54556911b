/*
 * Glide listener for a word's picture in LearnActivity's list: when loading fails, it deletes the
 * image file and hides the picture view.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final File file;
    public final LearnActivity.WordListAdapter.WordViewHolder holder;

    public ImageLoadCallback(File file, LearnActivity.WordListAdapter.WordViewHolder holder) {
        this.file = file;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the drawable on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The result of delete is ignored. Returning false lets Glide go on with its own failure
        // handling after the file is removed and the view is hidden.
        file.delete();
        holder.pictureView.setVisibility(View.GONE);
        return false;
    }
}
