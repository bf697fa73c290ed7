/*
 * Applies the results posted by the home request callbacks to HomeFragment, choosing the work by
 * msg.what. Cases 1 to 4 take a list out of the message Bundle, store it on home and rebuild the
 * banner, navigation grid, notice area or activity list. Case 111 ends either the pull-to-refresh
 * or the loading dialog, and 119 shows a toast. Cases 520, 777 and 888 clear the loaded flag and
 * disable or enable the next-page touch area.
 */
package app.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.ui.adapter.ActivityListAdapter;
import bean.BannerBean;
import bean.GridBean;
import bean.NoticeBean;
import common.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

//接收后台线程发来的消息，设置布局
public class HomeMessageHandler extends Handler
{
	/**
	 * Fragment whose fields and views every case reads or writes.
	 */
	public final HomeFragment home;
	
	public HomeMessageHandler(HomeFragment home)
	{
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data;
		switch (msg.what)
		{
			case 1: //设置bannner
				data = msg.getData();
				home.bannerBeans = data.<BannerBean>getParcelableArrayList("bannerBeans");
				home.showBanners(home.bannerBeans);
				break;
			case 2: //设置导航栏
				data = msg.getData();
				home.gridBeans = data.<GridBean>getParcelableArrayList("navigationBeans");
				home.buildGridPages();
				break;
			case 3: //设置公告栏
				data = msg.getData();
				home.noticeBeans = data.<NoticeBean>getParcelableArrayList("noticeBeans");
				// An empty list hides the whole notice area. Otherwise only the first three titles
				// are kept: for example, five notices give three titles and two notices give two.
				if (home.noticeBeans.size() == 0)
				{
					home.noticeLayout.setVisibility(View.GONE);
				}
				else
				{
					home.noticeLayout.setVisibility(View.VISIBLE);
					home.titles = new ArrayList<String>();
					if (home.noticeBeans.size() <= 3)
					{
						for (int i = 0; i < home.noticeBeans.size(); i++)
						{
							home.titles.add(home.noticeBeans.get(i).title);
						}
					}
					else
					{
						for (int i = 0; i < 3; i++)
						{
							home.titles.add(home.noticeBeans.get(i).title);
						}
					}
					Logger.d(StringUtils.builder("公告条数：").append(home.titles.size()).toString());
					// The titles reach the switcher through a separate 333 message posted to
					// home.handler, not by setting them here.
					Message msg1 = new Message();
					msg1.what = 333;
					home.handler.sendMessage(msg1);
				}
				break;
			case 4: //设置活动
				data = msg.getData();
				home.activityBeans = data.getParcelableArrayList("activityBeans");
				// An empty list hides both the heading view and the list. Otherwise a new adapter
				// is built over the received list each time.
				if (home.activityBeans.size() == 0)
				{
					home.activityModel.setVisibility(View.GONE);
					home.activityListView.setVisibility(View.GONE);
				}
				else
				{
					home.activityModel.setVisibility(View.VISIBLE);
					home.activityListView.setVisibility(View.VISIBLE);
					home.activityAdapter = new ActivityListAdapter(home.getActivity(), home.activityBeans);
					home.activityListView.setAdapter(home.activityAdapter);
				}
				break;
			case 111: //停止刷新
				// Pairs with the banner request's start, which shows the dialog only when not
				// refreshing. A running pull-to-refresh is completed and its flag cleared;
				// otherwise the loading dialog is dismissed.
				if (home.refreshing)
				{
					//关闭刷新图标
					home.refreshScrollView.onRefreshComplete();
					home.refreshing = false;
				}
				else
				{
					home.loadingDialog.dismiss();
				}
				break;
			case 119: //Toast提示
				data = msg.getData();
				home.showToast(data.getString("msg"));
				break;
			case 333:
				// Hands over the titles built in case 3, so case 3 must have run first for titles
				// to be set.
				home.noticeSwitcher.setResources(home.titles);
				home.noticeSwitcher.setTextStillTime(2000L);
				break;
			case 520: //允许继续请求，解锁
				home.loaded = false;
				break;
			case 777: //锁住下一页
				home.touchNextLayout.setEnabled(false);
				break;
			case 888: //解锁下一页
				home.touchNextLayout.setEnabled(true);
				break;
		}
	}
}
