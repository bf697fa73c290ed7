/*
 * Shows a pull-to-refresh list of park orders requested from /park/order/list with orderState "2"
 * and the park id stored in the "park_info" preferences. onCreate prepares the client, loading
 * dialog and preferences before wiring the list; it then requests the current page or, when
 * offline, posts message 119 with the network-exception text to the handler. Replies go to
 * CancleTabCallback. Refresh and load-more run as tasks posted on the same handler. The static
 * accessors at the end take the activity as an argument and let those helper classes read and
 * change page, list, adapter and total-count state. After a pause, the next resume resets to page
 * 1 and loads again.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;

import log.Logger;
import app.activity.listener.CancleTabCallback;
import app.activity.listener.CancleTabHandler;
import app.activity.listener.CancleTabReloadTask;
import app.activity.listener.CancleTabLoadMoreTask;
import app.activity.listener.CancleTabCancelCallback;
import app.ui.adapter.OrderAdapter;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;
import model.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancleTabActivity extends Activity implements XListView.IXListViewListener{
    public PrefsHelper prefs;
    public String parkId;
    public ApiClient httpClient;
    public XListView listView;
    public LoadingDialog loadingDialog;
    public RelativeLayout noDataLayout;

    /**
     * Page numbers start at 1: the first request sends page=1, onResume resets to 1, and nextPage
     * moves forward one page at a time.
     */
    public int page = 1;
    public int pageSize = 10;
    public String totalCount;
    /**
     * items starts as an empty list rather than null; orders below has no initializer and stays
     * null until setOrders assigns it.
     */
    public List<OrderInfo> items = new ArrayList<>();


    /**
     * Written only by finishRefresh, as milliseconds since the epoch from
     * System.currentTimeMillis.
     */
    public long lastRefreshTime;
    /**
     * Stays false through the first onResume after onCreate, so the initial load started by
     * initView is not repeated; this class sets the flag but does not clear it.
     */
    public boolean paused = false;
    public OrderAdapter adapter = null;
    public List<OrderInfo> orders;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frist);
        // initData must run first because initView may call loadOrders, which needs prefs and
        // httpClient already created.
        initData();
        initView();

    }

    private void initData() {
        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(CancleTabActivity.this, "加载中");
        prefs = new PrefsHelper(CancleTabActivity.this, "park_info");
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        listView.setXListViewListener(this);
        // With no network the list stays empty and only message 119, carrying the
        // network_exception string under the key "msg", is queued for the handler.
        if(NetworkUtils.isNetworkAvailable(CancleTabActivity.this)){
            loadOrders();
        }else {
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", CancleTabActivity.this.getResources().getString(R.string.network_exception));
            msg.setData(data);
            handler.sendMessage(msg);

        }
    }

    /**
     * 加载订单
     */
    public final void loadOrders() {
        // The park id is read again on every call, so a park changed elsewhere applies from the
        // next load; a missing entry sends an empty parkId.
        parkId = (String) prefs.get("park_id", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("orderState", "2");
        // Sends the current page with pageSize 10; the parsing of the reply and the list update
        // happen in CancleTabCallback.
        httpClient.post("/park/order/list", params, new CancleTabCallback(CancleTabActivity.this));
    }


    /**
     * Sends orderId as a GET to /park/order/updateByOrderId, and the reply goes to
     * CancleTabCancelCallback.
     */
    public final void updateOrderState(String orderId, int state) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        httpClient.get("/park/order/updateByOrderId", params, new CancleTabCancelCallback(CancleTabActivity.this));
    }

    /**
     * Built in a field initializer, so the handler already exists when initView posts message 119
     * during onCreate.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CancleTabHandler(CancleTabActivity.this);

    /**
     * Ends both the header refresh and the footer load-more spinners, whichever one is running,
     * then stamps the header with the current time.
     */
    public static void finishRefresh(CancleTabActivity instance) {
        instance.listView.stopLoadMore();
        instance.listView.stopRefresh();
        instance.lastRefreshTime = System.currentTimeMillis();
        if (instance.lastRefreshTime != 0) {
            // The pattern gives a 19-character local timestamp with year, month and day first,
            // then hours in 24-hour form, minutes and seconds.
            String headerTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(instance.lastRefreshTime));
            instance.listView.setRefreshTime(headerTimeText);
        }
    }

    @Override
    public void onLoadMore() {
        // The load-more task runs 2000 ms later on the handler's thread, so it can touch the list
        // view directly.
        handler.postDelayed(new CancleTabLoadMoreTask(CancleTabActivity.this), 2000);
    }

    @Override
    public void onRefresh() {
        // The reload task also runs 2000 ms later on the handler's thread.
        handler.postDelayed(new CancleTabReloadTask(CancleTabActivity.this), 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("Frist onPause");
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("second onResume" + paused);
        // Only a resume that follows a pause reloads; message 4 is queued before the page reset
        // and the new request.
        if (paused) {
            if(NetworkUtils.isNetworkAvailable(CancleTabActivity.this)){
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
                // The page is reset before loadOrders reads it, so a list scrolled to page 3 comes
                // back as page=1 with 10 rows.
                page = 1;
                loadOrders();
            }else {
                Message msg = new Message();
                msg.what = 119;
                Bundle data = new Bundle();
                data.putString("msg", CancleTabActivity.this.getResources().getString(R.string.network_exception));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }

    // 供回调类访问界面状态
    public static Handler getHandler(CancleTabActivity instance) {
        return instance.handler;
    }

    public static List<OrderInfo> getItems(CancleTabActivity instance) {
        return instance.items;
    }

    public static void setItems(CancleTabActivity instance, List<OrderInfo> items) {
        instance.items = items;
    }

    public static List<OrderInfo> getOrders(CancleTabActivity instance) {
        return instance.orders;
    }

    public static void setOrders(CancleTabActivity instance, List<OrderInfo> orders) {
        instance.orders = orders;
    }

    public static XListView getListView(CancleTabActivity instance) {
        return instance.listView;
    }

    public static OrderAdapter getAdapter(CancleTabActivity instance) {
        return instance.adapter;
    }

    public static void setAdapter(CancleTabActivity instance, OrderAdapter adapter) {
        instance.adapter = adapter;
    }

    /** Holds the list's "totalCount" from the last reply. */
    public static String getTotalCount(CancleTabActivity instance) {
        return instance.totalCount;
    }

    public static void setTotalCount(CancleTabActivity instance, String totalCount) {
        instance.totalCount = totalCount;
    }

    public static void setPage(CancleTabActivity instance, int page) {
        instance.page = page;
    }

    /**
     * For example, page 2 becomes 3, and the next loadOrders or reloadOrders then sends page=3.
     */
    public static void nextPage(CancleTabActivity instance) {
        instance.page++;
    }

    public static void reloadOrders(CancleTabActivity instance) {
        instance.loadOrders();
    }

    public static void updateOrderState(CancleTabActivity instance, String orderId, int state) {
        instance.updateOrderState(orderId, state);
    }
}
