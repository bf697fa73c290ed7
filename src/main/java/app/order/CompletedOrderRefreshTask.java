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
        // Empties the initial list and shows it, building the mode-3 adapter on first use, then
        // stops the list's loading state.
        fragment.getInitialList().clear();

        if (fragment.getAdapter() == null) {
            fragment.setAdapter(new OrderAdapter(fragment.getActivity(), fragment.getInitialList(), 3, fragment.getHandler()));
            fragment.getListView().setAdapter(fragment.getAdapter());
        } else {
            OrderAdapter adapter = fragment.getAdapter();
            adapter.orders = fragment.getInitialList();
            adapter.notifyDataSetChanged();
        }

        fragment.stopListLoading();
    }
}
