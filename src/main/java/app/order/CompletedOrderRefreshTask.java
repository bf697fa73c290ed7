/*
 * Empties the completed list's initialList and binds the adapter to it, creating one in mode 3
 * with the fragment's message handler if none exists. It then stops the list's loading state. No
 * request is sent.
 */
package app.order;

import app.ui.adapter.OrderAdapter;

/**
 *已完成订单刷新
 */
public class CompletedOrderRefreshTask implements Runnable {

    private final CompletedOrderFragment fragment;

    public CompletedOrderRefreshTask(CompletedOrderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initialList.clear();

        if (fragment.adapter == null) {
            fragment.adapter = new OrderAdapter(fragment.getActivity(), fragment.initialList, 3, fragment.messageHandler);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            OrderAdapter adapter = fragment.adapter;
            adapter.orders = fragment.initialList;
            adapter.notifyDataSetChanged();
        }

        fragment.stopListLoading();
    }
}
