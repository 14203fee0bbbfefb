/*
 * Shows a takeaway order list split into five status tabs, with a badge count on each tab and an
 * indicator for uploads still in progress. initWidget reads the starting tab from the intent and
 * calls setSelectStatus. That method restyles the tabs and replaces the content area with a new
 * order fragment whose KEY_ORDER_STATUS argument is the tab number; tab clicks in widgetClick go
 * through the same method. Tab counts arrive through onTakeAwayNumberListener and are drawn by
 * setOutCountShow. The upload indicator is refreshed from the local task database on every
 * onResume and on each matching upload broadcast; the receiver is registered in initData and
 * unregistered in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.activity.fragment.FragmentState;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.find.MyOutCountBean;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.listener.TakeAwayNumberInterface;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.List;

public class TakeAwayOrderListActivity extends BaseActivity implements TakeAwayNumberInterface{

    /**
     * Intent extra key for the starting tab number, 1 to 5; TakeAwayOrderSuccedActivity passes 2
     * here to open the to-be-sent tab.
     */
    public static final String TAKEAWAY_ORDER_TYPE = "take_type";
    @BindView(id = R.id.tv_takeaway_orderlist_tobepay, click = true)
    private TextView tobepayTv;
    @BindView(id = R.id.tobepay_number_tv)
    private TextView tobepayNumberTv;
    @BindView(id = R.id.tobesend_number_tv)
    private TextView tobesendNumberTv;
    @BindView(id = R.id.tv_takeaway_orderlist_tobereceiver, click = true)
    private TextView tobereceiver;
    @BindView(id = R.id.tv_takeaway_orderlist_tobesend, click = true)
    private TextView tobesendTv;
    @BindView(id = R.id.tobereceiver_number_tv)
    private TextView tobereceiverNumberTv;
    @BindView(id = R.id.tobefinish_number_tv)
    private TextView finishNumberTv;
    @BindView(id = R.id.cancel_number_tv)
    private TextView cancelNumberTv;

    @BindView(id = R.id.tv_takeaway_orderlist_finish, click = true)
    private TextView finishTv;
    @BindView(id = R.id.tv_takeaway_orderlist_cancel, click = true)
    private TextView cancelTv;

    @BindView(id = R.id.ly_takeaway_upload_task, click = true)
    private RelativeLayout uploadLy;
    @BindView(id = R.id.iv_upload_task_animate)
    private ImageView uploadImageView;

    /**
     * Fragment currently placed in fragment_content. It is replaced with a new instance on every
     * tab change and is the target of forwarded activity results.
     */
    private BaseFragment orderFragment;

    private LoginBean mLoginBean;

    @Override
    protected void dispatchNetResponse(String result, int requestCode, String info, Object response) {

        switch (requestCode) {

            case 4144://订单未完成的数量
                if (result.equals("500")) {
                    if (response != null) {
                        MyOutCountBean entity = (MyOutCountBean) response;
                    }
                }
                break;
        }
    }

    /**
     * Sets one badge per tab in a fixed mapping: order1 to be-paid, order2 to be-sent, order3 to
     * be-received, order4 finished, order5 cancelled. A count above zero is shown as its number,
     * so 3 shows "3". Zero or a negative count hides that badge.
     */
    private void setOutCountShow(MyOutCountBean entity) {
        if (entity != null) {
            if (entity.getOrder1() > 0) {
                tobepayNumberTv.setVisibility(View.VISIBLE);
                tobepayNumberTv.setText(String.valueOf(entity.getOrder1()));
            } else {
                tobepayNumberTv.setVisibility(View.GONE);
            }
            if (entity.getOrder2() > 0) {
                tobesendNumberTv.setVisibility(View.VISIBLE);
                tobesendNumberTv.setText(String.valueOf(entity.getOrder2()));
            } else {
                tobesendNumberTv.setVisibility(View.GONE);
            }
            if (entity.getOrder3() > 0) {
                tobereceiverNumberTv.setVisibility(View.VISIBLE);
                tobereceiverNumberTv.setText(String.valueOf(entity.getOrder3()));
            } else {
                tobereceiverNumberTv.setVisibility(View.GONE);
            }
            if (entity.getOrder4() > 0) {
                finishNumberTv.setVisibility(View.VISIBLE);
                finishNumberTv.setText(String.valueOf(entity.getOrder4()));
            } else {
                finishNumberTv.setVisibility(View.GONE);
            }
            if (entity.getOrder5() > 0) {
                cancelNumberTv.setVisibility(View.VISIBLE);
                cancelNumberTv.setText(String.valueOf(entity.getOrder5()));
            } else {
                cancelNumberTv.setVisibility(View.GONE);
            }
        } else {
            // A null entity hides every badge rather than leaving stale counts on screen.
            tobepayNumberTv.setVisibility(View.GONE);
            tobesendNumberTv.setVisibility(View.GONE);
            tobereceiverNumberTv.setVisibility(View.GONE);
            finishNumberTv.setVisibility(View.GONE);
            cancelNumberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // This action string must match the one compared in msgReceiver, or broadcasts are
        // filtered out before onReceive.
        IntentFilter filter = new IntentFilter("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, filter);
    }

    private void setSelectStatus(int _flag) {
        // setCompoundDrawables draws a drawable only within bounds set beforehand, so the
        // underline bounds are set to its minimum size here. The same instance is then attached to
        // whichever tab is selected.
        Drawable drawable = getResources().getDrawable(R.drawable.shape_takeway_line_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        // Each case colours the chosen tab app_base and the other four tv_middle_6, and puts the
        // underline only under the chosen tab. For example, _flag 3 highlights the to-be-received
        // tab. A value outside 1 to 5 leaves the tab styling as it was but still loads a fragment
        // with that status.
        switch (_flag) {
            case 1:
                tobepayTv.setTextColor(getResources().getColor(R.color.app_base));
                tobesendTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobereceiver.setTextColor(getResources().getColor(R.color.tv_middle_6));
                finishTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                cancelTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobepayTv.setCompoundDrawables(null, null, null, drawable);
                tobesendTv.setCompoundDrawables(null, null, null, null);
                tobereceiver.setCompoundDrawables(null, null, null, null);
                finishTv.setCompoundDrawables(null, null, null, null);
                cancelTv.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                tobepayTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobesendTv.setTextColor(getResources().getColor(R.color.app_base));
                tobereceiver.setTextColor(getResources().getColor(R.color.tv_middle_6));
                finishTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                cancelTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobepayTv.setCompoundDrawables(null, null, null, null);
                tobesendTv.setCompoundDrawables(null, null, null, drawable);
                tobereceiver.setCompoundDrawables(null, null, null, null);
                finishTv.setCompoundDrawables(null, null, null, null);
                cancelTv.setCompoundDrawables(null, null, null, null);
                break;
            case 3:
                tobepayTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobesendTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobereceiver.setTextColor(getResources().getColor(R.color.app_base));
                finishTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                cancelTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobepayTv.setCompoundDrawables(null, null, null, null);
                tobesendTv.setCompoundDrawables(null, null, null, null);
                tobereceiver.setCompoundDrawables(null, null, null, drawable);
                finishTv.setCompoundDrawables(null, null, null, null);
                cancelTv.setCompoundDrawables(null, null, null, null);
                break;
            case 4:
                tobepayTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobesendTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobereceiver.setTextColor(getResources().getColor(R.color.tv_middle_6));
                finishTv.setTextColor(getResources().getColor(R.color.app_base));
                cancelTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobepayTv.setCompoundDrawables(null, null, null, null);
                tobesendTv.setCompoundDrawables(null, null, null, null);
                tobereceiver.setCompoundDrawables(null, null, null, null);
                finishTv.setCompoundDrawables(null, null, null, drawable);
                cancelTv.setCompoundDrawables(null, null, null, null);
                break;
            case 5:
                tobepayTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobesendTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobereceiver.setTextColor(getResources().getColor(R.color.tv_middle_6));
                cancelTv.setTextColor(getResources().getColor(R.color.app_base));
                finishTv.setTextColor(getResources().getColor(R.color.tv_middle_6));
                tobepayTv.setCompoundDrawables(null, null, null, null);
                tobesendTv.setCompoundDrawables(null, null, null, null);
                tobereceiver.setCompoundDrawables(null, null, null, null);
                cancelTv.setCompoundDrawables(null, null, null, drawable);
                finishTv.setCompoundDrawables(null, null, null, null);
                break;
        }
        // A new fragment is created on every call, so the list is rebuilt and reloaded even when
        // the same tab is tapped again.
        orderFragment = FragmentState.createFragment(FragmentState.takeawayOrder.getId());
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ORDER_STATUS", _flag);
        orderFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_content, orderFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved. The fragment change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createTakeoutOrderTitleBar(TakeAwayOrderListActivity.this);
        // With no extra in the intent, the list opens on tab 1.
        int type = getIntent().getIntExtra(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 1);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        setSelectStatus(type);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_orderlist);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the current order fragment, which therefore must exist. initWidget
        // always creates one through setSelectStatus, so any later result has a target.
        orderFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_takeaway_orderlist_tobepay:
                setSelectStatus(1);
                break;
            case R.id.tv_takeaway_orderlist_tobesend:
                setSelectStatus(2);
                break;
            case R.id.tv_takeaway_orderlist_tobereceiver:
                setSelectStatus(3);
                break;
            case R.id.tv_takeaway_orderlist_finish:
                setSelectStatus(4);
                break;
            case R.id.tv_takeaway_orderlist_cancel:
                setSelectStatus(5);
                break;
            case R.id.ly_takeaway_upload_task:
                // Tapping the upload indicator opens the full task list screen.
                startActivity(new Intent(TakeAwayOrderListActivity.this, TaskListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the local broadcast manager does not keep a
        // reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved user on each resume so the upload indicator reflects tasks that
        // finished while another screen was in front. With no saved user, the indicator is left
        // unchanged.
        LoginBean loginUser = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginUser != null) {
            initUploadTaskView(loginUser.id);
        }
    }

    /**
     * Queries the task database for this user's uploading takeaway-order tasks and shows or hides
     * the indicator to match. A null or empty consumer id does nothing, leaving the indicator as
     * it was.
     */
    final void initUploadTaskView(String _consumerId) {
        if (!StringUtils.isNullOrEmpty(_consumerId)) {
            List<TaskInfoEntity> upLoadingTasks = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(_consumerId, TaskType.TAKEAWAY_ORDER.getCode());
            if (upLoadingTasks != null && !upLoadingTasks.isEmpty()) {
                // The image's drawable must be an AnimationDrawable for this cast and the one in
                // the else branch; the animation runs only while uploads remain.
                uploadLy.setVisibility(View.VISIBLE);
                ((AnimationDrawable) uploadImageView.getDrawable()).start();
            } else {
                ((AnimationDrawable) uploadImageView.getDrawable()).stop();
                uploadLy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listens for upload progress broadcasts. It refreshes the indicator only when the item's
     * status equals 2 and its type is the takeaway-order code, using the user id carried in the
     * broadcast.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (uploadItem.getStatus() == 2) {
                    if (uploadItem.getType() == TaskType.TAKEAWAY_ORDER.getCode()) {
                        initUploadTaskView(uploadItem.getUserId());
                    }
                }
            }
        }
    };

    @Override
    public void onTakeAwayNumberListener(int number1, int number2, int number3, int number4, int number5) {
        // Packs the five tab counts into a MyOutCountBean so setOutCountShow handles them the same
        // way as a bean from any other source.
        MyOutCountBean entity = new MyOutCountBean();
        entity.setOrder1(number1);
        entity.setOrder2(number2);
        entity.setOrder3(number3);
        entity.setOrder4(number4);
        entity.setOrder5(number5);
        setOutCountShow(entity);
    }
}
