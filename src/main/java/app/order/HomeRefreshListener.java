/*
 * Handles pull-to-refresh on the home scroll view, treating both pull directions the same. Each
 * pull marks the fragment as refreshing and, if the network is available, calls
 * fragment.requestBanners(). Offline, it posts two messages to fragment.handler instead: first
 * 0x6f (111) with no data, then 0x77 (119) carrying the network-exception text under "msg".
 */
package app.order;

import android.os.Bundle;
import android.os.Message;
import android.widget.ScrollView;

import com.velbeza.hyq.R;

import common.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.orhanobut.logger.Logger;

import app.util.NetworkUtils;

public class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Logger.d("上拉加载");
        // Set before the network check, so it is true on both the online and the offline path.
        fragment.refreshing = true;
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.requestBanners();
        } else {
            Message message = new Message();
            message.what = 0x6f;
            fragment.handler.sendMessage(message);
            // A Message that has been sent belongs to the handler's queue and cannot be sent
            // again, so the second one needs a fresh instance. The queue delivers 111 before 119.
            message = new Message();
            message.what = 0x77;
            Bundle bundle = new Bundle();
            StringUtils.putStringResource(fragment, R.string.network_exception, bundle, "msg");
            message.setData(bundle);
            fragment.handler.sendMessage(message);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Logger.d("下拉加载");
        // Pulling up repeats the banner request; page is never advanced, so no further page is
        // loaded.
        fragment.refreshing = true;
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.requestBanners();
        } else {
            Message message = new Message();
            message.what = 0x6f;
            fragment.handler.sendMessage(message);
            message = new Message();
            message.what = 0x77;
            Bundle bundle = new Bundle();
            StringUtils.putStringResource(fragment, R.string.network_exception, bundle, "msg");
            message.setData(bundle);
            fragment.handler.sendMessage(message);
        }
    }
}
