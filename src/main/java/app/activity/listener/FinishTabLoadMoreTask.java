/*
 * Runnable that loads the next page of finished orders when a network is available, or shows a
 * network-exception toast otherwise. finishRefresh is called in both cases.
 */
package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.FinishTabActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

public class FinishTabLoadMoreTask implements Runnable {

    public final FinishTabActivity activity;

    public FinishTabLoadMoreTask(FinishTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The page advances only when online, so an offline attempt leaves the page number
            // unchanged for the next try.
            FinishTabActivity.nextPage(activity);
            FinishTabActivity.reloadOrders(activity);
        } else {

            ToastHelper.show(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
        }
        FinishTabActivity.finishRefresh(activity);
    }
}
