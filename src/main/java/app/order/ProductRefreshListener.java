/*
 * Handles pull-to-refresh on the product scroll view, with both directions doing the same thing.
 * Each pull sets owner.refreshing and calls owner.loadProducts() when the network is available.
 * Offline, it posts 111 and then 119 with the network-exception text, the same pair
 * ProductCatalogCallback.onFailure posts. With refreshing just set, ProductHandler's 111 case ends
 * the pull indicator instead of dismissing the dialog.
 */
package app.order;

import android.os.Bundle;
import android.os.Message;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbeza.hyq.R;

import app.util.NetworkUtils;
import log.Logger;

public class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    public final ProductFragment owner;

    public ProductRefreshListener(ProductFragment owner) {
        this.owner = owner;
    }

    // Pull-up refresh
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Logger.debug("上拉加载");
        // Set before the network check, so ProductCatalogCallback.onRequest skips the loading
        // dialog for this load.
        owner.refreshing = true;
        if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            owner.loadProducts();
        } else {
            Message finishMsg = new Message();
            finishMsg.what = 111;
            owner.handler.sendMessage(finishMsg);

            android.os.Message errorMsg = new android.os.Message();
            errorMsg.what = 119;

            Bundle bundle = new Bundle();
            bundle.putString("msg", owner.getString(R.string.network_exception));
            errorMsg.setData(bundle);

            owner.handler.sendMessage(errorMsg);
        }
    }

    // Pull-down refresh
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Logger.debug("下拉加载");
        owner.refreshing = true;

        if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            owner.loadProducts();
        } else {

            // The finish message is queued before the error, so the indicator stops before the
            // toast appears.
            Message finishMsg = new Message();
            finishMsg.what = 111;
            owner.handler.sendMessage(finishMsg);

            android.os.Message errorMsg = new android.os.Message();
            errorMsg.what = 119;

            Bundle bundle = new Bundle();
            bundle.putString("msg", owner.getString(R.string.network_exception));
            errorMsg.setData(bundle);

            owner.handler.sendMessage(errorMsg);
        }
    }
}
