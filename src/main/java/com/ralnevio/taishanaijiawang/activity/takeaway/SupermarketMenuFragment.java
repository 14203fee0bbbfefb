/*
 * Shows a shop's menu as a left category list, one child list fragment per category and a bottom
 * cart bar, all backed by the local TakeawayShopcartDB rows for this shop id. initWidget sends the
 * local cart along with the product-list request. dispatchNetResponse first reconciles the local
 * rows against the server's cart items, then builds the categories and shows the first one. Cart
 * changes (adding from a list, +/- in the cart popup, clearing, the order-success broadcast) write
 * or delete rows and then recompute badges, count and price through refreshShopCar or
 * caluteShopcartCount. Most actions first call isoverwithshop, which blocks them with a toast when
 * the shop is closed.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayShopProdCategoryListAdater;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayShopcartPopListAdater;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketProdListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketTypeEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.DeductEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.GiveEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupermarketMenuFragment extends BaseFragment {
	/**
	 * Argument key for the serialized TakeAwayOutShopBean. inflaterView reads it into shopBean,
	 * and nearly every method dereferences shopBean afterwards, so callers must always supply it.
	 */
	public static final String KEY_SHOP_OBJ = "KEY_SHOP_OBJ";
	@BindView(id = R.id.mLoadLayout)
	private LoadDataView loadview;
	@BindView(id = R.id.tipView)
	private TextView tipView;
	@BindView(id = R.id.tipLyView,click=true)
	private LinearLayout tipLyView;//商家活动公告信息
	@BindView(id = R.id.mBottomLy)
	private FrameLayout bottomMainLy;
	@BindView(id = R.id.shopcarView,click=true)
	private View mShopCartBtn;//购物车按钮
	/**
	 * setShopcartView attaches this layout's click listener only while the cart holds at least one
	 * item and clears it otherwise, so an empty cart cannot open the popup from here.
	 */
	@BindView(id = R.id.shopcarView1,click=true)
	RelativeLayout mShopCartLy;//购物车按钮Layout
	@BindView(id = R.id.shopcarView2)
	private ImageView mShopcartView;
	@BindView(id = R.id.shopcarCountView)
	private TextView totalShopcartCountView;//购物车数量
	@BindView(id = R.id.shopcarCntView)
	private TextView totalPriceView;//当前购物车的总价格
	@BindView(id = R.id.okView,click=true)
	private TextView okView;//购物车支付
	@BindView(id = R.id.startView)
	private TextView startView;//配送费
	@BindView(id = R.id.shopOvertipView)
	private LinearLayout shopOvertipView;//关店提示
	/**
	 * Bound to the same view id as bottomMainLy. It is used as the anchor view when the cart popup
	 * is shown.
	 */
	@BindView(id = R.id.mBottomLy)
	private FrameLayout mBottomLy;
	@BindView(id = R.id.bottomBarLy)
	private RelativeLayout bottomBarLy;//底部Bar
	@BindView(id = R.id.content_main_layout)
	private LinearLayout contaierMainLayout;
	@BindView(id = R.id.mCategroyListView)
	ListView mCategroyListView;//商品分类
	@BindView(id = R.id.mainView)
	RelativeLayout mainLy;
	/**
	 * Rebuilt on every tap of the notice area. It is kept as a field so the close button's
	 * listener can dismiss the current instance.
	 */
	PopupWindow noticePopupWindow;
	TakeAwayOutShopBean shopBean;
	TakeAwayShopProdCategoryListAdater categoryListAdater;
	private Map<String, Integer> pTopCMap = new HashMap<String, Integer>();
	/**
	 * Rebuilt on every opening of the cart popup. The close and clear listeners dismiss whichever
	 * instance this field holds.
	 */
	PopupWindow popupWindow;
	private LoginBean mLoginBean;
	private BitmapManager bpmanager = new BitmapManager();
	/**
	 * Rebuilt by startPathAnim for each fly-to-cart animation.
	 */
	private Path mPath;
	PathMeasure mPathMeasure;
	/**
	 * Two-element x,y buffer that getPosTan fills on every animation frame. It is allocated in
	 * initpath, so initData must run before any animation starts.
	 */
	float[] mCurrentPosition;
	/**
	 * Holds one child fragment per category id string. showFragment creates each entry lazily and
	 * afterwards only hides or shows it, so a category's list is built once and reused.
	 */
	Map<String, SupermarketMenuContentListFragment>  fragmentsMap =new HashMap<String, SupermarketMenuContentListFragment>();

	@SuppressWarnings({ "static-access", "deprecation" })
	@Override
	public void refreshData(Bundle mBundle) {
		super.refreshData(mBundle);
		refreshShopCar();
	}

	

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_supermarketmenu,container, false);
		// Arguments must carry KEY_SHOP_OBJ; the shop bean is needed before initWidget runs.
		shopBean=(TakeAwayOutShopBean)getArguments().getSerializable(KEY_SHOP_OBJ);
		return mView;
	}
	@Override
	protected void initData() {
		// The intent filter must exist before registerBroadcast registers msgReceiver with it.
		initpath();
		initFilter();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Draws an empty bar, or the closed-shop tip, before any product data has arrived. When
		// the shop is closed this also shows the closed toast.
		setShopcartView(0, 0);
		StringBuffer tipBuffer = new StringBuffer();
		tipBuffer.append("下单必读: ");
		if (!StringUtils.isEmpty(shopBean.notice)) {
			tipBuffer.append(shopBean.notice);
		}
		tipView.setText(tipBuffer.toString());
		// Requests category "0", page 0 for this shop. The reply is handled in
		// dispatchNetResponse.
		getProdListData(String.valueOf(shopBean.id), "0",0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 初始化动画所需要用到的的path
	 */
	private void initpath() {
		mCurrentPosition = new float[2];  // 记录当前该动画的坐标
	}

	/**
	 * 刷新购物车
	 */
	@SuppressWarnings("static-access")
	final void refreshShopCar() {
		// categoryListAdater stays null until setData runs, so calls made before the product list
		// loads do nothing. The cart is read once here and the same list is passed to all three
		// steps. caluteShopcartCount sets the category badges again from that list.
		if(categoryListAdater!=null&&fragmentsMap!=null){
		    List<TakeawayShopCartEntity> entities = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		    /**1.商品分类列表的角标数量**/
		    refreshTypeListShopcarNumber(categoryListAdater.getData(), entities);
		    /**2.商品列表商品的角标数量**/
			refreshProdListShopcarNumber(entities);
			/**3.计算购物车总价、总数量等*/
			caluteShopcartCount(entities);
		}
	}

	/**
	 * 处理商品列表请求的返回：<br/>
	 * 先用服务器返回的购物车数据同步本地购物车，再显示商品分类。
	 * */
	@SuppressWarnings("static-access")
	@Override
	protected void dispatchNetResponse(String result,int totalCount,String message, final Object objs) {
		// Only responses tagged 5652 are handled. For any other tag the method only cancels the
		// progress dialog.
		switch (totalCount) {
		case 5652:
			loadview.hide();
			// "500" takes the data path. "-1" shows the default failure view. Any other result
			// shows objs' text, or the fixed message when objs is null.
			if ("500".equals(result)) {
				/**
				 * 1.显示数据
				 * 2.刷新商品分类角标
				 * 3.刷新购物车
				 **/
				if (objs!=null) {
					MarketProdListBean prodListBean = (MarketProdListBean) objs;
					if (prodListBean != null) {
						// The local cart is reconciled before the categories are built, so the
						// badges computed in setData already reflect rows the server removed or
						// renamed.
						updateLocalShopcarData(String.valueOf(shopBean.id),prodListBean.getC());
						if(prodListBean.getT()!=null&&!prodListBean.getT().isEmpty()){
							// Each type entity becomes a category bean carrying only id and name.
							// No products are copied here; each child fragment is created from
							// just the shop and the category id.
							List<TakeawayShopProdListBean> data = new ArrayList<TakeawayShopProdListBean>();
							 for (MarketTypeEntity entity : prodListBean.getT()) {
								 TakeawayShopProdListBean bean = new TakeawayShopProdListBean();
								 bean.setI(entity.getI());
								 bean.setN(entity.getN());
								 data.add(bean);
							 }
							 setData(data);
						} else {
							loadview.showFailure("该商家暂无提供商品!");
						}
					} else {
						loadview.showFailure("该商家暂无提供商品!");
					}
				} else {
					loadview.showFailure("该商家暂无提供商品!");
				}
			} else if("-1".equals(result)){
				loadview.showFailure();
			} else {
				if(objs!=null){
					loadview.showFailure(objs.toString());
				} else {
					loadview.showFailure("该商家暂无提供商品!");
				}
			}
			break;
		}
		// Runs for every response tag, not only 5652.
		cancelProgressDialog();
	}


	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.shopcarView:
		case R.id.shopcarView1:
			showShopCartListPopWindow();
			break;
		case R.id.prodLy:
			// The tag of a product row view must be its TakeawayShopProdBean, or this cast fails.
			TakeawayShopProdBean tag=(TakeawayShopProdBean)v.getTag();
			if(!isoverwithshop()){
				TakeAwayProdDetailBean prodDetailBean=new TakeAwayProdDetailBean();
				TakeAwayProdDetailItem item=new TakeAwayProdDetailItem();
				item.setId(tag.getI());
				item.setType(String.valueOf(tag.getCategoryId()));
				item.setName(tag.getN());
				item.setPic(tag.getP());
				item.setSalecount(tag.getS());
				item.setDesc(tag.getD());
				item.setF(tag.getF());
				// Price is set only for non-empty text. Double.valueOf throws
				// NumberFormatException on text that is not numeric.
				if(!StringUtils.isEmpty(tag.getC())){
				item.setPrice(Double.valueOf(tag.getC()));
				}
				prodDetailBean.setProdDetail(item);
				prodDetailBean.setOutShop(shopBean);
				TakeawayProdDetailsActivity.launcher(mActivity,String.valueOf(shopBean.id),tag.getI(),false,prodDetailBean);
			}
			break;
		case R.id.okView:
			// The closed-shop check runs first and short-circuits the login check. When no user is
			// stored, isLogined opens LoginActivity and the order is not built; the user must tap
			// again after logging in.
			if (!isoverwithshop()&&isLogined()) {//需要登录
				TakeAwayCommitOrderEntity subEnitty=new TakeAwayCommitOrderEntity();
				subEnitty.shopInfoBean=shopBean;
				List<TakeAwaySubEntity> buySubList=new ArrayList<TakeAwaySubEntity>();
				List<TakeawayShopCartEntity> entities = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
				if(entities!=null){
					for (TakeawayShopCartEntity entity : entities) {
						// Rows with a count of zero or less are left out of the order.
						if(entity.getShopCarCount()>0){
							TakeAwaySubEntity buySub =new TakeAwaySubEntity();
							buySub.goods_name=entity.getProdName();
							buySub.goods_number=""+entity.getShopCarCount();
							buySub.goods_price=entity.getProdPrice();
							// Integer.valueOf throws when the stored product id is not numeric.
							buySub.goods_id=Integer.valueOf(entity.getProdId());
							TakeawayCheckAttrParamsEntity attParamsEntity =null;
							List<TakeawayCheckAttrNodeEntity> goodsAttrs =null;
							// Attribute objects are built only when the first attribute id is set.
							// The second pair is read only inside this branch. Example: PoneId "3"
							// with an empty PtwoId gives one node, and only attrId, attrValue,
							// attrCode and attrLabel are set; a row with no first attribute sends
							// null goods_attr and checkAttr.
							if(!StringUtils.isEmpty(entity.getPoneId())){
								attParamsEntity=new TakeawayCheckAttrParamsEntity();
								goodsAttrs =new ArrayList<TakeawayCheckAttrNodeEntity>();
								TakeawayCheckAttrNodeEntity nodeEntity =new TakeawayCheckAttrNodeEntity();
								nodeEntity.setName(entity.getPoneName());
								nodeEntity.setValue(entity.getAoneName());
								goodsAttrs.add(nodeEntity);
								// First pair maps as attrId=property id, attrValue=property name,
								// attrCode=value id, attrLabel=value name. The second pair fills
								// attrType, attrUnit, attrDefault and attrHint in the same order.
								attParamsEntity.setAttrId(entity.getPoneId());
								attParamsEntity.setAttrValue(entity.getPoneName());
								attParamsEntity.setAttrCode(entity.getAoneId());
								attParamsEntity.setAttrLabel(entity.getAoneName());
								if(!StringUtils.isEmpty(entity.getPtwoId())){
									TakeawayCheckAttrNodeEntity nodeEntity2 =new TakeawayCheckAttrNodeEntity();
									nodeEntity2.setName(entity.getPtwoName());
									nodeEntity2.setValue(entity.getAtwoName());
									goodsAttrs.add(nodeEntity2);
									attParamsEntity.setAttrType(entity.getPtwoId());
									attParamsEntity.setAttrUnit(entity.getPtwoName());
									attParamsEntity.setAttrDefault(entity.getAtwoId());
									attParamsEntity.setAttrHint(entity.getAtwoName());
								}
							}
							buySub.goods_attr=goodsAttrs;
							buySub.checkAttr=attParamsEntity;
							buySubList.add(buySub);
						}
					}
				}
				// When no row has a positive count, a toast is shown and the order screen is not
				// opened.
				if(buySubList.isEmpty()){
					ViewInject.toast("请至少选择一件商品");
					return;
				}
				subEnitty.buySubList=buySubList;
				TakeAwayCommitOrderActivity.launcher(mContext,subEnitty);
			}
			break;
		case R.id.tipLyView:
			showMenuNoticePopWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 商品列表数据
	 * @param shopId
	 * @param classId
	 */
	private void getProdListData(String shopId, String classId,int page) {
		// The whole local cart is sent with the request. getShopCarJsonArray returns null for an
		// empty cart, so the flag is raised only when there is something to reconcile, and
		// updateLocalShopcarData lowers it again.
		JSONArray shopcarArray =getShopCarJsonArray(TakeawayShopcartDB.getInstance(mContext).queryAll(shopId));;
		if(shopcarArray!=null){
			shopCarPramflag=true;
		}
        loadview.showLoading();
		TakeAwayRequestHelper.outProdList1(this,shopId, classId,shopcarArray,1, null,page);
    }

	/**
	 * Rebuilds the category adapter on every successful load. It selects the first category and
	 * shows its fragment before badges and totals are computed.
	 */
	private void setData(List<TakeawayShopProdListBean> prods) {
		if (prods != null && !prods.isEmpty()) {
			contaierMainLayout.setVisibility(View.VISIBLE);
			bottomMainLy.setVisibility(View.VISIBLE);
			List<TakeawayShopCartEntity> entities = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
			List<TakeawayShopProdBean> newProds =new ArrayList<TakeawayShopProdBean>();
			int position=0;
			for (TakeawayShopProdListBean prodBean : prods) {
				// position is used only to find the first category, which is marked selected and
				// shown.
				if(position==0){
					prodBean.setIsselect(true);
					showFragment(prodBean);
				}
				position++;
			}
			// Sets badge values on the beans before the adapter exists. On the first load
			// categoryListAdater is still null here, so no notify happens until the adapter is
			// attached.
			refreshTypeListShopcarNumber(prods, entities);
			categoryListAdater = new TakeAwayShopProdCategoryListAdater(mCategroyListView, prods);
	    	mCategroyListView.setAdapter(categoryListAdater);
	    	mCategroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			// Clears every flag before selecting the tapped item, so exactly one category
	    			// is selected. refreshProdListShopcarNumber depends on that flag to find the
	    			// visible fragment.
	    			for (TakeawayShopProdListBean temp : categoryListAdater.getData()) {
		    			temp.setIsselect(false);
		    		}
	    			categoryListAdater.getItem(position).setIsselect(true);
	    			categoryListAdater.notifyDataSetChanged();
	    			mCategroyListView.smoothScrollToPosition(position);
	    			showFragment(categoryListAdater.getItem(position));
	    			
	    		}
	    	});
			// Now that the adapter exists, this computes the totals and the bottom bar.
			refreshShopCar();
		} else {
			contaierMainLayout.setVisibility(View.GONE);
			bottomMainLy.setVisibility(View.GONE);
			loadview.showFailure("该商家暂无提供商品!");
		
		}
	}

	/**
	 * 刷新商品分类列表角标数量
	 */
	private void refreshTypeListShopcarNumber(List<TakeawayShopProdListBean> bindData,List<TakeawayShopCartEntity> entities) {
		// Sums cart counts per category id string. Example: rows (cat "7", 2), (cat "7", 1), (cat
		// "9", 4) give 7→3 and 9→4. A bean with id 7 gets 3, and one with id 12 gets 0. A null
		// cart zeroes every badge.
		if(bindData!=null){
			if(entities!=null){
				Map<String, Integer> carCountMap=new HashMap<String, Integer>();
				for (TakeawayShopCartEntity entity : entities) {
					String prodCategoryId = entity.getProdCategoryId();
					int shopCarCount = entity.getShopCarCount();
					if(carCountMap.containsKey(prodCategoryId)){
						carCountMap.put(prodCategoryId, carCountMap.get(prodCategoryId)+shopCarCount);
					} else {
						carCountMap.put(prodCategoryId, shopCarCount);
					}
				}
		    	for (TakeawayShopProdListBean dataBean : bindData) {
					// Beans are matched through String.valueOf of their id, because the map keys
					// are the cart rows' category id strings.
					if(carCountMap.containsKey(String.valueOf(dataBean.getI()))){
						dataBean.setShopCartNum((carCountMap.get(String.valueOf(dataBean.getI()))));
					} else {
						dataBean.setShopCartNum(0);
					}
				}
			} else {
				for (TakeawayShopProdListBean dataBean : bindData) {
					dataBean.setShopCartNum(0);
				}
			}
                if(categoryListAdater!=null){
               	 categoryListAdater.notifyDataSetChanged();                 		
                }
		}
	}

	/**刷新商品列表的角标数量*/
	private void refreshProdListShopcarNumber(List<TakeawayShopCartEntity> entities) {
		// Only the selected category's fragment is refreshed. Hidden fragments get fresh badges
		// from showFragment when shown again. categoryListAdater must be non-null, which
		// refreshShopCar guarantees.
		for (TakeawayShopProdListBean listBean : categoryListAdater.getData()) {
			if(listBean.isselect()&&fragmentsMap.containsKey(String.valueOf(listBean.getI()))){
				SupermarketMenuContentListFragment fragment =fragmentsMap.get(String.valueOf(listBean.getI()));
				fragment.refreshProdListShopcarNumber(fragment.getmDataList(), entities);
				break;
			}
		}
	}

	/**
	 * 显示商品列表fragment
	 */
	@SuppressWarnings("static-access")
	final void showFragment(TakeawayShopProdListBean listBean) {
		SupermarketMenuContentListFragment menuFragment =null;
		// One transaction hides every existing child and then shows or adds the requested one, so
		// only one category list is visible.
		FragmentTransaction transaction= getChildFragmentManager().beginTransaction();
		for (String key : fragmentsMap.keySet()) {
			transaction.hide(fragmentsMap.get(key));	
		}
		if(fragmentsMap.containsKey(String.valueOf(listBean.getI()))){
			menuFragment =fragmentsMap.get(String.valueOf(listBean.getI()));
            transaction.show(menuFragment);
		} else {
			menuFragment=SupermarketMenuContentListFragment.newInstance(shopBean,listBean.getI());
			fragmentsMap.put(String.valueOf(listBean.getI()), menuFragment);
	        transaction.add(R.id.fragment_layout, menuFragment);
		}
		List<TakeawayShopCartEntity> entities = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		// The badge refresh is called before the transaction commits, including for a fragment
		// that was just created.
		menuFragment.refreshProdListShopcarNumber(menuFragment.getmDataList(), entities);
		// commitAllowingStateLoss does not throw after the state has been saved; the change may
		// instead be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 显示菜单通告弹出框
	 */
	private void showMenuNoticePopWindow() {
		// 引用窗口布局
		View mView=LayoutInflater.from(mContext).inflate(R.layout.takeaway_prodlist_notice_layout, null);
		// A new full-screen window is built on each call.
		noticePopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);	
		noticePopupWindow.setOutsideTouchable(true);
		// Focusable, outside-touchable and a non-null background drawable together let outside
		// taps and back dismiss the popup on older Android releases.
		noticePopupWindow.update();
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 控件初始化
		ImageView closeView = (ImageView) mView.findViewById(R.id.closeView);
		TextView reduceView = (TextView) mView.findViewById(R.id.reduceView);
		TextView returnView = (TextView) mView.findViewById(R.id.returnView);
		TextView giveView = (TextView) mView.findViewById(R.id.giveView);
		TextView noticeView = (TextView) mView.findViewById(R.id.noticeView);
		View reduceLayout = mView.findViewById(R.id.reduceLayout);
		View returnLayout = mView.findViewById(R.id.returnLayout);
		View giveLayout = mView.findViewById(R.id.giveLayout);
		// Each promotion section is shown only when its list is non-empty. The tip builders below
		// iterate the lists without a null check, so they rely on this guard.
		if(shopBean.deduct!=null&&!shopBean.deduct.isEmpty()){
			reduceLayout.setVisibility(View.VISIBLE);
			reduceView.setText(getReduceTip());
		} else {
			reduceLayout.setVisibility(View.GONE);
		}
		if(shopBean.giveEntity!=null&&!shopBean.giveEntity.isEmpty()){
			giveLayout.setVisibility(View.VISIBLE);
			giveView.setText(getGiveTip());
		} else {
			giveLayout.setVisibility(View.GONE);
		}
		if(shopBean.returnEntity!=null&&!shopBean.returnEntity.isEmpty()){
			returnLayout.setVisibility(View.VISIBLE);
			returnView.setText(getRetunTip());
		} else {
			returnLayout.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(shopBean.notice)){
			noticeView.setVisibility(View.VISIBLE);
		    noticeView.setText(shopBean.notice);
		} else {
		    noticeView.setVisibility(View.GONE);
		}
		closeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				noticePopupWindow.dismiss();
			}
		});
		noticePopupWindow.showAtLocation(mainLy,Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示购物车列表的弹出框
	 */
	private void showShopCartListPopWindow() {
		// 引用窗口布局
		View mView=LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopcart_pop_layout, null);
		// The popup height is the screen height minus 110dp and the status bar. Example: 1920px at
		// density 3 with a 72px status bar gives 1920 − 330 − 72 = 1518.
		int shopcartHeight =DensityUtils.getDisplayMetrics(mContext).heightPixels - (DensityUtils.dip2px(mContext, 110) + DensityUtils.getStatusBarHeight(mContext));
		popupWindow = new PopupWindow(mView, DensityUtils.getDisplayMetrics(mContext).widthPixels,shopcartHeight);
		popupWindow.setFocusable(true);	
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//设置属性参数
		mView.findViewById(R.id.shopcartCloseView).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		ListView listView=(ListView)mView.findViewById(R.id.mListView);
		// Both click listeners below change this same list before notifying the adapter, so the
		// rows shown follow the database changes.
		final List<TakeawayShopCartEntity> entities = TakeawayShopcartDB.getInstance(mContext).queryAll(shopBean.id+"");
		final TakeAwayShopcartPopListAdater adater =new TakeAwayShopcartPopListAdater(listView, entities);
		adater.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isoverwithshop()){
					// sortPlusView lowers the count by one and deletes the row once it reaches 0;
					// sortPlusView1 raises it by one. After each change, refreshShopCar updates
					// the main screen.
					if(v.getId()==R.id.sortPlusView){
						TakeawayShopCartEntity tag=(TakeawayShopCartEntity)v.getTag();
						tag.setShopCarCount(tag.getShopCarCount()-1);
						if(tag.getShopCarCount()>0){
							TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(tag);
						} else {
							TakeawayShopcartDB.getInstance(mContext).delete(tag);
							// The row is removed from both the database and the in-memory list, so
							// it disappears from the popup.
							entities.remove(tag);
						}
						adater.notifyDataSetChanged();
						refreshShopCar();
					} else if(v.getId()==R.id.sortPlusView1){
						TakeawayShopCartEntity tag=(TakeawayShopCartEntity)v.getTag();
						tag.setShopCarCount(tag.getShopCarCount()+1);
						TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(tag);
						adater.notifyDataSetChanged();
						refreshShopCar();	
					}
				}
			}
		});
		listView.setAdapter(adater);
		View cleanView =mView.findViewById(R.id.cleanView);
		// Visibility is decided once, when the popup opens; emptying the list with the minus
		// button does not hide the clean button.
		if(entities!=null&&!entities.isEmpty()){
			cleanView.setVisibility(View.VISIBLE);
		} else {
			cleanView.setVisibility(View.GONE);
		}
		cleanView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every row for this shop, empties the popup list and zeroes the on-screen
				// badges and bar. It then closes the popup, and refreshShopCar recomputes from the
				// now empty table.
				deleteAll(String.valueOf(shopBean.id));
				entities.clear();
				adater.notifyDataSetChanged();
				clearMainShopcart();
				popupWindow.dismiss();
				refreshShopCar();
			}
		});
		LinearLayout contaierLayout =(LinearLayout)mView.findViewById(R.id.alphaLayout);
		RelativeLayout.LayoutParams pt=(RelativeLayout.LayoutParams) contaierLayout.getLayoutParams();
		// Pushes the list panel down by a third of the popup height; with a 1518px popup that is
		// 506px.
		pt.setMargins(0, shopcartHeight/3, 0, 0);
	    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.list_anim2);  
	    contaierLayout.setAnimation(hyperspaceJumpAnimation);
		// Placed at the window's left edge, 50dp plus the status bar below the top.
		popupWindow.showAtLocation(mBottomLy, Gravity.NO_GRAVITY, 0, DensityUtils.dip2px(mContext, 50) + DensityUtils.getStatusBarHeight(mContext));
	}

	private boolean isLogined() {
		// The stored user object decides login. When it is absent, LoginActivity is started and
		// false stops the caller.
		mLoginBean =(LoginBean)mUserPreference.getObject("APP_USER_KEY");
		if(mLoginBean==null){
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * 下单成功后清除主界面购物车
	 */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				String shopid = bundle.getString("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.data.shopid");
				if (!StringUtils.isEmpty(shopid)) {
					clearMainShopcart();
				}
			}
		}
	};
	private IntentFilter intentFilter;

	private void initFilter() {
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast");
	}

	@Override
	protected void registerBroadcast() {
		super.registerBroadcast();
		// Registers with the filter built in initFilter; unRegisterBroadcast must be paired with
		// it.
		mContext.registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	protected void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		mContext.unregisterReceiver(msgReceiver);
	}
	/**
	 * 清除主界面购物车数量 及金额
	 */
	@SuppressWarnings("static-access")
	final void clearMainShopcart(){
		// Requires categoryListAdater to exist, so this must only run after setData. Bean badges
		// are zeroed and the bar shows 0 items and 0 price without reading the database.
		List<TakeawayShopProdListBean> data = categoryListAdater.getData();
		if (data != null) {
			for (TakeawayShopProdListBean prodListBean : data) {
				prodListBean.setShopCartNum(0);
			}
		}
		categoryListAdater.notifyDataSetChanged();
        setShopcartView(0, 0);
	}

	/**
	 * 添加商品时，执行动画到购物车中
	 * @param data 添加的商品
	 * @param view 动画起点的view，为null时不执行动画，直接计算购物车
	 */
	public void addProToShopCar(TakeawayShopProdBean data,View view) {
		// Does nothing, apart from the closed toast, when the shop is not open.
		if(!isoverwithshop())
		{
			data.setShopcartCount(data.getShopcartCount()+1);//加1
			// The increment is saved before the animation starts, so the database is already
			// current when caluteShopcartCount runs at the animation's end.
			saveOrUpdateToLocal(data);//更新本地数据库
			//更新商品分类列表数量
			for (TakeawayShopProdListBean prodListBean: categoryListAdater.getData()) {
				// Only the matching category's badge is bumped immediately; the full recount
				// follows later.
				if(prodListBean.getI()==data.getCategoryId())
					prodListBean.setShopCartNum(prodListBean.getShopCartNum()+1);
			}
			if(view!=null){
				final View viewAnim=createMoveView();//创建从列表动画移动的view
				mainLy.addView(viewAnim);// 加到主视图布局中，原因是由于动画是建立在View上的，所以不能移到界面外
				startPathAnim(view, 500,viewAnim);// 开始执行动画
			} else {
				// Without a start view the totals are recomputed at once. With one, startPathAnim
				// recomputes them when the flight ends.
				caluteShopcartCount(null);//计算购物车的价格
			}
		}
	}

	/**
	 * 创建一个从列表中运动到购物车的view
	 */
	private View createMoveView() {
		// Builds a 20dp by 20dp badge view with the app context. It is added to mainLy only for
		// the length of one animation.
		TextView moveView=new TextView(BaseApplication.getInstance());
		int w =DensityUtils.dip2px(mContext, 20);
		int h =DensityUtils.dip2px(mContext, 20);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(w, h);
		moveView.setLayoutParams(lp);
		moveView.setBackgroundResource(R.drawable.takeaway_prodlist_number_bg);
		moveView.setTextColor(getResources().getColor(R.color.white));
		return moveView;
	}
	
	/**
	 * 计算购物车商品数量、总价格及各分类的数量
	 * @param entities 购物车数据，为null时从本地数据库读取
	 */
	@SuppressWarnings("static-access")
	final void caluteShopcartCount(List<TakeawayShopCartEntity> entities) {
		// Passing null makes the method read this shop's rows itself. Example: rows (2 × "3.5",
		// cat "7") and (1 × "10", cat "9") give a count of 3, a price of 2×3.5+10=17, and badges
		// 7→2, 9→1.
		if(entities==null){
			//计算购物车商品数量和总价格
			entities=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		}
    	int totalShopCount=0;
    	double totalCount=0.0d;
    	Map<String, Integer> map =new HashMap<String, Integer>();
    	if(entities!=null){
    		int shopcarnum=0;
    		for (TakeawayShopCartEntity entity : entities) {
    			shopcarnum=entity.getShopCarCount();
        		totalShopCount=totalShopCount+shopcarnum;
        		// If the price computation throws, that row adds nothing to the price but still
        		// adds to the item count.
        		try {
    				double d=MathExtendUtil.multiplyIntByString(entity.getShopCarCount(), entity.getProdPrice());
            		totalCount=MathExtendUtil.add2(totalCount, d);
    			} catch (Exception e) {}
        		// 计算包含关系
        		String prodCategoryId = String.valueOf(entity.getProdCategoryId());
        		// shopcarnum is reset so each map entry becomes the category's earlier total plus
        		// this row's count.
        		shopcarnum = 0;
        		if (map.containsKey(prodCategoryId)) {
        			shopcarnum = shopcarnum + map.get(prodCategoryId);
        		}
        		map.put(prodCategoryId, shopcarnum + entity.getShopCarCount());
    		}
    	}
    	// 设置左侧分类菜单数量
    	List<TakeawayShopProdListBean> data = categoryListAdater.getData();
    	// Categories with no cart rows are set back to 0, so badges of removed items clear.
    	if (data != null) {
    		for (TakeawayShopProdListBean listBean : data) {
    			String key = String.valueOf(listBean.getI());
    			if (map.containsKey(key)) {
    				listBean.setShopCartNum(map.get(key));
    			} else {
    				listBean.setShopCartNum(0);
				}
			}
    	}
    	categoryListAdater.notifyDataSetChanged();
		setShopcartView(totalShopCount, totalCount);
	}

	/**
	 * 设置购物车按钮显示
	 * @param totalShopCount
	 * @param totalCount
	 */
	private void setShopcartView(int totalShopCount, double totalCount) {
		// When the shop is closed, the closed tip replaces the whole bar, and none of the count,
		// price or button state below is set.
		if(isoverwithshop()){
    		shopOvertipView.setVisibility(View.VISIBLE);
    		bottomBarLy.setVisibility(View.GONE);
    	} else {
    		shopOvertipView.setVisibility(View.GONE);
    		bottomBarLy.setVisibility(View.VISIBLE);
    		//统计超市购物车数量
    		if(totalShopCount>0){
    	    	mShopCartLy.setOnClickListener(this);
    	    	totalShopcartCountView.setVisibility(View.VISIBLE);
    			totalShopcartCountView.setText(Util.formatBadgeCount(totalShopCount));
    		} else {
    			mShopCartLy.setOnClickListener(null);
    			totalShopcartCountView.setVisibility(View.GONE);
    		}
    		String formatPrice = String.format(mContext.getResources().getString(R.string.price_unit_s),MathExtendUtil.trimTrailingZeros(String.valueOf(totalCount)));
        	totalPriceView.setVisibility(View.VISIBLE);
    		totalPriceView.setText(formatPrice);
    		okView.setVisibility(View.VISIBLE);
    		// The shortfall is least_money minus the total. Example: least_money 20 and total 17
    		// leave 3, so the button shows the "还差" text for 3 and has no click listener.
    		double d3 = MathExtendUtil.subtract2(shopBean.least_money, totalCount);
    		if (d3 > 0) {
    			okView.setText("  " + "还差¥" + MathExtendUtil.trimTrailingZeros("" + d3)+ "起送  ");
    			okView.setBackgroundResource(R.drawable.takeaway_supermarket_arrowright_dualcolor_aircornor);
    			okView.setOnClickListener(null);
    		} else {
    			// When the minimum is met but the cart is empty (least_money of 0 or less), the
    			// button still reads "选好了" but stays grey and unclickable. Only a positive count
    			// with the minimum met makes it green and clickable.
    			if(totalShopCount<=0){
    				okView.setText("选好了");
        			okView.setBackgroundResource(R.drawable.takeaway_supermarket_arrowright_dualcolor_aircornor);
        			okView.setOnClickListener(null);
    			} else {
    				okView.setText("选好了");
        			okView.setBackgroundResource(R.drawable.takeaway_supermarket_arrowright_dualcolor_green_aircornor);
        			okView.setOnClickListener(this);
    			}
    		}
    		startView.setVisibility(View.VISIBLE);
    		calculateMoneyShowFee();
    	}
	}

	/**
	 * 计算配送费用
	 */
	private void calculateMoneyShowFee(){
		// With delivery fee tiers, the lowest fee is shown followed by "元起". Example: fees 5, 3, 8
		// show 3. Without tiers, the flat shipping_fee is shown.
		if(shopBean!=null){
			if(shopBean.send_fee!=null&&shopBean.send_fee.size()>0){
	    		double money = shopBean.send_fee.get(0).fee;
	    		for (int i = 1; i < shopBean.send_fee.size(); i++) {
					if(money>shopBean.send_fee.get(i).fee){
						money=shopBean.send_fee.get(i).fee;
					}
				}
	    		startView.setText("(配送费"+getString(R.string.price_unit_symbol)+ MathExtendUtil.trimTrailingZeros(""+money)+"元起"+")");
	    	} else {
	    		startView.setText("(配送费"+getString(R.string.price_unit_symbol)+ MathExtendUtil.trimTrailingZeros(""+shopBean.shipping_fee)+")");
	    	}
		}
	}
	
	 

	/**
     * 开始执行动画
     *
     * @param v  这个view是执行动画的起点，从点击的view中获得
     * @param duration 动画执行时间
     * @param viewAnim 需要移动的view
     */
    @SuppressWarnings("static-access")
	public void startPathAnim(View v, long duration,final View viewAnim) {
		// The curve runs from the tapped view's window position to the cart icon. Its control
		// point is a third of the screen width to the left and 200dp (150dp + 50dp) above the
		// start. Both endpoints are shifted up by offY, the status bar plus 100dp, before being
		// used as positions inside mainLy.
		int width=DensityUtils.getDisplayMetrics(mContext).widthPixels;
		int offY= DensityUtils.getStatusBarHeight(mContext)+DensityUtils.dip2px(mContext, 100);
		int mOffset_x_70=DensityUtils.dip2px(mContext, 50);//底部高度
		int mOffset_50=DensityUtils.dip2px(mContext, 150);//动画移动高度
		mPath = new Path();
		int[] startLoc = new int[2];
		v.getLocationInWindow(startLoc);
		mPath.moveTo(startLoc[0],startLoc[1]-offY);
		int[] endLoc = new int[2];
        mShopcartView.getLocationInWindow(endLoc);  // 获得购物车的坐标
        mPath.quadTo(startLoc[0] - width / 3, startLoc[1] - mOffset_50 - mOffset_x_70, endLoc[0] , endLoc[1]-offY);
 		
 		// 使用PathMeasure测量路径
        mPathMeasure = new PathMeasure(mPath, true);  // true表示闭合路径

        // 创建属性动画，取路径长度的一半
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength() / 2);  // 这里表示动画的长度
        valueAnimator.setInterpolator(new AccelerateInterpolator());  // 动画的规律是加速行为
        valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float value = (Float) valueAnimator.getAnimatedValue();
                // 计算当前的位置在path的中位置
                mPathMeasure.getPosTan(value, mCurrentPosition, null);  // 把该动画的当前坐标保存到mCurrentPosition中去
                // 动态改变View的位置实现动画
                viewAnim.setX(mCurrentPosition[0]);
                viewAnim.setY(mCurrentPosition[1]);
			}
		});
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画完毕重新计算购物车，并移除该view
                caluteShopcartCount(null);
                viewAnim.setVisibility(View.GONE);
                mainLy.removeView(viewAnim);
                shopcartanim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // 开始动画
        valueAnimator.start();

    }
    /**
     * 购物车本身的动画
     */
    @SuppressWarnings("static-access")
	final void shopcartanim() {
        // Two 100 ms animators play one after the other: 1.0→1.2, then 1.0→0.8. The scale is
        // applied by the update listeners, which copy each animated value to scaleX and scaleY.
        ObjectAnimator animPreX = ObjectAnimator.ofFloat(mShopCartLy, "zhy", 1.0f,1.2f);// 属性动画，放大
        animPreX.setDuration(100);
        animPreX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();  // 获取当前动画的进度值
                mShopCartLy.setScaleX(value);
                mShopCartLy.setScaleY(value);
            }
        });
        ObjectAnimator animPreX1 = ObjectAnimator.ofFloat(mShopCartLy, "zhy", 1.0f,0.8f);// 属性动画，缩小
        animPreX1.setDuration(100);
        animPreX1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();  // 获取当前动画的进度值
                mShopCartLy.setScaleX(value);
                mShopCartLy.setScaleY(value);
            }
        });
    	
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animPreX).before(animPreX1);
        animSet.start();
    }

	/**
	 * 判断门店是否在营业时间内
	 * @return
	 */
	final boolean isoverwithshop(){
		// Returns true when isClose is 1 or when the current time is outside from_time to to_time.
		// Every true result shows the closed toast, so callers such as setShopcartView also toast
		// as a side effect.
		boolean isover=false;
		if(shopBean.isClose==1){
			ViewInject.toast("抱歉,商家休息中");
			isover= true;
		} else {
			String from_time = shopBean.from_time;
			String to_time = shopBean.to_time;
			if(DateUtils.isNowBetween(from_time, to_time)){
				isover= false;
			} else {
				ViewInject.toast("抱歉,商家休息中");
				isover= true;
			}
		}
		return isover;
	}
	
	/**
	 * Raised by getProdListData when the request carried local cart rows. updateLocalShopcarData
	 * uses it once and lowers it.
	 */
	private boolean shopCarPramflag=false;
	/**
	 * 本地购物车数据和服务器数据比较(新添加、无效、数据修改等)
	 * @param shopId
	 * @param shopCarItemList 服务器返回的购物车数据
	 */
	private void updateLocalShopcarData(String shopId,List<TakeAwayProdShopcarItem> shopCarItemList) {
		// Without the flag, the server's cart list is ignored and no local row is changed.
		if(shopCarPramflag){
			shopCarPramflag=false;
				if (shopCarItemList != null&&!shopCarItemList.isEmpty()) {
					List<TakeawayShopCartEntity> localShopCarList=TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
					//服务器购物车
					Map<String, TakeAwayProdShopcarItem> hcShopMap = new HashMap<String, TakeAwayProdShopcarItem>();
					// Each server item gets the key id_p1_a1_p2_a2, with "&&" for a missing part.
					// Example: product "12" with first attribute "3", value "8" and no second
					// attribute gives "12_3_8_&&_&&". When two items share a key, the later one
					// wins.
					for (TakeAwayProdShopcarItem shopCarItem : shopCarItemList) {
						StringBuffer hcBufId = new StringBuffer();
						if(!StringUtils.isEmpty(shopCarItem.getId())){
							hcBufId.append(shopCarItem.getId());
						} else {
							hcBufId.append("&&");
						}
						hcBufId.append("_");
						if(shopCarItem.getP1()!=null&&!StringUtils.isEmpty(shopCarItem.getP1().getId())){
							hcBufId.append(shopCarItem.getP1().getId());
						} else {
							hcBufId.append("&&");
						}
						hcBufId.append("_");
						if(shopCarItem.getA1()!=null&&!StringUtils.isEmpty(shopCarItem.getA1().getId())){
							hcBufId.append(shopCarItem.getA1().getId());
						} else {
							hcBufId.append("&&");
						}
						hcBufId.append("_");
						if(shopCarItem.getP2()!=null&&!StringUtils.isEmpty(shopCarItem.getP2().getId())){
							hcBufId.append(shopCarItem.getP2().getId());
						} else {
							hcBufId.append("&&");
						}
						hcBufId.append("_");
						if(shopCarItem.getA2()!=null&&!StringUtils.isEmpty(shopCarItem.getA2().getId())){
							hcBufId.append(shopCarItem.getA2().getId());
						} else {
							hcBufId.append("&&");
						}
						hcShopMap.put(hcBufId.toString(), shopCarItem);
					}
					if(localShopCarList != null&&!localShopCarList.isEmpty()){
						for (TakeawayShopCartEntity localShopCarItem : localShopCarList) {
							// Local rows are keyed the same way from their stored ids, so a row
							// matches only when the product and all four attribute ids agree.
							StringBuffer locBufId = new StringBuffer();
							if(!StringUtils.isEmpty(localShopCarItem.getProdId())){
								locBufId.append(localShopCarItem.getProdId());
							} else {
								locBufId.append("&&");
							}
							locBufId.append("_");
							if(!StringUtils.isEmpty(localShopCarItem.getPoneId())){
								locBufId.append(localShopCarItem.getPoneId());
							} else {
								locBufId.append("&&");
							}
							locBufId.append("_");
							if(!StringUtils.isEmpty(localShopCarItem.getAoneId())){
								locBufId.append(localShopCarItem.getAoneId());
							} else {
								locBufId.append("&&");
							}
							locBufId.append("_");
							if(!StringUtils.isEmpty(localShopCarItem.getPtwoId())){
								locBufId.append(localShopCarItem.getPtwoId());
							} else {
								locBufId.append("&&");
							}
							locBufId.append("_");
							if(!StringUtils.isEmpty(localShopCarItem.getAtwoId())){
								locBufId.append(localShopCarItem.getAtwoId());
							} else {
								locBufId.append("&&");
							}
							if (hcShopMap.containsKey(locBufId.toString())) {
								TakeAwayProdShopcarItem takeawayShopCartEntity = hcShopMap.get(locBufId.toString());
								// 服务器修改信息
								localShopCarItem.setProdName(takeawayShopCartEntity.getName());
								localShopCarItem.setProdCategoryId(takeawayShopCartEntity.getType());
								localShopCarItem.setProdPrice(String.valueOf(takeawayShopCartEntity.getPrice()));
								if (takeawayShopCartEntity.getP1() != null) {
									localShopCarItem.setPoneName(takeawayShopCartEntity
											.getP1().getName());
								}
								if (takeawayShopCartEntity.getA1() != null) {
									localShopCarItem.setAoneName(takeawayShopCartEntity
											.getA1().getName());
								}
								if (takeawayShopCartEntity.getP2() != null) {
									localShopCarItem.setPtwoName(takeawayShopCartEntity
											.getP2().getName());
								}
								if (takeawayShopCartEntity.getA2() != null) {
									localShopCarItem.setAtwoName(takeawayShopCartEntity
											.getA2().getName());
								}
								TakeawayShopcartDB.getInstance(mContext).update(localShopCarItem);
							} else {
								// 从本地删除
								TakeawayShopcartDB.getInstance(mContext).delete(localShopCarItem);
							}
						}
					}
				} else{
					// A null or empty server cart deletes every local row for the shop.
					TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
				}
		}
	}

	private JSONArray getShopCarJsonArray(List<TakeawayShopCartEntity> entities) {
		JSONArray jsonArray=null;
		// Returns null for a null or empty cart, and getProdListData uses that to leave the
		// reconcile flag down.
		if(entities!=null&&!entities.isEmpty()){
			jsonArray=new JSONArray();
			try {
				for (int i = 0; i < entities.size(); i++) {
					JSONObject jo=new JSONObject();
					TakeawayShopCartEntity takeawayShopCartEntity = entities.get(i);
					jo.put("id",takeawayShopCartEntity.getProdId());
					jo.put("pai1", takeawayShopCartEntity.getPoneId());//属性1的id
					jo.put("ai1",takeawayShopCartEntity.getAoneId());//属性1值的id
					jo.put("pai2",takeawayShopCartEntity.getPtwoId());//属性2的id
					jo.put("ai2",takeawayShopCartEntity.getAtwoId());//属性2值的id
					jsonArray.put(jo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * 更新或插入数据
	 * @param data
	 */
	public void saveOrUpdateToLocal(TakeawayShopProdBean data){
		if(data!=null){
			TakeawayShopCartEntity entity = dataToTakeawayShopCartEntity(data);
			// A count of zero or less deletes the row; otherwise the row is inserted or updated.
			if(entity.getShopCarCount()<=0){
				TakeawayShopcartDB.getInstance(mContext).delete(entity);
			} else {
				TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);	
			}
		}
	}

	/**
	 * Copies category, product, picture, shop id, count and price. No attribute ids or names are
	 * set on the entity.
	 */
	private TakeawayShopCartEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean data) {
		TakeawayShopCartEntity entity=null;
		if(data!=null){
			entity=new TakeawayShopCartEntity();
			entity.setProdCategoryId(String.valueOf(data.getCategoryId()));
			entity.setProdCategoryName(data.getCategoryName());
			entity.setProdId(data.getI());
			entity.setProdName(data.getN());
			entity.setProdPic(data.getP());
			entity.setShopId(String.valueOf(shopBean.id));
			entity.setShopCarCount(data.getShopcartCount());
			entity.setProdPrice(data.getC());
		}
		return entity;
	}
	
	/**
	 * Removes every cart row stored for the given shop id.
	 */
	final void deleteAll(String shopId){
		TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
	}
	
	/**
	 * Joins one "满…减…" piece per deduct tier, with a comma between pieces and none at the end. The
	 * list must be non-null.
	 */
	private String getReduceTip() {
		StringBuffer buffer= new StringBuffer();
		List<DeductEntity> deduct = shopBean.deduct;
		int count=0;
		for (DeductEntity temp : deduct) {
			buffer.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.cost))+"减"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.money)));
			if(count!=deduct.size()-1){
				buffer.append(",");
			}
			count++;
		}
		return buffer.toString();
	}
	/**
	 * Each return tier becomes "每满¥cost返¥money,¥max封顶", and tiers are also joined with commas. The
	 * list must be non-null.
	 */
	private String getRetunTip() {
		StringBuffer buffer= new StringBuffer();
		List<ReturnEntity> returnEntity = shopBean.returnEntity;
		int count=0;
		for (ReturnEntity temp : returnEntity) {
			buffer.append("每满¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.cost))+"返¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.money))+",¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.max_money))+"封顶");
			if(count!=returnEntity.size()-1){
				buffer.append(",");
			}
			count++;
		}
		return buffer.toString();
	}
	/**
	 * Each gift tier appends the cost with trailing zeros trimmed, followed by the gift name and
	 * the raw count, with a comma between tiers.
	 */
	private String getGiveTip() {
		StringBuffer buffer= new StringBuffer();
		List<GiveEntity> giveEntity = shopBean.giveEntity;
		int count=0;
		for (GiveEntity temp : giveEntity) {
			buffer.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(temp.cost))+"赠送"+temp.name+temp.count+"份");
			if(count!=giveEntity.size()-1){
				buffer.append(",");
			}
			count++;
		}
		return buffer.toString();
	}
}
