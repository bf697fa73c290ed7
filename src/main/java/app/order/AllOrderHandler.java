/*
 * Turns message codes into list work for AllOrderFragment. Code 1 clears and re-requests, 2 merges
 * a fetched page into the displayed list, 3 sends an order update, 119 shows the "msg" bundle
 * string as a toast, and 666 rebuilds the fragment's prefs, client and dialog and reloads. Every
 * path that needs the network checks connectivity first; offline, it posts 119 with the network
 * error text back to this same handler. All list and adapter state lives in the fragment and is
 * reached through its getters and setters.
 */
package app.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.R;

import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;
import model.OrderInfo;

import java.util.ArrayList;

/**
 * 订单相关消息设置
 */
public class AllOrderHandler extends Handler {
    private final AllOrderFragment fragment;

    public AllOrderHandler (AllOrderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            // Empties both lists but leaves page as it is, so the request fetches the current page
            // into a list that starts empty.
            case 1:
                fragment.getLoadedOrders().clear();
                fragment.getFetchedOrders().clear();

                // 网络判断
                if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.loadOrderList();
                } else {
                    Message msg2 = new Message();
                    msg2.what = 119;
                    Bundle data2 = new Bundle();
                    data2.putString("msg", fragment.getResources().getString(R.string.network_exception));
                    msg2.setData(data2);
                    // Goes back through the fragment's handler and is handled by case 119 of this
                    // method on a later pass of the message loop.
                    fragment.getHandler().sendMessage(msg2);
                }
                break;
            case 2:
                Bundle data2 = msg.getData();
                fragment.setFetchedOrders(data2.getParcelableArrayList("orderInfos"));

                // The new page is appended first, so duplicates across pages are removed over the
                // whole merged list.
                fragment.getLoadedOrders().addAll(fragment.getFetchedOrders());
                // removeDuplicates returns a new list that replaces loadedOrders, so the adapter
                // below has to be pointed at it again.
                fragment.setLoadedOrders(NetworkUtils.removeDuplicates((ArrayList<OrderInfo>) fragment.getLoadedOrders()));

                // Load-more is switched off once the merged count reaches the server total. For
                // example, with totalCount "12", pages 1 and 2 give 10 orders (10 < 12, load-more
                // stays on), and a third page adding 2 gives 12 and turns it off. totalCount must
                // hold a numeric string before a message 2 is handled.
                if (fragment.getLoadedOrders().size() >= Integer.parseInt(fragment.getTotalCount())) {
                    fragment.getListView().setPullLoadEnable(false);
                } else {
                    fragment.getListView().setPullLoadEnable(true);
                }

                // The first page creates the adapter in mode 0 and gives it this fragment's
                // handler. Later pages hand the existing adapter the new list and notify it.
                if (fragment.getAdapter() == null) {
                    fragment.setAdapter(new OrderAdapter(fragment.getActivity(), fragment.getLoadedOrders(), 0, fragment.getHandler()));
                    fragment.getListView().setAdapter(fragment.getAdapter());
                } else {
                    OrderAdapter adapter = fragment.getAdapter();
                    adapter.orders = fragment.getLoadedOrders();
                    adapter.notifyDataSetChanged();
                }
                break;
            // Both lists are emptied before the update because a successful update reloads from
            // page 1. flag reads as -1 when the bundle lacks it.
            case 3:

                fragment.getLoadedOrders().clear();
                fragment.getFetchedOrders().clear();

                Bundle data3 = msg.getData();
                String orderId = data3.getString("orderId");
                int flag = data3.getInt("flag", -1);

                if (NetworkUtils.isNetworkAvailable(fragment.getContext())) {
                    fragment.updateOrderState(orderId, flag);
                } else {
                    Message msg2 = new Message();
                    msg2.what = 119;
                    Bundle data5 = new Bundle();
                    data5.putString("msg", fragment.getResources().getString(R.string.network_exception));
                    msg2.setData(data5);
                    fragment.getHandler().sendMessage(msg2);
                }
                break;
            case 119:
                Bundle data4 = msg.getData();
                fragment.showToast(data4.getString("msg"));
                break;
            // Does the same setup as loadData but changes no AppState flag and does not touch
            // page. onResume resets page before sending this code.
            case 666:
                fragment.getLoadedOrders().clear();
                fragment.setPreferences(new PrefsHelper(fragment.getActivity(), "park_info"));
                fragment.setHttpClient(ApiClient.getInstance());
                fragment.progressDialog = new LoadingDialog(fragment.getActivity(), "加载中");
                Logger.d("加载全部订单fragment");
                if(NetworkUtils.isNetworkAvailable(fragment.getActivity())){
                    fragment.loadOrderList();
                }else{
                    Message msg2 = new Message();
                    msg2.what = 119;
                    Bundle data5 = new Bundle();
                    data5.putString("msg", fragment.getResources().getString(R.string.network_exception));
                    msg2.setData(data5);
                    fragment.getHandler().sendMessage(msg2);
                }
                break;
        }
    }
}
