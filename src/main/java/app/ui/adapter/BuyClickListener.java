/*
 * Click handler for a row's buy button in the service list. With an empty AppState.token it opens
 * LoginActivity; otherwise it opens SubmitOrderActivity, passing the row item's productCode. The
 * intent is stored on the shared ServerAdapter.intent field before it is started.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.util.AppState;

import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.SubmitOrderActivity;

public class BuyClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final int position;

    public BuyClickListener(ServerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(AppState.token.equals("")){
            adapter.intent = new Intent(adapter.context, LoginActivity.class);
        } else {
            adapter.intent = new Intent(adapter.context, SubmitOrderActivity.class);
            // The item is looked up in adapter.items when the click happens, using the position
            // fixed when ServerAdapter bound the row.
            adapter.intent.putExtra("productCode", adapter.items.get(position).productCode);
        }
        // Both branches end here, so the activity that opens is always the one whose intent was
        // just written to the adapter.
        adapter.context.startActivity(adapter.intent);
    }
}
