/*
 * Shows one shop's takeaway menu: a category list beside a product list with sticky category
 * headers, a bottom cart bar, and a cart kept per shop in a local database. On setup it reads the
 * shop's cart rows and sends them with the product-list request. When the response arrives it
 * reconciles those rows against the server's items, builds both lists, and precomputes pixel
 * offsets. Those offsets let a category tap scroll the products, and dragging the products moves
 * the category highlight. Every add or remove updates the product bean, writes the row to the
 * database, and recomputes the badge, total and minimum-order button. The cart, notice and detail
 * popups, the order-success broadcast and the order button all work from the same stored rows.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayShopProdContentListAdater;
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
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdNewBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.widget.recyleview.DividerDecoration;
import com.ralnevio.taishanaijiawang.widget.recyleview.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 外卖的商家菜单界面
 * 
 */
public class TakeAwayShopMenuFragment extends BaseFragment {
	/**
	 * Argument key for the serializable TakeAwayOutShopBean; inflaterView reads it through
	 * getArguments(), so the fragment must be created with an arguments bundle holding this entry.
	 */
	public static final String KEY_SHOP_OBJ="KEY_SHOP_OBJ";
	@BindView(id = R.id.contaierMainLayout)
	private LinearLayout contaierMainLayout;
	@BindView(id = R.id.tipView)
	private TextView tipView;
	@BindView(id = R.id.categoryList)
	private ListView mCategroyListView;
	@BindView(id = R.id.contentList)
	RecyclerView mContentListView;
	@BindView(id = R.id.bottomLayout)
	private FrameLayout bottomMainLy;
	@BindView(id = R.id.mainLy)
	RelativeLayout mainLy;
	/**
	 * Bound to the same id as bottomMainLy, so both fields point at one view; this name is used as
	 * the anchor of the cart popup.
	 */
	@BindView(id = R.id.bottomLayout)
	private FrameLayout mBottomLy;
	@BindView(id = R.id.bottomBarLy)
	private RelativeLayout bottomBarLy;
	@BindView(id = R.id.shopOverTip)
	private LinearLayout shopOvertipView;
	@BindView(id = R.id.totalshopCountView)
	private TextView totalShopcartCountView;
	@BindView(id = R.id.mShopcartView)
	private ImageView mShopcartView;
	/**
	 * Besides the click binding, setShopcartView sets or clears this layout's listener depending
	 * on whether the cart has items.
	 */
	@BindView(click = true, id = R.id.mShopcartLy)
	RelativeLayout mShopCartLy;
	@BindView(id = R.id.totalPriceView)
	private TextView totalPriceView;
	@BindView(id = R.id.startView)
	private TextView startView;
	@BindView(click = true, id = R.id.okView)
	private TextView okView;
	@BindView(click = true, id = R.id.shopCartBtn)
	private View mShopCartBtn;
	@BindView(id = R.id.emptyLayout)
	private EmptyLayout mEmptyLayout;
	@BindView(click = true, id = R.id.tipLyView)
	private LinearLayout tipLyView;

	/**
	 * -1 while the product list is idle, 1 once the user drags it; it is reset only on idle.
	 * Scrolls started in code go from idle to settling and leave it at -1, so a category tap's
	 * smooth scroll does not move the highlight back.
	 */
	int startStatu=-1;
	/**
	 * Running sum of every dy from onScrolled, i.e. the product list's current vertical offset
	 * from its top. scrollToPositionWidthContent subtracts it from a header's absolute offset to
	 * get the relative scroll distance.
	 */
	int scollDy;
	private Path mPath;
	PathMeasure mPathMeasure;
	/**
	 * Two-slot buffer (x, y) filled by PathMeasure.getPosTan on each frame of the flying-dot
	 * animation.
	 */
	float[] mCurrentPosition;
	private TakeAwayShopProdCategoryListAdater categoryListAdater;
	private TakeAwayShopProdContentListAdater adapter;
	TakeAwayOutShopBean shopBean;
	PopupWindow popupWindow;
	PopupWindow detailPopupWindow;
	PopupWindow noticePopupWindow;
	/**
	 * Maps the flattened product position (as a string) of each category's first product to that
	 * category's index. For example, categories with 3 and 2 products give {"0":0, "3":1}.
	 */
	private Map<String,Integer> pTopCMap=new HashMap<String, Integer>();
	private BitmapManager bpmanager=new BitmapManager();
	/**
	 * Flattened product position (as a string) mapped to the top pixel offset of that row, filled
	 * by setListViewHeightBasedOnChildren.
	 */
	private Map<String,Integer> pmap=new HashMap<String, Integer>();
	/**
	 * Category index (as a string) mapped to the top pixel offset of that category's header inside
	 * the product list; used by scrollToPositionWidthContent.
	 */
	private Map<String,Integer> headerMmap=new HashMap<String, Integer>();
	/**
	 * Set when the last list request carried local cart rows. updateLocalShopcarData works only
	 * while it is true and clears it, so reconciliation runs once per such request.
	 */
	private boolean shopCarPramflag;
	private IntentFilter intentFilter;
	private LoginBean mLoginBean;
	
