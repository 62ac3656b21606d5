/*
 * Exercises the article tab of MainActivity through the helpers of ArticleTestBase: the category
 * tabs and their chooser popup, the paged article lists with ad rows, the VIP-only dialog, the ad
 * web page, the new-user promotion dialog and task popup, and the anti-fraud notice. Failure cases
 * point the static Path.BASE_URL at a dead port or at a local HttpServer built by answering. They
 * restore it in finally, because later steps and tests read the same static. List contents are
 * checked through the fragments' list and lvShare fields as well as through the rows shown.
 */
package com.solnetor.app.newshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.widget.AnticDialog;
import com.solnetor.app.widget.HBDialog;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article tab, its chooser, lists, ad page, promotion popups and notice. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends ArticleTestBase {
    @Test
    public void feedTabsComeFromTheServerAndTheErrorPageReloads() throws Exception {
        String live = Path.BASE_URL;
        // Port 0 picks a free port; closing the socket at the end of the try leaves nothing
        // listening there, so the app's requests are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            Path.BASE_URL = "http://127.0.0.1:" + s.getLocalPort(); // answers nothing useful: the requests fail
        }
        try {
            open(0);
            waitFor(() -> visibleText(main).contains("加载失败，点击重试"));
        } finally {
            Path.BASE_URL = live;
        }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The retry reloads with the live URL and builds the five server tabs.
        tap(main.getWindow().getDecorView(), "加载失败，点击重试");
        ForWardItemFragment daily = page(0);
        assertEquals(Arrays.asList("每日推荐", "热点", "科技", "生活", "搞笑"), tabs(feed));
        // the daily list holds the server's recommended items: articles and ads
        assertEquals("城市新地铁线路今日开通", daily.list.get(0).getAname());
        // The third daily row has type 1, the kind that opens the ad page in
        // articleListPagesRefreshesAndOpensRows.
        assertEquals(1, daily.list.get(2).getType());
        feed.table.getTabAt(2).select();
        ForWardItemFragment tech = page(2);
        assertEquals(Arrays.asList(5, 6, 102, 7, 8), artids(tech.list));
    }

    /**
     * Maps each row to its artid so a list's order can be compared as numbers.
     */
    static List<Integer> artids(List<ShareList.DataBean> l) {
        List<Integer> out = new ArrayList<>();
        for (ShareList.DataBean b : l) out.add(b.getArtid());
        return out;
    }

    @Test
    public void chooserPopupSelectsATab() {
        open(0);
        page(0);
        main.findViewById(R.id.iv_more).performClick();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertEquals(Arrays.asList("每日推荐", "热点", "科技", "生活", "搞笑"), visibleText(pop.getContentView()));
        // Choosing the fourth label moves the ViewPager to index 3 and loads that tab's list.
        tap(pop.getContentView(), "生活");
        assertEquals(3, feed.vp.getCurrentItem());
        assertEquals(Arrays.asList(9, 10, 103, 11, 12), artids(page(3).list));
        main.findViewById(R.id.iv_more).performClick();
        // Reopened, the chooser marks the current tab: the label's parent is a Checkable that
        // reports checked.
        View life = withText(popup().getContentView(), "生活");
        assertTrue(((android.widget.Checkable) life.getParent()).isChecked());
    }

    @Test
    public void articleListPagesRefreshesAndOpensRows() {
        open(0);
        ForWardItemFragment daily = page(0);
        assertEquals(10, daily.list.size());
        RecyclerView rv = daily.lvShare;
        // Page 2 adds one row (artid 14); the next pull up brings no rows, so the toast appears
        // and the count stays at 11.
        pullUp(daily.refresh, rv);
        waitFor(() -> daily.list.size() == 11);
        assertEquals(14, daily.list.get(10).getArtid());
        pullUp(daily.refresh, rv);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, daily.list.size());
        // an ad row closes
        clickRow(rv, 2);
        assertEquals(Webview.class.getName(), started(main));
        // The ad row's close button removes it from the list, 11 rows down to 10.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.close).performClick();
        assertEquals(10, daily.list.size());
        // pull down: page 1 again, from the server
        idle(2500);
        rv.scrollToPosition(0);
        idle(0);
        drag(daily.refresh, 600);
        // Pulling down replaces the list with page 1 from the server: 10 rows with the ad back at
        // position 2.
        waitFor(() -> daily.list.size() == 10 && daily.list.get(2).getType() == 1);
        clickRow(rv, 0);
        // Row 0 opens the article with its id and its two prices as strings.
        Intent detail = opened(main);
        assertEquals(ShareWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("0.10", detail.getStringExtra("price"));
        assertEquals("0.25", detail.getStringExtra("vipprice"));
    }

    /** A server on this machine: artClass as the stand-in answers it, the rest with this body (null: 500). */
    static HttpServer answering(String body) throws Exception {
        // Port 0 gives a free port. artClass requests are forwarded to the test server so the tabs
        // still load; every other path gets body, or a 500 when body is null. Sets Path.BASE_URL
        // itself; callers restore it and stop the server.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            byte[] b = ex.getRequestURI().getPath().endsWith("artClass")
                    ? new URL(server.baseUrl() + ex.getRequestURI()).openStream().readAllBytes()
                    : body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the exchange there is no response body.
            ex.sendResponseHeaders(b == null ? 500 : 200, b == null ? -1 : b.length);
            if (b != null) ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        Path.BASE_URL = "http://127.0.0.1:" + s.getAddress().getPort();
        return s;
    }

    @Test
    public void aPullUpAfterAFailedFirstPageLoadsTheFirstPage() throws Exception {
        // With a null body, every request except artClass answers 500, so the tabs are built but
        // their lists fail.
        HttpServer down = answering(null);
        try {
            open(0);
            waitFor(() -> feed.vp.getAdapter() != null);
            // Lets the daily list's failed request finish before the URL is restored, so its first
            // page really has failed.
            finishStartedWork(); // the daily list's first page has failed
        } finally {
            Path.BASE_URL = server.baseUrl();
            down.stop(0);
        }
        ForWardItemFragment daily = (ForWardItemFragment) ((TabAdapter) feed.vp.getAdapter()).getItem(0);
        assertNull(daily.lvShare.getAdapter());
        // A pull up after the failure must ask for page 1, as shown by the 10 rows and the first
        // page's title below.
        drag(daily.refresh, -600);
        waitFor(() -> daily.lvShare.getAdapter() != null);
        idle(2500); // the footer closes
        assertEquals(10, daily.list.size()); // the first page, not the second
        assertTrue(visibleText(daily.lvShare).contains("城市新地铁线路今日开通"));
    }

    @Test
    public void aLoadMoreAnswerWithoutRowsIsReported() throws Exception {
        open(0);
        ForWardItemFragment daily = page(0);
        // Answers load-more with a 200 whose JSON has no rows, after page 1 loaded normally.
        HttpServer bad = answering("{}");
        try {
            pullUp(daily.refresh, daily.lvShare);
            waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Path.BASE_URL = server.baseUrl();
            bad.stop(0);
        }
        // The failed page leaves the 10 loaded rows untouched.
        assertEquals(10, daily.list.size());
    }

    @Test
    public void vipOnlyArticleAsksANonVipUserToOpenVip() {
        open(0);
        page(0);
        feed.table.getTabAt(1).select();
        ForWardItemFragment hot = page(1);
        RecyclerView rv = hot.lvShare;
        rv.scrollToPosition(4);
        idle(0);
        // Row 4 of the hot tab is VIP-only: the VIP block shows and the price block is hidden.
        View vipRow = rv.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, vipRow.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, vipRow.findViewById(R.id.rl_novip).getVisibility());
        // For a non-VIP user the tap opens a dialog; joining VIP starts the VIP page and dismisses
        // it.
        vipRow.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(d.getWindow().getDecorView()).contains("VIP专享任务"));
        tap(d.getWindow().getDecorView(), "加入VIP");
        assertEquals("com.solnetor.app.vip.VipNewActivity", started(main));
        assertFalse(d.isShowing());
        // the VIP row's view, reused for a plain article (as scrolling does), shows that article's prices
        rv.getAdapter().bindViewHolder(rv.findViewHolderForAdapterPosition(4), 0);
        assertEquals(View.GONE, vipRow.findViewById(R.id.rl_vip).getVisibility());
        for (int id : new int[] {R.id.t, R.id.tv, R.id.rl_novip}) assertEquals(View.VISIBLE, vipRow.findViewById(id).getVisibility());
        assertEquals("0.10/阅读", ((TextView) vipRow.findViewById(R.id.tv)).getText().toString());
        assertEquals("0.25", ((TextView) vipRow.findViewById(R.id.tv2)).getText().toString());
        // a VIP user (level from the server's income answer) opens it at once, with no prices per read
        reset();
        // reset and open(1) start a VIP user, whose level arrives with the income answer.
        open(1);
        waitFor(() -> UserBean.level == 1);
        page(0);
        feed.table.getTabAt(1).select();
        RecyclerView vipList = page(1).lvShare;
        // For the VIP user no per-read price shows, and row 4 opens the article directly with id
        // 4.
        assertEquals(View.GONE, vipList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv).getVisibility());
        clickRow(vipList, 4);
        assertEquals(4, opened(main).getIntExtra("id", 0));
    }

    @Test
    public void adPageLoadsOnlyWebLinks() {
        open(0);
        ForWardItemFragment daily = page(0);
        clickRow(daily.lvShare, 2);
        Activity web = start(opened(main));
        assertEquals("广告", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        android.webkit.WebView view = web.findViewById(R.id.web);
        assertEquals(server.baseUrl() + "/page/ad1.html", shadowOf(view).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // A tel: link is taken over (true) but not loaded, so the ad page stays; an http link is
        // loaded in the same view.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals(server.baseUrl() + "/page/ad1.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, server.baseUrl() + "/page/ad2.html"));
        assertEquals(server.baseUrl() + "/page/ad2.html", shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.backarea).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void newUserSeesThePromotionThenTheTaskPopup() {
        open(0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HBDialog);
        HBDialog hb = (HBDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, UserBean.adtype); // slot 1: bind the phone
        // The promotion image for slot 1 leads to the phone binding page.
        hb.findViewById(R.id.iv_dwyx).performClick();
        assertEquals("com.solnetor.app.home.activity.BindingPhoneActivity", started(main));
        // Lets the task popup open after the dialog's action.
        idle(0);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        // The five tasks' rewards add up to the header: 0.30 + 1.00 + 0.50 + 2.00 + 1.00 = 4.80.
        assertEquals(Arrays.asList("新手福利", "4.8元", "首次登录APP", "+0.30元", "已完成", "绑定手机号", "+1.00元", "未完成",
                "完成首次签到", "+0.50元", "未完成", "邀请一位好友", "+2.00元", "未完成", "成功分享5次", "+1.00元", "0/5", "去完成"),
                visibleText(pop.getContentView()));
        // Row 3, the invite-a-friend task, opens the invite page and closes the popup.
        clickRow((RecyclerView) pop.getContentView().findViewById(R.id.recycler), 3);
        assertEquals("com.solnetor.app.invite.InviteActivity", started(main));
        assertFalse(pop.isShowing());
        // the welfare icon opens it again; "去完成" goes to the first task not done
        main.findViewById(R.id.newfuli).performClick();
        // The first task not done is binding the phone, so that page opens.
        tap(popup().getContentView(), "去完成");
        assertEquals("com.solnetor.app.home.activity.BindingPhoneActivity", started(main));
    }

    @Test
    public void promotionSlotsFollowTheServersTasks() {
        open(0, 1); // phone bound: slot 2 (sign-in), whose image leads nowhere
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HBDialog);
        assertEquals(2, UserBean.adtype);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dwyx).performClick();
        // Slot 2's image starts no activity.
        assertNull(started(main));
        reset();
        open(0, 1, 2); // slot 3: invite
        waitFor(() -> UserBean.adtype == 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dwyx).performClick();
        assertEquals("com.solnetor.app.invite.InviteActivity", started(main));
        // all done and shared enough: no dialog, no popup, and the welfare icon hides
        reset();
        // The last dialog and popup are kept so that, after the new MainActivity settles, equality
        // shows neither a new dialog nor a new popup appeared.
        Dialog last = ShadowDialog.getLatestDialog();
        PopupWindow lastPop = popup();
        user = signIn("article-done", 0);
        synchronized (server.state) {
            // Every task done and 5 shares, the target shown as 0/5 in the popup.
            Arrays.fill(user.tasks, true);
            user.shares = 5;
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the popup data reports 5 shares and the show flag is set, then idles so
        // anything that would open has had the chance to.
        waitFor(() -> UserBean.popjson.contains("\"jindu\":5") && UserBean.isShow == 1);
        idle(100);
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(lastPop, popup());
    }

    @Test
    public void antiFraudNoticeShowsTheServersImage() {
        open(0);
        String img = server.baseUrl() + "/uploads/antic.png";
        // The notice's image URL comes from the server and is stored in preferences.
        waitFor(() -> img.equals(SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "anticImg", "")));
        main.findViewById(R.id.tv_limit).performClick();
        AnticDialog d = null;
        // Keeps the last AnticDialog among the shown dialogs.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AnticDialog) d = (AnticDialog) x;
        ImageView iv = d.findViewById(R.id.iv_img);
        waitFor(() -> iv.getDrawable() != null);
        // A 120x80 picture gives 3 * 80 = 2 * 120 = 240; comparing the ratio still holds if the
        // image is scaled.
        assertEquals(3 * bitmap(iv).getHeight(), 2 * bitmap(iv).getWidth()); // the server's 120x80 picture
        iv.performClick();
        assertFalse(d.isShowing());
        // a picture the server doesn't have: the default notice instead
        SharedPreferencesUtils.setParam(main, "anticImg", server.baseUrl() + "/uploads/none");
        main.findViewById(R.id.tv_limit).performClick();
        ImageView def = ShadowDialog.getLatestDialog().findViewById(R.id.iv_img);
        waitFor(() -> def.getDrawable() != null);
        android.graphics.Bitmap expected = android.graphics.BitmapFactory.decodeResource(main.getResources(), R.mipmap.bg_antic_def);
        assertTrue(expected.sameAs(bitmap(def)));
    }

    /**
     * Throws a ClassCastException if the drawable is not a BitmapDrawable.
     */
    static android.graphics.Bitmap bitmap(ImageView iv) {
        return ((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap();
    }
}
