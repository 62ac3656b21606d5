/*
 * Drives the invite screens in Robolectric against the local test server, checking the texts, list
 * rows, toasts, popups and next activities each page shows. Each test seeds users and income
 * records through signIn and server.state, then signs the inviting user in again so the app reads
 * that user's fresh data. team builds a shared fixture of two apprentices and one grand-apprentice
 * with two paid withdrawals. link gives the URL the app should share for a user; qr decodes an
 * ImageView's picture so that URL can be compared with what a QR page encodes. Direct edits to
 * server.state users are wrapped in synchronized (server.state).
 */
package com.solnetor.app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnetor.app.R;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.MyTabBase;
import com.solnetor.app.home.activity.ApprenticeAwardActivity;
import com.solnetor.app.home.activity.ApprenticeDetailsActivity;
import com.solnetor.app.newshare.InviteFriendActivity;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/** Invitations and apprentices against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends MyTabBase {

    /**
     * A team: the user (tag-a) invited b and c (c is VIP), b invited d; b and c have each made a first
     * withdrawal, which earned the user 1 yuan each. Ends signed in as the user.
     */
    private static State.User team(String tag) {
        // The second argument links a new user to an inviter: 0 for a, a.uid for b and c, b.uid
        // for d, giving a two apprentices and one grand-apprentice.
        State.User a = signIn(tag + "-a", 0);
        State.User b = signIn(tag + "-b", a.uid), c = signIn(tag + "-c", a.uid);
        signIn(tag + "-d", b.uid);
        // c.level = 1 is what the apprentice list later shows as the VIP apprentice; a balance of
        // 5 covers the 1-yuan withdrawal each makes below.
        synchronized (server.state) {
            c.level = 1;
            b.balance = c.balance = 5;
        }
        for (State.User t : Arrays.asList(b, c)) {
            // Withdraws 1 yuan as each apprentice through the server's endpoint; these withdrawals
            // are the source of the +1.0 earnings the invite page shows for b and c.
            call("/index.php/index/index/sqDrawcash?uid=" + t.uid + "&money=1&address=wx&type=0");
        }
        // d was the last user signed in, so a is signed in again to make a the app's current user.
        return signIn(tag + "-a", 0);
    }

    /**
     * The share URL the app is expected to build: the server base, the redbacks page, the user's
     * uid and type=1. Both the WeChat share and the decoded QR codes are compared with it.
     */
    private static String link(State.User u) {
        return server.baseUrl() + "/c_redbacks_22.php?uid=" + u.uid + "&type=1";
    }

    /**
     * Copies the bitmap's pixels into an int array and decodes them with ZXing's QRCodeReader.
     * PURE_BARCODE tells the reader the image holds only the code. Throws if the drawable is not a
     * BitmapDrawable or no code is found, which the polling in qrPagesEncodeTheUsersShareLink
     * treats as not ready yet.
     */
    private static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * The latest PopupWindow recorded by Robolectric's shadow application; after another popup
     * opens, this returns the newer one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // the invite page: counts, tiers, the apprentice list with its earnings, sharing through InvitePop
    @Test
    public void invitePageShowsTeamAndSharesTheUsersLink() {
        State.User a = team("invite-page");
        Activity invite = tap(myTab(), R.id.tv_home_stzq);
        // 2 apprentices are b and c and 1 grand-apprentice is d, as set up by team.
        assertEquals("徒弟总数\n(2人)", text(invite, R.id.tv_tdzs));
        assertEquals("徒孙总数\n(1人)", text(invite, R.id.tv_yxtd));
        RecyclerView tiers = invite.findViewById(R.id.recycler2);
        assertEquals(Arrays.asList("青铜师父", "白银师父", "黄金师父", "钻石师父"), rows(tiers, 4, R.id.title));
        // The second tier's bonus, 1.5 yuan, is the same figure the reward rules page shows for a
        // user at tier 2.
        assertEquals("1.5 元", rows(tiers, 4, R.id.bonus).get(1));

        // rb2 switches the page to its apprentice list, so invite_2 becomes visible.
        invite.findViewById(R.id.rb2).performClick();
        assertTrue(invite.findViewById(R.id.invite_2).isShown());
        RecyclerView list = invite.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("invite-page-b", "invite-page-c", "invite-page-d"), rows(list, 3, R.id.nicknam));
        assertEquals(Arrays.asList("普通徒弟", "VIP徒弟", "普通徒孙"), rows(list, 3, R.id.status));
        // b and c each earned a 1 yuan reward from their withdrawal and d made none, so 1.0 + 1.0
        // + 0.0 = 2.00, the total in the next two texts.
        assertEquals(Arrays.asList("+1.0", "+1.0", "+0.0"), rows(list, 3, R.id.money));
        assertEquals("累积贡献\n(2.00元)", text(invite, R.id.tv_cs));
        assertEquals("好友共计帮我赚了2.00元", text(invite, R.id.tv_money));
        // A pull up asks for the next page; all three rows already fit on the first page, so the
        // toast reports that everything is loaded.
        pull(invite.findViewById(R.id.srl), -300);
        waitFor(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));

        invite.findViewById(R.id.rb1).performClick();
        invite.findViewById(R.id.invite_btn).performClick();
        assertTrue(popup().isShowing());
        // Choosing WeChat closes the popup, and the last entry of ShareSDK.SHARED holds the
        // parameters passed to the share.
        popup().getContentView().findViewById(R.id.pop_wx).performClick();
        assertFalse(popup().isShowing());
        Platform.ShareParams shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals("Wechat", shared.platform);
        assertEquals(link(a), shared.url);
        // The share closed the popup, so it is opened again before the QR choice is taken.
        invite.findViewById(R.id.invite_btn).performClick();
        popup().getContentView().findViewById(R.id.pop_ewm).performClick();
        assertEquals(InviteEwmActivity.class, next(invite).getClass());
    }

    // the invite page's paging: the apprentice list loads ten a page, and the contribution sums every page loaded
    @Test
    public void apprenticePagesAddUpTheContribution() {
        State.User a = signIn("invite-pages", 0);
        // Eleven apprentices, one more than a page of ten, so the list needs a second page.
        for (int i = 1; i <= 11; i++) {
            State.User t = signIn("invite-pages" + i, a.uid);
            // Only the first and the eleventh apprentice get a reward record (0.1 and 0.2), so the
            // first page sums to 0.10 and both pages to 0.1 + 0.2 = 0.30.
            if (i == 1 || i == 11) {
                State.Rec r = new State.Rec();
                r.money = i == 1 ? 0.1 : 0.2;
                r.con = "徒弟提现奖励";
                r.from = t.uid;
                synchronized (server.state) {
                    a.income.add(r);
                }
            }
        }
        // The loop left the last apprentice signed in; this makes the inviter current again.
        signIn("invite-pages", 0);
        Activity invite = tap(myTab(), R.id.iv_invite);
        invite.findViewById(R.id.rb2).performClick();
        RecyclerView list = invite.findViewById(R.id.recycler);
        assertEquals("+0.1", rows(list, 10, R.id.money).get(0));
        assertEquals("累积贡献\n(0.10元)", text(invite, R.id.tv_cs));
        // Pulling up loads the second page with the eleventh apprentice, and its 0.2 is added to
        // the 0.1 already counted.
        pull(invite.findViewById(R.id.srl), -300);
        assertEquals("invite-pages11", rows(list, 11, R.id.nicknam).get(10));
        assertEquals("累积贡献\n(0.30元)", text(invite, R.id.tv_cs));
    }

    // the QR page (from the My tab) and the invite page's QR encode the user's link, which the server
    // answers with the user's invite code
    @Test
    public void qrPagesEncodeTheUsersShareLink() throws Exception {
        State.User a = signIn("invite-qr", 0);
        myTab();
        // main, the activity the My tab belongs to, must have fetched the share domain before the
        // QR page is opened.
        waitFor(() -> !Config.ym.isEmpty()); // the share domain, asked for by the main screen
        Activity ewm = tap(main, R.id.tv_invite_ewm);
        assertEquals("invite-qr", text(ewm, R.id.tv_nc));
        assertEquals("ID:" + a.uid, text(ewm, R.id.userid));
        assertEquals(link(a), qr(ewm.findViewById(R.id.iv_ewm)));
        // Requests the link's path from the server directly; the page it returns carries the
        // user's uid as the invite code.
        assertTrue(call(link(a).substring(server.baseUrl().length())).contains("<b id=\"code\">" + a.uid + "</b>"));
        Activity invite = tap(main, R.id.iv_invite);
        // The invite page's QR can be filled in after its data loads, so the decode is polled; any
        // exception while the image is absent or unreadable counts as not ready.
        waitFor(() -> {
            try {
                return link(a).equals(qr(invite.findViewById(R.id.iv_ewm)));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(InviteEwmActivity.class, tap(invite, R.id.invite_ewm).getClass());
    }

    // the reward rules (from the invite page): effective apprentices, the tier they reach and its
    // reward; the VIP level stays
    @Test
    public void rewardRulesShowTheTierOfTheEffectiveApprentices() {
        State.User a = signIn("invite-award", 0);
        // Four apprentices; w has no withdrawals and the other three have one each, so three count
        // as effective.
        for (String n : new String[] {"x", "y", "z", "w"}) {
            State.User t = signIn("invite-award" + n, a.uid);
            synchronized (server.state) {
                t.withdrawals = "w".equals(n) ? 0 : 1;
            }
        }
        signIn("invite-award", 0);
        Activity invite = tap(myTab(), R.id.tv_home_stzq);
        // Level is forced to 0 before the rules open; the final assertion checks that it is still
        // 0 although the tier reached is 2.
        UserBean.level = 0;
        Activity award = tap(invite, R.id.tv_award_rules);
        assertTrue(award instanceof ApprenticeAwardActivity);
        RecyclerView tiers = award.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("1", "2", "3", "4"), rows(tiers, 4, R.id.level));
        // Three effective apprentices reach tier 2, the second tier title, with 1.5 per effective
        // apprentice.
        assertEquals("3 个\n有效徒弟", text(award, R.id.num));
        assertEquals("当前等级 : 2 级 ( 白银师父 )", text(award, R.id.dengji));
        assertEquals("1.5\n每有效徒弟奖励", text(award, R.id.youxiao));
        assertEquals(0, UserBean.level);
    }

    // the reward rules' error path: an answer without data (unknown user) leaves the placeholder and says so
    @Test
    public void rewardRulesReportBadAnswer() {
        // No signIn here, so the uid is set by hand to one that the server has no user for, and
        // InviteActivity is built directly.
        UserBean.uid = 999999;
        Activity award = tap(Robolectric.buildActivity(InviteActivity.class).setup().get(), R.id.tv_award_rules);
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        // With no data in the answer, the placeholder amount stays as laid out.
        assertEquals("¥ 0.0\n每有效徒弟奖励", text(award, R.id.youxiao));
    }

    // the apprentice list (from the My tab's team total): the effective apprentices with the counts
    // handed in, or the no-data image
    @Test
    public void apprenticeListShowsEffectiveApprentices() {
        team("invite-team");
        Activity effective = tap(myTab(), R.id.ll_total_num);
        assertTrue(effective instanceof ApprenticeDetailsActivity);
        RecyclerView list = effective.findViewById(R.id.recycler);
        // Only b and c are listed; d is b's apprentice, not the current user's.
        assertEquals(Arrays.asList("invite-team-b", "invite-team-c"), rows(list, 2, R.id.nicknam));
        assertEquals(Arrays.asList("有效", "有效"), rows(list, 2, R.id.status));
        assertEquals("有效徒弟", text(effective, R.id.top_title));
        assertEquals("总共收徒\n2人", text(effective, R.id.tv_total));
        assertEquals("有效徒弟\n2人", text(effective, R.id.tv_effective));

        // A new user with no apprentices: the answer arrives asynchronously, so the test waits for
        // the no-data image, and then the refresh layout is hidden.
        signIn("invite-none", 0);
        Activity none = tap(myTab(), R.id.ll_total_num);
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.srl).getVisibility());
    }

    // the invite rules page (from the invite page) loads the server's rules and keeps links inside
    @Test
    public void inviteRulesPageLoadsServerRules() {
        signIn("invite-rules", 0);
        Activity rules = tap(myTab(), R.id.tv_home_stzq);
        rules = tap(rules, R.id.tv_invite_rules);
        assertTrue(rules instanceof InviteFriendActivity);
        WebView web = rules.findViewById(R.id.web);
        // The rules page loads the server's shareParams page into its WebView.
        assertEquals(server.baseUrl() + "/index.php/index/index/shareParams", shadowOf(web).getLastLoadedUrl());
        String other = server.baseUrl() + "/c_redbacks_22.php?uid=1&type=1";
        // The client returns true and loads the other URL into the same WebView itself, as the
        // last loaded URL shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        rules.findViewById(R.id.backarea).performClick();
        assertTrue(rules.isFinishing());
    }
}
