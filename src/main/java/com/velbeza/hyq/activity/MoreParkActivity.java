/*
 * Lists park activities for the park id saved in the "park_info" prefs, five per page, and opens
 * ActivityDetailActivity for a tapped row. parkId is read once in initViews and reused by every
 * request. The first request goes out only when the network check passes; otherwise a short toast
 * is shown and nothing loads. Pulling up runs MoreParkLoadMoreTask after two seconds. The
 * callback, handler and task classes read and replace the page counter, total count and both lists
 * through the static accessors.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.view.CustomTitleBar;

import bean.ActivityBean;
import com.orhanobut.logger.Logger;
import app.activity.listener.MoreParkBackListener;
import app.activity.listener.MoreParkCallback;
import app.activity.listener.MoreParkHandler;
import app.activity.listener.MoreParkLoadMoreTask;
import app.ui.adapter.ParkListAdapter;
import app.ui.base.BaseActivity;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;
import app.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe:园区活动列表
 */

public class MoreParkActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public LoadingDialog loadingDialog;
    public ApiClient apiClient;
    public PrefsHelper prefs;
    public Intent intent;

    public XListView listView;
    /**
     * parkId is fixed at start-up, so a park change made later in prefs is not seen by this
     * screen; totalCount stays the raw string handed in.
     */
    public String parkId,totalCount;
    public int page = 1, pageSize = 5;
    /**
     * activities has no initial value and stays null until setActivities runs; displayedActivities
     * starts empty and is the list that clicks index into.
     */
    public List<ActivityBean> activities;
    public List<ActivityBean> displayedActivities = new ArrayList<>();
    public ParkListAdapter adapter;
    public Handler mainHandler = new Handler();
    @SuppressLint("HandlerLeak")
    public Handler handler = new MoreParkHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.more_park_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        //初始化SP
        prefs = new PrefsHelper(this, "park_info");
        //实例ApiClientHelper
        apiClient = ApiClient.getInstance();
        //初始化提示框
        loadingDialog = new LoadingDialog(this, "加载中");
        //获取parkId
        parkId = (String) prefs.get("park_id", "");
        listView = (XListView) findViewById(R.id.more_park_listview);
        listView.setPullLoadEnable(true);//需要上拉加载
        listView.setPullRefreshEnable(false);//不需要下拉刷新
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        //隐藏默认右侧的园区选择和更多
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("园区活动");
        titleBar.setLeftIconOnClickListener(new MoreParkBackListener(this));
        if (NetworkUtils.isNetworkAvailable(MoreParkActivity.this)) {
            requestActivityList();
        } else {
            // When offline the screen only informs the user: no request is made and the handler
            // receives no message.
            ToastHelper.show(MoreParkActivity.this,getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(MoreParkActivity.this, ActivityDetailActivity.class);
        Logger.d("Position----------.>" + position);
        // Rows are offset by one against the list, e.g. a tap at position 1 opens
        // displayedActivities.get(0), and that entry's id goes out as the "ac_id" extra.
        intent.putExtra("ac_id",displayedActivities.get(position-1).id);
        startActivity(intent);
    }

    /**
     * 请求活动信息
     */
    public final void requestActivityList() {
        // Unlike the message list request, this one also sends source "home", and it uses the
        // parkId cached at start-up rather than reading prefs again.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("parkId", parkId);
        map.put("source", "home");
        apiClient.post("/park/activity/getActivity", map, new MoreParkCallback(this));
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The 2000 ms delay comes before any request; what is fetched is up to MoreParkLoadMoreTask.
     */
    @Override
    public void onLoadMore() {
        //执行LoadMoreTask加载数据
        mainHandler.postDelayed(new MoreParkLoadMoreTask(this), 2000);
    }

    // 供回调类访问界面状态
    public static void stopLoadMore(MoreParkActivity activity) {
        activity.listView.stopLoadMore();
    }

    /**
     * Returns the current page and then advances it, e.g. with page 2 it returns 2 and leaves page
     * at 3.
     */
    public static int nextPage(MoreParkActivity activity) {
        return activity.page++;
    }

    public static String setTotalCount(MoreParkActivity activity, String totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    /**
     * Each setter replaces the field's reference and returns the same list, so clicks made after
     * setDisplayedActivities index the new list.
     */
    public static List setActivities(MoreParkActivity activity, List list) {
        activity.activities = list;
        return list;
    }

    public static List setDisplayedActivities(MoreParkActivity activity, List list) {
        activity.displayedActivities = list;
        return list;
    }

    public static void loadActivities(MoreParkActivity activity) {
        activity.requestActivityList();
    }

    public static String getTotalCount(MoreParkActivity activity) {
        return activity.totalCount;
    }

    public static List getActivities(MoreParkActivity activity) {
        return activity.activities;
    }

    public static Handler getHandler(MoreParkActivity activity) {
        return activity.handler;
    }

    public static List getDisplayedActivities(MoreParkActivity activity) {
        return activity.displayedActivities;
    }
}
