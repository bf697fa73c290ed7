/*
 * Binds OrderInfo records to order rows with an image, product name, order number, date, a state
 * image and a cancel button. getView reuses rows through a holder in the view tag, styles the
 * button and state image from orderState, and attaches new OpenOrderClickListener and
 * CancelOrderClickListener instances for the row's order. Those listeners reach the context,
 * handler and flag through the static getters, so this adapter links the row views to the Handler
 * supplied by its creator.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;

import model.OrderInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 重写适配器
 */

public class OrderAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<OrderInfo> orders;
    public Context context;
    /**
     * Receives the what 3 messages sent by CancelOrderClickListener; supplied by the caller and
     * stored as given.
     */
    public Handler handler;
    /**
     * Copied into the detail Intent and into the cancel message on every click, unchanged by this
     * adapter.
     */
    public int flag = 0;

    public OrderAdapter(Context context, List<OrderInfo> orders, int flag, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.context = context;
        this.flag = flag;
        this.handler = handler;
    }

    @Override public int getCount() {
        return orders.size();
    }

    @Override public Object getItem(int position) {
        return orders.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it, since the AdapterView adds rows itself.
            convertView = inflater.inflate(R.layout.pulldown_item, parent, false);
            holder = new OrderHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.order_img);
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.stateImage = (ImageView)convertView.findViewById(R.id.state_img);
            holder.orderNo = (TextView) convertView.findViewById(R.id.order_no);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.touchLayout=(RelativeLayout)convertView.findViewById(R.id.touch_layout);
            holder.cancelButton = (Button) convertView.findViewById(R.id.cancle_order_btn);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        OrderInfo data = orders.get(position);
        // The URL is webImgPath and photo joined with no separator.
        String loadPath = data.webImgPath + data.photo;
        // dontAnimate skips Glide's transition, so a recycled row switches images without a fade;
        // the same fallback image covers loading and failure.
        Glide.with(context).load(loadPath)
                .placeholder(R.mipmap.unloadphoto_img)
                .error(R.mipmap.unloadphoto_img)
                .dontAnimate()
                .into(holder.image);

        holder.productName.setText(data.productName);
        holder.orderNo.setText(data.orderNo);
        holder.date.setText(data.createTime);

        //根据订单状态码（2：已取消，3：已完成）设置不同的状态栏显示
        int orderState = data.orderState;
        // State 1 is the only state with an enabled, blue cancel button. States 2 and 3 grey the
        // button out, disable it and show their own state images. Any other value changes neither
        // the button nor the state image, so the row keeps what the reused view last showed.
        if(orderState==1){
            holder.cancelButton.setBackgroundResource(R.drawable.button_circle_shape_blue_no_full);
            holder.cancelButton.setTextColor(Color.parseColor("#2634C5"));
            holder.cancelButton.setEnabled(true);
            holder.stateImage.setBackgroundResource(R.mipmap.order_state1);
        }else if(orderState==2){
            holder.cancelButton.setBackgroundResource(R.drawable.button_circle_shape_white_gray);
            holder.cancelButton.setTextColor(Color.parseColor("#9C9C9C"));
            holder.cancelButton.setEnabled(false);
            holder.stateImage.setBackgroundResource(R.mipmap.cancle_state);
        }else if(orderState==3){
            holder.cancelButton.setBackgroundResource(R.drawable.button_circle_shape_white_gray);
            holder.cancelButton.setTextColor(Color.parseColor("#9C9C9C"));
            holder.cancelButton.setEnabled(false);
            holder.stateImage.setBackgroundResource(R.mipmap.over_state3);
        }

        // 添加点击事件
        holder.touchLayout.setOnClickListener(new OpenOrderClickListener(this, data));
        holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, data));
        return convertView;
    }

    private static class OrderHolder {
        public ImageView image;
        public TextView productName;
        public ImageView stateImage;
        public TextView orderNo;
        public TextView date;
        public Button cancelButton;
        public RelativeLayout touchLayout;
    }

    /**
     * Static accessors let the listener classes read the adapter's fields. getHandler returns
     * whatever the constructor received, including null.
     */
    public static Context getContext(OrderAdapter adapter) {
        return adapter.context;
    }

    public static Handler getHandler(OrderAdapter adapter) {
        return adapter.handler;
    }
}
