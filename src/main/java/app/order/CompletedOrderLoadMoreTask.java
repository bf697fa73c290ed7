/*
 * Advances the completed list by one page, requests it through loadOrders and stops the load-more
 * footer at once, without waiting for the reply.
 */
package app.order;

/**
 *已完成订单加载
 */
public class CompletedOrderLoadMoreTask implements Runnable {

    private final CompletedOrderFragment fragment;

    public CompletedOrderLoadMoreTask(CompletedOrderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.page++;
        fragment.loadOrders();
        fragment.stopListLoading();
    }
}
