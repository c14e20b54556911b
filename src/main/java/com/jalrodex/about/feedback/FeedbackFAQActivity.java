/*
 * Shows an FAQ web page in a WebView under a transparent toolbar, with a spinner dialog while a
 * page loads in the default cache mode. The inner WebClient shares the activity's progressDialog:
 * a page start shows it, and a page finish or a load error dismisses it. A load error also
 * switches the WebView to cache-first loading and reloads the failed URL. The back key steps
 * through the WebView history before leaving, and onDestroy releases the WebView.
 */
package com.jalrodex.about.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrodex.about.R;

/**
 * Function：FAQ 页面
 */
@Deprecated
public class FeedbackFAQActivity extends AppCompatActivity {
	/**
	 * Set in onCreate, then destroyed and nulled in onDestroy.
	 */
	public WebView webView = null;
	/**
	 * Created on the first page start and reused afterwards, so every load shares a single dialog.
	 */
	public ProgressDialog progressDialog;
	public final WebClient webClient = new WebClient();

	class WebClient extends WebViewClient {
		@Override
		public final void onPageFinished(WebView webView, String s) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			// Mode -1 is WebSettings.LOAD_DEFAULT; once an error has switched the mode to
			// cache-first, later loads show no spinner.
			if (webView.getSettings().getCacheMode() == -1) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(FeedbackFAQActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("loading…");
					progressDialog.setCancelable(true);
				}
				progressDialog.show();
			}
		}

		@Override
		public final void onReceivedError(WebView webView, int i, String s, String s1) {
			// 加载失败时改为从缓存重新加载
			if (webView.getSettings().getCacheMode() == -1) {
				// Mode 1 is LOAD_CACHE_ELSE_NETWORK; because the mode then no longer equals -1, a
				// second failure does not reload, so the retry happens at most once.
				webView.getSettings().setCacheMode(1);
				webView.loadUrl(s1);
			}

			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback_faq_view);
		Toolbar mToolbar = findViewById(R.id.toolbar);
		getDelegate().setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
			Window window = getWindow();
			try {
				// Clearing the translucent flags and enabling system bar backgrounds lets
				// setStatusBarColor take effect; if these calls throw, the styling is skipped and
				// the toolbar setup continues.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
								  WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} catch (Exception | NoSuchMethodError ignore) {
			}
			actionBar.setTitle("FAQ");
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			actionBar.show();
		}

		webView = findViewById(R.id.feedback_faq_view);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webClient);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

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
		// Key code 4 is KEYCODE_BACK; the key is consumed by going back one page only when the
		// WebView has history, otherwise default handling applies.
		if (i != 4 || !webView.canGoBack()) {
			return super.onKeyDown(i, keyEvent);
		}
		webView.goBack();
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		// The home/up arrow closes the activity, and the item is still passed to the superclass.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
