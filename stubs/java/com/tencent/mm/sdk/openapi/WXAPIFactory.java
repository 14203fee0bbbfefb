// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat pay/login (billing, sign-in).
// No WeChat client here: isWXAppInstalled() answers false. Only a test may install a pretend client through
// setTestClient; a payment sent to it comes back to <package>.wxapi.WXPayEntryActivity as not paid (errCode -2)
// unless that test also asked for paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private static volatile boolean testInstalled;
    private static volatile boolean testPaid;

    /** Test hook: pretend a WeChat client is installed, and whether it pays. */
    public static void setTestClient(boolean installed, boolean paid) {
        testInstalled = installed;
        testPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return testInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return testInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!testInstalled || !(req instanceof PayReq)) {
                return false;
            }
            // No field but prepayId is read and the sign is never checked here, whereas a real
            // WeChat client refuses a badly signed payment.
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, testPaid ? 0 : -2);
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only pay answers reach the handler here, and onReq is never called; the WeChat SDK
            // also dispatches login, share and incoming requests.
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
