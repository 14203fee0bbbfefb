/*
 * Shows a product that is redeemed with points: it reads the product from the fragment arguments
 * and fills the photo pager, base info, first comment, merchant card, attribute picker and bottom
 * bar. The attribute picker, the plus and minus buttons and the delivery checkbox all update the
 * shared fields prodJfCount, prodOnhand, mBuyCount and checkEntity. Every change to these fields
 * goes through showBottomPriceJF, which turns them into a total points cost and compares it with
 * the logged-in user's score. The redeem button checks the same state again and packs it into an
 * OrderPaymentEntity for the payment screen. The fragment also handles favouriting through network
 * callbacks, the share menu and merchant links, and it raises the sale count when an order-success
 * broadcast arrives.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.ProdDetailsCommentActivity;
import com.ralnevio.taishanaijiawang.activity.ProdGraphicDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.order.OrderPaymentActivity;
import com.ralnevio.taishanaijiawang.adapter.find.CommentPictureAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.order.OrderPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderProductEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.OtherUtil;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.FlowLayout;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductIntegralFragment extends BaseFragment
{
    // 图片地址区域
    @BindView(R.id.mProductPhotoLayout)
    RelativeLayout mProductPhotoLayout;
    @BindView(R.id.mPhotoViewPager)
    ViewPager mPhotoViewPager;
    @BindView(R.id.mIndicator)
    PageIndicatorView mIndicator;

    // 顶部区域
    @BindView(R.id.mTopMsgView)
    View mTopMsgView;
    @BindView(R.id.mTopback)
    ImageView mTopback;
    @BindView(R.id.mTopMore)
    FrameLayout mTopMore;

    // 积分区域
    @BindView(R.id.recommendIv)
    ImageView recommendIv;
    @BindView(R.id.infoTitleTv)
    TextView infoTitleTv;
    @BindView(R.id.soldShopTv)
    TextView soldShopTv;
    @BindView(R.id.moneySymbolTv)
    TextView moneySymbolTv;
    @BindView(R.id.jfPriceTv)
    TextView jfPriceTv;
    @BindView(R.id.leftCountTv)
    TextView leftCountTv;
    @BindView(R.id.mShowPriceTv)
    TextView mShowPriceTv;
    @BindView(R.id.freeShippingTv)
    TextView freeShippingTv;

    // 商品评论
    @BindView(R.id.discussLayout)
    LinearLayout discussLayout;
    @BindView(R.id.discussHeadImg)
    CircleImageView discussHeadImg;
    @BindView(R.id.discussNickeName)
    TextView discussNickeName;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.iv_modetrod)
    ImageView iv_modetrod;
    @BindView(R.id.discussTimeTv)
    TextView discussTimeTv;
    @BindView(R.id.discussCountGrade)
    TextView discussCountGrade;
    /**
     * 商品评论星级
     */
    @BindView(R.id.discussRatingBar)
    RatingBar discussRatingBar;
    @BindView(R.id.discussInfoTv)
    TextView discussInfoTv;
    @BindView(R.id.discussShowPicture)
    IGridView discussShowPicture;

    @BindView(R.id.moreAllCountCommentTv)
    TextView moreAllCountCommentTv;
    @BindView(R.id.moreCommentTv)
    TextView moreCommentTv;

    @BindView(R.id.noCommentTv)
    TextView noCommentTv;

    
    // 商品属性
    @BindView(R.id.mProductAttribeTitleTv)
    TextView mProductAttribeTitleTv;
    @BindView(R.id.mProductAttribeFL)
    FlowLayout mProductAttribeFL;

    // o2o跳转购买区域
    @BindView(R.id.mGoBuyRL)
    RelativeLayout mGoBuyRL;

    // 店铺
    @BindView(R.id.mMerchantView)
    RelativeLayout mMerchantView;
    @BindView(R.id.mMerchantIcon)
    ImageView mMerchantIcon;
    @BindView(R.id.mMerchantNameTv)
    TextView mMerchantNameTv;
    @BindView(R.id.mMerchantAdTv)
    TextView mMerchantAdTv;
    @BindView(R.id.mMerchantFansTv)
    TextView mMerchantFansTv;

    // 底部区域1
    @BindView(R.id.mBottomSymobelTv)
    TextView mBottomSymobelTv;
    @BindView(R.id.mBottomPriceJfTv)
    TextView mBottomPriceJfTv;
    @BindView(R.id.mLeftJfTv)
    TextView mLeftJfTv;
    @BindView(R.id.mBuyTv)
    TextView mBuyTv;
    @BindView(R.id.mSendCB)
    CheckBox mSendCB;

    // 底部区域2
    @BindView(R.id.mBuyReduceView)
    LinearLayout mBuyReduceView;
    @BindView(R.id.mBuyCountEView)
    EditText mBuyCountEView;
    @BindView(R.id.mBuyAddView)
    LinearLayout mBuyAddView;

    private BitmapManager mImageLoader = new BitmapManager();

    private LocalBroadcastManager mBroadcastManager;
    private ProductIntegralFragment.PaySuccedReceiver mPaySuccedReceiver;

    /**
     * Current user, or null when logged out. It is reloaded by initData, isLogined and onResume,
     * and showBottomPriceJF reads it to decide whether the remaining-points line is shown.
     */
    private LoginBean mLoginBean;
    /**
     * Unread count computed in onResume. It is later attached to one of the entries in the
     * top-right menu.
     */
    private int msgNumber;

    /**
     * Product passed in through newInstance. Its base points price, stock and shipping fee are
     * what clear() falls back to when no attribute is chosen.
     */
    FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    /**
     * One node per distinct first-level option, built by initProdAttrNodeList. A null or empty
     * list means the product can be bought without choosing an attribute.
     */
    List<FindProdAttrNodeEntity> attrNodes1;
    /** 商品积分价格 */
    int prodJfCount;
    /** 商品库存 */
    int prodOnhand;
    /** 购买数量 */
    int mBuyCount = 0;
    /**
     * Purchase count per node id, so a count can be restored when a node is chosen again. clear()
     * empties it.
     */
    Map<String, Integer> buyCountMap = new HashMap<String, Integer>();
    /** 选中属性 */
    FindProdAttrNodeEntity checkEntity;

    /**
     * Rebuilds the flow layout with one unchecked checkbox per node. The node is kept in the
     * checkbox tag so the click handler can find it without a lookup.
     */
    private void showOneAttr1ListView(FlowLayout ll)
    {
        ll.removeAllViews();
        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            for (FindProdAttrNodeEntity node : attrNodes1) {
                View v = getAttrView(node);
                CheckBox cb = (CheckBox) v.findViewById(R.id.goods_property_btn);
                cb.setText(node.getNodeName());
                cb.setChecked(false);
                cb.setTag(node);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清空刷新
                        clear();
                        // check
                        CheckBox cb = (CheckBox) v;
                        // The new selection state is what the box reports at this point, since the
                        // click has already toggled it. The view itself is rebuilt by clear(), so the node's ischeck flag
                        // is the lasting record of the selection.
                        boolean isCheck = cb.isChecked();
                        cb.setChecked(isCheck);

                        FindProdAttrNodeEntity node = (FindProdAttrNodeEntity) v.getTag();
                        // 判断当前状态
                        checkEntity = isCheck ? node : null;
                        if (checkEntity != null) {
                            node.setIscheck(true);
                            // For the chosen node, the stock goes through getLeftCount, so a
                            // negative value becomes the 9999 "unlimited" figure before it limits
                            // buyCountAdd.
                            int onhand = getLeftCount(checkEntity.getOnhand());
                            double price = checkEntity.getPrice();
                            // The node price is a double and is cut down to a whole number of
                            // points, so a price of 12.9 becomes 12 points per item.
                            prodJfCount = (int) price;
                            prodOnhand = onhand;
                            // 刷新价格+购买数量
                            showJfPriceView(prodJfCount, prodOnhand);
                            refreshBuyCount(checkEntity.getNodeId());
                            // 刷新底部price
                            if (mFindProdShopDetailsEntity != null) {
                                showBottomPriceJF(prodJfCount, mBuyCount,
                                        (int) mFindProdShopDetailsEntity.getShipping_fee(),
                                        mSendCB.isChecked());
                            }
                        } else {
                            // Deselect path: clear() has already put back the product's base
                            // price, so only the count and stock labels need resetting to the
                            // product-level values.
                            refreshBuyCount(null);
                            showJfPriceView(prodJfCount, getLeftCount(mFindProdShopDetailsEntity.getOnhand()));
                            if (mFindProdShopDetailsEntity != null) {
                                showBottomPriceJF(prodJfCount, mBuyCount,
                                        (int) mFindProdShopDetailsEntity.getShipping_fee(),
                                        mSendCB.isChecked());
                            }
                        }
                    }
                });
                ll.addView(v);
            }
        }
    }

    /**
     * Inflated without a parent, so the caller can add the view to the flow layout itself.
     */
    private View getAttrView(FindProdAttrNodeEntity node) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_goods_property_filter, null);
    }

    /**
     * Turns the flat attribute rows into first-level option nodes. Rows that share the same
     * first-level option collapse into one node, and the LinkedHashMap keeps them in the order
     * they first appear.
     */
    private void initProdAttrNodeList(List<FindProdAttrEntity> entities) {
        if (attrNodes1 != null)
            attrNodes1.clear();
        else
            attrNodes1 = new ArrayList<FindProdAttrNodeEntity>();
        Map<String, List<FindProdAttrNodeEntity>> allGroup = new LinkedHashMap<String, List<FindProdAttrNodeEntity>>();
        Map<String, FindProdAttrEntity> allMap = new LinkedHashMap<String, FindProdAttrEntity>();
        if (entities != null) {
            for (FindProdAttrEntity entity : entities) {
                String key;
                // When a row has a real second-level parent, meaning it is neither empty nor "0",
                // the key holds only the first-level ids and names. Otherwise the row's discount
                // price and stock are added to the key, so they can be recovered from it below.
                if (!StringUtils.isEmpty(entity.getpTwoid()) && !"0".equals(entity.getpTwoid())) {
                    key = entity.getpOneId() + "&" + entity.getpOneName() + "&"
                            + entity.getOneId() + "&" + entity.getOneName();
                } else {
                    key = entity.getpOneId() + "&" + entity.getpOneName()
                            + "&" + entity.getOneId() + "&" + entity.getOneName()
                            + "&" + entity.getDiscountPrice()
                            + "&" + entity.getOnhane();
                }
                // Rows with the same key replace each other here, so each distinct first-level
                // option ends up as exactly one map entry.
                allMap.put(key, entity);
                List<FindProdAttrNodeEntity> list;
                if (allGroup.containsKey(key)) {
                    list = allGroup.get(key);
                } else {
                    list = new ArrayList<FindProdAttrNodeEntity>();
                    allGroup.put(key, list);
                }
                // Second-level rows also get a child node that carries their own price and stock,
                // grouped under the first-level key.
                if (!StringUtils.isEmpty(entity.getpTwoid()) && !"0".equals(entity.getpTwoid())) {
                    FindProdAttrNodeEntity node = new FindProdAttrNodeEntity();
                    node.setNodeId(entity.getTwoId());
                    node.setNodeName(entity.getTwoName());
                    node.setNodeParentId(entity.getpTwoid());
                    node.setNodeParentName(entity.getpTwoname());
                    node.setPrice(entity.getDiscountPrice());
                    node.setOnhand(entity.getOnhane());
                    list.add(node);
                }
            }
        }
        // Each key is split back into fields. For example, "3&颜色&7&红&20.0&5" gives parent 3/颜色,
        // node 7/红, price 20.0 and stock 5, while a four-part key leaves price and stock unset.
        // None of the fields may contain "&", because that would shift the split positions.
        if (!allGroup.isEmpty()) {
            Set<String> keys = allGroup.keySet();
            for (String key : keys) {
                FindProdAttrNodeEntity node = new FindProdAttrNodeEntity();
                String[] split = key.split("&");
                node.setNodeParentId(split[0]);
                node.setNodeParentName(split[1]);
                node.setNodeId(split[2]);
                node.setNodeName(split[3]);
                // Only six-part keys carry a price and a stock. Four-part keys come from rows that
                // have a second level.
                if (split.length > 4)
                    node.setPrice(Double.parseDouble(split[4]));
                if (split.length > 5)
                    node.setOnhand(Integer.parseInt(split[5]));
                attrNodes1.add(node);
            }
        }
    }

    /**
     * Builds the picker title from the first node's parent name. For example, a parent named 颜色
     * gives "选择商品颜色及数量", and with no nodes the title is "选择商品数量".
     */
    private void initProductAttribe()
    {
        mProductAttribeFL.setVisibility(View.VISIBLE);
        StringBuffer sb = new StringBuffer();
        sb.append("选择商品");
        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            showJfPriceView(prodJfCount, prodOnhand);
            List<FindProdAttrNodeEntity> attrs = attrNodes1;
            FindProdAttrNodeEntity entity;
            entity = attrs.get(0);
            sb.append(entity.getNodeParentName() + "及");
        }
        showOneAttr1ListView(mProductAttribeFL);
        showBuyCount(mBuyCount);
        sb.append("数量");
        mProductAttribeTitleTv.setText(sb.toString());
    }

    private void initImagesViewPager()
    {
        // Sets both sides to the screen width, so the photo area is square.
        int mPhotoHeight = DensityUtils.getScreenWidth(mContext);
        LinearLayout.LayoutParams mPhotoViewPagerParams = new LinearLayout.LayoutParams(mPhotoHeight, mPhotoHeight);
        mProductPhotoLayout.setLayoutParams(mPhotoViewPagerParams);

        // 页面滑动监听
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                mIndicator.setSelPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * These listeners read the entity back from the view tag that displayCommentInfo sets. They
     * depend on the comment data having been displayed first.
     */
    private void initProductCommentInfoView()
    {
        // 头像监听
        discussHeadImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                {
                    ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) view.getTag(R.id.key_tag_searchKey);
					OtherUtil.startMyHomePageActivity(mContext, entity.getNickname(), entity.getUserid());
                }
            }
        });

        // nicke name 监听
        discussNickeName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                {
                    ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) view.getTag(R.id.key_tag_searchKey);
					OtherUtil.startMyHomePageActivity(mContext, entity.getNickname(), entity.getUserid());
                }
            }
        });

        // 查看全部
        moreCommentTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tag holds the whole product, and its id selects which product's comments the
                // comment list opens.
                FindProdShopDetailsEntity details = (FindProdShopDetailsEntity) view.getTag(R.id.key_tag_searchKey);
                ProdDetailsCommentActivity.launcher(mContext, String.valueOf(details.getId()));
            }
        });

        // 评论（无底部按钮）
        discussLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                FindProdShopDetailsEntity details = (FindProdShopDetailsEntity) view.getTag(R.id.key_tag_searchKey);
                ProdDetailsCommentActivity.launcher(mContext, String.valueOf(details.getId()));
            }
        });
    }

    private void initGoBuyView()
    {

    }

    private void initBaseInfoView()
    {
        // The currency label is the points name from Constant, not a money sign.
        moneySymbolTv.setText(Constant.TypeLable.jifenName);
    }

    private void initBottomNavView()
    {
        mBottomSymobelTv.setText(Constant.TypeLable.jifenName);
        // 配送
        mSendCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mFindProdShopDetailsEntity != null) {
                    showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), isChecked);
                }
            }
        });
        // Called after the listener is attached, so if the state changes the listener runs and
        // fills in the bottom total.
        mSendCB.setChecked(true);
    }

    /**
     * A negative stock is treated as unlimited and shown as 9999. For example, -1 becomes 9999,
     * while 0 stays 0 and 5 stays 5.
     */
    final int getLeftCount(int onhand) {
        if (onhand < 0) {
            onhand = 9999;
        }
        return onhand < 0 ? 0 : onhand;
    }

    final void showJfPriceView(int jfprice, int leftCount) {
        jfPriceTv.setText(String.valueOf(jfprice));
        leftCountTv.setText("还剩" + leftCount + "件");
    }

    /** 刷新数量 */
    final void refreshBuyCount(String key) {
        // Restores the count saved for the given node id. An empty key, or an id with no saved
        // count, resets the count to 0.
        if (!StringUtils.isEmpty(key)) {
            if (buyCountMap.containsKey(key)) {
                mBuyCount = buyCountMap.get(key);
                mBuyCountEView.setText(String.valueOf(mBuyCount));
            } else {
                mBuyCount = 0;
                mBuyCountEView.setText(String.valueOf(mBuyCount));
            }
        } else {
            mBuyCount = 0;
            mBuyCountEView.setText(String.valueOf(mBuyCount));
        }
    }

    private void showBuyCount(int count) {
        mBuyCountEView.setText(String.valueOf(count));
    }

    @OnClick(R.id.mBuyReduceView)
    public void buyCountReduce() {
        // When the product has options but none is chosen, changing the count is refused with a
        // prompt.
        if (attrNodes1 != null & !attrNodes1.isEmpty() && checkEntity == null) {
            ViewInject.toast("请选择商品属性");
        } else {
            // The count does not go below 0.
            mBuyCount--;
            if (mBuyCount < 0)
                mBuyCount = 0;
            if (checkEntity != null) {
                // The new count is stored under the chosen node, so switching between nodes can
                // restore it through refreshBuyCount.
                buyCountMap.put(checkEntity.getNodeId(), mBuyCount);
            }
            showBuyCount(mBuyCount);
            showBottomPriceJF(prodJfCount, mBuyCount,
                    (int) mFindProdShopDetailsEntity.getShipping_fee(),
                    mSendCB.isChecked());
        }
    }

    @OnClick(R.id.mBuyAddView)
    public void buyCountAdd() {
        if (attrNodes1 != null & !attrNodes1.isEmpty() && checkEntity == null) {
            ViewInject.toast("请选择商品属性");
        } else {
            // The count is capped at the current stock. For example, with prodOnhand 3 and
            // mBuyCount 3, a click gives 4, the "库存不够" prompt appears and the count goes back to
            // 3.
            mBuyCount++;
            int leftCount = prodOnhand;
            if (mBuyCount > leftCount) {
                ViewInject.toast("库存不够");
                mBuyCount = leftCount;
            }
            if (checkEntity != null) {
                buyCountMap.put(checkEntity.getNodeId(), mBuyCount);
            }
            showBuyCount(mBuyCount);
            showBottomPriceJF(prodJfCount, mBuyCount,
                    (int) mFindProdShopDetailsEntity.getShipping_fee(),
                    mSendCB.isChecked());
        }
    }

    /**
     * 清除之前的状态
     */
    final void clear() {
        // Resets the price and stock to the product level and unchecks every node. It then
        // rebuilds the picker and redraws the whole page, so every view that shows price or count
        // reflects the reset.
        prodJfCount = mFindProdShopDetailsEntity.getJfcount();
        prodOnhand = getLeftCount(mFindProdShopDetailsEntity.getOnhand());
        mBuyCount = 0;
        if (attrNodes1 != null) {
            for (FindProdAttrNodeEntity entity : attrNodes1)
                entity.setIscheck(false);
        }
        mBuyCountEView.setText(String.valueOf(mBuyCount));
        buyCountMap.clear();
        checkEntity = null;
        mSendCB.setChecked(true);
        // Must run after the flags and map are reset, because it rebuilds the checkboxes from
        // attrNodes1 and shows the count that was just cleared.
        initProductAttribe();
        displayData(mFindProdShopDetailsEntity);
    }

    /**
     * 兑换提交订单
     */
    @OnClick(R.id.mBuyTv)
    public void goJFExchange() {
        // An IsClose value of 1 stops the exchange before any login or stock check.
        if (mFindProdShopDetailsEntity.getIsClose() == 1) {
            ToastUtils.showResource(mContext, R.string.warning_shop_is_rest);
        } else {
            // isLogined also reloads mLoginBean, so the score check below uses the stored user.
            // When nobody is logged in it opens the login screen and nothing else happens.
            if (isLogined()) {
                List<FindProdAttrNodeEntity> attrNodeList = null;
                // Only the first checked node is sent with the order. When options exist and none
                // is checked, the order stops here.
                if (attrNodes1 != null && !attrNodes1.isEmpty()) {
                    attrNodeList = new ArrayList<FindProdAttrNodeEntity>();
                    for (FindProdAttrNodeEntity entity : attrNodes1) {
                        if (entity.ischeck()) {
                            attrNodeList.add(entity);
                            break;
                        }
                    }
                    if (attrNodeList.isEmpty()) {
                        ViewInject.toast("请选择商品属性");
                        return;
                    }
                }
                if (mBuyCount <= 0) {
                    ViewInject.toast("请选择商品数量");
                } else {
                    // A score that cannot be parsed counts as 0 points.
                    int totalScore = 0;
                    try {
                        totalScore = Integer.parseInt(mLoginBean.score);
                    } catch (Exception ignore) {
                    }
                    // Cost with delivery is price times count plus shipping. For example, 100
                    // points × 2 + 10 shipping = 210; without delivery the cost is 200.
                    int dt = mSendCB.isChecked() ? prodJfCount * mBuyCount
                            + (int) mFindProdShopDetailsEntity.getShipping_fee()
                            : prodJfCount * mBuyCount;
                    if (totalScore < dt) {
                        ViewInject.toast("积分不够");
                    } else {
                        OrderPaymentEntity paymentEntity = new OrderPaymentEntity();
                        paymentEntity.setCashFlag(mFindProdShopDetailsEntity.getCash_flag());
                        paymentEntity.setDeduct(mFindProdShopDetailsEntity.getDeduct());
                        paymentEntity.setGive(mFindProdShopDetailsEntity.getGive());
                        paymentEntity.setInvoice(mFindProdShopDetailsEntity.getInvoice());
                        paymentEntity.setSendType(mFindProdShopDetailsEntity.getSend_type());
                        paymentEntity.setShopId(mFindProdShopDetailsEntity.getShopid());
                        paymentEntity.setShopName(mFindProdShopDetailsEntity.getShopname());
                        OrderProductEntity entity = new OrderProductEntity();
                        entity.setProductId(String.valueOf(mFindProdShopDetailsEntity.getId()));
                        entity.setProductName(mFindProdShopDetailsEntity.getName());
                        entity.setBuyCount(mBuyCount);
                        entity.setJfBuyType(mFindProdShopDetailsEntity.getJfbuy_type());
                        entity.setPanicBuy(mFindProdShopDetailsEntity.getPanic_buy());
                        entity.setSmallImage(mFindProdShopDetailsEntity.getSmall_image());
                        entity.setPrice(prodJfCount);
                        entity.setCheckAttrList(attrNodeList);
                        paymentEntity.setOrderProductEntity(entity);
                        // The payment amount is only price times count. The shipping fee travels
                        // separately in the shipping-fee field.
                        paymentEntity.setOrderPayMoney(prodJfCount * mBuyCount);
                        paymentEntity.setReturnEntityList(mFindProdShopDetailsEntity.getReturnEntityList());
                        paymentEntity.setFromTime(mFindProdShopDetailsEntity.getFrom_time());
                        paymentEntity.setToTime(mFindProdShopDetailsEntity.getTo_time());
                        paymentEntity.setRestToTime(mFindProdShopDetailsEntity.getRest_to());
                        paymentEntity.setRestFromTime(mFindProdShopDetailsEntity.getRest_from());
                        // Overrides the shop's send type copied above. A checked delivery box
                        // gives 0 and keeps the shop fee, while an unchecked box gives 1 and a fee
                        // of 0.0.
                        paymentEntity.setSendType(!mSendCB.isChecked() ? 1 : 0);
                        if (paymentEntity.getSendType() == 1) {
                            paymentEntity.setShippingFee(0.0);
                        } else {
                            paymentEntity.setShippingFee(mFindProdShopDetailsEntity.getShipping_fee());
                        }
                        OrderPaymentActivity.launcher(mContext, paymentEntity);
                    }
                }
            }
        }
    }

    @OnClick(R.id.mGoBuyRL)
    public void goProductDetailToBuy() {
        // Opens the linked regular product by its jprod_id. This area is only visible when that id
        // is positive.
        ProductDetailsActivity.laucnher(mContext, String.valueOf(mFindProdShopDetailsEntity.getJprod_id()));
    }

    @OnClick(R.id.integral_go_map)
    public void goProDetailImgTxtInfo() {
        ProdGraphicDetailsActivity.launcher(mContext,
                mFindProdShopDetailsEntity.getImage_desc(),
                mFindProdShopDetailsEntity.getDescription());
    }

    @OnClick(R.id.mTopback)
    public void topBack()
    {
        mActivity.finish();
    }

    @OnClick(R.id.mTopMore)
    public void topMore()
    {
        showMoreItem(mTopMore);
    }

    /**
     * Returns null when there is no product. Otherwise the share uses the first image, if there is
     * one, along with the product name, the description and share type 1.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (mFindProdShopDetailsEntity != null) {
            shareObj = new ShareObj();
            String shareImage = null;
            if (mFindProdShopDetailsEntity.getImages() != null
                    && mFindProdShopDetailsEntity.getImages().length > 0) {
                shareImage = mFindProdShopDetailsEntity.getImages()[0];
            }
            shareObj.setTitle(mFindProdShopDetailsEntity.getName());
            shareObj.setContent(mFindProdShopDetailsEntity.getDescription());
            shareObj.setImgUrl(shareImage);
            shareObj.setShareType(1);
            shareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));
        }
        return shareObj;
    }

    /**
     * Reads the stored user under APP_USER_KEY. When there is none, it opens the login screen and
     * returns false, so callers simply stop.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            LoginActivity.launcher(mContext);
            return false;
        }
        return true;
    }

    // 打开地图显示位置
    private void goLBSMap(String lat, String lng)
    {
        // Both coordinates must be non-empty, otherwise a no-location prompt is shown. Site ids 61
        // and 157 open BBGMapActivity and all others open MapActivity, with the same extras in
        // both cases.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            if (Constant.siteId != 61 && Constant.siteId != 157) {
                Intent intent = new Intent(mContext, MapActivity.class);
                if (!StringUtils.isEmpty(lat)) {
                    intent.putExtra("csl.map.lat", Double.valueOf(lat));
                    intent.putExtra("csl.map.lng", Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, BBGMapActivity.class);
                if (!StringUtils.isEmpty(lat)) {
                    intent.putExtra("csl.map.lat", Double.valueOf(lat));
                    intent.putExtra("csl.map.lng", Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            }
        } else {
            ViewInject.toast(getString(R.string.text_shop_no_location));
        }
    }

    /**
     * Builds menu entries of type 1002 and 1003, with the unread count on 1003, and adds type 1009
     * only when a product is present.
     */
    private void showMoreItem(View mView)
    {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        menuItems.add(item);
        if (mFindProdShopDetailsEntity != null) {
            menuItems.add(MenuUtils.createMenuItem(1009));
        }
        // 弹出菜单窗口
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow((BaseActivity) mActivity, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                // Only type 1009 is handled here, and it toggles the favourite.
                if (menuItem.getType() == 1009){
                    collection(mFindProdShopDetailsEntity);
                }
                return true;
            }
        });
        // 收藏状态与分享商品
        if (mFindProdShopDetailsEntity != null
                && !StringUtils.isEmpty(mFindProdShopDetailsEntity.getCollect_flag())) {
            topNavMenuWindow.setCollectState(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));
        }
        topNavMenuWindow.showShareMenu(getShareObj());
        topNavMenuWindow.togglePopup(mView);
    }

    /**
     * A collect flag of "1" sends a delete request and any other value sends a collect request.
     * The outcome arrives later in dispatchNetResponse, which closes the progress dialog.
     */
    final void collection(FindProdShopDetailsEntity entity) {
        if (isLogined() && entity != null) {
            if ("1".equals(entity.getCollect_flag())) {
                showProgressDialog("取消收藏中...");
                MineRemoteRequestHelper.deteteCollectData(this, 1,
                        entity.getId() + "", mLoginBean.id);
            } else {
                showProgressDialog("收藏中...");
                CommonRequestHelper.collection(this, entity.getId(), 1, mLoginBean.id);
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String result, int requestId, String url, Object data) {
        // Request 1794 is handled as un-favouriting, and 1795 or 4130 as favouriting. A result of
        // "500" counts as success and flips the local collect flag, so the next menu shows the new
        // state.
        switch (requestId) {
            case 1794:
                cancelProgressDialog();
                if ("500".equals(result)) {
                    ViewInject.toast("取消收藏成功");
                    if (mFindProdShopDetailsEntity != null) {
                        mFindProdShopDetailsEntity.setCollect_flag("0");
                    }
                } else if (data != null){
                    ViewInject.toast(data.toString());
                } else {
                    ViewInject.toast("取消收藏失败");
                }
                break;
            case 4130:
            case 1795:
                cancelProgressDialog();
                if ("500".equals(result)) {
                    ViewInject.toast(getString(R.string.warning_collected_success));
                    if (mFindProdShopDetailsEntity != null) {
                        mFindProdShopDetailsEntity.setCollect_flag("1");
                    }
                } else if (data != null){
                    ViewInject.toast(data.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The product is stored under "proddetail". initData reads it back and uses it without a null
     * check, so callers must pass a non-null entity.
     */
    public static ProductIntegralFragment newInstance(FindProdShopDetailsEntity entity)
    {
        ProductIntegralFragment fragment = new ProductIntegralFragment();
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putSerializable("proddetail", entity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.item_product_integral, null);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Loads the product, base price, stock, user and attribute nodes. The widget setup below
        // draws from these fields.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
        prodJfCount = mFindProdShopDetailsEntity.getJfcount();
        prodOnhand = getLeftCount(mFindProdShopDetailsEntity.getOnhand());
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initProdAttrNodeList(mFindProdShopDetailsEntity.getAttrList());
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        // Views must be bound before the init helpers run, since every helper touches the bound
        // fields.
        ButterKnife.bind(this, parentView);

        initImagesViewPager();

        initBaseInfoView();

        initProductCommentInfoView();

        initProductAttribe();

        initBottomNavView();

        // Fills the content last, after the listeners and the delivery checkbox are set up.
        displayData(mFindProdShopDetailsEntity);
    }

    // 刷新页面内容
    private void displayData(FindProdShopDetailsEntity entity)
    {
        // Nothing is drawn for a null entity. Each helper below covers one area of the page.
        if (entity != null)
        {
            // 设置图片
            displayProductImagesData(entity.getImages());

            // 商品信息设置
            displayProductBaseInfo(entity);

            // 评论信息数据
            displayCommentInfo(entity);

            // 商家信息数据
            displayProductMerchantInfo(entity);

            // o2o跳转购买
            displayProductGoBuyInfo(entity);

            // 底部积分价格 + 立即兑换
            displayBottomNavInfo(entity);
        }
    }

    // 底部积分 + 立即兑换
    private void displayBottomNavInfo(FindProdShopDetailsEntity entity)
    {
        // Uses the current shared price and count, not the entity's base price, so the bottom bar
        // matches the chosen node.
        showBottomPriceJF(prodJfCount, mBuyCount,
                (int) entity.getShipping_fee(), mSendCB.isChecked());
    }

    // 商家信息
    private void displayProductMerchantInfo(FindProdShopDetailsEntity entity)
    {
        // The merchant card appears only when the product has a positive jcom_id.
        if (entity != null && entity.getJcom_id() > 0)
        {
            mMerchantView.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(mMerchantIcon, entity.getJcom_pic());
            mMerchantNameTv.setText(entity.getJcom_name());
            mMerchantAdTv.setText(entity.getJshop_ad());
            mMerchantFansTv.setText("粉丝 " + entity.getJcom_fans());
        } else
        {
            mMerchantView.setVisibility(View.GONE);
        }
    }

    // o2o跳转购买
    private void displayProductGoBuyInfo(FindProdShopDetailsEntity entity)
    {
        if (entity != null && entity.getJprod_id() > 0)
        {
            mGoBuyRL.setVisibility(View.VISIBLE);
        } else
        {
            mGoBuyRL.setVisibility(View.GONE);
        }
    }

    // 显示页面基本信息
    private void displayProductBaseInfo(FindProdShopDetailsEntity entity)
    {
        // 标题
        if (entity.getRecommended() == 1)
        {
            // A recommended value of 1 shows the badge, and any other value hides it.
            recommendIv.setVisibility(View.VISIBLE);
        } else
        {
            recommendIv.setVisibility(View.GONE);
        }
        infoTitleTv.setText(entity.getName());

        // 免运费顶部
        if (entity.getSend_type() == 0)
        {
            // Send type 0 shows the shipping cost. A fee of 0 or less reads "免运费", and a positive
            // fee is shown as whole points, so 8.5 shows as 8.
            if (entity.getShipping_fee() <= 0)
            {
                freeShippingTv.setText("免运费");
            } else
            {
                freeShippingTv.setText("运费" + (int) entity.getShipping_fee() + Constant.TypeLable.jifenName);
            }
        } else
        {
            // A location of exactly 0,0 is treated as unknown, and the distance line is hidden, as
            // it is for a shop without coordinates.
            if (Constant.Location.longitude == 0 && Constant.Location.latitude == 0
                    || StringUtils.isNullOrEmpty(entity.getLongitude()) || StringUtils.isNullOrEmpty(entity.getLatitude()))
            {
                freeShippingTv.setVisibility(View.GONE);
            } else
            {
                {
                    // Distance is computed from the device location to the shop's coordinates,
                    // which are parsed from strings.
                    freeShippingTv.setVisibility(View.VISIBLE);
                    String distance = Util.formatDistance(Double.valueOf(Constant.Location.longitude),
                            Double.valueOf(Constant.Location.latitude),
                            Double.valueOf(entity.getLongitude()),
                            Double.valueOf(entity.getLatitude()));
                    freeShippingTv.setText(distance + "之内");
                }
            }
        }

        // 设置显示积分与显示门市价,真实价格
        showJfPriceView(prodJfCount, prodOnhand);
        // The market price is formatted through the RMB_price string resource, while the points
        // price comes from the shared prodJfCount.
        mShowPriceTv.setText("门市价: "+ String.format(getString(R.string.RMB_price), entity.getPrice()));

        // 销售量
        soldShopTv.setText(entity.getSale_count() + "人已兑换");
    }

    // 设置评论信息
    private void displayCommentInfo(FindProdShopDetailsEntity entity)
    {
        // Only the first comment is shown. The "view all" link carries the total comment count.
        List<ProdDetailsCommentEntity> commentList = entity.getComments();
        if (commentList != null && commentList.size() > 0)
        {
            // 显示评论
            noCommentTv.setVisibility(View.GONE);
            ProdDetailsCommentEntity commendEntity = commentList.get(0);

            // The comment is stored in the avatar and nickname tags so their click listeners can
            // open the author's home page.
            discussHeadImg.setTag(R.id.key_tag_searchKey, commendEntity);
            mImageLoader.displayImage(discussHeadImg, commendEntity.getHeadimage());
            // The nickname is passed through maskPhone before it is shown.
            discussNickeName.setText(PhoneUtils.maskPhone(commendEntity.getNickname()));
            discussNickeName.setTag(R.id.key_tag_searchKey, commendEntity);
            discussTimeTv.setText(commendEntity.getTime());
            discussCountGrade.setText(commendEntity.getScore() + "分");
            mImageLoader.displayImage(iv_level, commendEntity.getLevel_pic());
            if (!StringUtils.isEmpty(commendEntity.getMedal_pic())) {
                iv_modetrod.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(iv_modetrod, commendEntity.getMedal_pic());
            } else {
                iv_modetrod.setVisibility(View.GONE);
            }
            // Scores are halved for the star bar, so a score of 8 shows 4 stars.
            float rating1 = Float.valueOf(commendEntity.getScore());
            discussRatingBar.setRating(rating1 / 2);
            discussInfoTv.setText(commendEntity.getContent());
            Linkify.addLinks(discussInfoTv, Linkify.ALL);
            // Four thumbnails fit across the width minus 60dp. For example, a 1080px screen at
            // density 3 loses 180px, so each cell is 900 / 4 = 225px.
            CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(mContext,
                    entity.getComments().get(0).getThb_pictures(),
                    entity.getComments().get(0).getPictures(),
                    (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 60.0F)) / 4);
            discussShowPicture.setAdapter(commentPictureAdapter);
            moreAllCountCommentTv.setText("全部评论(" + entity.getComment_count() + ")");
            moreCommentTv.setTag(R.id.key_tag_searchKey, entity);
            discussLayout.setTag(R.id.key_tag_searchKey, entity);
        } else
        {
            // With no comments the whole comment block is hidden, so the click handlers that read
            // its tags are not reachable.
            discussLayout.setVisibility(View.GONE);
        }
    }

    // 显示图片
    private void displayProductImagesData(String[] images) {
        // The pager is filled only when there are images, and each image is handled by a child
        // fragment of the adapter.
        if (images != null && images.length > 0)
        {
            FindShopsDetailsAdapter detailsAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(), images);
            mPhotoViewPager.setAdapter(detailsAdapter);
            // The indicator is set up only when there is more than one image.
            if (images.length > 1) {
                mIndicator.setPageCount(images.length);
                mIndicator.setSelPosition(0);
            }
        }
    }

    /**
     * 显示底部信息
     */
    final void showBottomPriceJF(int jf, int buyCount, int shippingFee, boolean send) {
        // Adds the shipping fee only when delivery is checked. For example, jf 100, count 2 and
        // fee 10 give 210, or 200 without delivery.
        int totalPrice = 0;
        if (send) {
            totalPrice = jf * buyCount + shippingFee;
            mBottomPriceJfTv.setText(String.valueOf(totalPrice));
        } else {
            totalPrice = jf * buyCount;
            mBottomPriceJfTv.setText(String.valueOf(totalPrice));
        }
        // When nobody is logged in, the remaining-points line is hidden.
        if (mLoginBean == null) {
            mLeftJfTv.setVisibility(View.GONE);
        } else {
            mLeftJfTv.setVisibility(View.VISIBLE);
            int totalScore = 0;
            try {
                totalScore = Integer.parseInt(mLoginBean.score);
            } catch (Exception ignore) {
            }
            // A score of "150" against 210 gives -60 and shows "还差60". A score of "300" gives 90
            // and shows "还剩90". A score that cannot be parsed counts as 0.
            int dt = totalScore - totalPrice;
            if (dt < 0) {
                mLeftJfTv.setText("还差" + (totalPrice - totalScore) + Constant.TypeLable.jifenName);
            } else {
                mLeftJfTv.setText("还剩" + (dt) + Constant.TypeLable.jifenName);
            }
        }
    }

    /**
     * 每次onResume都刷新底部积分价格与消息数
     */
    @Override
    public void onResume() {
        super.onResume();
        // Takes the user from the application object, so a login finished elsewhere is reflected
        // in the bottom bar when the screen returns.
        mLoginBean = mAppcation.getLoginBean();
        if (mLoginBean != null) {
            showBottomPriceJF(prodJfCount, mBuyCount,
                    (int) mFindProdShopDetailsEntity.getShipping_fee(),
                    mSendCB.isChecked());
        }
        // The unread badge is shown only when the combined count is above zero.
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mTopMsgView.setVisibility(View.VISIBLE);
        } else {
            mTopMsgView.setVisibility(View.GONE);
        }
    }

    private int getUnreadNumber() {
        // Counts unread group chat messages for the stored user from the local database, or
        // returns 0 when nobody is logged in.
        LoginBean loginBean = (LoginBean) BaseApplication.getInstance()
                .getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (loginBean != null) {
            ChatGroupMsgDB instance = ChatGroupMsgDB.getInstance(mContext);
            int unread = instance.queryAllUnreadCount(loginBean.id);
            return unread;
        }
        return 0;
    }

    private int getMsgNumber() {
        // Combines the push count kept in preferences with the local unread count. For example, 3
        // pushes and 2 unread give 5, and a push count of 0 or less gives only the local count.
        int msgNumber = (Integer) BaseApplication.getInstance().getSplashPreference(mContext)
                .getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
        int localUnread = getUnreadNumber();
        if (msgNumber > 0) {
            return msgNumber + localUnread;
        }
        return localUnread;
    }

    @Override
    protected void registerBroadcast() {
        // Listens on the local broadcast manager for the order-success action only.
        // unRegisterBroadcast removes the same receiver.
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter regFilter = new IntentFilter(
                "com.ralnevio.taishanaijiawang.product.order.success.action");
        mPaySuccedReceiver = new PaySuccedReceiver();
        mBroadcastManager.registerReceiver(mPaySuccedReceiver, regFilter);
    }

    @Override
    protected void unRegisterBroadcast() {
        mBroadcastManager.unregisterReceiver(mPaySuccedReceiver);
    }

    private class PaySuccedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each order-success broadcast adds one to the local sale count and redraws the label.
            // The server is not asked for a new figure.
            mFindProdShopDetailsEntity.setSale_count(mFindProdShopDetailsEntity.getSale_count() + 1);
            soldShopTv.setText(mFindProdShopDetailsEntity.getSale_count() + "人已兑换");
        }
    }

    @OnClick(R.id.mMerchantView)
    public void laucnherMerchantInfo() {
        // A jcom_type of 0 opens the merchant home by jcom_id. Any other type opens the takeaway
        // shop page with the same id and the product count.
        if (mFindProdShopDetailsEntity.getJcom_type() == 0) {
            FindMerchantMainActivity.launcher(mContext, String.valueOf(mFindProdShopDetailsEntity.getJcom_id()));
        } else {
            TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
            takeAwayOutShopBean.id = mFindProdShopDetailsEntity.getJcom_id();
            takeAwayOutShopBean.prod_count = mFindProdShopDetailsEntity.getJprod_count();
                IntentUtils.openShopMain(mContext,takeAwayOutShopBean,
                        takeAwayOutShopBean.prod_count,
                        0);
        }
    }
}
