/*
 * Shows the park's cancelled orders (requested with orderState "2") in a load-more list, five per
 * page. loadData sets up prefs, client and dialog, claims the shared AppState flags and fetches
 * page 1. CancelledOrderListCallback posts each reply to messageHandler, where
 * CancelledOrderHandler merges it into loadedOrders and binds the adapter. Pull gestures post
 * CancelledOrderRefreshTask or CancelledOrderLoadMoreTask on postHandler to run two seconds later.
 * onResume reloads page 1 after a pause when cancelledOrderRefresh is raised.
 */
package app.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.activity.OrderDetailActivity;

import app.callback.OnEmptyMarker;
import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;
import app.ui.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;
import model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *已取消订单界面
 */
public class CancelledOrderFragment extends BaseFragment implements XListView.IXListViewListener, OnEmptyMarker {

    private XListView listView;
    private OrderAdapter adapter;
    /**
     * Used by CancelledOrderRefreshTask, which clears it and binds the adapter to it. It is
     * separate from loadedOrders, which the handler fills.
     */
    private List<OrderInfo> orderList;
    /**
     * Holds all pages merged so far. CancelledOrderHandler replaces the object with a
     * de-duplicated copy after each page.
     */
    private List<OrderInfo> loadedOrders = new ArrayList<>();

    private List<OrderInfo> fetchedOrders; //获取到的订单列表
    /**
     * Server total as a string, parsed by the handler to decide whether load-more stays on.
     */
    private String totalCount;// 获取到的订单
    private PrefsHelper preferences;
    private ApiClient httpClient;
    private int page = 1;
    private int pageSize = 5;

    private String parkId;
    /**
     * Set on the first onPause and never reset.
     */
    private boolean paused = false;

    /**
     * Package-visible so CancelledOrderListCallback can show and dismiss it around each request.
     */
    LoadingDialog progressDialog;

    /**
     * Created in initViews on the thread that runs it, so onRefresh and onLoadMore need initViews
     * to have run first.
     */
    private Handler postHandler;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new CancelledOrderHandler(this);


    /**
     * Closes the load-more footer. Both tasks call it right after posting their request, not when
     * the reply comes back.
     */
    void stopLoading() {
        this.listView.stopLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("fragment onPause service");
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData sets this flag itself, so any return after a pause reloads unless another
        // list's loadData has cleared it. A cancel elsewhere sets it too, so a list never loaded
        // (no client or prefs yet) waits for its own loadData.
        if (paused && loaded && AppState.cancelledOrderRefresh) {
            // page is reset before the reload so the first page is fetched into the emptied list.
            page = 1;
            loadedOrders.clear();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadOrderList();
            } else {
                // Offline, the toast is shown directly here rather than through message 119.
                ToastHelper.show(getActivity(), getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT);
            }
        }
    }
    /**
     * Only the load-more task advances page; each reload starts again at 1.
     */
    void nextPageNumber() {
        page++;
    }

    @Override
    public void initViews(View mainView) {
        orderList = new ArrayList<>();
        listView = (XListView) getView().findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);//开启加载功能
        listView.setPullRefreshEnable(false);//关闭刷新功能
        listView.setXListViewListener(this);//设置监听器
        postHandler = new Handler();
    }

    @Override
    public void initData(View anchorView) {

    }

    @Override
    public void onRefresh() {

        // The 2000 ms delay runs the task on postHandler's thread after the gesture.
        postHandler.postDelayed(new CancelledOrderRefreshTask(this), 2000);
    }

    @Override
    public void onLoadMore() {
        postHandler.postDelayed(new CancelledOrderLoadMoreTask(this), 2000);
    }

    @Override
    public void initListeners(View anchorView) {

        // Registers this fragment with OrderDetailActivity as its OnEmptyMarker through a static
        // setter.
        OrderDetailActivity.setOnEmptyMarkerListener(this);
    }

    @Override
    public void loadData() {

        loadedOrders.clear();
        page = 1;
        preferences = new PrefsHelper(getActivity(), "park_info");
        // Only this list's flag is left true; the all-orders and completed flags are cleared.
        AppState.cancelledOrderRefresh = true;
        AppState.completedOrderRefresh = false;
        AppState.allOrderPending = false;
        AppState.allOrderRefresh = false;
        httpClient = ApiClient.getInstance();

        progressDialog = new LoadingDialog(getActivity(), "加载中");

        Logger.d("加载取消订单fragment");
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            loadOrderList();
        }else{
            ToastHelper.show(getActivity(),getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_order;
    }

    public final void loadOrderList() {

        // park_id is re-read on every request. If it is unset, "" is sent.
        parkId = (String) preferences.get("park_id", "");
        Map<String, String> param = new HashMap<>();

        String pageStr = String.valueOf(page);
        String pageSizeStr = String.valueOf(pageSize);

        param.put("page", pageStr);
        param.put("pageSize", pageSizeStr);
        param.put("parkId", parkId);
        param.put("orderState", "2");

        httpClient.post("/park/order/list", param, new CancelledOrderListCallback(this));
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

    public Handler getHandler() {
        return messageHandler;
    }

    public OrderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(OrderAdapter adapter) {
        this.adapter = adapter;
    }

    public List<OrderInfo> getLoadedOrders() {
        return loadedOrders;
    }

    public void setLoadedOrders(List<OrderInfo> loadedOrders) {
        this.loadedOrders = loadedOrders;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public XListView getListView() {
        return listView;
    }
}
