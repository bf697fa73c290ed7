/*
 * Runs pull-to-refresh. When online it empties the list, resets to page 1 and requests that page
 * again; when offline it only posts a network_exception toast. finishRefresh runs on both paths,
 * so the refresh indicator is always ended.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.IngTabActivity;

import app.util.NetworkUtils;
import common.StringUtils;

public class IngTabReloadTask implements Runnable {
	public final IngTabActivity activity;

	public IngTabReloadTask(IngTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Cleared only when page 1 is fetched again, so an offline refresh keeps the
			// accumulated orders; the adapter is told.
			IngTabActivity.getPageOrders(activity).clear();
			if (IngTabActivity.getAdapter(activity) != null) {
				IngTabActivity.getAdapter(activity).notifyDataSetChanged();
			}
			// The reset comes before requestOrders, so the page number is already 1 when the
			// request starts.
			IngTabActivity.setPageNumber(activity, 1);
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
