/*
 * Pull-to-refresh work for the cancel tab. When online, it empties the shown items, sets the page
 * to 1 and reloads the orders. When offline, it posts a 119 network_exception message to the
 * activity handler. finishRefresh runs after either path.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.CancleTabActivity;

import app.util.NetworkUtils;
import common.StringUtils;

public class CancleTabReloadTask implements Runnable {

    public final CancleTabActivity activity;

    public CancleTabReloadTask(CancleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Items are cleared only before the page-1 reload, so offline the list stays; the
            // adapter is told.
            CancleTabActivity.getItems(activity).clear();
            if (CancleTabActivity.getAdapter(activity) != null) {
                CancleTabActivity.getAdapter(activity).notifyDataSetChanged();
            }
            CancleTabActivity.setPage(activity, 1);
            CancleTabActivity.reloadOrders(activity);
        } else {
            // The offline path reports through the handler's 119 toast rather than showing a toast
            // directly, and it leaves the list untouched.
            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putResString(activity, R.string.network_exception, bundle, "msg");
            message.setData(bundle);
            CancleTabActivity.getHandler(activity).sendMessage(message);
        }
        CancleTabActivity.finishRefresh(activity);
    }
}
