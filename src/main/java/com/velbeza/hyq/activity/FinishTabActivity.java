/*
 * Shows a pull-to-refresh list of park orders requested from /park/order/list with orderState "3"
 * for the park id in the "park_info" preferences, using pages of 10. onCreate creates the client,
 * loading dialog and preferences first, then wires the list and either loads the current page or,
 * when offline, posts message 119 with the network-exception text. FinishTabCallback receives list
 * replies, and FinishTabCancelCallback receives replies to updateOrderState. Refresh and load-more
 * tasks are posted on the same handler after a 2000 ms delay and use the static accessors to
 * change page and list state. The first resume after any pause resets to page 1 and reloads.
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
import app.activity.listener.FinishTabCancelCallback;
import app.activity.listener.FinishTabCallback;
import app.activity.listener.FinishTabHandler;
import app.activity.listener.FinishTabLoadMoreTask;
import app.activity.listener.FinishTabReloadTask;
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

public class FinishTabActivity extends Activity implements XListView.IXListViewListener {
    public PrefsHelper prefs;
    public String parkId;
    public ApiClient httpClient;
    public XListView listView;
    public LoadingDialog loadingDialog;
    public RelativeLayout noDataLayout;

    /**
     * Page numbers start at 1; nextPage advances, and onResume or setPage can move back.
     */
    public int page = 1;
    public int pageSize = 10;
    public String totalCount;
    /**
     * items starts as an empty list, while orders below has no initializer and stays null until
     * setOrders assigns it.
     */
    public List<OrderInfo> items = new ArrayList<>();

    public long lastRefreshTime;
    /**
     * False until the first onPause, which keeps the first onResume from repeating the load that
     * initView started; this class never sets it back to false.
     */
    public boolean paused = false;
    public OrderAdapter adapter = null;
    public List<OrderInfo> orders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frist);
        // The order matters: initView may call loadOrders right away, which reads prefs and
        // httpClient set by initData.
        initData();
        initView();
    }

    private void initData() {
        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(FinishTabActivity.this, "加载中");
        prefs = new PrefsHelper(FinishTabActivity.this, "park_info");
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        listView.setXListViewListener(this);
        // When offline, nothing is requested; message 119 carries the network_exception string
        // under the key "msg".
        if(NetworkUtils.isNetworkAvailable(FinishTabActivity.this)){
            loadOrders();
        }else {
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", FinishTabActivity.this.getResources().getString(R.string.network_exception));
            msg.setData(data);
            handler.sendMessage(msg);

        }

    }

    public final void loadOrders() {
        // Read from preferences on every call, defaulting to "" when no park id is stored.
        parkId = (String) prefs.get("park_id", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("orderState", "3");
        // Sends the current page field, so callers change page through setPage or nextPage before
        // calling this.
        httpClient.post("/park/order/list", params, new FinishTabCallback(FinishTabActivity.this));
    }

    public final void updateOrderState(String orderId, int state) {
        Map params = new HashMap();
        params.put("orderId", orderId);
        // Only orderId is sent, and the reply goes to FinishTabCancelCallback.
        httpClient.get("/park/order/updateByOrderId", params, new FinishTabCancelCallback(FinishTabActivity.this));

    }

    /**
     * Built during construction, before onCreate, so initView can post message 119 through it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new FinishTabHandler(FinishTabActivity.this);

    /**
     * Stops both spinners, since one helper serves pull-down refresh and pull-up load-more alike,
     * and records the time of the stop.
     */
    public static void finishRefresh(FinishTabActivity instance) {
        instance.listView.stopLoadMore();
        instance.listView.stopRefresh();
        instance.lastRefreshTime = System.currentTimeMillis();
        if (instance.lastRefreshTime != 0) {
            // Formats the stored milliseconds as local date and time, with 24-hour clock and
            // seconds, for the list header.
            String headerTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(instance.lastRefreshTime));
            instance.listView.setRefreshTime(headerTimeText);
        }
    }

    @Override
    public void onLoadMore() {
        // The load-more task runs after 2000 ms on the handler's thread.
        handler.postDelayed(new FinishTabLoadMoreTask(FinishTabActivity.this), 2000);
    }

    @Override
    public void onRefresh() {
        // The reload task runs after 2000 ms on the handler's thread.
        handler.postDelayed(new FinishTabReloadTask(FinishTabActivity.this), 2000);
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
        Logger.debug("Frist onResume" + paused);
        // Message 4 goes to the handler first; after that, the page is reset and the list is
        // fetched again.
        if (paused) {
            if(NetworkUtils.isNetworkAvailable(FinishTabActivity.this)){
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
                // Reset before loadOrders reads it; for example, after loading page 4, the resume
                // request asks for page=1.
                page = 1;
                loadOrders();
            }else {
                Message msg = new Message();
                msg.what = 119;
                Bundle data = new Bundle();
                data.putString("msg", FinishTabActivity.this.getResources().getString(R.string.network_exception));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }

    // 供回调类访问界面状态
    public static Handler getHandler(FinishTabActivity instance) {
        return instance.handler;
    }

    public static List<OrderInfo> getItems(FinishTabActivity instance) {
        return instance.items;
    }

    public static void setItems(FinishTabActivity instance, List<OrderInfo> items) {
        instance.items = items;
    }

    public static List<OrderInfo> getOrders(FinishTabActivity instance) {
        return instance.orders;
    }

    public static void setOrders(FinishTabActivity instance, List<OrderInfo> orders) {
        instance.orders = orders;
    }

    public static XListView getListView(FinishTabActivity instance) {
        return instance.listView;
    }

    public static OrderAdapter getAdapter(FinishTabActivity instance) {
        return instance.adapter;
    }

    public static void setAdapter(FinishTabActivity instance, OrderAdapter adapter) {
        instance.adapter = adapter;
    }

    /** Holds the list's "totalCount" from the last reply. */
    public static String getTotalCount(FinishTabActivity instance) {
        return instance.totalCount;
    }

    public static void setTotalCount(FinishTabActivity instance, String totalCount) {
        instance.totalCount = totalCount;
    }

    public static void setPage(FinishTabActivity instance, int page) {
        instance.page = page;
    }

    /**
     * Adds one to page, so page 2 becomes 3 and the next loadOrders sends page=3.
     */
    public static void nextPage(FinishTabActivity instance) {
        instance.page++;
    }

    public static void reloadOrders(FinishTabActivity instance) {
        instance.loadOrders();
    }

    public static void updateOrderState(FinishTabActivity instance, String orderId, int state) {
        instance.updateOrderState(orderId, state);
    }
}
