/*
 * Shows a bundled HTML page, either the privacy policy or the terms, in a WebView with a toolbar
 * laid over the top of the content. Intent extras choose whether the title bar is dropped (100)
 * and which page loads (205 privacy, 206 terms). The WebViewClient shows a spinner while pages
 * load in default cache mode, and on an error switches to cache-first mode and reloads the failing
 * address once. The back key walks the WebView history before it closes the screen.
 */
package com.utils.privacy;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

/**
 * 展示webview activity
 */
public class HelpActivity extends AppCompatActivity {

    public Toolbar mToolbar;
    public ProgressDialog progressDialog;
    /**
     * Set in onCreate and cleared in onDestroy after the WebView is destroyed.
     */
    public WebView webView = null;
    public static final int NO_FLAG = 0;
    // Index of the first help page; read by callers before they open this screen.
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Default 101 keeps the title; 100 requests Window.FEATURE_NO_TITLE, which must happen
        // before super.onCreate and setContentView.
        int titleType = getIntent().getIntExtra("show_or_hide_title", 101);
        switch (titleType) {
            case 100:
                this.requestWindowFeature(1);
                break;
            case 101:
                break;
            default:
                break;
        }
        super.onCreate(savedInstanceState);
        // The page goes in first: setContentView empties the content frame, so the toolbar is
        // added over it afterwards.
        setContentView(R.layout.help_view);
        LayoutInflater inflate = LayoutInflater.from(this);
        // The decor is passed only to give the layout proper parameters; false keeps the view
        // detached until addContentView.
        View contentView = inflate.inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams mLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 48 is Gravity.TOP, pinning the toolbar to the top of the content frame.
        mLP.gravity = 48;
        addContentView(contentView, mLP);
        mToolbar = findViewById(R.id.toolbar);
        // Shifts the page down by the toolbar height so the toolbar does not cover its top.
        changeContentView(mToolbar, contentView);
        setSupportActionBar(mToolbar);
        webView = findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        // Defaults to 205, the privacy page; any value other than 205 or 206 leaves url null and
        // the title unchanged.
        int webtype = getIntent().getIntExtra("switch_webview_select", 205);
        String url = null;
        switch (webtype) {
            case 205:
                // Privacy Policy webview
                setTitle(R.string.pref_privacy_policy);
                // Both branches load the same asset, so the locale check does not change the page.
                if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                    url = "file:///android_asset/privacy.html";
                } else {
                    url = "file:///android_asset/privacy.html";
                }
                break;
            case 206:
                // Terms of Service webview
                setTitle(R.string.pref_terms_of_service);
                if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                    url = "file:///android_asset/terms.html";
                } else {
                    url = "file:///android_asset/terms.html";
                }
                break;
            default:
                break;
        }
        webView.loadUrl(url);
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // -1 is WebSettings.LOAD_DEFAULT, so the spinner appears only before the error retry
            // changes the mode; the dialog is created once and then reused.
            if (webView.getSettings().getCacheMode() == -1) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(HelpActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("loading…");
                    progressDialog.setCancelable(true);
                }
                progressDialog.show();
            }
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String failingUrl) {
            // After the switch the mode is no longer -1, so a second error does not trigger
            // another reload.
            if (webView.getSettings().getCacheMode() == -1) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // In this callback signature, failingUrl is the failing URL.
                webView.loadUrl(failingUrl);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys, or back with no history, go to the default
        // handling.
        if (i != 4 || !webView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        webView.goBack();
        return true;
    }

    // Push the first child of the content's parent down by the toolbar height
    private void changeContentView(Toolbar toolbar, View contentView) {
        // The minimum height is used because the toolbar has not been measured yet during
        // onCreate.
        int minimumHeight = toolbar.getMinimumHeight();
        // The parent is the content frame, whose first child is the help_view root added by
        // setContentView; only margin-type parameters are adjusted.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        View childAt = viewGroup.getChildAt(0);
        if (childAt != null) {
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin += minimumHeight;
                childAt.setLayoutParams(layoutParams);
            }
        }
    }
}
