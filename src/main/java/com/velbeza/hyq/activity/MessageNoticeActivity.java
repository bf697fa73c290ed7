/*
 * Shows a paged list of message notices for the park saved under "park_id" in the "park_info"
 * prefs, five per page, and opens MessageDetailsActivity for a tapped row. initViews sets up the
 * list. It then either sends the first request or, when the network check fails, sends message 119
 * with a "msg" string to the activity's handler. Pulling up on the list waits two seconds on
 * mainHandler before running a load-more task. The callback, handler and task classes reach the
 * list, adapter, page counter and total count through the static accessors, so these fields are
 * state the activity shares with them.
 */
package com.velbeza.hyq.activity;

import model.MessageInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.MessageNoticeBackListener;
import app.activity.listener.MessageNoticeCallback;
import app.activity.listener.MessageNoticeHandler;
import app.activity.listener.MessageNoticeLoadMoreTask;
import app.ui.adapter.MessageNoticeAdapter;
import app.ui.base.BaseActivity;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe:消息通知界面
 */

public class MessageNoticeActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    public LoadingDialog loadingDialog;
    public ApiClient httpHelper;
    public PrefsHelper spHelper;

    public XListView noticeListView;
    /**
     * page is the 1-based page sent with the next request, and pageSize fixes five items per page;
     * both go into the request map as strings.
     */
    public int page= 1, pageSize = 5;
    public List<MessageInfo> messages;
    /**
     * Starts as an empty list, unlike messages, which stays null until something assigns it; item
     * clicks look up entries here.
     */
    public List<MessageInfo> messageList = new ArrayList<>();
    /**
     * Kept as the string handed in through setTotalCount; the activity only stores and returns it
     * and does not parse it.
     */
    public String totalCount;

    public MessageNoticeAdapter adapter;
    /**
     * Created without a looper argument, so it posts to the thread that builds the activity;
     * onLoadMore uses it for the delayed load-more task.
     */
    public Handler mainHandler = new Handler();

    @SuppressLint("HandlerLeak")
    public Handler handler =new MessageNoticeHandler(this);

    public Intent intent;
    public RelativeLayout noDataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.message_notice_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        //初始化提示框
        loadingDialog = new LoadingDialog(this, "加载中");
        //初始化sp
        spHelper = new PrefsHelper(this, "park_info");
        //实例ApiClientHelper
        httpHelper = ApiClient.getInstance();
        noticeListView = (XListView) findViewById(R.id.notice_listview);
        noticeListView.setPullRefreshEnable(false);//不需要下拉刷新
        noticeListView.setPullLoadEnable(true);//需要上拉加载
        noticeListView.setXListViewListener(this);//实现回调
        noticeListView.setOnItemClickListener(this);
        //初始化无数据界面
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        //判断网络是否连接，并请求消息通知列表
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            requestMessageList();
        } else {
            //网络异常
            Message message = new Message();
            // Code 119 with a "msg" extra is how the offline case reaches MessageNoticeHandler; no
            // request is sent on this path.
            message.what = 119;
            Bundle bundle =new Bundle();
            bundle.putString("msg",getString(R.string.network_exception));
            message.setData(bundle);
            handler.sendMessage(message);
        }
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        //隐藏默认右侧的园区选择和更多
        titleBar.hideDefaultParkAndMore();
        titleBar.setTvTitle("消息通知");
        //返回
        titleBar.setLeftIconOnClickListener(new MessageNoticeBackListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(MessageNoticeActivity.this,MessageDetailsActivity.class);
        // The click position is shifted down by one before indexing, e.g. a tap at position 3
        // opens messageList.get(2), and that entry's id goes out as the "messageId" extra.
        intent.putExtra("messageId",messageList.get(position-1).id);
        startActivity(intent);
    }

    /**
     * 请求消息通知列表信息
     */
    public final void requestMessageList() {
        // Read again from prefs on every request, with an empty string if nothing is stored.
        String parkId = (String) spHelper.get("park_id", "");
        // The form fields come from page and pageSize as they are at call time, so whatever page
        // holds now is the page requested; MessageNoticeCallback handles the reply.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("parkId", parkId);
        httpHelper.post("/park/message/getMessageList", map, new MessageNoticeCallback(this));
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Runs MessageNoticeLoadMoreTask after a fixed 2000 ms delay instead of requesting at once;
     * the task decides what to fetch.
     */
    @Override
    public void onLoadMore() {
        //执行LoadMoreTask加载数据
        mainHandler.postDelayed(new MessageNoticeLoadMoreTask(this), 2000);
    }

    // 供回调类访问界面状态
    public static void stopLoadMore(MessageNoticeActivity activity) {
        activity.noticeListView.stopLoadMore();
    }

    /**
     * Stores the adapter on the activity and returns the same instance, so a caller can assign it
     * and use it in one expression; setTotalCount works the same way.
     */
    public static MessageNoticeAdapter setAdapter(MessageNoticeActivity activity, MessageNoticeAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static String getTotalCount(MessageNoticeActivity activity) {
        return activity.totalCount;
    }

    public static String setTotalCount(MessageNoticeActivity activity, String totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    public static Handler getHandler(MessageNoticeActivity activity) {
        return activity.handler;
    }

    public static XListView getListView(MessageNoticeActivity activity) {
        return activity.noticeListView;
    }

    public static RelativeLayout getNoDataLayout(MessageNoticeActivity activity) {
        return activity.noDataLayout;
    }

    public static MessageNoticeAdapter getAdapter(MessageNoticeActivity activity) {
        return activity.adapter;
    }

    /**
     * Post-increment returns the page just used and then advances the counter, e.g. with page 1 it
     * returns 1 and leaves page at 2, so a following loadMessages asks for page 2.
     */
    public static int nextPage(MessageNoticeActivity activity) {
        return activity.page++;
    }

    public static void loadMessages(MessageNoticeActivity activity) {
        activity.requestMessageList();
    }

}
