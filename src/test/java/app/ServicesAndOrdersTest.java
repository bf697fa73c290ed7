/*
 * Drives the app's service and order screens end to end under Robolectric, against the backend
 * that AppRun starts. Each test launches or builds activities, clicks and drags real views, and
 * runs the main looper until replies arrive. It then checks lists, texts, toasts and started
 * intents. setUp resets the shared AppState and the saved park before every test. login() has to
 * come before any step that needs a user, because both the app's requests and the helpers' direct
 * backend calls send AppState.token. The helpers can also place and cancel orders directly at the
 * backend, so a test can set up orders the screens didn't make.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AllTabActivity;
import com.velbeza.hyq.activity.CancleOrderDialog;
import com.velbeza.hyq.activity.CancleOrderDialogForDetail;
import com.velbeza.hyq.activity.IngTabActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MyOrder2Activity;
import com.velbeza.hyq.activity.MyOrderActivity;
import com.velbeza.hyq.activity.OrderDetailActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.ServerShowActivity;
import com.velbeza.hyq.activity.ServiceDetailActivity;
import com.velbeza.hyq.activity.SubmitOrderActivity;

import app.order.OngoingOrderFragment;
import app.order.ProductFragment;
import app.ui.adapter.OrderAdapter;
import app.ui.dialog.LoadingDialog;
import app.util.AppState;
import model.OrderInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Services and orders as a user meets them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ServicesAndOrdersTest {

    /**
     * The application context, used for intents, preferences and the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The backend process is started once per JVM and keeps its orders across tests. That is
        // why order tests compare against the backend's totalCount rather than fixed numbers.
        AppRun.startBackend();
        // Clears any token left by an earlier test, so buy buttons open LoginActivity until
        // login() runs.
        AppState.token = "";
        AppState.parkId = "1";
        AppState.firstLoad = true;
        // Saves park 1 to the park_info preferences to match AppState.parkId. commit() writes
        // synchronously, so the value is in place before any activity starts.
        app.getSharedPreferences("park_info", 0).edit().putString("park_id", "1").putString("park_name", "星河科技园").commit();
    }

    /** A backend call as the logged-in user in park 1. */
    private static JSONObject call(String path, String json) throws Exception {
        // hyq.server is set by startBackend, so this only works after setUp has run.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hyq.server") + "/business" + path).openConnection();
        // setDoOutput makes the connection send a POST. Every helper call is a POST with a JSON
        // body, and lookups send "{}".
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", AppState.token);
        c.setRequestProperty("parkId", "1");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as one JSON object. getInputStream throws on an HTTP error status,
        // so a failed call fails the test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs the sample user in at the backend and keeps what LoginCallback keeps. */
    private void login() throws Exception {
        // The token comes from the data object of the login reply.
        AppState.token = call("/park/login/login", "{\"mobile\":\"13800138000\",\"password\":\"123456\",\"pwdLogin\":\"1\"}")
                .getJSONObject("data").getString("token");
        // Stores the token in the login_info preferences as well, so screens that read login state
        // from there see the same user.
        app.getSharedPreferences("login_info", 0).edit().putString("SPManager.Token", AppState.token).commit();
    }

    /** An order placed elsewhere; its id. */
    private static String newOrder() throws Exception {
        // Orders product P0101. The reply's data field is the new order's id, which tests compare
        // with a list's orderNo.
        return call("/park/order/save", "{\"name\":\"王五\",\"mobile\":\"13900001111\",\"company\":\"某公司\",\"productCode\":\"P0101\"}")
                .getString("data");
    }

    private static String cancelElsewhere(String id) throws Exception {
        // The order id travels in the query string. The reply's msg is returned so
        // aClosedOrderIsNotCancelled can check the backend's answer.
        return call("/park/order/updateByOrderId?orderId=" + id, "{}").getString("msg");
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its first requests go out right away.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String startedClass() {
        // Null when no activity starts within the wait, so callers' assertEquals fails cleanly
        // instead of throwing.
        Intent intent = AppRun.awaitStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A finger drag over the view, dy pixels from y0 (negative: up). */
    private static void drag(View v, float y0, float dy) {
        // Every event shares down time t, and event times step 10 ms apart.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // Ten moves of dy/10 each. For example, y0=100 and dy=400 give 140, 180 and so on up to
        // 500, so the list sees a gradual pull rather than one jump.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + dy * i / 10, 0));
        }
        // The up event comes at the final point, where a pull past the list's threshold starts
        // refresh or load-more.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y0 + dy, 0));
    }

    /** Scrolls to the list's end and pulls up there, then waits until loaded holds (null: 3 s, when none may come). */
    private static void pullUp(ListView list, BooleanSupplier loaded) {
        // The last row must be in view for the upward drag to reach the footer.
        list.setSelection(list.getCount() - 1);
        AppRun.settle(300);
        // A 300 px drag upward from y=500.
        drag(list, 500, -300);
        if (loaded == null) {
            // With no condition to wait on, a fixed 3 s gives any reply time to arrive, so the
            // caller can check that nothing changed.
            AppRun.settle(3000);
        } else {
            assertTrue(AppRun.waitFor(loaded));
        }
        // Scrolls back to the top, because callers then take getChildAt(1) as the first order's
        // row.
        list.setSelection(0);
        AppRun.settle(300);
    }

    private static ListView orderList(Activity a) {
        return a.findViewById(R.id.xListView);
    }

    private static ListView orderList(MyOrderActivity a, int tab) {
        // The index into fragments is the tab index, and each pager tab has its own list view.
        return ((app.ui.base.BaseFragment) a.fragments.get(tab)).getView().findViewById(R.id.xListView);
    }

    /** The orders the list shows (none before its first page). */
    private static List<OrderInfo> orders(ListView list) {
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the OrderAdapter is unwrapped to reach the orders. Before the first page there is no
        // adapter, and the list counts as empty.
        return list.getAdapter() == null ? List.of() : ((OrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).orders;
    }

    /** The first order the list shows, or a blank one. */
    private static OrderInfo first(ListView list) {
        // A blank OrderInfo has a null orderNo and orderState 0, so checks like
        // id.equals(first(list).orderNo) stay false while the list is empty instead of throwing.
        return orders(list).isEmpty() ? new OrderInfo() : orders(list).get(0);
    }

    /** Once the list shows orders, every one has the tab's state (0: any). */
    private static void assertStates(ListView list, int state) {
        // Waits until the list is non-empty first, since an empty list would pass the loop with
        // nothing checked.
        assertTrue(AppRun.waitFor(() -> !orders(list).isEmpty()));
        for (OrderInfo o : orders(list)) {
            // Tab index equals the state code (1 in progress, 2 cancelled, 3 finished). Tab 0
            // accepts any state.
            assertTrue(state == 0 || o.orderState == state);
        }
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View findText(View v, String text) {
        // contentEquals compares by characters, so it matches even when getText returns styled
        // text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order, returning the first match. For a view that isn't a ViewGroup
        // the loop never runs, so a non-matching leaf gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void servicesTabShowsTheCatalogRefreshesAndOpensAType() throws Exception {
        MainActivity main = (MainActivity) AppRun.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.service_layout).performClick();
        // Index 1 of the main screen's fragments is the services tab.
        ProductFragment tab = (ProductFragment) MainActivity.getFragments(main).get(1);
        // The catalog has four service types, so four rows appear once its reply arrives.
        assertTrue(AppRun.waitFor(() -> tab.listView.getChildCount() == 4));
        List<?> life = tab.productCatalog.categories.get(3).items;
        // The fourth type has eight services.
        assertEquals(8, life.size());
        assertEquals("更多", ((TextView) findText(tab.listView.getChildAt(3), "更多")).getText());
        AppRun.save(main, "services");

        // A refresh installs a new catalog object, so a change of identity proves the reload even
        // if the contents are the same.
        Object before = tab.productCatalog;
        // A 400 px downward pull on the scroll view triggers the refresh.
        drag(main.findViewById(R.id.product_scrollview), 100, 400);
        assertTrue(AppRun.waitFor(() -> before != tab.productCatalog));

        GridView grid = tab.listView.getChildAt(0).findViewById(R.id.grid_view);
        // Clicks cell 4 of the first type's grid, with position and id both 4.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent intent = AppRun.awaitStarted();
        assertEquals(ServerShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T01", intent.getStringExtra("typeCode"));
        assertEquals("企业服务", intent.getStringExtra("product_name"));
    }

    @Test
    public void servicesOfATypePageAndOpenTheirDetailAndOrderForm() throws Exception {
        ServerShowActivity list = (ServerShowActivity) AppRun.launch(new Intent(app, ServerShowActivity.class)
                .putExtra("typeCode", "T04").putExtra("product_name", "园区生活"));
        // The first page of type T04 holds 10 services.
        assertTrue(AppRun.waitFor(() -> list.productList.size() == 10));
        // Page two adds the remaining 2.
        pullUp(list.listView, () -> list.productList.size() == 12);
        AppRun.save(list, "service-list");

        View row = list.listView.getChildAt(1);
        row.findViewById(R.id.buy_server_btn).performClick();
        // Still logged out, so buying opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), startedClass());
        // Tapping the row body opens the detail screen, with the product code under the typeCode
        // extra.
        row.findViewById(R.id.main_layout).performClick();
        Intent intent = AppRun.awaitStarted();
        assertEquals("P0401", intent.getStringExtra("typeCode"));

        ServiceDetailActivity detail = (ServiceDetailActivity) AppRun.launch(intent);
        assertTrue(AppRun.waitFor(() -> "餐饮配送".equals(shown(detail, R.id.service_title))));
        assertEquals("￥300", shown(detail, R.id.service_price));
        AppRun.save(detail, "service-detail");
        detail.buyBtn.performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        login();
        // A detail whose service has not loaded (here: a code the backend doesn't know) opens nothing.
        Robolectric.buildActivity(ServiceDetailActivity.class, new Intent(app, ServiceDetailActivity.class)
                .putExtra("typeCode", "P9999")).create().get().buyBtn.performClick();
        // nextStarted() returns null at once when nothing has started. This detail was only
        // created and never given time for a reply.
        assertNull(AppRun.nextStarted());
        // The loaded detail now opens the order form for its product.
        detail.buyBtn.performClick();
        intent = AppRun.awaitStarted();
        assertEquals(SubmitOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P0401", intent.getStringExtra("productCode"));
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSubmittedOrderOpensItsDetail() throws Exception {
        login();
        SubmitOrderActivity form = (SubmitOrderActivity) AppRun.launch(new Intent(app, SubmitOrderActivity.class).putExtra("productCode", "P0102"));
        form.nameEdit.setText("李四");
        form.phoneEdit.setText("13900002222");
        form.companyEdit.setText("测试公司");
        // Lets the form's text watchers run before the screenshot and the submit.
        AppRun.settle(300);
        AppRun.save(form, "submit-order");
        form.submitBtn.performClick();
        Intent intent = AppRun.awaitStarted();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The form opens the new order's detail with flag 4.
        assertEquals(4, intent.getIntExtra("flag", 0));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Fetches the stored order by the id in the intent. Its mobile holds plain digits,
        // although the form shows numbers grouped (see orderFormChecks).
        JSONObject saved = call("/park/order/getByOrderId?orderId=" + intent.getStringExtra("orderId"), "{}").getJSONObject("data");
        assertEquals("13900002222", saved.getString("mobile"));
    }

    @Test
    public void orderDetailShowsTheOrderAndLinksItsService() throws Exception {
        login();
        String id = newOrder();
        // The intent is built here but launched only after the check below.
        Intent toDetail = new Intent(app, OrderDetailActivity.class).putExtra("orderId", id).putExtra("flag", 0);
        // The header opens nothing while no order has come (here: an id the backend doesn't know).
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderId", "0"))
                .create().get().findViewById(R.id.heard_layout).performClick();
        // The header click before any order has loaded starts nothing.
        assertNull(AppRun.nextStarted());
        OrderDetailActivity detail = (OrderDetailActivity) AppRun.launch(toDetail);
        // Waits for the order's reply, which names P0101's service.
        assertTrue(AppRun.waitFor(() -> "工商注册".equals(shown(detail, R.id.product_name))));
        assertEquals(id, shown(detail, R.id.orderNo_show));
        assertEquals("进行中", shown(detail, R.id.orderNo_state_show));
        assertEquals("王五", shown(detail, R.id.order_person_show));
        assertEquals("13900001111", shown(detail, R.id.order_phone_show));
        // An in-progress order can be cancelled.
        assertTrue(detail.cancelButton.isEnabled());
        AppRun.save(detail, "order-detail");
        detail.findViewById(R.id.heard_layout).performClick();
        Intent intent = AppRun.awaitStarted();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The header opens the service detail for the order's product code.
        assertEquals("P0101", intent.getStringExtra("typeCode"));
    }

    @Test
    public void myOrdersListEveryStateOnBothScreensAndRefresh() throws Exception {
        login();
        // One in-progress order and one cancelled one, so tabs 1 and 2 each have at least one
        // order.
        newOrder();
        cancelElsewhere(newOrder());
        MainActivity main = (MainActivity) AppRun.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.user_layout).performClick();
        // Lets the user tab load before its my-orders entry is clicked.
        AppRun.settle(500);
        main.findViewById(R.id.my_order_lay).performClick();
        Intent intent = AppRun.awaitStarted();
        assertEquals(MyOrder2Activity.class.getName(), intent.getComponent().getClassName());
        // Tab activities here run through RealTabs.Manager.
        ActivityController<MyOrder2Activity> tabs = start(MyOrder2Activity.class, intent);
        TabHost host = tabs.get().getTabHost();
        // Counts down to 0, so the all-orders tab is shown last and its list is reused below.
        for (int tab = 3; tab >= 0; tab--) {
            // Switching tabs pauses the old tab's activity and resumes the new one.
            host.setCurrentTab(tab);
            assertStates(orderList(tabs.get().getCurrentActivity()), tab);
        }
        AppRun.save(tabs.get(), "my-orders");
        String id = newOrder();
        // Pausing and resuming the host reaches the shown tab. The order placed just before shows
        // up first only if the resume reloads the list.
        tabs.pause().resume();
        ListView all = orderList(tabs.get().getCurrentActivity());
        assertTrue(AppRun.waitFor(() -> id.equals(first(all).orderNo)));
        // Pulled down with no network, the list keeps its orders and says why.
        int shown = orders(all).size();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        drag(all, 100, 400);
        AppRun.settle(2500);
        assertEquals(app.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, orders(all).size());
        shadowOf(network).setActiveNetworkInfo(online);

        // A long click opens the pager version of my orders.
        main.findViewById(R.id.my_order_lay).performLongClick();
        intent = AppRun.awaitStarted();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyOrderActivity> pager = start(MyOrderActivity.class, intent);
        ViewGroup titles = pager.get().findViewById(R.id.tablayout);
        for (int tab = 3; tab >= 0; tab--) {
            titles.getChildAt(tab).performClick();
            assertStates(orderList(pager.get(), tab), tab);
        }
        AppRun.save(pager.get(), "my-orders-pager");
        String id2 = newOrder();
        pager.pause().resume();
        // Resuming the pager reloads its all-orders tab with the new order first.
        assertTrue(AppRun.waitFor(() -> id2.equals(first(orderList(pager.get(), 0)).orderNo)));
        // One return loads the first page once, so each order shows once.
        int total = call("/park/order/list", "{}").getInt("totalCount");
        AppRun.settle(1000);
        // The pager's page size is 5. A resume that loaded the first page twice would show more
        // than min(total, 5) orders.
        assertEquals(Math.min(total, 5), orders(orderList(pager.get(), 0)).size());
    }

    @Test
    public void cancelFromAListReturnsToItsRefreshedTab() throws Exception {
        login();
        newOrder();
        // Runs once for the all-orders tab (0) and once for the in-progress tab (1). goFlag picks
        // the opening tab as a string.
        for (int tab : new int[]{0, 1}) {
            String id = newOrder();
            ActivityController<MyOrder2Activity> tabs = start(MyOrder2Activity.class, new Intent().putExtra("goFlag", String.valueOf(tab)));
            ListView list = orderList(tabs.get().getCurrentActivity());
            assertTrue(AppRun.waitFor(() -> id.equals(first(list).orderNo)));
            list.getChildAt(1).findViewById(R.id.cancle_order_btn).performClick();
            Intent intent = AppRun.awaitStarted();
            assertEquals(CancleOrderDialog.class.getName(), intent.getComponent().getClassName());
            // The dialog is told which tab it came from through the flag extra.
            assertEquals(tab, intent.getIntExtra("flag", -1));
            // Pauses the host as the dialog covers it, in the order the system would.
            tabs.pause();
            Activity dialog = AppRun.launch(intent);
            AppRun.save(dialog, "cancel-dialog");
            // Cleared so the wait below can only match this cancel's toast.
            ShadowToast.reset();
            dialog.findViewById(R.id.update_btn).performClick();
            assertTrue(dialog.isFinishing());
            // The cancel's answer closes the loading dialog, before the tab is back.
            assertTrue(AppRun.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
            Activity shown = tabs.get().getCurrentActivity();
            // The loading dialog must already be closed while the tab is still paused.
            assertFalse((tab == 0 ? ((AllTabActivity) shown).loadingDialog : ((IngTabActivity) shown).loadingDialog).isShowing());
            tabs.resume();
            // On the all-orders tab the cancelled order stays first with state 2. On the
            // in-progress tab it drops out, so a different order comes first.
            assertTrue(AppRun.waitFor(() -> !orders(list).isEmpty()
                    && (tab == 0 ? first(list).orderState == 2 : !id.equals(first(list).orderNo))));
            assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        }

        String id = newOrder();
        int total = call("/park/order/list", "{}").getInt("totalCount");
        ActivityController<MyOrderActivity> pager = start(MyOrderActivity.class, new Intent());
        ListView list = orderList(pager.get(), 0);
        assertTrue(AppRun.waitFor(() -> id.equals(first(list).orderNo)));
        // One pull-up brings the pager's list to 10 orders, or to total if that is smaller.
        pullUp(list, () -> orders(list).size() == Math.min(total, 10));
        // In the pager, cancel needs no dialog activity: the row turns to state 2 in place and
        // stays first.
        list.getChildAt(1).findViewById(R.id.cancle_order_btn).performClick();
        assertTrue(AppRun.waitFor(() -> first(list).orderState == 2));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(id, first(list).orderNo);
        pager.pause().resume();
        // After a resume, the reloaded list still starts with the same order.
        assertTrue(AppRun.waitFor(() -> id.equals(first(list).orderNo)));
    }

    @Test
    public void cancelFromTheDetail() throws Exception {
        login();
        OrderDetailActivity detail = (OrderDetailActivity) AppRun.launch(new Intent(app, OrderDetailActivity.class)
                .putExtra("orderId", newOrder()).putExtra("flag", 0));
        assertTrue(AppRun.waitFor(() -> "进行中".equals(shown(detail, R.id.orderNo_state_show))));
        // The cancel's answer can dismiss the dialog off the UI thread. This override holds that
        // thread until the dismissal has actually run, so the checks below see its result.
        detail.loadingDialog = new LoadingDialog(detail, "加载中") {
            @Override
            public void dismiss() {
                super.dismiss();
                // Off the UI thread the dismissal is only posted: go on once the UI thread has run it.
                long end = System.currentTimeMillis() + 5000;
                while (dialog.isShowing() && System.currentTimeMillis() < end) {
                    // Polls every 10 ms for up to 5 s.
                    LockSupport.parkNanos(10_000_000);
                }
            }
        };
        detail.cancelButton.performClick();
        Intent intent = AppRun.awaitStarted();
        assertEquals(CancleOrderDialogForDetail.class.getName(), intent.getComponent().getClassName());
        AppRun.launch(intent).findViewById(R.id.update_btn).performClick();
        // After the cancel, the state text changes and the cancel button turns off.
        assertTrue(AppRun.waitFor(() -> "已取消".equals(shown(detail, R.id.orderNo_state_show))));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.cancelButton.isEnabled());
    }

    @Test
    public void orderFormChecks() throws Exception {
        login();
        SubmitOrderActivity form = (SubmitOrderActivity) AppRun.launch(new Intent(app, SubmitOrderActivity.class).putExtra("productCode", "P0101"));
        // Submit stays disabled until the phone number is valid.
        assertFalse(form.submitBtn.isEnabled());
        // One number has 10 digits and the other has 11 digits but starts with 2. Both show the
        // error.
        for (String bad : new String[]{"1390000111", "23900001111"}) {
            form.phoneEdit.setText(bad);
            // Lets the text watcher run.
            AppRun.settle(200);
            assertEquals(View.VISIBLE, form.errorShow.getVisibility());
            assertEquals("手机号格式错误", form.errorShow.getText().toString());
            assertFalse(form.submitBtn.isEnabled());
        }
        form.phoneEdit.setText("");
        AppRun.settle(200);
        // An empty field hides the error but keeps submit disabled.
        assertEquals(View.GONE, form.errorShow.getVisibility());
        assertFalse(form.submitBtn.isEnabled());
        form.phoneEdit.setText("13900001111");
        AppRun.settle(200);
        // A valid 11-digit number is shown grouped as 3, 4 and 4 digits.
        assertEquals("139 0000 1111", form.phoneEdit.getText().toString());
        assertTrue(form.submitBtn.isEnabled());

        form.submitBtn.performClick();
        AppRun.settle(300);
        // The name is checked first: its toast appears and its field takes focus. The company is
        // checked next.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(form.nameEdit.isFocused());
        form.nameEdit.setText("李四");
        form.submitBtn.performClick();
        AppRun.settle(300);
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(form.companyEdit.isFocused());
        // Neither failed submit starts an activity or closes the form.
        assertNull(AppRun.nextStarted());
        assertFalse(form.isFinishing());
    }

    @Test
    public void pagingEndsAtTheBackendsTotal() throws Exception {
        ServerShowActivity services = (ServerShowActivity) AppRun.launch(new Intent(app, ServerShowActivity.class)
                .putExtra("typeCode", "T04").putExtra("product_name", "园区生活"));
        assertTrue(AppRun.waitFor(() -> services.productList.size() == 10));
        pullUp(services.listView, () -> services.productList.size() == 12);
        pullUp(services.listView, null);
        assertEquals(12, services.productList.size());
        // T04 has 12 services, so a third pull-up adds nothing and the page number stays 2.
        assertEquals(2, services.page);

        login();
        // Tops up in-progress orders to at least 12 so the list needs more than one page of 10.
        // Earlier tests may already have made more.
        while (call("/park/order/list", "{\"orderState\":\"1\"}").getInt("totalCount") < 12) {
            newOrder();
        }
        int total = call("/park/order/list", "{\"orderState\":\"1\"}").getInt("totalCount");
        ActivityController<MyOrder2Activity> tabs = start(MyOrder2Activity.class, new Intent().putExtra("goFlag", "1"));
        ListView list = orderList(tabs.get().getCurrentActivity());
        assertTrue(AppRun.waitFor(() -> orders(list).size() == 10));
        // Each pull-up expects the next page end, capped at total. For example, total=25 waits for
        // 20 and then 25 and stops at n=40; total=13 waits for 13 only.
        for (int n = 20; n - 10 < total; n += 10) {
            int next = Math.min(total, n);
            pullUp(list, () -> orders(list).size() == next);
        }
        // Past the last page a pull-up loads nothing more.
        pullUp(list, null);
        assertEquals(total, orders(list).size());

        ActivityController<MyOrderActivity> pager = start(MyOrderActivity.class, new Intent());
        ((ViewGroup) pager.get().findViewById(R.id.tablayout)).getChildAt(1).performClick();
        ListView ongoing = orderList(pager.get(), 1);
        // The pager's in-progress tab loads 5 per page.
        assertTrue(AppRun.waitFor(() -> orders(ongoing).size() == 5));
        String first = first(ongoing).orderNo;
        pullUp(ongoing, () -> orders(ongoing).size() == 10);
        pager.pause().resume();
        // A resume goes back to the first page of 5, with the same order first.
        assertTrue(AppRun.waitFor(() -> orders(ongoing).size() == 5));
        assertEquals(first, first(ongoing).orderNo);
    }

    @Test
    public void aClosedOrderIsNotCancelled() throws Exception {
        login();
        String id = newOrder();
        ActivityController<MyOrder2Activity> tabs = start(MyOrder2Activity.class, new Intent().putExtra("goFlag", "0"));
        ListView list = orderList(tabs.get().getCurrentActivity());
        OrderDetailActivity detail = (OrderDetailActivity) AppRun.launch(new Intent(app, OrderDetailActivity.class)
                .putExtra("orderId", id).putExtra("flag", 0));
        assertTrue(AppRun.waitFor(() -> id.equals(first(list).orderNo) && "进行中".equals(shown(detail, R.id.orderNo_state_show))));
        // Cancelled directly at the backend while both screens still show it in progress.
        assertEquals("订单已取消", cancelElsewhere(id));

        list.getChildAt(1).findViewById(R.id.cancle_order_btn).performClick();
        AppRun.launch(AppRun.awaitStarted()).findViewById(R.id.update_btn).performClick();
        // The list's stale row sends a cancel, and the backend's refusal comes back as the toast.
        assertTrue(AppRun.waitFor(() -> "订单已取消，请勿重复操作".equals(ShadowToast.getTextOfLatestToast())));

        // Cleared so the detail's check can't match the list's toast.
        ShadowToast.reset();
        detail.cancelButton.performClick();
        AppRun.launch(AppRun.awaitStarted()).findViewById(R.id.update_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "订单已取消，请勿重复操作".equals(ShadowToast.getTextOfLatestToast())));

        // A cancel answered with 410, the park being gone, closes the loading dialog and asks for a park.
        newOrder();
        ActivityController<MyOrderActivity> pager = start(MyOrderActivity.class, new Intent());
        ((ViewGroup) pager.get().findViewById(R.id.tablayout)).getChildAt(1).performClick();
        ListView ongoing = orderList(pager.get(), 1);
        assertTrue(AppRun.waitFor(() -> !orders(ongoing).isEmpty()));
        // A park id the backend doesn't know, which requests now send instead of park 1.
        AppState.parkId = "99";
        ongoing.getChildAt(1).findViewById(R.id.cancle_order_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "园区不存在，请重新选择".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(ParkSelectActivity.class.getName(), startedClass());
        // The 410 answer closes the fragment's loading dialog and opens park selection.
        assertFalse(((OngoingOrderFragment) pager.get().fragments.get(1)).loadingDialog.isShowing());

        // A later visit that leaves its ongoing list unopened doesn't reload it on a return.
        AppState.parkId = "1";
        // This pager is paused and resumed without its ongoing tab ever being opened. The test
        // passes as long as that return does not fail.
        start(MyOrderActivity.class, new Intent()).pause().resume();
    }
}
