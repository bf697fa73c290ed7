/*
 * Uses the same confirmation layout as CancleOrderDialog, but confirm always goes to the single
 * static detailCancelListener before closing, and the other button only closes. The listener has
 * to be assigned before this activity is started.
 */
package com.velbeza.hyq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velbeza.hyq.R;

import app.callback.OnActionListener;

public class CancleOrderDialogForDetail extends Activity implements View.OnClickListener {

    public Button updateButton;

    public Button noUpdateButton;

    /**
     * Static, so whichever listener was assigned last receives the confirmation.
     */
    public static OnActionListener detailCancelListener;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.update_btn:
                detailCancelListener.onAction();
            // Also reached by fall-through from the confirm case, so both buttons end in finish().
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

    }

}
