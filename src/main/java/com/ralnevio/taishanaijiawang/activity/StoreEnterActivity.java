/*
 * Collects a store-entry application (name, phone, address, introduction and a type picked in a
 * radio group) and sends it to the server. The title bar's right action runs commitRequestThread,
 * which checks the inputs and passes them to MineRemoteRequestHelper.shopRequestThread. The reply
 * comes back through dispatchNetResponse, matched on request code 4871. mTpye is the state shared
 * between the radio listener and the submit check.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：商家入驻
 */
public class StoreEnterActivity extends BaseActivity {

    @BindView(id = R.id.et_store_enter_name)
    private EditText nameEt;
    @BindView(id = R.id.et_store_enter_phone)
    private EditText phoneEt;
    @BindView(id = R.id.et_store_enter_address)
    private EditText addressEt;
    @BindView(id = R.id.et_store_enter_introduce)
    private EditText introduceEt;
    @BindView(id = R.id.rg_store_enter_type)
    private RadioGroup typeRadioGroup;
    @BindView(id = R.id.img_store_enter)
    private ImageView enterImg;
    /**
     * Store type sent with the request: -1 while nothing is chosen, 0 for type_shop, 1 for
     * type_feedback; submitting is refused while it is still -1.
     */
    int mTpye = -1;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_store_enter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    /***适配视图*/
    private void initView() {

        TitleBarUtils.createTextActionTitleBar(this, "商家入驻", "提交")
                .setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                    @Override
                    public void onRightClick(View view, Object... params) {
                        commitRequestThread();
                    }
                });

        // The banner fills the screen width at a 720:185 ratio, multiplying before dividing; a
        // width of 1080 gives 1080*185/720 = 277 pixels high, with 277.5 truncated.
        enterImg.getLayoutParams().width=BaseApplication.screenWidth;
        enterImg.getLayoutParams().height=BaseApplication.screenWidth*185/720;
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection rather than checkedId; any other id leaves
                // mTpye unchanged, and nothing shown sets it back to -1.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.type_shop: //商户
                        mTpye = 0;
                        break;
                    case R.id.type_feedback: //家政员
                        mTpye = 1;
                        break;
                }
            }
        });
    }

    /***提交申请请求事件*/
    final void commitRequestThread() {

        //1.基本判断
        String name = nameEt.getText().toString().trim();
        // Fields are trimmed first, so input of only spaces counts as empty; the first empty field
        // toasts its own prompt and stops, and later fields are not checked.
        if (StringUtils.isNullOrEmpty(name)) {
            ViewInject.toast("请输入您的真实姓名!");
            return;
        }

        String phone = phoneEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ViewInject.toast("请输入您的电话!");
            return;
        }

        String address = addressEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(address)) {
            ViewInject.toast("请输入您的详细地址!");
            return;
        }

        String introduce = introduceEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(introduce)) {
            ViewInject.toast("请输入您的入驻说明!");
            return;
        }

        if (mTpye == -1) {
            ViewInject.toast("请选择商家类型!");
            return;
        }

        // The progress dialog opens only after every check passes; dispatchNetResponse closes it.
        showProgressDialog("正在努力提交申请数据中...");

        //2.添加申请
        MineRemoteRequestHelper.shopRequestThread(this, address, name, phone, introduce, mTpye);
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode, String result, Object requestParams) {
        super.dispatchNetResponse(status, requestCode, result, requestParams);
        // Cancelled before the request code is examined, so the dialog closes for any reply that
        // reaches here.
        cancelProgressDialog();
        switch (requestCode) {
            /**商家申请请求*/
            case 4871:

                //3.判断操作结果
                if ("500".equals(status)) {
                    // A "500" status shows this dialog, and confirming it finishes the activity.
                    ODialog.showSingleButtonDialog(this
                            , "入驻提示"
                            , "确定"
                            , "入驻申请成功,请耐心等待平台电话联系!"
                            , new DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });

                } else {
                    try {
                        // Any other status expects a JSON body holding a msg string to show; if
                        // parsing fails or msg is absent, the JSONException is printed and no
                        // message appears.
                        JSONObject jsonObject = new JSONObject(result);
                        ViewInject.toast(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }
}
