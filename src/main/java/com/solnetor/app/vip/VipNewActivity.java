/*
 * Loads the VIP price when opened and, on a pay tap, asks the server for a signed prepay order and
 * hands it to WeChat. The order number goes into UserBean.ordersn. The EventBus handler reads it
 * to ask the server whether the order was paid, and finishes the screen on success. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.solnetor.app.vip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通VIP: shows the VIP price from Path.VIPMONEY and pays it with WeChat through Path.VIPWX. The
 * result comes back from WXPayEntryActivity over EventBus and is checked with the server, as in
 * PayVIPActivity, whose layout this screen shares.
 */
public class VipNewActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView money;
    /**
     * Empty until the price answer parses, so a pay tap before then sends an empty amount to
     * Path.VIPWX.
     */
    private String vipmoney = "";
    /**
     * Made on each pay tap and used by WXPay's callback to send the request.
     */
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        money = findViewById(R.id.money);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.backarea).setOnClickListener(this);
        getVIPMoney();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.btn_pay:
                mWXApi = WXAPIFactory.createWXAPI(this, null);
                mWXApi.registerApp("YOUR_WX_APP_ID");
                // 要求已安装微信且其 SDK 版本不低于 0x22000001, as in PayVIPActivity
                if (!(mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345)) {
                    Toast.makeText(this, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                } else {
                    WXPay();
                }
                break;
        }
    }

    private void getVIPMoney() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.VIPMONEY(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    // The failure bodies "1" and "2" are no JSON object, so they land in the catch
                    // and the price text stays as laid out. Example:
                    // {"data":{"title":"VIP","vipprice":"99"}} shows "VIP", a line break and
                    // "¥99".
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    vipmoney = data.optString("vipprice");
                    money.setText(data.optString("title") + "\n¥" + vipmoney);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void WXPay() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.VIPWX(UserBean.uid, vipmoney), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Stored before the response check, as "" when absent, so the later status
                    // query asks about whatever this answer gave.
                    UserBean.ordersn = jsonObject.optString("ordersn");
                    JSONObject response = jsonObject.optJSONObject("response");
                    // Without a response object no payment starts; the server's info text is shown
                    // instead.
                    if (response == null) {
                        Toast.makeText(VipNewActivity.this, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WX_APP_ID";
                    req.partnerId = "YOUR_WX_PARTNER_ID";
                    req.prepayId = response.optString("prepayid");
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = response.optString("noncestr");
                    req.timeStamp = response.optString("timestamp");
                    req.sign = response.optString("sign");
                    // Hands the order to WeChat; the outcome returns later through EventBus, not
                    // here.
                    mWXApi.sendReq(req);
                } catch (JSONException e) {
                    Toast.makeText(VipNewActivity.this, "支付请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs for any String posted on the default bus while this screen lives; the event text itself
     * is not read, only the server's order status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.orderStatus(UserBean.ordersn), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    // Cleared before parsing whatever the answer, so a second event before the
                    // next pay tap asks with an empty order number.
                    UserBean.ordersn = "";
                    // Only status 1 counts as paid; a missing status reads as 0 and a missing data
                    // object throws, both ending in 支付异常.
                    if (new JSONObject(json).getJSONObject("data").optInt("status") == 1) {
                        Toast.makeText(VipNewActivity.this, "开通成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(VipNewActivity.this, "支付异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(VipNewActivity.this, "支付异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }
}
