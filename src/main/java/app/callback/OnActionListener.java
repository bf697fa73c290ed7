/*
 * Callback interface declaring one no-argument onAction method.
 */
package app.callback;

public interface OnActionListener {

    void onAction();
}
