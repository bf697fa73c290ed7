/*
 * Lists park announcements for the park id cached from the "park_info" prefs, five per page, and
 * opens NoticeDetailsActivity with the tapped row's id. Loading starts in initViews only when the
 * network is up; otherwise a toast is shown. Pulling up triggers NoticeLoadMoreTask after two
 * seconds. NoticeListCallback, NoticeHandler and the task reach the page counter, total count and
 * both notice lists through the static accessors, where the "AllNotices" pair maps to
 * displayedNotices.
 */
package com.velbeza.hyq.activity;

import bean.NoticeBean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.view.CustomTitleBar;

import com.orhanobut.logger.Logger;
import app.activity.listener.NoticeCloseListener;
import app.activity.listener.NoticeLoadMoreTask;
import app.activity.listener.NoticeListCallback;
import app.activity.listener.NoticeHandler;
import app.ui.adapter.NoticeAdapter;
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
 * @describe:公告
 */

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public LoadingDialog loadingDialog;
    public ApiClient apiClient;
    public PrefsHelper prefs;
    public Intent intent;

    public XListView listView;
    public String parkId,totalCount;
    public int page = 1, pageSize = 5;
    /**
     * Only displayedNotices gets an initial empty list; notices, declared in the same statement,
     * starts as null.
     */
    public List<NoticeBean> notices ,displayedNotices = new ArrayList<>();
    public NoticeAdapter adapter;
    public Handler mainHandler = new Handler();
    @SuppressLint("HandlerLeak")
    public Handler handler = new NoticeHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.notice_layout;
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
        listView = (XListView) findViewById(R.id.notice_listview);
        listView.setPullLoadEnable(true);//需要上拉加载
        listView.setPullRefreshEnable(false);//不需要下拉刷新
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        //隐藏默认右侧的园区选择和更多
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("公告通知");
        titleBar.setLeftIconOnClickListener(new NoticeCloseListener(NoticeActivity.this));
        if (NetworkUtils.isNetworkAvailable(NoticeActivity.this)) {
            requestNoticeList();
        } else {
            ToastHelper.show(NoticeActivity.this,getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("点击了第"+position+"条");
        intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
        // The position minus one selects the entry, e.g. a tap at position 2 opens
        // displayedNotices.get(1) and passes its id as "noticeId".
        intent.putExtra("noticeId",displayedNotices.get(position-1).id);
        startActivity(intent);
    }

    /**
     * 请求园区公告信息
     */
    public final void requestNoticeList() {
        Map<String, String> map = new HashMap<String, String>();
        // Logs the page before sending it; page is read at call time, so advancing it first
        // through nextPage decides which page comes back.
        Logger.d("page-->" + page);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("parkId", parkId);
        map.put("source", "home");
        apiClient.post("/park/notice/getNoticeList", map, new NoticeListCallback(NoticeActivity.this));
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The 2000 ms delay comes before any request; the request itself is up to NoticeLoadMoreTask.
     */
    @Override
    public void onLoadMore() {
        //执行LoadMoreTask加载数据
        mainHandler.postDelayed(new NoticeLoadMoreTask(this), 2000);
    }

    // 供回调类访问界面状态
    public static void stopLoadMore(NoticeActivity activity) {
        activity.listView.stopLoadMore();
    }

    /**
     * Returns the page value before advancing it, e.g. with page 1 it returns 1 and leaves page at
     * 2.
     */
    public static int nextPage(NoticeActivity activity) {
        return activity.page++;
    }

    public static String setTotalCount(NoticeActivity activity, String totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    public static List setNotices(NoticeActivity activity, List list) {
        activity.notices = list;
        return list;
    }

    /**
     * Replaces the list reference that item clicks index and returns the same list for chained
     * use.
     */
    public static List setAllNotices(NoticeActivity activity, List list) {
        activity.displayedNotices = list;
        return list;
    }

    public static void loadNotices(NoticeActivity activity) {
        activity.requestNoticeList();
    }

    public static String getTotalCount(NoticeActivity activity) {
        return activity.totalCount;
    }

    public static List getNotices(NoticeActivity activity) {
        return activity.notices;
    }

    public static Handler getHandler(NoticeActivity activity) {
        return activity.handler;
    }

    public static List getAllNotices(NoticeActivity activity) {
        return activity.displayedNotices;
    }

}
