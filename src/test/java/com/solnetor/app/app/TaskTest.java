package com.solnetor.app.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.core.os.df.AppSummaryObject;
import ads.core.os.df.DiyOfferWallManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import com.solnetor.app.app.activity.AppActivity;
import com.solnetor.app.app.activity.GameActivity;
import com.solnetor.app.app.activity.GameDetailActivity;
import com.solnetor.app.app.activity.TaskDetailActivity;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/**
 * The task screens against the stand-in server and the offer-wall stand-in. GameActivity
 * and AppActivity open from the entries of the main screen's task tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestBase {
    private Object pageSize;
    private Object seededGames;

    @After
    public void restore() {
        System.clearProperty("ads.offers");
        if (pageSize != null) settings().put("pageSize", pageSize);
        if (seededGames != null) games(seededGames);
    }

    /** Puts list in place of the server's games; restore puts the first ones back. */
    private Object games(Object list) {
        synchronized (server.state) {
            Object old = server.state.data.put("games", list);
            if (seededGames == null) seededGames = old;
            return old;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings() {
        synchronized (server.state) {
            return (Map<String, Object>) server.state.data.get("settings");
        }
    }

    /** The user drags the refresh layout by dy pixels (down > 0 refreshes, up < 0 loads more). */
    private static void pull(View layout, float dy) {
        drag(layout, dy);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The drag alone: what the app answers to it waits for the main looper. */
    private static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = dy > 0 ? 5 : layout.getHeight() - 5;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The user opens the main screen's task tab and taps one of its entries; the screen it opens. */
    private static Activity fromTaskTab(int entry) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(main).getNextStartedActivity()) != null && i[0].getComponent() != null
                && i[0].getComponent().getClassName().endsWith(".UpgradeActivity")); // opened by itself on start
        main.findViewById(R.id.ll_main_tab_task).performClick();
        waitFor(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        return next(main);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    // the game tasks page by page (two a page here): load more until the server has no more, then
    // refresh starts again from the first page.
    @Test
    public void gameListPagesAndRefreshes() {
        signIn("task-games", 0);
        UserBean.divide = "1";
        UserBean.vipdivide = "1";
        pageSize = settings().get("pageSize");
        settings().put("pageSize", 2L);
        Activity games = fromTaskTab(R.id.tv_game_task);
        RecyclerView list = games.findViewById(R.id.lv_game);
        assertEquals(List.of("欢乐消消乐", "疯狂赛车"), rows(list, 2, R.id.game_title));
        waitFor(() -> visibleText(games).contains("疯狂赛车"));
        assertEquals(List.of("¥1.35/任务", "¥1.80/任务"), rows(list, 2, R.id.gv_price));
        assertEquals("2.70", rows(list, 2, R.id.vipdivide).get(0));
        View refresh = games.findViewById(R.id.refresh);
        pull(refresh, -300);
        assertEquals("三国战记", rows(list, 3, R.id.game_title).get(2));
        list.scrollBy(0, 10000); // at the end of the list, the user pulls up again
        pull(refresh, -300);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollBy(0, -10000);
        pull(refresh, 300);
        assertEquals(List.of("欢乐消消乐", "疯狂赛车"), rows(list, 2, R.id.game_title));
        // the server has no games left: a refresh takes the old rows away
        games(new ArrayList<>());
        pull(refresh, 300);
        waitFor(() -> list.getChildCount() == 0);
    }

    // more rows loaded at the end of a long list come below it, where the user is.
    @Test
    @SuppressWarnings("unchecked")
    public void gameListLoadsMoreInPlace() {
        signIn("task-games-more", 0);
        pageSize = settings().get("pageSize");
        settings().put("pageSize", 3L);
        List<Map<String, Object>> more = new ArrayList<>();
        more.addAll((List<Map<String, Object>>) games(more));
        Map<String, Object> fourth = new LinkedHashMap<>(more.get(0));
        fourth.put("IDTask", 304L);
        fourth.put("AppName", "星际探险");
        more.add(fourth);
        Activity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        RecyclerView list = games.findViewById(R.id.lv_game);
        rows(list, 3, R.id.game_title);
        waitFor(() -> list.getChildCount() > 0);
        list.scrollBy(0, 10000);
        int offset = list.computeVerticalScrollOffset();
        pull(games.findViewById(R.id.refresh), -300);
        assertEquals("星际探险", rows(list, 4, R.id.game_title).get(3));
        assertTrue(offset > 0);
        assertEquals(offset, list.computeVerticalScrollOffset());
    }

    // the game list without an answer from the server: the error page shows, and a tap on it loads the list.
    @Test
    public void gameListErrorPageReloads() throws Exception {
        signIn("task-games-offline", 0);
        String live = Path.BASE_URL;
        try (ServerSocket s = new ServerSocket(0)) {
            Path.BASE_URL = "http://127.0.0.1:" + s.getLocalPort(); // nothing answers there: the request fails
        }
        Activity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        try {
            waitFor(() -> visibleText(games).contains("加载失败，点击重试"));
        } finally {
            Path.BASE_URL = live;
        }
        ViewGroup load = (ViewGroup) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        load.getChildAt(load.getChildCount() - 1).performClick();
        assertEquals("欢乐消消乐", rows((RecyclerView) games.findViewById(R.id.lv_game), 3, R.id.game_title).get(0));
        waitFor(() -> visibleText(games).contains("欢乐消消乐"));
    }

    // a game's detail with its sub-task tabs; the button downloads the APK from the server, offers to
    // install it, and opens the game once installed. An unknown task closes the screen.
    @Test
    public void gameDetailDownloadsInstallsOpens() throws Exception {
        signIn("task-game", 0);
        Activity games = fromTaskTab(R.id.tv_game_task);
        RecyclerView list = games.findViewById(R.id.lv_game);
        rows(list, 3, R.id.game_title);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        Activity detail = next(games);
        waitFor(() -> "欢乐消消乐".equals(text(detail, R.id.tv_detailpage_appname)));
        TabLayout tabs = detail.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("进阶任务", tabs.getTabAt(1).getText().toString());
        AdapterView<?> steps = detail.findViewById(R.id.detailpage_listview);
        assertEquals(List.of("注册并登录", "角色达到5级"), rows(steps, 2, R.id.lvitem_tv_ext_desc));
        tabs.getTabAt(1).select();
        assertEquals(List.of("连续登录3天"), rows(steps, 1, R.id.lvitem_tv_ext_desc));
        assertEquals("剩余7天", text(detail, R.id.tv_day));

        TextView button = detail.findViewById(R.id.btn_detailpage_open_or_install);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        waitFor(() -> "安装".equals(button.getText().toString()));
        File apk = new File(Environment.getExternalStorageDirectory(), "ZXBFile/andriod301.apk");
        assertArrayEquals(get(server.baseUrl() + "/download/com.example.xiaoxiao.apk"), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // one installer only
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());

        // the system installs the game: back on the screen, the button opens it
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.xiaoxiao");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.xiaoxiao";
        info.activityInfo.name = "com.example.xiaoxiao.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.xiaoxiao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        Activity again = Robolectric.buildActivity(GameDetailActivity.class, detail.getIntent()).setup().get();
        TextView open = again.findViewById(R.id.btn_detailpage_open_or_install);
        waitFor(() -> "打开".equals(open.getText().toString()));
        open.performClick();
        assertEquals("com.example.xiaoxiao", shadowOf(again).getNextStartedActivity().getComponent().getPackageName());

        Activity unknown = Robolectric.buildActivity(GameDetailActivity.class, new Intent(detail.getIntent()).putExtra("idtask", "999")).setup().get();
        waitFor(unknown::isFinishing);
        assertEquals("此游戏数据异常", ShadowToast.getTextOfLatestToast());
    }

    // the offer wall lists the offers with open follow-up tasks first; an offer's detail shows
    // its steps (a refresh does not repeat them) and the button downloads its app from the server.
    @Test
    public void offerWallDetailDownloads() throws Exception {
        // the offer wall keeps the first application it was given; each test has a new one
        Field instance = DiyOfferWallManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserBean.divide = "1";
        UserBean.vipdivide = "1";
        Activity wall = fromTaskTab(R.id.tv_app_task);
        AdapterView<?> list = wall.findViewById(R.id.task_zuixin);
        assertEquals(List.of("Word Puzzle", "Daily News", "Step Counter"), rows(list, 3, R.id.gv_title));
        waitFor(() -> visibleText(wall).contains("Step Counter"));
        assertEquals(List.of("¥1.70/任务", "¥0.80/任务", "¥0.60/任务"), rows(list, 3, R.id.gv_price));
        list.performItemClick(null, 0, 0);
        Activity detail = next(wall);
        assertTrue(detail instanceof TaskDetailActivity);
        waitFor(() -> "版本号：2.1.0".equals(text(detail, R.id.tv_detailpage_apppvn)));
        AdapterView<?> steps = detail.findViewById(R.id.detailpage_listview);
        List<String> expected = List.of("Install and open the app for 3 minutes", "Open the app again tomorrow", "Reach level 5");
        assertEquals(expected, rows(steps, 3, R.id.lvitem_tv_ext_desc));
        pull(detail.findViewById(R.id.refresh), 300);
        assertEquals(expected, rows(steps, 3, R.id.lvitem_tv_ext_desc));

        TextView button = detail.findViewById(R.id.btn_detailpage_open_or_install);
        assertEquals("下载安装", button.getText().toString());
        button.performClick();
        waitFor(() -> "下载成功,请安装!".equals(button.getText().toString()));
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offer-101.apk");
        assertArrayEquals(get(server.baseUrl() + "/download/com.example.wordpuzzle.apk"), Files.readAllBytes(apk.toPath()));
    }

    // an offer whose name is part of another's, listed for its open follow-up task, is listed too; a
    // row tapped while a refresh is under way opens that row's offer.
    @Test
    public void offerWallListsOffersWithSimilarNames() throws Exception {
        File offers = File.createTempFile("offers", ".json");
        Files.writeString(offers.toPath(), "{\"offers\":[{\"adId\":1,\"appName\":\"Word Puzzle\",\"extraTasks\":[{\"status\":0}]},"
                + "{\"adId\":2,\"appName\":\"Puzzle\"}]}");
        System.setProperty("ads.offers", offers.getPath());
        Activity wall = fromTaskTab(R.id.tv_app_task);
        AdapterView<?> list = wall.findViewById(R.id.task_zuixin);
        assertEquals(List.of("Word Puzzle", "Puzzle"), rows(list, 2, R.id.gv_title));
        waitFor(() -> visibleText(wall).contains("Puzzle"));
        drag(wall.findViewById(R.id.refresh), 300);
        list.performItemClick(null, 1, 1);
        assertEquals("Puzzle", ((AppSummaryObject) next(wall).getIntent().getSerializableExtra("ad")).getAppName());
    }

    // the offer wall without its data: an empty wall shows its empty list, an unreadable one the error
    // page; an offer's detail for an offer the wall no longer has, and for one the user leaves before the answer.
    @Test
    public void offerWallFailures() throws Exception {
        Activity wall = fromTaskTab(R.id.tv_app_task);
        AdapterView<?> list = wall.findViewById(R.id.task_zuixin);
        rows(list, 3, R.id.gv_title);
        File one = File.createTempFile("offers", ".json");
        Files.writeString(one.toPath(), "{\"offers\":[{\"adId\":7,\"appName\":\"Other\"}]}");
        System.setProperty("ads.offers", one.getPath());
        list.performItemClick(null, 1, 1);
        next(wall);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("请求错误，错误代码 ： 404， 请联系客服", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Dialog shown = ShadowDialog.getLatestDialog();
        list.performItemClick(null, 2, 2);
        ActivityController<TaskDetailActivity> left =
                Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(wall).getNextStartedActivity()).create().start().resume();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
        Files.writeString(one.toPath(), "{\"offers\":[]}");
        Activity empty = fromTaskTab(R.id.tv_app_task);
        rows((AdapterView<?>) empty.findViewById(R.id.task_zuixin), 0, R.id.gv_title);
        waitFor(() -> empty.findViewById(R.id.task_zuixin).isShown());
        System.setProperty("ads.offers", "no-such-file.json");
        Activity failed = fromTaskTab(R.id.tv_app_task);
        rows((AdapterView<?>) failed.findViewById(R.id.task_zuixin), 0, R.id.gv_title);
        waitFor(() -> visibleText(failed).contains("加载失败，点击重试"));
    }

    // an app installed while the main screen runs is reported to the server.
    @Test
    public void installReported() {
        State.User u = signIn("task-install", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racing")));
        waitFor(() -> {
            synchronized (server.state) {
                return server.state.installs.contains(u.uid + ":com.example.racing");
            }
        });
    }
}
