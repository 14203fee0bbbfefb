/*
 * Shows the user's collections as tabs: tapping a label row highlights that label and puts the
 * matching fragment in the content container. Switching hides the current fragment and adds or
 * shows the new one, so each tab keeps its fragment after the first visit. The title bar's right
 * button toggles an edit flag and passes it to a shared watcher, which this activity joins in
 * initWidget and clears in onDestroy. initWidget must run before any click, because it builds the
 * fragments and sets mFragment through setDefaultFragment.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.fragment.FragmentState;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * 我的收藏
 */
@SuppressLint("NewApi")
public class MineCollectActivity extends BaseActivity implements CollectDoingFace {
	/**
	 * Label text views restyled by setImageBackgroud; the row layouts further down are marked
	 * click = true, and widgetClick matches on their ids.
	 */
	@BindView(id = R.id.activity_my_collection_merchant_text)
	private TextView tFavoriteMerchant;
	@BindView(id = R.id.activity_my_collection_goods_text)
	private TextView tFavoriteGoods;
	@BindView(id = R.id.textview1id)
	private TextView tFavoriteYellow;
	@BindView(id = R.id.activity_my_collection_forum_text)
	private TextView tFavoriteForum;
	@BindView(id = R.id.activity_my_collection_house_text)
	private TextView tFavoriteHouse;
	@BindView(id = R.id.activity_my_collection_used_text)
	private TextView tFavoriteUsed;
	@BindView(id = R.id.rl_favorite_merchant, click = true)
	private RelativeLayout rFavoriteMerchant;
	@BindView(id = R.id.rl_favorite_goods, click = true)
	private RelativeLayout rFavoriteGoods;
	@BindView(id = R.id.rl_favorite_yellow, click = true)
	private RelativeLayout rFavoriteYellow;
	@BindView(id = R.id.rl_favorite_notice, click = true)
	private RelativeLayout rFavoriteNotice;
	@BindView(id = R.id.rl_favorite_house, click = true)
	private RelativeLayout rFavoriteHouse;
	@BindView(id = R.id.rl_favorite_used, click = true)
	private RelativeLayout rFavoriteUsed;

	/**
	 * One fragment per tab, built once in initWidget and reused on every switch.
	 */
	private BaseFragment myShopFragment;
	private BaseFragment myInfoFragment;
	private BaseFragment myHouseFragment;
	private BaseFragment myUsedFragment;
	private BaseFragment myYellowPageFragment;
	/**
	 * The fragment now shown; switchFragment hides it before showing another, so it must be
	 * non-null before the first tab click.
	 */
	private Fragment mFragment;
	PublicTitleBarBuilder titleBar;
	/**
	 * Edit-mode flag, flipped by the title bar's right button and read through getIsOpen.
	 */
	boolean isOpen;
	CollectDoingWatched watched = CollectDoingWatched.getInstance();
	@BindView(id = R.id.title_scrollview)
	HorizontalScrollView titleScrollview;

	public boolean getIsOpen() {
		return isOpen;
	}

	/**
	 * The first argument becomes the selected label (color_1c7bef, 18dip); the other five get
	 * color_303030 at 15dip, so their order does not matter.
	 */
	private void setImageAndText(TextView text1Id, TextView text2Id, TextView text3Id,
			TextView text4Id, TextView text5Id, TextView text6Id) {
		int color;

		color = getResources().getColor(R.color.color_303030);
		text1Id.setTextColor(getResources().getColor(R.color.color_1c7bef));
		text1Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		text2Id.setTextColor(color);
		text2Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		text3Id.setTextColor(color);
		text3Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		text4Id.setTextColor(color);
		text4Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		text5Id.setTextColor(color);
		text5Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		text6Id.setTextColor(color);
		text6Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
	}

	/**
	 * 高亮指定序号的标签，其余标签恢复默认样式
	 */
	private void setImageBackgroud(int textId) {

		// Indices follow widgetClick: 0 merchant, 1 goods, 2 yellow, 4 forum label, 5 house, 6
		// used; any other value, such as 3, matches no case and leaves every label unchanged.
		switch (textId) {
		case 0:
			setImageAndText(tFavoriteMerchant, tFavoriteGoods, tFavoriteYellow, tFavoriteForum,
					tFavoriteHouse, tFavoriteUsed);
			break;
		case 1:
			setImageAndText(tFavoriteGoods, tFavoriteMerchant, tFavoriteYellow, tFavoriteForum,
					tFavoriteHouse, tFavoriteUsed);
			break;
		case 2:
			setImageAndText(tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant, tFavoriteForum,
					tFavoriteHouse, tFavoriteUsed);
			break;
		case 5:
			setImageAndText(tFavoriteHouse, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant,
					tFavoriteForum, tFavoriteUsed);
			break;
		case 4:
			setImageAndText(tFavoriteForum, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant,
					tFavoriteHouse, tFavoriteUsed);
			break;
		case 6:
			setImageAndText(tFavoriteUsed, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant,
					tFavoriteForum, tFavoriteHouse);
			break;
		}

	}

