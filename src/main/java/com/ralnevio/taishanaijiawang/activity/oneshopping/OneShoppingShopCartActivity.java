/*
 * Shows the user's cart in a pull-to-refresh list and lets the user change item counts through the
 * adapter, select and delete items, then either leave or go to the order pay screen. Requests go
 * out through OneShoppingRequestHelper, and their results come back through dispatchNetResponse by
 * request code. That means the item list, the selection list and the flags isRefreshData and
 * commitBtnType are shared between the click handlers and that callback. Each item keeps buy_count
 * as loaded and myCount as edited; when any pair differs, counts are sent first and leaving or
 * paying waits for the update response.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShopShopCartAdapter;
import com.ralnevio.taishanaijiawang.adapter.OneShopShopCartAdapter.OnCheckInterface;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnLeftClickListener;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnRightClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**   
 * 1元购我的购物车
 */
public class OneShoppingShopCartActivity extends BaseActivity implements OnRefreshListener2<ListView>{
	
	@BindView(id = R.id.shop_cart_empty_layout,click = false)
	private EmptyLayout mEmptyLayout;
	
	@BindView(id = R.id.rl_title_lay,click = false)
	private RelativeLayout mTitleLay;
	
	@BindView(id = R.id.rl_buy_lay,click = false)
	private RelativeLayout buyLayout;
	
	@BindView(id = R.id.rl_delete_lay,click = false)
	private RelativeLayout deleteLayout;
	
	@BindView(id=R.id.fm_bottom_bar,click = false)
	private FrameLayout bottomBarView;
	
	@BindView(id = R.id.shop_cart_list,click = false)
	private PullToRefreshListView shopCartList;
	
	@BindView(id = R.id.text_account_money,click = false)
	private TextView accountMoneyTv;
	
	@BindView(id = R.id.tv_account_money,click = false)
	private TextView accountMoneyName;
	
	@BindView(id = R.id.tv_account_count,click = false)
	private TextView accountCountTv;
	
	@BindView(id = R.id.closeAnAccount_tv, click = true)
	private TextView closeAnAccountTv;
	
	@BindView(id=R.id.delete_item_tv,click = true)
	private TextView deleteItemTv; 
	
	@BindView(id=R.id.selectall_bu,click=true)
	private TextView selectAllTv;
	
	@BindView(id=R.id.select_all_check,click = true)
	ImageView checkAllIv;
	
