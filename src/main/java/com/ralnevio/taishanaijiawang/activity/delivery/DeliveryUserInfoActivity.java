/*
 * Shows a delivery person's name, score, service areas and accepting/resting status, and toggles
 * that status on tap. initWidget requests the sender info for the "userid" extra.
 * dispatchNetResponse either fills the views or flips mStatus when a status change succeeds, so
 * mStatus is the state shared between the tap handler and the response.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryUserInfoRecyclerAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryUserInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;

/**
 * 配送员信息：昵称、评分、配送范围，及接单/休息状态的切换。
 */
public class DeliveryUserInfoActivity extends BaseTitleBarActivity {

    private String mUserId;
    private TextView mNameTv;
    private TextView mScoreTv;
    private TextView mStatusTv;
    private RecyclerView mAreaRv;
    /** 1 接单中，0 休息中 */
    private int mStatus;

    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, DeliveryUserInfoActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_user_info);
    }

    @Override
    public void initWidget() {
        setTitle("配送员信息");
        mUserId = getIntent().getStringExtra("userid");
        mNameTv = (TextView) findViewById(R.id.delivery_user_name_tv);
        mScoreTv = (TextView) findViewById(R.id.delivery_user_score_tv);
        mStatusTv = (TextView) findViewById(R.id.delivery_user_status_tv);
        mAreaRv = (RecyclerView) findViewById(R.id.delivery_user_area_rv);
        mAreaRv.setLayoutManager(new LinearLayoutManager(this));
        mStatusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The request asks for the opposite of mStatus, and mStatus itself changes only
                // when the response succeeds. Before the info has loaded, mStatus is 0, so a tap
                // asks for 1.
                DeliveryHelper.setSenderStatus(DeliveryUserInfoActivity.this, mUserId, mStatus == 1 ? 0 : 1);
            }
        });
        loading();
        DeliveryHelper.getSenderInfo(this, mUserId);
    }

    private void showStatus() {
        mStatusTv.setText(mStatus == 1 ? "接单中" : "休息中");
    }

    @Override
    protected void dispatchNetResponse(String mod, int tag, String json, Object entity) {
        // Every response closes the progress dialog, including the info load, which never opened
        // one.
        cancelProgressDialog();
        switch (tag) {
            case 20496:
                // Success needs mod "500" and a parsed entity; anything else shows the failure
                // page, whose retry reloads the info.
                if ("500".equals(mod) && entity != null) {
                    loadSuccess();
                    DeliveryUserInfoBean bean = (DeliveryUserInfoBean) entity;
                    mNameTv.setText(bean.getNickname());
                    mScoreTv.setText(String.valueOf(bean.getScore()));
                    mStatus = bean.getStatus();
                    showStatus();
                    mAreaRv.setAdapter(new DeliveryUserInfoRecyclerAdapter(this, bean.getArea()));
                } else {
                    loadFailure();
                }
                break;
            case 20497:
                if ("500".equals(mod)) {
                    // Flipped locally rather than reloaded; for example, 1 becomes 0 and the label
                    // changes from "接单中" to "休息中".
                    mStatus = mStatus == 1 ? 0 : 1;
                    showStatus();
                } else {
                    ToastUtils.showTextImmediately(this, "操作失败");
                }
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries without calling loading() again, unlike the first request.
        DeliveryHelper.getSenderInfo(this, mUserId);
    }
}
