/*
 * Shows one rental listing. initViews requests the detail through HouseRequestHelper, and
 * dispatchNetResponse stores the returned HouseDetailBean in houseDetail and renders it into the
 * bound views, the image pager and the equipment grid. houseDetail is the state shared by the
 * click handlers, the share object and the collect toggle; it stays null until the first
 * successful detail response, so the handlers that read it check it first. Pull-down and pull-up
 * both rerun the same request, and every response closes the progress dialog and the refresh
 * indicator. The title-bar menu toggles collection, and those responses update the cached collect
 * flag.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.ReportActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.HouseFeatureAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.HouseRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.house.HouseDetailBean;
import com.ralnevio.taishanaijiawang.data.house.HouseEquipmentBean;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.enums.ReportFromType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in setRootView and must exist before initWidget touches them; the binding is
 * released in onDestroy.
 */
public class HouseDetailActivity extends BaseActivity {
    /**
     * title bar
     */
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBarLayout;
    private PublicExpandTitleBar titleBar;
    /**
     * Listing id read from the launching intent; sent with every detail request and with the
     * report launch.
     */
    String houseId;

    /**
     * 图片
     */
    @BindView(R.id.house_detail_image_rl)
    RelativeLayout house_detail_image_rl;
    /**
     * Loads equipment icons in showHousefeature.
     */
    private BitmapManager bitmapManager = new BitmapManager();
    @BindView(R.id.house_detail_img_index_ll)
    LinearLayout house_detail_img_index_ll;
    @BindView(R.id.view_pagers)
    ViewPager mViewPager;
    @BindView(R.id.current_pic)
    TextView current_pic;
    @BindView(R.id.sum_pic)
    TextView sum_pic;
    @BindView(R.id.house_detail_img_arrow)
    ImageView house_detail_img_arrow;
    //租金相关
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.rental_mode)
    TextView rental_mode;
    @BindView(R.id.create_time)
    TextView create_time;
    @BindView(R.id.read_count)
    TextView read_count;
    @BindView(R.id.housing_area_ly)
    LinearLayout housing_area_ly;
    @BindView(R.id.housing_area)
    TextView housing_area;
    @BindView(R.id.house_detail_orientation_ly)
    LinearLayout house_detail_orientation_ly;
    @BindView(R.id.orientation)
    TextView orientation;
    @BindView(R.id.house_detail_floor_ly)
    LinearLayout house_detail_floor_ly;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.room_type)
    TextView room_type;
    @BindView(R.id.renovation_type)
    TextView renovation_type;
    @BindView(R.id.house_detail_housing_type_ly)
    LinearLayout house_detail_housing_type_ly;
    @BindView(R.id.housing_type)
    TextView housing_type;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.link_man)
    TextView link_man;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.from_person)
    TextView from_person;
    @BindView(R.id.from_middle)
    TextView from_middle;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.house_detail_report)
    TextView house_detail_report;
    /**
     * Null until a detail response with a non-null body arrives; replaced on every refresh.
     */
    HouseDetailBean houseDetail;
    private Unbinder unbinder;
    /**
     * Latest unread-message count, kept so that showMoreItem can put it on the message menu item.
     */
    private int msgNumber;
    @BindView(R.id.house_detail_feature_gridview)
    IGridView house_detail_feature_gridview;
    private ScrollView mScrollView;
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(R.id.online_service)
    TextView online_service;
    @BindView(R.id.call_ll)
    LinearLayout call_ll;
    private LoginBean mLoginBean;
    /**
     * Sent as the page argument of each detail request; nothing in this class assigns it.
     */
    int page;

    @Override
    @OnClick({R.id.house_detail_img_arrow, R.id.online_service, R.id.call_ll, R.id.house_detail_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_detail_img_arrow://图片左右箭头
                if (houseDetail != null) {
                    // Advances one image and wraps. With 3 images and selPosition 2, ++selPosition
                    // is 3 and 3 % 3 gives 0, so the pager returns to the first image;
                    // onPageSelected then resets selPosition to the shown page.
                    mViewPager.setCurrentItem(++selPosition % houseDetail.getImages().size());
                }
                break;
            case R.id.online_service:
                // isLogined opens the login screen when nobody is signed in, so a click while
                // logged out only redirects.
                if (isLogined() && houseDetail != null) {
                    Intent intent = new Intent(this, ChatMsgWindowActivity.class);
                    ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
                    entity.setSenderId(houseDetail.getUserid());
                    entity.setSenderIcon(houseDetail.getHeadimage());
                    entity.setSenderName(houseDetail.getNickname());
                    entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                    // The chat window reads the listing owner as the conversation partner from
                    // this extra.
                    intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
                    startActivity(intent);
                }
                break;
             case R.id.call_ll:
                    //拨打 电话
                 if(houseDetail != null && houseDetail.getMobile() != null){
                     // The number is shown for confirmation first; the phone permission is
                     // requested only after the user confirms.
                     DialogUtils.ComfirmDialog.showTextDialog(mContext,houseDetail.getMobile(), new DialogCallBack() {
                         @Override
                         public void onConfirm() {
                             requestPhonePerssion(houseDetail.getMobile());
                         }
                     });
                 }

             break;
            case R.id.house_detail_report:
                //举报
                ReportActivity.launcher(this, houseId, ReportFromType.RENTAL.getFilterValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Null if the extra is missing; it is then passed as is to the request.
        houseId = getIntent().getStringExtra("intent.detailId");
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    /**
     * 初始化标题标
     */
    private void initTitleBar() {
        // The right button opens the more-items menu anchored on the title bar layout.
        titleBar = TitleBarUtils.createExpandTitleBarGroupH(this);
        titleBar.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... args) {
                showMoreItem(mTitleBarLayout);
            }
        });
    }

    private void initViews() {
        // Closed by dispatchNetResponse when any response arrives.
        showProgressDialog();
        getHouseInfoData();
        int width = DensityUtils.getScreenWidth(mContext);
        // Keeps the gallery at a 640:440 ratio; a 1080-pixel-wide screen gives 1080 * 440 / 640 =
        // 742 pixels after integer division.
        int height = width * 440 / 640;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        house_detail_image_rl.setLayoutParams(layoutParams);
        house_detail_img_index_ll.setAlpha(0.7f);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the arrow button's counter in step with swipes, and shows the page as
                // one-based.
                selPosition = position;
                current_pic.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The inner ScrollView is kept so that showDetailData can scroll back to the top.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mPullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(
                                        DateUtils.getLastUpdatedLabel(mContext));
                        // Pull-up reloads the same detail as pull-down; neither changes page or
                        // houseId.
                        getHouseInfoData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        getHouseInfoData();
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showDetailData() {
        if (houseDetail != null) {
            showImages();

            title.setText(houseDetail.getTitle());
            // SITE_ID 61 shows a weekly rent and hides the mode, area, orientation and floor rows;
            // every other site shows a monthly rent with those rows.
            if(Constant.SITE_ID == 61){
                rent.setText(houseDetail.getRent() + "$/周");
                rental_mode.setVisibility(View.GONE);
                housing_area_ly.setVisibility(View.GONE);
                house_detail_orientation_ly.setVisibility(View.GONE);
                house_detail_floor_ly.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams)house_detail_housing_type_ly.getLayoutParams()).setMargins(0, 0,0, 0);

            }else {
                rent.setText(houseDetail.getRent() + "元/月");
                // Site 88 hides only the rental mode; its text is still filled in below.
                if(Constant.SITE_ID == 88){
                    rental_mode.setVisibility(View.GONE);
                }else {
                    rental_mode.setVisibility(View.VISIBLE);
                }
                housing_area_ly.setVisibility(View.VISIBLE);
                house_detail_orientation_ly.setVisibility(View.VISIBLE);
                house_detail_floor_ly.setVisibility(View.VISIBLE);
                rental_mode.setText("( " + houseDetail.getRental_mode() + " )");
                housing_area.setText(houseDetail.getHousing_area() + "m²");
                orientation.setText(houseDetail.getOrientation());
                floor.setText(houseDetail.getFloor());
            }

            // The creation time is formatted with DateUtils' YYYY_MM_D style.
            create_time.setText(DateUtils.formatDate(houseDetail.getCreation_time(), DateUtils.DateStyle.YYYY_MM_D));
            read_count.setText(houseDetail.getReadcount() + "人浏览");
            room_type.setText(houseDetail.getRoom_type());
            renovation_type.setText(houseDetail.getRenovation_type());
            housing_type.setText(houseDetail.getHousing_type());
            village.setText(houseDetail.getVillage());
            address.setText(houseDetail.getAddress());
            link_man.setText(houseDetail.getLink_man());
            mobile.setText(houseDetail.getMobile());
            description.setText(houseDetail.getDescription());
            // The identity must be a numeric string, since Integer.valueOf throws
            // NumberFormatException otherwise; "0" shows the personal-listing label and any other
            // number shows the middleman label. Neither label is hidden again here.
            if (Integer.valueOf(houseDetail.getIdentity()) == 0) {
                from_person.setVisibility(View.VISIBLE);
            } else {
                from_middle.setVisibility(View.VISIBLE);
            }
            // An empty equipment list leaves the grid's previous adapter in place.
            if (houseDetail.getEquipment().size() > 0) {
                HouseFeatureAdapter adapter = new HouseFeatureAdapter(mContext, houseDetail.getEquipment());
                house_detail_feature_gridview.setAdapter(adapter);
            }
            // Returns to the top after each refresh, so a reload does not stay scrolled down.
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * 显示特色配套
     */
    private void showHousefeature() {
        // Builds, for each equipment entry, an icon loaded from its picture URL and a text view
        // holding its name with a selector drawable on the left.
        for (int i = 0; i < houseDetail.getEquipment().size(); i++) {
            HouseEquipmentBean equipmentBean = houseDetail.getEquipment().get(i);
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            bitmapManager.display(imageView, equipmentBean.getPicture());
            TextView textView = new TextView(mContext);
            textView.setTextColor(getResources().getColor(R.color.text_color));
            textView.setTextSize(14);
            textView.setText(equipmentBean.getName());
            Drawable drawable = getResources().getDrawable(R.drawable.selector_service_facility_item);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 显示图片
     */
    private void showImages() {
        // When there are images, the counter starts at 1 of size; when the list is null or empty,
        // the whole gallery block is hidden.
        if (houseDetail.getImages() != null && houseDetail.getImages().size() > 0) {
            int size = houseDetail.getImages().size();
            current_pic.setText("1");
            sum_pic.setText(String.valueOf(size));
            // The pager adapter takes an array, so the URL list is copied into one of exactly size
            // slots.
            String urls[] = houseDetail.getImages().toArray(new String[size]) ;
            FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getSupportFragmentManager(), urls);
            mViewPager.setAdapter(adapter);
        } else {
            house_detail_image_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 获取房源详细信息
     */
    final void getHouseInfoData() {
        // A Handler created here posts to the current thread's looper, so the request starts after
        // the current UI work finishes instead of inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                HouseRequestHelper.getHouseDetail(HouseDetailActivity.this, houseId, page);
            }
        });

    }

    /**
     * Index of the image on screen; written by onPageSelected and advanced by the arrow button.
     */
    int selPosition;

    private boolean isLogined() {
        // Refreshes mLoginBean on every check; collection relies on this to read the user id.
        mLoginBean = mAppcation.getLoginBean();
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    final void collection() {
        if (isLogined()) {
            // A collect flag of "1" marks the listing as collected, so the request removes it; any
            // other flag adds it. Both requests use type 6.
            if (houseDetail != null && "1".equals(houseDetail.getCollect_flag())) {
                MineRemoteRequestHelper.deteteCollectData(this, 6, houseDetail.getId(), mLoginBean.id);
            } else {
                CommonRequestHelper.collection(this, Integer.valueOf(houseDetail.getId()), 6, mLoginBean.id);
            }
        }
    }

    @Override
    public void onMessageNumberLisener(int msg) {
        // With a title bar present, the right button is shown only while the count is above zero.
        msgNumber = msg;
        if (titleBar != null) {
            if (msgNumber > 0) {
                titleBar.setRightButtonVisible(true);
            } else {
                titleBar.setRightButtonVisible(false);
            }
        }
    }

    final void showMoreItem(View parent) {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        // Items 1002, 1003 and 1009 are added in this order; only 1003 gets the unread count.
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem messageItem = MenuUtils
                .createMenuItem(1003);
        messageItem.setMsgNumber(msgNumber);
        items.add(messageItem);
        items.add(MenuUtils.createMenuItem(1009));
        TopNavMenuWindow window = new TopNavMenuWindow(this, items,
                new MenuItemClickCallBack() {
                    @Override
                    public boolean onMenuItemClick(OMenuItem item, int position) {
                        boolean consumed = false;
                        // Only type 1009 is handled here, by toggling collection; every other type
                        // returns false.
                        switch (item.getType()) {
                            case 1009:
                                collection();
                                consumed = true;
                                break;
                        }
                        return consumed;
                    }
                });
        // An empty or missing flag leaves the window's collect state unset; otherwise the flag is
        // parsed as a number.
        if (houseDetail != null && !StringUtils.isEmpty(houseDetail.getCollect_flag())) {
            window.setCollectState(Integer.valueOf(houseDetail.getCollect_flag()));
        }
        // getShareObj returns null while no detail has loaded.
        window.showShareMenu(getShareObj());
        window.togglePopup(parent);
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        String imageUrl = null;
        if (houseDetail != null) {
            shareObj = new ShareObj();
            // Image choice: the small image if non-empty, else the first gallery image, else null.
            if (!StringUtils.isEmpty(houseDetail.getSmall_image())) {
                imageUrl = houseDetail.getSmall_image();
            } else if (houseDetail.getImages() != null && !houseDetail.getImages().isEmpty()) {
                imageUrl = houseDetail.getImages().get(0);
            }
            shareObj.setTitle(houseDetail.getTitle());
            shareObj.setContent(houseDetail.getDescription());
            shareObj.setImgUrl(imageUrl);
            // Uses the same type 6 as the collect requests.
            shareObj.setShareType(6);
            shareObj.setShareId(String.valueOf(houseDetail.getId()));
        }
        return shareObj;
    }

    @Override
    protected void dispatchNetResponse(String msgid, int what, String msg, Object object) {
        // Done before the switch, so both the progress dialog and the pull indicator close for
        // every response type, success or not.
        cancelProgressDialog();
        mPullToRefreshScrollView.onRefreshComplete();
        switch (what) {
            // Detail response: msgid "500" with a body stores and renders it; any other msgid
            // toasts the body if one exists.
            case 524290:
                if ("500".equals(msgid)) {
                    if (object != null) {
                        houseDetail = (HouseDetailBean) object;
                        showDetailData();
                    }
                } else {
                    if (object != null) {
                        ViewInject.toast(object.toString());
                    }
                }
                break;
            // Collect response: on msgid "500" the cached flag becomes "1" so that the next menu
            // toggle removes the collection.
            case 1795:
                if ("500".equals(msgid)) {
                    ViewInject.toast(getString(R.string.collection_success));
                    if (houseDetail != null) {
                        houseDetail.setCollect_flag("1");
                    }
                } else {
                    if (object != null) {
                        ViewInject.toast(object.toString());
                    }
                }
                break;
            case 1794:
                cancelProgressDialog();
                // Uncollect response: on msgid "500" the flag becomes "0"; on failure it toasts
                // the body, or a fixed message when there is none.
                if ("500".equals(msgid)) {
                    ViewInject.toast("取消收藏成功");
                    if (houseDetail != null) {
                        houseDetail.setCollect_flag("0");
                    }
                } else {
                    if (object != null) {
                        ViewInject.toast(object.toString());
                    } else {
                        ViewInject.toast("取消收藏失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding before the superclass teardown.
        unbinder.unbind();
        super.onDestroy();
    }

}
