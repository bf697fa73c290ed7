/*
 * Click listener that closes AddCompanyActivity by calling finish(). It changes no other state and
 * ignores the clicked view.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.AddCompanyActivity;

public class AddCompanyCloseListener implements View.OnClickListener {
    public final AddCompanyActivity activity;

    public AddCompanyCloseListener(AddCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
