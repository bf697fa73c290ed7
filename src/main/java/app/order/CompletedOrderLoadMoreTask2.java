package app.order;

import app.ui.adapter.OrderAdapter;

/**
 * Run by AllOrderFragment2.onRefresh. It empties the shown list and ends the loading state.
 */
public class CompletedOrderLoadMoreTask2 implements Runnable {

    public final AllOrderFragment2 fragment;

    public CompletedOrderLoadMoreTask2(AllOrderFragment2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void run()
    {
        fragment.initialList.clear();
        if(fragment.adapter!=null)
        {
            // The adapter is pointed at the cleared initialList, so the rows disappear while
            // orders keeps its data.
            fragment.adapter.orders = fragment.initialList;
            fragment.adapter.notifyDataSetChanged();
        }
        else
        {
            fragment.adapter = new OrderAdapter(fragment.getActivity(),fragment.initialList,1,fragment.messageHandler);
            fragment.listView.setAdapter(fragment.adapter);
        }
        fragment.stopListLoading();
    }
}