	/**
	 * setBackground needs API 16, so older devices use setBackgroundDrawable; the first image gets
	 * row_bg and the other four plain white.
	 */
	@SuppressWarnings("deprecation")
	private void setImageBackground(ImageView favoriteMerchantImage, ImageView favoriteGoodsImage,
			ImageView favoriteForumImage, ImageView favoriteHouseImage, ImageView favoriteUsedImage) {
		if (Build.VERSION.SDK_INT >= 16) {
			favoriteMerchantImage.setBackground(getResources().getDrawable(R.drawable.row_bg));
		} else {
			favoriteMerchantImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.row_bg));
		}
		favoriteGoodsImage.setBackgroundColor(getResources().getColor(android.R.color.white));
		favoriteForumImage.setBackgroundColor(getResources().getColor(android.R.color.white));
		favoriteHouseImage.setBackgroundColor(getResources().getColor(android.R.color.white));
		favoriteUsedImage.setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	/**
	 * Hiding instead of replacing keeps the target's view alive. The target is added to the
	 * container only if it is not yet added, and is just shown after that. When to is already
	 * current, nothing is committed. mFragment is updated in either case.
	 */
	private void switchFragment(Fragment to, FragmentTransaction transaction) {
		if (mFragment != to) {
			if (!to.isAdded()) {
				transaction.hide(mFragment).add(R.id.favorite_content_fragment, to).commit();
			} else {
				transaction.hide(mFragment).show(to).commit();
			}
		}
		mFragment = to;
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Registering before the title bar exists means the first toggle already reaches this
		// activity; onDestroy calls clearFaces on the same shared instance.
		watched.addFace(this);
		titleBar = TitleBarUtils.createEditActionTitleBar(mActivity);
		titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

			@Override
			public void onRightClick(View paramView, Object... datas) {
				// Each tap flips isOpen, swaps the right-hand text between the two labels and then
				// sends the new value to the watcher.
				if (isOpen) {
					isOpen = false;
					titleBar.setRightText("编辑");
				} else {
					isOpen = true;
					titleBar.setRightText("完成");
				}
				watched.notifyOpen(isOpen);
			}
		});
		// All five fragments must exist before setDefaultFragment runs and before widgetClick
		// hands them to switchFragment.
		myShopFragment = FragmentState.createFragment(FragmentState.collectShop.getId());
		myYellowPageFragment = FragmentState.createFragment(FragmentState.collectYellow.getId());
		myInfoFragment = FragmentState.createFragment(FragmentState.collectInfo.getId());
		myHouseFragment = FragmentState.createFragment(FragmentState.collectHouse.getId());
		myUsedFragment = FragmentState.createFragment(FragmentState.collectUsed.getId());
		setDefaultFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		watched.clearFaces();
	}

	/**
	 * 设置默认加载项
	 * 
	 */
	public void setDefaultFragment() {
		// The merchant label is highlighted to match the shop fragment shown by default.
		setImageBackgroud(0);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace swaps out whatever the container already holds for the shop fragment.
		fragmentTransaction.replace(R.id.favorite_content_fragment, myShopFragment);
		fragmentTransaction.commit();

		// Setting the current fragment here gives the first switchFragment call something to hide.
		mFragment = myShopFragment;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_mine_collection);
	}

	@Override
	public void widgetClick(View v) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The goods row shows myYellowPageFragment and the yellow row shows myInfoFragment. Ids
		// with no case fall to default, leaving the transaction begun above uncommitted.
		switch (v.getId()) {
		case R.id.rl_favorite_merchant:
			setImageBackgroud(0);
			switchFragment(myShopFragment, ft);
			break;
		case R.id.rl_favorite_goods:
			setImageBackgroud(1);
			switchFragment(myYellowPageFragment, ft);
			break;
		case R.id.rl_favorite_yellow:
			setImageBackgroud(2);
			switchFragment(myInfoFragment, ft);
			/**
			 * 点击黄页 标题跳转到开头
			 */
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs 200 ms after the click and scrolls the label strip fully left, bringing
					// its start into view.
					titleScrollview.fullScroll(HorizontalScrollView.FOCUS_LEFT);
				}
			}, 200);

			break;
		case R.id.rl_favorite_house:
			setImageBackgroud(5);
			switchFragment(myHouseFragment, ft);
			break;
		case R.id.rl_favorite_used:
			setImageBackgroud(6);
			switchFragment(myUsedFragment, ft);
			break;
		default:
			break;
		}
	}

	/**
	 * The CollectDoingFace callback is empty, so a notification does nothing in this activity.
	 */
	@Override
	public void isOpen(boolean bool) {

	}
}
