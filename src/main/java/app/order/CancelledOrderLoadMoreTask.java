/*
 * Runs two seconds after a load-more gesture. It advances the cancelled list by one page, requests
 * that page and closes the footer without waiting for the reply.
 */
package app.order;

/**
 *已取消订单下加载实现
 */
public class CancelledOrderLoadMoreTask implements Runnable {
    private final CancelledOrderFragment fragment;

    public CancelledOrderLoadMoreTask (CancelledOrderFragment fragment1){
        fragment = fragment1;
    }
    @Override
    public void run() {
        fragment.nextPageNumber();
        fragment.loadOrderList();
        fragment.stopLoading();
    }
}
