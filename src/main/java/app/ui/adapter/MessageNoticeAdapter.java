/*
 * Binds MessageInfo records to rows showing a title, content and creation time. When no recycled
 * view is offered, getView inflates a row and caches its three text views in a holder stored in
 * the tag. It then fills the texts from the record at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.hyq.R;

import model.MessageInfo;

import java.util.List;

/**
 * 重写适配器
 */

public class MessageNoticeAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<MessageInfo> messages;

    public MessageNoticeAdapter(Context context, List<MessageInfo> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override public int getCount() {
        return messages.size();
    }

    @Override public Object getItem(int position) {
        // Returns the MessageInfo itself, so click handlers can cast the item back to read its
        // fields.
        return messages.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        MessageNoticeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_notice_item, parent, false);
            holder = new MessageNoticeHolder();
            ImageView image = (ImageView) convertView.findViewById(R.id.notice_img);
            holder.dateView = (TextView) convertView.findViewById(R.id.msg_date);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_str);
            holder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
            convertView.setTag(holder);
        } else {
            holder = (MessageNoticeHolder) convertView.getTag();
        }
        // All three texts are set on every call, so a recycled row never keeps text from the
        // record it showed before.
        MessageInfo data = messages.get(position);
        holder.titleView.setText(data.title);
        holder.contentView.setText(data.content);
        // createTime is shown exactly as stored, with no date formatting here.
        holder.dateView.setText(data.createTime);

        return convertView;
    }

    private class MessageNoticeHolder {
        public TextView dateView;

        public TextView titleView;

        public TextView contentView;
    }
}
