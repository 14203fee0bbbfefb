/*
 * Renders a mixed forum post feed in a ListView, with one row layout for ordinary and activity
 * posts and another for vote posts. getItemViewType maps each bean's bbs_type to a layout, and
 * getView inflates or recycles a row. It then hands the row to the matching init and bind pair,
 * and both bind methods finish by building the title through applyTitleSpans. Clicks on rows,
 * avatars, admin buttons and images are routed through small listener classes back to this
 * adapter. The adapter then forwards them to callbacks the host registers, or opens
 * ShowImageActivity for pictures.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostThemeAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostVoteAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostVoteBarAdapter;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;
import com.ralnevio.taishanaijiawang.listener.PostAdminItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * Holds per-row state only in the holders; the SpannableString, ImageSpan, Drawable and
 * StringBuilder fields below are scratch values that applyTitleSpans overwrites on every call, so
 * they carry nothing between rows.
 */
public class HomeForumPostAdapter extends BaseAdapter {
    private Context context;
    private List<ForumBBsListBean> postList;
    /**
     * One loader shared by every row for avatars, medals, level icons and post thumbnails.
     */
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Returned by getItemViewType for bbs_type 1 and 3 and selects forum_post_list_item.
     */
    private final int viewTypeOne = 0;// 发帖
    /**
     * Returned for every other bbs_type and selects forum_post_vote_list_item.
     */
    private final int viewTypeTwo = 1; // 投票贴
    /**
     * Pixel size used as the image height in single-image rows and handed to the grid adapters;
     * the caller supplies it.
     */
    private int imageWidth;
    /**
     * Read only when a holder is created, so the divider visibility is fixed per inflated row
     * rather than per bind.
     */
    private boolean showDivider = false;
    /**
     * When true, the single image shows a loading drawable until the thumbnail arrives.
     */
    private boolean showPlaceholder = false;
    /**
     * Read at bind time, so a change is visible the next time a row is bound.
     */
    private boolean showTypeName = false;
    /**
     * Shows or hides the admin action bar on every row type.
     */
    private boolean showBottomBar = false;
    private SpannableString titleSpan;
    private VerticalImageSpan imageSpan = null;
    private Drawable iconDrawable;
    /**
     * Target icon height in pixels for all title icons; icon widths are scaled from it.
     */
    private int iconSize;
    /**
     * Reused buffer; applyTitleSpans clears it with setLength(0) before each title so markers from
     * a previous row never leak in.
     */
    private StringBuilder titleBuilder = new StringBuilder();

    /**
     * The list is kept by reference, so the caller's later changes to it are what getCount and
     * getView read.
     */
    public HomeForumPostAdapter(Context context, List<ForumBBsListBean> postList, int imageWidth, boolean showBottomBar) {
        this.context = context;
        this.postList = postList;
        this.imageWidth = imageWidth;
        this.showBottomBar = showBottomBar;
        // Converts 15dp to pixels once, e.g. 45px on a 3x density screen, so each title icon does
        // not repeat the conversion.
        this.iconSize = DensityUtils.dip2px(context, 15.0F);
    }


