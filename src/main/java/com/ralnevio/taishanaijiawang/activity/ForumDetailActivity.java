/*
 * Shows one forum post, fetched by the id in the launching intent, as a refreshable list. The list
 * header holds the author row, a body chosen by post type (vote, activity sign-up or plain
 * subject) and an optional shop and product promotion; the rows are the replies, placed after a
 * fixed empty entry at index 0. Requests go out through ForumRequestHelper, CommonRequestHelper
 * and MineRemoteRequestHelper, and dispatchNetResponse handles their results by status code,
 * changing the shared forumDetail entity and mCommentList before it refreshes widgets. When
 * isAdmin holds, a top bar offers digest, recommend, forbid and delete; each confirmed change
 * flips a flag on forumDetail and is announced by a local broadcast. The receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumBannedListActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumCircleMemberActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumEditedAcitivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumReplyCommentActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.ForumCommentListAdapter;
import com.ralnevio.taishanaijiawang.adapter.ForumImgGridViewAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumDetailAcctUserListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumDetailCostListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumDetailImgTxtChoiceListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumDetailTxtChoiceListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.data.helper.ActivityJumpHelper;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.enums.ReportFromType;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.pulltorefresh.OPullToRefreshBase;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailActivity extends BaseTitleBarActivity {
	/**
	 * Extra key for the post id. launcher writes it and initData reads it, though a non-blank
	 * "intent.detailId" extra replaces it.
	 */
	public final static String KEY_ID = "forumId";
	/**
	 * Extra key for the board type id. isAdmin compares it with the login bean's bbs_type_id, and
	 * it reads as 0 when the extra is absent.
	 */
	public final static String KEY_TYPE_ID = "forumtypeId";
	public static final int MOVE_TO_UP = 100;
	/**
	 * Request code checked in onActivityResult. With RESULT_OK it appends the current user to the
	 * join list and adds RESULT_SCOUNT to the actual count.
	 */
	public static final int REQUESTCODE_SIGNUP = 1001;
	/**
	 * Request code passed to ForumReplyMainPostActivity.launcherForResult when the comment button
	 * is tapped.
	 */
	public static final int REQUESTCODE_REPLY = 1002;

	/**
	 * Back-to-top button. widgetClick scrolls the list to position 0 and then hides the button.
	 */
	@BindView(click = true, id = R.id.forum_detail_up)
	ImageView forum_detail_up;

	/**
	 * Upload status strip. initUploadTaskView shows it while the task database holds uploading
	 * BBS_POST tasks for the user, and widgetClick opens TaskListActivity when it is tapped.
	 */
	@BindView(click = true, id = R.id.refresh_upload_ly)
	private RelativeLayout uploadLy;
	/**
	 * initUploadTaskView casts this view's drawable to AnimationDrawable, so the layout must give
	 * it an animation drawable or that cast throws.
	 */
	@BindView(id = R.id.refresh_upload_iv)
	private ImageView uploadImageView;

	/**
	 * Moderator button bar. setTopFunctionWidget makes it visible only when isAdmin() is true.
	 */
	@BindView(id = R.id.forum_detail_top_btns)
	private LinearLayout forumDetailTop;
	// 禁言
	@BindView(id = R.id.forum_detail_top_btns_bantext)
	private TextView bannedTxtView;

	/**
	 * Post body. setForumDetailData shows it once a non-null detail arrives; it is left as the
	 * layout sets it until then.
	 */
	@BindView(id = R.id.forum_detail_body)
	private RelativeLayout mBodyLay;

	@BindView(id = R.id.bottom_ll)
	private LinearLayout forum_detail_bottom_ll;

	/**
	 * Shows how many users are forbidden. setFordbindCount hides it when the count is 0 or less,
	 * and setTopFunctionWidget hides it for non-admins; tapping it opens ForumBannedListActivity
	 * for the post's type id.
	 */
	@BindView(click = true, id = R.id.forum_detail_banned)
	private LinearLayout bannedView;
	/**
	 * Its label follows forumDetail.getIsTop(), and toDigest flips that same isTop flag through
	 * admincfgthread with type 2.
	 */
	@BindView(click = true, id = R.id.forum_detail_top_btns_jiajing)
	// 加精
	private TextView jiaJingBtn;
	/**
	 * Its label follows getRecommend(), and toRecommend flips that flag through admincfgthread
	 * with type 1.
	 */
	@BindView(click = true, id = R.id.forum_detail_top_btns_recommed)
	// 推荐
	private TextView recommedBtn;
	@BindView(click = true, id = R.id.forum_detail_top_btns_forbid)
	// 禁言
	private TextView forbidBtn;
	@BindView(click = true, id = R.id.forum_detail_top_btns_delete)
	// 删除
	private TextView deleteBtn;
	@BindView(id = R.id.refresh_layout)
	AutoRefreshLayout mAutoRefreshLayout;
	/**
	 * Adapter that shares the mCommentList instance, so list edits show up after a notify or a
	 * setComments call.
	 */
	private ForumCommentListAdapter commentAdapter;
	private PublicExpandTitleBar titleBar;

	@BindView(click = true, id = R.id.forum_detail_foot_comment_btn)
	private TextView replyBtn;
	@BindView(id = R.id.forum_detail_foot_comment)
	private TextView replyCountTxt;
	/**
	 * Like icon: ic_zhankai_off_press while good_flag is 0 and ic_zhankai_off_normal once it is
	 * liked. displayData and the like response both keep to this pairing.
	 */
	@BindView(click = true, id = R.id.forum_detail_foot_like_btn)
	private ImageView zanView;
	@BindView(id = R.id.forum_detail_foot_like)
	private TextView zanTxt;
	/**
	 * Header text that displayData fills with the post's click count.
	 */
	private TextView sayTxt;
	private LinearLayout forumUserInfoView;
	/**
	 * Header container. Each displayData call appends one type-specific body view to it through
	 * addView.
	 */
	private FrameLayout contentContainer;
	private LinearLayout has_comment_ll;
	private LinearLayout no_comment_ll;

	private ImageView sort_icon;
	private TextView name;
	private ImageView sex;
	private ImageView levelImg;
	private ImageView metorlImg;
	private ImageView lzImg;
	private TextView publish_time;

	private View view;

	private LinearLayout recommedAdLayout;// 商户推荐帖子的广告布局

	private RelativeLayout shopStoreinfoLayout;// 商户相关信息的布局
	// 商铺相关信息控件start
	private CircleImageView headView;
	private TextView merchantAdTv;// 标签
	private TextView merchantNameTv;// 店铺名称
	private TextView fansNumberTv;// 商户粉丝数量

	private CardView shopCardview;
	private ImageView recommendIv;// 推荐的产品图标
	private TextView shopTitleTv;// 推荐产品标题
	private TextView adInfoTv;// 商品活动信息提示
	private TextView shopCouponPriceTv;// 商品优惠价格
	private TextView shopPriceTv;// 商品原价
	private TextView shopSaleNumTv;// 商品销量
	// 商铺相关信息控件end

	List<String> curVoteIds;// 当前要投票的选项
	/**
	 * Horizontal list of users who signed up. setActivityData binds it, and onActivityResult makes
	 * it visible after a successful sign-up.
	 */
	private HorizontalListView joinListView;
	private ForumDetailAcctUserListAdapter userListAdapter;
	/**
	 * Sign-up button. Visibility is decided in setActivityData from the joined, full and deadline
	 * checks, and it is hidden after a successful sign-up.
	 */
	private TextView joinBtn;
	/**
	 * Shown when the join list has entries. onActivityResult also shows it after the current user
	 * joins.
	 */
	private TextView moreBtn;
	/**
	 * Shows forumDetail's actual_count. onActivityResult adds the signed-up count to it.
	 */
	private TextView joinCountTV;
	/**
	 * Image-choice adapter. setVoteData creates it only when the post has images; the vote button
	 * reads selections from it whenever it is non-null.
	 */
	ForumDetailImgTxtChoiceListAdapter mImgTxtChoiceListAdapter;
	/**
	 * Text-choice adapter. setVoteData creates it when img_count is 0, and the vote button falls
	 * back to it.
	 */
	ForumDetailTxtChoiceListAdapter choiceTxtAdapter;
	/**
	 * Reply rows shown by the list. Index 0 always holds an empty CommentEntity, which
	 * initListView adds and a refreshed page re-adds, so the replies start at index 1.
	 */
	List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
	/**
	 * Set to true after a reply is posted. While it is true, showCommentData scrolls the list to
	 * position 2.
	 */
	private boolean isSubmitRefresh = false;
	/**
	 * Incremented once for each successful reply response (status 7).
	 */
	private int mCurrentAddCommentsCount = 0;// 当前回复的评论数量
	/**
	 * Set to true whenever dismissPopupWindow closes a popup that was showing.
	 */
	private boolean iskeydownHidden = false;
	/**
	 * Post id sent with the detail, reply-list, comment and report requests. initData takes it
	 * from the KEY_ID extra or from "intent.detailId".
	 */
	String forumId;
	int forumTypeId;
	/**
	 * The reply that the delete response removes from mCommentList and from every nested comment
	 * list. It must be set before that response arrives.
	 */
	CommentEntity deleteReplyEtemEntity;
	/**
	 * Cached login. isLogined, setTopFunctionWidget and initData re-read it from mUserPreference;
	 * it is null when nobody is logged in.
	 */
	LoginBean mLoginBean;
	/**
	 * Image grid of an activity post. Only setActivityData assigns it, and desroryResourse clears
	 * the bitmaps of its children.
	 */
	private IGridView contentImgsGV;
	private List<String> images;
	/**
	 * Square cell size from initParams. It is passed to the comment adapter, the image grids and
	 * the image vote adapter.
	 */
	private BitmapParam bitmapParam;
	private final BitmapManager bitmapManager = new BitmapManager();
	private TextView voteBtn;
	/**
	 * Detail of the post. It stays null until the detail response; the response handlers, click
	 * handlers and broadcasts then read and change it in place.
	 */
	protected ForumDetailEntity forumDetail;
	/**
	 * Unread count stored by onMessageNumberLisener. showMoreItem puts it on the message menu
	 * item.
	 */
	private int msgNumber = 0;
	private PopupWindow mPopupWindow;
	/**
	 * Order value sent with the detail request; it starts at 1.
	 */
	int orderType = 1;
	int owerType = 0;
	/**
	 * Holds the type of the latest admincfgthread call. The 16389 handler reads it: 1 flips
	 * recommend and 2 flips isTop.
	 */
	private int isIntroduce;
	/**
	 * Set only by toDeletedByMine. It makes the delete response finish the screen instead of
	 * removing a reply row.
	 */
	boolean ismydelte = false;
	/**
	 * When true, the next comment page scrolls to position 2 and then clears this flag.
	 */
	boolean isorderRefresh = false;
	/**
	 * When true, the next comment page replaces the list, keeping a fresh placeholder at index 0,
	 * and then clears this flag.
	 */
	boolean isrefresh;
	int scrollViewY;

	int screenHeight;
	ScrollView mScrollView;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Click listener that only closes the current popup through dismissPopupWindow.
	 */
	private View.OnClickListener popOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissPopupWindow();
		}
	};

	/**
	 * Inflates the list header, installs it on mAutoRefreshLayout and looks up every header view
	 * that displayData, setActivityData, setSubjectData and setRecommedAdShow write to. It must
	 * run before any of them, which initListView ensures. The avatar and author row send their
	 * clicks to widgetClick.
	 */
	private void addHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.forum_detail_header, null);
		mAutoRefreshLayout.setHeaderView(headerView);
		forumUserInfoView = (LinearLayout) headerView
				.findViewById(R.id.forum_self_headView);
		forumUserInfoView.setOnClickListener(this);
		sort_icon = (ImageView) headerView.findViewById(R.id.user_icon);
		sort_icon.setOnClickListener(this);
		name = (TextView) headerView.findViewById(R.id.discover_name);
		sex = (ImageView) headerView.findViewById(R.id.user_sex);
		levelImg = (ImageView) headerView.findViewById(R.id.user_lel);
		metorlImg = (ImageView) headerView.findViewById(R.id.user_medal);
		lzImg = (ImageView) headerView.findViewById(R.id.user_lz);
		publish_time = (TextView) headerView
				.findViewById(R.id.discover_publish_time);
		sayTxt = (TextView) headerView
				.findViewById(R.id.forum_detail_foot_say);

		contentContainer = (FrameLayout) headerView
				.findViewById(R.id.discover_content);
		has_comment_ll = (LinearLayout) headerView
				.findViewById(R.id.has_comment_ll);
		no_comment_ll = (LinearLayout) headerView
				.findViewById(R.id.no_comment_ll);
		//商铺推荐
		recommedAdLayout = (LinearLayout) headerView.findViewById(R.id.recommed_merchant_layout);
		//商铺的相关信息
		shopStoreinfoLayout = (RelativeLayout) headerView.findViewById(R.id.shop_storeinfo_layout);
		// This listener is temporary: setRecommedAdShow replaces it with one that opens the shop
		// whenever a shop name is present.
		shopStoreinfoLayout.setOnClickListener(this);
		headView = (CircleImageView) headerView.findViewById(R.id.tab_icon);
		merchantAdTv = (TextView) headerView.findViewById(R.id.tab_label);
		merchantNameTv = (TextView) headerView.findViewById(R.id.tab_storename);
		fansNumberTv = (TextView) headerView.findViewById(R.id.tab_fans_number);

		shopCardview = (CardView) headerView.findViewById(R.id.shop_detail_info);
		// setRecommedAdShow likewise replaces this listener with one that opens the product when a
		// product name is present.
		shopCardview.setOnClickListener(this);
		adInfoTv = (TextView) headerView.findViewById(R.id.recommed_time_info);
		recommendIv = (ImageView) headerView.findViewById(R.id.recommed_his_good_img);
		shopTitleTv = (TextView) headerView.findViewById(R.id.his_good_title);
		shopCouponPriceTv = (TextView) headerView.findViewById(R.id.new_price);
		shopPriceTv = (TextView) headerView.findViewById(R.id.old_price);
		shopSaleNumTv = (TextView) headerView.findViewById(R.id.buy_person_number);
	}

	/**
	 * Forbids or restores a user for a board. type is the board type id, id is the target user and
	 * value is 1 to forbid or 0 to lift, as toBanned passes them. It does nothing before the
	 * detail loads, opens the login screen when logged out, and the 16388 case handles the result.
	 */
	final void adminForBid(int type, String id, int value) {
		if (forumDetail == null) {
			return;
		}
		if (isLogined()) {
			showProgressDialog();
			ForumRequestHelper.adminforbid(this, mLoginBean.id, id, type, value);
		}

	}

	/**
	 * Sends a recommend (type 1) or digest (type 2) change with the new value in the isIntroduce
	 * parameter, which shadows the field.
	 */
	final void admincfgthread(int id, int type, int isIntroduce) {
		if (forumDetail == null) {
			return;
		}
		// The field keeps the type rather than the new value, so that the 16389 handler knows
		// whether to flip recommend or isTop once the server answers.
		this.isIntroduce = type;
		if (isLogined()) {
			showProgressDialog();
			ForumRequestHelper
					.admincfgthread(this, mLoginBean.id, id, type, isIntroduce);
		}
	}

	/**
	 * Admin delete of the whole post. The 16390 handler shows a toast and finishes the screen on
	 * the "500" branch.
	 */
	final void admindeletethread(int id) {
		if (forumDetail == null) {
			return;
		}

		if (isLogined()) {
			showProgressDialog();
			ForumRequestHelper.admindeletethread(this, mLoginBean.id, id, 1);
		}
	}

	// 收藏帖子
	final void collect() {
		// Toggles the favourite state. When collect_flag is "1" the favourite is removed,
		// otherwise it is added, using the same item kind 5 that getShareObj uses. The 1795 and
		// 1794 handlers then set the flag to "1" or "0".
		if (forumDetail == null) {
			return;
		}
		if (isLogined()) {
			if (forumDetail.getCollect_flag().equals("1")) {
				MineRemoteRequestHelper.deteteCollectData(this, 5, "" + forumDetail.getId(), mLoginBean.id);
			} else {
				CommonRequestHelper.collection(this, forumDetail.getId(), 5, mLoginBean.id);
			}
		}
	}

	/**
	 * Closes and drops the popup only when one is showing, so repeated calls do nothing.
	 */
	final void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			iskeydownHidden = true;
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Fills the header from forumDetail, which must be non-null, and the header views must already
	 * be bound. It shows the author row, then the reply, like and click counts, then one type body
	 * chosen by bbs_type, and finally the comment area state. Every call appends another body view
	 * to contentContainer.
	 */
	private void displayData() {
		name.setText(Utils.formatPhoneNumber(forumDetail.getNickname()));
		if (forumDetail.getSex() == 1) {// 女
			sex.setImageResource(R.drawable.icon_girl);
		} else if (forumDetail.getSex() == 2) {// 男
			sex.setImageResource(R.drawable.icon_boy);
		} else {// 未知
			sex.setVisibility(View.GONE);
		}

		// The medal badge is hidden when there is no picture URL; otherwise it is shown and loaded
		// from that URL.
		if (StringUtils.isNullOrEmpty(forumDetail.getMedal_pic())) {
			metorlImg.setVisibility(View.GONE);
		} else {
			metorlImg.setVisibility(View.VISIBLE);
			bitmapManager.display(metorlImg, forumDetail.getMedal_pic());
		}
		if (StringUtils.isNullOrEmpty(forumDetail.getLevel_pic())) {
			levelImg.setVisibility(View.GONE);
			bitmapManager.display(levelImg,
					forumDetail.getLevel_pic());
		} else {
			levelImg.setVisibility(View.VISIBLE);
			bitmapManager.display(levelImg,
					forumDetail.getLevel_pic());
		}

		// creation_time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as a time
		// relative to now.
		String timeStr = RelativeDateFormat.format(DateUtils.parseDate(
				forumDetail.getCreation_time(), "yyyy-MM-dd HH:mm:ss"));

		publish_time.setText(timeStr);

		bitmapManager.display(sort_icon, forumDetail.getHeadimage());
		// 设置底部工具
		replyCountTxt.setText(String.valueOf(forumDetail.getComment_count()));
		zanTxt.setText(String.valueOf(forumDetail.getGood_count()));
		// A good_flag of 0 means not liked; this uses the same icon pairing as the 16659 like
		// handler.
		if (forumDetail.getGood_flag() == 0) {
			zanView.setImageResource(R.drawable.ic_zhankai_off_press);
		} else {
			zanView.setImageResource(R.drawable.ic_zhankai_off_normal);
		}

		sayTxt.setText(String.valueOf(forumDetail.getClick_count()));

		// bbs_type is compared with the filter values of ForumScreenType. VOTEPOST and SPORTPOST
		// get their own bodies, and any other value falls through to the plain subject body.
		if (forumDetail.getBbs_type() == ForumScreenType.VOTEPOST
				.getFilterValue()) {// 投票贴
			setVoteData(forumDetail);
		} else if (forumDetail.getBbs_type() == ForumScreenType.SPORTPOST
				.getFilterValue()) {// 活动贴
			setActivityData(forumDetail);
		} else {
			setSubjectData(forumDetail);
		}

		// 添加评论列表
		showCommentData();

	}

	/**
	 * Requests one page of replies for forumId. The 16672 case consumes the result.
	 */
	final void getCommentListData(int pageIndex, int sortType, int page_count) {
		ForumRequestHelper.bbsReplyList(this, forumId, pageIndex, sortType,
				page_count);
	}

	/**
	 * Requests the post. The admin flag is 1 when isAdmin() holds at call time, and the 16387 case
	 * consumes the result.
	 */
	private void getForumDetail() {
		ForumRequestHelper.getForumDetail(this, forumId, isAdmin() ? 1 : 0,
				orderType);
	}

	/**
	 * Builds the share payload for the menu and returns null while no detail is loaded. The image
	 * is the thumbnail of the first post image, or null when there are none, and the share type 5
	 * matches the kind used by collect.
	 */
	private ShareObj getShareObj() {
		ShareObj sb = null;
		if (forumDetail != null) {
			sb = new ShareObj();
			String imgUrl = null;
			if (forumDetail.getImages() != null
					&& !forumDetail.getImages().isEmpty()) {
				imgUrl = forumDetail.getImages().get(0).getThbpic();
			}

			sb.setTitle(forumDetail.getTitle());
			sb.setContent(forumDetail.getContent());
			sb.setImgUrl(imgUrl);
			sb.setShareType(5);
			sb.setShareId(String.valueOf(forumDetail.getId()));
		}
		return sb;
	}

	// 投诉
	final void goReport() {
		// Opens ReportActivity for this forumId with the FORUM source value. It does nothing
		// before the detail loads.
		if (forumDetail == null) {
			return;
		}

		ReportActivity.launcher(ForumDetailActivity.this, forumId,
				ReportFromType.FORUM.getFilterValue());
	}

	/**
	 * Opens ShowImagesActivity in read-only mode over the choices' picture URLs. Choices with an
	 * empty pic are skipped, and position is passed on unchanged.
	 */
	private void gotoShowImgs(List<ForumVoteChoicesEntity> datas, int position) {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		// Only non-empty pictures are collected, so for three choices where the middle one has no
		// pic the viewer receives two URLs.
		ArrayList<String> imgUrls = new ArrayList<String>();
		for (ForumVoteChoicesEntity voteChoicesEntity : datas) {
			if (!StringUtils.isNullOrEmpty(voteChoicesEntity.getPic())) {
				imgUrls.add(voteChoicesEntity.getPic());
			}
		}
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("edit", false);
		intent.putStringArrayListExtra("imgurllist", imgUrls);
		this.startActivity(intent);
	}

	/**
	 * Sets up the reply list: 1 px spacing, the header view, the placeholder row, then the adapter
	 * and its delete, item-click and refresh listeners. bitmapParam must already be set by
	 * initParams because the adapter is built with it.
	 */
	private void initListView() {
		mAutoRefreshLayout.setItemSpacing(1);
		addHeaderView();
		// 第一个添加一个帖子，然后添加评论；
		CommentEntity tempEntity = new CommentEntity();
		// Placeholder at index 0. showCommentData tests size > 1, setForumDetailData compares the
		// size with PAGE_COUNT, and the scroll target 2 all count this row.
		mCommentList.add(tempEntity);
		commentAdapter = new ForumCommentListAdapter(this,
				mCommentList, bitmapParam);
		// The delete, item-click and refresh callbacks are the classes ForumDetailActivity$3,
		// ForumDetailActivity$4 and ForumDetailActivity$5, each built around this activity.
		commentAdapter
				.setDeleteItemListener(new ForumDetailActivity$3(this));
		mAutoRefreshLayout.setAdapter(commentAdapter);
		commentAdapter
				.setItemClickListener(new ForumDetailActivity$4(this));
		mAutoRefreshLayout.setOnRefreshListen(new ForumDetailActivity$5(this));
	}

	/**
	 * Records the screen height and a square image cell of one third of the screen width less 20
	 * dp. For a 1080 px screen where dip2px(20) returns 60, d = (1080 - 60) / 3 = 340, giving
	 * BitmapParam(340, 340).
	 */
	private void initParams() {
		screenHeight = DensityUtils.getScreenH(this);
		int d = (DensityUtils.getScreenW(this) - DensityUtils.dip2px(this,
				20.0f)) / 3;
		bitmapParam = new BitmapParam(d, d);
	}

	/**
	 * Sets the title text and the more icon. Right-button clicks are handled by
	 * ForumDetailActivity$1.
	 */
	private void initTitleBar() {
		setTitle(getResources().getString(R.string.forum_detail_title));
		setRightIcon(R.drawable.pub_more_off_normal);
		setmOnRightClickListener(new ForumDetailActivity$1(this));
	}

	/**
	 * Shows and animates the upload strip when the user has uploading BBS_POST tasks in
	 * TaskInfoDB; otherwise it stops the animation and hides the strip. An empty userId leaves the
	 * strip as it is. onResume and the upload-task broadcast both call it.
	 */
	final void initUploadTaskView(String userId) {
		if (!StringUtils.isNullOrEmpty(userId)) {
			List<TaskInfoEntity> taskinfolist = TaskInfoDB.getInstance(mContext)
					.queryUpLoadingTaskWithTaskByType(userId,
							TaskType.BBS_POST.getCode());
			if (taskinfolist == null || taskinfolist.isEmpty()) {
				((AnimationDrawable) uploadImageView.getDrawable()).stop();
				uploadLy.setVisibility(View.GONE);
			} else {
				uploadLy.setVisibility(View.VISIBLE);
				((AnimationDrawable) uploadImageView.getDrawable()).start();
			}
		}
	}

	/**
	 * Subscribes forumReceiver to forbid changes and upload-task updates on the local broadcast
	 * bus. onDestroy unregisters the same receiver.
	 */
	private void initreceiver() {
		IntentFilter intentFilter = new IntentFilter(Constant.ForumConstant.ACTION_FORUM_FORBID);
		intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
		// 注册本地服务
		LocalBroadcastManager.getInstance(this).registerReceiver(forumReceiver,
				intentFilter);
	}

	/**
	 * True only when someone is logged in, the login's board type equals the forumTypeId from the
	 * intent, and moderator_type is 1. It reads the cached mLoginBean without refreshing it.
	 */
	final boolean isAdmin() {
		return mLoginBean != null
				&& mLoginBean.bbs_type_id == forumTypeId
				&& mLoginBean.moderator_type == 1;
	}

	/**
	 * Refreshes mLoginBean from preferences as a side effect. When it is null this starts
	 * LoginActivity and returns false, so callers simply stop.
	 */
	final boolean isLogined() {
		// 判断用户是否登录
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (null == mLoginBean) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Starts this screen for a post id and board type. FLAG_ACTIVITY_NEW_TASK allows a
	 * non-Activity context to launch it, and FLAG_ACTIVITY_CLEAR_TOP is added alongside.
	 */
	public static void launcher(Context context, String forumId, int typeId) {
		Intent intent = new Intent(context, ForumDetailActivity.class);
		intent.putExtra(KEY_ID, forumId);
		intent.putExtra(KEY_TYPE_ID, typeId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The author deletes their own post. Its response shares the 16391/262160 case, where
	 * ismydelte, set by toDeletedByMine just before this call, selects finishing the screen.
	 */
	final void mydeletethread(String id) {
		if (forumDetail == null) {
			return;
		}
		if (isLogined()) {
			showProgressDialog();
			ForumRequestHelper.deleteMyForum(this, mLoginBean.id, id, 1);
		}
	}

	// -----------------------------------------------------------------------------
	// 广播方法
	// -----------------------------------------------------------------------------
	private void sendForumClickBroadcast() {
		// Announces that this post was viewed, with its id as a string. onDestroy sends it, and
		// nothing is sent if the detail never loaded.
		if (forumDetail == null) {
			return;
		}
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORUM_CLICK);
		Bundle bundle = new Bundle();
		bundle.putString(Constant.ForumConstant.KEY_CLICK_FORUM_ID,
				String.valueOf(forumDetail.getId()));
		intent.putExtras(bundle);
		// 发送本地广播
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Broadcasts the deleted post id under ACTION_FORUM_DELETE, and does nothing while forumDetail
	 * is null.
	 */
	private void sendForumDeleteBroadcast(String forumId) {
		if (forumDetail == null) {
			return;
		}
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORUM_DELETE);
		Bundle bundle = new Bundle();
		bundle.putString(Constant.ForumConstant.KEY_DELETE_FORUM_ID, forumId);
		intent.putExtras(bundle);
		// 发送本地广播
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Broadcasts the new forbidden count and state for a user and board type. forumReceiver
	 * listens for this action too, so this screen receives its own broadcast and writes back the
	 * same values.
	 */
	private void sendForumForbidBroadcast(int count, int state, String id,
										  int bbstype) {
		if (forumDetail == null) {
			return;
		}
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORUM_FORBID);
		Bundle bundle = new Bundle();
		bundle.putString(Constant.ForumConstant.KEY_FORBID_USER_ID, id);
		bundle.putInt(Constant.ForumConstant.KEY_FORBID_COUNT, count);
		bundle.putInt(Constant.ForumConstant.KEY_FORBID_BBS_TYPE, bbstype);
		bundle.putInt(Constant.ForumConstant.KEY_FORBID_STATE, state);
		intent.putExtras(bundle);
		// 发送本地广播
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Broadcasts the post id with its new recommend value after the 16389 handler has flipped it.
	 */
	private void sendForumRecommedBroadcast(String id, int state) {
		if (forumDetail == null) {
			return;
		}
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORUM_RECOMMEND);
		Bundle bundle = new Bundle();
		bundle.putString(Constant.ForumConstant.KEY_RECOMMEND_FORUM_ID, id);
		bundle.putInt(Constant.ForumConstant.KEY_RECOMMEND_STATE, state);
		intent.putExtras(bundle);
		// 发送本地广播
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * 置顶
	 *
	 * @param state 状态
	 */
	private void sendForumTopBroadcast(String id, int state) {
		// state is the isTop value after the 16389 handler has flipped it.
		if (forumDetail == null) {
			return;
		}
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORUM_TOP);
		Bundle bundle = new Bundle();
		bundle.putString(Constant.ForumConstant.KEY_TOP_FORUM_ID, id);
		bundle.putInt(Constant.ForumConstant.KEY_TOP_STATE, state);
		intent.putExtras(bundle);
		// 发送本地广播
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Builds the activity sign-up body: a title with inline tag images, content with links, the
	 * post images, sport type, time, address, member limit, costs, the join list and a sign-up
	 * button whose visibility depends on join state and deadline. It then appends the view to
	 * contentContainer.
	 */
	private void setActivityData(final ForumDetailEntity datas) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_forum_detail_activity_type_header, null);
		Drawable drawable_Recommed = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_recommed_tag);
		// Each tag is 15 dp high, and its width keeps the image's aspect ratio. If dip2px gives
		// 45, the recommend tag is (int)(45 * 41 / 28) = 65 px wide.
		int height = DensityUtils.dip2px(mContext, 15.0f);
		int width =  (int) (height*41.0f/28.0f);
		drawable_Recommed.setBounds(0, 0, width, height);
		Drawable drawable_tag_activity = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_activity_tag);
		int height_activity_tag = DensityUtils.dip2px(mContext,15.0f);
		int width_activity_tag = (int) (height_activity_tag*60.0f/29.0f);
		drawable_tag_activity.setBounds(0, 0, width_activity_tag, height_activity_tag);

		Drawable drawable_Top = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_top_tag);
		int height_Top = DensityUtils.dip2px(mContext, 15.0f);
		int width_Top =  (int) (height_Top*41.0f/28.0f);
		drawable_Top.setBounds(0, 0, width_Top, height_Top);

		Drawable drawable_ing = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_ing_tag);
		int height_ing = DensityUtils.dip2px(mContext, 15.0f);
		// Same rule with a 93:29 ratio, so 45 px high gives (int)(45 * 93 / 29) = 144 px wide.
		int width_ing =  (int) (height_ing*93.0f/29.0f);
		drawable_ing.setBounds(0, 0, width_ing, height_ing);

		Drawable drawable_end = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_end_tag);
		int height_end = DensityUtils.dip2px(mContext, 15.0f);
		int width_end =  (int) (height_end*84.0f/29.0f);
		drawable_end.setBounds(0, 0, width_end, height_end);

		VerticalImageSpan span_Recommd = new VerticalImageSpan(
				drawable_Recommed);
		VerticalImageSpan span_beautifu = new VerticalImageSpan(
				drawable_tag_activity);
		VerticalImageSpan span_tag_Top = new VerticalImageSpan(
				drawable_Top);
		VerticalImageSpan span_ing = new VerticalImageSpan(
				drawable_ing);
		VerticalImageSpan span_end =  new VerticalImageSpan(
				drawable_end);

		// The title text carries bracketed markers; each marker found below is covered by the
		// matching image span, so the marker text is drawn as a tag image. Recommend and top come
		// first, then the activity tag and the post title, then an end or in-progress tag.
		StringBuffer title = new StringBuffer();
		if (datas.getRecommend() == 1) {
			title.append("[recommed]");
		}
		if (datas.getIsTop() == 1) {
			title.append("[top]");
		}
		title.append("[activity]");
		if (!StringUtils.isNullOrEmpty(datas.getTitle())) {
			title.append(datas.getTitle());
		}
		if(DateUtils.isOverdue(datas.getEnd_time())){
			title.append("[end]");
		}else{
			title.append("[ing]");
		}

		// Each marker's position comes from indexOf, and a marker that was not appended gives -1,
		// so its span is skipped.
		SpannableString spannableString = new SpannableString(title);

		int indexRegomm = title.indexOf("[recommed]");
		int end1 = indexRegomm + "[recommed]".length();
		if(indexRegomm>=0){
			spannableString.setSpan(span_Recommd, indexRegomm, end1, 1);
		}
		
		int indexTop = title.indexOf("[top]");
		int end4 = indexTop + "[top]".length();
		if(indexTop>=0){
			spannableString.setSpan(span_tag_Top, indexTop, end4, 1);
		}
		int indexstarts = title.indexOf("[activity]");
		int end2 = indexstarts + "[activity]".length();
		if(indexstarts>=0){
			spannableString.setSpan(span_beautifu, indexstarts, end2, 1);
		}
		int index = title.indexOf("[ing]");
		int end6 = index + "[ing]".length();
			if(index>=0){
				spannableString.setSpan(span_ing, index, end6, 1);
			}
	
		int indexend = title.indexOf("[end]");
		int end7 = indexend + "[end]".length();
		if(indexend>=0){
			spannableString.setSpan(span_end, indexend, end7, 1);
		}
		
		TextView tv_title = (TextView) view.findViewById(R.id.forum_detail_list_header_topic_title);
		tv_title.setText(spannableString);
		Linkify.addLinks(tv_title, Linkify.ALL);

		TextView tv_content = (TextView) view.findViewById(R.id.forum_detail_list_header_topic_content);
		tv_content.setText(datas.getContent());
		Linkify.addLinks(tv_content, Linkify.ALL);

		// 帖子图片展示
		contentImgsGV = (IGridView) view
				.findViewById(R.id.forum_detail_list_header_topic_imgs);
		ImageView contentImterstialImg = (ImageView) view
				.findViewById(R.id.forum_detail_list_header_horizontal);
		// With more than one image a grid is used: the adapter is built with the thumbnails and
		// given the full pictures through setImageUrls. With exactly one image a single sized
		// ImageView is used, and with none neither is filled.
		if (datas != null) {
			if (datas.getImages() != null && datas.getImages().size() > 1) {
				List<String> list = new ArrayList<String>();
				List<String> listOri = new ArrayList<String>();
				for (int i = 0; i < datas.getImages().size(); i++) {
					list.add(datas.getImages().get(i).getPic());
					listOri.add(datas.getImages().get(i).getThbpic());
				}
				ForumImgGridViewAdapter contentImgAdapter = new ForumImgGridViewAdapter(
						this, listOri, true, bitmapParam);
				contentImgAdapter.setImageUrls(list);
				contentImgsGV.setAdapter(contentImgAdapter);
			} else if (forumDetail.getImages() != null
					&& forumDetail.getImages().size() == 1) {
				contentImterstialImg.setVisibility(View.VISIBLE);
				final ForumDetailImagsEntity imgEntity = forumDetail.getImages()
						.get(0);
				// Target width is the screen width less 20 dp. For a 1080 px screen with
				// dip2px(20) = 60 this is 1020, and the lower bound defaultWidth*2/3 is 680.
				int defaultWidth = DensityUtils.getScreenW(this)
						- DensityUtils.dip2px(this, 20);
				String url = imgEntity.getPic();
				int imgHeight = imgEntity.getPh();
				int imgWidth = imgEntity.getPw();
				// Without a usable size, the thumbnail is shown at 340 x 340 for a 1020 default.
				// Because 340 < 680, the branch below widens it to 680 and scales the height to
				// 340 * 680 / 340 = 680.
				if (imgWidth <= 0 || imgHeight < 0) {
					url = imgEntity.getThbpic();
					imgWidth = defaultWidth/3;
					imgHeight = defaultWidth/3;

				}
				// Scales to keep the aspect ratio: 2040 x 1000 becomes 1020 x 500, while 340 x 200
				// is widened to 680 x 400.
				if (imgWidth > defaultWidth) {
					imgHeight =(int)( (float)imgHeight * defaultWidth / imgWidth);
					imgWidth = defaultWidth;
				} else if(imgWidth < defaultWidth*2/3){
					imgHeight =(int)( (float)imgHeight * (defaultWidth*2/3) / imgWidth);
					imgWidth =defaultWidth*2/3;
				}
				// A reported height of 0 with a positive width ends here with height 0, so the
				// layout params are left as the layout set them.
				if(imgWidth > 0 && imgHeight >0 ){
					contentImterstialImg.getLayoutParams().width = imgWidth;
					contentImterstialImg.getLayoutParams().height = imgHeight;
				}
				contentImterstialImg
						.setImageResource(R.drawable.icon_listimg_default);
				bitmapManager.display(contentImterstialImg, url);
				contentImterstialImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> imgUrls = new ArrayList<String>(1);
						imgUrls.add(imgEntity.getPic());
						Intent intent = new Intent(ForumDetailActivity.this,
								ShowImagesActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("edit", false);
						intent.putStringArrayListExtra("imgurllist", imgUrls);
						ForumDetailActivity.this.startActivity(intent);
					}
				});
			}
		}

		// 设置体育项目
		TextView tv_sport_type = (TextView) view
				.findViewById(R.id.forum_detail_list_header_topic_sport_content);
		tv_sport_type.setText(datas.getAct_type());

		TextView tv_act_time = (TextView) view
				.findViewById(R.id.forum_detail_list_header_topic_sport_begintime);
		tv_act_time.setText(datas.getAct_time());

		View sportAddLay = view
				.findViewById(R.id.forum_detail_list_header_topic_sport_address_lay);
		TextView tv_sport_address = (TextView) view
				.findViewById(R.id.forum_detail_list_header_topic_sport_address);
		tv_sport_address.setText(datas.getAddress());
		sportAddLay.setOnClickListener(this);

		TextView tv_sport_limitcount = (TextView) view
				.findViewById(R.id.forum_detail_list_header_topic_sport_limitcount);
		// A max_count of 0 or less shows the unlimited text instead of a number.
		if (datas.getMax_count() <= 0) {
			tv_sport_limitcount.setText("不限");
		} else {
			tv_sport_limitcount.setText(String.valueOf(datas.getMax_count()));
		}

		ListView sportCostList = (ListView) view
				.findViewById(R.id.detail_sport_bottom_costs_listview);

		List<ForumCostItem> costItems = datas.getCosts();
		ForumDetailCostListAdapter costAdapter = new ForumDetailCostListAdapter(
				this, costItems, null);
		sportCostList.setAdapter(costAdapter);
		moreBtn = (TextView) view.findViewById(R.id.forum_detail_ly_attention);
		// The more button is visible only while someone is in the join list.
		if (datas.getJoin_list() != null && !datas.getJoin_list().isEmpty()) {
			moreBtn.setVisibility(View.VISIBLE);
		} else {
			moreBtn.setVisibility(View.GONE);
		}
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		joinCountTV = (TextView) view
				.findViewById(R.id.forum_detail_list_header_join_count);
		joinCountTV.setText(String.valueOf(datas.getActual_count()));
		joinListView = (HorizontalListView) view
				.findViewById(R.id.forum_detail_list_header_join_users);

		// 报名用户列表
		List<ForumJoinUserEntity> users = datas.getJoin_list();
		// A missing join list is replaced by an empty one and stored back on the entity, so
		// onActivityResult can add the new user to it.
		if (users == null) {
			users = new ArrayList<ForumJoinUserEntity>();
			datas.setJoin_list(users);
		}
		if (users.isEmpty()) {
			joinListView.setVisibility(View.GONE);
		}
		// The row is fixed at 80 dp, matching the 80 x 80 dp avatar BitmapParam given to the
		// adapter.
		joinListView.getLayoutParams().height = DensityUtils.dip2px(this,
				80.0f);
		userListAdapter = new ForumDetailAcctUserListAdapter(this, users,
				new BitmapParam(DensityUtils.dip2px(this, 80.0f),
						DensityUtils.dip2px(this, 80.0f)));
		joinListView.setAdapter(userListAdapter);

		// Tapping any user opens ForumCircleMemberActivity for this post with 0 as the second
		// argument; the tapped position is not used.
		joinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ForumCircleMemberActivity.launcher(ForumDetailActivity.this,
						datas.getId(), 0);
			}
		});

		joinBtn = (TextView) view
				.findViewById(R.id.forum_detail_list_header_join);
		boolean isHasJoined = false;
		// Counted as joined when act_flag is 1 or the post is full. For example, max 20 with
		// actual 20 is full, while max 0 never counts as full.
		if (datas.getAct_flag() == 1
				|| (datas.getActual_count() == datas.getMax_count() && datas
				.getMax_count() > 0)) {
			// 已报名或报名完成
			isHasJoined = true;
			joinBtn.setVisibility(View.GONE);
		} else {
			// 未报名未完成
			isHasJoined = false;
			joinBtn.setVisibility(View.VISIBLE);
			joinBtn.setOnClickListener(new ForumDetailActivity$20(this));
		}

		// 距离报名说明
		TextView joinTipTv = (TextView) view
				.findViewById(R.id.forum_detail_list_header_join_tip);
		// After the deadline the tip shows that sign-up has ended and the button is hidden. Before
		// it, the tip shows the date when daysUntil is 0 or less, otherwise the days left; either
		// way the button is visible only when not joined.
		if(DateUtils.isOverdue(datas.getEnd_time())){
				joinTipTv
				.setText("报名已结束");
				joinBtn
	    		.setVisibility(View.GONE);
		}else{
			if (DateUtils.daysUntil(datas.getEnd_time())
					 <= 0) {
				joinTipTv.setText("报名截止日期: " + datas.getEnd_time());
				if (!isHasJoined) {
					joinBtn.setVisibility(View.VISIBLE);
				}
			} else {
				joinTipTv.setText("距离报名截止还有"
						+ DateUtils.daysUntil(
						datas.getEnd_time()) + "天");
				if (!isHasJoined) {
					joinBtn.setVisibility(View.VISIBLE);
				}
			}
		}
		contentContainer.addView(view);

	}

	/**
	 * Shows the forbidden count on the banned view when it is positive; otherwise the view is
	 * hidden.
	 */
	final void setFordbindCount(int count) {
		if (count > 0) {
			bannedTxtView.setText(String.valueOf(count));
			bannedView.setVisibility(View.VISIBLE);
		} else {
			bannedView.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders a detail response, or shows the no-data state for null. The inline replies are
	 * appended after the placeholder, and the top bar, the promotion, the adapter's detail and
	 * delete permission and the load state are set up before displayData draws the header.
	 */
	private void setForumDetailData(ForumDetailEntity datas) {
		if (datas != null) {
			mBodyLay.setVisibility(View.VISIBLE);
			//把获取到的评论内容先添加上
			if(forumDetail.getComments()!=null&&!forumDetail.getComments().isEmpty()){
				mCommentList.addAll(forumDetail.getComments());
			}

			setTopFunctionWidget();
			setRecommedAdShow(datas);
			commentAdapter.setForumDetail(datas);
			commentAdapter.setShowDelete(isAdmin());
			
			mAutoRefreshLayout.notifyDataSetChanged();
			// A full page of replies after the placeholder may have more behind it.
			if (mCommentList.size() > OPullToRefreshBase.PAGE_COUNT) {
				// With the placeholder plus PAGE_COUNT inline replies the size is PAGE_COUNT + 1,
				// so paging stays enabled; with fewer replies paging is switched off.
				mAutoRefreshLayout.resetLoadState();
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
			displayData();
		} else {
			loadNoData();
		}
	}
	/**
	 * 显示相关广告商铺，推荐的商品
	 */
	private void setRecommedAdShow(final ForumDetailEntity dataBean){
		// Shows the promotion block when the shop name or the product name is present, and hides
		// it when both are empty. The shop row and the product card are each shown only when their
		// own name is present, and each gets a click listener that opens the shop, or the product
		// within it, through ActivityJumpHelper.goToHome.
		if(dataBean!=null){
			if(StringUtils.isNullOrEmpty(dataBean.getShop_name())&&StringUtils.isNullOrEmpty(dataBean.getProd_name())){
				recommedAdLayout.setVisibility(View.GONE);
			}else{
				recommedAdLayout.setVisibility(View.VISIBLE);
				if(!StringUtils.isNullOrEmpty(dataBean.getShop_name())){
					shopStoreinfoLayout.setVisibility(View.VISIBLE);
					bitmapManager.display(headView, dataBean.getShop_pic());//显示店铺头像
					merchantAdTv.setText(dataBean.getShop_ad());//显示店铺广告
					merchantNameTv.setText(dataBean.getShop_name());
					fansNumberTv.setText("粉丝"+dataBean.getShop_fans());
					// Offline shops (shop_type 1) get a location icon to the right of the name,
					// drawn at its own minimum size with 10 dp padding.
					if(dataBean.getShop_type()==1){//1.线下  0.线上
						Drawable drawable=getResources().getDrawable(R.drawable.pub_location);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						merchantNameTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 10f));
						merchantNameTv.setCompoundDrawables(null, null, drawable, null);
					}
					shopStoreinfoLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(dataBean!=null){
								ActivityJumpHelper.goToHome(ForumDetailActivity.this,
										""+dataBean.getShop_type(), ""+dataBean.getShop_id());
							}
						}
					});

				}else{
					shopStoreinfoLayout.setVisibility(View.GONE);
				}
				if(!StringUtils.isNullOrEmpty(dataBean.getProd_name())){
					shopCardview.setVisibility(View.VISIBLE);
					if(!StringUtils.isNullOrEmpty(dataBean.getProd_ad())){
						adInfoTv.setText(dataBean.getProd_ad());
						adInfoTv.setVisibility(View.VISIBLE);
					}else{
						adInfoTv.setVisibility(View.GONE);
					}
					bitmapManager.display(recommendIv,dataBean.getProd_pic());
					shopTitleTv.setText(dataBean.getProd_name());
					// Both prices are shown with the price symbol in front, and the original price
					// is struck through.
					shopCouponPriceTv.setText(getString(R.string.price_symbol)+dataBean.getDiscount_price());
					shopPriceTv.setText(getString(R.string.price_symbol)+dataBean.getPrice());
					shopPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					shopSaleNumTv.setText("已售 "+dataBean.getProd_sale_count());
					shopCardview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(dataBean!=null){
								ActivityJumpHelper.goToHome(ForumDetailActivity.this,
										""+dataBean.getShop_type(), ""+dataBean.getShop_id(),""+dataBean.getProd_id());
							}
						}
					});

				}else{
					shopCardview.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Builds the plain post body: a title with recommend and top tag images, content with links,
	 * and either an image grid or one sized image. The view is appended to contentContainer.
	 */
	private void setSubjectData(ForumDetailEntity datas) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.forum_detail_subject, null);
		Drawable drawable_Recommed = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_recommed_tag);
		int height = DensityUtils.dip2px(mContext, 15.0f);
		int width =  (int) (height*41.0f/28.0f);
		drawable_Recommed.setBounds(0, 0, width, height);

		Drawable drawable_Top = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_top_tag);
		int height_Top = DensityUtils.dip2px(mContext, 15.0f);
		int width_Top =  (int) (height_Top*41.0f/28.0f);
		drawable_Top.setBounds(0, 0, width_Top, height_Top);


		VerticalImageSpan span_tag_Top = new VerticalImageSpan(
				drawable_Top);


		VerticalImageSpan span_Recommd = new VerticalImageSpan(
				drawable_Recommed);


		StringBuffer title = new StringBuffer();
		if (datas.getRecommend() == 1) {
			title.append("[recommed]");
		}
		if (datas.getIsTop() == 1) {
			title.append("[top]");
		}

		if (!StringUtils.isNullOrEmpty(datas.getTitle())) {
			title.append(datas.getTitle());
		}

		SpannableString spannableString = new SpannableString(title);

		int indexRegomm = title.indexOf("[recommed]");
		int end1 = indexRegomm + "[recommed]".length();
		if(indexRegomm>=0){
			spannableString.setSpan(span_Recommd, indexRegomm, end1, 1);
		}
		
		int indexTop = title.indexOf("[top]");
		int end4 = indexTop + "[top]".length();
		if(indexTop>=0){
			spannableString.setSpan(span_tag_Top, indexTop, end4, 1);
		}


		TextView tv_title = (TextView) view.findViewById(R.id.forum_header_title_tv);
		tv_title.setText(spannableString);
		Linkify.addLinks(tv_title, Linkify.ALL);

		TextView tv_content = (TextView) view.findViewById(R.id.forum_header_content_tv);
		tv_content.setText(datas.getContent());
		Linkify.addLinks(tv_content, Linkify.ALL);
		// 帖子图片展示
		IGridView imgsGV = (IGridView) view
				.findViewById(R.id.forum_detail_list_header_imgs);
		ImageView contentImterstialImg = (ImageView) view
				.findViewById(R.id.forum_detail_list_header_horizontal);
		if (datas != null) {
			// Uses the same grid-or-single rule as setActivityData, but this also hides the single
			// ImageView when there is a grid.
			if (forumDetail.getImages() != null && forumDetail.getImages().size() > 1) {
				contentImterstialImg.setVisibility(View.GONE);
				List<String> list = new ArrayList<String>();
				List<String> listOri = new ArrayList<String>();
				for (int i = 0; i < forumDetail.getImages().size(); i++) {
					list.add(forumDetail.getImages().get(i).getPic());
					listOri.add(forumDetail.getImages().get(i).getThbpic());
				}
				ForumImgGridViewAdapter contentImgAdapter = new ForumImgGridViewAdapter(
						this, listOri, true, bitmapParam);
				contentImgAdapter.setImageUrls(list);
				imgsGV.setAdapter(contentImgAdapter);
			} else if (forumDetail.getImages() != null
					&& forumDetail.getImages().size() == 1) {
				contentImterstialImg.setVisibility(View.VISIBLE);
				final ForumDetailImagsEntity imgEntity = forumDetail.getImages()
						.get(0);
				int defaultWidth = DensityUtils.getScreenW(this)
						- DensityUtils.dip2px(this, 20);
				String url = imgEntity.getPic();
				int imgHeight = imgEntity.getPh();
				int imgWidth = imgEntity.getPw();
				// Without a usable size, the thumbnail here starts at defaultWidth*2/3 square. For
				// 1020 that is 680 x 680, which neither scaling branch below changes.
				if (imgWidth <= 0 || imgHeight < 0) {
					url = imgEntity.getThbpic();
					imgWidth = defaultWidth*2/3;
					imgHeight = defaultWidth*2/3;

				}
				if (imgWidth > defaultWidth) {
					imgHeight =(int)( (float)imgHeight * defaultWidth / imgWidth);
					imgWidth = defaultWidth;
				} else if(imgWidth < defaultWidth*2/3){
					imgHeight =(int)( (float)imgHeight * (defaultWidth*2/3) / imgWidth);
					imgWidth =defaultWidth*2/3;
				}
				if(imgWidth > 0 && imgHeight >0 ){
					contentImterstialImg.getLayoutParams().width = imgWidth;
					contentImterstialImg.getLayoutParams().height = imgHeight;
				}
				contentImterstialImg
						.setImageResource(R.drawable.icon_listimg_default);
				bitmapManager.display(contentImterstialImg, url);
				contentImterstialImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> imgUrls = new ArrayList<String>(1);
						imgUrls.add(imgEntity.getPic());
						Intent intent = new Intent(ForumDetailActivity.this,
								ShowImagesActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("edit", false);
						intent.putStringArrayListExtra("imgurllist", imgUrls);
						ForumDetailActivity.this.startActivity(intent);
					}
				});
			}
		}
		contentContainer.addView(view);
	}

	/**
	 * Re-reads the login before isAdmin so the bar follows the current user. For admins it sets
	 * the digest, recommend and forbid labels from forumDetail's flags and shows the forbidden
	 * count; for others it hides both the bar and the banned view.
	 */
	private void setTopFunctionWidget() {
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (isAdmin()) {
			forumDetailTop.setVisibility(View.VISIBLE);
			if (forumDetail.getIsTop() == 0) {
				jiaJingBtn.setText("加精");
			} else {
				jiaJingBtn.setText("取消加精");
			}
			if (forumDetail.getRecommend() == 0) {
				recommedBtn.setText("推荐");
			} else {
				recommedBtn.setText("取消推荐");
			}
			setUserForbid();

			deleteBtn.setText("删除");
			setFordbindCount(forumDetail.getForbid_count());
		} else {
			forumDetailTop.setVisibility(View.GONE);
			bannedView.setVisibility(View.GONE);
		}

	}

	/**
	 * The forbid button label follows forbid_flag_owner: 0 offers to forbid, any other value
	 * offers to lift it.
	 */
	final void setUserForbid() {
		if (forumDetail.getForbid_flag_owner() == 0) {
			forbidBtn.setText("禁言");
		} else {
			forbidBtn.setText("取消禁言");
		}
	}

	/**
	 * Builds the vote body: a tagged title (recommend, top, vote, single or multiple, ended or
	 * ongoing), optional content, a summary line, the choices as an image grid or a text list, and
	 * a vote button with its deadline tip. The view is appended to contentContainer.
	 */
	private void setVoteData(final ForumDetailEntity datas) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_forum_detail_vote_title, null);
		Drawable drawable_Recommed = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_recommed_tag);
		int height = DensityUtils.dip2px(mContext, 15.0f);
		int width =  (int) (height*41.0f/28.0f);
		drawable_Recommed.setBounds(0, 0, width, height);

		Drawable drawable_tag_activity = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_vote_tag);
		int height_activity_tag = DensityUtils.dip2px(mContext,15.0f);
		// A 58:29 ratio is exactly 2:1, so a 45 px tall vote tag is 90 px wide.
		int width_activity_tag = (int) (height_activity_tag*58.0f/29.0f);
		drawable_tag_activity.setBounds(0, 0, width_activity_tag, height_activity_tag);

		Drawable drawable_Top = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_top_tag);
		int height_Top = DensityUtils.dip2px(mContext, 15.0f);
		int width_Top =  (int) (height_Top*41.0f/28.0f);
		drawable_Top.setBounds(0, 0, width_Top, height_Top);

		Drawable drawable_ing = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_ing_tag);
		int height_ing = DensityUtils.dip2px(mContext, 15.0f);
		int width_ing =  (int) (height_ing*93.0f/29.0f);
		drawable_ing.setBounds(0, 0, width_ing, height_ing);

		Drawable drawable_end = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_end_tag);
		int height_end = DensityUtils.dip2px(mContext, 15.0f);
		int width_end =  (int) (height_end*84.0f/29.0f);
		drawable_end.setBounds(0, 0, width_end, height_end);


		Drawable drawable_singleVote = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_single_tag);
		int height_single = DensityUtils.dip2px(mContext, 15.0f);
		int width_single =  (int) (height_single*58.0f/29.0f);
		drawable_singleVote.setBounds(0, 0, width_single, height_single);


		Drawable drawable_nosingle = mContext.getResources().getDrawable(
				R.drawable.forum_detail_list_item_nosingle_tag);
		int height_nosingle = DensityUtils.dip2px(mContext, 15.0f);
		int width_nosingle =  (int) (height_nosingle*60.0f/29.0f);
		drawable_nosingle.setBounds(0, 0, width_nosingle, height_nosingle);


		VerticalImageSpan span_tag_Top = new VerticalImageSpan(drawable_Top);

		VerticalImageSpan span_Recommd = new VerticalImageSpan(
				drawable_Recommed);
		VerticalImageSpan span_beautifu = new VerticalImageSpan(
				drawable_tag_activity);
		VerticalImageSpan span_ing = new VerticalImageSpan(
				drawable_ing);
		VerticalImageSpan span_end = new VerticalImageSpan(
				drawable_end);

		VerticalImageSpan spannable_single = new VerticalImageSpan(
				drawable_singleVote);
		VerticalImageSpan spannable_nosingle = new VerticalImageSpan(
				drawable_nosingle);


		StringBuffer title = new StringBuffer();
		if (datas.getRecommend() == 1) {
			title.append("[recommed]");
		}
		if (datas.getIsTop() == 1) {
			title.append("[top]");
		}
		title.append("[vote]");
		if (!StringUtils.isNullOrEmpty(datas.getTitle())) {
			title.append(datas.getTitle());
		}
		// A vote_type of 0 gets the single-choice tag and any other value gets the multiple-choice
		// tag. The same value is passed to the choice adapter as its vote type.
		if(datas.getVote_type()==0){
			title.append("[single]");
		}else{
			title.append("[nosingle]");
		}
		if(DateUtils.isOverdue(datas.getEnd_time())){
			title.append("[end]");
		}else{
			title.append("[ing]");
		}

		SpannableString spannableString = new SpannableString(title);

		int indexRegomm = title.indexOf("[recommed]");
		int end1 = indexRegomm + "[recommed]".length();
		if(indexRegomm>=0){
			spannableString.setSpan(span_Recommd, indexRegomm, end1, 1);
		}
		
		int indexTop = title.indexOf("[top]");
		int end4 = indexTop + "[top]".length();
		if(indexTop>=0){
			spannableString.setSpan(span_tag_Top, indexTop, end4, 1);
		}
		int indexstarts = title.indexOf("[vote]");
		int end2 = indexstarts + "[vote]".length();
		if(indexstarts>=0){
			spannableString.setSpan(span_beautifu, indexstarts, end2, 1);
		}
		int index = title.indexOf("[ing]");
		int end6 = index + "[ing]".length();
			if(index>=0){
				spannableString.setSpan(span_ing, index, end6, 1);
			}
	
		int indexend = title.indexOf("[end]");
		int end7 = indexend + "[end]".length();
		if(indexend>=0){
			spannableString.setSpan(span_end, indexend, end7, 1);
		}
		
		
		int indexsingle = title.indexOf("[single]");
		int end8 = indexsingle + "[single]".length();
		if(indexsingle>=0){
			spannableString.setSpan(spannable_single, indexsingle, end8, 1);
		}
		int indexnosingle = title.indexOf("[nosingle]");
		int end9 = indexnosingle + "[nosingle]".length();
		if(indexnosingle>=0){
			spannableString.setSpan(spannable_nosingle, indexnosingle, end9, 1);
		}

		TextView tv_title = (TextView) view.findViewById(R.id.forum_subject_title_tv);
		tv_title.setText(spannableString);
		Linkify.addLinks(tv_title, Linkify.ALL);

		TextView tv_content = (TextView) view
				.findViewById(R.id.forum_subject_content_tv);
		if (!StringUtils.isNullOrEmpty(datas.getContent())) {
			tv_content.setText(datas.getContent());
			tv_content.setVisibility(View.VISIBLE);
			Linkify.addLinks(tv_content, Linkify.ALL);
		} else {
			tv_content.setVisibility(View.GONE);
		}

		
		TextView tv_vote_count = (TextView) view
				.findViewById(R.id.forum_detail_list_header_count);
		// The summary line shows the number of choices and the number of people who voted.
		String timeStringSb = ("共" + datas.getChoice_count() + "个投票选项,共"
				+ datas.getVote_count() + "人参与");
		tv_vote_count.setText(timeStringSb);
		IGridView mVoteImgGrid = (IGridView) view
				.findViewById(R.id.vote_detail_grid);
		ListView mVoteTxtList = (ListView) view
				.findViewById(R.id.vote_detail_list);
		// Posts with a positive img_count use the image grid, otherwise the text list. Only the
		// chosen adapter is created, and act_flag is handed to it as the select mode.
		if (datas.getImg_count() > 0) {
			mVoteImgGrid.setVisibility(View.VISIBLE);
			mVoteTxtList.setVisibility(View.GONE);
			mImgTxtChoiceListAdapter = new ForumDetailImgTxtChoiceListAdapter(this, datas.getVote_choices(),bitmapParam);
			mImgTxtChoiceListAdapter.setVoteType(datas.getVote_type());
			mImgTxtChoiceListAdapter.setSelectMode(datas.getAct_flag());
			mVoteImgGrid.setAdapter(mImgTxtChoiceListAdapter);
		} else {
			mVoteTxtList.setVisibility(View.VISIBLE);
			mVoteImgGrid.setVisibility(View.GONE);
			choiceTxtAdapter = new ForumDetailTxtChoiceListAdapter(this,
					datas.getVote_choices(), null);
			choiceTxtAdapter.setVoteType(datas.getVote_type());
			choiceTxtAdapter.setSelectMode(datas.getAct_flag());
			mVoteTxtList.setAdapter(choiceTxtAdapter);
		}

		voteBtn = (TextView) view.findViewById(R.id.forum_detail_attention);
		// An act_flag of 0 enables voting. Any other value shows the already-voted label and
		// removes the click listener, as the 16658 handler also does.
		if (datas.getAct_flag() == 0) {
			voteBtn.setText("投票");
			voteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks run in order: forbidden user, then an empty selection, then
					// login. isLogined comes last so that mLoginBean is fresh when the request
					// reads its id.
					if (forumDetail != null && forumDetail.getForbid_flag() == 1) {
						ViewInject.toast("您已被禁言!");
						return;
					}
					// curVoteIds is stored on the activity so the 16658 handler can add one vote
					// to each chosen option.
					if (mImgTxtChoiceListAdapter != null) {
						curVoteIds = mImgTxtChoiceListAdapter.getSelectIds();
					} else
						curVoteIds = choiceTxtAdapter.getSelectIds();
					if (curVoteIds == null || curVoteIds.isEmpty()) {
						ViewInject.toast("请选择投票项!");
						return;
					}
					if (!isLogined()) {
						return;
					}
					showProgressDialog();
					ForumRequestHelper.bbsFourmVoteChoice(ForumDetailActivity.this,
							String.valueOf(datas.getId()), mLoginBean.id, curVoteIds);
				}
			});
		} else {
			voteBtn.setText("今日已投");
			voteBtn.setOnClickListener(null);
		}

		TextView voteTipTv = (TextView) view
				.findViewById(R.id.forum_detail_attention_tip);
		// The button is shown again first, so only the deadline decides whether it is hidden.
		// After end_time the tip shows that voting has ended and the button goes.
		voteBtn.setVisibility(View.VISIBLE);
		if(DateUtils.isOverdue(datas.getEnd_time())){
				voteTipTv
				.setText("投票已结束");
				voteBtn
	    		.setVisibility(View.GONE);
		}else{
			if (DateUtils.daysUntil(datas.getEnd_time())  <= 0) {
				voteTipTv.setText("投票截止日期" + datas.getEnd_time());
			} else {
				voteTipTv.setText("距离投票截止还有"
						+ DateUtils.daysUntil(datas.getEnd_time()
						) + "天");
			}
		}
		contentContainer.addView(view);
	}

	/**
	 * The no-comment hint shows when only the placeholder is in the list, that is when the size is
	 * 1 or less. The adapter then gets the list again, and after a reply has been posted the view
	 * scrolls to position 2.
	 */
	private void showCommentData() {
		// 先设置几条评论
		if (mCommentList != null && mCommentList.size() > 1) {
			no_comment_ll.setVisibility(View.GONE);
		}else{
			no_comment_ll.setVisibility(View.VISIBLE);
		}
		commentAdapter.setComments(mCommentList);
		if (isSubmitRefresh) {
			mAutoRefreshLayout.scrollToPosition(2);
		}
	}

	/**
	 * Opens the confirm dialog; ForumDetailActivity$9 receives the activity, the admin flag and
	 * the reply id.
	 */
	final void showDelDialog(final String replyId, final boolean isAdmin) {
		DialogUtils.ComfirmDialog.showThirdDialog(mContext,
				new ForumDetailActivity$9(this, isAdmin, replyId));
	}

	/**
	 * Builds the top menu with items 1002, 1003 (carrying msgNumber), 1009, 1007 and 1008, plus
	 * 1010 when the logged-in user wrote the post. It sets the favourite state and the share
	 * payload, then toggles the popup anchored at v.
	 */
	final void showMoreItem(View v) {
		List<OMenuItem> items = new ArrayList<OMenuItem>();
		items.add(MenuUtils.createMenuItem(1002));
		OMenuItem messageItem = MenuUtils.createMenuItem(1003);
		messageItem.setMsgNumber(msgNumber);
		items.add(messageItem);
		items.add(MenuUtils.createMenuItem(1009));
		items.add(MenuUtils.createMenuItem(1007));
		items.add(MenuUtils.createMenuItem(1008));

		// The post's numeric userid is turned into a string so it can be compared with the login
		// id, and null login or detail means not the owner.
		boolean isOwner = mLoginBean != null && forumDetail != null
				&& mLoginBean.id.equals(String.valueOf(forumDetail.getUserid()));
		if (isOwner) {
			items.add(MenuUtils.createMenuItem(1010));
		}
		TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items,
				new ForumDetailActivity$2(this));
		if (forumDetail != null) {
			// collect_flag is parsed as an integer, so the menu sees 1 or 0 as the collect
			// handlers set it.
			menuWindow.setCollectState(Integer.valueOf(forumDetail
					.getCollect_flag()));
		}
		menuWindow.showShareMenu(getShareObj());
		menuWindow.togglePopup(v);
	}

	/**
	 * Confirms, then sends adminForBid with value 1 when the author is not forbidden, or 0 to lift
	 * it. The prompt text follows the same forbid_flag_owner test.
	 */
	private void toBanned() {
		if (forumDetail == null) {
			return;
		}
		ODialog.showCustomDialog(this, 0, true, true, "提示",
				forumDetail.getForbid_flag_owner() == 0 ? "是否对该用户禁言"
						: "是否取消该用户禁言", "确定", "取消", -1, -1,
				new ODialog.OnCustomDialogListener() {
					@Override
					public void onClick(int resourceId, Object object,
										int position, boolean isLongClick) {
						// The value is worked out when the dialog button is pressed, so a flag
						// changed while the dialog was open is still respected.
						adminForBid(forumDetail.getType_id(),
								String.valueOf(forumDetail.getUserid()),
								forumDetail.getForbid_flag_owner() == 0 ? 1 : 0);
					}
				}, null);
	}

	/**
	 * Admin delete confirmation. Accepting it calls admindeletethread with the post id.
	 */
	private void toDeleted() {
		if (forumDetail == null) {
			return;
		}
		ODialog.showCustomDialog(this, 0, true, true, "提示", "是否删除该帖子!",
				"确定", "取消", -1, -1, new ODialog.OnCustomDialogListener() {
					@Override
					public void onClick(int resourceId, Object object,
										int position, boolean isLongClick) {
						admindeletethread(forumDetail.getId());
					}
				}, null);
	}

	/**
	 * Author delete confirmation. The flag is set before the request so the shared delete response
	 * knows to finish the screen.
	 */
	final void toDeletedByMine() {
		if (forumDetail == null) {
			return;
		}
		ODialog.showCustomDialog(this, 0, true, true, "提示", "是否删除该帖子!",
				"确定", "取消", -1, -1, new ODialog.OnCustomDialogListener() {
					@Override
					public void onClick(int resourceId, Object object,
										int position, boolean isLongClick) {
						ismydelte = true;
						mydeletethread(String.valueOf(forumDetail.getId()));
					}
				}, null);
	}

	/**
	 * Confirms, then sends type 2 with value 1 when isTop is 0, or 0 otherwise; the 16389 handler
	 * then flips isTop.
	 */
	private void toDigest() {
		if (forumDetail == null) {
			return;
		}
		ODialog.showCustomDialog(this, 0, true, true, "提示",
				forumDetail.getIsTop() == 0 ? "是否对该帖子进行加精?" : "是否取消该帖子的加精?",
				"确定", "取消", -1, -1, new ODialog.OnCustomDialogListener() {
					@Override
					public void onClick(int resourceId, Object object,
										int position, boolean isLongClick) {
						// 2: 加精
						admincfgthread(forumDetail.getId(), 2,
								forumDetail.getIsTop() == 0 ? 1 : 0);
					}
				}, null);
	}

	/**
	 * Confirms, then sends type 1 with value 1 when recommend is 0, or 0 otherwise; the 16389
	 * handler then flips recommend.
	 */
	private void toRecommend() {
		if (forumDetail == null) {
			return;
		}
		ODialog.showCustomDialog(this, 0, true, true, "提示",
				forumDetail.getRecommend() == 0 ? "是否推荐该帖子?" : "是否取消该对该贴的推荐?",
				"确定", "取消", -1, -1, new ODialog.OnCustomDialogListener() {
					@Override
					public void onClick(int resourceId, Object object,
										int position, boolean isLongClick) {
						// 1: 推荐
						admincfgthread(forumDetail.getId(), 1,
								forumDetail.getRecommend() == 0 ? 1 : 0);
					}
				}, null);
	}

	/**
	 * Tapping the load-failure view is given no action here.
	 */
	@Override
	public void LoadingFarlureClickCallBack() {
	}

	/**
	 * 转换成外卖的数据bean
	 */
	private TakeAwayOutShopBean toTakeAwayBean(ForumDetailEntity bean){
		// Returns a bean whose id is prod_id for online shops (shop_type 0) and shop_id otherwise;
		// the id stays unset when the chosen string is empty. Integer.valueOf throws
		// NumberFormatException for a non-numeric id.
		TakeAwayOutShopBean outShopBean=new TakeAwayOutShopBean();
		if(bean!=null){
			if(bean.getShop_type()==0){//线上
				if(!StringUtils.isNullOrEmpty(bean.getProd_id())){
					outShopBean.id=Integer.valueOf(bean.getProd_id());
				}
			}else{//线下
				if(!StringUtils.isNullOrEmpty(bean.getShop_id())){
					outShopBean.id=Integer.valueOf(bean.getShop_id());
				}
			}
		}
		return outShopBean;
	}

	/**
	 * Clears the bitmaps of the activity image grid's children. isRecyler is true from onDestroy,
	 * which also tags each image as destroyed, and false from onTrimMemory.
	 */
	public void desroryResourse(boolean isRecyler) {
		if(contentImgsGV!=null){
			for (int i = 0; i < contentImgsGV.getChildCount(); i++) {
				View child = contentImgsGV.getChildAt(i);
				// The loop stops at the first null child and leaves the later ones as they are.
				if (child == null) {
					return;
				}
				ImageView imgview = (ImageView) child
						.findViewById(R.id.ig_common_img);
				if (imgview != null) {
					if (isRecyler) {
						imgview.setTag(R.id.tag_image_destroyed, true);
					}
					imgview.setImageBitmap(null);
				}
			}
		}
		
	}

	/**
	 * Single handler for request results. For every status it first closes the progress dialog,
	 * ends the refresh and marks loading done, then switches on statusCode. In each case the
	 * branch where url equals "500" applies the change; the other branch reports data's text or a
	 * fixed message.
	 */
	@Override
	protected void dispatchNetResponse(String url, int statusCode,
									   String errorMsg, Object data) {
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (statusCode) {
			// Detail result: a non-null entity is stored and rendered, and null shows the no-data
			// state. On the other branch "-1" shows the failure view, and otherwise a non-empty
			// data text is shown as the no-data message.
			case 16387:
				if ("500".equals(url)) {
					if (data != null) {
						forumDetail = (ForumDetailEntity) data;
						setForumDetailData(forumDetail);
					} else {
						// 逻辑错误
						loadNoData();
					}
				} else {
					if ("-1".equals(url)) {
						// 网络错误
						loadFailure();
					} else if (data != null
							&& !StringUtils.isNullOrEmpty(data.toString())) {
						loadNoData(data.toString());
					}
				}
				break;
			// Reply page result. A refresh replaces the list, and otherwise the page is appended.
			// A non-empty page keeps paging on, while an empty page or null data turns it off; the
			// other branch marks the load as failed.
			case 16672:
				if ("500".equals(url)) {
					if (data != null) {
						List<CommentEntity> datas = (List<CommentEntity>) data;
						//说明是第一次刷新
						if(isrefresh){
							mCommentList.clear();
							CommentEntity tempEntity = new CommentEntity();
							mCommentList.add(tempEntity);
							isrefresh = false;
						}
						if (datas != null) {

							mCommentList.addAll(datas);
						}

						showCommentData();

						if (datas != null && datas.size() > 0) {
							mAutoRefreshLayout.resetLoadState();
						} else {
							mAutoRefreshLayout.setNoMoreData();
						}
						// A change of order scrolls once to position 2 and clears the flag so that
						// later pages keep their scroll position.
						if (isorderRefresh) {
							isorderRefresh = false;
							mAutoRefreshLayout.scrollToPosition(2);
						}

					}
					else {
						// 逻辑错误
						mAutoRefreshLayout.setNoMoreData();
					}
				} else {
						mAutoRefreshLayout.setLoadFailed();
				}
				break;
			// Reply posted: the popup closes, a toast is shown, the counter is incremented and the
			// next showCommentData scrolls to position 2. The list itself is not reloaded here.
			case 7:
				if ("500".equals(url)) {
					if (data != null) {
						// 添加评论
						dismissPopupWindow();
						ViewInject.toast(getString(R.string.reply_success));
						mCurrentAddCommentsCount++;
						isSubmitRefresh = true;
						
					}

				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					}
				}
				break;

			// Favourite added: collect_flag becomes "1", so the next collect call removes it.
			case 1795:
				if ("500".equals(url)) {
					ViewInject.toast(getString(R.string.collection_success));
					forumDetail.setCollect_flag("1");
				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					}
				}
				break;
			// Favourite removed: collect_flag becomes "0", with a fixed failure toast when no
			// message is returned.
			case 1794:
				if ("500".equals(url)) {
					ViewInject.toast("取消收藏成功");
					forumDetail.setCollect_flag("0");
				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					} else {
						ViewInject.toast("取消收藏失败");
					}
				}
				break;
			case 16659:// 点赞
				cancelProgressDialog();
				if ("500".equals(url)) {
					// The current good_flag decides the direction. A count of 5 with flag 0
					// becomes 6 with flag 1, and the reverse step brings it back to 5 with flag 0.
					if (forumDetail.getGood_flag() == 0) {
						ViewInject.toast("点赞成功");
						zanView.setImageResource(R.drawable.ic_zhankai_off_normal);
						forumDetail.setGood_count(forumDetail.getGood_count() + 1);
						forumDetail.setGood_flag(1);
					} else {
						ViewInject.toast("取消点赞");
						zanView.setImageResource(R.drawable.ic_zhankai_off_press);
						forumDetail.setGood_count(forumDetail.getGood_count() - 1);
						forumDetail.setGood_flag(0);
					}
					zanTxt.setText(String.valueOf(forumDetail.getGood_count()));
				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					} else {
						ViewInject.toast("失败");
					}
				}
				break;
			// Vote accepted: act_flag becomes 1, the button is locked, each chosen option's count
			// goes up by one, and both adapters switch to select mode 1 and redraw.
			case 16658:
				cancelProgressDialog();
				if ("500".equals(url)) {
					ViewInject.toast("投票成功");
					forumDetail.setAct_flag(1);
					voteBtn.setText("今日已投");
					voteBtn.setOnClickListener(null);
					if (curVoteIds != null) {
						// Chosen ids are matched to option ids by string equality. Choosing "3"
						// and "5" with counts 7 and 2 gives 8 and 3.
						for (int i = 0; i < curVoteIds.size(); i++) {
							String curId = curVoteIds.get(i);
							for (int j = 0; j < forumDetail.getVote_choices()
									.size(); j++) {
								ForumVoteChoicesEntity choicesEntity = forumDetail
										.getVote_choices().get(j);
								if (curId.equals(choicesEntity.getId())) {
									choicesEntity
											.setCount(choicesEntity.getCount() + 1);
								}
							}
						}
						forumDetail.setAct_flag(1);
						if (mImgTxtChoiceListAdapter != null) {
							mImgTxtChoiceListAdapter.setSelectMode(1);
							mImgTxtChoiceListAdapter.notifyDataSetChanged();
						}
						if (choiceTxtAdapter != null) {
							choiceTxtAdapter.setSelectMode(1);
							choiceTxtAdapter.notifyDataSetChanged();
						}

					}

				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					} else {
						ViewInject.toast("投票失败");
					}
				}
				break;
			// Forbid result. The count comes from errorMsg, not from data, and the owner flag is
			// flipped locally before the top bar is refreshed and the change is broadcast.
			case 16388:
				if (url.equals("500")) {
					try {
						// errorMsg must be JSON whose "msg" field is itself a JSON string, for
						// example {"msg":"{\"count\":3}"} gives count 3. A parse error is printed
						// and leaves the state unchanged.
						JSONObject jsonObject = new JSONObject(errorMsg);
						String msg = jsonObject.getString("msg");
						JSONObject jsonData = new JSONObject(msg);
						int count = jsonData.getInt("count");
						forumDetail.setForbid_count(count);
						if (forumDetail.getForbid_flag_owner() == 1) {
							forumDetail.setForbid_flag_owner(0);
						} else {
							forumDetail.setForbid_flag_owner(1);
						}
						setTopFunctionWidget();
						sendForumForbidBroadcast(count,
								forumDetail.getForbid_flag_owner(),
								String.valueOf(forumDetail.getUserid()),
								forumDetail.getType_id());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ViewInject.toast("操作失败!");
				}
				break;
			// Recommend or digest result. The isIntroduce field saved by admincfgthread picks the
			// flag to flip and the broadcast to send, then the top bar labels are redrawn.
			case 16389:
				if (url.equals("500")) {
					if (isIntroduce == 1) {
						if (forumDetail.getRecommend() == 1) {
							forumDetail.setRecommend(0);
						} else {
							forumDetail.setRecommend(1);
						}
						sendForumRecommedBroadcast(
								String.valueOf(forumDetail.getId()),
								forumDetail.getRecommend());
					} else if (isIntroduce == 2) {
						if (forumDetail.getIsTop() == 1) {
							forumDetail.setIsTop(0);
						} else {
							forumDetail.setIsTop(1);
						}
						sendForumTopBroadcast(
								String.valueOf(forumDetail.getId()),
								forumDetail.getIsTop());
					}
					setTopFunctionWidget();
				} else {
					ViewInject.toast("操作失败!");
				}
				break;
			// Admin delete result: a toast, then the screen finishes on the "500" branch.
			case 16390:
				if (url.equals("500")) {
					ViewInject.toast("已删除!");
					this.finish();
				} else {
					ViewInject.toast("操作失败!");
				}
				break;
			// Delete result for both reply deletion and the author deleting the post. ismydelte
			// chooses between finishing the screen and removing deleteReplyEtemEntity.
			case 16391:
			case 262160:
				// 删除回复
				if ("500".equals(url)) {
					if (ismydelte) {
						ViewInject.toast(getString(R.string.msg_delete_success));
						ForumDetailActivity.this.finish();
					} else {
						// 刷新列表；
						mCommentList.remove(deleteReplyEtemEntity);
						// The same entity is also removed from every row's nested comment list,
						// because the reply can sit at either level. Rows whose nested list is
						// null are skipped.
						for (CommentEntity commentEntity : mCommentList) {
							List<CommentEntity> innerComentList = commentEntity
									.getComments();
							if (innerComentList != null)
								innerComentList.remove(deleteReplyEtemEntity);
						}
						showCommentData();
					}
				} else {
					if (data != null) {
						ViewInject.toast(data.toString());
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Reads the post id, preferring a non-blank "intent.detailId", and the board type, then caches
	 * the login, registers the receiver and computes the image sizes. initListView relies on those
	 * sizes.
	 */
	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		forumId = intent.getStringExtra(KEY_ID);
		forumTypeId = intent.getIntExtra(KEY_TYPE_ID, 0);
		// This extra overrides KEY_ID, so callers that set it open that post even if KEY_ID is
		// also present.
		String detailId = intent
				.getStringExtra("intent.detailId");
		if(!StringUtils.isBlankString(detailId)){
			forumId =detailId;
		}
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");

		initreceiver();

		initParams();
	}

	/**
	 * Sets up the title bar, the list and its header, shows the loading state, then requests the
	 * post. The list must exist before the request because the detail handler writes to the
	 * adapter and header views.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initListView();
		loading();
		getForumDetail();
	}

	/**
	 * Handles sign-up and reply results that come back with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_SIGNUP && resultCode == Activity.RESULT_OK) { // 报名回调
			// The current user is added to the join list once, while actual_count grows by
			// RESULT_SCOUNT. With 4 joined and a count of 2 the label shows 6.
			int count = data.getIntExtra("RESULT_SCOUNT", 0);
			ForumJoinUserEntity user = new ForumJoinUserEntity();
			user.setHeadimage(mLoginBean.headimage);
			user.setLevel_pic(mLoginBean.level_pic);
			user.setNickname(mLoginBean.nickname);
			user.setUserid(mLoginBean.id);
			forumDetail.getJoin_list().add(user);
			joinListView.setVisibility(View.VISIBLE);
			if (userListAdapter != null) {
				userListAdapter.notifyDataSetChanged();
			}
			forumDetail
					.setActual_count(count + forumDetail.getActual_count());
			joinCountTV.setText(String.valueOf(forumDetail
					.getActual_count()));
			joinBtn.setVisibility(View.GONE);
			moreBtn.setVisibility(View.VISIBLE);

		} else if (requestCode == REQUESTCODE_REPLY
				&& resultCode == Activity.RESULT_OK) {// 回复回调
			data.getIntExtra("id", 0);
		}
	}

	/**
	 * The view broadcast goes out first, while forumDetail is still set, then the receiver is
	 * unregistered and the grid bitmaps are released with the destroyed tag.
	 */
	@Override
	protected void onDestroy() {
		sendForumClickBroadcast();
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				forumReceiver);
		desroryResourse(true);
	}

	/**
	 * Stores the unread count for the menu. When titleBar is set, its right button is shown for a
	 * positive count and hidden otherwise.
	 */
	@Override
	public void onMessageNumberLisener(int msgNumber) {
		this.msgNumber = msgNumber;
		if (titleBar != null && msgNumber > 0) {
			titleBar.setRightButtonVisible(true);
		} else if (titleBar != null) {
			titleBar.setRightButtonVisible(false);
		}
	}

	/**
	 * Rechecks pending uploads each time the screen returns, reading the login fresh; nothing
	 * happens when nobody is logged in.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 查询上传图片的任务
		LoginBean loginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (loginBean != null) {
			initUploadTaskView(loginBean.id);
		}
	}

	/**
	 * On the trim levels that isLevelRelease accepts, the grid bitmaps are cleared without the
	 * destroyed tag.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (isLevelRelease(level)) {
			desroryResourse(false);
		}
	}


	@Override
	public void setRootView() {
		setContentView(R.layout.activity_forum_detail);
	}

	/**
	 * Click dispatch by view id for the views bound with click = true and for those set to this in
	 * the header.
	 */
	@Override
	public void widgetClick(View v) {
		// 返回顶部
		if(v.getId() == R.id.forum_detail_up){
			mAutoRefreshLayout.scrollToPosition(0);
			forum_detail_up.setVisibility(View.GONE);
		}else if (v.getId() == R.id.forum_detail_foot_like_btn) {// 点赞
			// The like request sends 1 when the post is not yet liked and 0 to unlike; the 16659
			// handler then updates the count and icon.
			if (forumDetail != null && isLogined()) {
				if (forumDetail.getGood_flag() == 0) {
					ForumRequestHelper.bbsForumGood(ForumDetailActivity.this,
							forumDetail.getId(), mLoginBean.id, 1);
				} else {
					ForumRequestHelper.bbsForumGood(ForumDetailActivity.this,
							forumDetail.getId(), mLoginBean.id, 0);
				}
			}
		} else if (v.getId() == R.id.forum_detail_foot_comment_btn) {
			// A forbidden user gets a toast instead of the reply screen, which otherwise opens
			// with REQUESTCODE_REPLY.
			if(forumDetail != null && forumDetail.getForbid_flag() == 1){
				ViewInject.toast("您已被禁言!");
			}else{
			ForumReplyMainPostActivity.launcherForResult(
					ForumDetailActivity.this, forumId, REQUESTCODE_REPLY);
		}

		} else if (v.getId() == R.id.forum_detail_top_btns_delete) {
			toDeleted();
		} else if (v.getId() == R.id.forum_detail_top_btns_jiajing) {// 加精
			toDigest();
		} else if (v.getId() == R.id.forum_detail_top_btns_recommed) {// 推荐
			toRecommend();
		} else if (v.getId() == R.id.forum_detail_top_btns_forbid) {// 禁言
			toBanned();
		} else if (v.getId() == R.id.user_icon || v.getId() == R.id.forum_self_headView) {
			//帖子详情页直接跳转到用户帖子列表页面
			if (forumDetail != null) {
				// Opens the author's post list with their id and nickname, and does nothing before
				// the detail loads.
				ForumSelfActivity.launcher(ForumDetailActivity.this,String.valueOf(forumDetail.getUserid()), forumDetail.getNickname());
			}
		} else if (v.getId() == R.id.forum_detail_list_header_topic_sport_address_lay) {//地理位置点击进入更详细的地图页面
			if (forumDetail != null
					&& !StringUtils.isNullOrEmpty(forumDetail.getLatitude())
					&& !StringUtils.isNullOrEmpty(forumDetail.getLongitude())) {
					// Constant.CITY_CODE chooses BBGMapActivity or MapActivity. Both receive the
					// same latitude, longitude and a false "csl.map.lbs" extra.
					if(Constant.CITY_CODE == 61 || Constant.CITY_CODE == 157){
						Intent baibianguaIntent = new Intent(ForumDetailActivity.this,BBGMapActivity.class);
						// Latitude and longitude are stored as strings and parsed with
						// Double.valueOf here, which throws NumberFormatException for non-numeric
						// text.
						baibianguaIntent.putExtra("csl.map.lat", Double.valueOf(forumDetail.getLatitude()));
						baibianguaIntent.putExtra("csl.map.lng", Double.valueOf(forumDetail.getLongitude()));
						baibianguaIntent.putExtra("csl.map.lbs", false);
						startActivity(baibianguaIntent);
					}else {
						Intent intent = new Intent(ForumDetailActivity.this, MapActivity.class);
						intent.putExtra("csl.map.lat", Double.valueOf(forumDetail.getLatitude()));
						intent.putExtra("csl.map.lng", Double.valueOf(forumDetail.getLongitude()));
						intent.putExtra("csl.map.lbs", false);
						startActivity(intent);
					}
			} else {
				ViewInject.toast("地址无效");
			}
		} else if (v.getId() == R.id.forum_detail_banned) {//禁言列表
			if (forumDetail != null) {
				// The banned list is opened for the post's board type id under the "banned_type"
				// key.
				Intent intent2bann = new Intent(ForumDetailActivity.this,ForumBannedListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("banned_type", forumDetail.getType_id());
				intent2bann.putExtras(bundle);
				startActivity(intent2bann);
			}
		} else if (v.getId() == R.id.refresh_upload_ly) {// 上传数据界面
			this.startActivity(new Intent(ForumDetailActivity.this,
					TaskListActivity.class));
		}
	}

	// -----------------------------------------------------------------------------
	// 广播接收器
	// -----------------------------------------------------------------------------
	private final BroadcastReceiver forumReceiver = new BroadcastReceiver() {

		// Local broadcast handler. A forbid change for this post's author copies the count and
		// state into forumDetail and redraws the top bar; an upload-task update rechecks pending
		// uploads for the cached login.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}
			String action = intent.getAction();
			if (Constant.ForumConstant.ACTION_FORUM_FORBID.equals(action)) {
				String userId = intent
						.getStringExtra(Constant.ForumConstant.KEY_FORBID_USER_ID);
				if (forumDetail != null) {
					// Only changes for this post's author apply; the ids are compared as strings.
					if (String.valueOf(forumDetail.getUserid()).equals(userId)) {
						forumDetail.setForbid_count(intent.getIntExtra(
								Constant.ForumConstant.KEY_FORBID_COUNT, 0));
						forumDetail.setForbid_flag_owner(intent.getIntExtra(
								Constant.ForumConstant.KEY_FORBID_STATE, 0));
						setTopFunctionWidget();
					}
				}
			} else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {// 上传任务
				// This uses the cached mLoginBean without re-reading it, so it does nothing when
				// the cache is null.
				if (mLoginBean != null) {
					initUploadTaskView(mLoginBean.id);
				}
			}
		}

	};

}
