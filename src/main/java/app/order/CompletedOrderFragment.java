/*
 * Shows completed orders (orderState "3") five per page, with the same paging flow as the ongoing
 * list. loadData resets page and orders, creates parkStorage, httpClient and loadingDialog, sets
 * the AppState flags and then calls loadOrders, so loadOrders depends on loadData having run
 * first. Each page goes to CompletedOrderListCallback and reaches the screen through
 * messageHandler, a CompletedOrderHandler that merges it into orders. After a pause, onResume
 * fetches page 1 again while AppState.completedStale is set.
 */
package app.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.activity.OrderDetailActivity;

import app.callback.OnMarker;
import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;
import app.ui.dialog.LoadingDialog;
import model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompletedOrderFragment extends BaseFragment implements XListView.IXListViewListener, OnMarker
{
    public ApiClient httpClient;

    public List<OrderInfo> initialList;

    public OrderAdapter adapter = null;
    public List<OrderInfo> loadedOrders = new ArrayList<>();
    public XListView listView;
    public Handler handler;
    /**
     * 1-based page sent to the server; loadData and onResume put it back to 1.
     */
    public int page = 1;
    public int pageSize = 5;
    /**
     * Total order count as text, compared with orders.size() by CompletedOrderHandler to turn off
     * pull-up loading.
     */
    public String totalCount;
    public String parkId;
    public PrefsHelper parkStorage;
    /**
     * All orders shown so far across pages; loadedOrders holds only the latest page.
     */
    public List<OrderInfo> orders = new ArrayList<>();
    /**
     * Set by onPause so that onResume refetches only after the fragment has really been paused.
     */
    public boolean paused = false;
    public LoadingDialog loadingDialog;
    @Override
    public int getLayoutId() {
        return R.layout.all_order;
    }

    /**
     * Receives page results and toasts, and is also handed to the OrderAdapter.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new CompletedOrderHandler(this);

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.d("fragment onPause service");
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // loadData and a successful cancel both set completedStale to true, so any resume after a
        // pause refetches, once this list has loaded at all.
        if (paused && loaded && AppState.completedStale)
        {
            // Starting from page 1 with an empty list makes the refetch replace what was shown
            // instead of extending it.
            page = 1;
            orders.clear();
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                loadOrders();
            } else
            {
                ToastHelper.show(getActivity(),getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
            }
        }
    }
    @Override
    public void initViews(View view)
    {
        initialList  = new ArrayList<>();
        listView = (XListView) getView().findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        handler = new Handler();

    }

    @Override
    public void initData(View view)
    {

    }


    @Override
    public void initListeners(View view)
    {
        OrderDetailActivity.setOnMarkerListener(this);
    }

    @Override
    public void loadData()
    {
        orders.clear();
        page = 1;
        // parkStorage is first created here, and loadOrders reads park_id from it.
        parkStorage = new PrefsHelper(getActivity(), "park_info");
        // Marks this list stale and clears ongoingStale, which OngoingOrderFragment checks in onResume.
        AppState.completedStale = true;
        AppState.orderChanged = false;
        AppState.ongoingStale = false;
        AppState.orderCancelled = false;
        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(getActivity(), "加载中");
        Logger.d("加载完成订单fragment");
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            loadOrders();
        } else
        {
            ToastHelper.show(getActivity(),getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
        }
    }

    public final void loadOrders()
    {
        // A missing park_id sends an empty parkId.
        parkId = (String) parkStorage.get("park_id", "");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("orderState", "3");
        httpClient.post("/park/order/list", params, new CompletedOrderListCallback(this));
    }

    @Override
    public void onLoadMore()
    {
        // The 2000 ms delay runs CompletedOrderLoadMoreTask on the Handler made in initViews.
        handler.postDelayed(new CompletedOrderLoadMoreTask(this),2000L);
    }

    @Override
    public void onRefresh()
    {
        handler.postDelayed(new CompletedOrderRefreshTask(this),2000L);
    }

    /**
     * Ends the pull-up footer's loading state.
     */
    public void stopListLoading()
    {
        listView.stopLoadMore();
    }

}
