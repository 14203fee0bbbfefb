/*
 * Product details screen. It reads the product entity from its arguments, builds a three-page tab
 * pager and sets up the bottom cart and buy buttons. It also handles chat, favorites, the share
 * menu and the cart badge. Cart and buy taps check the sale windows, shop closure and login, reset
 * the buy count, and open a popup built by setBuyPopWindow, where attribute checkboxes update
 * price and stock. Package-level fields (attrNodes1/2, selOnhand, selProPrice, mProductBuyCount,
 * mLoginBean) carry state between the fragment, the attribute listeners and the popup listener.
 * Replies for favorites and cart adds come back through dispatchNetResponse.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.find.ProductOrdinaryDetailsPagerAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.FlowLayout;
import com.ralnevio.taishanaijiawang.view.dialog.KeFuDialog;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrdinaryFragment extends BaseFragment {
    @BindView(R.id.top_back)
    ImageView mTopback;
    @BindView(R.id.top_msg_tip)
    View mTopMsgView;

    @BindView(R.id.img_txt_title_bar)
    TextView mImgTxtTitleBar;
    @BindView(R.id.top_more)
    FrameLayout mTopMore;
    /**
     * Unread-message total, refreshed in onResume and passed to the 1003 menu item.
     */
    private int msgNumber;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.shopcar_add)
    TextView mShopCartAddTv;

    @BindView(R.id.buy)
    TextView mBuyTv;

    private BitmapManager mImageLoader = BitmapManager.getInstance();

    /**
     * Set from the arguments in initData. Many methods dereference it without a null check, so the
     * fragment needs a non-null entity in its arguments.
     */
    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    /**
     * Reloaded by each isLogined call and null until the first one.
     */
    LoginBean mLoginBean;

    /**
     * Picks a limit by sale type. A time-limited sale uses time_count and a panic sale uses
     * panic_buy_max, where 0 means no limit (9999). Otherwise a stock value other than -1 is used.
     * The result is then capped by selOnhand, and by 1 for new-user products. For example, a panic
     * maximum of 5 with selOnhand 3 gives 3. A new-user product gives 1 whenever the result would
     * exceed 1, but a 0 stays 0.
     */
    final int getMaxBuyCount(FindProdShopDetailsEntity proddetail){
        int maxCount = 9999;
        if (proddetail.getTime_buy() == 1) {
            int time_count = proddetail.getTime_count();
            maxCount = time_count==0? maxCount :time_count;
        } else if (proddetail.getPanic_buy() == 1) {
            int panic_buy_max = proddetail.getPanic_buy_max();
            maxCount = panic_buy_max==0? maxCount :panic_buy_max;
        }else if (proddetail.getOnhand()!=-1){
            maxCount =proddetail.getOnhand();
        }
        if(maxCount>selOnhand){
            maxCount = selOnhand;
        }
        if(proddetail.getNewBuyFlag() == 1 && maxCount > 1 ){//新人专享限购一件
            maxCount = 1;
        }
        return  maxCount;
    }

    @BindView(R.id.shop_cart_number_tv)
    TextView mShopCartNumberTv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_product_ordinary_details, null);
    }

    /**
     * A null entity is simply not put into the bundle.
     */
    public static ProductOrdinaryFragment newInstance(FindProdShopDetailsEntity proddetail) {
        ProductOrdinaryFragment fragment = new ProductOrdinaryFragment();
        Bundle bundle = new Bundle();
        if (proddetail != null) {
            bundle.putSerializable("proddetail", proddetail);
        }
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initData() {
        super.initData();
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
        // Builds attrNodes1 and attrNodes2 from the attribute list before any popup reads them.
        initProdAttrNodeList(mFindProdShopDetailsEntity.getAttrList());
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        initbottomView();
        initTabLayoutAndViewPager();
    }


    private void initbottomView(){
        // The add-to-cart button is hidden for panic-buy and time-limited products.
        if(mFindProdShopDetailsEntity.getPanic_buy()!=1&&mFindProdShopDetailsEntity.getTime_buy()!=1){//抢购和限时优惠商品不显示加入购物车
            mShopCartAddTv.setVisibility(View.VISIBLE);
        }else{
            mShopCartAddTv.setVisibility(View.GONE);
        }
        // The badge starts from the entity's cart count.
        showShopCartView(mFindProdShopDetailsEntity.getCart());
        mBuyTv.setBackgroundResource(R.drawable.shape_rectangle_buy_now);
        mShopCartAddTv.setBackgroundResource(R.drawable.shape_rectangle_shop_add_cart);
        // Both buttons turn grey and the method returns early when compareWithNow answers "false"
        // for the panic end time or the panic sale has not started. The early return skips the
        // count reset and the closed-shop toast.
        if(mFindProdShopDetailsEntity.getPanic_buy()==1){
            //判断抢购时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getPanic_end()).equals("false")){
                mBuyTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                mShopCartAddTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                return;
            }
            //判断是否抢购开始 1已开始
            if(mFindProdShopDetailsEntity.getPanic_buy_flag()!=1){
                mBuyTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                mShopCartAddTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                return;
            }
        }
        if(mFindProdShopDetailsEntity.getTime_buy()==1){
            //判断限时优惠时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getTime_date()).equals("false")){
                mBuyTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                mShopCartAddTv.setBackgroundResource(R.drawable.shape_rectangle_product_details_gray);
                return;
            }
        }
        mProductBuyCount = 1;
        // A closed shop only gets a toast here and the buttons stay active. addToShopCart and
        // goBuy are what block the action.
        if(mFindProdShopDetailsEntity.getIsClose()==1){
            ToastUtils.showResource(mContext,R.string.text_product_ordinary_close_enable);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart screen sends back the new count in "shopcount". A missing extra clears the
        // badge.
        if(requestCode==REQUESTCODE_SHOPCARLIST&& data!=null){
            showShopCartView(data.getIntExtra("shopcount", 0));
        }
    }


    /**
     * Runs the same sale checks as initbottomView but shows toasts instead, resets the count and
     * blocks closed shops. It then requires login, unchecks every attribute node and opens the
     * popup with action 1. mTopback is only the anchor for the bottom-aligned popup.
     */
    @OnClick(R.id.shopcar_add)
    public void addToShopCart() {
        if(mFindProdShopDetailsEntity.getPanic_buy()==1){
            //判断抢购时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getPanic_end()).equals("false")){
                ViewInject.toast("该商品抢购结束");
                return;
            }
            //判断是否抢购开始 1已开始
            if(mFindProdShopDetailsEntity.getPanic_buy_flag()!=1){
                ViewInject.toast("该商品还未开抢或已结束");
                return;
            }
        }
        if(mFindProdShopDetailsEntity.getTime_buy()==1){
            //判断限时优惠时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getTime_date()).equals("false")){
                ViewInject.toast("该商品限时优惠已结束");
                return;
            }
        }
        mProductBuyCount = 1;
        if(mFindProdShopDetailsEntity.getIsClose()==1){
            ToastUtils.showResource(mContext,R.string.text_product_ordinary_close_enable);
            return;
        }
        if (!isLogined())
            return;
        clearAttrList();
        setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 1);
    }

    /**
     * Same checks as addToShopCart, but opens the popup with action 0 for a direct purchase.
     */
    @OnClick(R.id.buy)
    public void goBuy() {
        if(mFindProdShopDetailsEntity.getPanic_buy()==1){
            //判断抢购时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getPanic_end()).equals("false")){
                ViewInject.toast("该商品抢购结束");
                return;
            }
            //判断是否抢购开始 1已开始
            if(mFindProdShopDetailsEntity.getPanic_buy_flag()!=1){
                ViewInject.toast("该商品还未开抢或已结束");
                return;
            }
        }
        if(mFindProdShopDetailsEntity.getTime_buy()==1){
            //判断限时优惠时间
            if(DateUtils.compareWithNow(mFindProdShopDetailsEntity.getTime_date()).equals("false")){
                ViewInject.toast("该商品限时优惠已结束");
                return;
            }
        }
        mProductBuyCount = 1;
        if(mFindProdShopDetailsEntity.getIsClose()==1){
            ToastUtils.showResource(mContext,R.string.text_product_ordinary_close_enable);
            return;
        }
        if (!isLogined())
            return;
        clearAttrList();
        setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 0);
    }

    @OnClick(R.id.shop_cart)
    public void goToShopCart() {
        if (!isLogined())
            return;
        // The cart screen's result returns through onActivityResult under this request code.
        CartActivity.launcherForResult(this, mLoginBean.id, REQUESTCODE_SHOPCARLIST);
    }


    @OnClick(R.id.chat)
    public void goChat(){
        if(!isLogined())
            return;
        // Shops with clerks get the customer-service dialog. Otherwise chat needs a non-empty user
        // id other than "0" and a nickname. These become the sender of the ChatGroupMsgEntity
        // passed to the chat screen.
        if(mFindProdShopDetailsEntity.getClerk_cnt()>0){//有店员 跳转对话框
            KeFuDialog dialog = new KeFuDialog(mContext,mFindProdShopDetailsEntity.getShopid());
            dialog.show();
            return;
        }
        if(StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getUserid())||mFindProdShopDetailsEntity.getUserid().equals("0")
                ||StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getNickname())){
            ToastUtils.showTextImmediately(mContext,"暂无客服人员，请稍后再试！");
            return;
        }
        Intent intent = new Intent(mContext, ChatMsgWindowActivity.class);
        ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
        entity.setSenderId(mFindProdShopDetailsEntity.getUserid());
        entity.setSenderIcon(mFindProdShopDetailsEntity.getHeadimage());
        entity.setSenderName(mFindProdShopDetailsEntity.getNickname());
        entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
        intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
        startActivity(intent);
    }


    @OnClick(R.id.top_back)
    public void topBack() {
        this.mActivity.finish();
    }

    @OnClick(R.id.top_more)
    public void topMore() {
        showMoreItem(mTopMore);
    }

    @Override
    protected void dispatchNetResponse(String code, int what, String msg, Object result) {
        switch (what) {
            case 1795:// 添加收藏
                cancelProgressDialog();
                if ("500".equals(code)) {
                    ViewInject.toast(getString(R.string.text_details_collect_add_success));
                    if(mFindProdShopDetailsEntity!=null){
                        mFindProdShopDetailsEntity.setCollect_flag("1");
                    }
                } else {
                    // A failed add shows the server text only when there is some. Unlike the
                    // removal branch, it has no fallback message.
                    if(result!=null){
                        ViewInject.toast(result.toString());
                    }
                }
                break;
            case 1794://取消收藏
                cancelProgressDialog();
                if ("500".equals(code)) {
                    ViewInject.toast("取消收藏成功");
                    if(mFindProdShopDetailsEntity!=null){
                        mFindProdShopDetailsEntity.setCollect_flag("0");
                    }
                } else {
                    if(result!=null){
                        ViewInject.toast(result.toString());
                    }else{
                        ViewInject.toast("取消收藏失败");
                    }
                }
                break;

            case 4130: //添加购物车
                cancelProgressDialog();
                // msg is JSON whose "msg" field is itself a JSON string holding add_count. An
                // add_count of 0, or a parse error, keeps the previous cart count, and the badge
                // refresh and success toast still happen.
                if (Integer.valueOf(code) == 500) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        String msgstr = json.getString("msg");
                        JSONObject jsonTemp = new JSONObject(msgstr);
                        int addCart = jsonTemp.getInt("add_count");
                        if( addCart !=0){
                            mFindProdShopDetailsEntity.setCart(addCart);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showShopCartView(mFindProdShopDetailsEntity.getCart());
                    ViewInject.toast("添加购物车成功!");
                } else {
                    if(result!=null){
                        ViewInject.toast(result.toString());
                    }else{
                        ViewInject.toast("添加购物车失败!");
                    }
                }
                break;
        }
    }


    /**
     * Requires login, and null data does nothing. The progress dialog opened here is closed in
     * dispatchNetResponse under 1794 or 1795.
     */
    final void collection(FindProdShopDetailsEntity data) {
        if (!isLogined())
            return;
        if (data != null) {
            // Collect_flag is "1" when the item is collected; any other value, or an empty one,
            // adds it to favorites, as does a missing one.
            if ("1".equals(data.getCollect_flag())) {//已收藏 则取消收藏
                showProgressDialog( "取消收藏中...");
                MineRemoteRequestHelper.deteteCollectData(this, 1,""+data.getId(),mLoginBean.id);
            } else {//未收藏 则添加收藏
                showProgressDialog( "收藏中...");
                CommonRequestHelper.collection(this, data.getId(), 1, mLoginBean.id);
            }
        }
    }


    /**
     * Zero hides the badge. Any other number, including a negative one, shows it with
     * Util.formatBadgeCount's text.
     */
    private void showShopCartView(int cartNumber){
        if(cartNumber==0){
            mShopCartNumberTv.setVisibility(View.GONE);
        }else{
            mShopCartNumberTv.setVisibility(View.VISIBLE);
        }
        mShopCartNumberTv.setText(Util.formatBadgeCount(cartNumber));
    }

    /**
     * Row one holds one node per distinct first-level attribute, and row two holds second-level
     * options. Both are built by initProdAttrNodeList, and each node's ischeck flag records the
     * popup selection.
     */
    List<FindProdAttrNodeEntity> attrNodes1;
    List<FindProdAttrNodeEntity> attrNodes2;

    private void initTabLayoutAndViewPager() {
        // Page order matters: index 1 is the page goToImgTxtFragment switches to.
        String[] titles = {"商品", "详情", "评论"};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    fragments.add(ProductOrdinaryBasicInfoFragment.newInstance( mFindProdShopDetailsEntity));
                    break;
                case 1:
                    fragments.add(ProductOrdinaryDetailInfoFragment.newInstance(mFindProdShopDetailsEntity));
                    break;
                case 2:
                    // The comment page receives only the product id, as a string.
                    fragments.add(ProductOrdinaryCommentInfoFragment.newInstance(String.valueOf(mFindProdShopDetailsEntity.getId())));
                    break;
            }
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        ProductOrdinaryDetailsPagerAdapter adapter = new ProductOrdinaryDetailsPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set again
        // afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText(titles[0]);
        mTabLayout.getTabAt(1).setText(titles[1]);
        mTabLayout.getTabAt(2).setText(titles[2]);
    }

    public void goToImgTxtFragment(){
        mViewPager.setCurrentItem(1);
    }



    /**
     * Groups the flat attribute list by its first-level fields joined with "&&". For example,
     * pOneId 1, pOneName Size, oneId 7 and oneName L give the key "1&&Size&&7&&L". Each group
     * becomes one attrNodes1 node built from those four parts. Entries whose pTwoid is non-empty
     * and not "0" add a second-level node to their group. LinkedHashMap keeps the input order.
     */
    private void initProdAttrNodeList(List<FindProdAttrEntity> list) {
        if(attrNodes1!=null){
            attrNodes1.clear();
        }else{
            attrNodes1 = new ArrayList<>();
        }
        if(attrNodes2!=null){
            attrNodes2.clear();
        }else{
            attrNodes2 = new ArrayList<>();
        }
        // mapEntity is filled here but is not read later in this method.
        Map<String,List<FindProdAttrNodeEntity>> mapList = new LinkedHashMap<>();
        Map<String,FindProdAttrEntity> mapEntity = new LinkedHashMap<>();
        if (list != null) {
            for (FindProdAttrEntity entity : list) {
                String key = entity.getpOneId()+"&&"+entity.getpOneName()+"&&"+entity.getOneId()+"&&"+entity.getOneName();
                mapEntity.put(key,entity);
                List<FindProdAttrNodeEntity> proAttrNodeList;
                if(mapList.containsKey(key)){
                    proAttrNodeList =  mapList.get(key);
                }else{
                    proAttrNodeList = new ArrayList<>();
                    mapList.put(key,proAttrNodeList);
                }
                if(!StringUtils.isNullOrEmpty(entity.getpTwoid())&&!"0".equals(entity.getpTwoid())){
                    FindProdAttrNodeEntity node = new FindProdAttrNodeEntity();
                    node.setNodeId(entity.getTwoId());
                    node.setNodeName(entity.getTwoName());
                    node.setNodeParentId(entity.getpTwoid());
                    node.setNodeParentName(entity.getpTwoname());
                    // Price priority matches getAttrLowPrice: the time-limited price first, then
                    // the panic price, then the discount price.
                    node.setPrice(mFindProdShopDetailsEntity.getTime_buy()==1?entity.getLimitTimePrice():(mFindProdShopDetailsEntity.getPanic_buy()==1?entity.getPanicPrice():entity.getDiscountPrice()));
                    node.setOnhand(entity.getOnhane());
                    proAttrNodeList.add(node);
                }
            }
        }
        //创建属性本文生成属性节点集合
        if(!mapList.isEmpty()){
            Iterator<String> keysItor = mapList.keySet().iterator();
            while (keysItor.hasNext()){
                FindProdAttrNodeEntity nodeParent = new FindProdAttrNodeEntity();
                String key = keysItor.next();
                // Splitting on "&&" restores the four key parts in order: parent id, parent name,
                // node id, node name.
                String [] nodeParentArr = key.split("&&");
                nodeParent.setNodeParentId(nodeParentArr[0]);
                nodeParent.setNodeParentName(nodeParentArr[1]);
                nodeParent.setNodeId(nodeParentArr[2]);
                nodeParent.setNodeName(nodeParentArr[3]);
                List<FindProdAttrNodeEntity> childlist =  mapList.get(key);
                nodeParent.setIscheck(false);
                if(childlist!=null){
                    // attrNodes2 is cleared for each key, so after the loop it holds only the
                    // second-level nodes of the last key.
                    attrNodes2.clear();
                    attrNodes2.addAll(childlist);
                }
                attrNodes1.add(nodeParent);
           }
        }
    }


    /**
     * Resets every node's ischeck flag so the popup listener's confirm check starts with no
     * selection. The new popup's checkboxes are also created unchecked.
     */
    private void clearAttrList() {
        if (attrNodes1 != null) {
            for (FindProdAttrNodeEntity node : attrNodes1) {
                node.setIscheck(false);
            }
        }
        if (attrNodes2 != null) {
            for (FindProdAttrNodeEntity node : attrNodes2) {
                node.setIscheck(false);
            }
        }
    }

    /**
     * Same sale-type priority as getLowPrice, applied to one attribute combination.
     */
    final double getAttrLowPrice(FindProdShopDetailsEntity shopDetails,FindProdAttrEntity attrEntity){
        double price;
        if(shopDetails.getTime_buy()==1){
            price = attrEntity.getLimitTimePrice();
        }else if(shopDetails.getPanic_buy()==1){
            price = attrEntity.getPanicPrice();
        }else{
            price = attrEntity.getDiscountPrice();
        }
        return price;
    }
    /**
     * Returns the product-level price as a string. Time and panic prices are concatenated into
     * strings, while the discount price is already a string.
     */
    private String getLowPrice(FindProdShopDetailsEntity shopDetails) {
        String price;
        if(shopDetails.getTime_buy()==1){
            price = ""+shopDetails.getTime_price();
        }else if(shopDetails.getPanic_buy()==1){
            price = ""+shopDetails.getPanic_buy_price();
        }else{
            price = shopDetails.getDiscount_price();
        }
        return price;
    }

    /**
     * 12.0 gives "12" and 12.5 gives "12.5". The int cast truncates, so values outside the int
     * range come out in decimal form.
     */
    final String d2int(double price){
        int p = (int) price;
        return p == price?String.valueOf(p):String.valueOf(price);
    }
    /**
     * Inflates a fresh item layout for each attribute node.
     */
    private View getAttrView(FindProdAttrNodeEntity entity) {
        return LayoutInflater.from(mContext).inflate(R.layout.inflate_product_ordinary_attr_item, null);
    }
    /**
     * Stock of the current selection, with 9999 meaning unlimited. Read by getMaxBuyCount and the
     * popup listener.
     */
    int  selOnhand;
    /**
     * Price string of the current selection. It is sent in the cart request or parsed for the
     * order.
     */
    String selProPrice;
    /**
     * Builds the buy popup anew on each call. Image, price and stock start from product-level
     * values, and the attribute rows are filled when attrNodes1 has nodes. Each of the five
     * controls gets its own instance of the popup listener, all carrying the same action.
     */
    private void setBuyPopWindow(View view, final FindProdShopDetailsEntity shopDetails, int action) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_product_ordinary_buy, null);
        PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.update();
        // A background drawable is set so that outside touches can dismiss the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        View etBlankArea = (View) layout.findViewById(R.id.pop_et_blank_area);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_float_icon);
        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_float_close);
        TextView tvAttrPrice = (TextView) layout.findViewById(R.id.tv_product_ordinary_price);
        final TextView tvStock = (TextView) layout.findViewById(R.id.tv_product_ordinary_stock_count);

        final TextView tvPopupBuyOrShop = (TextView) layout.findViewById(R.id.tv_product_ordinary_confirm_button);
        ImageView tvLess = (ImageView) layout.findViewById(R.id.tv_product_ordinary_sub);
        TextView  bottomAttrTittle1 = (TextView) layout.findViewById(R.id.bottom_attr_tittle1);
        final FlowLayout  bottomAttr1 = (FlowLayout) layout.findViewById(R.id.bottom_attr1);

        final FlowLayout  bottomAttr2 = (FlowLayout) layout.findViewById(R.id.bottom_attr2);
        TextView  bottomAttrTittle2 = (TextView) layout.findViewById(R.id.bottom_attr_tittle2);

        ImageView tvPlus = (ImageView) layout.findViewById(R.id.tv_product_ordinary_plus);
        TextView tvBuyCnt = (TextView)layout.findViewById(R.id.tv_product_ordinary_stock_cnt);
        // Shows the count the caller has just reset to 1.
        tvBuyCnt.setText(String.valueOf(mProductBuyCount));


        etBlankArea.setOnClickListener(new ProductOrdinaryFragment$AttrPopWindowListener(this, popWindow, shopDetails, action));
        ivClose.setOnClickListener(new ProductOrdinaryFragment$AttrPopWindowListener(this, popWindow, shopDetails, action));
        tvPlus.setOnClickListener(new ProductOrdinaryFragment$AttrPopWindowListener(this, popWindow, shopDetails, action));
        tvLess.setOnClickListener(new ProductOrdinaryFragment$AttrPopWindowListener(this, popWindow, shopDetails, action));
        tvPopupBuyOrShop.setOnClickListener(new ProductOrdinaryFragment$AttrPopWindowListener(this, popWindow, shopDetails, action));
        RelativeLayout parent = (RelativeLayout) layout.findViewById(R.id.top);
        Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.btn_show);
        parent.setAnimation(animation);
        //商品图片
        mImageLoader.loadImage(iv,shopDetails.getSmall_image());
        String price = getLowPrice(shopDetails);
        //计算库存
        View tvAttr = layout.findViewById(R.id.tv_product_ordinary_attr);
        selOnhand = shopDetails.getOnhand();
        // Negative stock is treated as unlimited and stored as 9999.
        if(selOnhand < 0){
            selOnhand = 9999;
        }
        // Row two is shown only when row one exists. With no attributes the attribute section is
        // hidden.
        if(attrNodes1!=null&&!attrNodes1.isEmpty()){
            bottomAttrTittle1.setText(attrNodes1.get(0).getNodeParentName());
            showOneAttr1ListView(bottomAttr1,tvAttrPrice,tvStock, tvPopupBuyOrShop);
            if(attrNodes2!=null&&!attrNodes2.isEmpty()){
                bottomAttrTittle2.setText(attrNodes2.get(0).getNodeParentName());
                showOneAttr2ListView(bottomAttr2,tvAttrPrice,tvStock, tvPopupBuyOrShop);
            }
        }else{
            tvAttr.setVisibility(View.GONE);
        }
        // The price string must parse as a double. It is displayed through d2int but stored raw in
        // selProPrice.
        tvAttrPrice.setText("¥" + d2int(Double.parseDouble(price)));
        selProPrice = price;
        tvStock.setText("库存" + selOnhand + "件");
        // Zero stock disables the confirm button and gives it the disabled background.
        if(selOnhand == 0){
            tvPopupBuyOrShop.setEnabled(false);
            tvPopupBuyOrShop.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
        }else {
            tvPopupBuyOrShop.setEnabled(true);
            tvPopupBuyOrShop.setBackgroundResource(R.drawable.selector_product_card_buynow);
        }
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Each checkbox is tagged with its node so the listener can find the tapped node and compare
     * it with its siblings. All boxes start unchecked, matching clearAttrList.
     */
    private void showOneAttr1ListView(final FlowLayout bottomAttr, final TextView tvPrice, final TextView tvStock, final TextView tvPopupBuyOrShop) {
        bottomAttr.removeAllViews();
        if(attrNodes1==null||attrNodes1.isEmpty()){
            return;
        }
        for (FindProdAttrNodeEntity nodeItem : attrNodes1) {
            View attrItemView = getAttrView(nodeItem);
            CheckBox btnAttr = (CheckBox) attrItemView.findViewById(R.id.tv_product_ordinary_attr_item);
            btnAttr.setText(nodeItem.getNodeName());
            btnAttr.setChecked(false);

            btnAttr.setTag(nodeItem);
            btnAttr.setOnClickListener(new FirstAttrClickListener(this, bottomAttr, tvPrice, tvStock, tvPopupBuyOrShop));
            bottomAttr.addView(attrItemView);
        }
    }

    /**
     * Same as showOneAttr1ListView but for row two, with SecondAttrClickListener.
     */
    private void showOneAttr2ListView(final FlowLayout bottomAttr, final TextView tvPrice, final TextView tvStock, final TextView tvPopupBuyOrShop) {
        bottomAttr.removeAllViews();
        if(attrNodes2==null||attrNodes2.isEmpty()){
            return;
        }
        for (FindProdAttrNodeEntity nodeItem : attrNodes2) {
            View attrItemView = getAttrView(nodeItem);
            CheckBox btnAttr = (CheckBox) attrItemView.findViewById(R.id.tv_product_ordinary_attr_item);
            btnAttr.setText(nodeItem.getNodeName());
            btnAttr.setChecked(false);

            btnAttr.setTag(nodeItem);
            btnAttr.setOnClickListener(new SecondAttrClickListener(this, bottomAttr, tvPrice, tvStock, tvPopupBuyOrShop));
            bottomAttr.addView(attrItemView);
        }
    }

    /**
     * Finds the attribute entry whose first and second ids both match. Both sides go through
     * String.valueOf, so a null id becomes "null" and matches only an entry whose id also renders
     * as "null". Returns null for an empty list or when nothing matches.
     */
    final FindProdAttrEntity getSelAttrEntity(String id0,String id1){
        List<FindProdAttrEntity> attlist = mFindProdShopDetailsEntity.getAttrList();
        if(attlist==null ||attlist.isEmpty()) {
            return null;
        }
        for(FindProdAttrEntity entity : attlist){
            if(String.valueOf(entity.getOneId()).equals(String.valueOf(id0)) &&String.valueOf(entity.getTwoId()).equals(String.valueOf(id1))){
                return entity;
            }
        }
        return null;
    }

    /**
     * Items 1002 and 1003 always appear, and 1003 carries the unread count from onResume. Item
     * 1009 is added only when the entity exists and is handled by ProductOrdinaryFragment$3. The
     * favorite state comes from Collect_flag parsed as an integer.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> list = new ArrayList<>();
        list.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuItem = MenuUtils.createMenuItem(1003);
        menuItem.setMsgNumber(msgNumber);
        list.add(menuItem);
        if(mFindProdShopDetailsEntity!=null){
            list.add(MenuUtils.createMenuItem(1009));
        }
        TopNavMenuWindow popup = new TopNavMenuWindow((BaseActivity) mActivity, list, new ProductOrdinaryFragment$3(this));
        if(mFindProdShopDetailsEntity!=null&&!StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getCollect_flag())){
            popup.setCollectState(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));
        }

        popup.showShareMenu(getShareObj());
        popup.togglePopup(view);
    }

    /**
     * Returns null without an entity. The image is the first entry of getImages, or null when
     * there are none.
     */
    private ShareObj getShareObj(){
        ShareObj shareObj = null;
        if(mFindProdShopDetailsEntity!=null){
            shareObj = new ShareObj();
            String smallImage = null;
            if(mFindProdShopDetailsEntity.getImages()!=null&&mFindProdShopDetailsEntity.getImages().length>0){
                smallImage = mFindProdShopDetailsEntity.getImages()[0];
            }
            shareObj.setTitle(mFindProdShopDetailsEntity.getName());
            shareObj.setContent(mFindProdShopDetailsEntity.getDescription());
            shareObj.setImgUrl(smallImage);
            shareObj.setShareType(1);
            shareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));
        }
        return shareObj;
    }

    /**
     * Reads the stored user separately from mLoginBean. With no user the count is 0.
     */
    private int getUnreadNumber() {
        LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(
                BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (loginBean != null) {
            return ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id);
        } else {
            return 0;
        }
    }

    /**
     * Adds the stored push-message count only when it is positive.
     */
    private int getMsgNumber() {
        int pushNumber = (Integer) BaseApplication.getInstance().getSplashPreference(
                mContext).getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
        int userNumber = getUnreadNumber();
        if (pushNumber > 0) {
            userNumber += pushNumber;
        }
        return userNumber;
    }

    /**
     * Reloads mLoginBean from preferences on each call, so callers act on the current user. With
     * no user it launches the login screen and returns false.
     */
    final boolean isLogined(){
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if(mLoginBean == null){
            LoginActivity.launcher(mContext);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on each resume so the dot and the menu count follow new messages.
        msgNumber = getMsgNumber();
        if (msgNumber > 0)
            mTopMsgView.setVisibility(View.VISIBLE);
        else
            mTopMsgView.setVisibility(View.GONE);
    }

    /**
     * Buy quantity. It is reset to 1 before each popup, and the popup listener keeps it between 1
     * and getMaxBuyCount.
     */
    int mProductBuyCount = 1;

    /**
     * Request code for the cart screen, checked in onActivityResult.
     */
    public static final int REQUESTCODE_SHOPCARLIST = 1001;

    /**
     * Click handler for a first-row attribute. It checks the tapped box and unchecks the rest of
     * its row. It then looks up the entry for the tapped first id and the checked second id to
     * update price, stock and the confirm button.
     */
    static class FirstAttrClickListener implements View.OnClickListener {
        final ProductOrdinaryFragment fragment;
        final FlowLayout layout;
        final TextView priceTv;
        final TextView stockTv;
        final TextView buyBtn;

       FirstAttrClickListener(ProductOrdinaryFragment productordinaryfragment, FlowLayout flowlayout, TextView textview, TextView textview1, TextView textview2) {
            fragment = productordinaryfragment;
            layout = flowlayout;
            priceTv = textview;
            stockTv = textview1;
            buyBtn = textview2;
        }

        @Override
        public void onClick(View view) {
            FindProdAttrNodeEntity nodeAttr = (FindProdAttrNodeEntity)view.getTag();
            for(int i = 0; i < layout.getChildCount(); i++) {
                View view2 = layout.getChildAt(i);
                CheckBox cb = (CheckBox)view2.findViewById(R.id.tv_product_ordinary_attr_item);
                FindProdAttrNodeEntity nodeEntity = (FindProdAttrNodeEntity)cb.getTag();
                // Only the tapped node stays checked, so the row behaves as a single choice.
                if(nodeAttr.getNodeId() == nodeEntity.getNodeId()) {
                    cb.setChecked(true);
                    nodeEntity.setIscheck(true);
                } else {
                    cb.setChecked(false);
                    nodeEntity.setIscheck(false);
                }
            }

            // The second row's pick is read from the node flags, not from the checkboxes. With no
            // pick, the second id stays null.
            FindProdAttrNodeEntity check2 = null;
            if(fragment.attrNodes2 != null && !fragment.attrNodes2.isEmpty()) {
                FindProdAttrNodeEntity node;
                for(Iterator iterator = fragment.attrNodes2.iterator(); iterator.hasNext(); ) {
                    node = (FindProdAttrNodeEntity)iterator.next();
                    if(node.ischeck()) {
                        check2 = node;
                        break;
                    }
                }
            }
            String firstId = nodeAttr.getNodeId();
            String secondId = null;
            if(check2 != null)
                secondId = check2.getNodeId();
            FindProdAttrEntity entity = fragment.getSelAttrEntity(firstId, secondId);
            // Without a matching entry, price, stock and selOnhand keep their previous values, and
            // the button state below still follows selOnhand.
            if(entity != null) {
                int onhand;
                double price = fragment.getAttrLowPrice(fragment.mFindProdShopDetailsEntity, entity);
                // selProPrice takes d2int's form, for example 30.0 becomes "30". The order path
                // parses it back with Double.valueOf.
                fragment.selProPrice = fragment.d2int(price);
                priceTv.setText((new StringBuilder()).append("¥").append(fragment.selProPrice).toString());
                onhand = entity.getOnhane();
                // -1 is treated as unlimited and stored as 9999, the same cap setBuyPopWindow uses
                // for negative stock.
                if(onhand == -1) {
                    stockTv.setText("\u5E93\u5B589999\u4EF6");
                    fragment.selOnhand = 9999;
                } else {
                    if(onhand == 0)
                        buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
                    stockTv.setText((new StringBuilder()).append("\u5E93\u5B58").append(onhand).append("\u4EF6").toString());
                    fragment.selOnhand = onhand;
                }
            }
            // The enabled state follows selOnhand whether or not an entry was found.
            if(fragment.selOnhand == 0) {
                buyBtn.setEnabled(false);
                buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
            } else {
                buyBtn.setEnabled(true);
                buyBtn.setBackgroundResource(R.drawable.selector_product_card_buynow);
            }
        }
    }

    /**
     * Click handler for a second-row attribute. It mirrors FirstAttrClickListener, pairing the
     * tapped option with the checked first-row option.
     */
    static class SecondAttrClickListener implements View.OnClickListener {
        final ProductOrdinaryFragment fragment;
        final FlowLayout layout;
        final TextView priceTv;
        final TextView stockTv;
        final TextView buyBtn;

       SecondAttrClickListener(ProductOrdinaryFragment productordinaryfragment, FlowLayout flowlayout, TextView textview, TextView textview1, TextView textview2) {
            fragment = productordinaryfragment;
            layout = flowlayout;
            priceTv = textview;
            stockTv = textview1;
            buyBtn = textview2;
        }

        @Override
        public void onClick(View view) {
            FindProdAttrNodeEntity nodeAttr = (FindProdAttrNodeEntity)view.getTag();
            for(int i = 0; i < layout.getChildCount(); i++) {
                View view2 = layout.getChildAt(i);
                CheckBox cb = (CheckBox)view2.findViewById(R.id.tv_product_ordinary_attr_item);
                FindProdAttrNodeEntity nodeEntity = (FindProdAttrNodeEntity)cb.getTag();
                if(nodeAttr.getNodeId() == nodeEntity.getNodeId()) {
                    cb.setChecked(true);
                    nodeEntity.setIscheck(true);
                } else {
                    cb.setChecked(false);
                    nodeEntity.setIscheck(false);
                }
            }

            // With no first-row pick, the first id stays null. getSelAttrEntity can then match
            // only an entry whose first id renders as "null".
            FindProdAttrNodeEntity check1 = null;
            if(fragment.attrNodes1 != null && !fragment.attrNodes1.isEmpty()) {
                FindProdAttrNodeEntity node;
                for(Iterator iterator = fragment.attrNodes1.iterator(); iterator.hasNext(); ) {
                    node = (FindProdAttrNodeEntity)iterator.next();
                    if(node.ischeck()) {
                        check1 = node;
                        break;
                    }
                }
            }
            String firstId = null;
            if(check1 != null)
                firstId = check1.getNodeId();
            String secondId = nodeAttr.getNodeId();
            FindProdAttrEntity entity = fragment.getSelAttrEntity(firstId, secondId);
            // As in the first-row listener, a missing entry leaves price, stock and selOnhand
            // unchanged.
            if(entity != null) {
                int onhand;
                double price = fragment.getAttrLowPrice(fragment.mFindProdShopDetailsEntity, entity);
                fragment.selProPrice = fragment.d2int(price);
                priceTv.setText((new StringBuilder()).append("¥").append(fragment.selProPrice).toString());
                onhand = entity.getOnhane();
                if(onhand == -1) {
                    stockTv.setText("\u5E93\u5B589999\u4EF6");
                    fragment.selOnhand = 9999;
                } else {
                    if(onhand == 0)
                        buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
                    stockTv.setText((new StringBuilder()).append("\u5E93\u5B58").append(onhand).append("\u4EF6").toString());
                    fragment.selOnhand = onhand;
                }
            }
            if(fragment.selOnhand == 0) {
                buyBtn.setEnabled(false);
                buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
            } else {
                buyBtn.setEnabled(true);
                buyBtn.setBackgroundResource(R.drawable.selector_product_card_buynow);
            }
        }
    }
}
