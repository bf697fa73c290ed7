/*
 * Lists the park's orders, with orderState left empty, in a pull-to-refresh XListView. Pages come
 * from "/park/order/list" using pageNumber and pageSize, and each reply goes to an AllTabCallback
 * that holds this activity. Pull refresh and load more post AllTabReloadTask and
 * AllTabLoadMoreTask to the handler after 2 s, and onResume reloads from page 1 whenever onPause
 * ran before it. The activity registers itself as CancleOrderDialog's static cancel listener;
 * confirming there calls onOrderCancel, which sends the orderId stored earlier with setOrderId.
 * Static getters and setters expose the list view, adapter, order lists, page number, toast and
 * handler to code holding an AllTabActivity.
 */
package com.velbeza.hyq.activity;

import model.OrderInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;

import log.Logger;
import app.activity.listener.AllTabCallback;
import app.activity.listener.AllTabHandler;
import app.activity.listener.AllTabCancelCallback;
import app.activity.listener.AllTabReloadTask;
import app.activity.listener.AllTabLoadMoreTask;
import app.activity.listener.AllTabShowToastTask;
import app.callback.OrderCancelListener;
import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.ui.dialog.LoadingDialog;
import app.util.NetworkUtils;
import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllTabActivity extends Activity implements XListView.IXListViewListener, OrderCancelListener {

    public String parkId;
    /**
     * One-based page index sent as "page"; it is reset to 1 by the resume refresh and advanced by
     * nextPageNumber.
     */
    public int pageNumber = 1;
    /**
     * Fixed at 10 rows per request.
     */
    public int pageSize = 10;
    /**
     * Starts as an empty list while orderList starts null; both are replaced wholesale through the
     * static setters.
     */
    public List<OrderInfo> displayedOrders = new ArrayList<>();
    public PrefsHelper parkInfoPrefs;
    public ApiClient apiClient;
    public RelativeLayout noDataLayout;
    /**
     * Set by onPause and not cleared anywhere in this class, so every onResume after the first
     * pause reloads.
     */
    public boolean needsRefresh = false;
    /**
     * Milliseconds since the epoch, taken at the most recent finishRefresh.
     */
    public long lastRefreshTime;

    public OrderAdapter adapter = null;
    public Toast toast;
    public LoadingDialog loadingDialog;
    public XListView orderListView;
    /**
     * Read when onOrderCancel builds its request, so setOrderId must run before the dialog is
     * confirmed.
     */
    public String orderId;
    public String totalCount;
    public List<OrderInfo> orderList;
    @SuppressLint("HandlerLeak")
    public Handler handler = new AllTabHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frist);

        noDataLayout = findViewById(R.id.no_data_layout);

        orderListView = findViewById(R.id.xListView);
        // Both pull directions are enabled, so onRefresh and onLoadMore can each fire.
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);

        Logger.log("全部订单加载");
        orderListView.setXListViewListener(this);

        apiClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(AllTabActivity.this, "加载中");
        parkInfoPrefs = new PrefsHelper(this, "park_info");

        // 网络
        if (NetworkUtils.isNetworkAvailable(AllTabActivity.this)) {

            loadOrders();

        } else {

            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);

        }
        // A static field, so the most recently created AllTabActivity receives the confirmations
        // CancleOrderDialog sends when its flag is 0.
        CancleOrderDialog.orderCancelListener = this;
    }

    public final void loadOrders() {

        // Re-read from preferences on every load, so a park id stored elsewhere is picked up on
        // the next page or refresh.
        parkId = (String) parkInfoPrefs.get("park_id", "");

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        // The orderState is sent empty, so the request names no state.
        params.put("orderState", "");

        apiClient.post("/park/order/list", params, new AllTabCallback(this));

    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log("Frist onPause");

        // Marks that the screen was left so onResume refetches; the onResume right after onCreate
        // still sees false and does not repeat the load started there.
        needsRefresh = true;

    }

    @Override
    public void onResume() {

        super.onResume();

        Logger.log("Frist onResume"+needsRefresh+"::::"+pageNumber);

        if (needsRefresh) {

            if (NetworkUtils.isNetworkAvailable(AllTabActivity.this)) {

                Message msg = new Message();
                // Message what=4 is queued before the page is reset and the first page is
                // requested again.
                msg.what = 4;
                handler.sendMessage(msg);

                pageNumber = 1;
                loadOrders();
            } else {
                Message msg = new Message();
                msg.what = 119;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.network_exception));
                msg.setData(bundle);
                handler.sendMessage(msg);

            }

        }

    }

    public void showToast(String dataString) {

        try {

            // One Toast is reused: it is created and centered on first use, and after that only
            // its text changes, so quick successive messages replace each other rather than
            // stacking.
            if (toast == null) {
                toast = Toast.makeText(AllTabActivity.this, dataString,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {

                toast.setText(dataString);
            }

            // Showing is handed to AllTabShowToastTask through runOnUiThread, so it runs on the UI
            // thread whichever thread calls this method.
            runOnUiThread(new AllTabShowToastTask(AllTabActivity.this));

        } catch (Exception e) {

            e.printStackTrace();
            // In the fallback, prepare gives the current thread a Looper so a new Toast can be
            // built there, and loop() then runs that thread's queue and does not return until it
            // quits.
            Looper.prepare();
            Toast.makeText(AllTabActivity.this, dataString,
                    Toast.LENGTH_SHORT).show();
            Looper.loop();
        }

    }

    @Override
    public void onRefresh() {
        // The 2000 ms delay keeps the pull header showing for two seconds before the reload task
        // runs.
        handler.postDelayed(new AllTabReloadTask(this), 2000);

    }

    @Override
    public void onLoadMore() {
        // The same 2 s delay applies before the load-more task runs.
        handler.postDelayed(new AllTabLoadMoreTask(this), 2000);

    }

    @Override
    public void onOrderCancel() {

        // 网络
        if (NetworkUtils.isNetworkAvailable(AllTabActivity.this)) {

            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            apiClient.get("/park/order/updateByOrderId", params, new AllTabCancelCallback(this));

        } else {

            Message msg = new Message();
            msg.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.network_exception));
            msg.setData(bundle);
            handler.sendMessage(msg);

        }
    }

    // 加载完成后隐藏
    public static void finishRefresh(AllTabActivity allTabActivity) {

        // Stops both the footer and header spinners, since either kind of pull may have started
        // the request.
        allTabActivity.orderListView.stopLoadMore();
        allTabActivity.orderListView.stopRefresh();
        allTabActivity.lastRefreshTime = System.currentTimeMillis();

        if (allTabActivity.lastRefreshTime != 0) {
            // Shows the moment just recorded as year-month-day and hour:minute:second on a 24-hour
            // clock.
            allTabActivity.orderListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(allTabActivity.lastRefreshTime)));

        }

    }

    public static OrderAdapter setAdapter(AllTabActivity allTabActivity,OrderAdapter adapter) {
        allTabActivity.adapter = adapter;
        return adapter;
    }

    public static Handler getHandler(AllTabActivity allTabActivity) {
        return allTabActivity.handler;
    }

    public static List<OrderInfo> getOrderList(AllTabActivity allTabActivity) {
        return allTabActivity.orderList;
    }

    public static Toast getToast(AllTabActivity allTabActivity) {
        return allTabActivity.toast;
    }

    public static String getTotalCount(AllTabActivity allTabActivity) {
        return allTabActivity.totalCount;
    }

    /**
     * Returns the current page and then advances it: with pageNumber 1 it returns 1 and leaves 2.
     */
    public static int nextPageNumber(AllTabActivity allTabActivity) {
        return allTabActivity.pageNumber++;
    }

    public static String setOrderId(AllTabActivity allTabActivity, String orderId) {
        allTabActivity.orderId = orderId;
        return orderId;
    }

    public static String setTotalCount(AllTabActivity allTabActivity, String totalCount) {
        allTabActivity.totalCount = totalCount;
        return totalCount;
    }

    //派发listView
    public static XListView getOrderListView(AllTabActivity allTabActivity) {
        return allTabActivity.orderListView;
    }

    //派发拼装数据的集合
    public static List<OrderInfo> getDisplayedOrders(AllTabActivity allTabActivity) {
        return allTabActivity.displayedOrders;
    }

    //派发适配器
    public static OrderAdapter getAdapter(AllTabActivity allTabActivity) {
        return allTabActivity.adapter;
    }

    /**
     * The raw List parameter accepts any list; the assignment is unchecked.
     */
    public static List setDisplayedOrders(AllTabActivity allTabActivity, List orderLists) {
        allTabActivity.displayedOrders = orderLists;
        return orderLists;
    }

    public static List setOrderList(AllTabActivity allTabActivity, List orders) {
        allTabActivity.orderList = orders;
        return orders;
    }

    public static void loadOrdersFor(AllTabActivity allTabActivity) {
        allTabActivity.loadOrders();
    }

    public static int setPageNumber(AllTabActivity allTabActivity, int pageNumber) {
        allTabActivity.pageNumber = pageNumber;
        return pageNumber;
    }
}
