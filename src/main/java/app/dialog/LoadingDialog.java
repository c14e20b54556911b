/*
 * Shows either an indeterminate spinner titled with the loading string or a 0–100 progress bar
 * titled with the downloading string. Views are looked up in onCreate, so showProgress and
 * showLoading work only after the dialog has been created; before that, the fields are null.
 */
package app.dialog;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import learn.words.learn.english.simple.R;

public final class LoadingDialog extends androidx.appcompat.app.AlertDialog {
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    public ProgressBar spinner;
    public TextView subtitleView;
    public TextView titleView;

    public LoadingDialog(Context context) {
        super(context, 0);
    }

    /**
     * Determinate mode. Callers then set the bar's progress on the 0..100 scale fixed in onCreate.
     */
    public final void showProgress() {
        this.spinner.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.titleView.setText(getContext().getString(R.string.downloading));
    }

    /**
     * Spinner mode, which also hides the progress layout.
     */
    public final void showLoading() {
        this.progressBar.setVisibility(View.GONE);
        this.spinner.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.GONE);
        this.titleView.setText(getContext().getString(R.string.loading));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(R.id.message);
        this.spinner = (ProgressBar) findViewById(R.id.spinner);
        ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressBar = progressBar2;
        // Progress reads as a percent: setProgress(45) fills 45 of 100.
        progressBar2.setMax(100);
    }
}
