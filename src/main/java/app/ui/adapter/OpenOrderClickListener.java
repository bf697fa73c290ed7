/*
 * Click handler for the body of an order row. It opens OrderDetailActivity with the order number
 * as "orderId" and the adapter's flag as "flag", the same two keys the cancel listener sends
 * through the Handler.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.velbeza.hyq.activity.OrderDetailActivity;

import model.OrderInfo;

public class OpenOrderClickListener implements View.OnClickListener {
    public final OrderAdapter owner;
    public final OrderInfo order;

    public OpenOrderClickListener(OrderAdapter owner, OrderInfo order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(OrderAdapter.getContext(owner), OrderDetailActivity.class);
        intent.putExtra("orderId", order.orderNo);
        intent.putExtra("flag", owner.flag);
        OrderAdapter.getContext(owner).startActivity(intent);
    }
}
