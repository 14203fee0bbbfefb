/*
 * Shows one term of a product draw: id and term id come from the intent, the detail is requested
 * through OneShoppingRequestHelper, and every reply comes back through dispatchNetResponse, keyed
 * by op. A successful detail reply is stored in detailBean and drawn by showDetailData, and then
 * the buyer list is reloaded page by page. The term status decides the screen: join and
 * add-to-cart while it runs, a countdown that ends in a winner check while it is revealed, and the
 * winner panel once it has ended. State shared across calls includes detailBean, term_id
 * (overwritten by each detail reply), isToJoin (set by the click and read by the add-cart reply)
 * and the countdown timer.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.ProdGraphicDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.OneShopBuyerListAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.TimeUtil;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerInfoEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.OneShoppingDetailStatusType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer.CountTimerCallBack;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.dialog.LookDuoBaoDialog;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Views in the list header are looked up by hand in initListViews; the title bar, loader, bottom
 * bar and list are bound by id.
 */
public class OneShoppingDetailActivity extends BaseActivity {

	@BindView(id = R.id.titlebar_layout)
	RelativeLayout									titleBarLayout;

	@BindView(id = R.id.loadDataView)
	LoadDataView									mLoadDataView;

	@BindView(id = R.id.main_content_ly)
	private LinearLayout							mainContentLy;

	@BindView(id = R.id.buy_bottom_ly)
	private LinearLayout							bottomView;

	@BindView(id = R.id.one_shop_buer_listview)
	PullToRefreshListView							buyerListView;

	/**
	 * Bound with click enabled; clicks on these ids are handled in widgetClick.
	 */
	@BindView(id = R.id.one_shop_detail_add_cart, click = true)
	private LinearLayout							add_cart;

	@BindView(id = R.id.one_shop_detail_join_now_ly, click = true)
	private LinearLayout							join_now_ly;

	@BindView(id = R.id.one_shop_detail_join_now_icon)
	private ImageView								join_now_icon;

	@BindView(id = R.id.one_shop_detail_join_now)
	private TextView								join_now;

	@BindView(id = R.id.one_shop_detail_next_term, click = true)
	private TextView								next_term;

	private PublicExpandTitleBar					mTitleBarBuilder;
	
	/**
	 * Loads remote images into the winner avatar, level and medal views and the sponsor avatar.
	 */
	private BitmapManager mBitmapManager=new BitmapManager();

	private ViewPager								shopsImgsShowPager;
	TextView										selectViewNumber;

	/**
	 * Image URLs of the current detail; the pager listener reads its length for the counter.
	 */
	String[]										detailImgs;

	private RelativeLayout							detailLy, shopsImgsRl;
	/* head */
	private ImageView								status_image, share;
	private TextView								title, total_count, remain_count;
	private ProgressBar								mProgressBar;

	private RelativeLayout							joined_rl;
	private TextView								joined_count, look_account, non_joined_tip;
	private FindShopsDetailsAdapter					mShopsDeatailsAdapter;

	private LinearLayout							ending_ll;
	TextView										ending_time;

	private LinearLayout							ended_ll;
	private CircleImageView							ended_winner_headimage;
	private TextView								ended_winner_name;
	private TextView								ended_winner_address;
	private TextView								ended_winner_join_count;
	private TextView								ended_time;
	private TextView								ended_term_no;

	private LoginBean								mLoginBean;

	private LinearLayout							old_ended_ll, old_menu_ll;

	private RelativeLayout							ending_look_detail_rl;

	private LinearLayout							ended_look_detail_ll;

	private TextView								buyerTime;

	private RelativeLayout							oneShopInBuyRlayout;
	private LinearLayout							buyerLy;
	private LinearLayout							sponsorStoreLayout;
	private TextView								merchantAdTv;
	private CircleImageView							merchantHeadIv;
	private TextView								merchantNameTv;
	private TextView								fansNumberTv;

	/**
	 * Countdown for a term being revealed; it is replaced on each redraw of that status and
	 * cancelled in onDestroy.
	 */
	private MyCountTimer							timer;

	private static final String						TAG_SERT	= "TAG_SERT";
	private static final String						TAG_GO		= "TAG_GO";
	public static final String						KEY_TERM_ID = "term_id";

	public static final String						KEY_ID		= "id";

	/**
	 * Sent with every request. Both start as "0", initData replaces them with non-empty intent
	 * extras, and showDetailData overwrites term_id with the term found in the detail.
	 */
	private String									id			= "0";
	private String									term_id		= "0";													

	/**
	 * Latest detail reply; null until the first successful load, which is why most handlers check
	 * it first.
	 */
	private OneShoppingDetailBean					detailBean;
	
