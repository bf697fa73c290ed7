/*
 * Binds NoticeBean records to notice rows with an icon, an optional pinned marker, a title and
 * content. Rows are reused through a holder kept in the view tag. Each bind resets the icon, the
 * marker's visibility and both texts, so a recycled row shows only the current notice.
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

import bean.NoticeBean;

import java.util.List;

/**
 * 重写适配器
 */

public class NoticeAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<NoticeBean> notices;

    public NoticeAdapter(Context context, List<NoticeBean> notices) {
        this.inflater = LayoutInflater.from(context);
        this.notices = notices;
    }

    @Override public int getCount() {
        return notices.size();
    }

    @Override public Object getItem(int position) {
        // Returns the NoticeBean itself, so item click handlers can cast it back.
        return notices.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        NoticeHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notice_item, parent, false);
            holder = new NoticeHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.notice_img);
            holder.topFlag = (ImageView) convertView.findViewById(R.id.top_flag);
            holder.title = (TextView) convertView.findViewById(R.id.title_str);
            holder.content = (TextView) convertView.findViewById(R.id.notice_content);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }
        NoticeBean data = notices.get(position);

        // The left icon is the same read-state image for every notice; no NoticeBean field changes
        // it.
        holder.image.setBackgroundResource(R.mipmap.notice_read);

        // The marker needs an exact match with "置顶"; any other topFlag text hides it.
        if (data.topFlag.equals("置顶")) {
            holder.topFlag.setBackgroundResource(R.mipmap.top_img);
            // 复用的条目可能已被隐藏
            holder.topFlag.setVisibility(View.VISIBLE);
        } else {
            holder.topFlag.setVisibility(View.GONE);
        }
        holder.title.setText(data.title);
        // Both texts are set on every bind, replacing whatever a recycled row last showed.
        holder.content.setText(data.content);

        return convertView;
    }

    private class NoticeHolder {
        public ImageView image;

        public ImageView topFlag;

        public TextView title;

        public TextView content;
    }
}
