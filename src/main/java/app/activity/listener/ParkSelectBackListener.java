package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ParkSelectActivity;

import app.util.AppState;

public class ParkSelectBackListener implements View.OnClickListener {
	public final ParkSelectActivity activity;

	public ParkSelectBackListener(ParkSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Leaving is allowed only when the main screen is open and no park is required (after a
		// 410). Otherwise a toast asks the user to choose a park first.
		if (AppState.isIntoMainActivity && !AppState.mustSelectPark) {
			activity.finish();
		} else {
			activity.showToast("请先选择园区");
		}
	}

}
