/*
 * Advancing page before loadOrders makes the request ask for the next page, for example page 2
 * after page 1, and stopListLoading then ends the pull-up footer.
 */
package app.order;

/**
 * Run by OngoingOrderFragment.onLoadMore to request the next page.
 */
public class OngoingOrderLoadMoreTask implements Runnable
{
    public final OngoingOrderFragment fragment;

    public OngoingOrderLoadMoreTask(OngoingOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run()
    {
        fragment.page++;
        fragment.loadOrders();
        fragment.stopListLoading();
    }
}
