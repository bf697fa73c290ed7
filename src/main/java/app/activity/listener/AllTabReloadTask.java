/*
 * Runnable that reloads AllTabActivity's orders from page 1 when a network is present. Without a
 * network it leaves the list as it is and posts a code-119 network_exception message to the
 * activity's handler.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AllTabActivity;

import app.util.NetworkUtils;

public class AllTabReloadTask implements Runnable {

    public final AllTabActivity activity;

    public AllTabReloadTask(AllTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 刷新数据
        if (NetworkUtils.hasNetwork(activity)) {
            // The shown orders are dropped only when page 1 is fetched again, and the adapter is
            // told.
            AllTabActivity.getDisplayedOrders(activity).clear();
            // The adapter may not exist before the first load, so it is notified only when it is
            // set.
            if (AllTabActivity.getAdapter(activity) != null) {
                AllTabActivity.getAdapter(activity).notifyDataSetChanged();
            }
            // The page is reset after the list is cleared, so the load that follows fills an empty
            // list from the first page.
            AllTabActivity.setPageNumber(activity, 1);
            AllTabActivity.loadOrdersFor(activity);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle bundle7 = new Bundle();
            bundle7.putString("msg", activity.getString(R.string.network_exception));
            message.setData(bundle7);
            AllTabActivity.getHandler(activity).sendMessage(message);
        }
        // Called on both branches, so the refresh state ends whether or not a request was issued.
        AllTabActivity.finishRefresh(activity);
    }
}
