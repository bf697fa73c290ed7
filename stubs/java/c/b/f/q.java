// Stand-in for androidx.appcompat.widget.AppCompatEditText: a plain platform EditText.
package c.b.f;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class q extends EditText {
    public q(Context context) {
        super(context);
    }

    public q(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
