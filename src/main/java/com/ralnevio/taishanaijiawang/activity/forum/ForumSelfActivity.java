/*
 * Shows a forum user's profile: avatar, level, address, masked nickname, sex, medals, one-yuan
 * purchase counts, red-packet, house and second-hand counts and the latest post, with links to
 * each detail list. initWidget reads the user id and name from the launch intent, sizes the header
 * and the medal grid, then sends the user-info request. dispatchNetResponse fills the views from
 * the FourmUserInfoBean reply to request type 16391 and keeps it in userInfoBean. widgetClick then
 * passes userInfoBean or mUserId to the detail screens, so those taps depend on that reply having
 * arrived, and several are gated on a login through isLogined.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MyHouseActivity;
import com.ralnevio.taishanaijiawang.activity.MyRedPacketActivity;
import com.ralnevio.taishanaijiawang.activity.MyUsedActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumSelfAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ForumSelfActivity extends BaseActivity {
    /**
     * Extra keys for launching this screen. ForumSearchPostActivity.AuthorHeadClickListener uses the same keys.
     */
    public static final String USE_NAME = "use_name";
    public static final String USE_ID = "use_id";
    @BindView(id = R.id.rl_titlebar)
    private RelativeLayout topTitleLayout;
    @BindView(id = R.id.titlebar_self_user_layout)
    private RelativeLayout headLayout;
    @BindView(id = R.id.titlebar_self_user_headimg)
    private CircleImageView selfHeadImg;
    @BindView(id = R.id.titlebar_self_user_address)
    private TextView selfAddressTv;
    @BindView(id = R.id.titlebar_self_user_nickname)
    private TextView selfNickNameTv;
    @BindView(id = R.id.titlebar_self_user_level_icon)
    private ImageView selfLevelImg;
    @BindView(id = R.id.titlebar_self_user_motrol_img)
    private ImageView selfMotrolImg;
    @BindView(id = R.id.titlebar_self_user_sex_img)
    private ImageView selfSexImg;
    @BindView(id = R.id.titlebar_self_user_sign)
    private TextView selfSignTv;
    @BindView(id = R.id.titlebar_self_user_medal_layout)
    private RelativeLayout medalLayout;
    @BindView(id = R.id.titlebar_self_user_medal_other)
    private View medalView;
    @BindView(id = R.id.titlebar_self_user_gv)
    private MyGridView selfMedalGv;
    /**
     * The fields marked click = true are exactly the ids handled in widgetClick; the others are
     * only written by initWidget and the response handler.
     */
    @BindView(click = true,id = R.id.tooltips_cywz_tv)
    private TextView gzTitleTv;
    @BindView(click = true,id = R.id.btn_singed_self)
    private TextView chatTv;
    @BindView(click = true,id = R.id.forum_self_duobao_order_record_tv)
    private TextView orderRecordTv;
    @BindView(click = true,id = R.id.forum_self_duobao_bask_record_tv)
    private TextView baskRecordTv;
    @BindView(click = true,id = R.id.forum_self_duobao_win_record_tv)
    private TextView winRecordTv;
    @BindView(click = true,id = R.id.forum_self_red_packet_number_tv)
    private TextView redpacketNumberTv;
    @BindView(click = true,id = R.id.forum_self_used_packet_number_tv)
    private TextView usedNumberTv;
    @BindView(click = true,id = R.id.forum_self_renting_house_number_tv)
    private TextView rentingNumberTv;
    @BindView(click = true,id = R.id.forum_self_bbs_country_all_layout)
    private RelativeLayout postListLayout;

    /**
     * These label views are only written to: counts, the latest post title and, on the viewer's
     * own profile, the section labels.
     */
    @BindView(id = R.id.forum_self_duobao_head_tv)
    private TextView duobaoHeadTv;
    @BindView(id = R.id.forum_self_red_packet_number_lable_tv)
    private TextView redpacketLableTv;
    @BindView(id = R.id.forum_self_renting_house_lable_tv)
    private TextView rentingLableTv;
    @BindView(id = R.id.forum_self_used_packet_lable_tv)
    private TextView selfUsedLableTv;
    @BindView(id = R.id.forum_self_post_lable_head_tv)
    private TextView postHeadLableTv;
    @BindView(id = R.id.forum_self_post_lable_title_tv)
    private TextView postTitleTv;
    /**
     * Backing list of the medal grid adapter. It is created in initWidget before the request is
     * sent and filled in place by the response.
     */
    private List<FourmUserInfoBean.MedalsEntity> medalsEntityList;
    /**
     * Null until the 16391 reply arrives; widgetClick checks it before opening the post list or
     * the chat.
     */
    private FourmUserInfoBean userInfoBean;
    private BitmapManager mImageLoader = new BitmapManager();
    private ForumSelfAdapter forumSelfAdapter;
    /**
     * First read from user preferences in initWidget, then refreshed from the application each
     * time isLogined runs.
     */
    private LoginBean loginBean;
    /**
     * Id of the profile shown, taken from the USE_ID extra. It is sent with the user-info request
     * and passed to several detail screens.
     */
    private String mUserId;

    private void getUserInfoThread() {

        // The reply comes back through dispatchNetResponse with request type 16391.
        ForumRequestHelper.userinfor(this,mUserId);
    }

    private boolean isLogined() {
        // Re-reads the login from the application on each call instead of relying on the earlier
        // value.
        loginBean = mAppcation.getLoginBean();
        if (null == loginBean) {
            // Sends the user to the login screen and returns false, so the caller skips its own
            // navigation.
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }


    public static void launcher(Context context,String id,String name){
        Intent intent = new Intent(context,ForumSelfActivity.class);
        // setFlags replaces all flags and addFlags adds to them, so this order keeps both.
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP finishes any
        // activities above an existing instance of this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ForumSelfActivity.USE_NAME,name);
        intent.putExtra(ForumSelfActivity.USE_ID,id);

        context.startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestType, String message, Object data) {
        super.dispatchNetResponse(code, requestType, message, data);
        switch (requestType)
        {
            case 16391:
                // Only a "500" code is handled; anything else leaves the views as they were laid
                // out.
                if(code.equals("500"))
                {                userInfoBean = (FourmUserInfoBean)data;
                    if(null != userInfoBean){
                        //根据 chat_flag 显示或隐藏聊天按钮
                        if (userInfoBean.chat_flag == 0) {
                            chatTv.setVisibility(View.GONE);
                        } else {
                            chatTv.setVisibility(View.VISIBLE);
                        }
                        // The avatar and level icon are loaded from the reply's headimage and
                        // level_pic values through this screen's BitmapManager.
                        mImageLoader.display(selfHeadImg, userInfoBean.headimage);
                        mImageLoader.display(selfLevelImg, userInfoBean.level_pic);
                        // The address needs both province and city; if either is empty, the
                        // fallback text is shown instead of half an address.
                        if (!TextUtils.isEmpty(userInfoBean.province) && !TextUtils.isEmpty(userInfoBean.city))
                            selfAddressTv.setText(userInfoBean.province + "  " + userInfoBean.city);
                        else
                            selfAddressTv.setText("未知");
                        // The nickname passes through PhoneUtils.maskPhone before display.
                        selfNickNameTv.setText(PhoneUtils.maskPhone(userInfoBean.nickname));
                        // Only 1 and 2 set an icon; any other value leaves the layout's image.
                        if (userInfoBean.sex == 1)
                            selfSexImg.setImageResource(R.drawable.icon_sex_male);
                        else if (userInfoBean.sex == 2)
                            selfSexImg.setImageResource(R.drawable.icon_sex_femal);

                        // Each reply adds to the existing medal list without clearing it first.
                        if (userInfoBean.medals != null && userInfoBean.medals.size() > 0) {
                            medalsEntityList.addAll(userInfoBean.medals);
                            forumSelfAdapter.notifyDataSetChanged();
                        } else {
                            // MedalsEntity is an inner class and needs an enclosing
                            // FourmUserInfoBean, so a throwaway one is created to build a single
                            // placeholder cell whose pic is the text "NULL".
                            FourmUserInfoBean fourmUserInfoBean = new FourmUserInfoBean();
                            FourmUserInfoBean.MedalsEntity medalsEntity = fourmUserInfoBean.new MedalsEntity();
                            medalsEntity.name = "暂无勋章";
                            medalsEntity.pic = "NULL";
                            medalsEntityList.add(medalsEntity);
                            forumSelfAdapter.notifyDataSetChanged();
                        }

                        //个人签名
                        selfSignTv.setText(userInfoBean.isgin);
                        //夺宝
                        FourmUserInfoBean.OneYuanEntity oneYuanEntity = userInfoBean.oneyuan;
                        // With no oneyuan block, the three record links are only disabled; their
                        // text and duobaoHeadTv keep the layout values.
                        if(null != oneYuanEntity)
                        {
                            //参与次数
                            if(oneYuanEntity.order == 0)
                            {
                                orderRecordTv.setEnabled(false);
                            }else
                            {
                                // setCompoundDrawables draws with each drawable's current bounds,
                                // so the bounds are set to the minimum size first; without them
                                // the icons would draw at zero size.
                                Drawable orderDrawableLeft = mContext.getResources().getDrawable(R.drawable.icon_ratio_others);
                                orderDrawableLeft.setBounds(0, 0, orderDrawableLeft
                                        .getMinimumWidth(), orderDrawableLeft
                                        .getMinimumHeight());
                                Drawable orderDrawableRight = mContext.getResources().getDrawable(R.drawable.icon_ratio);
                                orderDrawableRight.setBounds(0, 0, orderDrawableRight
                                        .getMinimumWidth(), orderDrawableRight
                                        .getMinimumHeight());
                                orderRecordTv.setCompoundDrawables(orderDrawableLeft,null,orderDrawableRight,null);
                                orderRecordTv.setEnabled(true);
                                orderRecordTv.setText(getResources().getString(R.string.oneyuan_my_buy_record) + "  (" + oneYuanEntity.order + ")");
                            }
                            //中奖记录
                            if(oneYuanEntity.win == 0)
                            {
                                winRecordTv.setEnabled(false);
                            }else
                            {
                                // In this row the award icon is placed at the start and icon_ratio
                                // at the end.
                                Drawable winDrawableLeft = mContext.getResources().getDrawable(R.drawable.icon_ratio);
                                winDrawableLeft.setBounds(0, 0, winDrawableLeft
                                        .getMinimumWidth(), winDrawableLeft
                                        .getMinimumHeight());
                                Drawable winDrawableRight = mContext.getResources().getDrawable(R.drawable.icon_ratio_award);
                                winDrawableRight.setBounds(0, 0, winDrawableRight
                                        .getMinimumWidth(), winDrawableRight
                                        .getMinimumHeight());
                                winRecordTv.setCompoundDrawables(winDrawableRight,null,winDrawableLeft ,null);
                                winRecordTv.setEnabled(true);
                                winRecordTv.setText(getResources().getString(R.string.oneyuan_my_win_record) + "  (" + oneYuanEntity.win + ")");
                            }
                            //晒单记录
                            if(oneYuanEntity.cmt == 0)
                            {
                                baskRecordTv.setEnabled(false);
                            }else
                            {
                                Drawable basDrawableLeft = mContext.getResources().getDrawable(R.drawable.icon_ratio);
                                basDrawableLeft.setBounds(0, 0, basDrawableLeft
                                        .getMinimumWidth(), basDrawableLeft
                                        .getMinimumHeight());
                                Drawable basDrawableRight = mContext.getResources().getDrawable(R.drawable.fourm_self_bask_record_right_drawable);
                                basDrawableRight.setBounds(0, 0, basDrawableRight
                                        .getMinimumWidth(), basDrawableRight
                                        .getMinimumHeight());
                                baskRecordTv.setCompoundDrawables(basDrawableRight,null,basDrawableLeft,null);
                                baskRecordTv.setEnabled(true);
                                baskRecordTv.setText(getResources().getString(R.string.oneyuan_my_bask_record) + "  (" + oneYuanEntity.cmt + ")");
                            }
                            // The one-yuan total is shown as the section's header number.
                            duobaoHeadTv.setText(""+oneYuanEntity.total);
                        }else{
                            orderRecordTv.setEnabled(false);
                            winRecordTv.setEnabled(false);
                            baskRecordTv.setEnabled(false);
                        }

                        //红包数
                        if(userInfoBean.lucky == 0)
                        {
                            redpacketNumberTv.setText("该用户尚未发布");
                            redpacketNumberTv.setEnabled(false);
                        }else{
                            Drawable redpacketNumberLeft = mContext.getResources().getDrawable(R.drawable.icon_ratio);
                            redpacketNumberLeft.setBounds(0, 0, redpacketNumberLeft
                                    .getMinimumWidth(), redpacketNumberLeft
                                    .getMinimumHeight());
                            redpacketNumberTv.setCompoundDrawables(null,null,redpacketNumberLeft,null);
                            redpacketNumberTv.setText(""+userInfoBean.lucky);
                            redpacketNumberTv.setEnabled(true);
                        }
                        //房源数
                        if(userInfoBean.house == 0)
                        {
                            rentingNumberTv.setText("该用户尚未发布");
                            rentingNumberTv.setEnabled(false);
                        }else{
                            Drawable rentingNumberLeft = mContext.getResources().getDrawable(R.drawable.icon_ratio);
                            rentingNumberLeft.setBounds(0, 0, rentingNumberLeft
                                    .getMinimumWidth(), rentingNumberLeft
                                    .getMinimumHeight());
                            rentingNumberTv.setCompoundDrawables(null,null, rentingNumberLeft,null);
                            rentingNumberTv.setText(""+userInfoBean.house);
                            rentingNumberTv.setEnabled(true);
                        }
                        //二手数量
                        if(userInfoBean.used == 0)
                        {
                            usedNumberTv.setText("该用户尚未发布");
                            usedNumberTv.setEnabled(false);
                        }else{
                            Drawable usedNumberLeft= mContext.getResources().getDrawable(R.drawable.icon_ratio);
                            usedNumberLeft.setBounds(0, 0, usedNumberLeft
                                    .getMinimumWidth(), usedNumberLeft
                                    .getMinimumHeight());
                            usedNumberTv.setCompoundDrawables(null, null,usedNumberLeft,null);
                            usedNumberTv.setText(""+userInfoBean.used);
                            usedNumberTv.setEnabled(true);
                        }
                        // The post count is always shown. The title appears only when last_bbs
                        // exists, and postTitleTv's enabled state follows that.
                        postHeadLableTv.setText(""+userInfoBean.bbs);
                        if(null != userInfoBean.last_bbs){
                            postTitleTv.setText(userInfoBean.last_bbs.title);
                            postTitleTv.setEnabled(true);

                        }else{
                            postTitleTv.setText("该用户尚未发布");
                            postTitleTv.setEnabled(false);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The title comes from the USE_NAME extra. mUserId has to be read here, before
        // getUserInfoThread runs at the end of this method.
        TitleBarUtils.createPhoneTitleBar(this,getIntent().getStringExtra(USE_NAME));
        mUserId = getIntent().getStringExtra(USE_ID);
        // Reads the stored login object under "APP_USER_KEY". When its id equals the profile id,
        // the three section labels are formatted with "我" (me) so the page reads as the viewer's
        // own; otherwise they keep the layout text.
        loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).getObject("APP_USER_KEY");
        if(null != loginBean){
            if(loginBean.id.equals(mUserId))
            {
                redpacketLableTv.setText(String.format(getResources().getString(R.string.forum_self_lable),"我"));
                rentingLableTv.setText(String.format(getResources().getString(R.string.forum_self_standby),"我"));
                selfUsedLableTv.setText(String.format(getResources().getString(R.string.forum_self_used_number),"我"));
            }
        }
        int totalWidth = mAppcation.screenWidth;
        // The header keeps a 720:308 width-to-height ratio; the integer maths on a 1080px screen
        // gives 1080 * 308 / 720 = 462.
        int rlHeight = totalWidth * 308 / 720;
        headLayout.getLayoutParams().width = totalWidth;
        headLayout.getLayoutParams().height = rlHeight;
        // Three medal cells after 130dp of margins; a 1080px screen with dip2px returning 390
        // gives (1080 - 390) / 3 = 230.
        int cellWidth = (totalWidth- DensityUtils.dip2px(mContext,130))/3;

        // Must exist before the request below, because the reply appends to it.
        medalsEntityList = new ArrayList<>();
        forumSelfAdapter = new ForumSelfAdapter(medalsEntityList,cellWidth);
        selfMedalGv.setAdapter(forumSelfAdapter);

        // Paint.setFlags replaces all of the paint's flags, so anti-aliasing is switched back on
        // in the next line.
        gzTitleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gzTitleTv.getPaint().setAntiAlias(true);
        

        // Sent last, so every view the reply writes to is already bound and sized.
        getUserInfoThread();

    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_fourm_self);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // A fresh Intent is built for each click; each branch sets its own target class and
        // extras.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tooltips_cywz_tv:
                // Opens the medal rules page from AppConfig.MEDAL_RULES_URL without sharing.
                MappingUtils.openWebViewNoShare((BaseActivity)ForumSelfActivity.this, AppConfig.MEDAL_RULES_URL,"勋章规则");
                break;
            case R.id.forum_self_bbs_country_all_layout:
                // Opens the full post list only after the profile has loaded and it has a latest
                // post.
                if(null != userInfoBean && null != userInfoBean.last_bbs){
                    ForumUserAllPostActivity.launcher(mContext,userInfoBean.userid);
                }
                break;
            case R.id.forum_self_duobao_order_record_tv:
                //订单记录
                if(isLogined())
                {
                    intent.setClass(this,OneShoppingORecordActivity.class);
                    // where_come 1 is passed to each detail screen here. where_data carries
                    // mUserId for orders and wins, but the whole userInfoBean for bask records and
                    // red packets.
                    intent.putExtra("where_come",1);
                    intent.putExtra("where_data",mUserId);
                    startActivity(intent);
                }

                break;
            case R.id.forum_self_duobao_bask_record_tv:
                if(isLogined())
                {
                    intent.setClass(this,OneShoppingMyCommentActivity.class);
                    intent.putExtra("where_come",1);
                    intent.putExtra("where_data",userInfoBean);
                    startActivity(intent);
                }

                break;
            case R.id.forum_self_duobao_win_record_tv:
                //中奖记录
                if(isLogined())
                {
                    intent.setClass(this,OneShoppingMyWinnerRecordActivity.class);
                    intent.putExtra("where_come",1);
                    intent.putExtra("where_data",mUserId);
                    startActivity(intent);
                }
                break;
            case R.id.forum_self_red_packet_number_tv:
                //红包查询
                intent.setClass(this,MyRedPacketActivity.class);
                intent.putExtra("where_come",1);
                intent.putExtra("where_data",userInfoBean);
                startActivity(intent);
                break;
            case R.id.forum_self_used_packet_number_tv:
                    intent.setClass(this,MyUsedActivity.class);
                    intent.putExtra("where_come",1);
                    // These two screens take the id under "use_id", the same string as USE_ID.
                    intent.putExtra("use_id",mUserId);
                    startActivity(intent);
                break;
            case R.id.forum_self_renting_house_number_tv:
                    intent.setClass(this,MyHouseActivity.class);
                    intent.putExtra("where_come",1);
                    intent.putExtra("use_id",mUserId);
                    startActivity(intent);
                break;
            case R.id.btn_singed_self:
                // Chat needs the loaded profile for the sender fields and a login. The entity
                // describes the other user as a person-type sender.
                if (userInfoBean != null) {
                    if(isLogined())
                    {
                        intent.setClass(this, ChatMsgWindowActivity.class);
                        ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
                        entity.setSenderId(userInfoBean.userid);
                        entity.setSenderIcon(userInfoBean.headimage);
                        entity.setSenderName(userInfoBean.nickname);
                        entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                        intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
                        startActivity(intent);
                    }

                }
                break;
        }
    }
}
