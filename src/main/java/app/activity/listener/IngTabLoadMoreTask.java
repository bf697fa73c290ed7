/*
 * Runs pull-to-load-more. When online it advances the page number and requests that page; when
 * offline it posts a network_exception toast. In both cases it ends the refresh indicator through
 * finishRefresh.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.IngTabActivity;

import app.util.NetworkUtils;
import common.StringUtils;

public class IngTabLoadMoreTask implements Runnable {
	public final IngTabActivity activity;

	public IngTabLoadMoreTask(IngTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Offline, the page number stays unchanged, so a later attempt asks for the same page.
			IngTabActivity.getAndIncrementPageNumber(activity);
			IngTabActivity.requestOrders(activity);
		} else {
			Message msg = new Message();
			msg.what = 119;
			Bundle data = new Bundle();
			StringUtils.putResMsg(activity, R.string.network_exception, data, "msg");
			msg.setData(data);
			IngTabActivity.getHandler(activity).sendMessage(msg);
		}
		IngTabActivity.finishRefresh(activity);
	}

}
