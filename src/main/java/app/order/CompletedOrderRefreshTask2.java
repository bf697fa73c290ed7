package app.order;

/**
 * Run by AllOrderFragment2.onLoadMore to request the next page.
 */
public class CompletedOrderRefreshTask2 implements Runnable
{
    public final AllOrderFragment2 fragment;

    public CompletedOrderRefreshTask2(AllOrderFragment2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void run()
    {
        // Advanced before loadOrders, which reads page when it builds the request.
        fragment.page++;
        fragment.loadOrders();
        fragment.stopListLoading();
    }
}
