/*
 * Watches an EditText holding a phone number and rewrites it as groups of 3, 4 and 4 digits
 * separated by spaces. After each edit it sends the Handler a message carrying the digits under
 * the key phone: what 1 when there are 11 or more, what 2 otherwise. Clearing the field sends what
 * 3 from afterTextChanged, because onTextChanged returns early on empty text. Rewriting the text
 * from inside onTextChanged calls the watcher again, so the formatted result is compared with the
 * input first.
 */
package app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 监听文本框变化
 */
public final class PhoneInputWatcher implements TextWatcher {

    public final EditText input;
    public final Handler handler;

    public PhoneInputWatcher(EditText input, Handler handler) {
        this.input = input;
        this.handler = handler;
    }

    //输入框被清空时通知handler
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /*
      把手机号格式化为"xxx xxxx xxxx"，并把去掉空格后的号码发给handler
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当删除完后如果还onTextChanged() ，就不要执行了
        if (s == null || s.length() == 0) {
            return;
        }
        // Rebuilt character by character from the current text.
        String befor = ""; //格式化后的文本
        for (int i = 0; i < s.length(); i++) {
            // Spaces are dropped except at input indices 3 and 8, the separator positions of the
            // formatted form.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                befor = befor + s.charAt(i);
                //第4位和第9位必须是空格
                if ((befor.length() == 4 || befor.length() == 9) && befor.charAt(befor.length() - 1) != ' ') {
                    // When the fourth or ninth character is not a space, a space is inserted
                    // before it: typing 1234 builds 123, then 1234, which becomes 123 4.
                    befor = befor.substring(0, befor.length() - 1) + ' ' + befor.charAt(befor.length() - 1);
                }
            }
        }
        //避免两次调用形成死循环
        if (!befor.equals(s.toString())) {
            // set cursor here
            int setCurrentCursor = start + 1;
            //光标处是空格：输入时跳过空格，删除时退回一位
            if (befor.charAt(start) == ' ' && before == 0) {
                // Start plus one is just past the changed character; typing 1234 gives start 3 and
                // before 0, and index 3 of 123 4 is a space, so the cursor moves to 5, the end.
                setCurrentCursor = setCurrentCursor + 1;
            } else if (befor.charAt(start) == ' ' && before != 0) {
                setCurrentCursor = setCurrentCursor - 1;
            } else if (1 == before) {
                // A single-character deletion leaves the cursor at start, where the removed
                // character was.
                setCurrentCursor = setCurrentCursor - 1;
            }
            // set the current text
            input.setText(befor);
            // set the cursor
            input.setSelection(setCurrentCursor);
        }

        // Reads the field back after any setText, so the digits come from the formatted text with
        // its spaces removed.
        String trim = input.getText().toString().trim().replace(" ", "");
        // The length is not capped, so 12 digits also sends what 1.
        if (trim.length() >= 11) {
            Message obj = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("phone", trim);
            obj.setData(bundle);
            obj.what = 1;
            handler.sendMessage(obj);
        } else {
            Message obj = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("phone", trim);
            obj.setData(bundle);
            obj.what = 2;
            handler.sendMessage(obj);
        }
    }
}
