package learn.words.learn.english.simple.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

import loader.LoadCallback;

public final class ImageLoadCallback implements LoadCallback<Drawable> {
    public final File file;
    public final LearnActivity.WordListAdapter.WordViewHolder holder;

    public ImageLoadCallback(File file, LearnActivity.WordListAdapter.WordViewHolder holder) {
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onSuccess(@NonNull Drawable drawable) {

    }

    /**
     * On failure the file is deleted and the row's image hidden; success needs no work here.
     */
    @Override
    public void onError() {
        file.delete();
        holder.wordImage.setVisibility(View.GONE);
    }
}
