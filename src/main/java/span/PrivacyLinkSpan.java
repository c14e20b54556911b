/*
 * A clickable span that opens HelpActivity on the privacy page; TermsLinkSpan reuses openHelp with
 * the terms page number. The launch uses the owner view passed to the constructor, not the widget
 * the click arrives on, and takes only its context.
 */
package span;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.utils.privacy.HelpActivity;

/**
 * The "Privacy" link of the terms notice: opens the privacy policy in HelpActivity
 * (switch_webview_select 205).
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final View owner;

    public PrivacyLinkSpan(View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        openHelp(owner, 205);
    }

    /** Opens HelpActivity on the given page (205 privacy, 206 terms) from the owner's context. */
    static void openHelp(View owner, int page) {
        Context context = owner.getContext();
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("switch_webview_select", page);
        // NEW_TASK lets the start succeed even when the owner's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A launch failure, such as no matching activity, is printed and the click does
            // nothing.
            e.printStackTrace();
        }
    }
}
