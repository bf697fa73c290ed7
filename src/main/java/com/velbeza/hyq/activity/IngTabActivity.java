/*
 * Lists in-progress orders (orderState 1) for the park id stored in the park_info preferences, one
 * page of pageSize at a time, in an XListView with pull-to-refresh and load-more. loadOrders posts
 * the page request and IngTabLoadCallback receives the reply. The static getters and setters let
 * that callback, IngTabHandler and the delayed tasks read and write this activity's page number,
 * lists, adapter and total count. onDone, registered with CancleOrderDialog, sends an update
 * request for the stored orderId. A missing network is reported as a what 119 message to the
 * handler.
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

import common.StringUtils;
import app.ui.adapter.OrderAdapter;
import app.callback.OnDoneListener;
import app.activity.listener.IngTabCancelCallback;
import app.activity.listener.IngTabHandler;
import app.activity.listener.IngTabLoadCallback;
import app.activity.listener.IngTabLoadMoreTask;
import app.activity.listener.IngTabReloadTask;
import app.activity.listener.IngTabShowToastTask;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行中界面
 */
public class IngTabActivity extends Activity implements
        XListView.IXListViewListener, OnDoneListener{
    public RelativeLayout noDataLayout;
    /**
     * 1-based page that loadOrders requests next; it is reset to 1 on resume and advanced through
     * getAndIncrementPageNumber.
     */
    public int pageNumber = 1; //页码
    public int pageSize = 10;	//返回数据条数
    public List<OrderInfo> pageOrders = new ArrayList<OrderInfo>(); //分页查询查询到的页面数据
    public long lastRefreshTime;	//上次刷新时间
    public XListView orderListView; //订单列表
    public List<OrderInfo> orders;
    public OrderAdapter adapter = null;
    public PrefsHelper parkInfoStore;
    public String parkId; //停车场id
    public ApiClient httpClient;
    public LoadingDialog loadingDialog;
    @SuppressLint("HandlerLeak")
    public Handler handler = new IngTabHandler(this);

    /**
     * Set in onPause and not cleared in this class. The first onResume after onCreate therefore
     * skips the reload, while every resume after a pause reloads page 1.
     */
    public boolean wasPaused = false;  //恢复是否调用onResume
    public Toast toast;

    /**
     * 停止刷新
     */
    public static void finishRefresh(IngTabActivity activity){
        //停止刷新
        activity.orderListView.stopLoadMore();
        // Stops both the pull-down and pull-up indicators, whichever one triggered the load.
        activity.orderListView.stopRefresh();

        // The value comes from the clock just before the check, so the header time, formatted as
        // yyyy-MM-dd HH:mm:ss, is refreshed on each call.
        activity.lastRefreshTime = System.currentTimeMillis();
        if (activity.lastRefreshTime != 0) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = new Date(activity.lastRefreshTime);
            String t1 = sd.format(d1);
            activity.orderListView.setRefreshTime(t1);
        }
    }

    /**
     * Order that onDone sends; it is stored through setOrderId, and onDone uses whatever value it
     * holds.
     */
    public String orderId;
    public String totalCount; //订单总数

    @Override
    public void onDone() {

        /*判断网络连接状态*/
        if (NetworkUtils.isNetworkAvailable(IngTabActivity.this)) {
            Map<String, String> map = StringUtils.mapOf("orderId", orderId);
            // IngTabCancelCallback receives the server reply; without a network only the error
            // message is sent.
            httpClient.get("/park/order/updateByOrderId", map, new IngTabCancelCallback(this));
        }else{
            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putStringResource(IngTabActivity.this, R.string.network_exception, bundle, "msg");
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frist);
        //配置订单列表视图
        orderListView = (XListView) findViewById(R.id.xListView);
        orderListView.setPullLoadEnable(true);	//允许加载更多：
        orderListView.setPullRefreshEnable(true);//允许刷新
        //无数据布局对象
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);

        Logger.d("进行中的订单加载");
        //注册监听器
        orderListView.setXListViewListener(this);

        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(this, "加载中");
        parkInfoStore = new PrefsHelper(this, "park_info");
        /*判断网络连接状态*/
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadOrders();
        }else{
            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            StringUtils.putStringResource(this, R.string.network_exception, bundle, "msg");
            message.setData(bundle);
            handler.sendMessage(message);
        }
        // Static registration, so the most recently created instance is the one held as
        // cancelOrderCallback, replacing any earlier one.
        CancleOrderDialog.cancelOrderCallback = this;
    }

    public static int setPageNumber(IngTabActivity activity, int pageNumber) {
        activity.pageNumber = pageNumber;
        return pageNumber;
    }

    public static OrderAdapter setAdapter(IngTabActivity activity, OrderAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static String getTotalCount(IngTabActivity activity) {
        return activity.totalCount;
    }

    public static String setTotalCount(IngTabActivity activity, String totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    public static List setOrders(IngTabActivity activity, List orders) {
        activity.orders = orders;
        return orders;
    }

    public static String setOrderId(IngTabActivity activity, String orderId) {
        activity.orderId = orderId;
        return orderId;
    }

    public static List getOrders(IngTabActivity activity) {
        return activity.orders;
    }

    public static List setPageOrders(IngTabActivity activity, List pageOrders) {
        activity.pageOrders = pageOrders;
        return pageOrders;
    }

    public static Toast getToast(IngTabActivity activity) {
        return activity.toast;
    }

    public static Handler getHandler(IngTabActivity activity) {
        return activity.handler;
    }

    public static List getPageOrders(IngTabActivity activity) {
        return activity.pageOrders;
    }

    public static XListView getOrderListView(IngTabActivity activity) {
        return activity.orderListView;
    }

    public static OrderAdapter getAdapter(IngTabActivity activity) {
        return activity.adapter;
    }

    /** 返回当前页码，然后页码加一 */
    public static int getAndIncrementPageNumber(IngTabActivity activity) {
        // Post-increment: with pageNumber 3 it returns 3 and leaves the field at 4.
        return activity.pageNumber++;
    }

    public static void requestOrders(IngTabActivity activity) {
        activity.loadOrders();
    }

    public void showToast(String msg){
        try {
            // One Toast is reused: the first call creates it centered, and later calls only
            // replace its text.
            if (toast == null){
                toast = Toast.makeText(IngTabActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
            }else{
                toast.setText(msg);
            }
            // The toast is shown through IngTabShowToastTask run on the UI thread, so showToast
            // can be called from any thread.
            runOnUiThread(new IngTabShowToastTask(this));
        }catch (Exception e){
            e.printStackTrace();
            // Fallback path: prepares a looper on the calling thread and shows a fresh Toast.
            // Looper.loop() then keeps this thread in its message loop until that looper quits.
            Looper.prepare();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    /*上拉加载*/
    @Override
    public void onLoadMore() {
        // Waits 2000 ms on the handler before IngTabLoadMoreTask runs.
        handler.postDelayed(new IngTabLoadMoreTask(this), 2000);
    }

    /*刷新*/
    @Override
    public void onRefresh() {
        // Waits 2000 ms on the handler before IngTabReloadTask runs.
        handler.postDelayed(new IngTabReloadTask(this), 2000);
    }

    /**
     *  加载当前页订单数据
     */
    public final void loadOrders(){
        // Re-read on every load, with "" when nothing is stored under park_id.
        parkId = (String) parkInfoStore.get("park_id", "");

        //设置网络请求参数
        Map<String,String> params = new HashMap<>();
        // Example: the first load sends page 1, pageSize 10, the stored parkId and orderState 1.
        params.put("page", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("orderState", "1");
        //调用进行中的订单查询接口
        httpClient.post("/park/order/list", params, new IngTabLoadCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("Frist onPause");
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("second onResume" + wasPaused);
        if (wasPaused) {
            /*判断网络连接状态*/
            if (NetworkUtils.isNetworkAvailable(this)) {
                Message message = new Message();
                // Message 4 goes to IngTabHandler before the reload. pageNumber is reset so the
                // reload fetches the first page again.
                message.what = 4;
                handler.sendMessage(message);
                pageNumber = 1;
                loadOrders();
            }else{
                Message message = new Message();
                message.what = 119;
                Bundle bundle = new Bundle();
                StringUtils.putStringResource(this, R.string.network_exception, bundle, "msg");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }
}