	private PublicTitleBarBuilder mTitleBar;
	private OneShopShopCartAdapter mShopCartAdapter;
	/**
	 * Items shown by the adapter. The adapter is built on this same instance, so a reload clears
	 * and refills it rather than replacing it. emptyCloseActivity sets it to null.
	 */
	List<OneShopMyCartListBean> mShopMyCartList;
	/**
	 * True while a pull-down refresh waits for the count update; it makes the 5394 case reload the
	 * list instead of leaving the screen.
	 */
	private boolean isRefreshData=false;
	/**
	 * Selected items, held as the same objects that are in mShopMyCartList, so remove() in the
	 * delete case finds them by equality; this list is what the delete request sends.
	 */
	List<OneShopMyCartListBean> mCheckList;
	boolean isCheckAll;
	/**
	 * Guards the title back button and checkout from repeat taps; it is cleared on tap and set
	 * again only in the non-refresh branch of the count update response.
	 */
	boolean isTureClick=true;
	/**
	 * Action to take once counts are in sync: 0 closes the screen, 1 opens payment.
	 */
	private int commitBtnType=0;

	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.shop_cart_lay);
	}
	
	

	@Override
	public void initWidget() {
		super.initWidget();
		// The right (edit) button stays hidden until a loaded list turns out non-empty.
		mTitleBar = TitleBarUtils.createEditTitleBar(mActivity, mTitleLay, getString(R.string.shop_cart));
		mTitleBar.setRightHidden(true);
		mTitleBar.setOnLeftClickListener(new OnLeftClickListener() {
			@Override
			public void onClick(View v, Object... args) {
				//防止快速点击
				if(isTureClick){
					isTureClick=false;
					// Commit code 0: sync changed counts if any, then close.
					updateCartDataReturn(0);
				}
			}
		});
		mTitleBar.setOnRightClickListener(new OnRightClickListener() {
			@Override
			public void onClick(View v, Object... args) {
				openCheck();
			}
		});
		
		//设置数据为空的title
		mEmptyLayout.setVisibility(View.GONE);
		mEmptyLayout.setErrorType(4);
		mEmptyLayout.setErrorMessage(getString(R.string.shop_cart_empty_content));
		mEmptyLayout.setErrorButton(R.drawable.home_go_buy_selector, getString(R.string.shop_cart_empty_buy), R.color.white, true);
		mEmptyLayout.getErrorBtn().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OneShoppingShopCartActivity.this ,OneShoppingMainActivity.class);
				// Returns to the main screen, clearing activities above it, and closes this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//回退到主页
				startActivity(intent);
				finish();
			}
		});
		
		//获取配置信息，替换标题
		accountMoneyName.setText(Constant.TypeLable.moneyLabel);
		// The adapter holds this exact list, so later code must mutate it in place.
		mShopMyCartList = new ArrayList<OneShopMyCartListBean>();
		mShopCartAdapter = new OneShopShopCartAdapter(this , mShopMyCartList);
		shopCartList.getRefreshableView().setAdapter(mShopCartAdapter);
		shopCartList.setOnRefreshListener(this);
		
		// The list case in dispatchNetResponse closes this dialog.
		showProgressDialog();
		
		getCartListThread();
		 mShopCartAdapter.setNumberChangeListener(new OneShopShopCartAdapter.CartNumberChangeFace() {
			
			@Override
			public void onNumberChanged() {
				updateMoneyAndNumber();
			}
		});
		 //添加选中监听listener
		 mCheckList=new ArrayList<OneShopMyCartListBean>();
		 mShopCartAdapter.setCheckListener(new OnCheckInterface() {

			@Override
			public void onCheckChanged(int position, boolean isChecked) {
				
				// position indexes mShopMyCartList. Select-all turns checked only when every item
				// is selected, e.g. 3 of 3; with 0 items it never does. Its image is reset only if
				// it was checked before.
				if(mShopMyCartList!=null&&mShopMyCartList.size()>0){
					
					if(isChecked){
						mCheckList.add(mShopMyCartList.get(position));
					}else
					{
						mCheckList.remove(mShopMyCartList.get(position));
					}
					if(mCheckList.size()==mShopMyCartList.size()&&mCheckList.size()!=0){
						checkAllIv.setImageResource(R.drawable.check_icon_checked);
						isCheckAll=true;
					}else
					{
						
						if(isCheckAll){
							checkAllIv.setImageResource(R.drawable.check_icon_not_check);
						}
						
						isCheckAll=false;
					
					}
				
				}
				
				
			}
		});
	}


	/** 开启/关闭Check */
	final void openCheck(){
		
		// Toggles edit mode by which bottom layout is visible; leaving edit mode drops the whole
		// selection and clears isCheck on every item.
		if(buyLayout.getVisibility()==View.VISIBLE){
			deleteLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.GONE);
			mTitleBar.setRightText("完成");
			if(mShopCartAdapter!=null){
				mShopCartAdapter.setEditMode(true);
			}
		}
		else{
			deleteLayout.setVisibility(View.GONE);
			buyLayout.setVisibility(View.VISIBLE);
			mTitleBar.setRightText("编辑");
			isCheckAll=false;
			if(mShopCartAdapter!=null){
				mShopCartAdapter.setEditMode(false);
			}
			mCheckList.clear();
			
			//全选按钮设置为未选中
			checkAllIv.setImageResource(R.drawable.check_icon_not_check);
			
			for (int i = 0; i < mShopMyCartList.size(); i++) {
				mShopMyCartList.get(i).isCheck=false;
			}
		}
	}

	/** 清空数据，并finish当前activity */
	private void emptyCloseActivity(){
		
		if(mShopMyCartList != null)
			mShopMyCartList = null;
		if(mShopCartAdapter != null)
			mShopCartAdapter = null;
		
		OneShoppingShopCartActivity.this.finish();
		System.gc();
	}

	/**
	 * Refreshes the total and the item count. It is called when the list loads, when the adapter
	 * reports a count change and after a delete.
	 */
	final void updateMoneyAndNumber(){
		
		// The total is the sum of each item's myCount; counts 2 and 3 show 5, with the label
		// 共2件商品.
		int sumMoney = 0;
		for(int i=0 ; i<mShopMyCartList.size() ; i++){
			sumMoney += mShopMyCartList.get(i).myCount;
		}
		accountMoneyTv.setText(String.valueOf(sumMoney));
		accountCountTv.setText("共"+mShopMyCartList.size()+"件商品");
	}

	/**
	 * commitBtn 0 closes and 1 opens payment. The loop stops at the first item whose myCount
	 * differs from buy_count; if one is found, all counts are sent and the action waits for the
	 * 5394 response, otherwise it runs now. A null list counts as unchanged.
	 */
	final void updateCartDataReturn(int commitBtn){
		
		boolean isupdate=false;
		// Marks this as a commit, not a refresh, so the update response acts on commitBtnType.
		isRefreshData=false;
		
		//如果没有数据，不从网络中获取
		if(mShopMyCartList!=null){
			
			for (int i = 0; i < mShopMyCartList.size(); i++) {
				
				OneShopMyCartListBean shopMyCartListBean=mShopMyCartList.get(i);
				int size=shopMyCartListBean.buy_count;
				if(shopMyCartListBean.myCount!=size){
					isupdate=true;
					break;
				}
			}
		}
		
		//判断是什么按钮被按下
		commitBtnType=commitBtn;
		
		if(isupdate){
			
			updateCartNumberThread();
		}
		else
		{
			
			switch (commitBtnType) {
			case 0:
				emptyCloseActivity();
				break;
			case 1:
				
				Bundle bundle	= new Bundle();
				// The whole list goes under "pay_data"; the cast holds because the list is an
				// ArrayList.
				bundle.putSerializable("pay_data", (Serializable) mShopMyCartList);
			
				showActivity(OneShoppingShopCartActivity.this,OneShoppingOrderPayActivity.class,bundle);
				finish();
				
				break;

			default:
				break;
			}
		
		}
		
	}
	
	/** 获取更新购物车数量 */
	private void updateCartNumberThread(){
		// Sends every item with its current myCount; the reply arrives as request code 5394.
		OneShoppingRequestHelper.updateOneYuanCartNumber(this, mShopMyCartList);
	}
	
	/** 获取购物车列表 */
	private void getCartListThread(){
		//拿到缓存
		LoginBean user = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// No request is made without a cached user that has a non-empty id.
		if(user != null && !TextUtils.isEmpty(user.id)){
			OneShoppingRequestHelper.getOneShoppingCartList(this, user.id);
		}
	}
	
	@Override
	protected void dispatchNetResponse(String responseStatus, int requestCode, String httpReason, Object object) {
		
		// Codes 5384, 5385 and 5394 are the list, delete and count-update replies, per the case
		// labels.
		switch (requestCode) {
		//获取购物车列表接口
		case 5384:
			
			cancelProgressDialog();
			shopCartList.onRefreshComplete();

			//将全选按钮设置为为选中
			if(mCheckList!=null&&mCheckList.size()>0){
				
				checkAllIv.setImageResource(R.drawable.check_icon_not_check);
				mCheckList.clear();
			}
			
			if(responseStatus.equals("500")){//获取购物车列表成功
				
				// After a successful list reply, each myCount is reset to buy_count, so no change
				// is pending.
				List<OneShopMyCartListBean> myCartList = (List<OneShopMyCartListBean>) object;
				if(mShopMyCartList!=null){
					mShopMyCartList.clear();
				}
				if(myCartList!=null&&mShopMyCartList!=null){
					
					mEmptyLayout.setVisibility(View.GONE);
					mShopMyCartList.addAll(myCartList);
					
					for (int i = 0; i < mShopMyCartList.size(); i++) {
						mShopMyCartList.get(i).myCount=mShopMyCartList.get(i).buy_count;
					}
					
					mShopCartAdapter.notifyDataSetChanged();
					updateMoneyAndNumber();
				}
				// An empty result shows the empty layout and hides the bottom bar and edit button.
				if(mShopMyCartList == null || mShopMyCartList.size() == 0){
					mEmptyLayout.setVisibility(View.VISIBLE);
					bottomBarView.setVisibility(View.GONE);
					mTitleBar.setRightHidden(true);
				}else{
					mEmptyLayout.setVisibility(View.GONE);
					bottomBarView.setVisibility(View.VISIBLE);
					mTitleBar.setRightHidden(false);
				}
			}
			break;
		// 删除服务器购物车
		case 5385:
			cancelProgressDialog();
			
			if(responseStatus.equals("500")){
				
				// Removal works by object identity with the selected items, so mCheckList must
				// hold the list's own objects.
				for (int i = 0; i < mCheckList.size(); i++) {
					mShopMyCartList.remove(mCheckList.get(i));
				}
				mCheckList.clear();
				
				mShopCartAdapter.notifyDataSetChanged();
				
				updateMoneyAndNumber();
				
				if(mShopMyCartList == null || mShopMyCartList.size() == 0){
					mEmptyLayout.setVisibility(View.VISIBLE);
					bottomBarView.setVisibility(View.GONE);
					mTitleBar.setRightHidden(true);
				}else{
					mEmptyLayout.setVisibility(View.GONE);
					bottomBarView.setVisibility(View.VISIBLE);
					
				}
			}
			break;
		// 更新购物车数量
		case 5394:
			
			// On the refresh path, the spinner stops and the list reloads only if the status is
			// "500".
			if(isRefreshData){
				shopCartList.onRefreshComplete();
			}
	
			if(responseStatus.equals("500")){
				if(isRefreshData){
					getCartListThread();
				}
			}
			
			// On the commit path, commitBtnType runs whatever the status, so a failed update still
			// closes or opens payment with the local counts.
			if(!isRefreshData){
				isTureClick=true;
				switch (commitBtnType) {
				case 0:
					emptyCloseActivity();
					break;
				case 1:
					Bundle bundle	= new Bundle();
					bundle.putSerializable("pay_data", (Serializable) mShopMyCartList);
					showActivity(OneShoppingShopCartActivity.this,OneShoppingOrderPayActivity.class,bundle);
					finish();
					break;

				default:
					break;
				}
				
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Same change check as updateCartDataReturn: changed counts are saved first and the reload
		// follows the 5394 reply; otherwise the list reloads at once.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdateTime(mContext));
		
		boolean isupdate=false;
		
		for (int i = 0; i < mShopMyCartList.size(); i++) {
			
			int size=mShopMyCartList.get(i).buy_count;
			
			if(mShopMyCartList.get(i).myCount!=size){
				isupdate=true;
				break;
			}
		}
		
		if(isupdate){
			
			isRefreshData=true;
			updateCartNumberThread();
		}
		else{
			
			getCartListThread();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	@Override
	protected void onDestroy() {
		// Runs emptyCloseActivity again, then clears bitmaps of the visible rows' images and tags
		// each with R.id.index set to true.
		super.onDestroy();
		/** 清空数据，并finish当前activity */
		emptyCloseActivity();
		
		//强制回收listview里的图片
		if(shopCartList != null){
			for(int i=0 ; i< shopCartList.getRefreshableView().getChildCount() ; i++){
				ImageView goodsImgView = (ImageView) shopCartList.getRefreshableView().getChildAt(i).findViewById(R.id.imgView);
				if(goodsImgView != null){
					goodsImgView.setTag(R.id.index, true);
					goodsImgView.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
	
		// Runs the same commit as the title back button, but without the isTureClick guard, then
		// finishes right away instead of waiting for an update reply.
		updateCartDataReturn(0);
		emptyCloseActivity();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		//进入购物车 去支付之前先跟新购物车数量 ，在数量更新之后购物车的数据是最新的
		case R.id.closeAnAccount_tv://去结算
			if(isTureClick){
				isTureClick=false;
				updateCartDataReturn(1);
			}
			
			break;
		case R.id.selectall_bu:
		case R.id.select_all_check:
			
			checkAllBtn();
		
			
			break;
		case R.id.delete_item_tv://删除提示
			
			if(mCheckList!=null&&mCheckList.size()>0){
				
				// The dialog is 4/5 of the screen width and shows how many items are selected;
				// confirming starts DeteleCartItemThread.
				ODialog.showTwoChoiceDialog(mContext, (BaseApplication.screenWidth*4/5), true, true, "购物车操作提示!","是否删除" +mCheckList.size()+ "件宝贝?", "确定", "取消", -1, -1, new DialogCallBack() {
					
					@Override
					public void onConfirm() {
						new DeteleCartItemThread(OneShoppingShopCartActivity.this).execute();
					}
				}, null);
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Unchecking clears every isCheck and the selection. Checking rebuilds mCheckList from all
	 * items after clearing it, so no item is added twice.
	 */
	private void checkAllBtn() {
	//全选所有条目
			if(isCheckAll){
				
				//设为未选中状态
				checkAllIv.setImageResource(R.drawable.check_icon_not_check);
				isCheckAll=false;
				
				if(mShopMyCartList!=null&&mShopMyCartList.size()>0){
					
					for (int i = 0; i < mShopMyCartList.size(); i++) {
						mShopMyCartList.get(i).isCheck=false;
					}
					mShopCartAdapter.notifyDataSetChanged();
				}
				
				
				mCheckList.clear();
				
			}else{
				
				//设为选中状态
				checkAllIv.setImageResource(R.drawable.check_icon_checked);
				isCheckAll=true;
				if(mShopMyCartList!=null&&mShopMyCartList.size()>0){
					
					mCheckList.clear();
					
					for (int i = 0; i < mShopMyCartList.size(); i++) {
						mShopMyCartList.get(i).isCheck=true;
						mCheckList.add(mShopMyCartList.get(i));
					}
					mShopCartAdapter.notifyDataSetChanged();
				}

			}
		
	}


	
	// 删除购物车
	private class DeteleCartItemThread extends AsyncTask<Void, Void, Void>{
		
		/**
		 * Kept to reach the activity's preferences, dialog and selection list from the task.
		 */
		final OneShoppingShopCartActivity activity; 
		
		DeteleCartItemThread(OneShoppingShopCartActivity activity){
			this.activity=activity;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request. The 5385 case in dispatchNetResponse closes it and removes
			// the selected items.
			activity.showProgressDialog("删除订单中,请稍等");
		}

		@Override
		protected Void doInBackground(Void... params) {

			
			// Reads the cached user off the UI thread and sends the current selection. Without a
			// user id, nothing is sent and no 5385 reply follows.
			LoginBean loginUser = (LoginBean) activity.mUserPreference.getObject("APP_USER_KEY");
			if(loginUser != null && !TextUtils.isEmpty(loginUser.id)){
				OneShoppingRequestHelper.deleteOneYuanCart(activity, loginUser.id ,activity.mCheckList);
			}
			return null;
		}
		
	}




}
