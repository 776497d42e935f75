/*
 * Shows each message's title, content and time, with the raw time passed through
 * NumericStringUtils.formatTime. It adds no click or image handling beyond what BaseAdapter
 * provides.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.model.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter<Message> {

    public MessageAdapter(Context context, List<Message> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, Message message, int position) {
        // All three views are looked up by id in the holder's layout on every bind.
        TextView title = holder.findView(R.id.message_item_title);
        TextView time = holder.findView(R.id.message_item_time);
        TextView content = holder.findView(R.id.message_item_content);
        title.setText(message.title);
        time.setText(NumericStringUtils.formatTime(message.time));
        content.setText(message.content);
    }
}
