// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), billing: there is no Alipay here, so pay() answers
// not paid (resultStatus 6001) in the "resultStatus={..};memo={..};result={..}" form. Only a test may set paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean testPaid;

    /** Test hook: make later payments answer paid (9000). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once and ignores showPayLoading, where Alipay's pay blocks until its payment page
     * closes.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (testPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={Alipay is not available};result={}";
    }
}
