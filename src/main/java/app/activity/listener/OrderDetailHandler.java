/*
 * Receives messages from OrderDetailCallback and OrderCancelCallback and turns them into screen
 * updates or new requests. After a successful cancel, code 1 refetches the details, and that reply
 * comes back as code 2 and repaints the views. The screen therefore ends up showing the new state
 * and button. Code 555 checks the network before starting the cancel request.
 */
package app.activity.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.OrderDetailActivity;

import app.util.NetworkUtils;
import model.OrderInfo;
import common.StringUtils;

/**
 * Applies results on the handler's thread. 1 reloads the details, 2 fills the detail views, 119
 * shows a toast, 555 starts a cancel.
 */
public class OrderDetailHandler extends Handler {
	public final OrderDetailActivity activity;
	
	public OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data;
		switch (msg.what) {
		case 1:
			OrderDetailActivity.callRequestOrderDetail(activity);
			break;
		case 2:
			data = msg.getData();
			activity.orderInfo = (OrderInfo) data.getSerializable("orderDetailBean");
			// The image URL is webImgPath followed directly by photo, with no separator added. The
			// same placeholder resource shows while loading and when loading fails.
			String photo = activity.orderInfo.webImgPath + activity.orderInfo.photo;
			Glide.with(activity.getApplicationContext())
					.load(photo)
					.centerCrop()
					.placeholder(R.mipmap.unloadphoto_img)
					.error(R.mipmap.unloadphoto_img)
					.into(activity.photoView);
			activity.productNameView.setText(activity.orderInfo.productName);
			activity.orderNoView.setText(activity.orderInfo.orderNo);
			activity.orderStateView.setText(activity.orderInfo.orderStateStr);
			activity.orderTimeView.setText(activity.orderInfo.createTime);
			activity.personView.setText(activity.orderInfo.personName);
			activity.phoneView.setText(activity.orderInfo.phone);
			// The state is matched against two exact server strings; any other text, including an
			// empty one, leaves the button enabled and styled as active.
			if (activity.orderInfo.orderStateStr.equals("已取消") || 
					activity.orderInfo.orderStateStr.equals("已关闭")) {
				activity.cancelButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
				activity.cancelButton.setTextColor(Color.parseColor("#9C9C9C"));
				activity.cancelButton.setEnabled(false);
			} else {
				activity.cancelButton.setEnabled(true);
				activity.cancelButton.setBackgroundResource(R.drawable.button_selector);
				activity.cancelButton.setTextColor(Color.parseColor("#ffffff"));
			}
			break;
		case 119:
			data = msg.getData();
			activity.showToast(data.getString("msg"));
			break;
		case 555:
			// Offline, the toast is queued to this same handler and the screen finishes at once,
			// without sending the cancel request.
			if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
				OrderDetailActivity.callCancelOrder(activity);
			} else {
				msg = new Message();
				msg.what = 119;
				data = new Bundle();
				StringUtils.putResMsg(activity, R.string.network_exception, data, "msg");
				msg.setData(data);
				OrderDetailActivity.getHandler(activity).sendMessage(msg);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

}
