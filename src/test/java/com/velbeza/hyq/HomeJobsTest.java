/*
 * Drives the app under Robolectric from its launcher through the AppRun helpers, which launch an
 * activity from an intent, hand back the intent the app started next, wait for conditions and save
 * screenshots. setUp starts the backend, resets the static AppState flags, fixes the device
 * location through the hyq.location property and grants location, phone-state and storage
 * permissions. Small helpers seed and read shared preferences, follow started intents after
 * checking their class, read the notice ticker, tap list rows or the load-more footer, and draw
 * swipes in dp. Each test then checks screens, saved preferences and AppState along one user path:
 * agreement, park choice, main tabs, home page, notices, activities, or a park the server no
 * longer knows.
 */
package com.velbeza.hyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velbeza.hyq.activity.AboutActivity;
import com.velbeza.hyq.activity.ActivityDetailActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MoreParkActivity;
import com.velbeza.hyq.activity.NoDataDialog;
import com.velbeza.hyq.activity.NoticeActivity;
import com.velbeza.hyq.activity.NoticeDetailsActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.ServerShowActivity;
import com.velbeza.hyq.activity.ServiceDetailActivity;
import com.velbeza.hyq.activity.VersionUpdateActivity;
import com.velbeza.hyq.activity.WebViewActivity;
import com.velbeza.hyq.view.TextSwitchView;

