/*
 * Exercises the withdrawal screen, the withdrawal records and the two income lists reached from
 * the My tab. Each test signs in its own user, seeds that user's balance, cash or income records
 * under the server.state lock, and drives the screens with the inherited myTab, tap, pull, rows
 * and waitFor. It then checks both the screen and what the server recorded. The private helpers
 * read the amount grid, pick a cell, read the newest dialog of a type and build State.Rec records.
 */
package com.solnetor.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import com.solnetor.app.R;
import com.solnetor.app.home.dialog.CopyWxDialog;
import com.solnetor.app.home.dialog.TiTimeDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/** Withdrawals and income records, from the My tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends MyTabBase {

    /**
     * Reads tv_money from each child the GridView currently has attached, in child order, so only
     * the laid-out cells are listed.
     */
    private static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) out.add(text(grid.getChildAt(i), R.id.tv_money));
        return out;
    }

    /**
     * Clicks the iv_type image inside the cell rather than the cell itself; cells count from 0, so
     * cell 3 of the first grid is 100元.
     */
    private static void choose(GridView grid, int cell) {
        grid.getChildAt(cell).findViewById(R.id.iv_type).performClick();
    }

    private static String dialogText(Class<? extends Dialog> type) {
        // Waits until some shown dialog has the type, so the get() below always finds one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(type::isInstance));
        // reduce keeps the later element each time, so this is the last dialog of the type shown,
        // not an earlier one still in the list.
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(type::isInstance).reduce((a, b) -> b).get();
        return text(d.getWindow().getDecorView(), R.id.tv_text);
    }

    private static State.Rec rec(double money, long addtime, int dstatus, String con) {
        State.Rec r = new State.Rec();
        r.money = money;
        r.addtime = addtime;
        r.dstatus = dstatus;
        r.con = con;
        // Only dstatus 2 carries a reason; the records test expects a reason line just on those
        // rows.
        r.scon = dstatus == 2 ? "账号有误" : "";
        return r;
    }

    // the amount grid, the balance check, an Alipay withdrawal, its dialog and the lower balance
    @Test
    public void withdrawsChosenAmountByAlipayAndRefusesMoreThanTheBalance() {
        // The 0 passed to signIn means there is no inviting user; elsewhere an inviter's uid goes
        // in that place.
        State.User u = signIn("money-withdraw", 0);
        synchronized (server.state) {
            u.balance = 60.5;
        }
        Activity tx = tap(myTab(), R.id.dangqianyuerarea);
        waitFor(() -> "60.50".equals(text(tx, R.id.tv_money)));
        finishStartedWork(); // the screen shows the cached balance first: its own answer may still come
        GridView grid = tx.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("1元", "10元", "50元", "100元", "200元", "300元"), cells(grid));
        // 100元 exceeds 60.50, and the toast is read at once because this refusal comes without a
        // server round trip.
        choose(grid, 3);
        tx.findViewById(R.id.iv_commit).performClick();
        assertEquals("提现金额不得大于当前余额", ShadowToast.getTextOfLatestToast());

        // 50元 fits, and 60.50 − 50 leaves the 10.50 checked on screen and in the server below.
        choose(grid, 2);
        tx.findViewById(R.id.alipay).performClick();
        assertEquals("请输入支付宝账号", ((EditText) tx.findViewById(R.id.et_zfb)).getHint().toString());
        ((EditText) tx.findViewById(R.id.et_zfb)).setText("pay@example.com");
        tx.findViewById(R.id.iv_commit).performClick();
        assertEquals("提现申请成功，预计24小时内到账\n客服微信复制成功，打开微信添加", dialogText(CopyWxDialog.class));
        // The on-screen service id must equal the clipboard text after its prefix, which shows the
        // dialog copied that id.
        assertEquals(text(tx, R.id.tv_kf), "客服微信：" + ((ClipboardManager) tx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        waitFor(() -> "10.50".equals(text(tx, R.id.tv_money)));
        synchronized (server.state) {
            assertEquals(1, u.cash.size());
            assertEquals(50, u.cash.get(0).money, 0);
            // The server stores the account prefixed with the chosen payment method.
            assertEquals("支付宝：pay@example.com", u.cash.get(0).address);
            assertEquals(10.5, u.balance, 0);
        }
    }

    // withdrawal rules: the server refuses a WeChat withdrawal without an account; after a first withdrawal the grid
    // offers the regular amounts
    @Test
    public void serverRefusalShowsItsReasonAndRegularAmountsFollowTheFirstWithdrawal() {
        State.User u = signIn("money-refused", 0);
        synchronized (server.state) {
            u.balance = 30;
        }
        myTab();
        // A second entry, on the main screen, opens the same withdrawal screen.
        Activity tx = tap(main, R.id.tv_home_ljtx);
        waitFor(() -> "30.00".equals(text(tx, R.id.tv_money)));
        finishStartedWork();
        tx.findViewById(R.id.iv_commit).performClick(); // 1元 to WeChat, account left empty
        assertEquals("请输入提现账号", dialogText(TiTimeDialog.class));
        ((EditText) tx.findViewById(R.id.et_zfb)).setText("wx_money");
        // With an account filled in, the default 1元 withdrawal succeeds: 30 − 1 = 29.00.
        tx.findViewById(R.id.iv_commit).performClick();
        waitFor(() -> "29.00".equals(text(tx, R.id.tv_money)));
        synchronized (server.state) {
            assertEquals("微信：wx_money", u.cash.get(0).address);
        }
        // The user now has a cash record, so a freshly opened screen drops 1元 from the grid and
        // adds 500元.
        GridView grid = tap(main, R.id.dangqianyuerarea).findViewById(R.id.gridView);
        assertEquals(Arrays.asList("10元", "50元", "100元", "200元", "300元", "500元"), cells(grid));
    }

    // the withdrawal records with their states, page by page
    @Test
    public void withdrawalRecordsShowStatesAndPages() {
        State.User u = signIn("money-records", 0);
        long now = System.currentTimeMillis() / 1000;
        synchronized (server.state) {
            // Twelve records: money 12 down to 1, each one minute older, dstatus cycling 0, 1, 2.
            // So the first page of ten opens with 12.00, states repeat every three rows, and the
            // second page holds the last two.
            for (int i = 0; i < 12; i++) u.cash.add(rec(12 - i, now - i * 60, i % 3, "提现"));
        }
        Activity tx = tap(myTab(), R.id.dangqianyuerarea);
        Activity records = tap(tx, R.id.tv_ti_record);
        RecyclerView list = records.findViewById(R.id.recycler);
        assertEquals("提现金额: 12.00元", rows(list, 10, R.id.tv_content).get(0));
        assertEquals(Arrays.asList("打款中", "已完成", "提现失败", "打款中"), rows(list, 10, R.id.tv_state).subList(0, 4));
        assertEquals(Arrays.asList("", "", "原因:账号有误"), rows(list, 10, R.id.tv_reason).subList(0, 3));
        pull(records.findViewById(R.id.srl), -300);
        assertEquals("提现金额: 1.00元", rows(list, 12, R.id.tv_content).get(11));
        // With all twelve loaded, another pull up gets nothing more and shows the end toast.
        pull(records.findViewById(R.id.srl), -300);
        waitFor(() -> "不能再有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    // today's income: only today's records; past the last page a toast; a pull down shows new income
    @Test
    public void todaysIncomeListsOnlyTodayAndRefreshes() {
        State.User u = signIn("money-today", 0);
        long now = System.currentTimeMillis() / 1000;
        synchronized (server.state) {
            // Inserted at index 0, so the list ends up 乙, 甲, then older entries. The record three
            // days back must not appear. The third row is the 0.30 record the sign-in itself
            // creates.
            u.income.add(0, rec(0.8, now - 3 * 86400, 0, "阅读奖励：旧"));
            u.income.add(0, rec(0.25, now, 0, "分享奖励：甲"));
            u.income.add(0, rec(0.5, now, 0, "分享奖励：乙"));
        }
        Activity today = tap(myTab(), R.id.ll_today);
        RecyclerView list = today.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("分享奖励：乙", "分享奖励：甲", "新手任务：首次登录APP"), rows(list, 3, R.id.tv_content));
        assertEquals(Arrays.asList("+0.50元", "+0.25元", "+0.30元"), rows(list, 3, R.id.tv_money));
        View srl = today.findViewById(R.id.srl);
        pull(srl, -300);
        waitFor(() -> "没有更多任务记录了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // Added at the front after the first load, so only the pull down on the next line can
            // bring it in, as the fourth row and first.
            u.income.add(0, rec(1, now, 0, "签到奖励"));
        }
        pull(srl, 300);
        assertEquals("签到奖励", rows(list, 4, R.id.tv_content).get(0));
    }

    /** A new user with twelve income records, one a day back from now, opens the total income screen. */
    private Activity totalIncome(String unionid, long now) {
        State.User u = signIn(unionid, 0);
        synchronized (server.state) {
            // Record i is worth i and dated i days back; with the sign-in's record first, row 9 is
            // 收入9 and rows 10 to 12 come on the second page.
            for (int i = 1; i <= 12; i++) u.income.add(rec(i, now - i * 86400, 0, "收入" + i));
        }
        return tap(myTab(), R.id.ll_task_record);
    }

    // total income: every record, ten a page; past the last page a toast
    @Test
    public void totalIncomeListsAllRecordsPageByPage() {
        long now = System.currentTimeMillis() / 1000;
        Activity total = totalIncome("money-total", now);
        RecyclerView list = total.findViewById(R.id.recycler);
        assertEquals("收入9", rows(list, 10, R.id.tv_content).get(9));
        // stampToDate takes seconds as a string, the same unit the records use.
        assertEquals(com.solnetor.app.utils.Util.stampToDate(String.valueOf(now - 86400)), rows(list, 10, R.id.tv_time).get(1));
        pull(total.findViewById(R.id.srl), -300);
        assertEquals(Arrays.asList("+10.00元", "+11.00元", "+12.00元"), rows(list, 13, R.id.tv_money).subList(10, 13));
        pull(total.findViewById(R.id.srl), -300);
        waitFor(() -> "没有更多任务记录了".equals(ShadowToast.getTextOfLatestToast()));
    }

    // a page that fails to load (no server) comes with the next pull up
    @Test
    public void totalIncomePageThatFailedComesNextTime() {
        Activity total = totalIncome("money-total-failed", System.currentTimeMillis() / 1000);
        RecyclerView list = total.findViewById(R.id.recycler);
        rows(list, 10, R.id.tv_content);
        // Nothing listens on port 1, so the next page request fails with the network toast. The
        // finally block puts the real address back so later steps and tests reach the server.
        com.solnetor.app.url.Path.BASE_URL = "http://127.0.0.1:1";
        try {
            pull(total.findViewById(R.id.srl), -300);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            com.solnetor.app.url.Path.BASE_URL = server.baseUrl();
        }
        // The retry must fetch the same page that failed, reaching 13 rows with 收入12 last. That
        // only works if the failed load left the page position where it was.
        pull(total.findViewById(R.id.srl), -300);
        assertEquals("收入12", rows(list, 13, R.id.tv_content).get(12));
    }

    // the withdrawal ticker on the withdrawal screen shows the latest withdrawals, one after another
    @Test
    public void tickerShowsLatestWithdrawalsInTurn() {
        State.User a = signIn("money-ticker-a", 0), b = signIn("money-ticker-b", 0);
        // Dated 100000 seconds ahead, so these two are newer than any record other tests add, and
        // a comes before b, one minute older.
        long later = System.currentTimeMillis() / 1000 + 100000;
        synchronized (server.state) {
            a.cash.add(rec(50, later, 0, "提现"));
            b.cash.add(rec(10, later - 60, 1, "提现"));
        }
        Activity tx = tap(myTab(), R.id.dangqianyuerarea);
        View ticker = tx.findViewById(R.id.jdadver);
        waitFor(() -> "money-ticker-a".equals(text(ticker, R.id.tv_tx_name)));
        assertEquals("50.00", text(ticker, R.id.tv_tx_num));
        // The ticker's time uses the JVM's default zone, as this formatter does.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(later * 1000)),
                text(ticker, R.id.tv_tx_time));
        // Advancing the main looper's clock by three seconds lets the ticker move on to the next
        // withdrawal.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("money-ticker-b", text(ticker, R.id.tv_tx_name));
        assertEquals("10.00", text(ticker, R.id.tv_tx_num));
    }
}
