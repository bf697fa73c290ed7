/*
 * Runs two seconds after a refresh gesture on the cancelled list. It clears the fragment's
 * separate orderList, binds the adapter to that empty list (creating the adapter in mode 2 if none
 * exists yet) and stops the loading state. It sends no request.
 */
package app.order;

import app.ui.adapter.OrderAdapter;

/**
 *已取消订单刷新
 */
public class CancelledOrderRefreshTask implements Runnable {
    private final CancelledOrderFragment fragment;

    public CancelledOrderRefreshTask (CancelledOrderFragment fragment1){
        fragment = fragment1;
    }
    @Override
    public void run() {
        fragment.getOrderList().clear();
        if (fragment.getAdapter() == null) {
            fragment.setAdapter(new OrderAdapter(fragment.getActivity(), fragment.getOrderList(), 2, fragment.getHandler()));
            fragment.getListView().setAdapter(fragment.getAdapter());
        } else {
            OrderAdapter adapter = fragment.getAdapter();
            adapter.orders = fragment.getOrderList();
            adapter.notifyDataSetChanged();
        }
        fragment.stopLoading();
    }
}
