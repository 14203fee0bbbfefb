/*
 * Binds forum post beans into two RecyclerView row layouts. Posts whose bbs_type is 1 or 3 use the
 * normal layout, which shows a single image or an image grid; every other type uses the vote
 * layout, which shows an image-choice grid or a bar list. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder (sized from contentWidth and imageSize computed
 * in the constructor), and onBindViewHolder routes to bindHolder1 or bindHolder2. Both bind paths
 * report row, avatar, nickname and delete taps to listeners set on the adapter, then decorate the
 * title with image spans.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.listener.ForumCollectDeleteListener;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * The adapter is raw, so onCreateViewHolder returns a plain RecyclerView.ViewHolder and
 * onBindViewHolder casts it back to ViewHolder1 or ViewHolder2 according to getItemViewType.
 */
public class ForumListDeleteAdapter extends
		RecyclerView.Adapter {
	private List<ForumBBsListBean> beans;
	Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * Built once in initSpans and shared by every row's title; each replaces one bracketed tag
	 * that applyTitleSpans writes into the title text.
	 */
	private VerticalImageSpan compeSpan;
	private VerticalImageSpan recommendSpan;
	private VerticalImageSpan sportSpan;
	private VerticalImageSpan voteSpan;
	private VerticalImageSpan radioSpan;
	private VerticalImageSpan overSpan;
	private VerticalImageSpan ingSpan;
	private VerticalImageSpan multipleSpan;
	/**
	 * Grid cell size and single-image height; the constructor replaces the passed value with one
	 * derived from the screen width.
	 */
	int imageSize;
	/**
	 * Read only in the holder constructors to decide the select mask's visibility.
	 */
	boolean editMode = false;
	/**
	 * Compared with each item's userid to decide whether the owner layout with the delete button
	 * is shown.
	 */
	private String userId;
	/**
	 * Width left for post content beside the avatar column; the holders use it for their grid
	 * width.
	 */
	int contentWidth;
	
	private boolean enabled = false;
	
	public ForumListDeleteAdapter(Context context,
			List<ForumBBsListBean> beans, int imageSize) {
		this.context = context;
		this.beans = beans;
		this.imageSize = imageSize;
		this.editMode = false;
		// The avatar column takes 110/640 of the screen width, e.g. 110px on a 640px-wide screen.
		int icoWidth = (int)((DensityUtils.getScreenWidth(context)) * 110.0f/640.0f);
		// With a 640px screen, density 2 and a 110px column: 640 - 40 - 110 = 490px.
		contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) - icoWidth;
		// Three cells with a 10dp total gap: (490 - 20) / 3 = 156px at density 2; the cast happens
		// before the integer division.
		this.imageSize = (int) ((float)contentWidth - DensityUtils.dip2px(this.context, 10)) / 3;
		// Runs after context is assigned, because it loads drawables through it.
		initSpans();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// RecyclerView only binds positions below getItemCount, so beans is non-null here.
		ForumBBsListBean item = beans.get(position);
		switch (getItemViewType(position)) {
		case viewTypeOne:
			// The cast holder is also kept in an adapter field, which each later bind of that type
			// overwrites.
			holder1 = (ViewHolder1) holder;
			bindHolder1(holder1, item, position);
			break;
		case viewTypeTwo:
			holder2 = (ViewHolder2) holder;
			bindHolder2(holder2, item, position);
			break;
		}
	}
	
	public static class ViewHolder1 extends RecyclerView.ViewHolder {
		public RoundedImageView headImage;
		public TextView nicknameText;
		public TextView timeText;
		public TextView commentCountText;
		public TextView clickCountText;
		public TextView titleText;
		public TextView contentText;
		public ImageView singleImage;//普通帖子单图
		public TextView signupText;//普通帖子单图下面的活动信息
		public ForumPostGridView imageGrid;//普通帖子九宫格
		public ForumPostThemeAdapter imageAdapter;//普通帖子九宫格的adapter
		public LinearLayout itemLayout;
		public ImageView medalIcon;
		public ImageView levelIcon;
		public View selectMask;
		public LinearLayout hiddenLayout;//隐藏布局
		public TextView deleteButton;//删除按钮
		public LinearLayout ownerLayout;//表示可以操作的布局层
		final ForumListDeleteAdapter adapter;

		public ViewHolder1(ForumListDeleteAdapter adapter, View v) {
			super(v);
			this.adapter = adapter;
			headImage = (RoundedImageView) v.findViewById(R.id.id_post_head_img);
			nicknameText = (TextView) v.findViewById(R.id.id_post_user_nickname);
			timeText = (TextView) v.findViewById(R.id.id_forum_time_tv);

			commentCountText = (TextView) v
					.findViewById(R.id.id_forum_comment_count_tv);
			clickCountText = (TextView) v
					.findViewById(R.id.id_forum_click_count_tv);
			titleText = (TextView) v.findViewById(R.id.id_post_title);
			contentText = (TextView) v.findViewById(R.id.id_post_text_content);
			imageGrid = (ForumPostGridView) v.findViewById(R.id.id_post_text_images);
			// The grid is as wide as the content column, so three imageSize cells fit in one row.
			imageGrid.getLayoutParams().width = adapter.contentWidth;
			signupText = (TextView) v.findViewById(R.id.id_forum_has_signup_tv);
			singleImage = (ImageView) v.findViewById(R.id.id_post_single_image);
			// Only the height is fixed here; bindHolder1 sets the width per post from the image's
			// aspect ratio.
			singleImage.getLayoutParams().height = adapter.imageSize;
			// Each holder owns one grid adapter, which bindHolder1 refills with setData on every
			// bind.
			imageAdapter = new ForumPostThemeAdapter(adapter.context, adapter.imageSize);
			imageGrid.setAdapter(imageAdapter);
			levelIcon = (ImageView) v.findViewById(R.id.id_level_icon);
			selectMask = v.findViewById(R.id.id_select_mask);
			medalIcon = (ImageView) v.findViewById(R.id.id_medal_icon);
			hiddenLayout = (LinearLayout) v
					.findViewById(R.id.id_forum_hidden_layout);
			hiddenLayout.setVisibility(View.GONE);
			// The mask's visibility is decided only when the holder is created; binding never
			// changes it.
			if (adapter.editMode) {
				selectMask.setVisibility(View.VISIBLE);
			} else {
				selectMask.setVisibility(View.GONE);
			}
			
			itemLayout = (LinearLayout) v.findViewById(R.id.id_post_normal_item_layout);
			
			deleteButton = (TextView) v.findViewById(R.id.id_forum_delete_btn);
			// The delete button itself is always visible; whether it can be reached depends on
			// ownerLayout in the bind methods.
			deleteButton.setVisibility(View.VISIBLE);
			ownerLayout = (LinearLayout) v.findViewById(R.id.id_forum_owner_opt_layout);
		}
	}

	public static class ViewHolder2 extends RecyclerView.ViewHolder {
		public RoundedImageView headImage;
		public TextView nicknameText;
		public TextView timeText;
		public TextView commentCountText;
		public TextView clickCountText;
		public TextView titleText;
		public TextView contentText;
		public GridView voteGrid;//投票
		public ForumPostVoteAdapter voteAdapter;
		public ListView voteBarList;//投票
		public ForumPostVoteBarAdapter voteBarAdapter;
		public TextView choiceCountText;//投票
		public TextView voteEndText;//投票
		public LinearLayout itemLayout;//投票
		public ImageView medalIcon;
		public ImageView levelIcon;
		public View selectMask;
		final ForumListDeleteAdapter adapter;
		public LinearLayout hiddenLayout;//隐藏布局
		public TextView deleteButton;//删除按钮
		public LinearLayout ownerLayout;//表示可以操作的布局层
		
		public ViewHolder2(ForumListDeleteAdapter adapter, View v) {
			super(v);
			this.adapter = adapter;
			headImage = (RoundedImageView) v.findViewById(R.id.id_post_head_img);
			nicknameText = (TextView) v.findViewById(R.id.id_post_user_nickname);
			timeText = (TextView) v.findViewById(R.id.id_forum_time_tv);
			commentCountText = (TextView) v
					.findViewById(R.id.id_forum_comment_count_tv);
			clickCountText = (TextView) v
					.findViewById(R.id.id_forum_click_count_tv);
			titleText = (TextView) v.findViewById(R.id.id_post_title);
			contentText = (TextView) v.findViewById(R.id.id_post_text_content);
			voteGrid = (GridView) v.findViewById(R.id.id_post_text_images);
			voteGrid.getLayoutParams().width = adapter.contentWidth;
			voteBarList = (ListView) v.findViewById(R.id.id_forum_vote_bar_list);
			choiceCountText = (TextView) v.findViewById(R.id.id_forum_has_signup_tv);
			voteEndText = (TextView) v.findViewById(R.id.id_forum_vote_time_tv);
			itemLayout = (LinearLayout) v.findViewById(R.id.id_post_vote_item_layout);
			voteAdapter = new ForumPostVoteAdapter(adapter.context, adapter.imageSize);
			voteGrid.setAdapter(voteAdapter);
			voteBarAdapter = new ForumPostVoteBarAdapter(adapter.context);
			voteBarList.setAdapter(voteBarAdapter);
			levelIcon = (ImageView) v.findViewById(R.id.id_level_icon);
			// In the vote layout the divider view serves as the select mask.
			selectMask = v.findViewById(R.id.id_divider);
			hiddenLayout = (LinearLayout) v
					.findViewById(R.id.id_forum_hidden_layout);
			hiddenLayout.setVisibility(View.GONE);
			if (adapter.editMode) {
				selectMask.setVisibility(View.VISIBLE);
			} else {
				selectMask.setVisibility(View.GONE);
			}
			ownerLayout = (LinearLayout) v.findViewById(R.id.id_forum_owner_opt_layout);
			medalIcon = (ImageView) v.findViewById(R.id.id_medal_icon);
			deleteButton = (TextView) v.findViewById(R.id.id_forum_delete_btn);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills a normal-layout row. Text fields come straight from the item. The image area depends
	 * on img_count, and the title is rebuilt with tag spans last. Click handlers capture the
	 * bind-time position, so they report the index the row had when it was bound.
	 */
	private void bindHolder1(ViewHolder1 holder, ForumBBsListBean item,
			final int position) {
		bitmapManager.displayImage(holder.headImage, item.headimage);
		bitmapManager.displayImage(holder.medalIcon, item.medal_pic);
		holder.commentCountText.setText(item.comment_count + "");
		holder.clickCountText.setText(item.click_count + "");
		holder.nicknameText.setText(PhoneUtils.maskPhone(item.nickname));
		holder.timeText.setText(DateUtils.formatTime(item.creation_time));
		if (!TextUtils.isEmpty(item.content)) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(item.content);
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		
		// Owner controls are hidden only when userId is set and differs from the post's userid; an
		// empty userId shows them on every row.
		if (!TextUtils.isEmpty(userId) && userId.equals(item.userid)) {
			holder.ownerLayout.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(userId)){
			holder.ownerLayout.setVisibility(View.GONE);
		}else {
			holder.ownerLayout.setVisibility(View.VISIBLE);
		}
		
		bitmapManager.displayImage(holder.levelIcon, item.level_pic);
		// More than one image shows the grid, exactly one shows the single image view, and zero or
		// fewer hides both.
		if (item.img_count > 1) {
			holder.imageAdapter.setData(item.images, item.img_count);
			holder.imageGrid.setAdapter(holder.imageAdapter);
			// Type 0 makes a grid tap open the post's images at the tapped index.
			holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(this, item,
					0));
			holder.imageGrid
					.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
						@Override
						public boolean onTouchInvalidPosition(int motionEvent) {
							return false;
						}
					});
			holder.singleImage.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.VISIBLE);
		} else if (item.img_count == 1) {
			ForumBBsImagsEntity imageItem = item.images.get(0);
			holder.imageGrid.setVisibility(View.GONE);
			holder.singleImage.setVisibility(View.VISIBLE);

			// Scales the image to height imageSize while keeping its ratio, e.g. tw 400 and th 300
			// with imageSize 156 gives 400 * 156 / 300 = 208.
			holder.singleImage.getLayoutParams().width = (int) (imageItem.tw
					* imageSize / imageItem.th);
			holder.singleImage.setOnClickListener(new PostThremePictureClickListener(this, item, 0));
			// The placeholder shows until displayImage loads the thumbnail, so a recycled view
			// does not show the previous post's picture.
			holder.singleImage.setImageResource(R.drawable.default_7_4);
			bitmapManager.displayImage(holder.singleImage, imageItem.thbpic);
		} else {
			holder.singleImage.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.GONE);
		}

		// Types 2 and 3 show the participant count line; others hide it so it doesn't linger on
		// recycled views.
		if (item.bbs_type == 2 || item.bbs_type == 3) {
			holder.signupText.setText(item.actual_count + "人参与,报名截止日期还剩");
			holder.signupText.setVisibility(View.VISIBLE);
		} else {
			holder.signupText.setVisibility(View.GONE);
		}
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postItemClickListener != null) {
					postItemClickListener.onPostItemClick(position);
				}
			}
		});
		
		// Avatar and nickname share one behaviour: both forward the position to headClickListener.
		holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
		holder.nicknameText.setOnClickListener(new HeadOnClickListener(this, position));
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectDeleteListener != null) {
					collectDeleteListener.onCollectDelete(position);
				}
			}
		});
		
		applyTitleSpans(item, holder.titleText);
	}

	/**
	 * Fills a vote-layout row the same way as bindHolder1. The difference is the choice area, the
	 * choice count and the deadline text. img_count decides between the image-choice grid and the
	 * bar list.
	 */
	private void bindHolder2(ViewHolder2 holder, ForumBBsListBean item,
			final int position) {
		bitmapManager.displayImage(holder.headImage, item.headimage);
		bitmapManager.displayImage(holder.medalIcon, item.medal_pic);
		holder.nicknameText.setText(PhoneUtils.maskPhone(item.nickname));
		
		holder.timeText.setText(DateUtils.formatTime(item.creation_time));
		holder.commentCountText.setText(item.comment_count + "");
		holder.clickCountText.setText(item.click_count + "");
		holder.titleText.setText(item.title);
		if (!TextUtils.isEmpty(item.content)) {
			holder.contentText.setText(item.content);
			holder.contentText.setVisibility(View.VISIBLE);
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(userId) && userId.equals(item.userid)) {
			holder.ownerLayout.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(userId)){
			holder.ownerLayout.setVisibility(View.GONE);
		}else {
			holder.ownerLayout.setVisibility(View.VISIBLE);
		}
		
		bitmapManager.displayImage(holder.levelIcon, item.level_pic);

		// Image choices go to the grid, whose taps open the choice images; otherwise the bar list
		// is shown and its taps act like a tap on the whole post.
		if (item.img_count > 0) {
			holder.voteBarList.setVisibility(View.GONE);
			holder.voteGrid.setVisibility(View.VISIBLE);
			holder.voteAdapter.setChoices(item.vote_choices);
			holder.voteGrid.setAdapter(holder.voteAdapter);
			holder.voteGrid.setOnItemClickListener(new PostThemeGridClickListener(this, item,
					1));
		} else {
			holder.voteBarList.setVisibility(View.VISIBLE);
			holder.voteGrid.setVisibility(View.GONE);
			// The bar adapter gets the total vote count alongside the choices, which it receives
			// as separate values.
			holder.voteBarAdapter.setChoicesAndTotal(item.vote_choices,
					item.vote_count);
			holder.voteBarList.setAdapter(holder.voteBarAdapter);
			holder.voteBarList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							if (postItemClickListener != null) {
								postItemClickListener.onPostItemClick(position);
							}
						}
					});
		}

		holder.choiceCountText.setText("共" + item.choice_count + "个选项");
		// A positive day count shows the days remaining, e.g. 3 gives a "3 days left" text; zero
		// or negative shows the raw end_time instead.
		int days = DateUtils.daysUntil(item.end_time);
		if (days <= 0) {
			holder.voteEndText.setText("投票截止日期" + item.end_time);
		} else {
			holder.voteEndText.setText("距离投票截止还有" + days + "天");
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postItemClickListener != null) {
					postItemClickListener.onPostItemClick(position);
				}
			}
		});
		
		holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
		holder.nicknameText.setOnClickListener(new HeadOnClickListener(this, position));
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectDeleteListener != null) {
					collectDeleteListener.onCollectDelete(position);
				}
			}
		});
		
		applyTitleSpans(item, holder.titleText);
	}

	private StringBuilder titleBuilder = new StringBuilder();

	/**
	 * Builds the title as plain text with bracketed tags, then replaces each tag with its image
	 * span. Leading tags mark pinned, recommended and the sport or vote type; trailing tags mark
	 * radio or multiple choice and over or ongoing.
	 */
	private void applyTitleSpans(ForumBBsListBean item,
			TextView titleText) {
		// The builder is shared by all binds, so it must be cleared or the previous title's text
		// would be prepended.
		titleBuilder.setLength(0);
		
		if (item.isTop == 1) {
			titleBuilder.append("[#compe]");
		}
		if (item.recommend == 1) {
			titleBuilder.append("[#recomm]");
		}
		if (item.bbs_type == 3) {
			titleBuilder.append("[#sport]");
		} else if (item.bbs_type == 2) {
			titleBuilder.append("[#vote]");
		}
		// Tags before the title are badges and tags after it are status icons; the indexOf lookups
		// below depend on this text.
		titleBuilder.append(item.title);
		if (item.bbs_type == 3) {
			if (DateUtils.isExpired(item.end_time)) {//已经结束
				titleBuilder.append("[#over]");
			} else {
				titleBuilder.append("[#ing]");
			}
		}
		// For votes the choice-mode tag always comes before the over or ongoing tag.
		if (item.bbs_type == 2) {
			if (item.vote_type == 0) {
				titleBuilder.append("[#radio]");
				if (DateUtils.isExpired(item.end_time)) {
					titleBuilder.append("[#over]");
				} else {
					titleBuilder.append("[#ing]");
				}
			} else {
				titleBuilder.append("[#multiple]");
				if (DateUtils.isExpired(item.end_time)) {
					titleBuilder.append("[#over]");
				} else {
					titleBuilder.append("[#ing]");
				}
			}
		}
		// For example, isTop 1, bbs_type 3, title "Run" and a future end_time give
		// "[#compe][#sport]Run[#ing]", with spans over 0–8, 8–16 and 19–25.
		SpannableString string = new SpannableString(titleBuilder);

		// indexOf finds only the first occurrence, so each tag gets at most one span; a missing
		// tag gives -1 and is skipped.
		int index = titleBuilder.indexOf("[#compe]");
		int len = "[#compe]".length();
		if (index >= 0) {
			string.setSpan(compeSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#recomm]");
		len = "[#recomm]".length();
		if (index >= 0) {
			string.setSpan(recommendSpan, index, index + len,
					1);
		}

		index = titleBuilder.indexOf("[#sport]");
		len = "[#sport]".length();
		if (index >= 0) {
			string.setSpan(sportSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#vote]");
		len = "[#vote]".length();
		if (index >= 0) {
			string.setSpan(voteSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#radio]");
		len = "[#radio]".length();
		if (index >= 0) {
			string.setSpan(radioSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#multiple]");
		len = "[#multiple]".length();
		if (index >= 0) {
			string.setSpan(multipleSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#over]");
		len = "[#over]".length();
		if (index >= 0) {
			string.setSpan(overSpan, index, index + len,
					1);
		}
		
		index = titleBuilder.indexOf("[#ing]");
		len = "[#ing]".length();
		if (index >= 0) {
			string.setSpan(ingSpan, index, index + len,
					1);
		}

		titleText.setText(string);
	}
	
	private void initSpans() {
		// 图标统一缩放到15dp高，保持宽高比
		int defaultHeight = DensityUtils.dip2px(context, 15);
		Resources res = context.getResources();
		Drawable compeDrawable = res.getDrawable(R.drawable.forum_compe);
		// At density 2 the height is 30px, so a 60x30 drawable gets width 30 * 60 / 30 = 60; the
		// multiply comes first to limit integer truncation.
		int width = defaultHeight * compeDrawable.getMinimumWidth() / compeDrawable.getMinimumHeight();
		compeDrawable.setBounds(0, 0, width, defaultHeight);
		compeSpan = new VerticalImageSpan(compeDrawable);
		
		Drawable recommendDrawable = res.getDrawable(R.drawable.forum_recommend);
		width = defaultHeight * recommendDrawable.getMinimumWidth() / recommendDrawable.getMinimumHeight();
		recommendDrawable.setBounds(0, 0, width, defaultHeight);
		recommendSpan = new VerticalImageSpan(recommendDrawable);
		
		Drawable sportDrawable = res.getDrawable(R.drawable.forum_sport);
		width = defaultHeight * sportDrawable.getMinimumWidth() / sportDrawable.getMinimumHeight();
		sportDrawable.setBounds(0, 0, width, defaultHeight);
		sportSpan = new VerticalImageSpan(sportDrawable);
		
		Drawable voteDrawable = res.getDrawable(R.drawable.forum_vote);
		width = defaultHeight * voteDrawable.getMinimumWidth() / voteDrawable.getMinimumHeight();
		voteDrawable.setBounds(0, 0, width, defaultHeight);
		voteSpan = new VerticalImageSpan(voteDrawable);
		
		Drawable radioDrawable = res.getDrawable(R.drawable.forum_radio);
		width = defaultHeight * radioDrawable.getMinimumWidth() / radioDrawable.getMinimumHeight();
		radioDrawable.setBounds(0, 0, width, defaultHeight);
		radioSpan = new VerticalImageSpan(radioDrawable);
		
		Drawable overDdrawable = res.getDrawable(R.drawable.forum_over);
		width = defaultHeight * overDdrawable.getMinimumWidth() / overDdrawable.getMinimumHeight();
		overDdrawable.setBounds(0, 0, width, defaultHeight);
		overSpan = new VerticalImageSpan(overDdrawable);
		
		Drawable ingDrawable = res.getDrawable(R.drawable.forum_ing);
		width = defaultHeight * ingDrawable.getMinimumWidth() / ingDrawable.getMinimumHeight();
		ingDrawable.setBounds(0, 0, width, defaultHeight);
		ingSpan = new VerticalImageSpan(ingDrawable);
		
		Drawable multipleDrawable = res.getDrawable(R.drawable.forum_multiple);
		width = defaultHeight * multipleDrawable.getMinimumWidth() / multipleDrawable.getMinimumHeight();
		multipleDrawable.setBounds(0, 0, width, defaultHeight);
		multipleSpan = new VerticalImageSpan(multipleDrawable);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so RecyclerView never asks to bind or type a position.
		return beans == null ? 0 : beans.size();
	}

	/**
	 * Opens the image viewer for a post's images. Full and thumbnail URLs are passed as two arrays
	 * in the same order, plus the index to start at.
	 */
	private void startImageActivity(int position,
			List<ForumBBsImagsEntity> images) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		// Both arrays have the same length and order, so index i in one matches index i in the
		// other.
		String[] imgUrls = new String[images.size()];
		String[] thbUrls = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			imgUrls[i] = images.get(i).pic;
			thbUrls[i] = images.get(i).thbpic;
		}
		intent.putExtra("imageUrls", imgUrls);
		intent.putExtra("image_position", position);
		intent.putExtra("show_small_img", thbUrls);
		context.startActivity(intent);
	}

	/**
	 * Same as startImageActivity, but reads URLs through the vote choice getters.
	 */
	private void startVoteImageActivity(int position,
			List<ForumVoteChoicesEntity> images) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		String[] imgUrls = new String[images.size()];
		String[] thbUrls = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			imgUrls[i] = images.get(i).getPic();
			thbUrls[i] = images.get(i).getThbpic();
		}
		intent.putExtra("imageUrls", imgUrls);
		intent.putExtra("image_position", position);
		intent.putExtra("show_small_img", thbUrls);
		context.startActivity(intent);
	}

	/**
	 * Used only for the single-image case, so position is always 0 there.
	 */
	public static class PostThremePictureClickListener implements
			View.OnClickListener {
		private ForumBBsListBean item;
		private int position;
		final ForumListDeleteAdapter adapter;

		public PostThremePictureClickListener(ForumListDeleteAdapter adapter,
				ForumBBsListBean item, int position) {
			this.adapter = adapter;
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			adapter.startImageActivity(position, item.images);
		}
	}

	/**
	 * type selects the list the tapped grid index refers to: 0 for the post's images, 1 for its
	 * vote choices.
	 */
	public static class PostThemeGridClickListener implements
			AdapterView.OnItemClickListener {
		private ForumBBsListBean postItem;
		private int type;
		final ForumListDeleteAdapter adapter;

		public PostThemeGridClickListener(ForumListDeleteAdapter adapter,
				ForumBBsListBean postItem, int type) {
			this.adapter = adapter;
			this.postItem = postItem;
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Any other type value ignores the tap.
			switch (type) {
			case 0:
				adapter.startImageActivity(position, postItem.images);
				break;
			case 1:
				adapter.startVoteImageActivity(position, postItem.vote_choices);
				break;
			}
		}
	}
	
	/**
	 * Types 1 and 3 map to the normal layout and every other value, including 2, maps to the vote
	 * layout.
	 */
	@Override
	public int getItemViewType(int position) {
		ForumBBsListBean item = beans.get(position);
		if (item.bbs_type == 1 || item.bbs_type == 3) {
			return viewTypeOne;
		} else {
			return viewTypeTwo;
		}
	}
	
	/**
	 * These are constant variables, so they can serve as case labels in the switches above.
	 */
	private final int viewTypeOne = 0;
	private final int viewTypeTwo = 1;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case viewTypeOne:
			View view1 = LayoutInflater.from(context).inflate(R.layout.forum_post_normal_item, parent, false);
			holder = new ViewHolder1(this, view1);
			break;
		// Any type other than viewTypeOne inflates the vote layout.
		default:
			View view2 = LayoutInflater.from(context).inflate(R.layout.forum_post_vote_item, parent, false);
			holder = new ViewHolder2(this, view2);
			break;
		}
		
		return holder;
	}
	
	/**
	 * Written by onBindViewHolder; each holds the last holder of its type that was bound.
	 */
	private ViewHolder1 holder1 = null;
	private ViewHolder2 holder2 = null;
	
	public interface PostItemClickListener {
		void onPostItemClick(int pos);
	}
	
	/**
	 * May be null; every click handler checks for that before calling it.
	 */
	PostItemClickListener postItemClickListener;
	
	public void setPostItemClickListener(PostItemClickListener postItemClickListener) {
		this.postItemClickListener = postItemClickListener;
	}
	
	ForumCollectDeleteListener collectDeleteListener;
	
	public void setCollectDeleteListener(ForumCollectDeleteListener collectDeleteListener){
		this.collectDeleteListener = collectDeleteListener;
	}
	
	ForumHeadClickListener headClickListener;
	
	public void setHeadClickListener(ForumHeadClickListener headClickListener) {
		this.headClickListener = headClickListener;
	}
	
	/**
	 * Captures the bind-time position and forwards it to the adapter's headClickListener when one
	 * is set.
	 */
	public static class HeadOnClickListener implements View.OnClickListener{

		private int position;
		final ForumListDeleteAdapter adapter;
		public HeadOnClickListener(ForumListDeleteAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if (adapter.headClickListener != null) {
				adapter.headClickListener.onHeadClick(position);
			}
		}
		
	}
	
}
