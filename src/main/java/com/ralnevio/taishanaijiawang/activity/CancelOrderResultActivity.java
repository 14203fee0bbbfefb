/*
 * Shows a four-step explanation of how cancelling or refunding an order works. Submitting only
 * proceeds once the agreement checkbox is ticked; confirming the dialog then sends a cancel
 * request using the user and order ids of the CancelEntity passed in the launch bundle. Network
 * replies arrive in dispatchNetResponse, which toasts the server message. For method "500" it also
 * returns RESULT_OK with the order id to the caller and closes. Views are bound in setRootView,
 * and initWidget needs that binding to have run; onDestroy releases it.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.CancelEntity;
import com.ralnevio.taishanaijiawang.data.helper.OrderRequestHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderResultActivity extends BaseActivity {

    @BindView(R.id.cancel_submit_tv)
    TextView cancelSubmitTv;
    @BindView(R.id.cancel_result_cb)
    CheckBox cancelResultCb;
    @BindView(R.id.one_title_tv)
    TextView oneTitleTv;
    @BindView(R.id.two_title_tv)
    TextView twoTitleTv;
    @BindView(R.id.three_title_tv)
    TextView threeTitleTv;
    @BindView(R.id.four_title_tv)
    TextView fourTitleTv;
    /**
     * Key the caller reads from the result intent to learn which order was cancelled.
     */
    public static final String DATA_ORDERID = "orderid";

    /**
     * Filled in initData from the "cancelKey" launch extra; onConfirm checks it for null before
     * sending anything.
     */
    CancelEntity mCacnelEntity;

    /**
     * Stores the entity under "cancelKey", the same key initData reads, so the two strings must
     * stay equal.
     */
    public static void launchActivityForResult(Activity activity, CancelEntity cacnelEntity, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putSerializable("cancelKey", cacnelEntity);
        IntentUtils.startActivityForResult(activity, CancelOrderResultActivity.class, bundle, requestCode);
    }

    /**
     * Runs from the submit view's click listener that ButterKnife attaches in the binding.
     */
    @OnClick(R.id.cancel_submit_tv)
    public void cancelOrder() {
        if (cancelResultCb.isChecked()) {
            // The dialog width is four fifths of the screen, multiplied before dividing so integer
            // division keeps precision, e.g. 1080 * 4 / 5 = 864; confirming runs
            // CancelConfirmCallback.onConfirm.
            ODialog.showTwoChoiceDialog(this,
                    BaseApplication.screenWidth * 4 / 5,
                    true,
                    true,
                    "提示",
                    "您是否与商家联系,并确定取消/退款该订单!",
                    "确定",
                    "取消",
                    -1,
                    -1,
                    new CancelConfirmCallback(this),
                    null);
        } else {
            // With the box unticked, nothing is sent and the user is only reminded to read and
            // agree.
            ViewInject.toast("您是否已阅读并同意以上内容");
        }
    }

    /**
     * Kept so onDestroy can release the view references taken in setRootView.
     */
    Unbinder unbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cancel_order_result);
        // Binding must follow setContentView because the views are looked up in the layout it
        // inflates.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        mCacnelEntity = (CancelEntity) bundle.getSerializable("cancelKey");
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createTitleBarForGroup(this, "取消订单");
        // Each step line joins a prefix, its text and the ff9d3b color into a string that
        // Html.fromHtml parses as markup.
        oneTitleTv.setText(Html.fromHtml(Util.concatWithPrefixColor(
                "第一步 : ",
                "如若确定取消/退款请提前咨询商家。",
                getResources().getColor(R.color.ff9d3b))));
        twoTitleTv.setText(Html.fromHtml(Util.concatWithPrefixColor(
                "第二步 : ",
                "商家确认可以取消/退款后即可申请。",
                getResources().getColor(R.color.ff9d3b))));
        threeTitleTv.setText(Html.fromHtml(Util.concatWithPrefixColor(
                "第三步 : ",
                "商家在收到申请会做相应处理,如若申请通过订单取消货款将退回您的余额,如若申请失败该订单回到之前状态。",
                getResources().getColor(R.color.ff9d3b))));
        fourTitleTv.setText(Html.fromHtml(Util.concatWithPrefixColor(
                "第四步 : ",
                "如果申请被商家拒绝,一定要取消/退款订单可以与平台进行联系。",
                getResources().getColor(R.color.ff9d3b))));
    }

    @Override
    protected void dispatchNetResponse(String method, int code, String ret, Object data) {
        // Dismisses the progress dialog opened in onConfirm, whatever the code or method.
        cancelProgressDialog();
        switch (code){
            // Only code 4613 is acted on; any other code only closes the progress dialog.
            case 4613:
                // Here "msg" holds JSON text that is parsed a second time, e.g.
                // {"msg":"{\"order_desc\":\"done\"}"} toasts "done".
                if ("500".equals(method)) {
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        String data2 = jsonObject.getString("msg");
                        JSONObject jsons = new JSONObject(data2);
                        String msg = jsons.getString("order_desc");
                        ViewInject.toast(msg);
                    } catch (JSONException e) {
                        // A parse failure is only logged, so the result is still set and the
                        // screen still closes.
                        e.printStackTrace();
                    }
                    Intent intent_cancel = new Intent();
                    Bundle newBundle = new Bundle();
                    newBundle.putString(DATA_ORDERID, mCacnelEntity.getOrderId());
                    intent_cancel.putExtras(newBundle);
                    setResult(RESULT_OK, intent_cancel);
                    finish();
                } else {
                    // For other methods "msg" is plain text; the toast shows but the screen stays
                    // open.
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        String msg = jsonObject.getString("msg");
                        ViewInject.toast(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound fields and throws if the bindings were already cleared.
        unbinder.unbind();
    }

    /**
     * Passed to the confirm dialog as its callback, holding the activity whose entity and progress
     * dialog it uses.
     */
    static class CancelConfirmCallback implements DialogCallBack {
        final CancelOrderResultActivity activity;

        CancelConfirmCallback(CancelOrderResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Without an entity no request is sent and no progress dialog appears.
            if (activity.mCacnelEntity != null) {
                activity.showProgressDialog();
                OrderRequestHelper.cancelOrder(
                        activity,
                        activity.mCacnelEntity.getUserId(), activity.mCacnelEntity.getOrderId());
            }
        }
    }
}
