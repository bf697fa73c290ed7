/*
 * Background thread that waits one second and then chooses the next screen. It opens the main
 * screen if a non-empty park_name is saved, or the park-selection screen otherwise, and then
 * finishes the splash activity.
 */
package app.activity.listener;

import android.content.Intent;

import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.SplashActivity;

public class SplashDelayThread extends Thread {

    public final SplashActivity activity;

    public SplashDelayThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //让线程休眠1秒
            Thread.sleep(1000);
            //跳转到其他activity
            Intent intent = null;
            // The lookup defaults to "", so a device with no saved park name goes to park
            // selection.
            if (!"".equals(SplashActivity.getParkSpManager(activity).get("park_name", ""))) {
                intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity.getApplicationContext(), ParkSelectActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        } catch (Exception e) {
            // An interrupted sleep or a failed start is only logged, and the splash is not
            // finished in that case.
            e.printStackTrace();
        }
    }
}
