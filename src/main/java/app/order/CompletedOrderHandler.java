/*
 * Runs on its looper as the place where CompletedOrderFragment's list is updated from server
 * results. Message 1 clears both lists and fetches again, 2 merges a page from the "orderInfos"
 * bundle, and 119 shows the bundle's msg as a toast; other codes are ignored.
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

import java.util.ArrayList;

public class CompletedOrderHandler extends Handler
{

    public final CompletedOrderFragment fragment;

    public CompletedOrderHandler(CompletedOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Bundle data;
        switch(msg.what)
        {
            case 1:
                // page is left unchanged, so the refetch asks for the page the fragment is
                // currently on.
                fragment.orders.clear();
                fragment.loadedOrders.clear();
                if(NetworkUtils.isNetworkAvailable(fragment.getActivity()))
                {
                    fragment.loadOrders();
                }else
                {
                    // Offline, the lists stay cleared and nothing is fetched.
                    ToastHelper.show(fragment.getActivity(), fragment.getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
                    return;
                }
                break;
            case 2:
                data = msg.getData();
                // loadedOrders is replaced by the bundled page rather than filled.
                fragment.loadedOrders = data.getParcelableArrayList("orderInfos");
                fragment.orders.addAll(fragment.loadedOrders);
                // removeDuplicates returns a list that replaces orders, so the adapter must be handed
                // orders again below.
                fragment.orders = NetworkUtils.removeDuplicates((ArrayList) fragment.orders);
                // Pull-up loading stops once totalCount orders are shown. A null or non-numeric
                // value makes parseInt throw.
                if(fragment.orders.size()>=Integer.parseInt(fragment.totalCount))
                {
                    fragment.listView.setPullLoadEnable(false);
                }else
                {
                    fragment.listView.setPullLoadEnable(true);
                }
                // The first page creates the adapter; later pages only swap in the new list and
                // notify.
                if(fragment.adapter!=null)
                {
                    fragment.adapter.orders = fragment.orders;
                    fragment.adapter.notifyDataSetChanged();
                }else
                {
                    // Adapter mode 3 is used for this list; the ongoing list uses 1.
                    fragment.adapter = new OrderAdapter(fragment.getActivity(),fragment.orders,3,fragment.messageHandler);
                    fragment.listView.setAdapter(fragment.adapter);
                }
                break;
            case 119:
                data = msg.getData();
                fragment.showToast(data.getString("msg"));
                break;
        }
    }
}
