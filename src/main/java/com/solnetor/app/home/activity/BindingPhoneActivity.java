/*
 * 绑定手机: sends a verification code to the phone (Path.SENDPHONECODE), then binds the phone to
 * the user with that code (Path.Bind). A bound phone is kept in UserBean and the preferences.
 */
package com.solnetor.app.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The send-code and bind steps are separate requests. bind only checks that the phone has 11
 * characters and the code is not empty. It does not check that a code was sent from this screen.
 */
public class BindingPhoneActivity extends Activity {

    /**
     * sendPhoneCode type for binding a phone.
     */
    private static final int TYPE_BIND = 1;

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.top_title)).setText("绑定手机");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        // One listener serves all three views and dispatches on the tapped view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.top_back:
                        finish();
                        break;
                    case R.id.tv_send_code:
                        sendCode();
                        break;
                    case R.id.tv_bind:
                        bind();
                        break;
                }
            }
        };
        findViewById(R.id.top_back).setOnClickListener(listener);
        tvSendCode.setOnClickListener(listener);
        findViewById(R.id.tv_bind).setOnClickListener(listener);
    }

    private void sendCode() {
        final String phone = etPhone.getText().toString().trim();
        // Only the length is checked after trimming, so any 11 characters pass, including letters.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the phone, TYPE_BIND and the MD5 of the phone as its signature.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.SENDPHONECODE(phone, TYPE_BIND, md5(phone)), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                JSONObject json = parse(BindingPhoneActivity.this, s);
                // The countdown starts only on status 1. On any other answer the button stays
                // enabled so the user can try again, and parse has already shown the server's
                // info.
                if (json != null && json.optInt("status") == 1) {
                    countDown();
                }
            }
        });
    }

    private void bind() {
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (phone.length() != 11 || code.isEmpty()) {
            Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Binds to the user id held in UserBean.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.Bind(UserBean.uid, phone, code), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                JSONObject json = parse(BindingPhoneActivity.this, s);
                if (json != null && json.optInt("status") == 1) {
                    // Updates both UserBean and the preferences, so that other screens and later
                    // reads of the "mobile" preference see the new phone.
                    UserBean.mobile = phone;
                    SharedPreferencesUtils.setParam(BindingPhoneActivity.this, "mobile", phone);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the server's info, or 网络异常 for the failure markers "1" and "2"; null unless the
     * answer is JSON. MyInfoActivity reads its answers the same way.
     */
    static JSONObject parse(Context context, String s) {
        // These two strings are the failure markers used in this code: MyInfoActivity sends "1" on
        // a transport failure and "2" on a non-success HTTP answer.
        if ("1".equals(s) || "2".equals(s)) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            // The info toast is shown whatever the status, so callers only decide what to do next
            // from "status". A missing info key shows an empty toast.
            Toast.makeText(context, json.optString("info"), Toast.LENGTH_SHORT).show();
            return json;
        } catch (JSONException e) {
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * The code can be asked for again after 60 s.
     */
    private void countDown() {
        // The button is disabled before the timer starts, so a second tap cannot send another code
        // during the 60 s.
        tvSendCode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42 999 ms left shows "42s".
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the timer ends, the button is enabled again and gets back its original
                // label.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * The request signature: the lowercase hex MD5 of the phone number.
     */
    private static String md5(String s) {
        StringBuilder sb = new StringBuilder();
        try {
            // When a byte is negative, %02x adds 256, so -1 prints as "ff" and 10 prints as "0a".
            // Each digest byte therefore becomes exactly two characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // On an exception the method returns whatever was appended before the failure,
            // possibly an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        ImmersionBar.with(this).destroy();
    }
}
