/*
 * Callback interface declaring one no-argument onDone method, for completion.
 */
package app.callback;

public interface OnDoneListener {

    void onDone();
}
