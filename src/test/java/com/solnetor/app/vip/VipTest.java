package com.solnetor.app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.vip.activity.MyShopActivity;
import com.solnetor.app.vip.activity.OpenVipGoodActivity;
import com.solnetor.app.vip.activity.PayVIPActivity;
import com.solnetor.app.vip.activity.ShopVipActivity;
import com.solnetor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

/** VIP and the shop, from the team tab and the My tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestBase {
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void cleanUp() {
        WXAPIFactory.testPaid = false;
        Path.BASE_URL = server.baseUrl();
        // paying screens left open would still take later tests' payment results from EventBus
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
    }

    private Activity main() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself (the upgrade screen)
        }
        return main;
    }

    private Activity tap(Activity on, int id) {
        on.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity a = next(on);
        opened.add(a);
        return a;
    }

    /** The My tab of a fresh main screen, once its figures are in. */
    private Activity myTab() {
        Activity main = main();
        main.findViewById(R.id.ll_main_tab_my).performClick();
        waitFor(() -> !text(main, R.id.tv_total_num).isEmpty());
        return main;
    }

    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static void toast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The order the app has just placed with the server (UserBean.ordersn), once placed. */
    private static State.Order placed() {
        waitFor(() -> UserBean.ordersn != null && !UserBean.ordersn.isEmpty());
        synchronized (server.state) {
            return server.state.orders.get(UserBean.ordersn);
        }
    }

    private static void paid(State.Order o, int orderStatus) {
        synchronized (server.state) {
            o.paid = true;
            o.orderStatus = orderStatus;
        }
    }

    /** A paid goods order of the user, placed earlier. */
    private static State.Order bought(State.User u, int gid, double money) {
        State.Order o = new State.Order();
        synchronized (server.state) {
            o.vid = 90000 + server.state.orders.size();
            o.ordersn = "order-" + o.vid;
            o.uid = u.uid;
            o.type = "goods";
            o.gid = gid;
            o.money = money;
            server.state.orders.put(o.ordersn, o);
        }
        paid(o, 0);
        return o;
    }

    // the team tab lists the server's goods with their sales, which count the paid orders.
    @Test
    public void teamTabListsGoods() {
        State.User u = signIn("vip-team", 0);
        bought(u, 2, 128);
        Activity main = main();
        main.findViewById(R.id.ll_main_tab_team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = main.findViewById(R.id.lv_shop);
        assertEquals(List.of("VIP年卡礼包", "蓝牙耳机", "保温杯"), rows(grid, 3, R.id.tv_title));
        assertEquals(List.of("销量：120", "销量：57", "销量：33"), rows(grid, 3, R.id.tv_sell));
        assertEquals("128.0", rows(grid, 3, R.id.tv_price).get(1));
    }

    // ShopVipActivity (nothing in the app opens it; started directly) shows the goods, and no
    // answer from the server ("1") leaves the list empty instead of crashing.
    @Test
    public void shopScreenListsGoodsAndSurvivesNoNetwork() {
        signIn("vip-shop", 0);
        UserBean.level = 1;
        Activity shop = Robolectric.buildActivity(ShopVipActivity.class).setup().get();
        assertEquals(List.of("VIP年卡礼包", "蓝牙耳机", "保温杯"), rows((AdapterView<?>) shop.findViewById(R.id.lv_shop), 3, R.id.tv_title));
        assertEquals(R.mipmap.vip_ok, shadowOf(((android.widget.ImageView) shop.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        UserBean.level = 0;
        Path.BASE_URL = "http://127.0.0.1:1";
        Activity none = Robolectric.buildActivity(ShopVipActivity.class).setup().get();
        Activity good = Robolectric.buildActivity(OpenVipGoodActivity.class, new Intent()
                .putExtra("shop", (java.io.Serializable) ((AdapterView<?>) shop.findViewById(R.id.lv_shop)).getAdapter().getItem(1))).setup().get();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(((AdapterView<?>) none.findViewById(R.id.lv_shop)).getAdapter());
        assertNull(((AdapterView<?>) good.findViewById(R.id.grid)).getAdapter());
        assertEquals("蓝牙耳机", text(good, R.id.tv_title));
    }

    // the My tab opens VIP at the server's price; without WeChat the app says so; WeChat answers
    // unpaid and the server's order stays unpaid: the app reports the failed payment.
    @Test
    public void openVipUnpaid() {
        State.User u = signIn("vip-open", 0);
        Activity vip = tap(myTab(), R.id.ll_vip_status);
        assertTrue(vip instanceof VipNewActivity);
        waitFor(() -> text(vip, R.id.money).equals("VIP会员（一年）\n¥98.00"));
        vip.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).getNextStartedActivity());

        installWeChat();
        Activity wx = tap(vip, R.id.btn_pay);
        assertTrue(wx instanceof WXPayEntryActivity);
        toast("支付异常");
        assertTrue(wx.isFinishing());
        assertFalse(vip.isFinishing());
        synchronized (server.state) {
            State.Order o = server.state.orders.values().stream().filter(x -> x.uid == u.uid).findFirst().get();
            assertEquals("vip", o.type);
            assertEquals(98.0, o.money, 0);
            assertEquals(0, server.state.level(u));
        }
    }

    // VIP paid (test hook): the server confirms the order and the screen closes with the app's success.
    @Test
    public void openVipPaid() {
        State.User u = signIn("vip-open-paid", 0);
        installWeChat();
        Activity vip = Robolectric.buildActivity(VipNewActivity.class).setup().get();
        opened.add(vip);
        waitFor(() -> text(vip, R.id.money).endsWith("¥98.00"));
        WXAPIFactory.testPaid = true;
        UserBean.ordersn = "";
        vip.findViewById(R.id.btn_pay).performClick();
        paid(placed(), 0);
        start(shadowOf(vip).getNextStartedActivity());
        toast("开通成功");
        assertTrue(vip.isFinishing());
        synchronized (server.state) {
            assertEquals(1, server.state.level(u));
        }
    }

    // a goods from the team tab, another one picked among the other goods, the address (a
    // missing field is refused), then the WeChat payment: unpaid, the app reports it, no order to ship.
    @Test
    public void buyGoodsUnpaid() {
        State.User u = signIn("vip-buy", 0);
        installWeChat();
        Activity main = main();
        main.findViewById(R.id.ll_main_tab_team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = main.findViewById(R.id.lv_shop);
        rows(grid, 3, R.id.tv_title);
        grid.performItemClick(null, 0, 0);
        Activity good = next(main);
        assertEquals("VIP年卡礼包", text(good, R.id.tv_title));
        assertEquals("¥98.0", text(good, R.id.tv_price));
        AdapterView<?> others = good.findViewById(R.id.grid);
        assertEquals(List.of("VIP年卡礼包", "蓝牙耳机", "保温杯"), rows(others, 3, R.id.tv_title));
        others.performItemClick(null, 2, 2);
        assertEquals("保温杯", text(good, R.id.tv_title));
        assertEquals("¥99.0", text(good, R.id.tv_price));

        Activity address = tap(good, R.id.tv_pay);
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_phone)).setText("13800000000");
        address.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(address).getNextStartedActivity());
        ((EditText) address.findViewById(R.id.et_address)).setText("北京市 朝阳区1号");
        Activity pay = tap(address, R.id.tv_submit);
        assertTrue(pay instanceof PayVIPActivity);
        assertEquals("商品支付\n¥99.0", text(pay, R.id.money));

        Activity wx = tap(pay, R.id.btn_pay);
        assertTrue(wx instanceof WXPayEntryActivity);
        toast("支付异常");
        synchronized (server.state) {
            State.Order o = server.state.orders.values().stream().filter(x -> x.uid == u.uid).findFirst().get();
            assertEquals(3, o.gid);
            assertEquals(99.0, o.money, 0);
            assertEquals("北京市 朝阳区1号", o.address);
            assertFalse(o.paid);
        }
        Activity orders = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((AdapterView<?>) orders.findViewById(R.id.lv_myshop)).getCount());
    }

    // goods paid (test hook) and received: the paid goods orders in My orders; a shipped one is confirmed in the
    // dialog (cancel first sends nothing), the server records it; the app's success back to the main screen.
    @Test
    public void buyGoodsPaidThenConfirmReceipt() {
        State.User u = signIn("vip-paid", 0);
        installWeChat();
        State.Order older = bought(u, 1, 98);
        Activity pay = Robolectric.buildActivity(PayVIPActivity.class, new Intent().putExtra("gid", 2).putExtra("price", 128.0)
                .putExtra("name", "李四").putExtra("phone", "13900000000").putExtra("address", "上海")).setup().get();
        opened.add(pay);
        WXAPIFactory.testPaid = true;
        UserBean.ordersn = "";
        pay.findViewById(R.id.btn_pay).performClick();
        State.Order bought = placed();
        paid(bought, 1);
        start(shadowOf(pay).getNextStartedActivity());
        toast("支付成功");
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        Activity orders = tap(myTab(), R.id.vip_order);
        AdapterView<?> list = orders.findViewById(R.id.lv_myshop);
        assertEquals(List.of("订单号: " + bought.ordersn, "订单号: " + older.ordersn), rows(list, 2, R.id.dingdan));
        assertEquals(List.of("确认收货", "待发货"), rows(list, 2, R.id.status));
        assertEquals("¥ 128.00", rows(list, 2, R.id.money).get(0));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.status).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_false).performClick();
        assertFalse(d.isShowing());
        row.findViewById(R.id.status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
        toast("收货成功");
        assertEquals("已收货", text(row, R.id.status));
        synchronized (server.state) {
            assertEquals(2, bought.orderStatus);
        }
        // the older order is not shipped yet: tapping it does nothing
        View second = list.getAdapter().getView(1, null, list);
        Dialog before = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.status).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    // a VIP: the receipt is confirmed with no dialog, and the row stays received when shown again
    @Test
    public void vipConfirmsReceiptAtOnceAndTheRowStaysReceived() {
        State.User u = signIn("vip-receipt", 0);
        State.Order o = bought(u, 2, 128);
        paid(o, 1); // shipped
        synchronized (server.state) {
            u.level = 1;
        }
        UserBean.level = 1;
        Activity orders = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        AdapterView<?> list = orders.findViewById(R.id.lv_myshop);
        assertEquals(List.of("确认收货"), rows(list, 1, R.id.status));
        list.getAdapter().getView(0, null, list).findViewById(R.id.status).performClick();
        toast("收货成功");
        UserBean.level = 0;
        assertEquals("已收货", text(list.getAdapter().getView(0, null, list), R.id.status)); // scrolled back
        synchronized (server.state) {
            assertEquals(2, o.orderStatus);
        }
    }
}
