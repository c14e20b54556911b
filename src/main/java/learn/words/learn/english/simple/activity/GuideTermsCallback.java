package learn.words.learn.english.simple.activity;

import com.utils.privacy.LauncherLoadingTermsView;

/**
 * Callback for the welcome terms view
 */
public final class GuideTermsCallback implements LauncherLoadingTermsView.TermsCallback {
}
