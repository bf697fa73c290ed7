/*
 * Receives every result for OngoingOrderFragment. onDone posts 1, OngoingOrderListCallback posts 2
 * with an "orderInfos" list and sends 222 and 221 around each request, and messages carrying
 * "orderId" and "flag" arrive as 3. Offline branches post a 119 message back to this same handler
 * instead of toasting directly, so every toast goes through case 119. The loading dialog belongs
 * to the fragment and is shared with OngoingOrderCancelCallback, which shows it on its own before
 * a reload.
 */
package app.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;

import java.util.ArrayList;

import app.ui.adapter.OrderAdapter;
import app.util.NetworkUtils;
import common.StringUtils;

/**
 * Main side of OngoingOrderFragment. 1 reloads, 2 merges a page, 3 cancels an order, 119 shows a
 * toast, and 222 and 221 show and hide loading.
 */
public class OngoingOrderHandler extends Handler
{
    public final OngoingOrderFragment fragment;

    public OngoingOrderHandler(OngoingOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        String orderId;
        Bundle data;
        int flag;
        switch(msg.what)
        {
            case 1:
                Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u53551111111111111");
                // page is not reset, so the refetch asks for the page the fragment is currently
                // on.
                fragment.orders.clear();
                Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u535522222222222222");
                fragment.loadedOrders.clear();
                if(NetworkUtils.isNetworkAvailable(fragment.getActivity()))
                {
                    Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u5355333333333333333333333");
                    fragment.loadOrders();
                }else
                {
                    Message message = new Message();
                    message.what = 119;
                    Bundle data1 = new Bundle();
                    StringUtils.putStringResource(fragment, R.string.network_exception, data1, "msg");
                    message.setData(data1);
                    fragment.messageHandler.sendMessage(message);
                }
                break;
            case 2:
                Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u5355999999999999999999999999999999999999");
                data = msg.getData();
                // The bundled page replaces loadedOrders, and orders is then extended with it.
                fragment.loadedOrders = (data.getParcelableArrayList("orderInfos"));
                Logger.d("刷新进行时的订单101010");
                fragment.orders.addAll(fragment.loadedOrders);
                // removeDuplicates returns a new list, so the adapter is given orders again below.
                fragment.orders = NetworkUtils.removeDuplicates((ArrayList) fragment.orders);
                Logger.d("刷新进行时的订单121212");
                // Pull-up loading stops once the list reaches the last totalCount. parseInt throws
                // on null or non-numeric text.
                if(fragment.orders.size()>=Integer.parseInt(fragment.totalCount))
                {
                    fragment.listView.setPullLoadEnable(false);
                }else
                {
                    fragment.listView.setPullLoadEnable(true);
                }
                // The first page creates the adapter; later pages swap in the merged list and
                // notify.
                if(fragment.adapter!=null)
                {
                    fragment.adapter.orders = fragment.orders;
                    fragment.adapter.notifyDataSetChanged();
                }else
                {
                    // Mode 1 is the ongoing-orders adapter; the completed list uses 3.
                    fragment.adapter = new OrderAdapter(fragment.getActivity(),fragment.orders,1,fragment.messageHandler);
                    // The adapter gets messageHandler too, so it can post to this handler.
                    fragment.listView.setAdapter(fragment.adapter);
                }
                break;
            case 3:
                // The list is emptied before the cancel request. OngoingOrderCancelCallback reloads
                // page 1 after a success.
                fragment.orders.clear();
                fragment.loadedOrders.clear();
                data = msg.getData();
                // flag defaults to -1 when absent and is handed on to updateOrderState.
                orderId = data.getString("orderId");
                flag = data.getInt("flag", -1);
                if(NetworkUtils.isNetworkAvailable(fragment.getContext()))
                {
                    fragment.updateOrderState(orderId, flag);
                }else
                {
                    // Offline, the cleared list stays empty until another reload.
                    Message message = new Message();
                    message.what = 119;
                    Bundle data1 = new Bundle();
                    StringUtils.putStringResource(fragment, R.string.network_exception, data1, "msg");
                    message.setData(data1);
                    fragment.messageHandler.sendMessage(message);
                }
                break;
            case 119:
                data = msg.getData();
                fragment.showToast(data.getString("msg"));
                break;
            case 222:
                // The dialog can already be showing, for example when the cancel callback opened
                // it, so a reload after a cancel reuses that dialog.
                if(fragment.loadingDialog.isShowing())
                {
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }else
                {
                    Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u5355666666666666666666666666");
                    fragment.loadingDialog.dialog.show();
                }
                break;
            case 221:
                // Dismissal is skipped when nothing is showing, so repeated 221 messages have no
                // effect.
                if(fragment.loadingDialog.isShowing())
                {
                    Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u5355666666666666666666666666");
                    fragment.loadingDialog.dismiss();
                }
                break;
        }
    }
}
