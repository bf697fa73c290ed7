/*
 * Background thread that waits one second and then opens MainActivity if a non-empty park_name is
 * saved, or ParkSelectActivity otherwise. It then finishes the splash activity.
 */
package app.activity.listener;

import android.content.Intent;

import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SplashActivity;

public class SplashNavigateThread extends Thread {

    public final SplashActivity activity;

    public SplashNavigateThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Intent intent;
            // A missing park name defaults to "", which selects park selection.
            if (!"".equals(SplashActivity.getParkSpManager(activity).get("park_name", ""))) {
                intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            } else {
                intent = new Intent(activity.getApplicationContext(), ParkSelectActivity.class);
            }
            // The screen is started and the splash finished once, after the choice, so both paths
            // close the splash.
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            // If the sleep is interrupted, the error is only logged and no screen is opened.
            e.printStackTrace();
        }
    }
}
