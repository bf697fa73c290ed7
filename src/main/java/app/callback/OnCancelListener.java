/*
 * Callback interface whose single no-argument method is named onTap.
 */
package app.callback;

public interface OnCancelListener {

    abstract void onTap();
}
