/*
 * Opens ServiceDetailActivity when a service row's main layout is clicked. It passes the row
 * item's productCode under the key typeCode, the same key ItemClickListener uses for a catalog
 * item's code.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.ServiceDetailActivity;

public class DetailClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final int position;

    public DetailClickListener(ServerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.d("点击");
        // Unlike BuyClickListener, there is no token check here, so details open whether or not
        // the user is logged in.
        Intent intent = new Intent(adapter.context, ServiceDetailActivity.class);
        //传递点击子条目相关的服务的ID
        intent.putExtra("typeCode", adapter.items.get(position).productCode);

        adapter.context.startActivity(intent);
    }
}
