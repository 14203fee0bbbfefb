package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the views of one released-order row. The views are bound by ButterKnife through the
 * generated ViewBinding.
 */
public class RunErrandsReleaseAdapter$ReleaseHolder extends RecyclerView.ViewHolder {
    final RunErrandsReleaseAdapter owner;
    @BindView(R.id.fLayoutRoot)
    RelativeLayout flayoutRoot;
    @BindView(R.id.iv_take_flag)
    ImageView ivTakeFlag;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.rlayout_flag)
    RelativeLayout rlayoutFlag;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.tv_song)
    TextView tvSong;
    @BindView(R.id.tv_get_address)
    TextView tvGetAddress;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.llayout_address)
    LinearLayout llayoutAddress;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.tv_put_order_time)
    TextView tvPutOrderTime;
    @BindView(R.id.tv_sendtime)
    TextView tvSendtime;
    @BindView(R.id.tv_last_time_title)
    TextView tvLastTimeTitle;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.rlayout_time_title)
    RelativeLayout rlayoutTimeTitle;
    @BindView(R.id.llayout_time_info)
    LinearLayout llayoutTimeInfo;
    @BindView(R.id.fLayout_content)
    FrameLayout flayoutContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.urgent_fee_tv)
    TextView urgentFeeTv;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_discuss_title)
    TextView tvDiscussTitle;
    @BindView(R.id.tv_send_already_time)
    TextView tvSendAlreadyTime;
    @BindView(R.id.discuss_grade_ratbar)
    RatingBar discussGradeRatbar;
    @BindView(R.id.rlayout_send_bottom)
    RelativeLayout rlayoutSendBottom;
    @BindView(R.id.tv_doing_btn)
    TextView tvDoingbtn;
    @BindView(R.id.iv_complete_flag)
    ImageView ivCompleteFlag;

    /**
     * The views are bound in the constructor, so every field is set before bindItem first runs.
     */
    public RunErrandsReleaseAdapter$ReleaseHolder(RunErrandsReleaseAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        ButterKnife.bind(this, itemView);
    }
}
