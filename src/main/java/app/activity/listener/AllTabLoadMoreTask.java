/*
 * Runnable that loads the next page of orders for AllTabActivity when the device has a network.
 * Without one it posts a code-119 message with the network_exception text to the activity's
 * handler.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AllTabActivity;

import app.util.NetworkUtils;

public class AllTabLoadMoreTask implements Runnable {

    public final AllTabActivity activity;

    public AllTabLoadMoreTask(AllTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.hasNetwork(activity)) {
            // The page number is advanced before the load, so loadOrdersFor asks for the new page.
            AllTabActivity.nextPageNumber(activity);
            AllTabActivity.loadOrdersFor(activity);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle bundle7 = new Bundle();
            bundle7.putString("msg", activity.getString(R.string.network_exception));
            message.setData(bundle7);
            AllTabActivity.getHandler(activity).sendMessage(message);
        }
        // Runs on both branches, so the refresh state ends even when no request was made.
        AllTabActivity.finishRefresh(activity);
    }
}