	private ImageView mWinnerLevelImg; //获奖者等级勋章
	private ImageView mWinnerMetrolImg;//获奖者勋章
	
    OneShopBuyerListAdapter							buerListAdapter;
    
    private TextView limitBuyNumberTv;//限购数量
	
	/** 是否去参加，如果是则为true，否则false*/
    private boolean isToJoin;
	
	/**
	 * Unread message count, kept for the message entry of the more menu.
	 */
	private int msgNumber;

	@Override
	protected void onDestroy() {
		// Cancelling stops the finish callback from calling checkProdWinning after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
			mBitmapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onMessageNumberLisener(final int msgNumber) {
		this.msgNumber=msgNumber;
		// A positive count shows the title bar's right button and zero or less hides it; both
		// branches are skipped while the title bar is not built yet.
		if (mTitleBarBuilder != null && msgNumber > 0) {
			mTitleBarBuilder.setRightButtonVisible(true);
		} else if (mTitleBarBuilder != null) {
			mTitleBarBuilder.setRightButtonVisible(false);
		}
	}

	/**
	 * Requests one page of buyers after lastId. For "0", the first page, the list is first reset
	 * to a single empty bean; that placeholder keeps index 0 valid for the reply handler, which
	 * drops it once real rows arrive.
	 */
	final void getOneShoppingBuyList(String lastId) {
		if (null != buerListAdapter) {
			if (null != buerListAdapter.getBuyers()
					&& "0".equals(lastId)) {
				buerListAdapter.getBuyers().clear();
				buerListAdapter.getBuyers().add(new OneShoppingBuyerBean());
				buerListAdapter.notifyDataSetChanged();
			}
		}
		OneShoppingRequestHelper.getOneShoppingBuyList(this, id, term_id,
				lastId);
	}

	/**
	 * Inflates the list header that holds the images, status, countdown, winner and sponsor
	 * sections, and looks up each header view; header views register this activity as click
	 * listener, and their ids are handled in widgetClick.
	 */
	private void initListViews() {
		View heads = LayoutInflater.from(this).inflate(
				R.layout.one_shop_detail_listheader, null);
		final ListView buerListView = buyerListView.getRefreshableView();
		buerListView.addHeaderView(heads);

		shopsImgsRl = (RelativeLayout) heads.findViewById(R.id.shops_imgs_rl);
		shopsImgsShowPager = (ViewPager) heads
				.findViewById(R.id.shops_imgs_show_pager);
		selectViewNumber = (TextView) heads
				.findViewById(R.id.shop_deatil_number_tv);

		detailLy = (RelativeLayout) heads
				.findViewById(R.id.one_shop_detail_introduce_ly);
		detailLy.setOnClickListener(this);
		status_image = (ImageView) heads
				.findViewById(R.id.one_shop_detail_status_image);
		title = (TextView) heads.findViewById(R.id.one_shop_detail_name);
		mProgressBar = (ProgressBar) heads
				.findViewById(R.id.one_shop_detail_progress_bar);
		total_count = (TextView) heads
				.findViewById(R.id.one_shop_detail_total_count);
		remain_count = (TextView) heads
				.findViewById(R.id.one_shop_detail_remain_count);

		share = (ImageView) heads.findViewById(R.id.one_shop_detail_share);
		share.setOnClickListener(this);
		joined_rl = (RelativeLayout) heads
				.findViewById(R.id.one_shop_detail_acount);
		joined_count = (TextView) heads
				.findViewById(R.id.one_shop_detail_acount_count);
		look_account = (TextView) heads
				.findViewById(R.id.one_shop_detail_lookaccout);
		look_account.setOnClickListener(this);

		old_ended_ll = (LinearLayout) heads.findViewById(R.id.old_ended_ll);
		old_ended_ll.setOnClickListener(this);
		old_menu_ll = (LinearLayout) heads.findViewById(R.id.old_menu_ll);
		old_menu_ll.setOnClickListener(this);

		non_joined_tip = (TextView) heads
				.findViewById(R.id.one_shop_detail_not_join_tip);
		non_joined_tip.setOnClickListener(this);

		ending_ll = (LinearLayout) heads
				.findViewById(R.id.one_shop_detail_ending_ll);

		// 揭晓信息布局
		ending_look_detail_rl = (RelativeLayout) heads
				.findViewById(R.id.ending_look_detail_rl);

		ending_ll.setOnClickListener(this);
		ending_time = (TextView) heads
				.findViewById(R.id.one_shop_detail_ending_time);
		limitBuyNumberTv = (TextView) heads.findViewById(R.id.one_shop_detail_limit_buy_number);

		oneShopInBuyRlayout = (RelativeLayout) heads
				.findViewById(R.id.one_shop_detail_in_buy_rLayout);

		// 赞助商信息
		sponsorStoreLayout = (LinearLayout) heads
				.findViewById(R.id.one_shop_detail_sponsor_store);
		merchantAdTv = (TextView) heads
				.findViewById(R.id.one_shop_sponsor_ad_tv);
		merchantHeadIv = (CircleImageView) heads
				.findViewById(R.id.one_shop_sponsor_icon);
		merchantNameTv = (TextView) heads
				.findViewById(R.id.one_shop_sponsor_name);
		fansNumberTv = (TextView) heads
				.findViewById(R.id.one_shop_sponsor_number_fans);
		// 揭晓信息
		ended_ll = (LinearLayout) heads.findViewById(R.id.one_shop_detail_ended_ll);
		ended_look_detail_ll = (LinearLayout) heads
				.findViewById(R.id.ending_look_detail_ll);
		ended_look_detail_ll.setOnClickListener(this);
		ended_winner_name = (TextView) heads
				.findViewById(R.id.one_shop_detail_winner_name);
		ended_winner_headimage = (CircleImageView) heads
				.findViewById(R.id.one_shop_detail_winner_headimage);
		ended_winner_address = (TextView) heads
				.findViewById(R.id.one_shop_detail_winner_address);
		ended_winner_join_count = (TextView) heads
				.findViewById(R.id.one_shop_detail_winner_join_count);
		ended_time = (TextView) heads
				.findViewById(R.id.one_shop_detail_end_time);
		ended_term_no = (TextView) heads
				.findViewById(R.id.one_shop_detail_end_term_no);

		buyerTime = (TextView) heads
				.findViewById(R.id.one_shop_winer_join_time);

		buyerLy = (LinearLayout) heads
				.findViewById(R.id.one_shop_winer_join_ly);
		
		mWinnerLevelImg=(ImageView) heads.findViewById(R.id.one_shop_detail_winner_level);
		mWinnerMetrolImg=(ImageView) heads.findViewById(R.id.one_shop_detail_winner_matrol);
		
		// The adapter holds the buyer list; later code changes getBuyers() in place and then calls
		// notifyDataSetChanged.
		ArrayList<OneShoppingBuyerBean> mBuyers = new ArrayList<OneShoppingBuyerBean>();
		buerListAdapter = new OneShopBuyerListAdapter(this, mBuyers);
		buyerListView.setAdapter(buerListAdapter);
		// Only pull-down is enabled until a full page of buyers arrives; the op 5380 reply
		// switches the mode.
		buyerListView.setMode(Mode.PULL_FROM_START);
		buyerListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								DateUtils.formatLastUpdated(mContext));
						// Pull-down reloads the whole detail, and the detail reply in turn reloads
						// the buyer list from the start.
						getDetailDatas();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Paging uses the id of the last loaded buyer as cursor; with nothing
						// loaded, the refresh indicator is just closed.
						if (!buerListAdapter.getBuyers().isEmpty()) {
							OneShoppingBuyerBean buer = buerListAdapter
									.getBuyers().get(
											buerListAdapter.getBuyers()
													.size() - 1);

							getOneShoppingBuyList(buer.getId());
						} else {
							buyerListView.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * The right-two button opens the cart only for a logged-in user, because isLogined has already
	 * started the login screen otherwise. The right button opens the more menu anchored at the
	 * title bar.
	 */
	private void initTitleBar() {
		mTitleBarBuilder = TitleBarUtils.createOneShoppingDetailTitleBar(mActivity);
		mTitleBarBuilder
				.setOnRightTwoClickListener(new PublicExpandTitleBar.OnRightTwoClickLstener() {
					@Override
					public void onRightTwoClick(View v, Object... args) {
						if (isLogined()) {
							showActivity(OneShoppingDetailActivity.this,
									OneShoppingShopCartActivity.class);
						}
					}
				});
		mTitleBarBuilder.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
			@Override
			public void onRightClick(View v, Object... args) {
				showMoreItem(titleBarLayout);
			}
		});
	}