import app.AppRun;
import app.order.HomeFragment;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AppState;
import app.util.ClickThrottle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, agreement, park choice, main tabs, home page, notices, activities and the 410 path, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeJobsTest {

    /**
     * AppState fields are static and carry over between tests, so they are reset here to a first
     * load with no park and the main screen not yet entered.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.startBackend();
        AppState.firstLoad = true;
        AppState.isIntoMainActivity = false;
        AppState.mustSelectPark = false;
        AppState.parkId = "";
        // A "lat,lng" place that the park tests expect to be nearest to park 3.
        System.setProperty("hyq.location", "30.5,114.4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Cleared once after all tests, since every setUp sets it again.
     */
    @AfterClass
    public static void noPlace() {
        System.clearProperty("hyq.location");
    }

    /**
     * commit writes synchronously, so the value is in place before the next activity is launched.
     */
    private static void save(String file, String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /**
     * Returns null when the key was never written, which tests use to show that nothing was saved.
     */
    private static String saved(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent of the activity the app starts next, checking its class. */
    private static Intent started(Class<?> type) {
        Intent next = AppRun.awaitStarted();
        // Expects an explicit intent; the class name it names must match the expected activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Launches the activity the app starts next, checking its class. */
    private static Activity follow(Class<?> type) throws Exception {
        return AppRun.launch(started(type));
    }

    /** A later run with the given park saved, up to the main screen with its home page loaded. */
    private static MainActivity startWithPark(String id, String name) throws Exception {
        // SPManager.FRIST set to "1" is what accepting the agreement saves, so the launcher skips
        // the consent screen and, with a park saved, goes straight to MainActivity.
        save("login_info", "SPManager.FRIST", "1");
        save("park_info", "park_id", id);
        save("park_info", "park_name", name);
        AppRun.launch(AppRun.launcher());
        MainActivity main = (MainActivity) follow(MainActivity.class);
        // Waits until the most recent dialog is no longer showing, so the home page has finished
        // loading before the test goes on.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private static String ticker(Activity main) {
        // The switcher's current child is a TextView; its text is the notice on show.
        return String.valueOf(((TextView) ((TextSwitchView) main.findViewById(R.id.notice_content)).getCurrentView()).getText());
    }

    private static void tapRow(ListView list, int position) {
        // getChildAt indexes only visible rows, so the adapter position is offset by the first
        // visible one; for example, position 6 with row 2 at the top is child 4. The position is
        // also passed as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static void tapFooter(ListView list) {
        // Scrolling to the last item lays out the footer row, and after a short settle the last
        // visible child is that footer.
        list.setSelection(list.getCount() - 1);
        AppRun.settle(200);
        list.getChildAt(list.getChildCount() - 1).performClick();
    }

    /** A finger drawn from (x1, y1) to (x2, y2), in dp. */
    private static void swipe(Activity a, float x1, float y1, float x2, float y2) {
        // Converts dp to pixels; at xxhdpi the density is 3, so (40, 400) dp becomes (120, 1200)
        // px.
        float d = a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * d, y1 * d, 0));
        // Ten moves 10 ms apart, each a tenth of the way; for a swipe from x 40 to 320, step 5 is
        // at x 180 dp, and the up event follows at 120 ms.
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    (x1 + (x2 - x1) * i / 10) * d, (y1 + (y2 - y1) * i / 10) * d, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2 * d, y2 * d, 0));
    }

    private static String loadedUrl(Activity web) {
        // The URL the WebView shadow last recorded loading.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void laterRunOpensTheSavedParksHome() throws Exception {
        // Park 2 is saved, so AppState, the title bar and the ticker should all show park 2.
        MainActivity main = startWithPark("2", "滨江创意园");
        assertEquals("2", AppState.parkId);
        assertEquals("滨江创意园", text(main, R.id.park_select));
        assertTrue(AppRun.waitFor(() -> ticker(main).startsWith("滨江创意园公告")));
        AppRun.save(main, "home-park2");

        // A toast asked for off the UI thread is made there, and the asking thread goes on.
        BaseActivity.toast = null;
        BaseFragment.toast = null;
        HomeFragment home = (HomeFragment) MainActivity.getFragments(main).get(0);
        Thread worker = new Thread(() -> {
            main.showToast("后台提示");
            home.showToast("后台片段提示");
        });
        worker.start();
        // The worker must end within 3 s, which shows showToast hands the work to the UI thread
        // and does not wait for it.
        worker.join(3000);
        assertFalse(worker.isAlive());
        // Lets the UI thread run the toasts the worker posted.
        AppRun.settle(200);
        assertTrue(ShadowToast.showedToast("后台提示"));
        assertTrue(ShadowToast.showedToast("后台片段提示"));

        // Once the notice bar is gone, its rotation stops.
        TextSwitchView notices = main.findViewById(R.id.notice_content);
        ((ViewGroup) notices.getParent()).removeView(notices);
        // Index read after removal; it must stay the same after 2.5 s.
        int shown = notices.getIndex();
        AppRun.settle(2500);
        assertEquals(shown, notices.getIndex());
    }

    @Test
    public void agreementLinksOpenThePagesAndAgreeingIsRemembered() throws Exception {
        Activity splash = AppRun.launch(AppRun.launcher());
        VersionUpdateActivity consent = (VersionUpdateActivity) follow(VersionUpdateActivity.class);
        // Waits until the consent text has loaded, since its links are built from it.
        assertTrue(AppRun.waitFor(() -> !VersionUpdateActivity.getDictName(consent).isEmpty()));
        TextView content = consent.findViewById(R.id.update_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The first span opens the agreement page and the second the privacy page.
        links[0].onClick(content);
        assertTrue(loadedUrl(follow(WebViewActivity.class)).endsWith("/agreement.html"));
        links[1].onClick(content);
        assertTrue(loadedUrl(follow(WebViewActivity.class)).endsWith("/privacy.html"));
        // The address stays for About's privacy link.
        AppRun.launch(new Intent(splash, AboutActivity.class)).findViewById(R.id.yinsi_xy).performClick();
        // About's privacy link reuses the privacy address fetched on the consent screen and passes
        // it as the "url" extra.
        assertTrue(AppRun.nextStarted().getStringExtra("url").endsWith("/privacy.html"));

        // Agreeing saves "1" under SPManager.FRIST, opens park selection and finishes both the
        // splash and consent screens.
        consent.findViewById(R.id.update_btn).performClick();
        assertEquals("1", saved("login_info", "SPManager.FRIST"));
        follow(ParkSelectActivity.class);
        assertTrue(splash.isFinishing() && consent.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() throws Exception {
        Activity splash = AppRun.launch(AppRun.launcher());
        Activity consent = follow(VersionUpdateActivity.class);
        consent.findViewById(R.id.no_update_btn).performClick();
        assertTrue(splash.isFinishing() && consent.isFinishing());
        // Declining saves nothing and starts no further activity.
        assertNull(saved("login_info", "SPManager.FRIST"));
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void aParkIsChosenByPlaceFromTheListOrAsDefault() throws Exception {
        // Tapped before any park is chosen or located, the current park opens the main screen with none saved.
        Robolectric.buildActivity(ParkSelectActivity.class).create().get().findViewById(R.id.local_show).performClick();
        // The main screen opens even though no park id has been saved.
        started(MainActivity.class);
        assertNull(saved("park_info", "park_id"));
        save("login_info", "SPManager.FRIST", "1");
        AppRun.launch(AppRun.launcher());
        Activity select = follow(ParkSelectActivity.class);
        ListView list = select.findViewById(R.id.select_listview);
        // The place 30.5,114.4 is nearest to park 3; the list holds all three parks.
        assertTrue(AppRun.waitFor(() -> list.getCount() == 5 && text(select, R.id.local_show).equals("光谷软件园")));
        AppRun.save(select, "park-select");
        select.findViewById(R.id.local_show).performClick();
        // Tapping the located park saves its id and name and opens the main screen.
        assertEquals("3", saved("park_info", "park_id"));
        assertEquals("光谷软件园", saved("park_info", "park_name"));
        started(MainActivity.class);

        Activity again = AppRun.launch(new Intent(select, ParkSelectActivity.class));
        ListView list2 = again.findViewById(R.id.select_listview);
        assertTrue(AppRun.waitFor(() -> list2.getCount() == 5));
        // Row 2 is park 2, which is saved by name and set as the current park id.
        tapRow(list2, 2);
        assertEquals("滨江创意园", saved("park_info", "park_name"));
        assertEquals("2", AppState.parkId);
        started(MainActivity.class);

        Activity third = AppRun.launch(new Intent(select, ParkSelectActivity.class));
        // The default-park button closes selection and saves park 1, 星河科技园.
        third.findViewById(R.id.tv_default_park).performClick();
        assertTrue(AppRun.waitFor(third::isFinishing));
        assertEquals("星河科技园", saved("park_info", "park_name"));
        started(MainActivity.class);
    }

    @Test
    public void mainTabsSwitchByTapAndSwipeAndMyNeedsLogin() throws Exception {
        MainActivity main = startWithPark("1", "星河科技园");
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The service tab moves the pager to page 1 and selects its label.
        main.findViewById(R.id.service_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.service_txt).isSelected());
        // A finger moving left to right goes back to page 0, and the tab labels follow.
        swipe(main, 40, 400, 320, 400);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.page_txt).isSelected() && !main.findViewById(R.id.service_txt).isSelected());
        swipe(main, 320, 500, 40, 500);
        assertEquals(1, pager.getCurrentItem());

        // The user tab with no login keeps page 1 and opens the login screen.
        main.findViewById(R.id.user_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        Activity login = follow(LoginActivity.class);
        // Its privacy link: the agreement address comes first, then the privacy one.
        assertTrue(AppRun.waitFor(() -> !LoginActivity.getPrivacyPolicyUrl((LoginActivity) login).isEmpty()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        login.findViewById(R.id.text4).performClick();
        assertTrue(loadedUrl(follow(WebViewActivity.class)).endsWith("/privacy.html"));
    }

    @Test
    public void homeShowsItsContentOpensItsGridRefreshesAndChangesPark() throws Exception {
        MainActivity main = startWithPark("1", "星河科技园");
        HomeFragment home = (HomeFragment) MainActivity.getFragments(main).get(0);
        ViewGroup banner = main.findViewById(R.id.xbanner_view);
        // The banner's inner pager holds three pages, and the service grid holds eight cells.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ViewGroup grid = (ViewGroup) ((ViewGroup) main.findViewById(R.id.grid_layout)).getChildAt(0);
        assertEquals(8, grid.getChildCount());
        assertTrue(AppRun.waitFor(() -> ticker(main).startsWith("星河科技园公告")));
        assertEquals(6, ((ListView) main.findViewById(R.id.activity_listview)).getCount());
        AppRun.save(main, "home");

        grid.getChildAt(0).performClick();
        // Grid cells pass their type code: cell 0 opens the service list and cell 3 a service
        // detail.
        assertEquals("T01", started(ServerShowActivity.class).getStringExtra("typeCode"));
        grid.getChildAt(3).performClick();
        assertEquals("P0101", started(ServiceDetailActivity.class).getStringExtra("typeCode"));
        grid.getChildAt(7).performClick();
        // Cell 7 opens the no-data screen, which its OK button closes.
        Activity none = follow(NoDataDialog.class);
        none.findViewById(R.id.ok_btn).performClick();
        assertTrue(none.isFinishing());

        // A downward drag on the home page starts a refresh, which must then finish.
        swipe(main, 180, 250, 180, 600);
        assertTrue(home.refreshing);
        assertTrue(AppRun.waitFor(() -> !home.refreshing));

        main.findViewById(R.id.park_select).performClick();
        Activity select = follow(ParkSelectActivity.class);
        ListView list = select.findViewById(R.id.select_listview);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 5));
        // Choosing park 3 from the main screen closes selection without starting a new activity;
        // the main screen updates in place to park 3.
        tapRow(list, 3);
        assertTrue(select.isFinishing());
        assertNull(AppRun.nextStarted());
        assertEquals("光谷软件园", text(main, R.id.park_select));
        assertTrue(AppRun.waitFor(() -> ticker(main).startsWith("光谷软件园公告")));
    }

    @Test
    public void noticesPageAndOpenTheirDetails() throws Exception {
        MainActivity main = startWithPark("1", "星河科技园");
        // A tap on the notice bar before its notices have come opens nothing.
        AppRun.launch(new Intent(main, MainActivity.class)).findViewById(R.id.touch_next_layout).performClick();
        assertNull(AppRun.nextStarted());
        // Resetting the throttle's last call time lets the next tap through at once; otherwise the
        // tap above could count as too recent.
        ClickThrottle.lastCallTime = 0;
        assertTrue(AppRun.waitFor(() -> ticker(main).startsWith("星河科技园公告")));
        String shown = ticker(main);
        main.findViewById(R.id.touch_next_layout).performClick();
        Activity detail = follow(NoticeDetailsActivity.class);
        // The detail page opens the notice that the ticker was showing.
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.details_title).equals(shown)));
        AppRun.settle(1000);
        main.findViewById(R.id.next_touch_lay).performClick();
        Activity notices = follow(NoticeActivity.class);
        ListView list = notices.findViewById(R.id.notice_listview);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 7));
        // Seven rows before the footer tap and eight after it, so the tap loaded one more row.
        tapFooter(list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 8));
        AppRun.save(notices, "notices");
        // Row 6 must open notice 6, with that title and content.
        tapRow(list, 6);
        Activity sixth = follow(NoticeDetailsActivity.class);
        assertTrue(AppRun.waitFor(() -> text(sixth, R.id.details_title).equals("星河科技园公告6")));
        assertTrue(text(sixth, R.id.details_content).contains("第6条公告"));
    }

    @Test
    public void activitiesPageOpenTheirDetailsAndConsultOnline() throws Exception {
        MainActivity main = startWithPark("1", "星河科技园");
        main.findViewById(R.id.more_activity).performClick();
        Activity more = follow(MoreParkActivity.class);
        ListView list = more.findViewById(R.id.more_park_listview);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 7));
        tapFooter(list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 8));
        // Row 6 of the activity list opens 星河科技园活动1, as asserted.
        tapRow(list, 6);
        Activity detail = follow(ActivityDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.park_title).equals("星河科技园活动1")));
        AppRun.settle(1000);
        AppRun.save(detail, "activity");
        detail.findViewById(R.id.zixun_btn).performClick();
        // The consult button opens an https page in the web view.
        assertTrue(loadedUrl(follow(WebViewActivity.class)).startsWith("https://"));
    }

    @Test
    public void aParkThatIsGoneIsForgottenAndMustBeChosenAgain() throws Exception {
        // The server does not know park 99, so the saved park name is cleared to "" and park
        // selection is started.
        MainActivity main = startWithPark("99", "旧园区");
        Intent next = started(ParkSelectActivity.class);
        assertEquals("", saved("park_info", "park_name"));
        // A screen that hands its intent to a helper goes there too.
        AppRun.launch(new Intent(main, MoreParkActivity.class));
        started(ParkSelectActivity.class);
        Activity select = AppRun.launch(next);
        // With no park chosen, the back button shows a toast and neither it nor the back key
        // closes the screen.
        select.findViewById(R.id.iv_back).performClick();
        assertEquals("请先选择园区", ShadowToast.getTextOfLatestToast());
        select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(select.isFinishing());

        // The located park 3 is picked; selection closes without a new activity, and the existing
        // main screen switches to park 3.
        assertTrue(AppRun.waitFor(() -> text(select, R.id.local_show).equals("光谷软件园")));
        select.findViewById(R.id.local_show).performClick();
        assertTrue(select.isFinishing());
        assertNull(AppRun.nextStarted());
        assertEquals("3", AppState.parkId);
        assertTrue(AppRun.waitFor(() -> ticker(main).startsWith("光谷软件园公告")));
    }
}
