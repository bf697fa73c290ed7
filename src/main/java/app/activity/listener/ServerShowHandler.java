/*
 * Runs ServerShowActivity's UI messages. Message 2 adds a fetched page to productList, removes
 * duplicates, turns pull-to-load on or off against the stored total, and binds the list to the
 * adapter. Message 119 shows the bundle's "msg" as a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.ServerShowActivity;

import app.ui.adapter.ServerAdapter;
import app.util.NetworkUtils;
import bean.ServerItem;

import java.util.ArrayList;

// Handles UI messages for ServerShowActivity
public class ServerShowHandler extends Handler {

    /**
     * The product screen whose list, adapter and list view this handler updates.
     */
    public final ServerShowActivity activity;

    public ServerShowHandler(ServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                Bundle data = msg.getData();
                // The page is read back from the bundle that ServerShowCallback filled, under the
                // same key.
                activity.fetchedItems = data.getParcelableArrayList("productListBeans");
                activity.productList.addAll(activity.fetchedItems);
                // removeDuplicates returns a list that replaces productList, so the adapter must
                // be pointed at it again below.
                activity.productList = NetworkUtils.removeDuplicates(
                        (ArrayList<ServerItem>) activity.productList);

                // The stored total must be a decimal string. With a total of "25", 20 items keep
                // loading on, and reaching 25 turns it off.
                if (activity.productList.size() >= Integer.parseInt(
                        ServerShowActivity.getLoadedTypeCode(activity))) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }

                // The adapter is created on the first page and reused afterwards, so the list
                // keeps its position when a page is added.
                if (activity.adapter == null) {
                    activity.adapter = new ServerAdapter(activity, activity.productList);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    // Re-pointed because productList may now be a different list object after
                    // duplicate removal.
                    activity.adapter.items = activity.productList;
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 119:
                Bundle data2 = msg.getData();
                activity.showToast(data2.getString("msg"));
                break;
        }
    }
}
