/*
 * Applies the in-progress tab's list state on the handler's thread. what 2 appends a newly loaded
 * page to pageOrders, rebuilds the joined order ids, decides whether pulling for more is allowed,
 * and switches between the empty layout and the list. what 3 empties both lists and opens the
 * cancel dialog with the order id and flag from the message. what 4 only empties the page list,
 * and what 119 toasts the bundle's "msg". Any other code is ignored.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.CancleOrderDialog;
import com.velbeza.hyq.activity.IngTabActivity;

import java.util.ArrayList;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import common.StringUtils;

public class IngTabHandler extends Handler {
	public final IngTabActivity activity;

	public IngTabHandler(IngTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 2:
			Bundle data = msg.getData();
			// orders holds only the newest page; pageOrders is the running total the list shows.
			IngTabActivity.setOrders(activity, data.getParcelableArrayList("orderInfos"));
			Logger.d("orderInfo size------->" + IngTabActivity.getOrders(activity).size());

			Logger.d("orderInfo size------->" + IngTabActivity.getPageOrders(activity).size());
			IngTabActivity.getPageOrders(activity).addAll(IngTabActivity.getOrders(activity));
			// The ids are rebuilt from the whole accumulated list, not just the new page.
			IngTabActivity.setOrderId(activity, NetworkUtils.joinIds((ArrayList) IngTabActivity.getPageOrders(activity)));
			// no more pages once every order has been loaded
			if (Integer.parseInt(IngTabActivity.getTotalCount(activity)) <= IngTabActivity.getPageOrders(activity).size()) {
				IngTabActivity.getOrderListView(activity).setPullLoadEnable(false);
			} else {
				IngTabActivity.getOrderListView(activity).setPullLoadEnable(true);
			}

			if (IngTabActivity.getPageOrders(activity).size() == 0) {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				IngTabActivity.getOrderListView(activity).setVisibility(View.GONE);
			} else {
				activity.noDataLayout.setVisibility(View.GONE);
				IngTabActivity.getOrderListView(activity).setVisibility(View.VISIBLE);
				// getAdapter holds the OrderAdapter. It is created once, on the first
				// non-empty page, and later pages swap in the list and notify.
				if (IngTabActivity.getAdapter(activity) == null) {
					IngTabActivity.setAdapter(activity, 
							new OrderAdapter(activity, IngTabActivity.getPageOrders(activity), 1, IngTabActivity.getHandler(activity)));
					IngTabActivity.getOrderListView(activity).setAdapter(IngTabActivity.getAdapter(activity));
				} else {
					OrderAdapter orderAdapter = IngTabActivity.getAdapter(activity);
					orderAdapter.orders = IngTabActivity.getPageOrders(activity);
					orderAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 3:
			// Both lists are emptied before the dialog opens, so the next load starts from
			// nothing. The adapter shows pageOrders, so it is told.
			IngTabActivity.getPageOrders(activity).clear();
			IngTabActivity.getOrders(activity).clear();
			if (IngTabActivity.getAdapter(activity) != null) {
				IngTabActivity.getAdapter(activity).notifyDataSetChanged();
			}
			Bundle cancelData = msg.getData();
			IngTabActivity.setOrderId(activity, cancelData.getString("orderId"));
			// flag defaults to -1 when the sender put none, and it is passed to the dialog
			// unchanged.
			int flag = cancelData.getInt("flag", -1);
			Logger.d(StringUtils.concatInt("flag------------->", flag));
			Intent intent = new Intent(activity, CancleOrderDialog.class);
			intent.putExtra("flag",flag);
			activity.startActivity(intent);
			break;
		case 4:
			IngTabActivity.getPageOrders(activity).clear();
			if (IngTabActivity.getAdapter(activity) != null) {
				IngTabActivity.getAdapter(activity).notifyDataSetChanged();
			}
			break;
		case 119:
			// This reuses the data variable declared in case 2, since all cases of the switch
			// share one scope.
			data = msg.getData();
			activity.showToast(data.getString("msg"));
			break;
		default:
			break;
		}
	}

}
