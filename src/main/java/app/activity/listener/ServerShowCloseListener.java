/*
 * Click listener that finishes the ServerShowActivity passed to its constructor, whatever view was
 * clicked; nothing else happens on the click.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ServerShowActivity;

/**
 * 服务介绍
 */
public class ServerShowCloseListener implements View.OnClickListener {

    public final ServerShowActivity serverShowActivity;

    public ServerShowCloseListener(ServerShowActivity serverShowActivity) {
        this.serverShowActivity = serverShowActivity;
    }

    @Override
    public void onClick(View v) {
        this.serverShowActivity.finish();
    }
}
