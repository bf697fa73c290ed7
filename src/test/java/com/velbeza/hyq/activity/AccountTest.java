/*
 * Drives the app's account screens under Robolectric against a backend that AppRun starts, and
 * checks both what the screens show and what the backend accepts afterwards. setUp resets the
 * shared AppState fields and seeds a park name, so each test starts logged out. Tests that need a
 * user call smsLogin, which reads the six-digit code from the backend's log file. Screens are
 * opened with AppRun.launch, and the intents they start are taken from AppRun.nextStarted or
 * awaitStarted and launched in turn. post and passwordWorks call the backend directly to confirm
 * effects on the server, such as a new password or an ended token.
 */
package com.velbeza.hyq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velbeza.hyq.MainActivity;
import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CountDownButton;
import com.velbeza.hyq.view.StyleSizedCountDownButton;

import app.AppRun;
import app.util.AppState;
import app.util.ClickThrottle;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (login, passwords, user center, profile, logout, ended token) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Unseeded, so the generated numbers differ from run to run.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() throws Exception {
        // Called before every test, so each test can rely on a reachable backend whatever ran
        // before it.
        AppRun.startBackend();
        // An empty token is the app's logged-out state. Tests such as the first one depend on the
        // user tab sending them to login.
        AppState.token = "";
        // A chained assignment, so all four navigation and login fields go back to 0 together.
        AppState.entryFrom = AppState.currentPage = AppState.loginType = AppState.loginMode = 0;
        // Seeded so the logout test can show that logout clears it. commit writes synchronously,
        // so the value is in place before any screen reads it.
        prefs("park_info").edit().putString("park_name", "星河科技园").commit();
    }

    private static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // The cast is unchecked: a screen of another type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) AppRun.launch(intent);
    }

    private static String toast() {
        // Text of the most recent toast, or null while none has been shown. Callers poll it
        // because the app's network answers arrive later.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertStarted(Class<?> screen) {
        // Compares full class names, so a screen with the same simple name in another package
        // would not pass.
        assertEquals(screen.getName(), AppRun.awaitStarted().getComponent().getClassName());
    }

    /** A number nobody has used yet. */
    private static String freshMobile() {
        // "%08d" zero-pads the random part, so 4521 gives "13600004521": always 11 digits
        // beginning with 136.
        return "136" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The SMS code the backend last sent to the number, from its log. */
    private static String code(String purpose, String mobile) {
        // A one-element array, because the lambda below cannot assign a local variable.
        String[] found = new String[1];
        // Matches a log line such as "[sms] login code for 13600004521: 482913" and captures the
        // six digits.
        Pattern line = Pattern.compile("\\[sms\\] " + purpose + " code for " + mobile + ": (\\d{6})");
        AppRun.waitFor(() -> {
            try {
                // The whole log is read again on each poll. The loop keeps the last match, so a
                // code sent later replaces an earlier one for the same number and purpose.
                Matcher m = line.matcher(new String(Files.readAllBytes(Paths.get("target/backend.log")), StandardCharsets.UTF_8));
                while (m.find()) {
                    found[0] = m.group(1);
                }
            } catch (java.io.IOException ignored) {
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The backend's answer to a POST made outside the app, to check what it now holds. */
    private static String post(String path, String token, String json) throws Exception {
        // The server's base address comes from the hyq.server system property; "/business" is
        // prefixed to every path.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hyq.server") + "/business" + path).openConnection();
        c.setDoOutput(true);
        // The raw token is sent as the Authorization header. The login check passes an empty one.
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException for HTTP error statuses, so callers only see
        // successful bodies. The application's own status is the "code" field in the JSON.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean passwordWorks(String mobile, String password) throws Exception {
        // pwdLogin "1" asks for password login. The check matches the exact text "\"code\":
        // \"200\"", including the space after the colon.
        return post("/park/login/login", "", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"pwdLogin\":\"1\"}").contains("\"code\": \"200\"");
    }

    /** Logs a new number in with an SMS code, the way MessageAuthActivity does. */
    private static String smsLogin() throws Exception {
        String mobile = freshMobile();
        // Opens the code screen directly with the number as the "phone" extra, which skips
        // LoginActivity.
        MessageAuthActivity auth = start(intent(MessageAuthActivity.class).putExtra("phone", mobile));
        // Entering the code is enough to submit it; nothing is tapped. The screen finishing is
        // taken as a successful login.
        auth.verifyCodeView.getEditText().setText(code("login", mobile));
        assertTrue(AppRun.waitFor(auth::isFinishing));
        return mobile;
    }

    /** The main screen after a tap on its "my" tab. */
    private static ActivityController<MainActivity> userTab() {
        // setup runs create, start and resume, so the tab can be clicked at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Logged out, this click starts LoginActivity. Logged in, it shows pager page 2, as the
        // tests below assert.
        main.get().findViewById(R.id.user_layout).performClick();
        return main;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordLoginFromUserTabShowsUserCenter() throws Exception {
        ActivityController<MainActivity> main = userTab();
        // The intent to LoginActivity is taken before main is paused, so the tab's click is what
        // started it.
        Intent toLogin = AppRun.nextStarted();
        // Main is paused and stopped to stand behind the login screen, then restarted later so it
        // reloads the user.
        main.pause().stop();
        LoginActivity login = start(toLogin);
        // Switches the login screen from SMS code to password mode.
        login.findViewById(R.id.password_code_login).performClick();
        login.usernameEditText.setText("13800138000");
        login.passwordEditText.setText("wrong1");
        login.passwordLoginButton.performClick();
        // A wrong password gives the error toast and leaves the screen open.
        assertTrue(AppRun.waitFor(() -> "手机号或密码错误".equals(toast())));
        assertFalse(login.isFinishing());

        login.passwordEditText.setText("123456");
        login.passwordLoginButton.performClick();
        // Success finishes LoginActivity. The token it keeps in AppState matches the one in
        // login_info, next to the mobile number.
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertNotEquals("", AppState.token);
        assertEquals(AppState.token, prefs("login_info").getString("SPManager.Token", ""));
        assertEquals("13800138000", prefs("login_info").getString("SPManager.Mobile", ""));
        main.restart().resume();
        // After the restart, the main screen lands on the user tab (pager item 2) and shows the
        // stored nickname and the number.
        assertTrue(AppRun.waitFor(() -> MainActivity.getPager(main.get()).getCurrentItem() == 2));
        assertEquals(prefs("login_info").getString("SPManager.Nickname", ""), shown(main.get(), R.id.user_nick));
        assertEquals("13800138000", shown(main.get(), R.id.user_phone));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String mobile = freshMobile();
        LoginActivity login = start(intent(LoginActivity.class));
        login.phoneEditText.setText(mobile);
        login.sendCodeButton.performClick();
        // Sending a code finishes LoginActivity and starts MessageAuthActivity for the same
        // number.
        assertTrue(login.isFinishing());
        MessageAuthActivity auth = start(AppRun.nextStarted());
        assertEquals(mobile, shown(auth, R.id.send_phone_number));
        String code = code("login", mobile);
        // While counting down, the button's text ends with the re-request suffix, and isReady
        // stays false.
        assertTrue(AppRun.waitFor(() -> auth.countDownButton.getText().toString().endsWith("s后重新获取")));
        assertFalse(auth.countDownButton.isReady());
        // A layout may give the count-down button a colour for its background.
        AttributeSet colour = Robolectric.buildAttributeSet().addAttribute(R.attr.countdownNormalBackground, "@color/white").build();
        assertEquals(Color.WHITE, ((ColorDrawable) new CountDownButton(auth, colour).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) new StyleSizedCountDownButton(auth, colour).getBackground()).getColor());

        auth.verifyCodeView.getEditText().setText(code);
        // A correct code finishes the screen, shows the success toast, and stores the token and
        // mobile number.
        assertTrue(AppRun.waitFor(() -> auth.isFinishing() && "登录成功".equals(toast())));
        assertEquals(AppState.token, prefs("login_info").getString("SPManager.Token", ""));
        assertEquals(mobile, prefs("login_info").getString("SPManager.Mobile", ""));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // Logs in by SMS first, so the backend knows the number before a reset is asked for.
        String mobile = smsLogin();
        LoginActivity login = start(intent(LoginActivity.class));
        login.forgetPasswordButton.performClick();
        ForgetPassWordActivity forget = start(AppRun.nextStarted());
        forget.phoneInput.setText(mobile);
        // The code field stays disabled until a code has been requested.
        assertFalse(forget.authCodeInput.isEnabled());
        forget.authCodeButton.performClick();
        String code = code("reset", mobile);
        // Requesting a code enables the field and starts the count-down.
        assertTrue(AppRun.waitFor(() -> forget.authCodeInput.isEnabled() && !forget.authCodeButton.isReady()));

        forget.authCodeInput.setText(code);
        forget.passwordInput.setText("new2pass");
        // The OK button is enabled only once both code and password are filled.
        assertTrue(AppRun.waitFor(forget.okButton::isEnabled));
        // Clearing the throttle's last time keeps this tap from being dropped as too soon after
        // the previous one.
        ClickThrottle.lastCallTime = 0;
        forget.okButton.performClick();
        assertTrue(AppRun.waitFor(() -> forget.isFinishing() && "密码重置成功".equals(toast())));
        // Confirms at the backend that the new password now logs the user in.
        assertTrue(passwordWorks(mobile, "new2pass"));
    }

    @Test
    public void passwordChangedFromSettings() throws Exception {
        String mobile = smsLogin();
        SettingActivity settings = start(intent(SettingActivity.class));
        settings.findViewById(R.id.login_pwd_layout).performClick();
        // ModifyPasswordActivity shows the stored number and sends a "reset" code itself on
        // opening; the code is read with no tap.
        ModifyPasswordActivity modify = start(AppRun.nextStarted());
        assertEquals(mobile, shown(modify, R.id.send_phone_number));
        String code = code("reset", mobile);
        assertTrue(AppRun.waitFor(() -> !modify.countDownButton.isReady()));

        modify.verifyCodeView.getEditText().setText(code);
        // A correct code finishes this screen and starts SetPwdActivity.
        assertTrue(AppRun.waitFor(modify::isFinishing));
        SetPwdActivity setPwd = start(AppRun.nextStarted());
        setPwd.passwordEdit.setText("changed88");
        setPwd.loginBtn.performClick();
        assertTrue(AppRun.waitFor(() -> setPwd.isFinishing() && "密码修改成功".equals(toast())));
        // Saving the new password also finishes the settings screen underneath.
        assertTrue(settings.isFinishing());
        assertTrue(passwordWorks(mobile, "changed88"));
    }

    @Test
    public void userCenterShowsUserAndOpensScreens() throws Exception {
        String mobile = smsLogin();
        MainActivity main = userTab().get();
        assertEquals(2, MainActivity.getPager(main).getCurrentItem());
        // The default nickname is the prefix plus the last four digits: for "13600004521",
        // substring(7) gives "4521".
        assertEquals("用户" + mobile.substring(7), shown(main, R.id.user_nick));
        assertEquals(mobile, shown(main, R.id.user_phone));
        // Each row pairs a view id in the user tab with the screen a click on it must start.
        Object[][] rows = {{R.id.user_head_lay, UserInfoActivity.class}, {R.id.my_order_lay, MyOrder2Activity.class},
                {R.id.message_lay, MessageNoticeActivity.class}, {R.id.default_company_lay, DefaultSettingActivity.class},
                {R.id.about_lay, AboutActivity.class}, {R.id.setting_lay, SettingActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertStarted((Class<?>) row[1]);
        }
        // A long click on the orders row starts the other order screen instead.
        main.findViewById(R.id.my_order_lay).performLongClick();
        assertStarted(MyOrderActivity.class);
    }

    /** What the system's crop screen does: writes the cropped picture where it was asked to. */
    private static void crop(ShadowActivity profile, Bitmap picture) throws Exception {
        // The crop request must be the next intent the profile screen started.
        Intent crop = profile.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The requested output is a file URI. A JPEG at quality 90 is written to its path before
        // the result comes back.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream file = new FileOutputStream(out.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result carries no data, so the screen has to read the cropped picture from the file
        // it named.
        profile.receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Picks item which of the dialog just shown. */
    private static void choose(int which) {
        // Fails with ClassCastException if the latest dialog is not an AlertDialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
    }

    @Test
    public void profileChangesAvatarNicknameAndSex() throws Exception {
        smsLogin();
        ActivityController<MainActivity> main = userTab();
        main.get().findViewById(R.id.user_head_lay).performClick();
        // The profile intent is kept so it can be launched twice: once offline, once online.
        Intent toProfile = AppRun.nextStarted();
        main.pause().stop();
        // The nickname row opens nothing while no user info has come (here: opened offline).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the profile screen is created without loading user info. The
        // network is restored right after.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(UserInfoActivity.class, toProfile).create().get().findViewById(R.id.nick_layout).performClick();
        shadowOf(network).setActiveNetworkInfo(online);
        // The nickname tap on the offline screen started nothing.
        assertEquals(null, AppRun.nextStarted());
        UserInfoActivity profile = start(toProfile);
        // Waits for the user info to load; the rows below depend on it.
        assertTrue(AppRun.waitFor(() -> profile.userInfo != null));
        assertEquals(prefs("login_info").getString("SPManager.Mobile", ""), profile.phoneText.getText().toString());
        ShadowActivity system = shadowOf(profile);
        // The permissions are granted up front, so both photo paths go straight to the gallery or
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A blank 40×40 bitmap is used for every photo.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

        profile.headLayout.performClick();
        // Item 0 is the gallery. It answers with a media content URI, which the screen then sends
        // to cropping.
        choose(0);
        Intent gallery = system.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        system.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(system, picture);
        // The upload is done once the backend's image path, beginning "avatar/", is in userInfo.
        // It is kept to detect the camera upload.
        assertTrue(AppRun.waitFor(() -> profile.userInfo.headImage.startsWith("avatar/")));
        String galleryPhoto = profile.userInfo.headImage;

        profile.headLayout.performClick();
        choose(1);
        Intent camera = system.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera path reads its photo from tupian.jpg in external storage, so the file is
        // written before the camera's result arrives.
        try (OutputStream file = new FileOutputStream(new java.io.File(Environment.getExternalStorageDirectory(), "tupian.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // Storage is reported mounted before the camera result is delivered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        system.receiveResult(camera, Activity.RESULT_OK, null);
        crop(system, picture);
        assertTrue(AppRun.waitFor(() -> !galleryPhoto.equals(profile.userInfo.headImage)));

        // The nickname row opens NickNameSettingActivity; tv_more saves, and the profile shows the
        // new name once it returns.
        profile.nickLayout.performClick();
        NickNameSettingActivity nick = start(AppRun.nextStarted());
        nick.nickEdit.setText("小明");
        nick.findViewById(R.id.tv_more).performClick();
        assertTrue(AppRun.waitFor(nick::isFinishing));
        assertTrue(AppRun.waitFor(() -> "小明".equals(profile.nickText.getText().toString())));

        profile.sexLayout.performClick();
        // Item 1 of the sex dialog sets the value that shows as 女.
        choose(1);
        assertTrue(AppRun.waitFor(() -> "女".equals(profile.sexText.getText().toString())));

        profile.findViewById(R.id.iv_back).performClick();
        assertTrue(profile.isFinishing());
        main.restart().resume();
        // Back on the main screen, the new nickname appears, and the stored photo address ends
        // with the uploaded path.
        assertTrue(AppRun.waitFor(() -> "小明".equals(shown(main.get(), R.id.user_nick))));
        assertTrue(prefs("login_info").getString("SPManager.Photo", "").endsWith(profile.userInfo.headImage));
    }

    @Test
    public void logoutEndsTokenAndUserTabAsksForLogin() throws Exception {
        smsLogin();
        // The token is kept so the backend can be asked, after logout, whether it still accepts
        // it.
        String token = AppState.token;
        ActivityController<MainActivity> main = userTab();
        main.get().findViewById(R.id.setting_lay).performClick();
        Intent toSettings = AppRun.nextStarted();
        main.pause().stop();
        SettingActivity settings = start(toSettings);
        settings.exitAccountBtn.performClick();
        // The confirmation is shown in VersionUpdateActivity.
        VersionUpdateActivity confirm = start(AppRun.nextStarted());
        assertEquals("您确定要退出登录吗？", shown(confirm, R.id.update_content));
        confirm.findViewById(R.id.update_btn).performClick();
        assertTrue(AppRun.waitFor(settings::isFinishing));
        assertStarted(LoginActivity.class);
        assertEquals("", AppState.token);
        assertEquals("", prefs("login_info").getString("SPManager.Token", ""));
        // Logout clears the park name seeded in setUp, along with the token in memory and in
        // login_info.
        assertEquals("", prefs("park_info").getString("park_name", ""));
        // The old token now gets code 401 inside an HTTP 200 body.
        assertTrue(post("/park/userInfo/getUserInfo", token, "{}").contains("\"code\": \"401\""));

        main.restart().resume();
        // Logged out, the user tab shows the login prompt, and the settings row leads to login.
        assertEquals("点击登录", shown(main.get(), R.id.user_nick));
        main.get().findViewById(R.id.setting_lay).performClick();
        assertStarted(LoginActivity.class);
    }

    @Test
    public void endedTokenIsClearedAndLeadsToLogin() throws Exception {
        smsLogin();
        // Ends the session at the backend only; the app still holds the token.
        post("/park/login/logout", AppState.token, "{}");
        MainActivity main = userTab().get();
        main.findViewById(R.id.user_head_lay).performClick();
        UserInfoActivity profile = start(AppRun.nextStarted());
        // The profile's request with the ended token finishes the screen and starts login.
        assertTrue(AppRun.waitFor(profile::isFinishing));
        assertStarted(LoginActivity.class);
        assertEquals("", AppState.token);
        // With a null default, this passes only if the key is present and holds "". A missing key
        // would fail.
        assertEquals("", prefs("login_info").getString("SPManager.Token", null));

        // Logging out of a session that has ended leads to login as well.
        smsLogin();
        post("/park/login/logout", AppState.token, "{}");
        SettingActivity settings = start(intent(SettingActivity.class));
        settings.exitAccountBtn.performClick();
        // The confirmation screen is launched and confirmed in one step.
        AppRun.launch(AppRun.nextStarted()).findViewById(R.id.update_btn).performClick();
        assertStarted(LoginActivity.class);
        assertEquals("", AppState.token);
    }

    @Test
    public void loginRefusesMalformedInput() throws Exception {
        LoginActivity login = start(intent(LoginActivity.class));
        // Ten digits: the button stays disabled and no error is shown yet.
        login.phoneEditText.setText("1380013800");
        assertFalse(login.sendCodeButton.isEnabled());
        assertEquals(View.GONE, login.phoneErrorView.getVisibility());
        // Eleven digits not starting with 1 show the format error.
        login.phoneEditText.setText("23800138000");
        assertFalse(login.sendCodeButton.isEnabled());
        assertEquals("手机号格式错误", login.phoneErrorView.getText().toString());
        login.phoneEditText.setText("13800138000");
        assertTrue(login.sendCodeButton.isEnabled());
        // A valid number is regrouped 3-4-4 with spaces.
        assertEquals("138 0013 8000", login.phoneEditText.getText().toString());

        login.findViewById(R.id.password_code_login).performClick();
        login.usernameEditText.setText("13800138000");
        // The password button stays disabled while the password is empty.
        assertFalse(login.passwordLoginButton.isEnabled());
        login.passwordEditText.setText("123456");
        assertTrue(login.passwordLoginButton.isEnabled());
        login.usernameEditText.setText("23800138000");
        // Password mode has its own error view for a malformed number.
        assertEquals("手机号格式错误", login.errorMessageView.getText().toString());
    }

    /** Taps the forgotten-password screen's button as a user would, more than a second after the last tap. */
    private static String tap(ForgetPassWordActivity forget, View button) {
        // Settling before and after lets pending work run. The cleared throttle time lets
        // consecutive taps through, and the latest toast is returned.
        AppRun.settle(100);
        ClickThrottle.lastCallTime = 0;
        button.performClick();
        AppRun.settle(100);
        return toast();
    }

    @Test
    public void newPasswordsMustBeWellFormed() throws Exception {
        ForgetPassWordActivity forget = start(intent(ForgetPassWordActivity.class));
        // The checks below run in the form's order: phone missing, phone invalid, code empty,
        // password too short.
        assertEquals("请输入手机号", tap(forget, forget.authCodeButton));
        forget.phoneInput.setText("23800138000");
        assertEquals("非法手机号", tap(forget, forget.authCodeButton));
        forget.phoneInput.setText("13800138000");
        assertEquals("验证码不能为空", tap(forget, forget.okButton));
        forget.authCodeInput.setText("123456");
        forget.passwordInput.setText("abc");
        assertEquals("密码格式不正确", tap(forget, forget.okButton));
        forget.passwordInput.setText("abc_12345");
        // An underscore counts as a special character. The password field is cleared when this
        // error shows.
        assertEquals("密码中不能包含特殊字符", tap(forget, forget.okButton));
        assertEquals("", forget.passwordInput.getText().toString());
        // Chinese characters get their own message.
        forget.passwordInput.setText("abc中文12345");
        assertEquals("密码中不能包含中文", tap(forget, forget.okButton));

        SetPwdActivity setPwd = start(intent(SetPwdActivity.class));
        setPwd.passwordEdit.setText("abc1234");
        // Seven characters keep SetPwdActivity's button disabled. A special character gets the
        // toast and clears the field.
        assertFalse(setPwd.loginBtn.isEnabled());
        setPwd.passwordEdit.setText("abc@12345");
        setPwd.loginBtn.performClick();
        AppRun.settle(100);
        assertEquals("密码中不能包含特殊字符", toast());
        assertEquals("", setPwd.passwordEdit.getText().toString());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String mobile = smsLogin();
        // The token from the first login, to show that a failed login leaves it in place.
        String token = AppState.token;
        String other = freshMobile();
        MessageAuthActivity auth = start(intent(MessageAuthActivity.class).putExtra("phone", other));
        // otherThan guarantees a six-digit code that is wrong.
        auth.verifyCodeView.getEditText().setText(otherThan(code("login", other)));
        assertTrue(AppRun.waitFor(() -> "验证码错误或已过期".equals(toast())));
        // A refused code clears the entry field and keeps the screen open.
        assertEquals("", auth.verifyCodeView.getEditText().getText().toString());
        assertFalse(auth.isFinishing());
        assertEquals(token, AppState.token);

        // Opened with no extras, this screen sends the reset code to the stored number, which is
        // the smsLogin number.
        ModifyPasswordActivity modify = start(intent(ModifyPasswordActivity.class));
        modify.verifyCodeView.getEditText().setText(otherThan(code("reset", mobile)));
        assertTrue(AppRun.waitFor(() -> "验证码错误或已过期".equals(toast())));
        assertFalse(modify.isFinishing());
        // A wrong code starts no SetPwdActivity.
        assertEquals(null, AppRun.nextStarted());
    }

    private static String otherThan(String code) {
        // "000000" unless that is the real code, in which case "111111". Either way the result
        // differs from the code.
        return code.equals("000000") ? "111111" : "000000";
    }
}
