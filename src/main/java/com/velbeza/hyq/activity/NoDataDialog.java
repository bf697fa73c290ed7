package com.velbeza.hyq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velbeza.hyq.R;

/**
 * Dialog-style screen shown when a home grid entry has nothing to open yet; the button closes it.
 */
public class NoDataDialog extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_data_dialog_layout);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
