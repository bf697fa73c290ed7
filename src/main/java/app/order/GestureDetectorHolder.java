/*
 * Implements MainActivity.TouchListener and holds the GestureDetector passed to its constructor.
 */
package app.order;

import android.view.GestureDetector;

import com.velbeza.hyq.MainActivity;

public class GestureDetectorHolder implements MainActivity.TouchListener {

    public final GestureDetector detector;

    public GestureDetectorHolder(HomeFragment fragment, GestureDetector detector) {
        this.detector = detector;
    }
}
