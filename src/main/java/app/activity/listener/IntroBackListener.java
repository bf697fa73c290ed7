/*
 * Click listener that closes the introduction screen by finishing its activity, which returns to
 * the screen beneath it.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.HyqIntroductionActivity;

public class IntroBackListener implements View.OnClickListener {
	public final HyqIntroductionActivity activity;

	public IntroBackListener(HyqIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
