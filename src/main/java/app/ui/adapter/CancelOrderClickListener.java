/*
 * Click handler for an order row's cancel button. It posts what 3 to the adapter's Handler,
 * carrying the order number as "orderId" and the adapter's flag, read at click time, as "flag".
 */
package app.ui.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import model.OrderInfo;

public class CancelOrderClickListener implements View.OnClickListener {
    public final OrderAdapter owner;
    public final OrderInfo order;

    public CancelOrderClickListener(OrderAdapter owner, OrderInfo order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // 取消订单
        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.orderNo);
        bundle.putInt("flag", owner.flag);
        msg.setData(bundle);
        OrderAdapter.getHandler(owner).sendMessage(msg);
    }
}