	@Override
	protected View inflaterView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		// attachToRoot is false because the fragment host attaches the returned view itself.
		View view= arg0.inflate(R.layout.takewaye_main_menu_activity, arg1,false);
		// shopBean is loaded here, before initWidget and onStart read it.
		shopBean=(TakeAwayOutShopBean) this.getArguments().getSerializable(KEY_SHOP_OBJ);
		return view;
	}
	
	@Override
	protected void initData() {
		initpath();
		initFilter();
	}
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// First render of the bottom bar with an empty cart, before any data arrives; if the shop
		// is resting, this already shows the closed tip.
		setShopcartView(0, 0);
		StringBuffer tipsb=new StringBuffer();
		tipsb.append("下单必读: ");
		// The notice is appended only when present; otherwise the view shows just the prefix.
		if (!StringUtils.isNullOrEmpty(shopBean.notice)) {
			tipsb.append(shopBean.notice);
		}
		tipView.setText(tipsb.toString());
		// Starts the product-list request; the result comes back through dispatchNetResponse.
		getData(String.valueOf(shopBean.id));
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Shows an error state when no shop object was passed in.
		if(shopBean ==null){
			mEmptyLayout.applyErrorType(3, "抱歉,暂无数据!");
		}
	}
	
	@Override
	public void refreshData(Bundle bundle) {
		super.refreshData(bundle);
		// Recomputes every count from the database instead of trusting the in-memory beans.
		refreshShopCar();
	}
	
	 private void initFilter() {
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast");
	 }
	 /**
	  * 广播接收
	  */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent data) {
			// Any non-empty shop id in the extras clears the displayed counts; the id is not
			// compared with shopBean.id. Only beans and views are reset here, not database rows.
			if("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast".equals(data.getAction())){
				String dataString = data.getExtras().getString("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.data.shopid");
				if (!StringUtils.isNullOrEmpty(dataString)) {
					 clearMainShopcart();
				}
			}
		}
	};
	/**
	 * 注册广播
	 */
	protected void registerBroadcast() {
		super.registerBroadcast();
		// Registers with the filter built in initFilter during initData.
		mContext.registerReceiver(msgReceiver, intentFilter);
	}
	/**
	 * 反注册广播
	 */
	protected void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		mContext.unregisterReceiver(msgReceiver);
	}
	
	private void initpath() {
		mCurrentPosition = new float[2];
	}
	@SuppressWarnings("deprecation")
	private void calculateMoneyShowFee() {
		if (shopBean != null) {
			if ((shopBean.send_fee != null) && (shopBean.send_fee.size() > 0)) {
				double min = shopBean.send_fee.get(0).fee;
				for (int i = 1; i < shopBean.send_fee.size(); i++) {
					if (min > shopBean.send_fee.get(i).fee) {
						min = shopBean.send_fee.get(i).fee;
					}
				}
				startView.setText("(配送费" + getString(R.string.item_rmb) + MathExtendUtil.trimTrailingZeros(""+min) + "元起)");
			}else
				startView.setText("(配送费" + getString(R.string.item_rmb) + MathExtendUtil.trimTrailingZeros(""+shopBean.shipping_fee)+ ")");
		}
	}
	
	private void getData(String shopid) {
		// The dialog is cancelled in dispatchNetResponse once the response arrives.
		showProgressDialog();
		List<TakeawayShopCartEntity> queryAll = TakeawayShopcartDB.getInstance(mContext).queryAll(shopid);
		JSONArray shopCarJsonArray = getShopCarJsonArray(queryAll);
		// The flag is only ever set here, never cleared; with an empty cart the array is null and
		// the flag keeps its previous value.
		if (shopCarJsonArray!=null) {
			shopCarPramflag=true;
		}
		TakeAwayRequestHelper.getTakeawayShopprodList(this,shopid,shopCarJsonArray);
	}
	
	/**
	 * Returns null for a null or empty list, otherwise one JSON object per cart row with the
	 * product id and the two property/attribute id pairs (pai1/ai1, pai2/ai2). A JSON exception
	 * stops the loop and returns the array as far as it was filled.
	 */
	private JSONArray getShopCarJsonArray(List<TakeawayShopCartEntity> shopcarlist) {
		JSONArray jsarry=null;
		if ((shopcarlist!=null)&&(!shopcarlist.isEmpty())) {
			jsarry=new JSONArray();
			try {
				for (int i = 0; i < shopcarlist.size(); i++) {
					JSONObject obj=new JSONObject();
					TakeawayShopCartEntity shobj = shopcarlist.get(i);
					obj.put("id", shobj.getProdId());
					obj.put("pai1", shobj.getPoneId());
					obj.put("ai1", shobj.getAoneId());
					obj.put("pai2", shobj.getPtwoId());
					obj.put("ai2", shobj.getAtwoId());
					
					jsarry.put(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsarry;
	}
	
	/**
	 * Flattens the categories into one product list. It tags each product with its category name,
	 * id and product count, marks each category's first product as a header, and records the
	 * header positions in pTopCMap. A null or empty list switches to the empty state.
	 */
	private void setData(List<TakeawayShopProdListBean> prodlist) {
		int pctopcount=0;
		if ((prodlist != null) && (!prodlist.isEmpty())) {
			contaierMainLayout.setVisibility(View.VISIBLE);
			bottomMainLy.setVisibility(View.VISIBLE);
			mEmptyLayout.setVisibility(View.GONE);
			 
			// Cart rows are matched to products by product id only. When several rows share an id
			// (different attributes), each match overwrites the last, so the last matching row's
			// count is shown.
			List<TakeawayShopCartEntity> queryAll = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
			List<TakeawayShopProdBean> tpblist=new ArrayList<TakeawayShopProdBean>();
			for (int i = 0; i < prodlist.size(); i++) {
				// The first category starts highlighted.
				if (i == 0) {
					prodlist.get(i).setIsselect(true);
				}
				List<TakeawayShopProdBean> prods = prodlist.get(i).getP();
				if ((prods!=null)&&(!prods.isEmpty())) {
					for (int j = 0; j < prods.size(); j++) {
						if (queryAll!=null) {
							for (TakeawayShopCartEntity smpentity:queryAll) {
								if (smpentity.getProdId().equals(prods.get(j).getI())) {
									prods.get(j).setShopcartCount(smpentity.getShopCarCount());
								}
							}	
						}
						prods.get(j).setCategoryName(prodlist.get(i).getN());
						prods.get(j).setCategoryId(prodlist.get(i).getI());
						// Every product in a category stores the size of its own category.
						prods.get(j).setCount(prods.size());
						// pctopcount is the product's position in the flattened list, so the key
						// matches what the RecyclerView reports as layout position.
						if (j==0) {
							prods.get(j).setIsheader(true);
							pTopCMap.put(String.valueOf(pctopcount), i);						
						}
						pctopcount++;
						tpblist.add(prods.get(j));
					}
				}
			}
			// Product row clicks go to this fragment and are dispatched in widgetClick by view id.
			adapter = new TakeAwayShopProdContentListAdater(mContext, tpblist);
			adapter.setItemClickListener(this);
			mContentListView.setAdapter(adapter);
			
			categoryListAdater=new TakeAwayShopProdCategoryListAdater(mCategroyListView, prodlist);
			mCategroyListView.setAdapter(categoryListAdater);
			
			mContentListView.setHasFixedSize(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			mContentListView.setLayoutManager(layoutManager);
			DividerDecoration divider = new DividerDecoration(mContext);
			divider.setDividerColor(mContext.getResources().getColor(
					R.color.colorLine));
			mContentListView.addItemDecoration(divider);
			// Adds the sticky header decoration at index 1, after the divider added at index 0.
			mContentListView.addItemDecoration(new StickyHeaderDecoration(adapter),1);
			// Must run after setAdapter and after pTopCMap is filled, because the offsets it
			// records are keyed through pTopCMap.
			setListViewHeightBasedOnChildren(mContentListView);
			mCategroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					scrollToPositionWidthContent(position);
				}
			});
			// Needs categoryListAdater, which is created a few lines above.
			caluteShopcartCount(queryAll);
			mContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Only a user drag sets startStatu to 1; it goes back to -1 only when the list
					// becomes idle again.
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			            startStatu = -1;
			        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
			        	startStatu = 1;
			        }
				}
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Accumulated for every scroll, whether dragged or programmatic, so scollDy
					// stays the true offset.
					scollDy += dy;
					if(startStatu==1){
						// Uses the top visible child's position; the highlight changes only when
						// that position is a category's first product (a key in pTopCMap).
						View topView = mContentListView.getChildAt(0);
						int position = mContentListView.getChildLayoutPosition(topView);
						scrollToPositionWidthCategory(position);
					}
				}
			});
		} else {
			contaierMainLayout.setVisibility(View.GONE);
			bottomMainLy.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyLayout.applyErrorType(5, "该商家暂无提供商品!");
		}
	}
	/**
	 * Highlights the category, then scrolls by the header's absolute offset minus the current
	 * offset. For example, a header at 800px with scollDy 300 scrolls by 500; with scollDy 1000 it
	 * scrolls by -200 (upwards).
	 */
	final void scrollToPositionWidthContent(int position) {
		handlerPosition(position);
		int topH = headerMmap.get(String.valueOf(position));
		mContentListView.smoothScrollBy(0, topH-scollDy);
	}
	final void scrollToPositionWidthCategory(int position) {
		// Positions that are not a category's first product are ignored.
		if (pTopCMap.containsKey(String.valueOf(position))) {
			int topcount = pTopCMap.get(String.valueOf(position));
			handlerPosition(topcount);
		}
	}
	/**
	 * 处理位置
	 */
	private void handlerPosition(int position) {
		List<TakeawayShopProdListBean> tlist = categoryListAdater.getData();
		for (TakeawayShopProdListBean prodListBean : tlist) {
			prodListBean.setIsselect(false);
		}
		TakeawayShopProdListBean tpb=categoryListAdater.getItem(position);
		tpb.setIsselect(true);
		categoryListAdater.notifyDataSetChanged();
		mCategroyListView.smoothScrollToPosition(position);
	}
	/**
	 * 计算购物车的数量
	 * @param TakeawayShopCartEntities
	 */
	final void caluteShopcartCount(List<TakeawayShopCartEntity> TakeawayShopCartEntities) {
		int scount=0;
		double totalSum = 0;
		if (TakeawayShopCartEntities==null) {
			TakeawayShopCartEntities=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		}
		Map<String, Integer> scpCount=new HashMap<String, Integer>();
		if (TakeawayShopCartEntities != null) {
			for (TakeawayShopCartEntity shopcarobj : TakeawayShopCartEntities) {
				scount += shopcarobj.getShopCarCount();
				try {
					// If price parsing throws, the row still counts toward the item numbers but
					// adds nothing to the total.
					totalSum=MathExtendUtil.add2(totalSum,MathExtendUtil.multiplyIntByString(shopcarobj.getShopCarCount(),shopcarobj.getProdPrice()));
				} catch (Exception e) {
				}
				String categoryId = String.valueOf(shopcarobj.getProdCategoryId());
				int tscount=0;
				if (scpCount.containsKey(categoryId)) {
					 tscount=scpCount.get(categoryId);
				}else
					tscount=0;
				tscount+=shopcarobj.getShopCarCount();
				scpCount.put(categoryId,tscount);
			}
		}
		// Categories with no rows are reset to 0, so badges from removed items disappear.
		List<TakeawayShopProdListBean> tlist=categoryListAdater.getData();
		if (tlist!=null) {
			for (TakeawayShopProdListBean entity : tlist) {
				String key = String.valueOf(entity.getI());
				if (scpCount.containsKey(key)) {
					int count=scpCount.get(key);
					entity.setShopCartNum(count);
				}else
					entity.setShopCartNum(0);
			}
		}
		categoryListAdater.notifyDataSetChanged();
		this.setShopcartView(scount, totalSum);
	}
	/**
	 * 设置购物车view
	 */
	private void setShopcartView(int itemcount, double totalSum) {
		
		// A resting shop replaces the whole bar with the closed tip; isoverwithshop also shows a
		// toast each time it returns true, including on this path.
		if (isoverwithshop()) {
			shopOvertipView.setVisibility(View.VISIBLE);
			bottomBarLy.setVisibility(View.GONE);
		}else {
			shopOvertipView.setVisibility(View.GONE);
			bottomBarLy.setVisibility(View.VISIBLE);
			if (itemcount > 0) {
				// The cart layout opens the popup only while the cart has items; with an empty
				// cart the listener is removed.
				mShopCartLy.setOnClickListener(this);
				totalShopcartCountView.setVisibility(View.VISIBLE);
				totalShopcartCountView.setText(Util.formatBadgeCount(itemcount));
			}else {
				mShopCartLy.setOnClickListener(null);
				totalShopcartCountView.setVisibility(View.GONE);
			}
			String totalpriceStr = String.format(mContext.getResources().getString(R.string.rmb_text),MathExtendUtil.trimTrailingZeros(String.valueOf(totalSum)));
			totalPriceView.setVisibility(View.VISIBLE);
			totalPriceView.setText(totalpriceStr);
			okView.setVisibility(View.VISIBLE);
			// Remaining amount to reach the shop's minimum order. For example, least_money 20 with
			// total 12.5 gives 7.5 and shows "还差¥7.5起送" with the button disabled. A total of 25
			// with items enables "选好了".
			double permoneypermoney=MathExtendUtil.subtract2(shopBean.least_money,totalSum);
			if(permoneypermoney>0){
				okView.setText("  还差¥"+MathExtendUtil.trimTrailingZeros(""+permoneypermoney)+"起送  ");
				okView.setBackgroundResource(R.drawable.shape_takeaway_shopcar_ok_notclick_bg);
				okView.setOnClickListener(null);
			}else if (itemcount<=0) {
				okView.setText("选好了");
				okView.setBackgroundResource(R.drawable.shape_takeaway_shopcar_ok_notclick_bg);
				okView.setOnClickListener(null);
			}else{
				okView.setText("选好了");
				okView.setBackgroundResource(R.drawable.shape_takeaway_shopcar_ok_bg);
				okView.setOnClickListener(this);
			}
			startView.setVisibility(View.VISIBLE);
			calculateMoneyShowFee();
		}
	}
	/**
	 * 商家是否处于休息中(已关店或不在营业时间内)
	 * @return
	 */
	final boolean isoverwithshop() {
		boolean flag=false;
		if (shopBean.isClose == 1) {
			flag=true;
			ViewInject.toast("抱歉,商家休息中");
		}else if (!DateUtils.isNowInTimeRange(
				shopBean.from_time, shopBean.to_time)) {
				flag=true;
				ViewInject.toast("抱歉,商家休息中");
		}
		return flag;
	}
	/**
	 * 增加购物车
	 * @param shopBeanObj
	 * @param view
	 */
	final void addToShopcart(TakeawayShopProdBean shopBeanObj, final View view) {
		// Increments the bean, persists it and redraws the row. With a source view it flies a dot
		// to the cart and recounts when the animation ends; without one (detail popup) it recounts
		// immediately.
		if (shopBeanObj!=null) {
			shopBeanObj.setShopcartCount(shopBeanObj.getShopcartCount()+1);
			saveOrUpdateToLocal(shopBeanObj);
			adapter.notifyDataSetChanged();
			if (view!=null) {
				View createMoveView = createMoveView();
				// The temporary dot is removed from mainLy again in the animation's end callback.
				mainLy.addView(createMoveView);
				startPathAnim(view, 500, createMoveView);
			}else{
				caluteShopcartCount(null);
			}
		}
	}
	private View createMoveView(){
		// A 20dp×20dp badge-shaped dot created with the application context; it only serves as the
		// moving marker.
		TextView mMoveView=new TextView(BaseApplication.getInstance());
		int longwidth = DensityUtils.dip2px(mContext, 20);
		int longheight = DensityUtils.dip2px(mContext, 20);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(longwidth, longheight);
		mMoveView.setLayoutParams(layoutParams);
		mMoveView.setBackgroundResource(R.drawable.shape_mshopcart_num_bg);
		mMoveView.setTextColor(getResources().getColor(R.color.white));
		return mMoveView;
	}
	/**
	 * 修改购物车
	 * @param mbean
	 */
	private void saveOrUpdateToLocal(TakeawayShopProdBean mbean) {
		// A count of 0 or less deletes the row, anything higher inserts or updates it. The entity
		// carries no property or attribute ids, so rows written from here are product-level only.
		if (mbean!=null) {
			TakeawayShopCartEntity shopCartEntity = dataToTakeawayShopCartEntity(mbean);
			if (shopCartEntity.getShopCarCount() <= 0) {
				TakeawayShopcartDB.getInstance(mContext).delete(shopCartEntity);
			} else {
				TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(shopCartEntity);
			}
		}
			
	}
	
	/**
	 * Maps bean fields to a cart row: getI to product id, getN to name, getP to picture, getC to
	 * price, plus this shop's id and the current count.
	 */
	private TakeawayShopCartEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean mbean) {
		TakeawayShopCartEntity shopCartEntity=null;
		if (mbean != null) {
			shopCartEntity = new TakeawayShopCartEntity();
			shopCartEntity.setProdCategoryId(String.valueOf(mbean.getCategoryId()));
			shopCartEntity.setProdCategoryName(mbean.getCategoryName());
			shopCartEntity.setProdId(mbean.getI());
			shopCartEntity.setProdName(mbean.getN());
			shopCartEntity.setProdPic(mbean.getP());
			shopCartEntity.setShopId(String.valueOf(shopBean.id));

			shopCartEntity.setShopCarCount(mbean.getShopcartCount());
			shopCartEntity.setProdPrice(mbean.getC());
		}
		return shopCartEntity;
	}
	/**
	 * 从购物车中删除
	 * @param sabobject
	 */
	private void deleteFromShopcart(TakeawayShopProdBean sabobject) {
		// The count is clamped at 0; reaching 0 then deletes the row in saveOrUpdateToLocal.
		sabobject.setShopcartCount(sabobject.getShopcartCount()-1);
		if(sabobject.getShopcartCount()<0){
			sabobject.setShopcartCount(0);
		}
		adapter.notifyDataSetChanged();
		saveOrUpdateToLocal(sabobject);	 
		caluteShopcartCount(null);
	}
	/**
	 * Builds a quadratic curve from the tapped view to the cart icon, both taken in window
	 * coordinates. The dot is moved along the curve over dur milliseconds with an accelerating
	 * interpolator.
	 */
	public void startPathAnim(View moveView, long dur,final View tmoveView) {
		int width = DensityUtils.getDisplayMetrics(mContext).widthPixels;
		int height = DensityUtils.getStatusBarHeight(mContext);
		int duarWidth = DensityUtils.dip2px(mContext, 100);
		int tbHeightJ= DensityUtils.dip2px(mContext, 50);
		int jHeight = DensityUtils.dip2px(mContext, 150);
		mPath = new Path();
		int[] location = new int[2];
		moveView.getLocationInWindow(location);
		int fromX = location[0];
		int fromY = location[1];
		// Both endpoints' y values are shifted up by the status bar height plus 100dp before being
		// used as the dot's coordinates.
		mPath.moveTo(fromX, fromY-height- duarWidth);
		int[] location2 = new int[2];
		mShopcartView.getLocationInWindow(location2);
		int toX = location2[0];
		int toY = location2[1];
		// Control point: a third of the screen width left of the start, and 200dp (150dp + 50dp)
		// above it, which gives the arc its upward bulge.
		mPath.quadTo((fromX - width / 3), fromY-jHeight-tbHeightJ, toX, toY-height- duarWidth);
		// forceClosed is true, so the measured length includes the straight segment back to the
		// start; the animator then covers only the first half of that total length.
		mPathMeasure = new PathMeasure(mPath, true);
		ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0,mPathMeasure.getLength()/2);
		mValueAnimator.setInterpolator(new AccelerateInterpolator());
		mValueAnimator.setDuration(dur);
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Each frame puts the dot at the point that lies the animated distance along the
				// path.
				mPathMeasure.getPosTan(value, mCurrentPosition, null);
				tmoveView.setX(mCurrentPosition[0]);
				tmoveView.setY(mCurrentPosition[1]);
				
			}
		});

		mValueAnimator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator arg0) {
			}
			public void onAnimationRepeat(Animator arg0) {
			}
			public void onAnimationEnd(Animator arg0) {
				// The count is recomputed only now, so the badge updates when the dot arrives
				// rather than at the tap.
				caluteShopcartCount(null);
				tmoveView.setVisibility(View.GONE);
				mainLy.removeView(tmoveView);
				shopcartanim();
			}
			public void onAnimationCancel(Animator arg0) {
			}
		});
		mValueAnimator.start();
	}
	/**
	 * 购物车动画
	 */
	final void shopcartanim() {
		// The animated value reaches the layout only through the update listeners, which copy it
		// into scaleX and scaleY.
		ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mShopCartLy, "zhy", 1f,1.2f);
		scaleX2.setDuration(100);
		scaleX2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				mShopCartLy.setScaleX(cVal);
				mShopCartLy.setScaleY(cVal);
			}
		});
		ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(mShopCartLy,"zhy", 1f,0.8f);
		scaleX3.setDuration(100);
		
		scaleX3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				mShopCartLy.setScaleX(cVal);
				mShopCartLy.setScaleY(cVal);
			}
		});
		AnimatorSet scaleSet = new AnimatorSet();
		// Plays the 1 → 1.2 grow, then the 1 → 0.8 shrink, 100ms each.
		scaleSet.play(scaleX2).before(scaleX3);
		scaleSet.start();
	}
	/**
	 * 显示菜品详情
	 * @param model
	 */
	private void showMenuDetailPopWindow(final TakeawayShopProdBean model) {
		View conentView = LayoutInflater.from(mContext).inflate(R.layout.menu_detail_layout, null);
		detailPopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		detailPopupWindow.setFocusable(true);
		detailPopupWindow.setOutsideTouchable(true);
		detailPopupWindow.update();
		detailPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView mCloseImageView=(ImageView) conentView.findViewById(R.id.mCloseImageView);
		LinearLayout mAddLayout=(LinearLayout) conentView.findViewById(R.id.mAddLayout);
		TextView mNameTextView=(TextView) conentView.findViewById(R.id.mNameTextView);
		TextView mPriceTextView=(TextView) conentView.findViewById(R.id.mPriceTextView);
		ImageView mImageView=(ImageView) conentView.findViewById(R.id.mImageView);
		// Square side is the screen width minus 90dp; for example, 1080px wide at density 3 gives
		// 1080 - 270 = 810px.
		int tWidth = BaseApplication.screenWidth-DensityUtils.dip2px(mContext, 90);
		mImageView.getLayoutParams().width=tWidth;
		mImageView.getLayoutParams().height=tWidth;
		TextView tDescView=(TextView) conentView.findViewById(R.id.tDescView);
		if (!StringUtils.isNullOrEmpty(model.getD())) {
			tDescView.setText(model.getD());
		}
		// Loads the picture URL with ".thumb.jpg" appended and a placeholder, then requests the
		// full picture into the same view.
		bpmanager.display(mImageView, model.getP()+".thumb.jpg", R.drawable.icon_holderdefultview);
		bpmanager.displayFull(mImageView, model.getP());
		mNameTextView.setText(model.getN());
		mPriceTextView.setText(String.format(getString(R.string.rmb_text), model.getC()));
		mCloseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailPopupWindow.dismiss();
			}
		});
		mAddLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening hours are checked again at tap time, since the popup may stay open for a
				// while.
				if (!isoverwithshop()) {
					addToShopcart(model, null);
				}
			}
		});
		detailPopupWindow.showAtLocation(mainLy, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 显示商家优惠与公告
	 */
	private void showMenuNoticePopWindow() {
		View conentView = LayoutInflater.from(mContext).inflate(R.layout.menu_notice_layout, null);
		noticePopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.update();
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView mCloseImageView=(ImageView) conentView.findViewById(R.id.mNoticeCloseImageView);
		TextView mJianTextTextView=(TextView) conentView.findViewById(R.id.mJianTextTextView);
		TextView mReturnTextView=(TextView) conentView.findViewById(R.id.mReturnTextView);
		TextView mGiveTextView=(TextView) conentView.findViewById(R.id.mGiveTextView);
		TextView mNoticeTextView=(TextView) conentView.findViewById(R.id.mNoticeTextView);
		View mJianLayout=(View) conentView.findViewById(R.id.mJianLayout);
		View mReturnLayout=(View) conentView.findViewById(R.id.mReturnLayout);
		View mGiveLayout=(View) conentView.findViewById(R.id.mGiveLayout);
		if ((shopBean.deduct!=null)&&(!shopBean.deduct.isEmpty())) {
			mJianLayout.setVisibility(View.VISIBLE);
			mJianTextTextView.setText(getReduceTip());
		}else
			mJianLayout.setVisibility(View.GONE);
		if ((shopBean.giveEntity!=null)&&(!shopBean.giveEntity.isEmpty())) {
			mGiveLayout.setVisibility(View.VISIBLE);
			mGiveTextView.setText(getGiveTip());
		}else{
			mGiveLayout.setVisibility(View.GONE);
		}
		if ((shopBean.returnEntity!=null)&&(!shopBean.returnEntity.isEmpty())) {
			mReturnLayout.setVisibility(View.VISIBLE);
			mReturnTextView.setText(getRetunTip());
		}else
			mReturnLayout.setVisibility(View.GONE);
		if (!StringUtils.isNullOrEmpty(shopBean.notice)) {
			mNoticeTextView.setVisibility(View.VISIBLE);
			mNoticeTextView.setText(shopBean.notice);
		}else
			mNoticeTextView.setVisibility(View.GONE);
		
		mCloseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticePopupWindow.dismiss();
			}
		});
		noticePopupWindow.showAtLocation(mainLy, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Joins gift rules with commas, none after the last. For example, cost 30, a gift name, count
	 * 1 gives "满30赠送" + name + "1份".
	 */
	private String getGiveTip() {
		StringBuffer retunsb=new StringBuffer();
		List<GiveEntity> rentity=shopBean.giveEntity;
		int i=0;
		for (GiveEntity cstobj:rentity) {
			retunsb.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.cost))+"赠送"+cstobj.name+cstobj.count+"份");
			if (i!=rentity.size()-1) {
				retunsb.append(",");
			}
			i++;
		}
		return retunsb.toString();
	}

	/**
	 * For example, cost 50, money 5, max_money 20 gives "每满¥50返¥5,¥20封顶"; entries are
	 * comma-joined.
	 */
	private String getRetunTip() {
		StringBuffer retunsb=new StringBuffer();
		List<ReturnEntity> rentity=shopBean.returnEntity;
		int i=0;
		for (ReturnEntity cstobj:rentity) {
			retunsb.append("每满¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.cost))+"返¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.money))+",¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.max_money))+"封顶");
			if (i!=rentity.size()-1) {
				retunsb.append(",");
			}
			i++;
		}
		return retunsb.toString();
	}

	/**
	 * For example, entries (30, 5) and (60, 12) give "满30减5,满60减12".
	 */
	private String getReduceTip() {
		StringBuffer retunsb=new StringBuffer();
		List<DeductEntity> rentity=shopBean.deduct;
		int i=0;
		for (DeductEntity cstobj:rentity) {
			retunsb.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.cost))+"减"+MathExtendUtil.trimTrailingZeros(String.valueOf(cstobj.money)));
			if (i!=rentity.size()-1) {
				retunsb.append(",");
			}
			i++;
		}
		return retunsb.toString();
	}

	/**
	 * 购物车显示
	 */
	private void showShopCartListPopWindow() {
		View conentView = LayoutInflater.from(mContext).inflate(R.layout.shop_cart_layout, null);
		int hwidth = DensityUtils.getDisplayMetrics(mContext).heightPixels-DensityUtils.dip2px(mContext, 110)-DensityUtils.getStatusBarHeight(mContext);
		popupWindow = new PopupWindow(conentView, DensityUtils.getDisplayMetrics(mContext).widthPixels,hwidth);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View close=conentView.findViewById(R.id.closeView);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		ListView mListView = (ListView) conentView.findViewById(R.id.shopCartList);
		// This list backs the popup adapter; the handlers below remove entries from it directly so
		// the list redraws without another query.
		final List<TakeawayShopCartEntity> queryAll = TakeawayShopcartDB.getInstance(mContext).queryAll(""+shopBean.id);
		final TakeAwayShopcartPopListAdater myAdapter=new TakeAwayShopcartPopListAdater(mListView, queryAll);
		myAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isoverwithshop()) {
					if (v.getId()==R.id.img_reduce_prod) {
						TakeawayShopCartEntity cstobj=(TakeawayShopCartEntity) v.getTag();
						// The count is lowered on the tagged row itself. A row that reaches 0 is
						// deleted from the database and dropped from the list; otherwise it is
						// saved.
						cstobj.setShopCarCount(cstobj.getShopCarCount()-1);
						if (cstobj.getShopCarCount()>0) {
							TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cstobj);
						}else{
							TakeawayShopcartDB.getInstance(mContext).delete(cstobj);
							queryAll.remove(cstobj);
						}
						myAdapter.notifyDataSetChanged();
						refreshShopCar();
					}else if(v.getId()==R.id.img_add_product_plus){
						TakeawayShopCartEntity cstobj=(TakeawayShopCartEntity) v.getTag();
						cstobj.setShopCarCount(cstobj.getShopCarCount()+1);
						TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cstobj);
						myAdapter.notifyDataSetChanged();
						refreshShopCar();
					}
				}
			}
		});
		mListView.setAdapter(myAdapter);
		// Visibility is decided once, from the rows present when the popup opens.
		View clearListLy = conentView.findViewById(R.id.clearListLy);
		if ((queryAll!=null)&&(!queryAll.isEmpty())) {
			clearListLy.setVisibility(View.VISIBLE);
		}else
			clearListLy.setVisibility(View.GONE);
		clearListLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: database rows go first, then the popup list, then the main
				// screen's beans and bar, and only then is the popup closed.
				deleteAll(String.valueOf(shopBean.id));
				queryAll.clear();
				myAdapter.notifyDataSetChanged();
				clearMainShopcart();
				popupWindow.dismiss();
			}
		});
		
		LinearLayout mainLayout=(LinearLayout) conentView.findViewById(R.id.mainLayout);
		ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
		// The cast requires mainLayout's parent in shop_cart_layout to be a RelativeLayout;
		// otherwise ClassCastException is thrown here.
		RelativeLayout.LayoutParams layout= RelativeLayout.LayoutParams.class.cast(layoutParams);
		// Pushes the content down by a third of the popup height, leaving the top third as a
		// see-through strip.
		layout.setMargins(0, hwidth/3, 0, 0);
		Animation loadAnimation = AnimationUtils.loadAnimation(conentView.getContext(), R.anim.translate_dialog_in);
		mainLayout.setAnimation(loadAnimation);
		popupWindow.showAtLocation(mBottomLy, Gravity.NO_GRAVITY, 0, 
				DensityUtils.dip2px(mContext, 50)+DensityUtils.getStatusBarHeight(mContext));
	}
	/**
	 * 清除购物车-》数据库还有数据重新计算购物车
	 */
	final void refreshShopCar() {
		if (categoryListAdater!=null) {
			if (categoryListAdater!=null) {
				List<TakeawayShopCartEntity> shopcarlist=TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
				List<TakeawayShopProdBean> dataList = adapter.getBeans();
				for (TakeawayShopProdBean pbobj:dataList) {
					pbobj.setShopcartCount(0);
				}
				if (shopcarlist!=null) {
					Map<String, Integer> scpCount=new HashMap<String, Integer>();
					for (TakeawayShopCartEntity tobj:shopcarlist) {
						String key=tobj.getProdId();
						int shopCarCount = tobj.getShopCarCount();
						if (scpCount.containsKey(key)) {
							int value= scpCount.get(key);
							scpCount.put(key, value+shopCarCount);
						}else
							scpCount.put(key, shopCarCount);
					}
					for (String tkey:scpCount.keySet()) {
						for (TakeawayShopProdBean pbobj:dataList) {
							if (tkey.equals(pbobj.getI())) {
								pbobj.setShopcartCount(scpCount.get(tkey));
							}				
						}
					}
				}
				caluteShopcartCount(shopcarlist);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 删除全部购物车
	 */
	final void deleteAll(String shopunique) {
		// Removes every stored cart row for the given shop id.
		TakeawayShopcartDB.getInstance(mContext).deleteAll(shopunique);
	}
	/**
	 * 清除购物车-》数据库已经清除
	 */
	final void clearMainShopcart() {
		List<TakeawayShopProdBean> mAppBeans = adapter.getBeans();
		for (TakeawayShopProdBean entity : mAppBeans) {
			entity.setShopcartCount(0);
		}
		List<TakeawayShopProdListBean> mProdListBeans=categoryListAdater.getData();
		if (mProdListBeans!=null) {
			for (TakeawayShopProdListBean bean:mProdListBeans) {
				bean.setShopCartNum(0);
			}
		}
		categoryListAdater.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
		this.setShopcartView(0, 0);
	}
	/**
	 * 计算各分类头部及各条目在列表中的纵向偏移
	 * @param mRecyclerView
	 */
	public void setListViewHeightBasedOnChildren(RecyclerView mRecyclerView) {
		if (mRecyclerView == null)
			return;
		TakeAwayShopProdContentListAdater listAdapter = (TakeAwayShopProdContentListAdater) mRecyclerView.getAdapter();
		if (listAdapter==null) {
            return;
		}
		int totalHeight = 0;
		int count = 0;
		for (int i = 0; i < listAdapter.getItemCount(); i++) {
			if (listAdapter.getBean(i).isIsheader()) {
				RecyclerView.ViewHolder holder = listAdapter.createHeaderHolder((ViewGroup) mRecyclerView);
				// measure(0, 0) passes UNSPECIFIED for both sizes, so the height is the view's
				// natural wrap height.
				holder.itemView.measure(0, 0);
				// i is the flattened position, the same key setData used for pTopCMap, so this
				// resolves the header's category index.
				headerMmap.put(String.valueOf(pTopCMap.get(String.valueOf(i))), totalHeight);
				count += 1;
				totalHeight+=holder.itemView.getMeasuredHeight();
			}
			totalHeight += 1;
			RecyclerView.ViewHolder holder = listAdapter.onCreateViewHolder(mRecyclerView, i);
			holder.itemView.measure(0, 0);
			pmap.put(String.valueOf(i), totalHeight);
			totalHeight+=holder.itemView.getMeasuredHeight();
		}
	}
	
	/**
	 * Product rows carry their TakeawayShopProdBean as the view tag. Every case that changes the
	 * cart or leaves the screen checks opening hours first.
	 */
	@Override
	protected void widgetClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_add_product_reduce:
			if (!isoverwithshop()) {
				deleteFromShopcart((TakeawayShopProdBean)v.getTag());
			}	
			break;
		case R.id.img_take_away_shop_prod_frag:
			if (!isoverwithshop()) {
				addToShopcart((TakeawayShopProdBean) v.getTag(), v);
			}
			break;
		case R.id.tipLyView:
			showMenuNoticePopWindow();
			break;
		case R.id.shopCartBtn:
		case R.id.mShopcartLy:
			showShopCartListPopWindow();
				break;
		case R.id.ll_item_take_away_shop_prod_frag:
			// Copies the bean into a detail item for TakeawayProdDetailsActivity; the price is
			// parsed only when the price string is non-empty.
			TakeawayShopProdBean model=(TakeawayShopProdBean) v.getTag();
			if (!isoverwithshop()) {
				TakeAwayProdDetailBean tpdetail=new TakeAwayProdDetailBean();
				TakeAwayProdDetailItem item=new TakeAwayProdDetailItem();
				item.setId(model.getI());
				item.setType(String.valueOf(model.getCategoryId()));
				item.setName(model.getN());
				item.setPic(model.getP());
				item.setSalecount(model.getS());
				item.setDesc(model.getD());
				item.setF(model.getF());
				if (!StringUtils.isNullOrEmpty(model.getC())) {
					item.setPrice(Double.valueOf(model.getC()));
				}
				tpdetail.setProdDetail(item);
				tpdetail.setOutShop(shopBean);
				TakeawayProdDetailsActivity.launcher(mActivity, String.valueOf(shopBean.id), model.getI(),false, tpdetail);
			}
			break;
		case R.id.okView:
			// Requires a stored login, otherwise LoginActivity opens and nothing else happens. It
			// builds one order line per stored row with a count above 0; goods_id is parsed from
			// the product id string.
			if (!isoverwithshop()) {
				if (isLogined()) {
					//创建订单
					TakeAwayCommitOrderEntity mTakeAwayCommitOrderEntity=new TakeAwayCommitOrderEntity();
					mTakeAwayCommitOrderEntity.shopInfoBean=shopBean;
					List<TakeAwaySubEntity> commitblist=new ArrayList<TakeAwaySubEntity>();
					List<TakeawayShopCartEntity> shopcarlist = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
					if (shopcarlist!=null) {
						for (TakeawayShopCartEntity scartobj:shopcarlist) {
							if (scartobj.getShopCarCount()>0) {
								TakeAwaySubEntity csubobj=new TakeAwaySubEntity();
								csubobj.goods_name=scartobj.getProdName();			
								csubobj.goods_number=(""+scartobj.getShopCarCount());
								csubobj.goods_price=(scartobj.getProdPrice());
								csubobj.goods_id=Integer.valueOf(scartobj.getProdId());
								//处理下属性
								List<TakeawayCheckAttrNodeEntity> property=null;
								TakeawayCheckAttrParamsEntity checkProperty=null;
								// The first property/attribute pair is added only when poneId is
								// set, and the second only inside that branch. The first pair
								// fills attrId, attrValue, attrCode and attrLabel; the second
								// fills attrType, attrUnit, attrDefault and attrHint.
								if (!StringUtils.isNullOrEmpty(scartobj.getPoneId())) {
									checkProperty=new TakeawayCheckAttrParamsEntity();
									property=new ArrayList<TakeawayCheckAttrNodeEntity>();
									TakeawayCheckAttrNodeEntity pentity=new TakeawayCheckAttrNodeEntity();
									pentity.setName(scartobj.getPoneName());
									pentity.setValue(scartobj.getAoneName());
									property.add(pentity);
									checkProperty.setAttrId(scartobj.getPoneId());
									checkProperty.setAttrValue(scartobj.getPoneName());
									checkProperty.setAttrCode(scartobj.getAoneId());
									checkProperty.setAttrLabel(scartobj.getAoneName());
									
									if (!StringUtils.isNullOrEmpty(scartobj.getPtwoId())) {
										TakeawayCheckAttrNodeEntity pentity2=new TakeawayCheckAttrNodeEntity();
										pentity2.setName(scartobj.getPtwoName());
										pentity2.setValue(scartobj.getAtwoName());
										property.add(pentity2);
										checkProperty.setAttrType(scartobj.getPtwoId());
										checkProperty.setAttrUnit(scartobj.getPtwoName());
										checkProperty.setAttrDefault(scartobj.getAtwoId());
										checkProperty.setAttrHint(scartobj.getAtwoName());
									}
								}
								csubobj.goods_attr=property;
								csubobj.checkAttr=checkProperty;
								commitblist.add(csubobj);
							}
						}
					}
					// With no positive-count rows, a toast shows instead of opening the order
					// screen.
					if (!commitblist.isEmpty()) {
						mTakeAwayCommitOrderEntity.buySubList=commitblist;
						TakeAwayCommitOrderActivity.launcher(mContext,mTakeAwayCommitOrderEntity);
					}else{
						ViewInject.toast("请至少选择一件商品");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 判断登录
	 * 
	 * @return
	 */
	private boolean isLogined() {
		// The login is read from the stored object under "APP_USER_KEY"; null means not logged in.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(mContext,
					LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}
	/**
	 * 更新本地购物车数据
	 * @param pList
	 */
	private void updateLocalShopcarData(String shopid, List<TakeAwayProdShopcarItem> pList) {
		if (shopCarPramflag) {
			shopCarPramflag=false;
			if (pList!=null&&!pList.isEmpty()) {
				List<TakeawayShopCartEntity> queryAll = TakeawayShopcartDB.getInstance(mContext).queryAll(shopid);
				Map<String, TakeAwayProdShopcarItem> pListMap=new HashMap<String, TakeAwayProdShopcarItem>();
				for (TakeAwayProdShopcarItem pb:pList) {
					StringBuffer keysb=new StringBuffer();
					if (!StringUtils.isNullOrEmpty(pb.getId())) {
						keysb.append(pb.getId());
					}else
						keysb.append("&&");
					// The key has the form id_p1_a1_p2_a2, with "&&" in any missing part. For
					// example, product 12 with only a first pair 4/7 gives "12_4_7_&&_&&"; the
					// local rows below are keyed the same way.
					keysb.append("_");
					if (pb.getP1()!=null&&!StringUtils.isNullOrEmpty(pb.getP1().getId())) {
						keysb.append(pb.getP1().getId());
					}else
						keysb.append("&&");
					keysb.append("_");
					if (pb.getA1()!=null&&!StringUtils.isNullOrEmpty(pb.getA1().getId())) {
						keysb.append(pb.getA1().getId());
					}else
						keysb.append("&&");
					keysb.append("_");
					if (pb.getP2()!=null&&!StringUtils.isNullOrEmpty(pb.getP2().getId())) {
						keysb.append(pb.getP2().getId());
					}else
						keysb.append("&&");
					keysb.append("_");
					if (pb.getA2()!=null&&!StringUtils.isNullOrEmpty(pb.getA2().getId())) {
						keysb.append(pb.getA2().getId());
					}else
						keysb.append("&&");
					pListMap.put(keysb.toString(), pb);
				}
				if (queryAll!=null&&!queryAll.isEmpty()) {
					for (TakeawayShopCartEntity tentity:queryAll) {
						StringBuffer keysb=new StringBuffer();
						if (!StringUtils.isNullOrEmpty(tentity.getProdId())) {
							keysb.append(tentity.getProdId());
						}else
							keysb.append("&&");
						keysb.append("_");
						if (!StringUtils.isNullOrEmpty(tentity.getPoneId())) {
							keysb.append(tentity.getPoneId());
						}else
							keysb.append("&&");
						keysb.append("_");
						if (!StringUtils.isNullOrEmpty(tentity.getAoneId())) {
							keysb.append(tentity.getAoneId());
						}else
							keysb.append("&&");
						keysb.append("_");
						if (!StringUtils.isNullOrEmpty(tentity.getPtwoId())) {
							keysb.append(tentity.getPtwoId());
						}else
							keysb.append("&&");
						keysb.append("_");
						if (!StringUtils.isNullOrEmpty(tentity.getAtwoId())) {
							keysb.append(tentity.getAtwoId());
						}else
							keysb.append("&&");
						// A matching row gets its name, category, price and attribute names
						// refreshed from the server copy and is updated; a row with no match is
						// deleted.
						if (pListMap.containsKey(keysb.toString())) {
							TakeAwayProdShopcarItem pitem = pListMap.get(keysb.toString());
							tentity.setProdName(pitem.getName());
							tentity.setProdCategoryId(pitem.getType());
							tentity.setProdPrice(String.valueOf(pitem.getPrice()));
							if (pitem.getP1()!=null) {
								tentity.setPoneName(pitem.getP1().getName());
							}
							if (pitem.getA1()!=null) {
								tentity.setAoneName(pitem.getA1().getName());
							}
							if (pitem.getP2()!=null) {
								tentity.setPtwoName(pitem.getP2().getName());
							}
							if (pitem.getA2()!=null) {
								tentity.setAtwoName(pitem.getA2().getName());
							}
							TakeawayShopcartDB.getInstance(mContext).update(tentity);
						}else{
							TakeawayShopcartDB.getInstance(mContext).delete(tentity);
						}
					}
				}
			}else
				TakeawayShopcartDB.getInstance(mContext).deleteAll(shopid);
		}
	}
	/**
	 * For network type 5633 with flag "500", a null response shows the empty state. Otherwise the
	 * cart is reconciled before setData, because setData reads the counts from the database. Other
	 * flags with data show that data as a toast, and every response ends by cancelling the
	 * progress dialog.
	 */
	@Override
	protected void dispatchNetResponse(String requestFlag, int netWorkType,
			final String jsonString, Object responseData) {
		switch (netWorkType) {
		case 5633:
			if ("500".equals(requestFlag)) {
				if (responseData == null) {
					setData(null);
				} else {
					TakeawayShopProdNewBean mBean=(TakeawayShopProdNewBean) responseData;
					if (mBean!=null) {
						updateLocalShopcarData(String.valueOf(shopBean.id),mBean.getTakeAwayProdShopcarItems());
						setData(mBean.getTypeListItems());
					}else
						setData(null);
				}
			} else if (responseData != null) {
				ViewInject.toast(responseData.toString());
			}
			break;
		default:
			break;
		}
		cancelProgressDialog();
	}
	
}
