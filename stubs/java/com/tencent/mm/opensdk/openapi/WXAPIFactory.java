// Stand-in for the WeChat OpenSDK's WXAPIFactory (a billing service): WeChat counts as installed when
// the device has the package com.tencent.mm. A PayReq starts <app package>.wxapi.WXPayEntryActivity
// with the order in the intent; handleIntent hands on a PayResp that is unpaid (errCode -2, cancelled).
// Only a test may set testPaid, which makes the answer paid (errCode 0).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Test hook: set by tests alone; main code never assigns it. */
    public static boolean testPaid;

    private static final String WECHAT = "com.tencent.mm";
    /** The API level this stand-in speaks, the first that can pay. */
    private static final int SUPPORTED_API = 0x22000001;
    private static final String TYPE = "wxstub.type";
    private static final String PREPAY_ID = "wxstub.prepayId";
    private static final String EXT_DATA = "wxstub.extData";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public int getWXAppSupportAPI() {
            return isWXAppInstalled() ? SUPPORTED_API : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(TYPE, req.getType())
                    .putExtra(PREPAY_ID, pay.prepayId)
                    .putExtra(EXT_DATA, pay.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = testPaid ? 0 : -2;
            resp.errStr = resp.errCode == 0 ? null : "cancelled";
            resp.prepayId = intent.getStringExtra(PREPAY_ID);
            resp.extData = intent.getStringExtra(EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
