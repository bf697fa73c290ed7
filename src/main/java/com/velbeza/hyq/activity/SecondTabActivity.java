/*
 * Shows a horizontally centred text view as the second tab's content; tapping it runs an
 * IntroductionClickListener built with this activity, and onResume only logs.
 */
package com.velbeza.hyq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import app.activity.listener.IntroductionClickListener;

import com.orhanobut.logger.Logger;

public class SecondTabActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView mTextView = new TextView(this);
		mTextView.setText("这是第二个标签的内容");
		mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		setContentView(mTextView);
		mTextView.setOnClickListener(new IntroductionClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d("second onResume");
	}
}
