/*
 * Shows a grid of customer-service contacts and an optional hotline number. initWidget builds the
 * empty list and adapter, reads the hotline from the home result, and then starts the remote list
 * request. The reply arrives in dispatchNetResponse, which fills the shared list and switches
 * between the empty and non-empty layouts. Tapping a grid item goes through KeFuChatClickListener,
 * which needs a login bean before it opens a person chat. Tapping the hotline opens a confirm
 * dialog whose callback closes it and asks for phone permission with the same number.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.KeFuAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.KeFuBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: KeFuActivity
 */
public class KeFuActivity extends BaseActivity{

    @BindView(id=R.id.activity_kefu_gv)
    private GridView keFuGv;

    @BindView(id = R.id.activity_kefu_nokefu_ll)
    private LinearLayout noKefuLayout;

    @BindView(id = R.id.activity_kefu_havekefu_ll)
    private LinearLayout haveKefuLayout;

    @BindView(id = R.id.item_kefu_phone_tv,click = true)
    private TextView phoneTv;

    /**
     * Backing list shared with mAdapter; rows are only ever appended, and the grid shows them
     * after notifyDataSetChanged.
     */
    private List<KeFuBean> keFuBeanList;

    private KeFuAdapter mAdapter;
    /**
     * Set once in initWidget; widgetClick and CallConfirmCallback both read its phone, so they
     * rely on initWidget having run first.
     */
    AppAboutEntity mAppAboutEntity;
    /**
     * 电话弹框
     */
    Dialog mCallDialog;
    @Override
    protected void dispatchNetResponse(String callbackTag, int callbackId,
                                       String statusCode, Object obj) {
        // Only callback id 4872 is handled; any other id leaves both layouts as they are.
        switch (callbackId) {
            case 4872:
                // A tag other than "500", a null result or an empty list all show the no-contact
                // layout; only a non-empty list shows the grid.
                if (callbackTag.equals("500")) {
                    // 客服列表
                    if (obj != null) {
                        List<KeFuBean> result = (List<KeFuBean>) obj;
                        if (result != null && result.size() > 0) {
                            setLayoutVisible(false);
                            // Rows are appended rather than replaced, so a second reply would add
                            // to the rows already shown.
                            keFuBeanList.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            setLayoutVisible(true);
                        }
                    } else {
                        setLayoutVisible(true);
                    }
                } else {
                    setLayoutVisible(true);
                }
                break;
        }
    }

    /**
     * needNo true shows the no-contact layout and hides the grid container, and false does the
     * reverse, so exactly one of the two is visible.
     */
    private void setLayoutVisible(boolean needNo) {
        if (needNo) {
            noKefuLayout.setVisibility(View.VISIBLE);
            haveKefuLayout.setVisibility(View.GONE);
        } else {
            noKefuLayout.setVisibility(View.GONE);
            haveKefuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createCustomerServiceTitleBar(this);

        keFuBeanList = new ArrayList<KeFuBean>();
        // The adapter gets one sixth of the screen width, for example 1080 / 6 = 180 pixels.
        mAdapter = new KeFuAdapter(keFuBeanList, BaseApplication.screenWidth / 6);
        keFuGv.setAdapter(mAdapter);
        mAdapter.setClickListener(new KeFuChatClickListener(this));
        mAppAboutEntity=mAppcation.getHomeResult().getAbout();
        // The hotline view is hidden when there is no about entity or no phone; widgetClick
        // repeats this check before it opens the dialog.
        if(mAppAboutEntity==null||StringUtils.isNullOrEmpty(mAppAboutEntity.phone)) {
            phoneTv.setVisibility(View.GONE);
        }else{
            phoneTv.setText(Html.fromHtml(Util.concatWithSuffixColor("服务热线",mAppAboutEntity.phone,getResources().getColor(R.color.text_se_red))));

        }
        // Started last, after the list and adapter exist, because the reply writes into
        // keFuBeanList and mAdapter.
        MineRemoteRequestHelper.supportlistThread(this);
    }

    /**
     * Returns false and opens LoginActivity when the application holds no login bean; callers then
     * skip their action, so the user must tap again after logging in.
     */
    final boolean isLogined() {
        boolean flag = true;
        LoginBean loginInfo = mAppcation.getLoginBean();
        if (loginInfo == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks only the grid's currently attached child views, marks each avatar with
        // bitmap_recycled_tag and clears its bitmap.
        if (keFuGv != null) {
            for (int m = 0; m < keFuGv.getChildCount(); m++) {
                View view = keFuGv.getChildAt(m);
                CircleImageView keFuImg = (CircleImageView) view
                        .findViewById(R.id.item_kefu_img_iv);
                if (keFuImg != null) {
                    keFuImg.setTag(R.id.bitmap_recycled_tag, true);
                    keFuImg.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_kefu);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.item_kefu_phone_tv:
                if(mAppAboutEntity!=null &&!StringUtils.isNullOrEmpty(mAppAboutEntity.phone))
                    mCallDialog = DialogUtils.ComfirmDialog.showTextDialog(this.mContext, mAppAboutEntity.phone, new CallConfirmCallback(this));
                break;

            default:
                break;
        }
    }

    /**
     * Static class that holds the activity explicitly; the adapter calls it for each contact tap.
     */
    static class KeFuChatClickListener implements View.OnClickListener {
        final KeFuActivity activity;

        KeFuChatClickListener(KeFuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The tapped view's tag must hold a KeFuBean; its userid, headimg and nickname become
            // the sender fields of the chat entity.
            KeFuBean keFuBean = ((KeFuBean)view.getTag());
            if(this.activity.isLogined()) {
                Intent intent = new Intent();
                intent.setClass(this.activity, ChatMsgWindowActivity.class);
                ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
                chatGroupMsgEntity.setSenderId(keFuBean.userid);
                chatGroupMsgEntity.setSenderIcon(keFuBean.headimg);
                chatGroupMsgEntity.setSenderName(keFuBean.nickname);
                chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                // The entity goes into the intent as an extra under the key
                // KEY_CHATGROUPMSGENTITY.
                intent.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
                this.activity.startActivity(intent);
            }
        }
    }

    static class CallConfirmCallback implements DialogCallBack {
        final KeFuActivity activity;

        CallConfirmCallback(KeFuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Dismisses the dialog stored by widgetClick, then passes the same hotline number to
            // requestPhonePerssion.
            this.activity.mCallDialog.dismiss();
            this.activity.requestPhonePerssion(this.activity.mAppAboutEntity.phone);
        }
    }
}
