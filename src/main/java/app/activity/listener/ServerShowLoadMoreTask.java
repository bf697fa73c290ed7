/*
 * Runs when the user asks for more products: if the network is connected it moves to the next page
 * and requests it, and otherwise it shows a network error toast.
 */
package app.activity.listener;

import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ServerShowActivity;

import app.util.NetworkUtils;
import app.util.ToastHelper;

// Loads the next product page for ServerShowActivity when the network is available
public class ServerShowLoadMoreTask implements Runnable {

    /**
     * The product screen whose page and list this task advances.
     */
    public final ServerShowActivity activity;

    public ServerShowLoadMoreTask(ServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isConnected(activity)) {
            // The page is advanced before the request, so the request asks for the new page.
            ServerShowActivity.nextPage(activity);
            ServerShowActivity.requestProductsFor(activity);
        } else {
            ToastHelper.show(activity,
                    activity.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
        }
        // Runs in both cases, right after the request is started, without waiting for its reply.
        ServerShowActivity.stopListRefresh(activity);
    }
}
