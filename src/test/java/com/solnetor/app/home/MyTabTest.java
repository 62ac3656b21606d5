package com.solnetor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import com.solnetor.app.WXLoginActivity;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.activity.AgreementActivity;
import com.solnetor.app.home.activity.BindingPhoneActivity;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.vip.VipNewActivity;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/** The My tab and the screens it opens, run from the tab of the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private Activity main;

    /**
     * The signed-in user starts the app on the main screen and taps the My tab; waits for the figures, and
     * for the other answers of that load (the tab and the main screen each ask), so that none lands later.
     */
    private void myTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.ll_main_tab_my));
        waitFor(() -> !text(R.id.tv_progress).isEmpty());
        finishStartedWork();
    }

    /** Back on the main screen from another screen: the tab reloads its figures. */
    private void backToMyTab() {
        ((TextView) my(R.id.tv_progress)).setText("");
        controller.pause().resume();
        waitFor(() -> !text(R.id.tv_progress).isEmpty());
    }

    /** A tap, and the frame after it (ButterKnife takes one tap per frame). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife takes no tap until the frame after the last one; that guard is static, so a test that
     * ends right after a tap (here or in another class) would leave it closed for the next one.
     */
    @Before
    public void openTapGuard() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The next screen the main screen opened, past the upgrade screen the Bugly stand-in may open by itself. */
    private Intent started() {
        Intent i;
        do {
            i = shadowOf(main).getNextStartedActivity();
        } while (i != null && i.getComponent().getClassName().endsWith(".UpgradeActivity"));
        return i;
    }

    private Activity tap(int id) {
        click(my(id));
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = started()) != null);
        return start(i[0]);
    }

    /** A view of the My tab (the other tabs use some of the same ids). */
    private View my(int id) {
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int id) {
        TextView v = (TextView) my(id);
        return v == null ? "" : v.getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int drawable(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static <T> T read(Supplier<T> get) {
        synchronized (server.state) {
            return get.get();
        }
    }

    /** Users invited by the given one: VIP ones when vip. */
    private static State.User invite(String unionid, State.User by, boolean vip) {
        State.User u = signIn(unionid, by.uid);
        synchronized (server.state) {
            u.level = vip ? 1 : 0;
        }
        return u;
    }

    // the header shows the user's profile and the server's figures; it follows the server when shown again.
    @Test
    public void headerShowsProfileIncomeTeamAndRewardBars() {
        State.User a = signIn("my-head", 0);
        State.User b = invite("my-head-b", a, true);
        invite("my-head-c", a, true);
        invite("my-head-d", a, false);
        invite("my-head-e", b, true);
        synchronized (server.state) {
            a.mobile = "13812345678";
            for (int i = 0; i < 100; i++) {
                State.Msg msg = new State.Msg();
                msg.message = "m" + i;
                a.messages.add(msg);
            }
        }
        signIn("my-head", 0);
        myTab();
        assertEquals("my-head", text(R.id.nickname_tv));
        assertEquals("ID:" + a.uid, text(R.id.tv_my_id));
        assertEquals("138****5678", text(R.id.tv_binding));
        // first login 0.30 + the invite task 2.00, all today
        assertEquals("2.30", text(R.id.my_today));
        assertEquals("2.30", text(R.id.my_yue));
        assertEquals("2.30", text(R.id.dangqianyuer));
        assertEquals("…", text(R.id.tv_message));
        assertEquals("开通VIP", text(R.id.tv_vip_status));
        assertEquals("3", text(R.id.tv_total_num));
        assertEquals("2", text(R.id.tv_directly_num));
        assertEquals("1", text(R.id.tv_non_directly_num));
        assertEquals("当前进度2/2", text(R.id.tv_progress));
        assertEquals(100, ((ProgressBar) my(R.id.progress_limit)).getProgress());
        assertEquals("*徒弟VIP每增加2人，即可获得奖励58.80元", text(R.id.tv_explain));
        assertTrue(my(R.id.tv_limit).isEnabled());
        assertEquals("当前进度1/3", text(R.id.tv_progress_two));
        assertEquals(33, ((ProgressBar) my(R.id.progress_limit_two)).getProgress());
        assertEquals("*徒孙VIP每增加3人，即可获得奖励29.40元", text(R.id.tv_explain_two));
        assertFalse(my(R.id.tv_limit_two).isEnabled());
        assertEquals("kefu_wx01", UserBean.servicewx);

        synchronized (server.state) {
            a.level = 1;
            a.messages.clear();
        }
        click(main.findViewById(R.id.ll_main_tab_home));
        click(main.findViewById(R.id.ll_main_tab_my));
        waitFor(() -> "VIP会员".equals(text(R.id.tv_vip_status)));
        waitFor(() -> my(R.id.tv_message).getVisibility() == View.GONE);
        assertEquals(1, UserBean.level);
    }

    // no phone bound shows the cash offer; a user unknown to the server or no server shows an error.
    @Test
    public void unboundPhoneUnknownUserAndNoServer() {
        State.User a = signIn("my-nophone", 0);
        myTab();
        // the Pop call's first new-user task
        waitFor(() -> "领取现金1.00元".equals(text(R.id.tv_binding)));
        synchronized (server.state) {
            server.state.users.remove(a.uid);
        }
        controller.pause().resume();
        waitForToast("数据异常");
        finishStartedWork();
        Path.BASE_URL = "http://127.0.0.1:1";
        try {
            controller.pause().resume();
            waitForToast("网络异常");
        } finally {
            Path.BASE_URL = server.baseUrl();
        }
    }

    // with no figures from the server (it does not know the user), the entries that hand them on still
    // open their screens.
    @Test
    public void entriesOpenWithoutTheFigures() {
        State.User a = signIn("my-nofig", 0);
        synchronized (server.state) {
            server.state.users.remove(a.uid);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.ll_main_tab_my));
        waitForToast("数据异常");
        finishStartedWork();
        int[] entries = {R.id.ranking, R.id.tv_home_stzq, R.id.iv_invite, R.id.ll_total_num};
        String[] screens = {".RankingListActivity", ".InviteActivity", ".InviteActivity", ".ApprenticeDetailsActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(my(entries[i]));
            assertTrue(started().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    // the figures' answer comes after the user has left the app; it is dropped.
    @Test
    public void figuresAfterLeavingAreDropped() {
        signIn("my-left", 0);
        myTab();
        controller.pause().resume(); // asks for the figures again
        controller.pause().stop().destroy();
        finishStartedWork();
    }

    // a VIP claims both rewards once the bars are full; the bars start again from the new mark.
    @Test
    public void vipClaimsApprenticeRewards() {
        State.User a = signIn("my-claim", 0);
        State.User b = invite("my-claim-b", a, true);
        invite("my-claim-c", a, true);
        for (int i = 0; i < 3; i++) {
            invite("my-claim-t" + i, b, true);
        }
        synchronized (server.state) {
            a.level = 1;
        }
        signIn("my-claim", 0);
        myTab();
        double before = read(() -> a.balance);
        click(my(R.id.tv_limit));
        waitForToast("领取成功，获得58.80元");
        waitFor(() -> "当前进度2/4".equals(text(R.id.tv_progress)));
        assertFalse(my(R.id.tv_limit).isEnabled());
        assertTrue(my(R.id.tv_limit_two).isEnabled());
        click(my(R.id.tv_limit_two));
        waitForToast("领取成功，获得29.40元");
        waitFor(() -> "当前进度3/6".equals(text(R.id.tv_progress_two)));
        assertEquals(before + 88.2, read(() -> a.balance), 0.001);
        assertEquals(String.format(Locale.ROOT, "%.2f", before + 88.2), text(R.id.dangqianyuer));
        assertEquals(2, (int) read(() -> a.fCount1));
        assertEquals(3, (int) read(() -> a.fCount2));
    }

    // a user who is not VIP gets the open-VIP prompt instead of a claim; 加入VIP opens the VIP screen.
    @Test
    public void nonVipGetsOpenVipPrompt() {
        State.User a = signIn("my-novip", 0);
        invite("my-novip-b", a, true);
        invite("my-novip-c", a, true);
        signIn("my-novip", 0);
        myTab();
        assertTrue(my(R.id.tv_limit).isEnabled());
        click(my(R.id.tv_limit));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("VIP专享任务", text(prompt, R.id.tv_title));
        prompt.findViewById(R.id.tv_true).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(VipNewActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, (int) read(() -> a.fCount1));
        click(my(R.id.tv_limit_two)); // the bar of grandchildren is empty, the rule is the same
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_false).performClick();
        assertFalse(second.isShowing());
        assertNull(started());
    }

    // after signing in with WeChat, both invitations carry the invitation text and a link to the user's
    // invitation page; they reach neither the sign-in screen's listener nor a second sign-in.
    @Test
    public void invitesByWeChatChatAndMoments() throws Exception {
        installWeChat();
        System.setProperty("wechat.unionid", "my-invite");
        Activity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        try {
            click(login.findViewById(R.id.wx_login));
            main = next(login);
        } finally {
            System.clearProperty("wechat.unionid");
        }
        click(main.findViewById(R.id.ll_main_tab_my));
        waitFor(() -> !text(R.id.tv_progress).isEmpty() && !"".equals(SharedPreferencesUtils.getParam(main, "yaoTitle", "")));
        int uid = UserBean.uid, users = read(() -> server.state.users.size());
        ShareSDK.SHARED.clear();
        click(my(R.id.tv_invite_wx));
        click(my(R.id.tv_invite_pyq));
        List<Platform.ShareParams> shared = ShareSDK.SHARED;
        assertEquals(2, shared.size());
        assertEquals("Wechat", shared.get(0).platform);
        assertEquals("WechatMoments", shared.get(1).platform);
        String link = server.baseUrl() + "/c_redbacks_22.php?uid=" + uid + "&type=1";
        for (Platform.ShareParams p : shared) {
            assertEquals("邀请你一起看资讯赚零花钱", p.title);
            assertEquals("看资讯也能赚钱，新人登录即送红包，快来试试吧", p.text);
            assertEquals(Platform.SHARE_WEBPAGE, p.shareType);
            assertEquals(link, p.url);
        }
        try (InputStream in = new URL(shared.get(0).url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<b id=\"code\">" + uid + "</b>"));
        }
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith(".MainActivity"));
        }
        assertEquals(users, (int) read(() -> server.state.users.size()));
        assertEquals(uid, UserBean.uid);
    }

    // the first sign-in of the day pays the day's amount; a second one is refused and pays nothing.
    @Test
    public void dailySignInOnceADay() {
        State.User a = signIn("my-sign", 0);
        myTab();
        double before = read(() -> a.balance);
        click(my(R.id.qd));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> text(dialog, R.id.tv_title).startsWith("签到成功"));
        // day one pays 0.05; the new-user sign-in task pays 0.50 once
        assertEquals("签到成功，获得0.05元", text(dialog, R.id.tv_title));
        assertEquals(before + 0.55, read(() -> a.balance), 0.001);
        assertEquals(LocalDate.now().toString(), read(() -> a.signDate));
        dialog.findViewById(R.id.tv_true).performClick();
        assertFalse(dialog.isShowing());

        click(my(R.id.qd));
        Dialog again = ShadowDialog.getLatestDialog();
        waitFor(() -> text(again, R.id.tv_title).startsWith("今天"));
        assertEquals("今天已经签到过了，明天再来吧", text(again, R.id.tv_title));
        assertEquals(before + 0.55, read(() -> a.balance), 0.001);
    }

    // the messages, newest first and unread marked, page by page; reading them clears the badge.
    @Test
    public void messagesPageByPage() {
        State.User a = signIn("my-msg", 0);
        synchronized (server.state) {
            for (int i = 1; i <= 10; i++) {
                State.Msg msg = new State.Msg();
                msg.message = "消息" + i;
                a.messages.add(0, msg);
            }
            a.messages.get(1).status = 1;
        }
        myTab();
        assertEquals("11", text(R.id.tv_message));
        Activity msgs = tap(R.id.rl_message);
        RecyclerView list = msgs.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("消息10", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(R.mipmap.lb_red, drawable(first.itemView.findViewById(R.id.iv_states)));
        assertEquals(R.mipmap.lb, drawable(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_states)));
        loadMore(msgs, list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        loadMore(msgs, list);
        waitForToast("没有更多消息了");
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(0, (long) read(() -> a.messages.stream().filter(msg -> msg.status == 0).count()));
        msgs.finish();
        backToMyTab();
        assertEquals(View.GONE, my(R.id.tv_message).getVisibility());
    }

    /** The user scrolls the list to its end, and pulls up there. */
    private static void loadMore(Activity a, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View srl = a.findViewById(R.id.srl);
        long t = android.os.SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f, y = srl.getHeight() * 0.8f;
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 150, 0));
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, y - 300, 0));
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    // how to earn: the server's notices, with their pictures where they have one.
    @Test
    public void noticesFromTheServer() {
        signIn("my-notice", 0);
        myTab();
        Activity notices = tap(R.id.tv_home_rhzq);
        ListView list = notices.findViewById(R.id.lv_notice);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list), plain = list.getAdapter().getView(1, null, list);
        assertEquals("如何赚钱：分享文章给好友", ((TextView) row.findViewById(R.id.notice_title)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700000000000L)),
                ((TextView) row.findViewById(R.id.notice_time)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notice_iv).getVisibility());
        assertEquals("邀请好友收徒赚更多", ((TextView) plain.findViewById(R.id.notice_title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.notice_iv).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.no_data).getVisibility());
    }

    // the ranking of all users by income, medals for the first three, the user's own income above it.
    @Test
    public void rankingByIncome() {
        String[] names = {"my-rank-1", "my-rank-2", "my-rank", "my-rank-4"};
        for (int i = 0; i < names.length; i++) {
            State.User u = signIn(names[i], 0);
            synchronized (server.state) {
                State.Rec r = new State.Rec();
                r.money = 900000 - i * 100000;
                u.income.add(r);
            }
        }
        signIn("my-rank", 0);
        myTab();
        Activity ranking = tap(R.id.ranking);
        assertEquals("我的收益：¥700000.30", text(ranking, R.id.tv_my_profit));
        RecyclerView list = ranking.findViewById(R.id.recycler);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(Math.min(20, read(() -> server.state.users.size())), list.getAdapter().getItemCount());
        int[] medals = {R.mipmap.icon_medal_gold, R.mipmap.icon_medal_silver, R.mipmap.icon_medal_bronze};
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
            assertEquals("¥" + (900000 - i * 100000) + ".30", ((TextView) row.findViewById(R.id.tv_profit)).getText().toString());
            if (i < 3) {
                assertEquals(medals[i], drawable(row.findViewById(R.id.iv_ranking)));
                assertEquals(View.GONE, row.findViewById(R.id.tv_ranking).getVisibility());
            } else {
                assertEquals("4", ((TextView) row.findViewById(R.id.tv_ranking)).getText().toString());
                assertEquals(View.GONE, row.findViewById(R.id.iv_ranking).getVisibility());
            }
        }
    }

    // the nickname is changed on the server (an empty one is refused) and the tab shows it.
    @Test
    public void editNickname() {
        State.User a = signIn("my-name", 0);
        myTab();
        Activity info = tap(R.id.ll_myinfo_editinfo);
        assertEquals("my-name", text(info, R.id.tv_nickname));
        info.findViewById(R.id.ll_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("my-name", text(dialog, R.id.edit_nickname));
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("  ");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("小明 2");
        dialog.findViewById(R.id.tv_save).performClick();
        waitForToast("修改成功");
        assertFalse(dialog.isShowing());
        assertEquals("小明 2", read(() -> a.nickname));
        assertEquals("小明 2", text(info, R.id.tv_nickname));
        info.finish();
        backToMyTab();
        assertEquals("小明 2", text(R.id.nickname_tv));
    }

    // a new avatar from the gallery and then from the camera is uploaded and shown; a cancelled pick sends none.
    @Test
    public void changeAvatar() {
        State.User a = signIn("my-head-img", 0);
        myTab();
        Activity info = tap(R.id.ll_myinfo_editinfo);
        info.findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        byte[] image = "gallery picture".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("上传成功");
        String first = read(() -> a.avatar);
        assertEquals(new String(image, StandardCharsets.UTF_8), new String(server.uploads.get(first), StandardCharsets.UTF_8));
        assertEquals(first, UserBean.headimg);
        assertEquals(first, SharedPreferencesUtils.getParam(info, "headimg", ""));

        info.findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowToast.reset();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForToast("上传成功");
        String second = read(() -> a.avatar);
        assertFalse(second.equals(first));
        assertEquals(second, UserBean.headimg);
        assertTrue(server.uploads.get(second).length > 0);
    }

    // a code is sent to a valid number only; a wrong code is refused; the right one binds the phone.
    @Test
    public void bindPhoneWithCode() {
        State.User a = signIn("my-bind", 0);
        myTab();
        Activity bind = tap(R.id.binding);
        assertTrue(bind instanceof BindingPhoneActivity);
        type(bind, R.id.et_phone, "1391234567");
        bind.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = "139" + (10000000 + a.uid);
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.tv_send_code).performClick();
        waitForToast("验证码已发送");
        assertFalse(bind.findViewById(R.id.tv_send_code).isEnabled());
        String code = read(() -> server.state.phoneCodes.get(phone));
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_bind).performClick();
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
        assertEquals("", read(() -> a.mobile));
        type(bind, R.id.et_code, code);
        bind.findViewById(R.id.tv_bind).performClick();
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(phone, read(() -> a.mobile));
        backToMyTab();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(R.id.tv_binding));
    }

    // About shows the service WeChat id from the server and copies it, or the site.
    @Test
    public void aboutCopiesServiceIdOrSite() {
        signIn("my-about", 0);
        myTab();
        Activity about = tap(R.id.service);
        String kefu = read(() -> String.valueOf(((java.util.Map<?, ?>) server.state.data.get("settings")).get("kefu")));
        assertEquals("客服微信：" + kefu, text(about, R.id.tv_kf));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        click(about.findViewById(R.id.tv_kf));
        assertEquals(kefu, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(about.findViewById(R.id.gw));
        assertEquals("http://official-site.example", clip.getText().toString());
        click(about.findViewById(R.id.top_back));
        assertTrue(about.isFinishing());
        assertEquals(about.getClass(), tap(R.id.cooperation).getClass());
    }

    // the agreement screen, opened under the sign-in button, shows the terms and closes.
    @Test
    public void agreementShowsTermsAndCloses() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), AgreementActivity.class), 0);
        Activity login = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_agreement));
        Activity agreement = next(login);
        assertTrue(agreement instanceof AgreementActivity);
        List<String> shown = visibleText(agreement);
        assertTrue(shown.contains("用户协议"));
        assertTrue(shown.stream().anyMatch(s -> s.startsWith("欢迎使用本应用")));
        click(agreement.findViewById(R.id.backarea));
        assertTrue(agreement.isFinishing());
    }
}
