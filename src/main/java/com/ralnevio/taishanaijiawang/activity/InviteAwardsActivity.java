/*
 * Shows an invite-rewards screen with a row of seven code boxes, a horizontal row of five share
 * targets, and a share button that sends the logged-in user's invite link to the chosen platform.
 * Views are bound by ButterKnife in initWidget and released in onDestroy. Tapping a target only
 * records it in menuItem; the share button then maps that item's type to a ShareSDK platform name
 * and hands the result to ShareUtils. The title bar's right button opens a pop-up menu carrying a
 * ShareObj built the same way but without a platform.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.InviteawardsShareAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.ShareUrlUtils;
import com.ralnevio.taishanaijiawang.utils.ShareUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

public class InviteAwardsActivity extends BaseActivity {
    /**
     * Passed as the message count on the 1003 menu item in showMoreItem.
     */
    private int msgNumber;
    private ShareObj mShareObj;
    /**
     * Share target last tapped in the row; while it is null the share button does nothing.
     */
    OMenuItem menuItem;

    @BindView(R.id.invitaion_code_layout)
    LinearLayout invitaionCodeLayout;
    @BindView(R.id.share_lv)
    HorizontalListView shareLv;
    @BindView(R.id.share_tv)
    TextView shareTv;

    InviteawardsShareAdapter shareAdapter;
    private Unbinder unbinder;
    /**
     * Anchor view for the pop-up menu, looked up in initWidget.
     */
    RelativeLayout titleBarLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invite_awards);
    }

    private List<OMenuItem> getShareList() {
        // Menu types in display order; setShareObject maps 1101 to Wechat, 1102 to WechatMoments,
        // 1103 to WechatFavorite, 1104 to QQ and 1105 to QZone, so the row shows QZone before QQ.
        List<OMenuItem> list = new ArrayList<>();
        list.add(MenuUtils.createMenuItem(1101));
        list.add(MenuUtils.createMenuItem(1102));
        list.add(MenuUtils.createMenuItem(1103));
        list.add(MenuUtils.createMenuItem(1105));
        list.add(MenuUtils.createMenuItem(1104));

        return list;
    }

    private ShareObj getShareObj() {
        LoginBean loginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        ShareObj shareObj = new ShareObj();
        // With no stored login the ShareObj comes back empty, with no url or user id.
        if (loginBean == null) {
            return shareObj;
        }
        shareObj.setShareUrl(ShareUrlUtils.buildMemberInvitesUrl(loginBean.id));
        shareObj.setUserId(loginBean.id);
        return shareObj;
    }

    private void initTitleBar() {
        TitleBarUtils
                .createExpandTitleBarBare(this)
                .setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
                    @Override
                    public void onRightClick(View v, Object... params) {
                        showMoreItem(titleBarLayout);
                    }
                });
    }

    private void setInvitaionCodeLayout() {
        // Example at 1080px wide and density 3: tvMargin is 15, the side margin 120, reserved
        // margins 15*14 = 210, so each box is (1080-120-210)/7 = 107px square.
        int tvMargin = DensityUtils.dip2px(mContext, 5);
        int invitationCodeCount = 7;
        int tvLayoutMargin = DensityUtils.dip2px(mContext, 40);
        int tvMarginWidth = tvMargin * (invitationCodeCount * 2);
        int screenWidth = BaseApplication.screenWidth - tvLayoutMargin - tvMarginWidth;
        int tvWidth = screenWidth / invitationCodeCount;
        for (int i = 0; i < invitationCodeCount; i++) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    tvWidth, tvWidth);
            // Every box gets a left margin; only the last one also gets a right margin.
            if (i == invitationCodeCount - 1)
                lp.setMargins(tvMargin, 0, tvMargin, 0);
            else
                lp.setMargins(tvMargin, 0, 0, 0);
            tv.setLayoutParams(lp);
            tv.setBackgroundResource(R.drawable.bg_invitation_code_item);
            tv.setTextColor(getResources().getColor(android.R.color.white));
            // 14dp is converted to px and then to sp, because setTextSize takes sp.
            tv.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 14)));
            tv.setGravity(Gravity.CENTER);
            // Each box shows its own index, 0 to 6.
            tv.setText(i + "");
            invitaionCodeLayout.addView(tv);
        }
    }

    /**
     * 设置分享图标
     */
    private void setShareLayout() {
        final int lrMargin = DensityUtils.dip2px(this, 50);
        int tvCount = 5;
        // Five items share the screen width less 50dp; at 1080px and density 3 each is
        // (1080-150)/5 = 186px, and the list is 90+186 = 276px tall.
        int tvWidth = (DensityUtils.getScreenWidth(this) - lrMargin) / tvCount;
        int lvHeight = DensityUtils.dip2px(this, 30) + tvWidth;
        shareLv.getLayoutParams().height = lvHeight;
        shareAdapter = new InviteawardsShareAdapter(
                mContext, getShareList(), tvWidth);
        shareLv.setAdapter(shareAdapter);

        shareLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Highlights and remembers the tapped target; nothing is shared until the
                        // share button is pressed.
                        shareAdapter.setSelectedPosition(position);
                        menuItem = (OMenuItem) parent.getAdapter().getItem(position);
                    }
                });

    }

    /**
     * 设置分享
     */
    private void setShareObject() {
        LoginBean loginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        // A new ShareObj on each press, so no platform or url from an earlier press carries over.
        mShareObj = new ShareObj();
        // A press with no selected target or no login is ignored.
        if (menuItem == null || loginBean == null) {
            return;
        }
        // A type outside the five cases leaves the platform empty.
        String platform = "";
        switch (menuItem.getType()) {
            case 1101:
                platform = Wechat.NAME;
                break;
            case 1102:
                platform = WechatMoments.NAME;
                break;
            case 1103:
                platform = WechatFavorite.NAME;
                break;
            case 1104:
                platform = QQ.NAME;
                break;
            case 1105:
                platform = QZone.NAME;
                break;
        }
        mShareObj.setShareUrl(ShareUrlUtils.buildMemberInvitesUrl(loginBean.id));
        mShareObj.setUserId(loginBean.id);
        mShareObj.setPlatform(platform);

        ShareUtils.getInstance().share(this, mShareObj);

    }

    final void showMoreItem(View v) {
        List<OMenuItem> normalStyleMenuItems = new ArrayList<OMenuItem>();
        normalStyleMenuItems.add(MenuUtils
                .createMenuItem(1002));
        OMenuItem item = MenuUtils
                .createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        normalStyleMenuItems.add(item);
        TopNavMenuWindow topmenu = new TopNavMenuWindow(this,
                normalStyleMenuItems, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem item, int layoutPostion) {
                return false;
            }
        });
        // The menu's share data comes from getShareObj, so it has the url and user id but no
        // platform.
        topmenu.showShareMenu(getShareObj());
        topmenu.togglePopup(v);

    }

    @Override
    @OnClick(R.id.share_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
                setShareObject();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // unbind clears the bound fields and the share_tv listener; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come first, since the layout helpers below use invitaionCodeLayout and
        // shareLv.
        unbinder = ButterKnife.bind(this);
        titleBarLayout = (RelativeLayout) findViewById(R.id.public_customhomepage_titlebar);
        initTitleBar();
        setInvitaionCodeLayout();

        setShareLayout();
    }
}
