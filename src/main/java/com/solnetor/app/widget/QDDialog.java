/*
 * Signs the user in for the day. The constructor makes the dialog's confirm button dismiss it.
 * onCreate shows a waiting text, requests Path.QD for UserBean.uid, and replaces that text with
 * the answer's info field.
 */
package com.solnetor.app.widget;

import android.app.Activity;
import android.os.Bundle;

import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.dialog.SignDialog;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily sign-in: signs the user in on the server (clickSign) and shows its answer in the sign-in
 * dialog; the button closes it.
 */
public class QDDialog extends SignDialog {

    public QDDialog(Activity context) {
        super(context);
        setListener(new SignListener() {
            @Override
            public void checktrue() {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMsg("签到中...");
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.QD(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // The bodies "1" and "2" are shown as a network error. So is any body that cannot
                // be parsed as a JSON object, in the catch below.
                if ("1".equals(json) || "2".equals(json)) {
                    showMsg("网络异常");
                    return;
                }
                try {
                    // optString gives an empty text when the answer has no info member.
                    showMsg(new JSONObject(json).optString("info"));
                } catch (JSONException e) {
                    showMsg("网络异常");
                }
            }
        });
    }
}
