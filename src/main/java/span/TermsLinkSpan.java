package span;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.utils.privacy.HelpActivity;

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
        Context context = owner.getContext();
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("switch_webview_select", 206);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
