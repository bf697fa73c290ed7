/*
 * Runnable for refreshing the finished-order list. When online it empties the items, resets to
 * page 1 and reloads the orders. When offline it posts a what=119 message with the
 * network-exception text instead. finishRefresh is called after either branch.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FinishTabActivity;

import app.util.NetworkUtils;

public class FinishTabReloadTask implements Runnable {

    public final FinishTabActivity activity;

    public FinishTabReloadTask(FinishTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Cleared only when page 1 is fetched again, so an offline refresh keeps the list;
            // the adapter is told.
            FinishTabActivity.getItems(activity).clear();
            // The adapter can be null, so it is checked before the emptied list is announced.
            if (FinishTabActivity.getAdapter(activity) != null) {
                FinishTabActivity.getAdapter(activity).notifyDataSetChanged();
            }
            FinishTabActivity.setPage(activity, 1);
            FinishTabActivity.reloadOrders(activity);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", activity.getResources().getString(R.string.network_exception));
            message.setData(bundle);
            FinishTabActivity.getHandler(activity).sendMessage(message);
        }
        FinishTabActivity.finishRefresh(activity);
    }

}
