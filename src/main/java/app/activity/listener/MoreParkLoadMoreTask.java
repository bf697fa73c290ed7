/*
 * Load-more step for MoreParkActivity's list: when connected it advances the page and loads
 * activities for it, otherwise it shows the network error without moving the page.
 */
package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.MoreParkActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

public class MoreParkLoadMoreTask implements Runnable {

    public final MoreParkActivity activity;

    public MoreParkLoadMoreTask(MoreParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // nextPage runs before loadActivities; offline shows a toast directly, and stopLoadMore
        // runs on both paths.
        if (NetworkUtils.isNetworkConnected(activity)) {
            MoreParkActivity.nextPage(activity);
            MoreParkActivity.loadActivities(activity);
        } else {
            // The page number stays put here, so a later retry requests the same page.
            ToastHelper.show(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
        }
        MoreParkActivity.stopLoadMore(activity);
    }
}
