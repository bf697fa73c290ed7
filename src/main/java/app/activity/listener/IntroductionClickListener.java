/*
 * Click listener that opens HyqIntroductionActivity from the SecondTabActivity it was built with.
 */
package app.activity.listener;

import android.content.Intent;
import android.view.View;

import com.velbeza.hyq.activity.HyqIntroductionActivity;
import com.velbeza.hyq.activity.SecondTabActivity;

public class IntroductionClickListener implements View.OnClickListener {

    public final SecondTabActivity secondTabActivity;

    public IntroductionClickListener(SecondTabActivity secondTabActivity) {
        this.secondTabActivity = secondTabActivity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built fresh on each click and carries no extras, so the introduction
        // screen gets no data from here.
        Intent introductionIntent = new Intent(this.secondTabActivity, HyqIntroductionActivity.class);
        this.secondTabActivity.startActivity(introductionIntent);
    }
}
