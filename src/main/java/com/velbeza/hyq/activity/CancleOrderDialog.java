/*
 * Confirmation screen for cancelling an order: the confirm button forwards to one of two static
 * listeners, chosen by the "flag" intent extra, and then closes, while the other button only
 * closes. Callers must set the listener that matches the flag they pass before starting it.
 */
package com.velbeza.hyq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velbeza.hyq.R;

import log.Logger;
import app.callback.OnDoneListener;
import app.callback.OrderCancelListener;

public class CancleOrderDialog extends Activity implements View.OnClickListener {

    public Button updateButton;

    public Button noUpdateButton;

    /**
     * Read from the "flag" extra, and -1 when the extra is absent.
     */
    public int flag;

    public static OrderCancelListener orderCancelListener;

    public static OnDoneListener cancelOrderCallback;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                if (flag == 0){
                    // A flag of 0 calls orderCancelListener; any other value, including the -1
                    // default, calls cancelOrderCallback.
                    orderCancelListener.onOrderCancel();
                } else {
                    cancelOrderCallback.onDone();
                }
            // The confirm case has no break, so it falls through here and the dialog closes after
            // the listener runs.
            case R.id.no_update_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancle_order_layout);

        updateButton = (Button) findViewById(R.id.update_btn);
        noUpdateButton = (Button) findViewById(R.id.no_update_btn);

        updateButton.setOnClickListener(this);
        noUpdateButton.setOnClickListener(this);

        flag = getIntent().getIntExtra("flag", -1);

        Logger.log("flag------CancleOrderDialog------->" + flag);

    }

}
