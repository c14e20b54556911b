/*
 * Clickable span that opens HelpActivity on the terms page by calling PrivacyLinkSpan.openHelp
 * with 206, so both links share one launch and error-handling path.
 */
package span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "Terms" link of the terms notice: opens the terms of service in HelpActivity
 * (switch_webview_select 206).
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final View owner;

    public TermsLinkSpan(View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        PrivacyLinkSpan.openHelp(owner, 206);
    }
}
