/*
 * Binds a list of MessageInfo entries to list rows, using a client layout for source 0 and a
 * server layout for any other source. Rows are recycled through a ViewHolder kept in each view's
 * tag, which also records the source the row was built for. Only source 1 entries get text colours
 * and a background chosen by their read flag. The adapter reads the caller's list itself, so
 * changes made elsewhere show after notifyDataSetChanged.
 */
package app.feedback.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.about.R;
import com.jalrodex.about.feedback.user.MessageInfo;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Holds the caller's list itself, not a copy, so later changes to it show on the next redraw.
     */
    public final List<MessageInfo> messages;
    public final LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageInfo> list) {
        this.context = context;
        this.messages = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, giving zero rows.
        if (this.messages != null) {
            return this.messages.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only if it was built for the same source; a client row (0)
        // handed back for a server message (1) fails this check and a server row is inflated,
        // since the two layouts differ.
        if (convertView == null || ((ViewHolder) convertView.getTag()).source != this.messages.get(position).getSource()) {
            ViewHolder viewHolder2 = new ViewHolder();
            if (this.messages.get(position).getSource() == 0) {
                viewHolder2.source = this.messages.get(position).getSource();
                convertView = this.inflater.inflate(R.layout.feedback_item_message_client, null);
            } else {
                viewHolder2.source = this.messages.get(position).getSource();
                convertView = this.inflater.inflate(R.layout.feedback_item_message_server, null);
            }
            viewHolder2.text = (TextView) convertView.findViewById(R.id.tv_item_message);
            viewHolder2.time = (TextView) convertView.findViewById(R.id.tv_item_time);
            viewHolder2.background = (LinearLayout) convertView.findViewById(R.id.feedback_message_bg);
            convertView.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(this.messages.get(position).getMessage());
        viewHolder.time.setText(this.messages.get(position).getTime());
        // Only source 1 rows are recoloured; because recycling matches source, a reused server row
        // always has its colours reset here, while client rows keep their layout's colours.
        if (this.messages.get(position).getSource() == 1) {
            if (!this.messages.get(position).isRead()) {
                viewHolder.text.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                viewHolder.time.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                viewHolder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
            } else {
                viewHolder.text.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                viewHolder.time.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                viewHolder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_message_bg));
            }
        }
        return convertView;
    }

    /**
     * Caches the three child views so rebinding skips findViewById, plus the source the row was
     * inflated for.
     */
    public final class ViewHolder {
        public TextView text;
        public TextView time;
        public LinearLayout background;
        public int source;
    }
}
