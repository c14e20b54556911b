/*
 * Same three-code handling as FeedBackClientHandler, but for MainActivity's fields. Code 100 wraps
 * content in a new read MessageInfo at the top of messages and clears the cached draft and the
 * image controls. Code 200 only closes the dialog, shows the failure toast and saves content as
 * the draft. Code 300 appends history parsed from lastText, which MainLoadThread fills before
 * sending it. messageAdapter is refreshed after every change to messages.
 */
package app.feedback.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.about.R;
import com.jalrodex.about.feedback.MainActivity;
import com.jalrodex.about.feedback.user.MessageInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.ChatHistory;
import util.ToastUtils;

public final class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            case 100:
                this.activity.progressDialog.cancel();
                this.activity.issueTypeGroup.clearCheck();

                ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), Toast.LENGTH_SHORT).show();
                DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                this.activity.latestMessage = new MessageInfo();
                this.activity.latestMessage.setTime(simpleDateFormat2.format(new Date()));
                this.activity.latestMessage.setMessage(this.activity.content);
                this.activity.latestMessage.setSource(0);
                this.activity.latestMessage.setRead(true);
                // Adding at index 0 keeps the just-sent message above history that code 300
                // appends at the end.
                this.activity.messages.add(0, this.activity.latestMessage);
                // The draft cache is emptied only on success; code 200 writes content back so the
                // text survives a failed send.
                this.activity.preferencesEditor.putString("content_cache", "");
                this.activity.preferencesEditor.commit();

                this.activity.messageInput.setText("");
                this.activity.addImageText.setText(this.activity.getResources().getString(R.string.feedback_add_image));
                this.activity.deleteImageView.setVisibility(View.GONE);
                this.activity.screenshotView.setVisibility(View.VISIBLE);
                this.activity.addImageLayout.setClickable(true);

                this.activity.messageAdapter.notifyDataSetChanged();
                break;

            case 200:
                this.activity.progressDialog.cancel();

                ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
                this.activity.preferencesEditor.putString("content_cache", this.activity.content);
                this.activity.preferencesEditor.commit();
                break;

            case 300:
                // Parsing is skipped for a null or empty lastText, so an empty history adds no
                // entries.
                if (this.activity.lastText != null && !this.activity.lastText.equals("")) {
                    List parse = ChatHistory.parseMessages(this.activity.lastText);
                    this.activity.messages.addAll(parse);
                }
                Log.i("MainActivity", "加载结束");
                this.activity.messageAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(message);
    }
}
