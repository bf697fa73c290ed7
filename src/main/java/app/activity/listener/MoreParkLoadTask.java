package app.activity.listener;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.MoreParkActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

public class MoreParkLoadTask implements Runnable {

    public final MoreParkActivity activity;

    public MoreParkLoadTask(MoreParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadParks runs before reloadParks; offline shows a toast directly, and finishRefresh
        // runs on both paths.
        if (NetworkUtils.isNetworkConnected(activity)) {
            MoreParkActivity.loadParks(activity);
            MoreParkActivity.reloadParks(activity);
        } else {
            ToastHelper.show(activity, activity.getResources().getString(R.string.network_exception), 0);
        }
        MoreParkActivity.finishRefresh(activity);
    }
}
