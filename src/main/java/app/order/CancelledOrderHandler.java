/*
 * Dispatches CancelledOrderFragment's messages. Code 1 re-requests the current page when online, 2
 * merges the page carried under "orderInfos" into the fragment's loaded list and binds or
 * refreshes the adapter, and 119 toasts the "msg" string. Any other code falls through the switch
 * with no effect.
 */
package app.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velbeza.hyq.R;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import app.util.ToastHelper;
import model.OrderInfo;

import java.util.ArrayList;

/**
 * 已取消订单消息设置
 */
public class CancelledOrderHandler extends Handler {

    private final CancelledOrderFragment fragment;

    public CancelledOrderHandler(CancelledOrderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            // Neither list nor page is reset here, so the current page is fetched again and merged
            // in case 2.
            case 1:
                if(NetworkUtils.isNetworkAvailable(fragment.getActivity())){
                    fragment.loadOrderList();
                }else{
                    ToastHelper.show(fragment.getActivity(),fragment.getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
                }

                break;
            case 2:


                Bundle data2 = msg.getData();
                fragment.setFetchedOrders(data2.getParcelableArrayList("orderInfos"));

                fragment.getLoadedOrders().addAll(fragment.getFetchedOrders());
                // removeDuplicates gives a new list, and the adapter is pointed at it below.
                fragment.setLoadedOrders(NetworkUtils.removeDuplicates((ArrayList<OrderInfo>) fragment.getLoadedOrders()));

                // Once the merged count reaches the server total, load-more is turned off.
                // totalCount must be a numeric string by this point.
                if (fragment.getLoadedOrders().size() >= Integer.parseInt(fragment.getTotalCount())) {
                    fragment.getListView().setPullLoadEnable(false);
                } else {
                    fragment.getListView().setPullLoadEnable(true);
                }

                // 设置新的订单列表并刷新
                if (fragment.getAdapter() == null) {
                    // Mode 2 is given to the adapter here, where the all-orders list uses 0.
                    fragment.setAdapter(new OrderAdapter(fragment.getActivity(), fragment.getLoadedOrders(), 2, fragment.getHandler()));
                    fragment.getListView().setAdapter(fragment.getAdapter());
                } else {
                    OrderAdapter adapter = fragment.getAdapter();
                    adapter.orders = fragment.getLoadedOrders();
                    adapter.notifyDataSetChanged();
                }

                break;
            case 119:

                Bundle data4 = msg.getData();
                fragment.showToast(data4.getString("msg"));

                break;


        }
    }
}