	private void initViews() {
		DisplayMetrics dm = DensityUtils.getDisplayMetrics(this);
		// Makes the image area a square as wide as the screen, e.g. 1080 by 1080 pixels on a
		// display 1080 pixels wide.
		shopsImgsRl.getLayoutParams().width = dm.widthPixels;
		shopsImgsRl.getLayoutParams().height = dm.widthPixels;
		shopsImgsShowPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position is zero-based, so the third of five images shows "3/5".
				selectViewNumber.setText((position + 1) + "/" + detailImgs.length);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The cached user decides the user id sent with the detail request and which tip texts are
		// shown.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mLoadDataView.showLoading();
		getDetailDatas();

	}

	@Override
	public void initData() {
		// Extras that are null or empty leave the "0" defaults in place.
		if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra(KEY_ID))) {
			id = getIntent().getStringExtra(KEY_ID);
		}
		if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra(KEY_TERM_ID))) {
			term_id = getIntent().getStringExtra(KEY_TERM_ID);
		}
	}

	@Override
	public void initWidget() {
		// Order matters: initViews sizes header views that initListViews creates, and it starts
		// the first load.
		initTitleBar();
		initListViews();
		initViews();
	}

	/**
	 * Asks whether the term has been drawn; the op 86041 reply fills in the winner and redraws.
	 */
	final void checkProdWinning() {
		OneShoppingRequestHelper.checkOneShoppingProdWinning(this, id, term_id);
	}

	/**
	 * Draws detailBean. It first resets every status-dependent view to a neutral state (ending and
	 * ended panels hidden, cart and next-term hidden, join button untagged) and then turns on only
	 * what the current status needs, so a redraw after a status change leaves no stale panel.
	 */
	private void showDetailData() {
		if (detailBean != null) {
			// From here on, requests use the term id found in the detail, not the one from the
			// intent.
			term_id = detailBean.getTerm_id();
			String tip = null;
			mainContentLy.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			setZanShopInfo();

			detailImgs = detailBean.getImage();
			if (detailImgs != null && detailImgs.length > 0) {
				// The adapter is created once and refreshed in place on later loads.
				if (mShopsDeatailsAdapter == null) {
					mShopsDeatailsAdapter = new FindShopsDetailsAdapter(
							getSupportFragmentManager(), detailImgs);
					shopsImgsShowPager.setAdapter(mShopsDeatailsAdapter);
				} else {
					mShopsDeatailsAdapter.setmImages(detailImgs);
					mShopsDeatailsAdapter.notifyDataSetChanged();
				}
				selectViewNumber.setText("1/" + detailImgs.length);
			}
			final String te = "(第" + detailBean.getTerm_no() + "期)";
			title.setText(te + detailBean.getName());
			total_count.setText(ResourceFormat.getString2(mContext,
					R.string.total_joined_count1,
					new Object[] { detailBean.getTotal_count() + "" }));
			// Remaining is total minus bought: a total of 100 with 37 bought shows 63 left, and
			// the bar stands at 37 of 100.
			remain_count
					.setText(ResourceFormat.getString2(
							mContext,
							R.string.remain_joined_count,
							new Object[] { detailBean.getTotal_count() - detailBean.getActual_count() + "" }));
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setMax(detailBean.getTotal_count());
			mProgressBar.setProgress(detailBean.getActual_count());
			status_image.setVisibility(View.VISIBLE);
			ending_ll.setVisibility(View.GONE);
			ended_ll.setVisibility(View.GONE);

			next_term.setVisibility(View.GONE);
			add_cart.setVisibility(View.GONE);
			join_now_ly.setVisibility(View.VISIBLE);
			joined_rl.setVisibility(View.GONE);
			non_joined_tip.setVisibility(View.GONE);
			// A null tag makes the join button add to the cart and open it; TAG_GO, set below for
			// ending and ended terms, turns it into a link to a new detail screen.
			join_now_ly.setTag(null);

			if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING
					.getFilterValue()) {
				// 进行中
				status_image.setImageResource(R.drawable.shop_stauts_startted);
				add_cart.setVisibility(View.VISIBLE);
				join_now.setText("立即参与");
				join_now_icon.setImageResource(R.drawable.one_join_now);
				// The tip chosen here is shown only if the user holds no entries in this term; see
				// the my_list check below.
				if (mLoginBean != null) {
					tip = "您还没有参加，赶紧参加吧!";
				} else {
					tip = "登录以查看我的夺宝号!";
				}

			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING
					.getFilterValue()) {
				// 揭晓中
				status_image.setImageResource(R.drawable.shop_stauts_ending);
				ending_ll.setVisibility(View.VISIBLE);
				add_cart.setVisibility(View.GONE);
				next_term.setVisibility(View.VISIBLE);
				next_term.setText("最新一期正在火热进行中...");
				join_now.setText("立即前往");
				join_now_icon.setImageResource(R.drawable.one_go_now);
				join_now_ly.setTag(TAG_GO);
				// id and term id joined with an underscore, e.g. "12_3", name this countdown for
				// its timer.
				String tag = detailBean.getId()+"_"+detailBean.getTerm_id();
				ending_time.setTag(tag);
				// Cancels the previous countdown so that a redraw, such as a pull-down refresh,
				// does not leave two of them running.
				if (timer != null) {
					timer.cancel();
				}
				if (!StringUtils.isNullOrEmpty(detailBean.getLeft_time())) {
					// left_time counts seconds and is multiplied by 1000, so "90" gives 90000.
					// When the countdown finishes, the label changes and checkProdWinning asks for
					// the winner.
					timer = new MyCountTimer(Long.parseLong(detailBean
							.getLeft_time()) * 1000L, 10, tag);
					timer.setCountTimerCallBack(new CountTimerCallBack() {
						
						@Override
						public void onTagFinished(String tag) {
							ending_time.setText("正在揭晓...");
							checkProdWinning();
						}
					});
					timer.start();
					timer.setTextView(ending_time);

				} else {
					// Without a left time the countdown reads zero, and no winner check is started
					// from here.
					ending_time.setText("00分00秒00");
				}
				
				if (mLoginBean != null) {
					tip = "您没有参与本期夺宝哦!";
				} else {
					tip = "登录以查看我的夺宝号!";
				}
			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED
					.getFilterValue()) {
				// 已结束
				status_image.setImageResource(R.drawable.shop_stauts_ended);
				ended_ll.setVisibility(View.VISIBLE);
				add_cart.setVisibility(View.GONE);
				next_term.setVisibility(View.VISIBLE);
				next_term.setText("最新一期正在火热进行中...");
				join_now.setText("立即前往");
				join_now_icon.setImageResource(R.drawable.one_go_now);
				join_now_ly.setTag(TAG_GO);
				// The winner fields are filled only when the detail carries a winner entry.
				final OneShoppingWinnerInfoEntity selcted = detailBean
						.getSelcted();
				if (null != selcted) {
					ended_winner_name.setText(PhoneUtils.maskPhone(selcted
							.getNickname()));
					mBitmapManager.display(ended_winner_headimage,selcted
							.getHeadimage());
					ended_winner_address.setVisibility(View.GONE);
					ended_winner_join_count.setText(selcted.getBuy_count());
					ended_time.setText(selcted.getEnd_time());
					ended_term_no.setText(selcted.getOpen_number());
					
					// Level and medal images load only for non-blank URLs; otherwise those views
					// keep what they held before.
					if (!StringUtils.isBlankString(selcted.getLevel_pic())) {
						mBitmapManager.display(mWinnerLevelImg,selcted.getLevel_pic());
						
					}
					if (!StringUtils.isBlankString(selcted.getMedal_pic())) {
						mBitmapManager.display(mWinnerMetrolImg,selcted.getMedal_pic());
					} 

					// Name and avatar both open the winner's forum page with the user id and
					// nickname.
					ended_winner_name.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							ForumSelfActivity.launcher(mContext, selcted.getUserid(), selcted.getNickname());
						}
					});
					ended_winner_headimage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							ForumSelfActivity.launcher(mContext, selcted.getUserid(), selcted.getNickname());
						}
					});
				}
				if (mLoginBean != null) {
					tip = "您没有参与本期夺宝哦!";
				} else {
					tip = "登录以查看我的夺宝号!";
				}
			}
			// If the user has entries, their count is shown; otherwise the tip chosen for the
			// status takes their place.
			if (detailBean.getMy_list() != null
					&& detailBean.getMy_list().size() > 0) {
				joined_rl.setVisibility(View.VISIBLE);
				joined_count.setText(String.valueOf(detailBean.getMy_list()
						.size()));
			} else {
				joined_rl.setVisibility(View.GONE);
				non_joined_tip.setVisibility(View.VISIBLE);
				non_joined_tip.setText(tip);
			}
		}
	}

	private void share() {
		showMenuDialog(mainContentLy);
	}

	/**
	 * Sends the detail request with user id "0" for a guest; the reply is read under op 5379, the
	 * branch that casts to OneShoppingDetailBean.
	 */
	protected void getDetailDatas() {
		if (id != null) {
			String user_id = mLoginBean == null ? "0" : mLoginBean.id;
			OneShoppingRequestHelper.getOneShoppingDetail(
					OneShoppingDetailActivity.this, id, term_id, user_id);
		} else {
			cancelProgressDialog();
		}
	}

	/**
	 * Opens the calculation-details web page, with the product id and term id formatted into
	 * AppConfig.URL_ONE_SHOPPING_PROD_RESULT.
	 */
	private void showCaluteDetail() {
		if (detailBean != null) {
			String url = String
					.format(AppConfig.URL_ONE_SHOPPING_PROD_RESULT,
							detailBean.getId(), detailBean.getTerm_id());
			Bundle b = new Bundle();
			b.putString("uri_key", url);
			b.putString("name", "计算详情");
			showActivity(this, WebViewActivity.class, b);
		}
	}

	/**
	 * Re-reads the cached user on every call, so a login made on another screen is picked up; with
	 * no user it starts LoginActivity and returns false, which callers use to stop the action.
	 */
	final boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}
	
	/**
	 * Adds DEFAULT_BUYCOUNT units of this term to the cart. Callers run isLogined first, which
	 * refreshes mLoginBean and returns true only when it is non-null.
	 */
	private void addToCart() {
		if (detailBean != null) {
			OneShoppingRequestHelper.getOneShoppingAddCart(this, mLoginBean.id,
					detailBean.getId(), term_id,
					OneShoppingRequestHelper.DEFAULT_BUYCOUNT + "");
		}
	}
	

	
	/**
     * 对限购号码的判断
     * @return  true 没超出，可以购买  false 超出购买
     */
    private boolean  limitBuyNumberPoint(){
            // Skipped when there is no detail, no entry list or a max of 0. Only an exact match
            // blocks: with max 5 and 5 entries it shows the toast and returns false.
            if(detailBean != null  && detailBean.getMy_list() != null && detailBean.getMax_buy() != 0){
                if(detailBean.getMax_buy() == detailBean.getMy_list().size()){
                    ToastUtils.showResource(getApplicationContext(), R.string.toast_limit_has_buy);
                    return false;
                }
            }
            return true;
    	}
    /**
     * 设置下方商家信息*/
	private void setZanShopInfo() {
		// A positive max_buy shows the per-user limit label.
		if (detailBean.getMax_buy() > 0) {
			limitBuyNumberTv.setVisibility(View.VISIBLE);
			 limitBuyNumberTv.setText(String.format(getString(R.string
		                .limit_number), detailBean.getMax_buy() + ""));
		}else {
			limitBuyNumberTv.setVisibility(View.GONE);

		}
		// The sponsor section is shown only for a shop id that is not empty and not "0".
		if (!StringUtils.isNullOrEmpty(detailBean.getShopid())
				&& !detailBean.getShopid().equals("0")) {
			sponsorStoreLayout.setVisibility(View.VISIBLE);
			sponsorStoreLayout.setOnClickListener(this);
			// 赞助商详情
			if (!StringUtils.isNullOrEmpty(detailBean.getShop_ad())) {
				merchantAdTv.setText(detailBean.getShop_ad());
			}
			mBitmapManager.display(merchantHeadIv,
					detailBean.getShoppic());
			if (!StringUtils.isNullOrEmpty(detailBean.getShopname())) {

				merchantNameTv.setText(detailBean.getShopname());
				if (detailBean.getShoptype() == 1) {
					// shoptype 1 puts a badge to the right of the name; setCompoundDrawables needs
					// explicit bounds, hence setBounds with the drawable's own minimum size.
					Drawable noDrawable = getResources().getDrawable(
							R.drawable.ic_find_nick_v);
					noDrawable.setBounds(0, 0,
							noDrawable.getMinimumWidth(),
							noDrawable.getMinimumHeight());
					merchantNameTv.setCompoundDrawablePadding(DensityUtils
							.dip2px(mContext, 10));
					merchantNameTv.setCompoundDrawables(null, null,
							noDrawable, null);
				}
			}

			fansNumberTv.setText("粉丝" + "  " + detailBean.getShopfans());
		} else {
			sponsorStoreLayout.setVisibility(View.GONE);
		}

		// The link to the product page follows the same rule for productid: not empty and not "0".
		if (!StringUtils.isNullOrEmpty(detailBean.getProductid())
				&& !detailBean.getProductid().equals("0")) {
			oneShopInBuyRlayout.setVisibility(View.VISIBLE);
			oneShopInBuyRlayout.setOnClickListener(this);
		} else {
			oneShopInBuyRlayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches clicks from bound and header views by view id.
	 */
	@Override
	public void widgetClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.one_shop_detail_add_cart:
			// 需要判断登录
			if (limitBuyNumberPoint() && isLogined()) {
				showProgressDialog(getString(R.string.toast_login_hint));
				isToJoin=false;
				addToCart();
			}
			break;
		case R.id.one_shop_detail_join_now_ly:
			// 判断前往还是参与
			if (v.getTag() != null) {
				String tag = v.getTag().toString();
				if (tag.equals(TAG_GO)) {
					intent = new Intent(this, OneShoppingDetailActivity.class);
					if (detailBean != null) {
						intent.putExtra(KEY_ID, detailBean.getId());
						intent.putExtra(KEY_TERM_ID, "0");
						startActivity(intent);
					}
					return;
				}
			}
			// Same as add to cart, but isToJoin true makes a successful reply open the cart
			// screen.
			if (limitBuyNumberPoint() && isLogined()) {
				showProgressDialog();
				isToJoin=true;
				addToCart();
			}
			break;
		case R.id.one_shop_detail_introduce_ly:
			Bundle b = new Bundle();
			b.putSerializable("img_array",
					(Serializable) detailBean.getImage_desc());
			b.putString("img_desc",
					detailBean.getDescription());
			showActivity(this, ProdGraphicDetailsActivity.class, b);
			break;
		case R.id.one_shop_detail_share:
			if (isLogined()) {
				share();
			}
			break;
		case R.id.one_shop_detail_lookaccout: {
			// Reads the cached user without forcing login; a guest gets no dialog.
			final LoginBean mLoginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
			if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
				// Both ids are parsed to int for the dialog.
				LookDuoBaoDialog dialog = new LookDuoBaoDialog(mContext,
						mLoginBean.id, Integer.parseInt(id),
						Integer.parseInt(term_id));
				dialog.show();
			}
			break;
		}
			// 历史中奖
		case R.id.old_ended_ll: {
			intent = new Intent(this, OneShoppingWinnerRecordActivity.class);
			intent.putExtra("KEY_PROID", id);
			startActivity(intent);
			break;
		}
			// 商品评论
		case R.id.old_menu_ll: {
			intent = new Intent(this, OneShoppingCommentActivity.class);
			intent.putExtra("KEY_PROID", id);
			startActivity(intent);
			break;
		}

		// Both reveal-detail views open the same calculation page.
		case R.id.ending_look_detail_ll:
		case R.id.ending_look_detail_rl:
			showCaluteDetail();
			break;
			
		case R.id.one_shop_detail_in_buy_rLayout:
			//进入参与
			if (detailBean != null) {
				ProductDetailsActivity.laucnher(mContext, detailBean.getProductid());
			}
			break;
		case R.id.one_shop_detail_not_join_tip:{
			// Only sends a guest to login; for a logged-in user the tap does nothing.
			if (!isLogined()) {
				return;
				
			}
			break;
		}
		case R.id.one_shop_detail_sponsor_store:
			if (detailBean!=null) {
				// shoptype 0 opens the merchant main page; any other type opens the shop page with
				// the parsed shop id and the product count.
				if (detailBean.getShoptype()==0) {
					FindMerchantMainActivity.launcher(mContext, detailBean.getShopid());
				}else {
					TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
					bean.id = Integer.parseInt(detailBean.getShopid());
					bean.prod_count = detailBean.getProd_count();
					IntentUtils.openShopMain(mContext, bean, bean.prod_count, 0);
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (mLoginBean == null) {
			mLoginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
		}
		if (mLoginBean != null && detailBean != null) {
			String tip = null;
			if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING
					.getFilterValue()) {
				// 进行中
				tip = "您还没有参加，赶紧参加吧!";
			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING
					.getFilterValue()) {
				// 揭晓中
				tip = "您没有参与本期夺宝哦!";
			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED
					.getFilterValue()) {
				// 已结束
				tip = "您没有参与本期夺宝哦!";
			}
			
			if (!TextUtils.isEmpty(tip)) {
				non_joined_tip.setText(tip);
				non_joined_tip.setClickable(false);
			}
		}

	}

	/**
	 * Receives every request result: op names the request, and tag carries the outcome, with "500"
	 * the only tag under which rst is read as data; otherwise rst may hold a message.
	 */
	@Override
	protected void dispatchNetResponse(String tag, int op, String msg,
			Object rst) {
		// Any pending progress dialog closes, whatever the result.
		cancelProgressDialog();

		switch (op) {
		case 5383:
			if ("500".equals(tag)) {
				// isToJoin was set by the click that started this add-cart request.
				if (isToJoin) {
					showActivity(this,
							OneShoppingShopCartActivity.class);
				} else {
					ToastUtils.showResource(getApplicationContext(),
							R.string.toast_add_cart_success);
				}
			} else {
				if (null != rst) {
					ToastUtils.showText(getApplicationContext(),
							rst.toString());
				}
			}
			break;
		case 86041:
			if ("500".equals(tag) && null != rst) {
				// Builds a winner entry from the reply, marks the term ended and redraws, so
				// showDetailData swaps the countdown panel for the winner panel.
				OneShoppingWinnerInfoBean ricl = (OneShoppingWinnerInfoBean) rst;
				OneShoppingWinnerInfoEntity m = new OneShoppingWinnerInfoEntity();
				m.setBuy_count(ricl.getBuy_count());
				m.setEnd_time(ricl.getEnd_time());
				m.setHeadimage(ricl.getHeadimage());
				m.setNickname(ricl.getNickname());
				m.setOpen_number(ricl.getSelected_no());
				m.setUserid(ricl.getUserid());
				detailBean.setStatus(OneShoppingDetailStatusType.ENDED
						.getFilterValue());
				detailBean.setSelcted(m);
				showDetailData();
			}
			break;

		case 5379:
			buyerListView.onRefreshComplete();
			mLoadDataView.hide();
			if ("500".equals(tag)) {
				if (rst != null) {
					detailBean = (OneShoppingDetailBean) rst;
					showDetailData();
					// Each successful detail load restarts the buyer list from the first page.
					getOneShoppingBuyList("0");
				} else {
					mLoadDataView.showNoData();
				}
			} else {
				// "-1" shows the failure view; any other tag shows rst as a no-data message.
				if ("-1".equals(tag)) {
					mLoadDataView.showFailure();
				} else if (rst != null) {
					mLoadDataView.showNoData(rst.toString());
				}
			}
			break;

		case 5380:
			buyerListView.onRefreshComplete();
			// 处理购买记录（优化： 第一条数据为空）
			if ("500".equals(tag)) {
				@SuppressWarnings("unchecked")
				List<OneShoppingBuyerBean> dataSet = (List<OneShoppingBuyerBean>) rst;
				if (null != dataSet && !dataSet.isEmpty()) {
					// 移除第一条数据
					if (StringUtils.isNullOrEmpty(buerListAdapter.getBuyers()
							.get(0).getId())) {
						buerListAdapter.getBuyers().remove(0);
					}
					buyerLy.setVisibility(View.VISIBLE);
					buerListAdapter.getBuyers().addAll(dataSet);
					// The date above the list is taken from the first buyer after the merge.
					buyerTime.setText(TimeUtil.extractDatePart(buerListAdapter
							.getBuyers().get(0).getCreation_time()));
					buerListAdapter.notifyDataSetChanged();
					// Fewer than 30 rows is treated as the last page, so pull-up is turned off; 30
					// or more turns it on to fetch after the last id.
					if (dataSet.size() < 30) {
						buyerListView.setMode(Mode.PULL_FROM_START);
					} else {
						buyerListView.setMode(Mode.BOTH);
					}
				} else {
					buyerListView.setMode(Mode.PULL_FROM_START);
				}
			} else {
				if (rst != null) {
					ToastUtils.showTextImmediately(mContext, rst.toString());
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.one_shop_detail_layout);
	}

	/**
	 * @param v
	 *            分享显示
	 */
	private void showMenuDialog(View v) {

		// The share window gets no menu items, only the share object, and a callback that returns
		// false for every item.
		TopNavMenuWindow mPopWindow = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int menuIndex) {
                return false;
            }
        });
		ShareObj mShareObj = getShareObj();
		mPopWindow.showShareMenu(mShareObj);
		mPopWindow.togglePopup(v);
	}

	final void showMoreItem(View v) {
    
    // Builds the two-item more menu; the second item carries the unread count stored by
    // onMessageNumberLisener.
    List<OMenuItem> moreItems = new ArrayList<OMenuItem>();
    moreItems.add(MenuUtils.createMenuItem(1002));
    OMenuItem messageItem = MenuUtils.createMenuItem(1003);
    messageItem.setMsgNumber(msgNumber);
    moreItems.add(messageItem);
    
    TopNavMenuWindow mMenuWindow = new TopNavMenuWindow(OneShoppingDetailActivity.this, moreItems, new MenuItemClickCallBack() {
        
        @Override
        public boolean onMenuItemClick(OMenuItem menuItem, int menuIndex) {
            return false;
        }
    });
    
    ShareObj mShareObj = getShareObj();
    mMenuWindow.showShareMenu(mShareObj);
    
    mMenuWindow.togglePopup(v);

	}

	/**
	 * Returns null before the first detail arrives. The icon falls back from small_image to the
	 * first image and then to null, and the title uses the same term-number prefix as the header.
	 */
	private ShareObj getShareObj() {
		ShareObj mShareObj = null;
		if (detailBean != null) {
			mShareObj = new ShareObj();
			String icon = null;
			if (!StringUtils.isNullOrEmpty(detailBean.getSmall_image())) {
				icon = detailBean.getSmall_image();
			} else if (detailBean.getImage() != null
					&& detailBean.getImage().length > 0) {
				icon = detailBean.getImage()[0];
			}
			mShareObj.setTitle("(第" + detailBean.getTerm_no() + "期)"
					+ detailBean.getName());
			mShareObj.setContent(detailBean.getDescription());
			mShareObj.setImgUrl(icon);
			mShareObj.setShareType(1001);
			mShareObj.setShareId(detailBean.getId());
			mShareObj.setShareSecondId(detailBean.getTerm_id());
		}
		return mShareObj;

	}

}
