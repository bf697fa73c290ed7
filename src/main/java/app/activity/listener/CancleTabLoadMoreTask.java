package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.CancleTabActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

public class CancleTabLoadMoreTask implements Runnable {

    public final CancleTabActivity activity;

    public CancleTabLoadMoreTask(CancleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // nextPage runs before reloadOrders. Offline, the toast is shown directly instead of
        // posting 119, and finishRefresh runs either way.
        if (NetworkUtils.isNetworkConnected(activity)) {
            CancleTabActivity.nextPage(activity);
            CancleTabActivity.reloadOrders(activity);
        } else {
            ToastHelper.show(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
        }
        CancleTabActivity.finishRefresh(activity);
    }
}
