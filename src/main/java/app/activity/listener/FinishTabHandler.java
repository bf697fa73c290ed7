/*
 * Handler that applies finished-order results to the tab. Message 2 appends a batch to the
 * displayed items and removes duplicates. It turns pull-to-load off once the items reach
 * totalCount, then shows either the empty layout or the list with its adapter. Message 3 clears
 * both lists and, when the network is available, asks the activity to update one order's state.
 * Message 4 clears only the displayed items, and 119 shows a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FinishTabActivity;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import common.StringUtils;

import java.util.ArrayList;

public class FinishTabHandler extends Handler {

    public final FinishTabActivity activity;

    public FinishTabHandler(FinishTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 119:
                Bundle data = msg.getData();
                Toast.makeText(activity, data.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // 完成的订单
                Bundle data1 = msg.getData();
                // The batch becomes the stored orders and is appended to items, so items
                // accumulate across loads until message 3 or 4 clears them.
                FinishTabActivity.setOrders(activity, data1.getParcelableArrayList("orderInfos"));
                FinishTabActivity.getItems(activity).addAll(FinishTabActivity.getOrders(activity));
                // removeDuplicates receives the merged list, and its result replaces items.
                FinishTabActivity.setItems(activity, NetworkUtils.removeDuplicates((ArrayList) FinishTabActivity.getItems(activity)));
                // totalCount must be a decimal string. Example: with "25" and 20 items,
                // pull-to-load stays on; once the next batch brings items to 25, it is turned off.
                if (FinishTabActivity.getItems(activity).size() >= Integer.parseInt(FinishTabActivity.getTotalCount(activity))) {
                    FinishTabActivity.getListView(activity).setPullLoadEnable(false);
                } else {
                    FinishTabActivity.getListView(activity).setPullLoadEnable(true);
                }

                // An empty merged list hides the list view and shows the no-data layout instead.
                if (FinishTabActivity.getItems(activity).size() == 0) {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    FinishTabActivity.getListView(activity).setVisibility(View.GONE);
                } else {
                    activity.noDataLayout.setVisibility(View.GONE);
                    FinishTabActivity.getListView(activity).setVisibility(View.VISIBLE);

                    // The adapter is built on the first non-empty batch, with 0 and the activity's
                    // handler passed in; later batches only swap its list and refresh it.
                    if (FinishTabActivity.getAdapter(activity) == null) {
                        FinishTabActivity.setAdapter(activity, new OrderAdapter(activity, FinishTabActivity.getItems(activity), 0, FinishTabActivity.getHandler(activity)));
                        FinishTabActivity.getListView(activity).setAdapter(FinishTabActivity.getAdapter(activity));
                    } else {
                        // Reassigned because setItems may have stored a different list object than
                        // the one the adapter holds.
                        FinishTabActivity.getAdapter(activity).orders = FinishTabActivity.getItems(activity);
                        FinishTabActivity.getAdapter(activity).notifyDataSetChanged();
                    }
                }
                break;
            case 3:
                // 更新订单. The adapter shows the items list, so it is told of the clear.
                FinishTabActivity.getItems(activity).clear();
                FinishTabActivity.getOrders(activity).clear();
                if (FinishTabActivity.getAdapter(activity) != null) {
                    FinishTabActivity.getAdapter(activity).notifyDataSetChanged();
                }
                Bundle data2 = msg.getData();
                String orderId = data2.getString("orderId");
                // The flag falls back to -1 when the sender put none in the Bundle.
                int flag = data2.getInt("flag", -1);
                // Without a network the update is skipped and the lists stay cleared; only a
                // network-exception toast is posted through the activity's handler.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    FinishTabActivity.updateOrderState(activity, orderId, flag);
                } else {
                    Message message = new Message();
                    message.what = 119;
                    Bundle data3 = new Bundle();
                    StringUtils.putStringRes(activity, R.string.network_exception, data3, "msg");
                    message.setData(data3);
                    FinishTabActivity.getHandler(activity).sendMessage(message);
                }
                break;
            case 4:
                // Clears only the displayed items, and tells the adapter. The stored orders are
                // left unchanged.
                FinishTabActivity.getItems(activity).clear();
                if (FinishTabActivity.getAdapter(activity) != null) {
                    FinishTabActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
