package d.app.core;

import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.MainActivity;

/**
 * MainActivity's handler: 234 shows the home page and 235 the user page. PageChangeListener then
 * highlights the tab.
 */
public class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 234:
                MainActivity.getPager(activity).setCurrentItem(0);
                break;
            case 235:
                MainActivity.getPager(activity).setCurrentItem(2);
                break;
        }
    }
}
