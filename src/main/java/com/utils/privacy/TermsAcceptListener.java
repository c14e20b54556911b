/*
 * Handles acceptance on the terms view: it hides the view, reveals brotherView when one is set,
 * and stores IsFirstRunWelcome as false in the default shared preferences.
 */
package com.utils.privacy;

import android.preference.PreferenceManager;
import android.view.View;

public final class TermsAcceptListener implements View.OnClickListener {

    public final LauncherLoadingTermsView termsView;

    public TermsAcceptListener(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public final void onClick(View view) {
        termsView.setVisibility(View.GONE);
        if (termsView.brotherView != null) {
            termsView.brotherView.setVisibility(View.VISIBLE);
        }
        LauncherLoadingTermsView.TermsCallback callback = termsView.callback;
        if (callback != null) {
            callback.getClass();
        }
        // commit writes synchronously on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(termsView.getContext()).edit()
                .putBoolean("IsFirstRunWelcome", false).commit();
    }

}
