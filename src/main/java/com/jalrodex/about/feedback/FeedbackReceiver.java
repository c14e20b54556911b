/*
 * Receives the update broadcast, parses its "data" payload into chat messages and puts them at the
 * top of the activity's shared message list. It then saves the newest message timestamp in the
 * activity's preferences and asks the list adapter to redraw. It works directly on the activity's
 * public fields, so it must be registered only after onCreate has set them up.
 */
package com.jalrodex.about.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrodex.about.feedback.user.MessageInfo;

import java.util.ArrayList;

import util.ChatHistory;

public class FeedbackReceiver extends BroadcastReceiver {
    private final MainActivity owner;

    public FeedbackReceiver(final MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (TextUtils.equals(intent.getAction(), com.jalrodex.about.feedback.GetFeedBackService.ACTION_UPDATE)) {
            String data = intent.getStringExtra("data");
            // A missing or empty payload is ignored, so nothing is added, no timestamp is written
            // and the list is not redrawn.
            if(data != null && !data.equals("")){
                MainActivity activity = owner;
                // Parsed messages go in at index 0, ahead of the ones already held, keeping their
                // parsed order.
                activity.messages.addAll(0, ChatHistory.parseMessages(data));
                if (!activity.messages.isEmpty()) {
                    long time = 0;

                    // The scan covers the whole list, not just the new messages, so the stored
                    // value is the largest timestamp seen so far; with times 5, 9 and 7 it saves
                    // 9.
                    for (MessageInfo info : (ArrayList<MessageInfo>) activity.messages) {
                        if (time < info.getTimeLong()) {
                            time = info.getTimeLong();
                        }
                    }

                    // commit writes synchronously, so the value is on disk before the adapter
                    // refresh below.
                    activity.preferencesEditor.putLong("time", time).commit();
                }
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }
}
