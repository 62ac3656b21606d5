/*
 * Shows the price passed in the intent and pays for a goods order through the WeChat open SDK. On
 * pay, it creates and registers the API object and checks that the app is installed and recent
 * enough. It then asks the server for a prepay order built from the user id and the gid, price,
 * name, phone and address extras, stores the returned order number in UserBean.ordersn, and sends
 * the signed PayReq to the app. While the activity is registered on EventBus, any String event
 * triggers a status query for the stored order.
 */
package com.solnetor.app.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayVIPActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.money)
    TextView money;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on each pay tap in onClick. Both check and WXPay need it to be set first.
     */
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        // Paired with unregister in onDestroy. While registered, every posted String event reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        findViewById(R.id.ll_wx).setOnClickListener(this);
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
                // Must run before check and WXPay, which both use mWXApi.
                mWXApi = WXAPIFactory.createWXAPI(this, null);
                mWXApi.registerApp("YOUR_WX_APP_ID");
                if (!this.check()) {
                    Toast.makeText(this, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                } else {
                    WXPay();
                }
                break;
        }
    }

    /**
     * The request carries the current user id plus the intent extras. A missing gid or price goes
     * in as 0 or 0.0, and a missing string extra goes in as null.
     */
    private void WXPay() {
        OkHttpDownloadJsonUtil.downloadJson(this,
                Path.WXPay(UserBean.uid, getIntent().getIntExtra("gid",0),getIntent().getDoubleExtra("price",0.0),getIntent().getStringExtra("name"),getIntent().getStringExtra("phone"),getIntent().getStringExtra("address")),
                new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String json) {

                        try {
                            Log.d("______",Path.WXPay(UserBean.uid, getIntent().getIntExtra("gid",0),getIntent().getDoubleExtra("price",0.0),getIntent().getStringExtra("name"),getIntent().getStringExtra("phone"),getIntent().getStringExtra("address")));
                            JSONObject jsonObject = new JSONObject(json);

                            // optString gives an empty string if ordersn is absent. The value is
                            // kept in shared UserBean state so the later status query can find it.
                            UserBean.ordersn = jsonObject.optString("ordersn");

                            // getJSONObject throws when "response" is missing, so no payment
                            // request is sent and the stack trace is only printed.
                            JSONObject response = jsonObject.getJSONObject("response");

                            PayReq req = new PayReq();

                            req.appId = "YOUR_WX_APP_ID";
                            req.partnerId = "YOUR_WX_PARTNER_ID";
                            // The prepay id, nonce, timestamp and signature all come from the
                            // server response. Only the package value is fixed here.
                            req.prepayId = response.optString("prepayid");
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = response.optString("noncestr");
                            req.timeStamp = response.optString("timestamp");
                            req.sign = response.optString("sign");
                            // sendReq hands the request to the installed app. The outcome is not
                            // known here and is followed up through the event that calls
                            // getWxOrderSuccess.
                            mWXApi.sendReq(req);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    private void getVIPMoney() {
          // The price double is appended as it is, so 12.5 shows as ¥12.5 and a missing extra
          // shows as ¥0.0.
          money.setText("商品支付\n¥"+getIntent().getDoubleExtra("price",0.0));
    }

    /**
     * Returns true only when the app is installed and reports an API level at or above the
     * threshold.
     */
    private boolean check(){
        // 要求已安装微信且其 SDK 版本不低于 0x22000001
        if(mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345){
            return true;
        }
        return false;
    }

    private void getWxOrderSuccess(){
        // Queries the server for the status of the order stored in UserBean.ordersn.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.orderStatus(UserBean.ordersn), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    // The order number is cleared before parsing, so it is dropped even when the
                    // JSON turns out to be malformed.
                    UserBean.ordersn="";
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Status 1 counts as paid and leads to a toast and a jump to MainActivity. Any
                    // other value, including a missing one (optInt gives 0), shows the error
                    // toast.
                    if (data.optInt("status")==1) {
                        Toast.makeText(PayVIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(PayVIPActivity.this,MainActivity.class));
                    }else{
                        Toast.makeText(PayVIPActivity.this, "支付异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread. The event text itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        getWxOrderSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Unregistering stops later String events from calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
