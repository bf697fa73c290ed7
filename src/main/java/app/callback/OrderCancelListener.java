package app.callback;

/**
 * Told when the user confirms cancelling an order.
 */
public interface OrderCancelListener {

    void onOrderCancel();
}
