package app.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// Span that only underlines its text; clicking it does nothing.
public final class UnderlinedClickSpan extends ClickableSpan {
    @Override
    public final void onClick(View widget) {
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Skips super, so only the underline is drawn, not the link colour.
        ds.setUnderlineText(true);
    }
}
