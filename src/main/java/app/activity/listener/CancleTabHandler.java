/*
 * Main-thread dispatcher for the cancel tab that CancleTabActivity's callbacks and tasks post to.
 * Code 2 merges a newly arrived page of orders into the shown items. Code 4 clears the items, code
 * 3 clears both lists and then requests an order-state change, and code 119 shows a toast. Items
 * accumulate across pages and are de-duplicated. The adapter is created lazily on the first
 * non-empty load and later reused by re-pointing its orders list.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.CancleTabActivity;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import common.StringUtils;

import java.util.ArrayList;

public class CancleTabHandler extends Handler {

    public final CancleTabActivity activity;

    public CancleTabHandler(CancleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The what codes used here are 2, 3, 4 and 119; any other code is ignored.
        switch (msg.what) {
            case 2:// 订单列表数据返回
                Bundle data = msg.getData();
                // Each page's orders replace the orders field and are then appended to items,
                // which holds every page loaded so far.
                CancleTabActivity.setOrders(activity, data.getParcelableArrayList("orderInfos"));
                CancleTabActivity.getItems(activity).addAll(CancleTabActivity.getOrders(activity));
                // The result of removeDuplicates replaces items, so the adapter branch below must
                // point at the current list rather than an older one.
                CancleTabActivity.setItems(activity, NetworkUtils.removeDuplicates((ArrayList) CancleTabActivity.getItems(activity)));
                // Pull-to-load turns off once the item count reaches the number parsed from
                // getTotalCount; a non-numeric value makes parseInt throw
                // NumberFormatException.
                if (CancleTabActivity.getItems(activity).size() >= Integer.parseInt(CancleTabActivity.getTotalCount(activity))) {
                    CancleTabActivity.getListView(activity).setPullLoadEnable(false);
                } else {
                    CancleTabActivity.getListView(activity).setPullLoadEnable(true);
                }
                // An empty result shows noDataLayout and hides the list instead of showing an
                // empty list.
                if (CancleTabActivity.getItems(activity).size() == 0) {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    CancleTabActivity.getListView(activity).setVisibility(View.GONE);
                } else {
                    activity.noDataLayout.setVisibility(View.GONE);
                    CancleTabActivity.getListView(activity).setVisibility(View.VISIBLE);
                    // The adapter is made once, on the first non-empty load, and is given the
                    // items list and the activity handler.
                    if (CancleTabActivity.getAdapter(activity) == null) {
                        CancleTabActivity.setAdapter(activity, new OrderAdapter(activity, CancleTabActivity.getItems(activity), 0, CancleTabActivity.getHandler(activity)));
                        CancleTabActivity.getListView(activity).setAdapter(CancleTabActivity.getAdapter(activity));
                    } else {
                        OrderAdapter adapter = CancleTabActivity.getAdapter(activity);
                        // Because setItems may have replaced the list, the adapter's orders field
                        // is re-pointed before notifyDataSetChanged.
                        adapter.orders = CancleTabActivity.getItems(activity);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                // Code 4 empties only the shown items; orders and the page number are left as they
                // are.
                CancleTabActivity.getItems(activity).clear();
                if (CancleTabActivity.getAdapter(activity) != null) {
                    CancleTabActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 119:// 提示消息
                data = msg.getData();
                // Code 119 is the shared toast channel, and senders put the text under the msg
                // key.
                Toast.makeText(activity, data.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Both lists are emptied before the state update so the following reload starts
                // from nothing. The adapter shows the items list, so it is told.
                CancleTabActivity.getItems(activity).clear();
                CancleTabActivity.getOrders(activity).clear();
                if (CancleTabActivity.getAdapter(activity) != null) {
                    CancleTabActivity.getAdapter(activity).notifyDataSetChanged();
                }
                data = msg.getData();
                String orderId = data.getString("orderId");
                // flag defaults to -1 when the bundle has no flag entry.
                int flag = data.getInt("flag", -1);
                // When offline, no update is requested and a 119 network_exception toast is queued
                // to this same handler. The lists above stay cleared.
                if (NetworkUtils.isNetworkConnected(activity)) {
                    CancleTabActivity.updateOrderState(activity, orderId, flag);
                } else {
                    Message message = new Message();
                    message.what = 119;
                    Bundle bundle = new Bundle();
                    StringUtils.putResString(activity, R.string.network_exception, bundle, "msg");
                    message.setData(bundle);
                    CancleTabActivity.getHandler(activity).sendMessage(message);
                }
                break;
            default:
                break;
        }
    }
}
