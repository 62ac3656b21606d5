/*
 * Drives the article detail screen, the video tab and the search screen against the stub server,
 * and checks what each screen shows, which screen it opens next and how the server's balance for
 * the user moves after shares. Each test starts from open(level) in the base class, which signs in
 * a fresh user and builds the main screen. Balances are read under server.state's lock, the same
 * lock open() takes to write the user. Shares go through share(), which taps a button and waits
 * for the toast that the answer brings. The failure tests point the static Path.BASE_URL at a dead
 * port and put it back afterwards.
 */
package com.solnetor.app.newshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.videoshare.SearchActivity;
import com.solnetor.app.videoshare.VideoClassFragment;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article detail page and share-to-earn, search, the video tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ArticleTestBase {

    /**
     * Registers the package with the shadow package manager. Before this call, the share buttons
     * show the download prompt and nothing is shared; after it, they share.
     */
    static void installQQBrowser() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mtt";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    double balance() {
        // Takes the same lock that open() holds while it sets the user's level and tasks, so the
        // value read is not mid-update.
        synchronized (server.state) {
            return user.balance;
        }
    }

    /** Shares with the button's text and waits for the server's answer. */
    Platform.ShareParams share(Activity web, String button) {
        // ShareSDK.SHARED gains one entry per share, so its size before the tap is the index of
        // the entry this tap adds. With two earlier shares, this tap's params sit at index 2.
        int before = ShareSDK.SHARED.size();
        // Clears earlier toasts, so the wait below ends only on the toast this share brings.
        ShadowToast.reset();
        tap(web.getWindow().getDecorView(), button);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShareSDK.SHARED.get(before);
    }

    @Test
    public void articleDetailSharesAndTheServerCreditsTheUser() {
        // Level 0 is a non-VIP user: each share pays the plain 0.10, and the VIP-only article pays
        // nothing.
        open(0);
        clickRow(page(0).lvShare, 0);
        Activity web = start(opened(main));
        waitFor(() -> visibleText(web).contains("城市新地铁线路今日开通"));
        assertTrue(visibleText(web).contains("好友每阅读一次赚0.10元，VIP赚0.25元"));
        // The first article's body as the server holds it; the web view must receive exactly this
        // through loadDataWithBaseURL rather than a page URL.
        String content = (String) ((java.util.Map<?, ?>) ((List<?>) server.state.data.get("articles")).get(0)).get("artcontent");
        assertEquals(content, shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
        // recommended: the category's other articles
        RecyclerView more = web.findViewById(R.id.recycler);
        // Row 2 of these is the VIP-only article clicked further down.
        assertEquals(3, more.getAdapter().getItemCount());
        assertTrue(visibleText(web).contains("多地迎来今冬首场降雪"));
        // no QQ browser: the download prompt, and nothing is shared
        double start = balance();
        int shared = ShareSDK.SHARED.size();
        tap(web.getWindow().getDecorView(), "分享到微信好友");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(prompt.getWindow().getDecorView()).contains("请安装QQ浏览器后进行分享哦!"));
        tap(prompt.getWindow().getDecorView(), "立即下载");
        // The prompt's download button opens the browser's store page through a market: URI.
        assertEquals("market://details?id=com.tencent.mtt", shadowOf(web).getNextStartedActivity().getDataString());
        // Taking the prompt path must leave the share record unchanged.
        assertEquals(shared, ShareSDK.SHARED.size());
        installQQBrowser();
        // The shares below are only tried once Config.ym has been filled.
        waitFor(() -> !Config.ym.isEmpty());
        Platform.ShareParams chat = share(web, "分享到微信好友");
        assertEquals(Wechat.NAME, chat.platform);
        assertEquals("城市新地铁线路今日开通", chat.title);
        // The link carries the article id (artid=1) and this user's uid.
        assertEquals(server.baseUrl() + "/c_qddshare.php?artid=1&uid=" + user.uid, chat.url);
        assertEquals("分享成功，获得0.10元", ShadowToast.getTextOfLatestToast());
        assertEquals(WechatMoments.NAME, share(web, "分享到朋友圈").platform);
        // The 0.001 tolerance absorbs double rounding in 0.10 + 0.10.
        assertEquals(start + 0.20, balance(), 0.001);
        assertEquals(2, user.shares);
        // a VIP-only recommendation: shared by a non-VIP user, the server pays nothing
        clickRow(more, 2);
        // The intent comes from web's shadow, because this row is clicked on the detail screen and
        // not on main.
        Activity vipOnly = start(shadowOf(web).getNextStartedActivity());
        waitFor(() -> visibleText(vipOnly).contains("这些新规下月起施行"));
        share(vipOnly, "分享到微信好友");
        assertEquals("VIP专享内容，开通VIP后分享可得奖励", ShadowToast.getTextOfLatestToast());
        // Unchanged from the earlier total: the VIP-only share added nothing.
        assertEquals(start + 0.20, balance(), 0.001);
    }

    /** The user opens the task tab: its video fragment, once its pages are set. */
    private VideoClassFragment videoTab() {
        main.findViewById(R.id.ll_main_tab_task).performClick();
        // Lets the fragment transaction run before the fragment list is searched.
        idle(0);
        // If no VideoClassFragment is attached, this stays null and the next lookup throws a
        // NullPointerException.
        VideoClassFragment videos = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoClassFragment) videos = (VideoClassFragment) f;
        }
        ViewPager vp = videos.getView().findViewById(R.id.vp);
        // The pages only exist once the adapter is set, so the caller waits for it.
        waitFor(() -> vp.getAdapter() != null);
        return videos;
    }

    @Test
    public void videoTabListsPagesAndGatesVipVideos() {
        open(0);
        VideoClassFragment videos = videoTab();
        ViewPager vp = videos.getView().findViewById(R.id.vp);
        com.solnetor.app.widget.tablayout.TabLayout table = videos.getView().findViewById(R.id.table);
        assertEquals("精选", table.getTabAt(0).getText());
        assertEquals(5, table.getTabCount());
        View chosen = ((TabAdapter) vp.getAdapter()).getItem(0).getView();
        RecyclerView rv = chosen.findViewById(R.id.recycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // The first row's title, its price per read, the VIP label, the VIP price and the total
        // paid out, in screen order.
        assertEquals(Arrays.asList("一分钟学会红烧肉", "¥0.10/阅读", "VIP：", "0.30", "已发放50.00元"), visibleText(rv).subList(0, 5));
        // pullUp idles 2.5 s so the first load can end, then scrolls to the last row and drags up.
        // The server has no fourth row, so it answers with the no-more toast.
        pullUp(chosen.findViewById(R.id.srl), rv);
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        clickRow(rv, 1);
        // opened() skips the upgrade screen, so this is the detail intent: id 202 is the row's
        // video, and isVideo 1 marks it as a video.
        Intent detail = opened(main);
        assertEquals(202, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("isVideo", 0));
        // 热点 has no videos: the empty view
        table.getTabAt(1).select();
        View hot = ((TabAdapter) vp.getAdapter()).getItem(1).getView();
        waitFor(() -> withText(hot, "暂无数据") != null);
        // 搞笑 holds a VIP-only video: a non-VIP user is asked to open VIP
        table.getTabAt(4).select();
        RecyclerView funny = ((TabAdapter) vp.getAdapter()).getItem(4).getView().findViewById(R.id.recycler);
        waitFor(() -> funny.getAdapter().getItemCount() == 2);
        clickRow(funny, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), "加入VIP");
        // started() gives the class name of the next screen opened, skipping the upgrade screen.
        assertEquals("com.solnetor.app.vip.VipNewActivity", started(main));
    }

    @Test
    public void videoRowsShowOnlyTheirOwnItem() {
        // Level 1 is a VIP user.
        open(1);
        // Waits until the app holds the VIP level; reset() puts UserBean.level back to 0 before
        // each test.
        waitFor(() -> UserBean.level == 1);
        ViewPager vp = videoTab().getView().findViewById(R.id.vp);
        View chosen = ((TabAdapter) vp.getAdapter()).getItem(0).getView();
        RecyclerView rv = chosen.findViewById(R.id.recycler);
        waitFor(() -> visibleText(rv).contains("一分钟学会红烧肉"));
        // a refresh empties the list at once: a tap on an old row before the answer opens nothing
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        synchronized (server.state) { // the server holds the answer back meanwhile
            // While this lock is held the answer cannot come, so the drag and the click both
            // happen on the emptied list.
            drag(chosen.findViewById(R.id.srl), 600);
            row.performClick();
        }
        // The stale row's click opened nothing.
        assertNull(opened(main));
        // Once the lock is released, the held answer refills the list.
        waitFor(() -> visibleText(rv).contains("一分钟学会红烧肉"));
        // 搞笑's VIP video row, reused for its plain video, shows that video's VIP price, not one per read
        vp.setCurrentItem(4, false);
        RecyclerView funny = ((TabAdapter) vp.getAdapter()).getItem(4).getView().findViewById(R.id.recycler);
        waitFor(() -> funny.getAdapter().getItemCount() == 2);
        funny.scrollToPosition(1);
        idle(0);
        RecyclerView.ViewHolder vipRow = funny.findViewHolderForAdapterPosition(1);
        // In this tab, position 1 is the VIP video and position 0 the plain one. Binding item 0
        // into holder 1 is the reuse described above, so every visibility must be set on each
        // bind.
        funny.getAdapter().bindViewHolder(vipRow, 0);
        assertEquals(View.VISIBLE, vipRow.itemView.findViewById(R.id.rl_notvip).getVisibility());
        assertEquals(View.GONE, vipRow.itemView.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, vipRow.itemView.findViewById(R.id.tv).getVisibility());
    }

    @Test
    public void vipUserOpensAndSharesAVipVideo() {
        open(1);
        installQQBrowser();
        // The VIP price is only checked once both the level and Config.ym have arrived.
        waitFor(() -> UserBean.level == 1 && !Config.ym.isEmpty());
        // Opens the detail screen with the extras a video row passes: the id, the video flag and
        // both prices.
        Activity web = start(new Intent(main, ShareWebActivity.class).putExtra("id", 205).putExtra("isVideo", 1)
                .putExtra("price", "0.10").putExtra("vipprice", "0.30"));
        waitFor(() -> visibleText(web).contains("街头魔术揭秘"));
        // A video's page is loaded by URL from the server, unlike the article, whose body is
        // loaded as data.
        assertEquals(server.baseUrl() + "/page/video205.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        double start = balance();
        share(web, "分享到微信好友");
        // A VIP user earns vipprice 0.30, not price 0.10.
        assertEquals("分享成功，获得0.30元", ShadowToast.getTextOfLatestToast());
        assertEquals(start + 0.30, balance(), 0.001);
    }

    @Test
    public void searchFindsArticlesAndVideos() {
        open(0);
        // Waits for the first tab's rows before the search button is clicked.
        page(0);
        main.findViewById(R.id.search_tv).performClick();
        SearchActivity search = (SearchActivity) start(opened(main));
        View screen = search.getWindow().getDecorView();
        EditText key = search.findViewById(R.id.et_coin);
        search.findViewById(R.id.go).performClick();
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        // Clears the toast left by the button, so the next check sees only the one from the blank
        // key.
        ShadowToast.reset();
        key.setText("  ");
        // Two spaces count as empty too, and the keyboard's search action behaves like the button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleText(screen).contains("热门搜索"));
        // a suggestion searches the articles
        tap(screen, "iPhone");
        RecyclerView arts = search.findViewById(R.id.recycler);
        waitFor(() -> visibleText(arts).contains("iPhone新系统值得升级吗"));
        assertEquals(1, arts.getAdapter().getItemCount());
        // nothing found: the empty view
        key.setText("没有这篇");
        search.findViewById(R.id.go).performClick();
        waitFor(() -> visibleText(arts).contains("暂无数据"));
        // a typed key, both tabs
        key.setText("城市");
        search.findViewById(R.id.go).performClick();
        waitFor(() -> visibleText(arts).contains("城市新地铁线路今日开通"));
        // The video tab has its own list, recycler1, with its own refresh layout, srl1.
        tap(screen, "视频");
        RecyclerView vids = search.findViewById(R.id.recycler1);
        waitFor(() -> visibleText(vids).contains("无人机航拍的城市夜景"));
        pullUp(search.findViewById(R.id.srl1), vids);
        // The search's video list ends with its own toast, which differs from the video tab's.
        waitFor(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        clickRow(vids, 0);
        // Taken from search, since the row is clicked there.
        Intent detail = opened(search);
        assertEquals(202, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("isVideo", 0));
    }

    /** Points the app at a port where nothing answers: its requests fail. */
    static void serverGone() throws Exception {
        // Port 0 gets a free port; the socket closes when the try block ends, so nothing listens
        // there afterwards and requests to it fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            Path.BASE_URL = "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** Waits for the failed answer, then the list shows only its empty view. */
    static void failedEmpty(RecyclerView rv) {
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, only the empty view may show, with no rows left over from the last
        // good answer.
        assertEquals(Arrays.asList("暂无数据"), visibleText(rv));
        ShadowToast.reset();
        // Restores the stub server's URL, so the next request succeeds.
        Path.BASE_URL = server.baseUrl();
    }

    @Test
    public void searchListsShowNoOldRowsWhenANewAnswerFails() throws Exception {
        // Built directly, without open(), so no main screen runs alongside it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View screen = search.getWindow().getDecorView();
        RecyclerView arts = search.findViewById(R.id.recycler), vids = search.findViewById(R.id.recycler1);
        ((EditText) search.findViewById(R.id.et_coin)).setText("城市");
        search.findViewById(R.id.go).performClick();
        waitFor(() -> visibleText(arts).contains("城市新地铁线路今日开通"));
        try {
            serverGone(); // a refresh of the articles
            drag(search.findViewById(R.id.srl), 600);
            failedEmpty(arts);
            tap(screen, "视频");
            waitFor(() -> visibleText(vids).contains("无人机航拍的城市夜景"));
            drag(search.findViewById(R.id.srl1), 600); // a refresh of the videos, then one that fails
            // The first refresh runs against the live server and finishStartedWork() is called
            // after it; only then is the URL broken, so the failing refresh follows a list that
            // was just refilled.
            finishStartedWork();
            serverGone();
            drag(search.findViewById(R.id.srl1), 600);
            failedEmpty(vids);
        } finally {
            // Path.BASE_URL is static, so it is restored even when a check fails, or later tests
            // would hit the dead port.
            Path.BASE_URL = server.baseUrl();
        }
    }
}
