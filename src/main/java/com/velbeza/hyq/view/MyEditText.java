/*
 * AppCompatEditText that keeps the cursor at the end of the text and ignores a touch-down arriving
 * within 500 ms of the previous one.
 */
package com.velbeza.hyq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText  {

	public long lastClickTime = 0;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs,androidx.appcompat.R.attr.editTextStyle);
	}

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context,AttributeSet attrs,int defStyleAttr){
		super(context,attrs,defStyleAttr);
	}

	// 光标始终保持在文本末尾
	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		setSelection(this.getText().length());
	}
	
	// 500毫秒内的重复按下不做处理
	@Override  

    public boolean onTouchEvent(MotionEvent event) { 
        
        if(event.getAction() == MotionEvent.ACTION_DOWN){ 
          
            long currentTime = System.currentTimeMillis(); 
          
            // The time is recorded even for an ignored press, so the window runs from the last
            // press: presses at 0, 300 and 600 ms let only the first through.
            if(currentTime - lastClickTime < 500){    
                lastClickTime = currentTime; 
                // Only ACTION_DOWN is swallowed; the move and up events after it still reach
                // EditText.
                return true;  
            } 
             
            lastClickTime = currentTime; 
        }
        
        return super.onTouchEvent(event); 
    } 

}