    /**
     * Opens the image viewer for a normal post: builds parallel arrays of full-size and thumbnail
     * URLs in list order and passes the tapped index. An empty list yields empty arrays but still
     * starts the activity.
     */
    void showImages(int positotion, List<ForumBBsImagsEntity> list) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] urls = new String[list.size()];
        String[] thbUrls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urls[i] = list.get(i).pic;
            thbUrls[i] = list.get(i).thbpic;
        }
        intent.putExtra("imageUrls", urls);
        intent.putExtra("image_position", positotion);
        intent.putExtra("show_small_img", thbUrls);
        context.startActivity(intent);
    }

    /**
     * One grid listener serving both row types. The mode passed in the constructor (0 for post
     * images, 1 for vote choices) picks which bean list supplies the URLs.
     */
    public static class PostThemeGridClickListener implements OnItemClickListener {
        final HomeForumPostAdapter adapter;
        private ForumBBsListBean bean;
        private int position = 0;

        public PostThemeGridClickListener(HomeForumPostAdapter adapter, ForumBBsListBean bean, int position) {
            this.adapter = adapter;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The switch reads the stored mode, while the parameter of the same name is the tapped
            // cell index forwarded as the starting image; any other mode value ignores the tap.
            switch (this.position) {
                case 0:
                    adapter.showImages(position, bean.images);
                    break;
                case 1:
                    adapter.showVoteImages(position, bean.vote_choices);
                    break;
            }
        }
    }

    /**
     * Same intent as showImages, but the URLs come from vote choices through their getters. The
     * position is therefore an index into vote_choices, not into images.
     */
    final void showVoteImages(int positotion, List<ForumVoteChoicesEntity> list) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] urls = new String[list.size()];
        String[] thbUrls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urls[i] = list.get(i).getPic();
            thbUrls[i] = list.get(i).getThbpic();
        }
        intent.putExtra("imageUrls", urls);
        intent.putExtra("image_position", positotion);
        intent.putExtra("show_small_img", thbUrls);
        context.startActivity(intent);
    }

    /**
     * Used for the single-image case; it always opens the viewer at the index it was built with,
     * which the bind code sets to 0.
     */
    public static class PostThremePictureClickListener implements OnClickListener {
        final HomeForumPostAdapter adapter;
        private ForumBBsListBean bean;
        private int position = 0;

        public PostThremePictureClickListener(HomeForumPostAdapter adapter, ForumBBsListBean bean, int position) {
            this.adapter = adapter;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.showImages(position, bean.images);
        }
    }

    /**
     * Set by the host; each row-body and vote-list tap checks it for null before forwarding the
     * row position.
     */
    PostItemClickListener postItemClickListener;

    public interface PostItemClickListener {
        void onPostItemClick(int position);
    }

    /**
     * Replaces any previous listener; rows bound earlier pick up the new one because their click
     * handlers read this field when clicked.
     */
    public void setPostItemClickListener(PostItemClickListener postItemClickListener) {
        this.postItemClickListener = postItemClickListener;
    }

    /**
     * Caches the views of the ordinary post layout so recycled rows skip findViewById. The grid
     * adapter is created once per holder and then refilled on each bind.
     */
    static class ViewHolder1 {
        final HomeForumPostAdapter adapter;

        ViewHolder1(HomeForumPostAdapter adapter) {
            this.adapter = adapter;
        }

        public RoundedImageView headImage;
        public TextView nickname;
        public TextView commentCount;
        public TextView clickCount;
        public TextView timeText;
        public TextView titleView;
        public TextView contentText;
        public ForumPostGridView imageGrid;
        public ImageView singleImage;
        public TextView joinInfo;
        public View footer;
        public ForumPostThemeAdapter themeAdapter;
        public ImageView levelIcon;
        public LinearLayout container;
        public ImageView medalIcon;
        public LinearLayout actionBar;
        public TextView essenceButton;
        public TextView recommendButton;
        public TextView forbidButton;
        public TextView extraActionButton;
        public TextView typeLabel;
    }

    /**
     * Caches the views of the vote layout. It keeps two adapters, an image grid for picture votes
     * and a bar list for text votes, so bind only swaps data and visibility.
     */
    static class ViewHolder2 {
        final HomeForumPostAdapter adapter;

        ViewHolder2(HomeForumPostAdapter adapter) {
            this.adapter = adapter;
        }

        public ForumPostVoteBarAdapter listAdapter;
        public ForumPostVoteAdapter gridAdapter;
        public RoundedImageView headImage;
        public TextView nickname;
        public TextView commentCount;
        public TextView clickCount;
        public TextView timeText;
        public TextView titleView;
        public TextView contentText;
        public GridView imageGrid;
        public ListView voteList;
        public ImageView levelIcon;
        public TextView choiceCount;
        public TextView endTimeText;
        public View footer;
        public LinearLayout voteContainer;
        public LinearLayout actionBar;
        public TextView essenceButton;
        public TextView recommendButton;
        public TextView forbidButton;
        public TextView extraActionButton;
        public TextView typeLabel;
        public ImageView medalIcon;
    }

    /**
     * Runs once per inflated ordinary row; the tag set at the end is what getView later casts back
     * when the row is recycled.
     */
    private void initViewHolder1(ViewHolder1 holder1, View view) {
        holder1.headImage = (RoundedImageView) view.findViewById(R.id.iv_forumPostItem_userHead);
        holder1.nickname = (TextView) view.findViewById(R.id.tv_forumPostItem_nickname);
        holder1.commentCount = (TextView) view.findViewById(R.id.tv_forumPostItem_reply);
        holder1.clickCount = (TextView) view.findViewById(R.id.tv_forumPostItem_click);
        holder1.timeText = (TextView) view.findViewById(R.id.tv_forumPostItem_time);
        holder1.titleView = (TextView) view.findViewById(R.id.tv_forumPostItem_title);
        holder1.contentText = (TextView) view.findViewById(R.id.tv_forumPostItem_content);
        holder1.imageGrid = (ForumPostGridView) view.findViewById(R.id.gv_forumPostItem_images);
        holder1.joinInfo = (TextView) view.findViewById(R.id.tv_forumPostItem_joinInfo);
        holder1.singleImage = (ImageView) view.findViewById(R.id.iv_forumPostItem_singleImage);
        // Fixes the single image height to imageWidth, so bindViewHolder1 only has to compute the
        // width to keep the picture's aspect ratio.
        holder1.singleImage.getLayoutParams().height = imageWidth;
        // This grid is the custom ForumPostGridView, so bind can also attach an invalid-position
        // touch listener.
        holder1.themeAdapter = new ForumPostThemeAdapter(context, imageWidth);
        holder1.imageGrid.setAdapter(holder1.themeAdapter);
        holder1.levelIcon = (ImageView) view.findViewById(R.id.iv_forumPostItem_wealth);
        holder1.footer = view.findViewById(R.id.v_Item_Divider);
        holder1.medalIcon = (ImageView) view.findViewById(R.id.iv_forumPostItem_medal);
        holder1.typeLabel = (TextView) view.findViewById(R.id.tv_wealth_title);
        // Because this runs only on inflation, the divider visibility of a recycled row cannot
        // change later.
        if (showDivider) {
            holder1.footer.setVisibility(View.VISIBLE);
        } else {
            holder1.footer.setVisibility(View.GONE);
        }
        holder1.container = (LinearLayout) view.findViewById(R.id.ll_post_content);
        holder1.actionBar = (LinearLayout) view.findViewById(R.id.ll_adminActionGroup);
        holder1.essenceButton = (TextView) view.findViewById(R.id.btn_adminItem_essence);
        holder1.recommendButton = (TextView) view.findViewById(R.id.btn_adminItem_recommend);
        holder1.forbidButton = (TextView) view.findViewById(R.id.btn_adminItem_close);
        holder1.extraActionButton = (TextView) view.findViewById(R.id.btn_adminItem_delete);
        view.setTag(holder1);
    }

    /**
     * Fills every view for a post or activity row. Each branch sets visibility both ways because a
     * recycled row may still show the previous post's content, grid or join info.
     */
    private void bindViewHolder1(ViewHolder1 holder, ForumBBsListBean bean, final int position) {
        bitmapManager.displayImage(holder.headImage, bean.headimage);
        bitmapManager.displayImage(holder.medalIcon, bean.medal_pic);
        holder.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
        holder.timeText.setText(DateUtils.formatPostTime(bean.creation_time));
        holder.commentCount.setText(bean.comment_count + "");
        holder.clickCount.setText(bean.click_count + "");

        // Hides the content line for null or empty content instead of leaving a blank gap.
        if (!TextUtils.isEmpty(bean.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        if (showBottomBar) {
            holder.actionBar.setVisibility(View.VISIBLE);
        } else {
            holder.actionBar.setVisibility(View.GONE);
        }
        bitmapManager.displayImage(holder.levelIcon, bean.level_pic);
        // Image layout rule: more than one image uses the grid, exactly one uses the single scaled
        // image, and zero hides both. The count comes from img_count, not from the size of the
        // images list.
        if (bean.img_count > 1) {

            // Passes img_count alongside the list so the grid adapter knows how many cells to
            // show; re-setting the adapter after the data change makes the grid rebuild.
            holder.themeAdapter.setData(bean.images, bean.img_count);
            holder.imageGrid.setAdapter(holder.themeAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(this, bean, 0));
            // Returns false for every touch that lands outside a cell; what false means to the
            // grid is up to ForumPostGridView.
            holder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // Guards against an img_count of 1 arriving with a null or empty images list before
            // reading element 0.
            if (bean.images != null && !bean.images.isEmpty()) {

                ForumBBsImagsEntity entity = bean.images.get(0);
                holder.imageGrid.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                // Width keeps the thumbnail's aspect ratio at the fixed height imageWidth. For
                // example, tw 400, th 300 and imageWidth 300 give 400 * 300 / 300 = 400px, while
                // th of 0 or less falls back to a square.
                holder.singleImage.getLayoutParams().width = entity.th > 0 ? (int) (entity.tw * imageWidth / entity.th) : imageWidth;
                holder.singleImage.setOnClickListener(new PostThremePictureClickListener(this, bean, 0));
                if (showPlaceholder) {
                    bitmapManager.displayImageWithDefault(holder.singleImage, entity.thbpic, R.drawable.public_image_loading);
                } else {
                    bitmapManager.displayImage(holder.singleImage, entity.thbpic);
                }
            }
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        // Join info applies to bbs_type 2 or 3. A non-positive remaining time from end_time shows
        // the participant count with a closed note; otherwise it shows the count and the end date.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            if (DateUtils.getTimeRemaining(bean.end_time) <= 0) {
                holder.joinInfo.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.joinInfo.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.joinInfo.setVisibility(View.VISIBLE);
        } else {
            holder.joinInfo.setVisibility(View.GONE);
        }
        // Taps on the content area report the adapter position; the final position parameter is
        // what the anonymous listener captures.
        holder.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });
        // A fresh listener per button per bind carries the current position;
        // AdminItemClickListener tells the four buttons apart by view id.
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.extraActionButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.forbidButton.setOnClickListener(new AdminItemClickListener(this, position));
        // Avatar and nickname share the same profile callback.
        holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
        holder.nickname.setOnClickListener(new HeadOnClickListener(this, position));
        // Each admin label toggles on its flag. Zero shows the action, and any other value shows
        // its undo, e.g. isTop 1 turns the essence button into "取消加精".
        if (bean.forbid_flag_owner == 0) {
            holder.forbidButton.setText("禁言");
        } else {
            holder.forbidButton.setText("取消禁言");
        }
        if (bean.isTop == 0) {
            holder.essenceButton.setText("加精");
        } else {
            holder.essenceButton.setText("取消加精");
        }
        if (bean.recommend == 0) {
            holder.recommendButton.setText("推荐");
        } else {
            holder.recommendButton.setText("取消推荐");
        }
        // Builds an HTML string prefixed with "来自" and the type name in text_color2, then parses
        // it with Html.fromHtml into styled text.
        if (showTypeName) {
            holder.typeLabel.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", bean.type_name, context.getResources().getColor(R.color.text_color2))));
        } else {
            // Setting a space rather than skipping keeps a recycled label from showing another
            // post's type.
            holder.typeLabel.setText(" ");
        }
        // Runs last so the spanned title replaces whatever the title view held before.
        applyTitleSpans(bean, holder.titleView);
    }

    /**
     * Runs once per inflated vote row. It creates both choice adapters up front so bind can pick
     * either without allocating views.
     */
    private void initViewHolder2(ViewHolder2 holder2, View convertView) {
        holder2.headImage = (RoundedImageView) convertView.findViewById(R.id.iv_forumPostItem_userHead);
        holder2.nickname = (TextView) convertView.findViewById(R.id.tv_forumPostItem_nickname);
        holder2.commentCount = (TextView) convertView.findViewById(R.id.tv_forumPostItem_reply);
        holder2.clickCount = (TextView) convertView.findViewById(R.id.tv_forumPostItem_click);
        holder2.timeText = (TextView) convertView.findViewById(R.id.tv_forumPostItem_time);
        holder2.titleView = (TextView) convertView.findViewById(R.id.tv_forumPostItem_title);
        holder2.contentText = (TextView) convertView.findViewById(R.id.tv_forumPostItem_content);
        holder2.imageGrid = (GridView) convertView.findViewById(R.id.gv_forumPostItem_images);
        holder2.voteList = (ListView) convertView.findViewById(R.id.listv_forumItem_vote);
        holder2.choiceCount = (TextView) convertView.findViewById(R.id.tv_forumPostItem_joinInfo);
        holder2.endTimeText = (TextView) convertView.findViewById(R.id.tv_postItem_end_time);
        holder2.voteContainer = (LinearLayout) convertView.findViewById(R.id.ll_forumPostItem_vote_container);
        // Picture-vote grid; its cells come from vote_choices and are sized from imageWidth.
        holder2.gridAdapter = new ForumPostVoteAdapter(context, imageWidth);
        holder2.imageGrid.setAdapter(holder2.gridAdapter);
        // Text-vote bar list; bind gives it the choices and the total vote count.
        holder2.listAdapter = new ForumPostVoteBarAdapter(context);
        holder2.voteList.setAdapter(holder2.listAdapter);
        holder2.levelIcon = (ImageView) convertView.findViewById(R.id.iv_forumPostItem_wealth);
        holder2.footer = convertView.findViewById(R.id.v_forumPostItem_dividerBottom);
        holder2.typeLabel = (TextView) convertView.findViewById(R.id.tv_wealth_title);
        if (showDivider) {
            holder2.footer.setVisibility(View.VISIBLE);
        } else {
            holder2.footer.setVisibility(View.GONE);
        }
        holder2.actionBar = (LinearLayout) convertView.findViewById(R.id.ll_adminActionGroup);
        holder2.essenceButton = (TextView) convertView.findViewById(R.id.btn_adminItem_essence);
        holder2.recommendButton = (TextView) convertView.findViewById(R.id.btn_adminItem_recommend);
        holder2.forbidButton = (TextView) convertView.findViewById(R.id.btn_adminItem_close);
        holder2.extraActionButton = (TextView) convertView.findViewById(R.id.btn_adminItem_delete);
        holder2.medalIcon = (ImageView) convertView.findViewById(R.id.iv_forumPostItem_medal);
        // getView reads this tag back as a ViewHolder2 when the row is recycled.
        convertView.setTag(holder2);
    }

    /**
     * Fills a vote row. The title is set plainly first and is then overwritten by applyTitleSpans
     * at the end.
     */
    private void bindViewHolder2(ViewHolder2 holder, ForumBBsListBean bean, final int position) {
        bitmapManager.displayImage(holder.headImage, bean.headimage);
        bitmapManager.displayImage(holder.medalIcon, bean.medal_pic);
        holder.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
        holder.commentCount.setText(bean.comment_count + "");
        holder.clickCount.setText(bean.click_count + "");
        holder.titleView.setText(bean.title);
        holder.timeText.setText(DateUtils.formatPostTime(bean.creation_time));
        if (!TextUtils.isEmpty(bean.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        if (showBottomBar) {
            holder.actionBar.setVisibility(View.VISIBLE);
        } else {
            holder.actionBar.setVisibility(View.GONE);
        }
        bitmapManager.displayImage(holder.levelIcon, bean.level_pic);
        // img_count above zero means picture choices, shown in the grid where taps open the choice
        // images. Zero means text choices, shown as bars where taps open the post.
        if (bean.img_count > 0) {
            holder.voteList.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
            // Re-setting the adapter after setChoices forces the grid to redraw with the new
            // choices.
            holder.gridAdapter.setChoices(bean.vote_choices);
            holder.imageGrid.setAdapter(holder.gridAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(this, bean, 1));
        } else {
            holder.voteList.setVisibility(View.VISIBLE);
            holder.imageGrid.setVisibility(View.GONE);
            // vote_count is passed as the total so the bar adapter can size each choice against
            // it.
            holder.listAdapter.setChoicesAndTotal(bean.vote_choices, bean.vote_count);
            holder.voteList.setAdapter(holder.listAdapter);
            // A tap on any bar reports the row position, not the tapped choice index i.
            holder.voteList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (postItemClickListener != null) {
                        postItemClickListener.onPostItemClick(position);
                    }
                }
            });
        }
        // Renders as "共N个选项", e.g. a choice_count of 4 gives "共4个选项".
        holder.choiceCount.setText("共" + bean.choice_count + "个选项");
        // Uses the same remaining-time rule as join info; zero or less shows the closed text
        // instead of the end date.
        if (DateUtils.getTimeRemaining(bean.end_time) <= 0) {
            holder.endTimeText.setText("投票已截止");
        } else {
            holder.endTimeText.setText("投票截止日期: " + bean.end_time);
        }
        // The whole vote block opens the post when tapped.
        holder.voteContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.extraActionButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.forbidButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
        holder.nickname.setOnClickListener(new HeadOnClickListener(this, position));
        if (bean.forbid_flag_owner == 0) {
            holder.forbidButton.setText("禁言");
        } else {
            holder.forbidButton.setText("取消禁言");
        }
        if (bean.isTop == 0) {
            holder.essenceButton.setText("加精");
        } else {
            holder.essenceButton.setText("取消加精");
        }
        if (bean.recommend == 0) {
            holder.recommendButton.setText("推荐");
        } else {
            holder.recommendButton.setText("取消推荐");
        }
        if (showTypeName) {
            holder.typeLabel.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", bean.type_name, context.getResources().getColor(R.color.text_color2))));
        } else {
            holder.typeLabel.setText(" ");
        }
        applyTitleSpans(bean, holder.titleView);
    }

    /**
     * Forwards avatar and nickname taps with the row position; it does nothing while no head
     * listener is set.
     */
    public static class HeadOnClickListener implements OnClickListener {
        final HomeForumPostAdapter adapter;
        private int position = 0;

        public HeadOnClickListener(HomeForumPostAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (adapter.headClickListener != null) {
                adapter.headClickListener.onHeadClick(position);
            }
        }
    }

    /**
     * Shared by the four admin buttons. It switches on the clicked view's id, so it only works
     * when attached to those exact ids, and each callback receives the position and true.
     */
    public static class AdminItemClickListener implements OnClickListener {
        final HomeForumPostAdapter adapter;
        private int position = 0;

        public AdminItemClickListener(HomeForumPostAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // An id outside the four cases is ignored, and so is every case while
            // adminItemClickListener is null.
            switch (view.getId()) {
                case R.id.btn_adminItem_delete:
                    if (adapter.adminItemClickListener != null) {
                        adapter.adminItemClickListener.onDeleteClicked(position, true);
                    }
                    break;
                case R.id.btn_adminItem_close:
                    if (adapter.adminItemClickListener != null) {
                        adapter.adminItemClickListener.onCloseChanged(position, true);
                    }
                    break;
                case R.id.btn_adminItem_essence:
                    if (adapter.adminItemClickListener != null) {
                        adapter.adminItemClickListener.onStickChanged(position, true);
                    }
                    break;
                case R.id.btn_adminItem_recommend:
                    if (adapter.adminItemClickListener != null) {
                        adapter.adminItemClickListener.onFeatureChanged(position, true);
                    }
                    break;
            }
        }
    }

    // The "#D", "#R", "#SS", "#VV" and trailing markers are placeholders that get replaced by icon spans
    private void applyTitleSpans(ForumBBsListBean bean, TextView titleView) {
        // Prefix markers are appended in a fixed order: isTop, then recommend, then type. Span
        // offsets below depend on that order and on the lengths of 2, 2 and 3 characters. For
        // example, isTop 1, recommend 1 and bbs_type 2 give "#D#R#VV" followed by the title, with
        // spans at 0–2, 2–4 and 4–7.
        titleBuilder.setLength(0);
        if (bean.isTop == 1) {
            titleBuilder.append("#D");
        }
        if (bean.recommend == 1) {
            titleBuilder.append("#R");
        }
        if (bean.bbs_type == 3) {
            titleBuilder.append("#SS");
        } else if (bean.bbs_type == 2) {
            titleBuilder.append("#VV");
        }
        // The title follows the markers, so any marker without a span would appear as literal text
        // before it.
        titleBuilder.append(bean.title);
        // Four branches cover the 0/1 combinations of isTop and recommend. Each re-derives the
        // type icon offset from how many 2-character markers precede it.
        if (bean.isTop == 1 && bean.recommend == 1) {
            titleSpan = new SpannableString(titleBuilder.toString());

            iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_top);
            // Scales the icon to iconSize height while keeping its intrinsic ratio. For example, a
            // 60×30 drawable with iconSize 45 gets bounds 90 wide and 45 high.
            iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                    / iconDrawable.getMinimumHeight(), iconSize);
            imageSpan = new VerticalImageSpan(iconDrawable);
            // SPAN_EXCLUSIVE_EXCLUSIVE draws the icon over the marker characters only, so the
            // marker text itself is replaced visually.
            titleSpan.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_choicest);
            iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                    / iconDrawable.getMinimumHeight(), iconSize);
            imageSpan = new VerticalImageSpan(iconDrawable);
            // The recommend icon covers the second 2-character marker, directly after the top
            // marker.
            titleSpan.setSpan(imageSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_multiple);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                // The type marker is 3 characters, so after two 2-character markers it spans 4 to
                // 7.
                titleSpan.setSpan(imageSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_vote);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(titleSpan);
        } else if (bean.isTop == 1 && bean.recommend == 0) {
            titleSpan = new SpannableString(titleBuilder.toString());

            iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_top);
            iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                    / iconDrawable.getMinimumHeight(), iconSize);
            imageSpan = new VerticalImageSpan(iconDrawable);
            titleSpan.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_multiple);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_vote);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(titleSpan);
        } else if (bean.isTop == 0 && bean.recommend == 1) {
            titleSpan = new SpannableString(titleBuilder.toString());

            iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_choicest);
            iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                    / iconDrawable.getMinimumHeight(), iconSize);
            imageSpan = new VerticalImageSpan(iconDrawable);
            titleSpan.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_multiple);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_vote);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(titleSpan);
        } else if (bean.isTop == 0 && bean.recommend == 0) {
            titleSpan = new SpannableString(titleBuilder.toString());
            if (bean.bbs_type == 3) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_multiple);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                // A 3-character span at 0 assumes "#SS" or "#VV" was appended, which holds because
                // this branch runs only for bbs_type 3 or 2.
                titleSpan.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_vote);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(titleSpan);
        } else {
            titleView.setText(bean.title);
        }
        // Trailing icons are appended after whatever title was just set. bbs_type 3 gets only a
        // status icon, and bbs_type 2 gets a vote-kind icon followed by the status icon.
        if (bean.bbs_type == 3) {
            if (DateUtils.isEnded(bean.end_time)) {
                iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_over);
            } else {
                iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_ongoing);
            }
            iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                    / iconDrawable.getMinimumHeight(), iconSize);
            imageSpan = new VerticalImageSpan(iconDrawable);
            // A fresh 4-character string carries the status icon, chosen by
            // DateUtils.isEnded(end_time) between the ended and ongoing drawables.
            titleSpan = new SpannableString("#SPT");
            titleSpan.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append adds to the spanned text already in the view, so this must run after the
            // title setText above.
            titleView.append(titleSpan);
        } else if (bean.bbs_type == 2) {
            // vote_type 0 appends the "#O" icon (icon_topic_oneitem); any other value appends the
            // "#T" icon (icon_topic_list). Both are then followed by the same status icon.
            if (bean.vote_type == 0) {

                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_oneitem);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan = new SpannableString("#O");
                titleSpan.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.append(titleSpan);

                if (DateUtils.isEnded(bean.end_time)) {
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_over);
                } else {
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_ongoing);
                }
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan = new SpannableString("#SPT");
                titleSpan.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.append(titleSpan);
            } else {


                // Non-zero vote types share this branch, so any future vote kind would also get
                // the list icon.
                iconDrawable = context.getResources().getDrawable(R.drawable.icon_topic_list);
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth() / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan = new SpannableString("#T");
                titleSpan.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.append(titleSpan);

                if (DateUtils.isEnded(bean.end_time)) {
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_over);
                } else {
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_sport_ongoing);
                }
                iconDrawable.setBounds(0, 0, iconSize * iconDrawable.getMinimumWidth()
                        / iconDrawable.getMinimumHeight(), iconSize);
                imageSpan = new VerticalImageSpan(iconDrawable);
                titleSpan = new SpannableString("#SPT");
                titleSpan.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.append(titleSpan);
            }
        }
    }

    /**
     * Stored in the package-private field that HeadOnClickListener reads at click time.
     */
    public void setHeadClickListener(ForumHeadClickListener listener) {
        this.headClickListener = listener;
    }

    /**
     * Null until set; head clicks are ignored while it is null.
     */
    ForumHeadClickListener headClickListener;

    /**
     * Takes effect for rows bound after the call, since bind reads the flag each time.
     */
    public void setShowTypeName(boolean showTypeName) {
        this.showTypeName = showTypeName;
    }

    /**
     * Read by AdminItemClickListener on every admin button click; while null, those clicks do
     * nothing.
     */
    PostAdminItemClickListener adminItemClickListener;

    @Override
    public int getCount() {
        // Reads the live list, so its size must not change without the adapter being notified, or
        // getView may index past the end.
        return postList.size();
    }

    @Override
    public Object getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Declares three recycling pools, while getItemViewType returns only 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Maps bbs_type 1 and 3 to the post layout; type 2 and every unknown value fall through to the
     * vote layout.
     */
    @Override
    public int getItemViewType(int position) {
        ForumBBsListBean bean = postList.get(position);
        int viewType;
        switch (bean.bbs_type) {
            case 1:
            case 3:
                viewType = viewTypeOne;
                break;
            default:
                viewType = viewTypeTwo;
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        int type = getItemViewType(position);
        // Inflating with the parent and attachToRoot false lets the row's layout params come from
        // the parent without adding it twice.
        if (convertView == null) {
            switch (type) {
                case viewTypeOne:
                    convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_list_item, parent, false);
                    viewHolder1 = new ViewHolder1(this);
                    initViewHolder1(viewHolder1, convertView);
                    break;
                case viewTypeTwo:
                    convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_vote_list_item, parent, false);
                    viewHolder2 = new ViewHolder2(this);
                    initViewHolder2(viewHolder2, convertView);
                    break;
            }
        } else {
            switch (type) {
                case viewTypeOne:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case viewTypeTwo:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        // Binding runs on both the fresh and the recycled path, so every row is fully refreshed
        // from its bean.
        ForumBBsListBean bean = postList.get(position);
        switch (type) {
            case viewTypeOne:
                bindViewHolder1(viewHolder1, bean, position);
                break;
            case viewTypeTwo:
                bindViewHolder2(viewHolder2, bean, position);
                break;
        }
        // The same view instance is returned so the ListView can hand it back later as
        // convertView.
        return convertView;
    }
}
