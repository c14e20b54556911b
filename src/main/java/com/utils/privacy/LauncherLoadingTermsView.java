/*
 * Builds the first-run terms notice. After inflation it fills the detail text from the native_show
 * string formatted with the app name and turns the words "Terms" and "Privacy" into tinted,
 * underlined link spans. The go button gets a TermsAcceptListener, which hides this view, shows
 * brotherView and records that the notice was accepted. setBrother hides that sibling until then,
 * and a no-op click listener on the root consumes taps so they do not reach views behind the
 * notice.
 */
package com.utils.privacy;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import span.PrivacyLinkSpan;
import span.TermsLinkSpan;

public class LauncherLoadingTermsView extends RelativeLayout {

    public TextView detailView;

    public View goView;

    /**
     * Read by TermsAcceptListener when the go button is pressed.
     */
    public TermsCallback callback;

    /**
     * Sibling kept hidden while the notice shows and made visible on acceptance.
     */
    public View brotherView;

    public static final int NO_FLAG = 0;

    // Display mode of the notice; only the default is used, and callers read it before showing it.
    public static int mode = NO_FLAG;

    public interface TermsCallback {
    }

    public LauncherLoadingTermsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.terms_logo);
        goView = findViewById(R.id.terms_go);
        goView.setScaleX(0.9f);
        goView.setScaleY(0.9f);
        TextView titleView = findViewById(R.id.terms_title);
        detailView = findViewById(R.id.terms_detail);
        detailView.setText(getResources().getString(R.string.native_show, getResources().getString(R.string.app_name)));
        // Any click listener makes the view clickable, so taps on the notice are consumed here.
        setOnClickListener(new NoOpClickListener());
        goView.setOnClickListener(new TermsAcceptListener(this));
        Context context = getContext();
        String terms = context.getResources().getString(R.string.native_show, getResources().getString(R.string.app_name));
        // Make "Terms" and "Privacy" in the text clickable, tinted and underlined
        SpannableStringBuilder builder = new SpannableStringBuilder(terms);
        // The formatted text must contain "Terms"; otherwise indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException.
        int termsStart = terms.indexOf("Terms");
        int termsEnd = termsStart + "Terms".length();
        builder.setSpan(new TermsLinkSpan(this), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0x80666666), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same rule holds for "Privacy", located by its first occurrence in the text.
        int privacyStart = terms.indexOf("Privacy");
        int privacyEnd = privacyStart + "Privacy".length();
        builder.setSpan(new PrivacyLinkSpan(this), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0x80666666), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the text view pass taps to the clickable spans set above.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setText(builder);
    }

    /**
     * Hides the given view right away; null is accepted and simply stored.
     */
    public void setBrother(View view) {
        brotherView = view;
        if (brotherView != null) {
            brotherView.setVisibility(View.GONE);
        }
    }

    public void setCallback(TermsCallback callback) {
        this.callback = callback;
    }

}
