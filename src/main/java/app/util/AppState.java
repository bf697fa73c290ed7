package app.util;

/**
 * Flags and values shared across screens for the life of the process.
 */
public class AppState {

    /** Login token, sent as the Authorization header; "" when logged out. */
    public static String token = "";
    /** Selected park, sent as the parkId header. */
    public static String parkId = "";
    public static String userAgreementUrl = "";
    public static String privacyPolicyUrl = "";

    /** Main tab index and where a login screen was opened from (2 = the user tab). */
    public static int currentTab;
    public static int currentPage;
    public static int loginType;
    public static int loginMode;
    public static int entryFrom;

    public static boolean loggedIn;
    public static boolean loginCancelled;
    public static boolean loginCanceled;
    public static boolean isIntoMainActivity;
    public static boolean mustSelectPark;
    public static boolean needLocation;
    /** True until the home screen has made its first request. */
    public static boolean firstLoad = true;
    public static boolean isHomeDirty;
    public static boolean isProductDirty;
    public static boolean isFirstRun;
    public static boolean isNetworkReady;
    public static boolean isSplashDone;
    public static boolean isLoginChecked;

    /** Per-tab "reload the order list" flags. */
    public static boolean allOrderPending;
    public static boolean allOrderRefresh;
    public static boolean cancelledOrderRefresh;
    public static boolean completedOrderRefresh;
    public static boolean ongoingStale;
    public static boolean completedStale;
    public static boolean orderChanged;
    public static boolean orderCancelled;
}
