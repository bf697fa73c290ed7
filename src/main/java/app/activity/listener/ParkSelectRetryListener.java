/*
 * Retry button listener. When online it asks the activity to request the default parks again. When
 * offline it posts a network_exception toast through the activity's handler as what 119 and sends
 * no request.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.util.NetworkUtils;
import common.StringUtils;

public class ParkSelectRetryListener implements View.OnClickListener {
	public final ParkSelectActivity activity;
	
	public ParkSelectRetryListener(ParkSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			ParkSelectActivity.requestDefaultParks(activity);
		} else {
			Message msg = new Message();
			msg.what = 119;
			Bundle data = new Bundle();
			StringUtils.putResMsg(activity, R.string.network_exception, data, "msg");
			msg.setData(data);
			ParkSelectActivity.getHandler(activity).sendMessage(msg);
		}
	}
	
}
