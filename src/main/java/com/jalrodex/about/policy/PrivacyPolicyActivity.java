/*
 * Builds the screen in code on every onCreate. A WebView showing the page sits above a full-width
 * button whose click goes to PrivacyPolicyCloseListener.
 */
package com.jalrodex.about.policy;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.policy.PrivacyPolicyCloseListener;

/**
 * Shows the bundled privacy policy (assets/privacy.html, the page HelpActivity shows for 205) with
 * a close button below it. The module ships no layout for it, so the views are built here.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        WebView webView = new WebView(this);
        // The android_asset path reads the page from the app's own assets, so no network is
        // needed.
        webView.loadUrl("file:///android_asset/privacy.html");
        // A height of 0 with weight 1 gives the WebView all the height the button leaves free.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new PrivacyPolicyCloseListener(this));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
