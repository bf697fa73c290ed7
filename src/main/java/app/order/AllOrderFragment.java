/*
 * Shows every order of the current park in a load-more list, five orders per page. loadData resets
 * to page 1, marks this list as the active one in the shared AppState flags and requests the first
 * page, and onLoadMore moves to the next page. Results and errors come back as messages to
 * messageHandler, where AllOrderHandler merges each page into loadedOrders and binds the adapter.
 * preferences, httpClient and progressDialog must be set before loadOrderList runs, either by
 * loadData or by message 666.
 */
package app.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;

import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;
import model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部订单界面
 */
public class AllOrderFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private OrderAdapter adapter = null;

    private PrefsHelper preferences;
    private ApiClient httpClient;

    /**
     * 1-based page number sent to the server. It is reset to 1 by loadData, by onResume and by a
     * successful update in CancelOrderCallback, and only onLoadMore increments it.
     */
    int page = 1;
    private int pageSize = 5;
    /**
     * Holds all pages merged so far and is handed to the adapter. AllOrderHandler replaces this
     * object with a de-duplicated copy after each page, so a reference kept across a load goes
     * stale.
     */
    private List<OrderInfo> loadedOrders = new ArrayList<>();
    /**
     * Set on the first onPause and never cleared, so after one pause every onResume goes on to
     * check the shared flag.
     */
    private boolean paused = false;
    private String parkId;
    private List<OrderInfo> fetchedOrders; //获取到的订单列表
    /**
     * Server total, kept as a string. AllOrderHandler compares it with Integer.parseInt to decide
     * whether more pages remain.
     */
    private String totalCount;// 获取到的订单总数
    /**
     * Package-visible so CancelOrderCallback can show and dismiss it. It is created in loadData or
     * by message 666.
     */
    LoadingDialog progressDialog;

    /**
     *  当从其他界面进入到此界面时，更新订单数据，用于存储从其他界面进入到此界面时订单的改变
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new AllOrderHandler(this);


    @Override
    public void onPause() {
        super.onPause();
        Logger.d("fragment onPause service");
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // allOrderPending is set true by this fragment's loadData and set false by
        // CancelledOrderFragment.loadData. A return here therefore reloads only while this list
        // was the last one of the two to load.
        if (paused && AppState.allOrderPending) {
            Logger.d("fragment onPause all");
            loadedOrders.clear();
            page = 1;
            // The reload goes through message 666, which rebuilds prefs, client and dialog before
            // fetching. page is already 1 at this point.
            Message msg = new Message();
            msg.what = 666;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void initViews(View mainView) {
        listView = (XListView) getView().findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);//开启加载功能
        listView.setPullRefreshEnable(false);//关闭刷新功能
        listView.setXListViewListener(this);//设置监听器
    }

    @Override
    public void initData(View anchorView) {

    }

    @Override
    public void initListeners(View anchorView) {

    }

    @Override
    public void loadData() {
        loadedOrders.clear();
        page = 1;
        preferences = new PrefsHelper(getActivity(), "park_info");
        // Claims the shared flags for this list: only allOrderPending is left true, and the
        // refresh flags of the other lists are cleared.
        AppState.allOrderPending = true;
        AppState.completedOrderRefresh = false;
        AppState.allOrderRefresh = false;
        AppState.cancelledOrderRefresh = false;
        httpClient = ApiClient.getInstance();
        progressDialog = new LoadingDialog(getActivity(), "加载中");

        Logger.d("加载全部订单fragment");
        // Offline, no request is made. Message 119 carries the network error text to the handler,
        // which shows it as a toast.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            loadOrderList();
        }else{
            Message msg2 = new Message();
            msg2.what = 119;
            Bundle data5 = new Bundle();
            data5.putString("msg", getResources().getString(R.string.network_exception));
            msg2.setData(data5);
            messageHandler.sendMessage(msg2);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.all_order;
    }

    public final void loadOrderList() {

        // park_id is read again on every request, so a park chosen since the last load is used. If
        // it is unset, "" is sent.
        parkId = (String) preferences.get("park_id", "");
        Map<String, String> param = new HashMap<>();

        String pageStr = String.valueOf(page);
        String pageSizeStr = String.valueOf(pageSize);

        param.put("page", pageStr);
        param.put("pageSize", pageSizeStr);
        param.put("parkId", parkId);
        // The cancelled list sends "2" here, while this all-orders screen sends an empty
        // orderState.
        param.put("orderState", "");

        httpClient.post("/park/order/list", param, new OrderListCallback(this));
    }

    /**
     * Sends only orderId, by GET. CancelOrderCallback handles the reply and reloads page 1 when
     * the code is 200.
     */
    public final void updateOrderState(String orderId, int flag) {
        HashMap param = new HashMap();
        param.put("orderId", orderId);
        String url = "/park/order/updateByOrderId";
        httpClient.get(url, param, new CancelOrderCallback(this));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. The load-more footer is stopped as soon as the
        // request is posted, not when the reply arrives.
        page++;
        loadOrderList();
        listView.stopLoadMore();
    }

    public void setHttpClient(ApiClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setPreferences(PrefsHelper preferences) {
        this.preferences = preferences;
    }

    public Handler getHandler() {
        return messageHandler;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrderInfo> getFetchedOrders() {
        return fetchedOrders;
    }

    public void setFetchedOrders(List<OrderInfo> fetchedOrders) {
        this.fetchedOrders = fetchedOrders;
    }

    public List<OrderInfo> getLoadedOrders() {
        return loadedOrders;
    }

    public void setLoadedOrders(List<OrderInfo> loadedOrders) {
        this.loadedOrders = loadedOrders;
    }

    public XListView getListView() {
        return listView;
    }

    public OrderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(OrderAdapter adapter) {
        this.adapter = adapter;
    }

}
