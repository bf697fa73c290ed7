/*
 * Callback interface declaring one no-argument onTap method for implementers.
 */
package app.callback;

public interface OnTapListener {

    abstract void onTap();
}
