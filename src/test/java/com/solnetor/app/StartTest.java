/*
 * Robolectric tests of the app's start. They cover the splash countdown, its permission requests
 * and its startup ad; WeChat sign-in with an invite code taken from the clipboard; the main
 * screen's server reads and tab switching; the exit dialog and its invite page; and the upgrade
 * screen. Tests that need a user sign in one with a unique name on the server that AppTestBase
 * started. They drive activities with Robolectric and check both the screen and the server's
 * State. restore undoes the system properties, served ads and Path.BASE_URL that the tests change.
 */
package com.solnetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.HomeFragment;
import com.solnetor.app.home.dialog.ExitNewDialog;
import com.solnetor.app.invite.InviteActivity;
import com.solnetor.app.invite.WebviewNewActivity;
import com.solnetor.app.newshare.ForwardFragment;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.AdPreference;
import com.solnetor.app.utils.BnfStartupAdPageDto;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.vip.VipFragment;
import com.solnetor.app.widget.HBDialog;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.beta.Beta;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/** Splash, WeChat sign-in, the main screen, the startup ad, the exit dialog, the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    /**
     * Counter for unique(). It is static because JUnit creates a new instance for each test.
     */
    private static int n;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the ads list that serveAds replaced, so restore can put it back. It stays null when a
     * test served no ads.
     */
    private Object ads;

    @After
    public void restore() {
        // These properties shape what the WeChat sign-in reports. They are cleared so they do not
        // carry into the next test.
        for (String k : new String[] {"unionid", "openid", "nickname"}) System.clearProperty("wechat." + k);
        if (ads != null) synchronized (server.state) { server.state.data.put("ads", ads); }
        // Points the app back at the shared server in case a test redirected it.
        Path.BASE_URL = server.baseUrl();
    }

    private static void idle() {
        // Runs one pass of the main looper, so posted work such as a dialog button's handler has
        // run before the effect is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String unique(String what) {
        // The pre-increment and nanoTime keep names distinct, e.g. start-wx-3- followed by the
        // nanos. This matters because the server is started only once, so users from earlier tests
        // stay in its state.
        return "start-" + what + "-" + (++n) + "-" + System.nanoTime();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seed(String key) {
        // Takes the same lock as every other access to server.state in these tests.
        synchronized (server.state) { return (Map<String, Object>) server.state.data.get(key); }
    }

    /** The server's startup ads for this test: pairs of picture path and link path. */
    private void serveAds(String... pairs) {
        List<Object> list = new ArrayList<>();
        // Steps through the arguments two at a time. Four strings make two ads: {gaopic: pairs[0],
        // gaourl: pairs[1]} and {gaopic: pairs[2], gaourl: pairs[3]}. An odd count throws on the
        // last pair.
        for (int i = 0; i < pairs.length; i += 2) list.add(Map.of("gaopic", pairs[i], "gaourl", pairs[i + 1]));
        // put returns the list it replaced, and that list is kept in ads for restore.
        synchronized (server.state) { ads = server.state.data.put("ads", list); }
    }

    /** The next activity the app started that matches (other screens started meanwhile are passed over). */
    private Intent started(Predicate<Intent> p) {
        Intent[] hit = new Intent[1];
        waitFor(() -> {
            // Drains the application's queue of started activities in order. Intents that do not
            // match are consumed here, so a later call cannot find them.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (p.test(i)) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The loop sets hit[0] before waitFor returns, and waitFor throws after 15 s otherwise, so
        // hit[0] is not null here.
        return hit[0];
    }

    private Intent started(Class<?> type) {
        // Matches by class name and passes over intents that have no component, such as
        // ACTION_VIEW ones.
        return started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    private static File cached(BnfStartupAdPageDto ad) {
        String pic = ad.getPicUrl();
        // The file is Environment.getExternalStorageDirectory() plus /Ad/ plus the picture URL's
        // last segment. For example, .../uploads/gao/ad-a.jpg maps to the storage directory's
        // Ad/ad-a.jpg.
        return new File(Environment.getExternalStorageDirectory() + "/Ad/" + pic.substring(pic.lastIndexOf('/') + 1));
    }

    private static boolean visible(Fragment f) {
        // A fragment counts as shown only while it is added and not hidden.
        return f.isAdded() && !f.isHidden();
    }

    private static <T> T fragment(MainActivity main, Class<T> type) {
        // Returns the first current fragment of the type, or null before that tab's fragment has
        // been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    // ---- splash, countdown, startup ad ----

    @Test
    public void splashLeadsToSignInThenShowsTheAdTheMainScreenCached() throws Exception {
        // With this setting, decodeFile below succeeds only on a real picture, and the three-byte
        // file written later fails to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device
        serveAds("/uploads/gao/ad-a.jpg", "/page/ad-a.html", "/uploads/gao/ad-b.png", "/page/ad-b.html");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No ad is cached yet, so the skip area stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_tiaoguo).getVisibility());
        assertTrue(next(splash) instanceof WXLoginActivity); // no stored user: sign-in after 3 s
        // The countdown has reached 0 by the time sign-in opens.
        assertEquals("0", text(splash, R.id.tv_dao));

        signIn(unique("ad"), 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A main screen with a signed-in user fetches the ads and caches one. The wait needs both
        // the saved URL and a cached file that decodes.
        waitFor(() -> {
            BnfStartupAdPageDto ad = AdPreference.getInstance().getStartupAdPage();
            return !ad.getPicUrl().isEmpty() && BitmapFactory.decodeFile(cached(ad).getPath()) != null;
        });
        BnfStartupAdPageDto ad = AdPreference.getInstance().getStartupAdPage();
        String base = server.baseUrl();
        // Either served ad may be the one cached. pick is 0 for ad-a and 1 for ad-b, and both the
        // picture and the link are checked against that same pair.
        int pick = ad.getPicUrl().endsWith("ad-a.jpg") ? 0 : 1;
        assertEquals(base + new String[] {"/uploads/gao/ad-a.jpg", "/uploads/gao/ad-b.png"}[pick], ad.getPicUrl());
        assertEquals(base + new String[] {"/page/ad-a.html", "/page/ad-b.html"}[pick], ad.getRelatedUrl());

        // the next start shows the cached picture, a 5 s countdown with skip, and the ad's link
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView img = again.findViewById(R.id.iv_img);
        assertEquals(ImageView.ScaleType.FIT_XY, img.getScaleType());
        assertEquals(120, img.getDrawable().getIntrinsicWidth()); // the server's picture, not the logo
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_tiaoguo).getVisibility());
        img.performClick();
        // Tapping the picture starts an ACTION_VIEW intent whose data is the ad's link.
        assertEquals(ad.getRelatedUrl(), started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
        // Waits one tick into the countdown, so that skip is tapped while the countdown runs.
        waitFor(() -> "4".equals(text(again, R.id.tv_dao)));
        again.findViewById(R.id.ll_tiaoguo).performClick();
        assertNotNull(started(MainActivity.class));
        // Skipping finishes the splash as well as starting the main screen.
        assertTrue(again.isFinishing());

        // a damaged cached picture is dropped and the splash falls back to the logo
        Files.write(cached(ad).toPath(), new byte[] {1, 2, 3});
        Activity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) third.findViewById(R.id.iv_img)).getScaleType());
        assertFalse(cached(ad).exists());
    }

    @Test
    public void aStartupAdWhosePictureFailsIsCleared() {
        // An older ad is saved first, so the test can see the failed download clear it.
        AdPreference.getInstance().saveStartupAdPage(new BnfStartupAdPageDto(server.baseUrl() + "/uploads/gao/old.jpg",
                server.baseUrl() + "/page/old.html", "1536809117"));
        serveAds("/uploads/gao/gone", "/page/gone.html"); // no picture there: 404
        signIn(unique("adfail"), 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The ad has been dropped once its related URL is empty.
        waitFor(() -> AdPreference.getInstance().getStartupAdPage().getRelatedUrl().isEmpty());
        // Granted beforehand, so the splash does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the saved ad cleared, the splash shows no skip area.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_tiaoguo).getVisibility());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = c.get();
        // Grants what the splash asks for, so its countdown runs.
        grantRequested(splash);
        waitFor(() -> "2".equals(text(splash, R.id.tv_dao)));
        splash.onBackPressed();
        // Takes the splash through the rest of its lifecycle, as leaving it would.
        c.pause().stop().destroy();
        long end = System.currentTimeMillis() + 3000; // past the end of the countdown
        waitFor(() -> System.currentTimeMillis() > end);
        // Only intents without a component may have been started. An activity intent here would
        // mean the countdown's end still ran after back was pressed.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    private static void deny(Activity a, ShadowActivity.PermissionsRequest r) {
        // Sends a single DENIED result; each request in this test asks for one permission.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void refusedPermissionsAreAskedAgainWithTheReasonOrSentToTheSettings() {
        PackageManager pm = app.getPackageManager();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest phone = shadowOf(splash).getLastRequestedPermission();
        // 101 is the code of the phone-state request, and 102 below is the storage request.
        assertEquals(101, phone.requestCode);
        // With a reason to offer, a denial shows the reason dialog instead of the settings page.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        deny(splash, phone);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我们需要读取手机信息的权限来标识您的身份", shadowOf(why).getMessage().toString());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button re-asks, and idle runs that request.
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A new request object with the same code shows the phone permission was asked again.
        assertTrue(again != phone && again.requestCode == 101);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting the phone permission moves the splash on to the storage request.
        splash.onRequestPermissionsResult(101, again.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.PermissionsRequest storage = shadowOf(splash).getLastRequestedPermission();
        assertEquals(102, storage.requestCode);
        // The rationale flag is not set for storage, so a denial goes to the app's settings page.
        deny(splash, storage); // no reason offered any more: the app's settings page
        assertEquals("部分权限被拒绝获取，将会会影响后续功能的使用，建议重新打开", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.solnetor.app", settings.intent.getDataString());
        // Coming back from settings still without the permission ends the splash with the exit
        // toast.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("部分权限被拒绝获取，退出", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        // next start the user grants it on the settings page: the countdown goes on to sign-in
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(second).getLastRequestedPermission();
        // The phone permission was granted earlier, so the second start asks only for storage.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        deny(second, asked);
        settings = shadowOf(second).getNextStartedActivityForResult();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app goes on although the result code is RESULT_CANCELED, so it decides by the
        // permission's state and not by that code.
        shadowOf(second).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(started(WXLoginActivity.class));
        assertTrue(second.isFinishing());
    }

    // ---- WeChat sign-in ----

    private void clipboard(String text) {
        // The invite code is read from the clipboard, so the code is placed there as if the user
        // had copied it.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", text));
    }

    private State.User user(String unionid) {
        synchronized (server.state) {
            // Looks the user up by unionid. The result is null if sign-in did not create one.
            for (State.User u : server.state.users.values()) if (unionid.equals(u.unionid)) return u;
        }
        return null;
    }

    @Test
    public void weChatSignInSavesTheUserInvitedByTheCopiedCode() {
        State.User inviter = signIn(unique("inviter"), 0);
        String union = unique("wx");
        System.setProperty("wechat.unionid", union);
        System.setProperty("wechat.openid", union);
        System.setProperty("wechat.nickname", "小明");
        installWeChat();
        // The inviter's uid is used as the copied code and should become the new user's puid.
        clipboard(String.valueOf(inviter.uid));
        Activity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        assertNotNull(started(MainActivity.class));
        State.User u = user(union);
        assertEquals(inviter.uid, u.puid);
        assertEquals(u.uid, SharedPreferencesUtils.getParam(app, "uid", 0));
        assertEquals("小明", SharedPreferencesUtils.getParam(app, "nickname", ""));
        // balance is saved with two decimals, e.g. 12.5 as "12.50". Locale.ROOT keeps the decimal
        // point whatever the default locale is.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", u.balance), SharedPreferencesUtils.getParam(app, "balance", ""));
        assertTrue(inviter.tasks[3]); // the inviter's "invite a friend" task
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInWithoutWeChatOrRefusedShowsWhyAndABadCodeIsIgnored() {
        int users;
        // The count is taken before the refused attempt, to show that it adds no user.
        synchronized (server.state) { users = server.state.users.size(); }
        Activity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        // Without the WeChat package, the tap only shows this toast.
        assertEquals("微信未安装,请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        // A code containing letters; the last part of the test shows it is ignored, since the new
        // user's puid is 0.
        clipboard("12ab34");
        System.setProperty("wechat.unionid", "");
        System.setProperty("wechat.openid", ""); // WeChat gave no account: the server refuses
        idle();
        login.findViewById(R.id.wx_login).performClick();
        waitFor(() -> "微信授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown during the attempt is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server.state) { assertEquals(users, server.state.users.size()); }

        String union = unique("wx");
        System.setProperty("wechat.unionid", union);
        System.setProperty("wechat.openid", union);
        login.findViewById(R.id.wx_login).performClick();
        assertNotNull(started(MainActivity.class));
        // The bad code from the clipboard left the user with no inviter.
        assertEquals(0, user(union).puid);
    }

    // ---- main screen ----

    @Test
    public void mainScreenReadsTheServerAndSwitchesTabs() {
        State.User u = signIn(unique("main"), 0);
        // Set on the server before the main screen reads it; 12.34 should come back as the string
        // "12.34".
        synchronized (server.state) { u.balance = 12.34; }
        // isShow and Config.ym are reset, so the wait below only passes on values the main screen
        // itself sets.
        UserBean.isShow = -1;
        Config.ym = "";
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        waitFor(() -> "12.34".equals(UserBean.balance) && !Config.ym.isEmpty() && UserBean.isShow == 0
                && !"".equals(SharedPreferencesUtils.getParam(main, "exitMoney", "")));
        assertEquals(seed("settings").get("kefu"), UserBean.servicewx);
        assertEquals(seed("yaoqing").get("title"), SharedPreferencesUtils.getParam(main, "yaoTitle", ""));
        assertEquals(seed("settings").get("cashmoney"), SharedPreferencesUtils.getParam(main, "cashmoney", ""));
        assertEquals(server.baseUrl().substring(7), Config.ym);

        int red = main.getResources().getColor(R.color.red), grey = main.getResources().getColor(R.color.color_huise);
        assertEquals(red, ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
        // The my tab shows HomeFragment, and ForwardFragment stays hidden.
        main.findViewById(R.id.ll_main_tab_my).performClick();
        waitFor(() -> fragment(main, HomeFragment.class) != null);
        assertEquals(red, ((TextView) main.findViewById(R.id.my_text)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
        // The icons switch as well: my shows icon_my2 and home falls back to icon_home1.
        assertEquals(R.mipmap.icon_my2, shadowOf(((ImageView) main.findViewById(R.id.my_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_home1, shadowOf(((ImageView) main.findViewById(R.id.home_iv)).getDrawable()).getCreatedFromResId());
        assertTrue(visible(fragment(main, HomeFragment.class)));
        assertFalse(visible(fragment(main, ForwardFragment.class)));
        main.findViewById(R.id.ll_main_tab_team).performClick();
        waitFor(() -> fragment(main, VipFragment.class) != null && visible(fragment(main, VipFragment.class)));
        assertFalse(visible(fragment(main, HomeFragment.class)));
        assertEquals(red, ((TextView) main.findViewById(R.id.team_text)).getCurrentTextColor());

        // all new-user tasks done and shared often enough: the next resume asks Pop again, once the main
        // screen's and the feed's earlier Pop answers are in
        finishStartedWork();
        synchronized (server.state) {
            Arrays.fill(u.tasks, true);
            u.shares = 5;
        }
        // pause then resume runs the main screen's onResume again, which is where the new Pop
        // answer is expected.
        c.pause().resume();
        waitFor(() -> UserBean.isShow == 1);
    }

    @Test
    public void aFailedPopIsNotKeptForTheFeed() throws Exception {
        signIn(unique("popfail"), 0);
        UserBean.popjson = "";
        // Counts the yindaodata requests the failing server received.
        AtomicInteger answered = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // A response length of -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
            if (ex.getRequestURI().getPath().endsWith("yindaodata")) answered.incrementAndGet();
        });
        down.start();
        try {
            // The app's base URL now points at the failing server.
            Path.BASE_URL = "http://127.0.0.1:" + down.getAddress().getPort();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> answered.get() >= 2); // the main screen's and the feed's
            // After both answers arrive, another 500 ms lets any late handler run before popjson
            // is checked.
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Restored before the server stops, even if the wait throws.
            Path.BASE_URL = server.baseUrl();
            down.stop(0);
        }
        assertEquals("", UserBean.popjson);
        // back online, the feed of the next main screen asks again and shows the server's promotion
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HBDialog && ShadowDialog.getLatestDialog().isShowing());
        // popjson now holds the served answer instead of staying empty.
        assertTrue(UserBean.popjson.contains("\"status1\":0"));
    }

    // ---- exit dialog ----

    private ShadowActivity.IntentForResult declineExit(MainActivity main) {
        // Back shows ExitNewDialog with the seeded exit money. Declining it opens
        // WebviewNewActivity for request code 111, and any other screens the main screen started
        // are passed over while searching.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitNewDialog);
        assertEquals(String.valueOf(seed("settings").get("exitmoney")), ((TextView) exit.findViewById(R.id.tv_money)).getText().toString());
        exit.findViewById(R.id.tv_false).performClick();
        assertFalse(exit.isShowing());
        ShadowActivity.IntentForResult f = shadowOf(main).getNextStartedActivityForResult();
        while (!f.intent.getComponent().getClassName().equals(WebviewNewActivity.class.getName())) {
            f = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(111, f.requestCode);
        return f;
    }

    @Test
    public void backKeyShowsTheExitMoneyAndTheInvitePageAnswers112Or113() {
        String name = unique("exit");
        // An apprentice signs in with the first user's uid as pid, and then that user signs in
        // again as the current user. The invite page should therefore count one apprentice.
        signIn(unique("apprentice"), signIn(name, 0).uid);
        signIn(name, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen has saved yaoImg, since the page's url is checked against
        // the seeded yaoimg.
        waitFor(() -> !"".equals(SharedPreferencesUtils.getParam(main, "yaoImg", "")));
        ShadowActivity.IntentForResult f = declineExit(main);
        assertEquals(server.baseUrl() + seed("yaoqing").get("yaoimg"), f.intent.getStringExtra("url"));
        Activity page = start(f.intent);
        page.findViewById(R.id.tv_invite).performClick();
        assertEquals(112, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // The page finished with 112, and handing that to the main screen opens InviteActivity.
        shadowOf(main).receiveResult(f.intent, 112, null);
        Activity invite = start(started(InviteActivity.class)); // with no counts handed in: it asks for them
        // "(1人)" is the one apprentice signed in above.
        waitFor(() -> "徒弟总数\n(1人)".equals(text(invite, R.id.tv_tdzs)));

        // Second round from the my tab: the result 113 brings back ForwardFragment and turns
        // home_text red again.
        main.findViewById(R.id.ll_main_tab_my).performClick();
        waitFor(() -> fragment(main, HomeFragment.class) != null);
        f = declineExit(main);
        page = start(f.intent);
        page.findViewById(R.id.tv_home).performClick();
        assertEquals(113, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(f.intent, 113, null);
        waitFor(() -> visible(fragment(main, ForwardFragment.class)) && !visible(fragment(main, HomeFragment.class)));
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
    }

    // ---- upgrade screen ----

    @Test
    public void upgradeScreenDownloadsPausesContinuesAndInstalls() {
        Beta.cancelDownload(); // nothing left from an earlier test
        signIn(unique("up"), 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting the main screen with a newer version on the server leads to UpgradeActivity.
        Intent intent = started(UpgradeActivity.class);
        Map<String, Object> version = seed("version");
        Activity up = start(intent);
        assertEquals("发现新版本：" + version.get("title"), text(up, R.id.title));
        assertEquals("更新内容：\n" + version.get("newFeature"), text(up, R.id.content));
        View start = up.findViewById(R.id.start);
        assertEquals("立即更新", text(up, R.id.start));

        String apk = Beta.getUpgradeInfo().apkUrl;
        // The file is missing at this URL, so the download fails; the real URL is put back after
        // the failure.
        Beta.getUpgradeInfo().apkUrl = server.baseUrl() + "/download/none"; // not there: the download fails
        start.performClick();
        waitFor(() -> "failed".equals(text(up, R.id.tv)));
        assertEquals("立即更新", text(up, R.id.start));
        Beta.getUpgradeInfo().apkUrl = apk;

        synchronized (server.state) { // the server holds the download back meanwhile
            // While the lock is held the download cannot progress. The first tap therefore shows
            // the downloading state with 暂停, and the second tap pauses it with 继续下载.
            start.performClick();
            assertEquals("暂停", text(up, R.id.start));
            assertEquals(View.GONE, up.findViewById(R.id.ll).getVisibility());
            assertEquals(View.VISIBLE, up.findViewById(R.id.rl).getVisibility());
            start.performClick();
            assertEquals("继续下载", text(up, R.id.start));
        }
        // With the lock released, continuing lets the download complete, which shows as ll
        // becoming visible again.
        start.performClick();
        waitFor(() -> up.findViewById(R.id.ll).getVisibility() == View.VISIBLE); // completed
        assertEquals("安装", text(up, R.id.start));
        start.performClick();
        assertEquals("application/vnd.android.package-archive", started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getType());

        // A new upgrade screen on the same intent shows the saved size. Cancel finishes it and
        // sets the saved length back to 0.
        Activity again = start(intent); // the whole file is kept; cancel drops it
        assertEquals("已下载（字节）：" + Beta.getUpgradeInfo().fileSize, text(again, R.id.tv));
        assertEquals("安装", text(again, R.id.start));
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals(0, Beta.getStrategyTask().getSavedLength());
    }
}
