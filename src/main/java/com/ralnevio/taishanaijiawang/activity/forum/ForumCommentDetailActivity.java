/*
 * Shows one forum comment with its author, floor, time, text and images, lists the sub-replies
 * under it, and lets the user reply to the comment or to a sub-reply, or delete a sub-reply.
 * launcher passes the comment and its post as serializable extras. initData reads them and must
 * run before initWidget, which dereferences the comment. initWidget then sizes the image cells,
 * builds the title bar and list, starts the sub-reply request and fills the header. Server answers
 * come back through dispatchNetResponse, keyed by action id, which appends fetched replies,
 * removes a deleted one, or appends a locally built entry for a reply just posted.
 * selCommentEntity holds the reply target and is shared by the click handlers and the
 * reply-success branch.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.ForumImgGridViewAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumCommentDetailListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumCommentDetailActivity extends BaseActivity {
	public final static String KEY_ITEM = "KEY_ITEM";
	public final static String KEY_FORUM_ITEM = "KEY_FORUM_ITEM";
	@BindView(id = R.id.forum_host_head_img_src, click = true)
	private CircleImageView headImgView;
	@BindView(id = R.id.cricle_detail_item_nickname)
	private TextView nickNameView;
	@BindView(id = R.id.cricle_detail_item_level)
	private ImageView levelImgView;
	@BindView(id = R.id.cricle_detail_item_motrol)
	private ImageView motrolImgView;
	@BindView(id = R.id.cricle_detail_item_ploom)
	private TextView floorView;
	@BindView(id = R.id.cricle_detail_item_reply_time)
	private TextView replyTimeView;
	@BindView(id = R.id.cricle_detail_item_content)
	private TextView contentView;
	@BindView(id = R.id.content_img_grid_view)
	private GridView contentImgsGridView;
	@BindView(click = true, id = R.id.post_title_btn_right)
	private TextView replyView;
	@BindView(id = R.id.list)
	private ListView subCommentListView;
	@BindView(id = R.id.ly_comment_list)
	private LinearLayout subCommentLY;
	@BindView(id = R.id.intro_reply_edt)
	EditText replyContentView;

	/**
	 * The comment on display; its forum id and id identify the thread both when fetching
	 * sub-replies and when posting a reply.
	 */
	private CommentEntity commentEntity;
	private ForumDetailEntity forumDetailEntity;
	private final BitmapManager bitmapManager = new BitmapManager();

	private List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
	private ForumCommentDetailListAdapter commentAdapter;
	/**
	 * Square cell size from initParams, used for multi-image grids and as the one-to-three-cell
	 * bound for a single image.
	 */
	private BitmapParam bp;
	private boolean iskeydownHidden = false;
	/**
	 * Set by the adapter's delete callback so the delete-success branch knows which list entry to
	 * remove.
	 */
	CommentEntity deleteReplyEtemEntity;// 删除项
	/**
	 * Current reply target; it starts as the shown comment and changes when a sub-reply row is
	 * tapped.
	 */
	CommentEntity selCommentEntity;// 操作项
	/**
	 * Reloaded from preferences by isLogined and onDelete; isAdmin, replySubComment and the
	 * reply-success branch read it.
	 */
	LoginBean mLoginBean;
	/**
	 * Leave-confirmation dialog, kept in a field so its own callbacks can dismiss it.
	 */
	Dialog dialog;
	/**
	 * Text of the last sent reply, held until the server answers so the locally built entry can
	 * show it.
	 */
	private String mContent;

	/**
	 * Both entities are put with putSerializable, so each must be Serializable.
	 */
	public static void launcher(Context context, CommentEntity commentEntity,
			ForumDetailEntity forumDetailEntity) {
		Intent intent = new Intent(context, ForumCommentDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(KEY_ITEM, commentEntity);
		b.putSerializable(KEY_FORUM_ITEM, forumDetailEntity);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	@Override
	public void initData() {
		super.initData();

		Bundle b = getIntent().getExtras();
		commentEntity = (CommentEntity) b.getSerializable(KEY_ITEM);
		// Replies target the comment's own author until a sub-reply row is tapped.
		selCommentEntity = commentEntity;
		forumDetailEntity = (ForumDetailEntity) b
				.getSerializable(KEY_FORUM_ITEM);
	}

	/**
	 * Does nothing when commentEntity is null; otherwise fills every header view from it.
	 */
	private void displayDetailData() {
		if (commentEntity != null) {
			// The stored time must match the pattern "yyyy-MM-dd HH:mm:ss" before it is turned
			// into relative text.
			String time = RelativeDateFormat.format(DateUtils.stringToDate(
					commentEntity.getTime(), "yyyy-MM-dd HH:mm:ss"));
			replyTimeView.setText(time);
			nickNameView
					.setText(Utils.formatPhoneNumber(commentEntity.getNickname()));
			String formatPloom = ResourceFormat.getErrorText(mContext,
					commentEntity.getFloor());
			floorView.setText(formatPloom);
			contentView.setText(commentEntity.getContent());
			Linkify.addLinks(contentView, Linkify.ALL);
			bitmapManager.display(headImgView,
					commentEntity.getHeadimage());
			bitmapManager.display(levelImgView, commentEntity.getLevel_pic());
			// The medal image shows only when its URL is non-empty; otherwise the view is removed
			// from layout.
			if (!StringUtils.isNullOrEmpty(commentEntity.getMedal_pic())) {
				motrolImgView.setVisibility(android.view.View.VISIBLE);
				bitmapManager.display(motrolImgView, commentEntity.getMedal_pic());
			} else {
				motrolImgView.setVisibility(android.view.View.GONE);
			}

			if (commentEntity.getImages() != null
					&& commentEntity.getImages().size() > 0) {
				List<String> bigImgUrlList = new ArrayList<String>();
				List<String> smallImgUrlList = new ArrayList<String>();
				// Builds two parallel lists: the grid shows the thumbnails, and the full-size URLs
				// go to the adapter through setImageUrls.
				for (int i = 0; i < commentEntity.getImages().size(); i++) {
					bigImgUrlList
							.add(commentEntity.getImages().get(i).getPic());
					smallImgUrlList.add(commentEntity.getImages().get(i)
							.getThbpic());
				}
				// A single image keeps its aspect ratio while its width is clamped to between one
				// and three cells. With a 200 px cell, a 1200x800 image becomes 600x400
				// (800*600/1200), and a 100x50 image becomes 200x100.
				if (commentEntity.getImages().size() == 1) {
					ForumDetailImagsEntity imgBean = commentEntity.getImages()
							.get(0);
					int imgW = imgBean.getTw();
					int imgH = imgBean.getTh();
					// bp is already set here because initParams runs before initViews in
					// initWidget.
					int maxSize = bp.getWidth() * 3;
					int minSize = bp.getWidth();
					if (imgW > maxSize) {
						imgH = (int) (((float) imgH * (float) maxSize / (float) imgW));
						imgW = maxSize;
					} else if (imgW > 0 && imgW < minSize) {
						imgH = (int) (((float) imgH * (float) minSize / (float) imgW));
						imgW = minSize;
					}
					// A width or height of zero or less falls back to one square cell the size of
					// bp.
					if (imgW > 0 && imgH > 0) {
					} else {
						imgW = bp.getWidth();
						imgH = bp.getWidth();
					}
					// One column, with the grid itself resized to the image, so the single cell
					// fills it.
					contentImgsGridView.setNumColumns(1);
					contentImgsGridView.getLayoutParams().width = imgW;
					contentImgsGridView.getLayoutParams().height = imgH;
					BitmapParam imgParam = new BitmapParam(imgW, imgH);
					ForumImgGridViewAdapter imgAdapter = new ForumImgGridViewAdapter(
							mContext, smallImgUrlList, true, imgParam);
					imgAdapter.setImageUrls(bigImgUrlList);
					contentImgsGridView.setAdapter(imgAdapter);
				} else {
					// Two or more images all use the fixed bp cell size.
					ForumImgGridViewAdapter imgAdapter = new ForumImgGridViewAdapter(
							mContext, smallImgUrlList, true, bp);
					imgAdapter.setImageUrls(bigImgUrlList);
					contentImgsGridView.setAdapter(imgAdapter);
				}
			} else {
				// A null adapter clears any grid left from earlier.
				contentImgsGridView.setAdapter(null);
			}
		}

	}

	/**
	 * The answer arrives in dispatchNetResponse; the branch that appends sub-replies is action
	 * 16663.
	 */
	private void getCommentListData() {

		ForumRequestHelper.bbsSubComment(this, commentEntity.getForumId(),
				commentEntity.getId());

	}

	/**
	 * The adapter shares mCommentList, so later changes to that list plus notifyDataSetChanged
	 * update the rows.
	 */
	private void initListView() {
		commentAdapter = new ForumCommentDetailListAdapter(this,
				this.mCommentList, forumDetailEntity);
		commentAdapter
				.setDeleteListener(new ForumCommentDetailListAdapter.DeleteItemListner() {

					@Override
					public void onDelete(CommentEntity replyEntity) {
						deleteReplyEtemEntity = replyEntity;

						if (replyEntity != null) {
							// isAdmin reads mLoginBean, so the stored login is loaded first.
							mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
							showDelDialog(replyEntity.getId(), isAdmin());

						}
					}
				});
		commentAdapter
				.setItemClickListener(new ForumCommentDetailListAdapter.ItemCLickListen() {

					@Override
					public void onItemClick(CommentEntity replyEntity) {
						// Tapping a row retargets the reply: the hint changes to that author, and
						// the box takes focus and opens the keyboard.
						selCommentEntity = replyEntity;

						initPostEdit(selCommentEntity.getNickname());
						replyContentView.requestFocus();
						showKeyBoard();
					}
				});
		subCommentListView.setAdapter(commentAdapter);
		// dispatchNetResponse cancels this progress dialog before it handles any result.
		showProgressDialog();
		getCommentListData();

	}

	@Override
	public void initWidget() {
		super.initWidget();
		initParams();
		initViews();
		initPostEdit(selCommentEntity.getNickname());
	}

	private void initParams() {
		// Three cells across the screen width minus a 77 dp margin, using integer division: a 1080
		// px screen at density 3 gives (1080 - 231) / 3 = 283 px.
		int tempWidth = (DensityUtils.getScreenWidth(this) - DensityUtils.dipToPx(this, 77f)) / 3;
		bp = new BitmapParam(tempWidth, tempWidth);
	}

	final void initPostEdit(String nickname) {
		// The hint names the current reply target, e.g. "回复" plus the formatted nickname and a
		// colon.
		String reply = "回复" + Utils.formatPhoneNumber(nickname) + ":";
		replyContentView.setHint(reply);
	}

	private void initTitleBar() {
		PublicTitleBarBuilder titleBarBuilder = TitleBarUtils
				.createSimpleTextTitleBar(this, ResourceFormat.getErrorText(
						mContext, Integer.valueOf(commentEntity.getFloor())));
		titleBarBuilder
				.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

					@Override
					public void onClick(View v, Object... params) {
						// The title-bar back button follows the same rule as onBackPressed.
						if (isUpdateInfo()) {

							showDelDialog();

						} else {
							finish();
						}

					}
				});
	}

	private void initViews() {
		// Initial focus goes to the nickname view rather than to the reply box.
		nickNameView.setFocusableInTouchMode(true);
		nickNameView.setFocusable(true);
		nickNameView.requestFocus();
		// The list is built, and its request started, before the header is filled.
		initTitleBar();
		initListView();
		displayDetailData();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_comment_detail);
	}

	@Override
	public void onBackPressed() {

		// Leaving with a non-blank draft first asks for confirmation; otherwise the activity
		// closes at once.
		if (isUpdateInfo()) {

			showDelDialog();

		} else {
			finish();
		}

	}

	/**
	 * True when the reply box holds any non-whitespace text.
	 */
	final boolean isUpdateInfo() {
		return !(StringUtils.isBlankString(replyContentView.getText()
				.toString()));
	}

	/**
	 * Dismisses any showing confirmation first, then shows a new one. The first callback closes
	 * the dialog and finishes the activity; the second only closes it. Both callbacks read the
	 * dialog field, which the return value sets.
	 */
	final void showDelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.ComfirmDialog.showFourthDialog(mContext, new DialogCallBack() {

			@Override
			public void before() {
				dialog.dismiss();
				finish();

			}
		}, new DialogCallBack() {

			@Override
			public void before() {
				dialog.dismiss();

			}
		});

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		// Opens the author's profile with the comment's user id and nickname.
		case R.id.forum_host_head_img_src:
			// 进入头像个人主页
			ForumSelfActivity.launcher(this, commentEntity.getUserid(),
					commentEntity.getNickname());

			break;
		case R.id.comment_detail_reply_send:
			replySubComment();
			break;

		}

	}

	/**
	 * Needs a stored login, otherwise the login screen opens and nothing is sent. It then rejects
	 * a banned user (forbid == 1) and empty trimmed text. The reply always attaches to
	 * commentEntity, and only the target user id comes from selCommentEntity.
	 */
	private void replySubComment() {

		if (isLogined()) {

			if (mLoginBean.forbid == 1) {
				ViewInject
						.toast(getString(R.string.bbs_content_baned_send_tips));
				return;
			}
			String content = replyContentView.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(content)) {
				ViewInject.toast("请输入发表内容");
				return;
			}

			// Kept for the success branch, which builds the local entry from it.
			mContent = content;
			showProgressDialog();
			ForumRequestHelper.bbsFourmSubReply(ForumCommentDetailActivity.this,
					mLoginBean.id, selCommentEntity.getUserid(),
					commentEntity.getForumId(), commentEntity.getId(), content);

		}

	}

	/**
	 * Reloads the stored login on every call and opens LoginActivity as a side effect when none is
	 * stored.
	 */
	final boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(ForumCommentDetailActivity.this,
					LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * Moderator delete applies only to a login whose moderator_type is 1 and whose bbs_type_id
	 * equals the post's type id.
	 */
	final boolean isAdmin() {
		return mLoginBean != null
				&& mLoginBean.bbs_type_id == forumDetailEntity.getType_id()
				&& mLoginBean.moderator_type == 1;
	}

	/**
	 * On confirm, shows progress and rechecks login. It then sends either the moderator delete or
	 * the own-post delete for idStr; admin is the value isAdmin had when the dialog opened.
	 */
	final void showDelDialog(final String idStr, final boolean admin) {
		DialogUtils.ComfirmDialog.showThirdDialog(mContext, new DialogCallBack() {

			@Override
			public void before() {
				showProgressDialog(ForumCommentDetailActivity.this
						.getString(R.string.text_del_gouping));
				if (isLogined()) {
					if (admin) {
						ForumRequestHelper.forumAdminDelete(
								ForumCommentDetailActivity.this, idStr,
								mLoginBean.id, 2);
					} else {
						ForumRequestHelper.deleteMyForum(
								ForumCommentDetailActivity.this, mLoginBean.id,
								idStr, 2);
					}
				}

			}
		});

	}

	final void showKeyBoard() {
		try {
			// Any exception from the input service is caught and printed, so a keyboard failure
			// never stops the reply flow.
			InputMethodManager m = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(replyContentView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeKeyBoard() {
		try {
			InputMethodManager m = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus returns null and the call throws, which the
			// catch absorbs.
			m.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dispatchNetResponse(String errorCode, int actionId,
			String responseStr, final Object responseData) {
		cancelProgressDialog();
		switch (actionId) {
		case 16663:
			// "500" is the success code in every branch. Fetched replies are appended, not used to
			// replace the list.
			if ("500".equals(errorCode) && responseData != null) {
				mCommentList.addAll((List<CommentEntity>) responseData);
				commentAdapter.notifyDataSetChanged();
				// The sub-reply section is shown only when at least one reply is present.
				if (!mCommentList.isEmpty()) {
					subCommentLY.setVisibility(View.VISIBLE);
				} else {
					subCommentLY.setVisibility(View.GONE);
				}
			}
			break;
		case 16391:
		case 262160:
			if ("500".equals(errorCode)) {
				// On failure the server text is shown if present, else a fixed message.
				mCommentList.remove(deleteReplyEtemEntity);
				commentAdapter.notifyDataSetChanged();
			} else {
				if (responseData != null) {
					ViewInject.toast(responseData.toString());
				} else {
					ViewInject.toast("删除失败");
				}

			}

			break;

		case 16664:

			if ("500".equals(errorCode)) {

				// Clearing the box also makes isUpdateInfo false, so back no longer asks for
				// confirmation.
				replyContentView.setText(null);
				ViewInject.toast(getString(R.string.text_reply_complete));
				JSONObject replyJson = new JSONObject();
				try {
					// The response's "msg" field is itself a JSON string. If parsing fails, the
					// empty object gives empty replyid and time through optString.
					JSONObject jObject = new JSONObject(responseStr);
					replyJson = new JSONObject(jObject.optString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				subCommentLY.setVisibility(View.VISIBLE);
				String replyid = replyJson.optString("replyid");
				String time = replyJson.optString("time");
				// The new reply is built locally from the login, the sent text and the current
				// target, and appended at the end instead of refetching the list.
				CommentEntity replyEntity = new CommentEntity();
				replyEntity.setUserid(mLoginBean.id);
				replyEntity.setNickname(mLoginBean.nickname);
				replyEntity.setContent(mContent);
				replyEntity.setId(replyid);
				replyEntity.setTime(time);
				replyEntity.setRenickname(selCommentEntity.getNickname());
				replyEntity.setReuserid(selCommentEntity.getUserid());
				mCommentList.add(replyEntity);
				commentAdapter.notifyDataSetChanged();
			} else {
				if (responseData != null) {
					ViewInject.toast(responseData.toString());
				} else {
					ViewInject.toast("提交失败");
				}

			}
			break;
		}
	}
}
