/*
 * Pointing the adapter at the empty initialList blanks the view while orders keeps its rows. The
 * next page merged by OngoingOrderHandler case 2 points the adapter back at orders.
 */
package app.order;

import app.ui.adapter.OrderAdapter;

/**
 * Run by OngoingOrderFragment.onRefresh. It empties the shown list and ends the loading state.
 */
public class OngoingOrderRefreshTask implements Runnable {

    public final OngoingOrderFragment fragment;

    public OngoingOrderRefreshTask(OngoingOrderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run()
    {
        fragment.initialList.clear();
        if(fragment.adapter!=null)
        {
            fragment.adapter.orders = fragment.initialList;
            fragment.adapter.notifyDataSetChanged();
        }
        else
        {
            // Mode 1 matches the adapter the handler builds for this list.
            fragment.adapter = new OrderAdapter(fragment.getActivity(),fragment.initialList,1,fragment.messageHandler);
            fragment.listView.setAdapter(fragment.adapter);
        }
        fragment.stopListLoading();
    }
}
