/*
 * Drives the ongoing-order list and the cancel action, and shares AppState flags with the
 * completed list. loadData sets up parkStorage, httpClient and loadingDialog and fetches page 1,
 * or posts a 119 toast when offline; loadOrders relies on that setup. Pull-up paging and
 * OrderDetailActivity's onDone both lead back to loadOrders, onDone by posting message 1 to
 * messageHandler. A cancel arrives as message 3 on messageHandler, which calls updateOrderState;
 * after a success OngoingOrderCancelCallback resets page and reloads.
 */
package app.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.activity.OrderDetailActivity;

import app.callback.OnDoneListener;
import app.net.ApiClient;
import app.ui.adapter.OrderAdapter;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;
import app.ui.dialog.LoadingDialog;
import common.StringUtils;
import model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of in-progress orders, requested with orderState 1 and five per page. Results come back
 * through OngoingOrderHandler.
 */
public class OngoingOrderFragment extends BaseFragment implements XListView.IXListViewListener, OnDoneListener
{
    public ApiClient httpClient;

    /**
     * Stays empty; OngoingOrderRefreshTask shows it to blank the list.
     */
    public List<OrderInfo> initialList;

    public OrderAdapter adapter = null;
    /**
     * The latest page only, replaced by each list response.
     */
    public List<OrderInfo> loadedOrders = new ArrayList<>();
    public XListView listView;
    public Handler handler;
    public int page = 1;
    public int pageSize = 5;
    /**
     * Server total as text, overwritten by every list response and parsed by OngoingOrderHandler.
     */
    public String totalCount;
    public String parkId;
    public PrefsHelper parkStorage;
    /**
     * All pages merged and deduplicated; this is what the adapter shows.
     */
    public List<OrderInfo> orders = new ArrayList<>();
    public boolean paused = false;
    /**
     * Shared with OngoingOrderCancelCallback and shown or hidden through messages 222 and 221.
     */
    public LoadingDialog loadingDialog;
    @Override
    public int getLayoutId() {
        return R.layout.all_order;
    }

    /**
     * Given to every list and cancel callback and to the OrderAdapter, so all their results reach
     * the fragment here.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new OngoingOrderHandler(this);

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.d("fragment onPause service");
        // Lets onResume tell a real return from the first resume.
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // loadData sets ongoingStale to true, so a later resume refetches, once this list has
        // loaded at all; CompletedOrderFragment.loadData clears it.
        if (paused && loaded && AppState.ongoingStale)
        {
            Logger.d("fragment onPause going");
            // Page 1 with an empty list makes the refetch replace the old rows.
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
        // Registered so OrderDetailActivity can call onDone.
        OrderDetailActivity.setOnDoneListener(this);
    }

    @Override
    public void loadData()
    {
        orders.clear();
        page = 1;
        parkStorage = new PrefsHelper(getActivity(), "park_info");
        // Opening this list clears completedStale and sets ongoingStale, the reverse of
        // CompletedOrderFragment.loadData.
        AppState.completedStale = false;
        AppState.orderChanged = false;
        AppState.ongoingStale = true;
        AppState.orderCancelled = false;
        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(getActivity(), "加载中");
        Logger.d("加载全部订单fragment");
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            loadOrders();
        } else
        {
            // Offline, the message goes through messageHandler, which shows it as a toast.
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putStringResource(this, R.string.network_exception, data, "msg");
            message.setData(data);
            messageHandler.sendMessage(message);
        }
    }

    public final void loadOrders()
    {
        Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u53554444444444444444444444");
        // A missing park_id sends an empty parkId.
        parkId = (String) parkStorage.get("park_id", "");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("orderState", "1");
        Logger.d("\u5237\u65b0\u8fdb\u884c\u65f6\u7684\u8ba2\u5355555555555555555555555");
        httpClient.post("/park/order/list", params, new OngoingOrderListCallback(this));
    }

    @Override
    public void onLoadMore()
    {
        // Pull-up runs OngoingOrderLoadMoreTask after 2000 ms, which advances page and fetches
        // that page.
        handler.postDelayed(new OngoingOrderLoadMoreTask(this),2000L);
    }

    @Override
    public void onRefresh()
    {
        // Runs OngoingOrderRefreshTask, which empties the shown list.
        handler.postDelayed(new OngoingOrderRefreshTask(this),2000L);
    }

    @Override
    public void onDone()
    {
        Logger.d("刷新进行时的订单");
        Message message = new Message();
        message.what=1;
        // Message 1 clears both lists before reloading, which a direct loadOrders call would not.
        messageHandler.sendMessage(message);
    }

    /**
     * Sends only orderId; the response goes to OngoingOrderCancelCallback.
     */
    public final void updateOrderState(String orderId, int flag)
    {
        HashMap params = StringUtils.mapOf("orderId", orderId);
        // The cancel request goes out with get, unlike the list request's post.
        httpClient.get("/park/order/updateByOrderId", params,new OngoingOrderCancelCallback(this));
    }

    public void stopListLoading()
    {
        // Ends the pull-up footer's loading state; both delayed tasks call it.
        listView.stopLoadMore();
    }
}
