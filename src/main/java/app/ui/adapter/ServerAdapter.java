/*
 * List adapter for service items. Each row shows an image loaded with Glide, the item's name and
 * introduce text, a buy button, and a clickable main layout. Every bind attaches a new
 * BuyClickListener to the button and a new DetailClickListener to the layout, both carrying the
 * row's position. The listeners read the item back from items and use context to start activities.
 * BuyClickListener also writes the intent it builds into the shared intent field.
 */
package app.ui.adapter;

import bean.ServerItem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbeza.hyq.R;

import java.util.List;

public class ServerAdapter extends BaseAdapter {
    public Context context;
    class ServerViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView contentView;
        public Button buyButton;
        public RelativeLayout layout;
    }
    public List<ServerItem> items;
    /**
     * Written only by BuyClickListener, just before it starts the activity, so it holds the most
     * recently built buy intent.
     */
    public Intent intent;

    public ServerAdapter(Context context, List<ServerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null; the adapter reads it directly in getCount and getView.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerViewHolder holder;

        if (convertView == null) {
            // 导入布局
            convertView = LayoutInflater.from(context).inflate(R.layout.server_show_listview_litem, parent, false);
            // 初始化布局组件
            holder = new ServerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.product_content);
            holder.buyButton = (Button) convertView.findViewById(R.id.buy_server_btn);
            // The whole-row container, whose click opens the detail screen.
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
            // 把holder设置给convertView作为一个tag
            convertView.setTag(holder);
        } else {
            // 把convertView里的tag取出来，赋值给holder
            holder = (ServerViewHolder) convertView.getTag();
        }

        // 设置数据显示
        holder.nameView.setText(items.get(position).name);
        // Both text fields are set again on every bind, so a reused row never shows a previous
        // item's text.
        holder.contentView.setText(items.get(position).introduce);

        // 3.将获取的图片展示在界面上
        String url = items.get(position).webImgPath + items.get(position).publicityPhoto;
        // The URL is webImgPath joined directly to publicityPhoto. unloadphoto_img stands in while
        // the image loads and when loading fails.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img)
                .into(holder.imageView);

        // New listeners on each bind carry the current position, so a reused row's clicks act on
        // the item it now displays.
        holder.buyButton.setOnClickListener(new BuyClickListener(this, position));
        holder.layout.setOnClickListener(new DetailClickListener(this, position));

        return convertView;
    }
}
