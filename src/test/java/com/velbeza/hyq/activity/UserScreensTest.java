/*
 * Exercises the logged-in user's screens (default company, messages, settings, version update,
 * feedback and About) under Robolectric, with native graphics on a fixed 360×640dp screen. Before
 * each test, logIn logs the sample user in through the backend API and writes the token, user id
 * and park 1 into AppState and the preference files the app reads, so every screen opens already
 * logged in. api creates test data as that user. Screens open through AppRun.launch, and the
 * screens they start are taken from AppRun.awaitStarted or nextStarted. AppRun.save is called with
 * a name at chosen screen states.
 */
package com.velbeza.hyq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.AppRun;
import app.activity.listener.AboutCompanyCallback;
import app.activity.listener.AboutImageCallback;
import app.activity.listener.SettingDownloadCallback;
import app.activity.listener.SettingVersionCallback;
import app.activity.listener.VersionCallback;
import app.util.AppState;
import com.velbeza.hyq.R;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's own screens: companies, messages, settings (cache, update, feedback) and About. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UserScreensTest {

    /** A dictionary answer with no entries. */
    private static final String EMPTY_DICT = "{\"code\":\"200\",\"data\":[]}";

    private Application app;

    /** Logs the sample user in at the backend and keeps what LoginCallback keeps; park 1 is chosen. */
    @Before
    public void logIn() throws Exception {
        AppRun.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Cleared first, so the login call is sent with an empty Authorization header.
        AppState.token = "";
        // Set before the login call, because api sends it as the parkId header.
        AppState.parkId = "1";
        JSONObject data = api("/park/login/login", "{\"mobile\":\"13800138000\",\"pwdLogin\":\"1\",\"password\":\"123456\"}")
                .getJSONObject("data");
        AppState.token = data.getString("token");
        // commit writes synchronously, so the token and user id are stored before any screen
        // starts.
        app.getSharedPreferences("login_info", 0).edit().putString("SPManager.Token", AppState.token)
                .putString("SPManager.Id", data.getJSONObject("user").getString("id")).commit();
        app.getSharedPreferences("park_info", 0).edit().putString("park_id", "1").putString("park_name", "星河科技园").commit();
    }

    /** A call to the backend as the logged-in user, for test data. */
    private static JSONObject api(String path, String json) throws Exception {
        // Every call carries the current token and park id. The body is posted as JSON to the
        // hyq.server address under "/business".
        Request request = new Request.Builder().url(System.getProperty("hyq.server") + "/business" + path)
                .header("Authorization", AppState.token).header("parkId", AppState.parkId)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The whole body is read as a string. A reply that is not JSON throws JSONException.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    private Activity open(Class<? extends Activity> type) throws Exception {
        return AppRun.launch(new Intent(app, type));
    }

    private static boolean toast(String text) {
        // Waits until the latest toast is exactly the given text.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private DefaultSettingActivity companies() throws Exception {
        DefaultSettingActivity screen = (DefaultSettingActivity) open(DefaultSettingActivity.class);
        // The list counts as loaded once the adapter is set and the list is visible.
        assertTrue(AppRun.waitFor(() -> screen.adapter != null && screen.listView.getVisibility() == View.VISIBLE));
        return screen;
    }

    @Test
    public void defaultCompanyIsChosenFromTheListAndSearch() throws Exception {
        // The nanoTime suffix makes the name unique, so the search below matches exactly one
        // company.
        String name = "默认测试公司" + System.nanoTime();
        api("/park/UserCompany/saveUserCompany", "{\"company\":\"" + name + "\",\"name\":\"王五\"}");
        DefaultSettingActivity screen = companies();
        screen.searchEdit.setText(name);
        assertTrue(AppRun.waitFor(() -> screen.adapter.getCount() == 1));
        assertEquals(name, screen.companies.get(0).name);
        ListView list = screen.listView;
        list.performItemClick(list.getChildAt(1), 1, 1);
        // tv_more confirms the choice.
        screen.findViewById(R.id.tv_more).performClick();
        assertTrue(toast("设置成功"));

        // Reopened, the list has the chosen company first.
        DefaultSettingActivity again = companies();
        AppRun.save(again, "company-list");
        assertEquals(name, again.companies.get(0).name);
    }

    @Test
    public void addedCompanyShowsInTheList() throws Exception {
        DefaultSettingActivity screen = companies();
        int before = screen.adapter.getCount();
        screen.findViewById(R.id.text2).performClick();
        AddCompanyActivity form = (AddCompanyActivity) AppRun.launch(AppRun.awaitStarted());
        // The phone rule: 11 digits that are not a mobile number, too few digits, then a mobile number.
        form.contactPhoneEdit.setText("23800138000");
        AppRun.settle(100);
        // Each check settles first, because the form updates its error text and button after
        // input.
        assertEquals("手机号格式错误", form.errorText.getText().toString());
        assertFalse(form.submitButton.isEnabled());
        form.contactPhoneEdit.setText("1390013");
        AppRun.settle(100);
        assertEquals(View.GONE, form.errorText.getVisibility());
        assertFalse(form.submitButton.isEnabled());
        form.contactPhoneEdit.setText("13900139000");
        AppRun.settle(100);
        // A valid number is regrouped 3-4-4 and enables submit, although the other fields are
        // still empty.
        assertEquals("139 0013 9000", form.contactPhoneEdit.getText().toString());
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
        // With a valid phone, submit checks the company name next, then the contact.
        assertTrue(toast("公司名称不能为空"));
        String name = "新增测试公司" + System.nanoTime();
        form.companyEdit.setText(name);
        form.submitButton.performClick();
        assertTrue(toast("联系人不能为空"));
        form.contactEdit.setText("李四");
        AppRun.save(form, "company-add");
        form.submitButton.performClick();

        // Success finishes the form and refreshes the list underneath, which grows by exactly one.
        assertTrue(AppRun.waitFor(() -> form.isFinishing() && screen.adapter.getCount() == before + 1));
        assertTrue(screen.companies.stream().anyMatch(c -> c.name.equals(name)));
    }

    @Test
    public void messagesPageAndOpen() throws Exception {
        // Saves five companies first. The first page must then hold five messages.
        for (int i = 0; i < 5; i++) {
            api("/park/UserCompany/saveUserCompany", "{\"company\":\"消息测试公司" + System.nanoTime() + "\",\"name\":\"赵六\"}");
        }
        MessageNoticeActivity screen = (MessageNoticeActivity) open(MessageNoticeActivity.class);
        assertTrue(AppRun.waitFor(() -> screen.adapter != null));
        assertEquals(5, screen.adapter.getCount());
        AppRun.save(screen, "messages");
        // The total comes back as a string and is parsed here.
        int total = Integer.parseInt(MessageNoticeActivity.getTotalCount(screen));
        ListView list = screen.noticeListView;
        list.getChildAt(list.getChildCount() - 1).performClick();   // the "load more" footer
        // Loading more adds a second page, capped at the total: for example, 7 messages give 7,
        // and 30 give 10.
        assertTrue(AppRun.waitFor(() -> screen.adapter.getCount() == Math.min(total, 10)));

        // Item position 2 opens messageList entry 1; the title and content checks below rely on
        // that offset.
        shadowOf(list).performItemClick(2);
        MessageDetailsActivity details = (MessageDetailsActivity) AppRun.launch(AppRun.awaitStarted());
        assertTrue(AppRun.waitFor(() -> details.titleView.getText().length() > 0));
        AppRun.save(details, "message-detail");
        assertEquals(screen.messageList.get(1).title, details.titleView.getText().toString());
        assertEquals(screen.messageList.get(1).content, details.contentView.getText().toString());
    }

    @Test
    public void clearingTheCache() throws Exception {
        SettingActivity screen = (SettingActivity) open(SettingActivity.class);
        // A file made in the cache directory must be gone after the clean.
        File cached = new File(screen.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        screen.findViewById(R.id.clean_cach_layout).performClick();
        assertTrue(toast("清理完成"));
        assertFalse(cached.exists());
    }

    @Test
    public void versionCheckComparesWithTheInstalledVersion() throws Exception {
        SettingActivity screen = (SettingActivity) open(SettingActivity.class);
        // Waits until the screen has compared the backend's newest version with the installed one.
        // The installed version shows as "v1.0.0".
        assertTrue(AppRun.waitFor(() -> screen.hasUpdate));
        assertEquals("v1.0.0", screen.versionText.getText().toString());
        AppRun.save(screen, "settings");
        screen.findViewById(R.id.check_version_layout).performClick();
        Intent intent = AppRun.awaitStarted();
        // Opened from settings, the update screen gets formSettingFlag 1.
        assertEquals(1, intent.getIntExtra("formSettingFlag", 0));
        VersionUpdateActivity update = (VersionUpdateActivity) AppRun.launch(intent);
        AppRun.save(update, "update");
        assertEquals("新版本升级1.0.1", update.updateTitle.getText().toString());
        assertTrue(update.updateContent.getText().toString().contains("修复已知问题"));

        // The same version as the backend's newest (code 2) is up to date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingActivity current = (SettingActivity) open(SettingActivity.class);
        // Waits for the server version to load before checking that the update marker is hidden.
        assertTrue(AppRun.waitFor(() -> current.serverVersionNo != null));
        assertEquals(View.GONE, current.updateImg.getVisibility());
        current.findViewById(R.id.check_version_layout).performClick();
        assertTrue(toast("当前已是最新版本"));
        // When up to date, the row only shows a toast and starts no screen.
        assertEquals(null, AppRun.nextStarted());

        // Empty version and download dictionaries leave the screen as it was.
        assertTrue(AppRun.waitFor(() -> current.downloadUrl != null));
        String url = current.downloadUrl;
        // Calls both callbacks directly with empty dictionaries. After a settle, the marker and
        // download address must be unchanged.
        new SettingVersionCallback(current).onSuccess(EMPTY_DICT);
        new SettingDownloadCallback(current).onSuccess(EMPTY_DICT);
        AppRun.settle(300);
        assertEquals(View.GONE, current.updateImg.getVisibility());
        assertEquals(url, current.downloadUrl);
    }

    @Test
    public void updateDownloadsAndOffersTheInstall() throws Exception {
        // A phone with its storage mounted, the storage permission given and unknown sources allowed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SettingActivity screen = (SettingActivity) open(SettingActivity.class);
        // The update button needs both the update flag and a download address.
        assertTrue(AppRun.waitFor(() -> screen.hasUpdate && screen.downloadUrl != null));
        screen.findViewById(R.id.check_version_layout).performClick();
        VersionUpdateActivity update = (VersionUpdateActivity) AppRun.launch(AppRun.awaitStarted());
        update.updateBtn.performClick();

        // A finished download starts an ACTION_VIEW intent with the package-archive type.
        Intent install = AppRun.awaitStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = screen.updateManager.apkFile;
        // The install intent's path ends with the absolute path of the file the update manager
        // downloaded.
        assertTrue(install.getData().getPath().endsWith(apk.getAbsolutePath()));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(apk)) {
            assertEquals(2, in.read(head));
        }
        // APK files are ZIP archives, so they start with "PK". ISO-8859-1 maps each byte to one
        // character.
        assertEquals("PK", new String(head, "ISO-8859-1"));
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        SettingActivity settings = (SettingActivity) open(SettingActivity.class);
        settings.findViewById(R.id.feedback_layout).performClick();
        FeedBackActivity screen = (FeedBackActivity) AppRun.launch(AppRun.awaitStarted());
        assertFalse(screen.submitButton.isEnabled());
        // Submit is enabled only while the text is not empty.
        screen.contentEdit.setText("x");
        assertTrue(screen.submitButton.isEnabled());
        screen.contentEdit.setText("");
        assertFalse(screen.submitButton.isEnabled());
        screen.contentEdit.setText("希望增加停车缴费服务");
        // The counter shows characters, not bytes: the ten Chinese characters give "10".
        assertEquals("10", screen.charCountView.getText().toString());
        AppRun.settle(100);
        AppRun.save(screen, "feedback");
        screen.submitButton.performClick();
        assertTrue(toast("提交成功，感谢您的反馈"));
        // A successful submit shows the thanks toast and finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheSettingsDictionary() throws Exception {
        // The first-run agreement screen loads the agreement and privacy addresses.
        AppState.userAgreementUrl = "";
        AppState.privacyPolicyUrl = "";
        AppRun.launch(new Intent(app, VersionUpdateActivity.class).putExtra("formSettingFlag", 3));
        assertTrue(AppRun.waitFor(() -> !AppState.privacyPolicyUrl.isEmpty()));

        AboutActivity screen = (AboutActivity) open(AboutActivity.class);
        // Waits for both the introduction text and a bitmap QR image, then settles so the rest of
        // the screen finishes loading.
        assertTrue(AppRun.waitFor(() -> !screen.introduction.isEmpty()
                && screen.qrCodeImage.getDrawable() instanceof BitmapDrawable));
        AppRun.settle(300);
        AppRun.save(screen, "about");
        assertEquals("1.0.1", screen.versionText.getText().toString());
        assertEquals(64, ((BitmapDrawable) screen.qrCodeImage.getDrawable()).getBitmap().getWidth());
        screen.findViewById(R.id.user_xy).performClick();
        // Each agreement row starts a screen whose "url" extra ends with that document's path.
        assertTrue(AppRun.nextStarted().getStringExtra("url").endsWith("/files/agreement.html"));
        screen.findViewById(R.id.yinsi_xy).performClick();
        assertTrue(AppRun.nextStarted().getStringExtra("url").endsWith("/files/privacy.html"));
        // CALL_PHONE is granted so the phone row starts a tel: intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.phone_layout).performClick();
        assertEquals("tel:400-000-0000", AppRun.nextStarted().getDataString());

        screen.findViewById(R.id.introduction_layout).performClick();
        HyqIntroductionActivity intro = (HyqIntroductionActivity) AppRun.launch(AppRun.nextStarted());
        AppRun.save(intro, "introduction");
        // The introduction screen shows the same text that About loaded.
        assertEquals(screen.introduction, ((TextView) intro.findViewById(R.id.txt_str)).getText().toString());
        assertTrue(intro.txtView.getText().toString().startsWith("园区服务平台"));

        // Empty dictionaries leave what the screen shows.
        new VersionCallback(screen).onSuccess(EMPTY_DICT);
        new AboutImageCallback(screen).onRawResponse(EMPTY_DICT);
        new AboutCompanyCallback(screen).onRawResponse(EMPTY_DICT);
        AppRun.settle(500);
        assertEquals("1.0.1", screen.versionText.getText().toString());
        assertEquals(intro.txtView.getText().toString(), screen.introduction);
    }
}
