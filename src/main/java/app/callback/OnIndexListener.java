package app.callback;

/**
 * Callback interface reporting a new int index through onIndexChanged.
 */
public interface OnIndexListener {

    void onIndexChanged(int index);
}
