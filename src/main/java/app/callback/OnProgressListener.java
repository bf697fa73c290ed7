/*
 * Callback interface reporting an int progress value through onProgress.
 */
package app.callback;

public interface OnProgressListener {

    void onProgress(int progress);
}
