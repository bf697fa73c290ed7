/*
 * Applies all-orders events to AllTabActivity on the main thread. what=2 appends a received page
 * to the displayed list and de-duplicates it, toggles pull-to-load-more against the stored
 * totalCount, switches between the empty layout and the list, and creates or refreshes the
 * OrderAdapter. what=3 clears both lists and opens CancleOrderDialog for the order in the bundle.
 * what=4 clears only the displayed list, and what=119 shows "msg" as a toast. The adapter is
 * created with this activity's handler as an argument.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.activity.AllTabActivity;
import com.velbeza.hyq.activity.CancleOrderDialog;

import java.util.ArrayList;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import common.StringUtils;
import log.Logger;

public class AllTabHandler extends Handler {
	public final AllTabActivity activity;

	public AllTabHandler(AllTabActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		case 2:
			Bundle b = m.getData();
            AllTabActivity.setOrderList(activity,b.getParcelableArrayList("orderInfos"));
            // Pages accumulate: the new page is appended to everything already shown, then the
            // list returned by NetworkUtils.removeDuplicates replaces the displayed list.
            AllTabActivity.getDisplayedOrders(activity).addAll(AllTabActivity.getOrderList(activity));
            AllTabActivity.setDisplayedOrders(activity,NetworkUtils.removeDuplicates((ArrayList) AllTabActivity.getDisplayedOrders(activity)));
            // totalCount must be a numeric string, since it is parsed here. With totalCount "25"
            // and 20 orders shown, loading more stays on; once a later page brings the count to 25
            // or more, it is turned off.
            if (AllTabActivity.getDisplayedOrders(activity).size() >= Integer.parseInt(AllTabActivity.getTotalCount(activity))) {
				// 达到数据的最后一条记录，停用加载更多
                AllTabActivity.getOrderListView(activity).setPullLoadEnable(false);
			} else {
				// 还有数据，可以继续加载
                AllTabActivity.getOrderListView(activity).setPullLoadEnable(true);
			}

			if (AllTabActivity.getDisplayedOrders(activity).size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                AllTabActivity.getOrderListView(activity).setVisibility(View.GONE);
			} else {
                activity.noDataLayout.setVisibility(View.GONE);
                AllTabActivity.getOrderListView(activity).setVisibility(View.VISIBLE);
				// The adapter is built once, on the first non-empty page, with 0 and the handler.
				// Later pages only swap its orders reference and call notifyDataSetChanged.
				if (AllTabActivity.getAdapter(activity) == null) {
                    AllTabActivity.setAdapter(activity,new OrderAdapter(activity,
                            AllTabActivity.getDisplayedOrders(activity),
							0,AllTabActivity.getHandler(activity)));
                    AllTabActivity.getOrderListView(activity).setAdapter(AllTabActivity.getAdapter(activity));

				} else {
					OrderAdapter adapter = AllTabActivity.getAdapter(activity);
                    adapter.orders = AllTabActivity.getDisplayedOrders(activity);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 119:
			Bundle b2 = m.getData();
            activity.showToast(b2.getString("msg"));
			break;
		case 3:
            // Both lists are emptied before the cancel dialog opens, so the next what=2 starts
            // from an empty list. The adapter shows the displayed list, so it is told.
            AllTabActivity.getDisplayedOrders(activity).clear();
            AllTabActivity.getOrderList(activity).clear();
            if (AllTabActivity.getAdapter(activity) != null) {
                AllTabActivity.getAdapter(activity).notifyDataSetChanged();
            }
			Bundle b3 = m.getData();
            AllTabActivity.setOrderId(activity,b3.getString("orderId"));
			// A missing flag arrives as -1 and is forwarded unchanged to the dialog under the
			// "flag" extra.
			int flag = b3.getInt("flag",-1);
			Logger.print(StringUtils.concat("flag------------->",flag));
			Intent intent = new Intent(activity,
					CancleOrderDialog.class);
			intent.putExtra("flag", flag);
			activity.startActivity(intent);
			break;
		case 4:
            // Only the displayed list is cleared, so the order list still holds the last page.
            AllTabActivity.getDisplayedOrders(activity).clear();// 清空之前的数据
            if (AllTabActivity.getAdapter(activity) != null) {
                AllTabActivity.getAdapter(activity).notifyDataSetChanged();
            }
			break;
		}
	}

}
