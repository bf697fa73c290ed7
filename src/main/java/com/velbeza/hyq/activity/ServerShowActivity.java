/*
 * Lists the service products of one type for the saved park, page by page. initViews reads the
 * park id from the park_info preferences and the type code and title from the intent, then
 * requests the first page unless there is no network, in which case an error message goes to
 * ServerShowHandler. Pulling up for more schedules ServerShowLoadMoreTask after a delay, and
 * replies to each request go to ServerShowCallback, built with this activity.
 */
package com.velbeza.hyq.activity;

import bean.ServerItem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import app.ui.adapter.ServerAdapter;
import app.ui.base.BaseActivity;
import app.activity.listener.ServerShowCallback;
import app.activity.listener.ServerShowCloseListener;
import app.activity.listener.ServerShowHandler;
import app.activity.listener.ServerShowLoadMoreTask;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import com.velbeza.hyq.view.CustomTitleBar;
import app.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerShowActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	public PrefsHelper parkPrefs;
	/**
	 * Page number sent with the next request, starting at 1; nextPage reads and then advances it.
	 */
	public int page = 1;
	/**
	 * Number of items asked for per request, fixed at 10.
	 */
	public int pageSize = 10;
	public String productName, parkId, typeCode;
	public List<ServerItem> productList = new ArrayList<ServerItem>();
	public List<ServerItem> fetchedItems;
	public ServerAdapter adapter;
	public XListView listView;
	public ApiClient apiClient;
	public LoadingDialog loadingDialog;
	public String loadedTypeCode;

	@SuppressLint("HandlerLeak")
	public Handler handler = new ServerShowHandler(this);
	/**
	 * A plain Handler, separate from the message handler, used here only to delay the load-more
	 * task.
	 */
	public Handler delayHandler = new Handler();

	public static void stopListRefresh(ServerShowActivity activity) {
		activity.listView.stopLoadMore();
	}

	public static String getLoadedTypeCode(ServerShowActivity activity) {
		return activity.loadedTypeCode;
	}

	public static String setLoadedTypeCode(ServerShowActivity activity, String typeCode) {
		activity.loadedTypeCode = typeCode;
		return typeCode;
	}

	public static Handler getHandler(ServerShowActivity activity) {
		return activity.handler;
	}

	/**
	 * 返回当前页码并将页码加一
	 */
	public static int nextPage(ServerShowActivity activity) {
		// Post-increment: with page at 1 this returns 1 and leaves page at 2, which
		// requestProducts would send next.
		return activity.page++;
	}

	public static void requestProductsFor(ServerShowActivity activity) {
		activity.requestProducts();
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.server_show_layout;
	}

	@Override
	public void initViews() {
		loadingDialog = new LoadingDialog(this, "加载中");
		apiClient = ApiClient.getInstance();
		parkPrefs = new PrefsHelper(this, "park_info");
		// Falls back to the given default when no park_id has been stored.
		parkId = (String) parkPrefs.get("park_id", "");
		typeCode = getIntent().getStringExtra("typeCode");
		productName = getIntent().getStringExtra("product_name");
		Logger.d("typeCode-------->" + typeCode + "\nparkId----->" + parkId + "\nproduct_name----->"
				+ productName);
		listView = (XListView) findViewById(R.id.more_park_listview);
		// Only pull-up loading is enabled; pull-to-refresh is turned off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
		titleBar.hideDefaultParkAndMore();
		titleBar.setTvTitle(productName);
		titleBar.setLeftIconOnClickListener(new ServerShowCloseListener(this));
		// Without a network no request is made; message 119 with the network_exception string
		// under key msg goes to the handler.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			requestProducts();
		} else {
			Message msg = new Message();
			msg.what = 119;
			Bundle bundle = new Bundle();
			bundle.putString("msg", getString(R.string.network_exception));
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Waits 2000 ms, that is 2 seconds, before running ServerShowLoadMoreTask.
		delayHandler.postDelayed(new ServerShowLoadMoreTask(this), 2000L);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.d("点击：" + position);

	}

	/**
	 * 请求指定typeCode的服务产品
	 */
	public final void requestProducts() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends the current page and pageSize as strings, with the parkId from prefs and the
		// typeCode from the intent; this method does not advance page itself.
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("parkId", parkId);
		params.put("source", "");
		params.put("typeCode", typeCode);
		apiClient.post("/park/productType/get", params, new ServerShowCallback(this));
	}

}
