/*
 * Reacts, on the thread of the Looper this Handler is bound to, to three message codes by changing
 * FeedBackClientActivity's public fields directly. Code 100 turns inputText into a new MessageInfo
 * at the head of messages, clears the content_cache entry and resets the input and image controls.
 * Code 200 stores inputText in content_cache instead. Code 300 appends the history that
 * FeedBackLoadThread left in pendingText. Each branch that changes messages ends with
 * notifyDataSetChanged so the list redraws from the changed data.
 */
package app.feedback.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.about.R;
import com.jalrodex.about.feedback.FeedBackClientActivity;
import com.jalrodex.about.feedback.user.MessageInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.ChatHistory;
import util.ToastUtils;

public final class FeedBackClientHandler extends Handler {
    public final FeedBackClientActivity activity;

    public FeedBackClientHandler(FeedBackClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            case 100:
                this.activity.sendingDialog.cancel();
                this.activity.typeGroup.clearCheck();

                ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), Toast.LENGTH_SHORT).show();
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                this.activity.latestMessage = new MessageInfo();
                this.activity.latestMessage.setTime(simpleDateFormat.format(new Date()));
                this.activity.latestMessage.setMessage(this.activity.inputText);
                // Source 0 is the value MessageAdapter draws with the client row layout and never
                // recolours.
                this.activity.latestMessage.setSource(0);
                this.activity.latestMessage.setRead(true);
                // Index 0 puts the newest sent message first, while history from code 300 is
                // appended at the end, so a sent message stays above any loaded history.
                this.activity.messages.add(0, this.activity.latestMessage);
                // Clearing the cache here after success, and storing inputText in code 200 after
                // failure, leaves content_cache holding only text that did not go out.
                this.activity.cacheEditor.putString("content_cache", "");
                this.activity.cacheEditor.commit();

                this.activity.messageInput.setText("");
                this.activity.addImageText.setText(this.activity.getResources().getString(R.string.feedback_add_image));
                this.activity.imageDeleteView.setVisibility(View.GONE);
                this.activity.addImageView.setVisibility(View.VISIBLE);
                this.activity.addImageLayout.setClickable(true);

                this.activity.adapter.notifyDataSetChanged();
                break;

            case 200:
                this.activity.sendingDialog.cancel();

                ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
                this.activity.cacheEditor.putString("content_cache", this.activity.inputText);
                this.activity.cacheEditor.commit();
                break;
            case 300:
                // A null or empty pendingText skips parsing, so an empty history file adds nothing
                // and only the refresh runs.
                if (this.activity.pendingText != null && !this.activity.pendingText.equals("")) {
                    List parse = ChatHistory.parseMessages(this.activity.pendingText);
                    this.activity.messages.addAll(parse);
                }
                Log.i("MainActivity", "加载结束");
                this.activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(message);
    }
}
