/*
 * Shows a title, a message and up to three buttons (ok, cancel, extra), with the layout chosen by
 * an int type. Every button only forwards to the optional DialogListener; none dismisses the
 * dialog, so the listener has to do that. Title and message must be non-null, because equals is
 * called on them, and an empty string hides its view.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import learn.words.learn.english.simple.R;

public final class MessageDialog extends androidx.appcompat.app.AlertDialog {
    public TextView cancelButton;
    public final String message;
    public TextView confirmButton;
    public TextView extraButton;
    /**
     * This may be null, in which case every button click does nothing.
     */
    public DialogListener listener;
    public TextView messageView;
    /**
     * The layout depends on the type. Type 0 and unlisted values keep all three buttons. Type 1
     * hides cancel. Type 2 hides ok but keeps its space. Type 3 hides extra and relabels cancel
     * and ok.
     */
    public final int type;
    public TextView titleView;
    public final String title;

    public interface DialogListener {
        void onExtra();
        void onConfirm();
        void onCancel();
    }

    public MessageDialog(int type, Context context, String title, String message) {
        super(context, 0);
        this.title = title;
        this.message = message;
        this.type = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.message);
        TextView findViewById = findViewById(R.id.ok_button);
        this.confirmButton = findViewById;
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.this.listener != null) {
                    int iType = MessageDialog.this.type;
                    // Only types 0 and 3 make ok call onConfirm. For type 1, the one-button form,
                    // and for any other value, ok reports onCancel.
                    if (iType == 0 || iType == 3) {
                        MessageDialog.this.listener.onConfirm();
                    } else {
                        MessageDialog.this.listener.onCancel();
                    }
                }
            }
        });
        TextView findViewById2 = findViewById(R.id.cancel_button);
        this.cancelButton = findViewById2;
        findViewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.this.listener != null) {
                    MessageDialog.this.listener.onCancel();
                }
            }
        });
        TextView findViewById3 = findViewById(R.id.extra_button);
        this.extraButton = findViewById3;
        findViewById3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.this.listener != null) {
                    MessageDialog.this.listener.onExtra();
                }
            }
        });
        this.titleView.setText(this.title);
        // An empty title removes the view entirely (GONE), so the message moves up.
        if (this.title.equals("")) {
            this.titleView.setVisibility(View.GONE);
        }
        this.messageView.setText(this.message);
        if (this.message.equals("")) {
            this.messageView.setVisibility(View.GONE);
        }
        // Single-button form: cancel is gone and ok shows the ok string.
        if (this.type == 1) {
            this.cancelButton.setVisibility(View.GONE);
            TextView textView = this.confirmButton;
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.ok));
            sb.append("");
            textView.setText(sb.toString());
        } else if (this.type == 2) {
            // INVISIBLE rather than GONE, so cancel and extra keep their positions.
            this.confirmButton.setVisibility(View.INVISIBLE);
        } else if (this.type == 3) {
            // Two-button form with resource labels; extra is removed.
            this.extraButton.setVisibility(View.GONE);
            TextView textView2 = this.cancelButton;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(getContext().getResources().getString(R.string.cancel));
            sb2.append("");
            textView2.setText(sb2.toString());
            TextView textView3 = this.confirmButton;
            StringBuilder sb3 = new StringBuilder();
            sb3.append(getContext().getString(R.string.ok));
            sb3.append("");
            textView3.setText(sb3.toString());
        }
    }
}
