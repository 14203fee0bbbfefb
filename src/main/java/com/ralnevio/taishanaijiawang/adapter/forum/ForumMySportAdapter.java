/*
 * Shows forum posts in a RecyclerView, one item_forum_my_sport row per ForumBBsListBean. The
 * constructor derives the grid width and cell size from the screen width and prepares the title
 * icon spans. SportHolder reads those sizes when it is built, so they must be set before any
 * holder exists. bindSportHolder fills a row, shows one scaled image, a grid backed by
 * ForumPostThemeAdapter or no image, and builds the title through bindTitle. Taps are passed on by
 * row position to four optional listeners set through the setters, and taps on pictures open
 * ShowImageActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.listener.ForumCollectDeleteListener;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.ForumSportLookInfoListener;
import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;
import com.ralnevio.taishanaijiawang.listener.PostItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class ForumMySportAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, converting dp sizes, loading icon drawables and starting
     * ShowImageActivity.
     */
    Context context;
    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind.
     * getItemCount treats null as empty, but bindSportHolder indexes it directly.
     */
    private List<ForumBBsListBean> beans;
    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * Read only inside the SportHolder constructor, so changing it affects only holders created
     * after the change.
     */
    boolean hideExtra = false;

    int gridWidth;//此gridview的宽度
    int imageSize;//网格中单张图片的边长

    public ForumMySportAdapter(Context context, List<ForumBBsListBean> beans, int imageSize) {
        super();
        this.context = context;
        this.beans = beans;
        // This value is overwritten below by the size derived from the screen width.
        this.imageSize = imageSize;

        // The thumbnail column scales with the screen, as 110 parts of a 640-wide design. For a
        // 720 px screen this gives 720 * 110 / 640 = 123.75, which is truncated to 123.
        int imageWidth = (int) (DensityUtils.getScreenWidth(context) * 110f / 640f);
        // Continuing the 720 px example, if the 20 dp of margins come to 40 px, the grid gets 720
        // - 40 - 123 = 557 px.
        gridWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 10 + 5 + 5) - imageWidth;
        // Three cells share the grid width after 10 dp of gaps. With 557 px and 20 px of gaps this
        // is (557 - 20) / 3 = 179 px per cell.
        this.imageSize = (gridWidth - DensityUtils.dip2px(this.context, 5f + 5f)) / 3;

        // Must run after context is assigned, because it reads resources and converts dp through
        // it.
        initSpans();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as an empty list, so nothing is bound.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newSportHolder(parent, viewType);
    }

    public SportHolder newSportHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the row view itself. viewType is
        // ignored because the adapter has a single row type.
        View root = LayoutInflater.from(context).inflate(R.layout.item_forum_my_sport, parent, false);
        return new SportHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SportHolder instances.
        bindSportHolder((SportHolder) holder, position);
    }

    /**
     * position is captured by every click listener made here. A tap reports the position the row
     * had when it was last bound.
     */
    public void bindSportHolder(SportHolder holder, final int position) {

        final ForumBBsListBean bean = beans.get(position);

        //勋章
        bitmapManager.displayImage(holder.medalIcon, bean.medal_pic);

        // Sets the placeholder first, so a recycled row does not keep the previous post's avatar
        // before the new one is shown.
        holder.headImage.setImageResource(R.drawable.img_default_loading);
        bitmapManager.displayImage(holder.headImage, bean.headimage);
        // Appending "" turns the count into a String before it is passed to setText.
        holder.commentCount.setText(bean.comment_count + "");
        holder.clickCount.setText(bean.click_count + "");

        holder.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
        holder.timeText.setText(DateUtils.formatTime(bean.creation_time));

        //帖子内容
        if (!TextUtils.isEmpty(bean.content)) {
            // Both branches are needed because holders are reused. A row bound earlier with
            // content would otherwise keep its old visibility.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        //等级
        bitmapManager.displayImage(holder.levelIcon, bean.level_pic);

        //帖子图片
        if (bean.img_count > 1) {
            // The grid shows images.size() cells. img_count is passed separately so the third cell
            // can show the full total when more images exist than the cells shown.
            holder.gridAdapter.setData(bean.images, bean.img_count);
            // Setting the adapter again makes the grid rebuild its cells from the data just
            // stored, since setData sends no change notice.
            holder.imageGrid.setAdapter(holder.gridAdapter);
            // Each bind gets a new listener tied to this row's bean, so a tap on a grid cell opens
            // this post's images.
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean));

            holder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    // Returns false for every touch that lands outside a grid cell.
                    return false;
                }
            });
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // With img_count of 1, images must hold at least one entry, or get(0) throws.
            ForumBBsImagsEntity single = bean.images.get(0);
            holder.imageGrid.setVisibility(View.GONE);
            holder.singleImage.setVisibility(View.VISIBLE);
            // Keeps the aspect ratio at a fixed height of imageSize. For a 400x300 source with
            // imageSize 268, the width is 400 * 268 / 300 = 357. A th of 0 or less falls back to a
            // square cell.
            holder.singleImage.getLayoutParams().width = single.th > 0 ? (int) (single.tw * imageSize / single.th) : imageSize;
            // Index 0 makes the viewer open on the first, and here only, image.
            holder.singleImage.setOnClickListener(new PostThremePictureClickListener(bean, 0));
            holder.singleImage.setImageResource(R.drawable.img_default_loading);
            bitmapManager.displayImage(holder.singleImage, single.thbpic);
        } else {
            // Covers img_count of 0 or below. Both image views are hidden, so nothing is left over
            // from an earlier bind.
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }

        //底部信息
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            int day = DateUtils.getDaysLeft(bean.end_time);
            // A deadline of today or earlier gives 0 or less and shows the closed message.
            // Otherwise the raw end_time string is printed.
            if (day <= 0) {
                holder.joinInfo.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.joinInfo.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.joinInfo.setVisibility(View.VISIBLE);
        } else {
            holder.joinInfo.setVisibility(View.GONE);
        }

        //查看详情
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookInfoListener != null) {
                    lookInfoListener.onSportLookInfo(position);
                }
            }
        });

        //头像和昵称点击事件
        holder.headImage.setOnClickListener(new HeadOnClickListener(position));
        // The avatar and nickname share one listener type, so both report the same row position to
        // headClickListener.
        holder.nickname.setOnClickListener(new HeadOnClickListener(position));
        // A tap on the content area is reported as a click on the whole post item.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });

        //取消收藏按钮
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDelete(position);
                }
            }
        });

        // Runs last and replaces any title text left from the row's previous bind.
        bindTitle(bean, holder.titleText);
    }

    /**
     * Non-static, so it can read the adapter's gridWidth, imageSize, context and hideExtra when it
     * is created.
     */
    public class SportHolder extends RecyclerView.ViewHolder {
        public RoundedImageView headImage;
        public TextView nickname;
        public TextView timeText;
        public View divider;
        public ImageView levelIcon;
        public ImageView medalIcon;//勋章
        public TextView titleText;
        public TextView contentText;
        public TextView commentCount;//评论数
        public TextView clickCount;//查看数
        public TextView joinInfo;
        public ForumPostGridView imageGrid;
        public ImageView singleImage;

        public TextView commentButton;//查看详情
        public TextView actionButton;//取消收藏
        public LinearLayout contentLayout;
        public ForumPostThemeAdapter gridAdapter;

        public SportHolder(View root) {
            super(root);
            headImage = (RoundedImageView) root.findViewById(R.id.item_forum_post_sports_head_image);
            contentLayout = (LinearLayout) root.findViewById(R.id.item_forum_post_sports_content);
            nickname = (TextView) root.findViewById(R.id.item_forum_post_sports_nickname);
            commentCount = (TextView) root.findViewById(R.id.item_forum_post_sports_post_comment_num);
            clickCount = (TextView) root.findViewById(R.id.item_forum_post_sports_post_click_num);
            timeText = (TextView) root.findViewById(R.id.item_forum_post_sports_last_update_time);
            titleText = (TextView) root.findViewById(R.id.item_forum_post_sports_up_down_down_abc);
            contentText = (TextView) root.findViewById(R.id.item_forum_post_sports_title);
            imageGrid = (ForumPostGridView) root.findViewById(R.id.item_forum_post_sports_pic_gallery);
            // The grid width is fixed once per holder. Only its adapter data changes between
            // binds.
            imageGrid.getLayoutParams().width = gridWidth;
            joinInfo = (TextView) root.findViewById(R.id.item_forum_post_sports_tip);
            singleImage = (ImageView) root.findViewById(R.id.item_forum_post_sports_title_pic);
            // The height is fixed here, and bindSportHolder sets the width on each bind from the
            // image's aspect ratio.
            singleImage.getLayoutParams().height = imageSize;
            // One grid adapter per holder, built with the adapter-wide cell size and refilled
            // through setData on every bind.
            gridAdapter = new ForumPostThemeAdapter(context, imageSize);
            imageGrid.setAdapter(gridAdapter);
            levelIcon = (ImageView) root.findViewById(R.id.item_forum_post_sports_userlevel);
            divider = root.findViewById(R.id.item_forum_post_sports_fenge);
            medalIcon = (ImageView) root.findViewById(R.id.item_forum_post_sports_medal_img);
            commentButton = (TextView) root.findViewById(R.id.item_forum_post_sports_comment);
            actionButton = (TextView) root.findViewById(R.id.item_forum_post_sports_activity);
            if (hideExtra) {
                actionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the row position given at bind time and passes it to headClickListener on click, doing
     * nothing while no listener is set.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        private int position;

        public HeadOnClickListener(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (headClickListener != null) {
                headClickListener.onHeadClick(position);
            }
        }
    }

    /**
     * The grid's item position equals the image index, because ForumPostThemeAdapter creates one
     * cell per entry of beanRef.images.
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        private ForumBBsListBean beanRef;

        public PostThemeGridClickListener(ForumBBsListBean beanRef) {
            this.beanRef = beanRef;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the viewer on the tapped cell's image, with the whole image list of the post.
            showImages(position, beanRef.images);
        }
    }

    /**
     * Opens the viewer at a fixed image index, which bindSportHolder sets to 0.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {

        private ForumBBsListBean beanRef;
        private int position;

        public PostThremePictureClickListener(ForumBBsListBean beanRef, int position) {
            this.beanRef = beanRef;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            showImages(position, beanRef.images);
        }
    }

    /**
     * Sends ShowImageActivity two parallel arrays, with full-size and thumbnail URLs at the same
     * index, plus the index to open first. An empty list sends empty arrays.
     */
    private void showImages(int position, List<ForumBBsImagsEntity> list) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String urls[] = new String[list.size()];
        String thbUrls[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urls[i] = list.get(i).pic;
            thbUrls[i] = list.get(i).thbpic;
        }
        intent.putExtra("imageUrls", urls);
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", thbUrls);
        context.startActivity(intent);
    }

    /**
     * All four are null until their setter is called, and each click handler checks for null
     * before calling them.
     */
    ForumSportLookInfoListener lookInfoListener;
    ForumCollectDeleteListener collectDeleteListener;
    ForumHeadClickListener headClickListener;
    PostItemClickListener itemClickListener;

    public void setLookInfoListener(ForumSportLookInfoListener lookInfoListener) {
        this.lookInfoListener = lookInfoListener;
    }

    public void setCollectDeleteListener(ForumCollectDeleteListener collectDeleteListener) {
        this.collectDeleteListener = collectDeleteListener;
    }

    public void setHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setItemClickListener(PostItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shared by all rows and cleared at the start of each bindTitle call, so titles are built one
     * at a time on the binding thread.
     */
    private StringBuilder textBuilder = new StringBuilder();

    /**
     * Builds the title as placeholder tokens around the text and then covers each token with its
     * icon span. A pinned vote post with single choice that is still open becomes
     * "[#compe][#vote]Title[#radio][#ing]". Each token is then drawn as one image.
     */
    private void bindTitle(ForumBBsListBean bean, TextView view) {

        // Clears the text left from the previous row.
        textBuilder.setLength(0);
        //置顶
        if (bean.isTop == 1) {
            textBuilder.append("[#compe]");
        }
        //推荐
        if (bean.recommend == 1) {
            textBuilder.append("[#recomm]");
        }
        //赛事
        if (bean.bbs_type == 3) {
            // A post is either an event or a vote, so at most one of these two tokens comes before
            // the title.
            textBuilder.append("[#sport]");
        } else if (bean.bbs_type == 2) {
            //投票
            textBuilder.append("[#vote]");
        }

        //标题
        textBuilder.append(bean.title);

        //标题后面的靠右图标
        //赛事进行中图标
        if (bean.bbs_type == 3) {
            // Events get a single status token after the title, "over" once end_time has expired
            // and "ing" before then.
            if (DateUtils.isExpired(bean.end_time)) {
                textBuilder.append("[#over]");
            } else {
                textBuilder.append("[#ing]");
            }
        }

        //投票进行中图标
        if (bean.bbs_type == 2) {
            // vote_type 0 marks a single-choice vote and any other value a multiple-choice vote.
            // Each type then gets the same over/ongoing status token.
            if (bean.vote_type == 0) {
                textBuilder.append("[#radio]");
                if (DateUtils.isExpired(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            } else {
                textBuilder.append("[#multiple]");
                if (DateUtils.isExpired(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            }
        }

        // Built from the finished text. The tokens stay in the string as characters, and the spans
        // only change how they are drawn.
        SpannableString span = new SpannableString(textBuilder);
        //置顶
        int compeIndex = textBuilder.indexOf("[#compe]");
        int compeEnd = compeIndex + "[#compe]".length();
        if (compeIndex >= 0) {
            // The same span instance is attached to the titles of every row that shows this icon.
            span.setSpan(competeSpan, compeIndex, compeEnd, 1);
        }
        //推荐
        int recommIndex = textBuilder.indexOf("[#recomm]");
        int recommIndexEnd = recommIndex + "[#recomm]".length();
        if (recommIndex >= 0) {
            span.setSpan(recommendSpan, recommIndex, recommIndexEnd, 1);
        }
        //赛事
        int sportIndex = textBuilder.indexOf("[#sport]");
        int sportEnd = sportIndex + "[#sport]".length();
        if (sportIndex >= 0) {
            span.setSpan(sportSpan, sportIndex, sportEnd, 1);
        }
        //投票
        int voteIndex = textBuilder.indexOf("[#vote]");
        int voteEnd = voteIndex + "[#vote]".length();
        if (voteIndex >= 0) {
            span.setSpan(voteSpan, voteIndex, voteEnd, 1);
        }

        //投票单选
        int votesingleIndex = textBuilder.indexOf("[#radio]");
        int votesingleEnd = votesingleIndex + "[#radio]".length();
        if (votesingleIndex >= 0) {
            span.setSpan(radioSpan, votesingleIndex, votesingleEnd, 1);
        }

        //投票多选
        int voteMultIndex = textBuilder.indexOf("[#multiple]");
        int voteMultEnd = voteMultIndex + "[#multiple]".length();
        if (voteMultIndex >= 0) {
            span.setSpan(multipleSpan, voteMultIndex, voteMultEnd, 1);
        }

        //结束
        int doneIndex = textBuilder.indexOf("[#over]");
        int doneEnd = doneIndex + "[#over]".length();
        if (doneIndex >= 0) {
            span.setSpan(overSpan, doneIndex, doneEnd, 1);
        }

        //进行中
        int ingIndex = textBuilder.indexOf("[#ing]");
        int ingEnd = ingIndex + "[#ing]".length();
        if (ingIndex >= 0) {
            span.setSpan(ingSpan, ingIndex, ingEnd, 1);
        }

        // Sets the spanned text, so the tokens appear as icons within the title.
        view.setText(span);
    }

    /**
     * Created once in initSpans and reused for every title.
     */
    private VerticalImageSpan competeSpan;
    private VerticalImageSpan recommendSpan;
    private VerticalImageSpan sportSpan;
    private VerticalImageSpan voteSpan;

    private VerticalImageSpan radioSpan;
    private VerticalImageSpan overSpan;
    private VerticalImageSpan ingSpan;
    private VerticalImageSpan multipleSpan;

    /**
     * Loads each title icon and scales it to a common height with its aspect ratio kept, then
     * wraps it in a VerticalImageSpan.
     */
    private void initSpans() {

        // All icons share this height, so they line up on the title line whatever their source
        // sizes.
        int iconHeight = DensityUtils.dip2px(context, 15f);

        Resources resources = context.getResources();

        Drawable compeDrawable = resources.getDrawable(R.drawable.ic_sport_competition);
        int w1 = compeDrawable.getMinimumWidth();
        int h1 = compeDrawable.getMinimumHeight();
        // Multiplies before dividing so the integer width loses less precision. A 80x40 drawable
        // with a 30 px icon height becomes 80 * 30 / 40 = 60 px wide. Each drawable must report a
        // nonzero minimum height, or the division throws.
        compeDrawable.setBounds(0, 0, w1 * iconHeight / h1, iconHeight);
        competeSpan = new VerticalImageSpan(compeDrawable);

        Drawable recommendDrawable = resources.getDrawable(R.drawable.ic_sport_recommend);
        int w2 = recommendDrawable.getMinimumWidth();
        int h2 = recommendDrawable.getMinimumHeight();
        recommendDrawable.setBounds(0, 0, w2 * iconHeight / h2, iconHeight);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        Drawable sportDrawable = resources.getDrawable(R.drawable.ic_sport_activity);
        int w3 = sportDrawable.getMinimumWidth();
        int h3 = sportDrawable.getMinimumHeight();
        sportDrawable.setBounds(0, 0, w3 * iconHeight / h3, iconHeight);
        sportSpan = new VerticalImageSpan(sportDrawable);

        Drawable voteDrawable = resources.getDrawable(R.drawable.ic_sport_vote);
        int w4 = voteDrawable.getMinimumWidth();
        int h4 = voteDrawable.getMinimumHeight();
        voteDrawable.setBounds(0, 0, w4 * iconHeight / h4, iconHeight);
        voteSpan = new VerticalImageSpan(voteDrawable);


        Drawable radioDrawable = resources.getDrawable(R.drawable.ic_sport_vote_radio);
        int w5 = radioDrawable.getMinimumWidth();
        int h5 = radioDrawable.getMinimumHeight();
        radioDrawable.setBounds(0, 0, w5 * iconHeight / h5, iconHeight);
        radioSpan = new VerticalImageSpan(radioDrawable);

        Drawable overDrawable = resources.getDrawable(R.drawable.ic_sport_over);
        int w6 = overDrawable.getMinimumWidth();
        int h6 = overDrawable.getMinimumHeight();
        overDrawable.setBounds(0, 0, w6 * iconHeight / h6, iconHeight);
        overSpan = new VerticalImageSpan(overDrawable);

        Drawable ingDrawable = resources.getDrawable(R.drawable.ic_sport_ongoing);
        int w7 = ingDrawable.getMinimumWidth();
        int h7 = ingDrawable.getMinimumHeight();
        ingDrawable.setBounds(0, 0, w7 * iconHeight / h7, iconHeight);
        ingSpan = new VerticalImageSpan(ingDrawable);


        Drawable votemultipleDrawable = resources.getDrawable(R.drawable.ic_sport_vote_multiple);
        int w8 = votemultipleDrawable.getMinimumWidth();
        int h8 = votemultipleDrawable.getMinimumHeight();
        votemultipleDrawable.setBounds(0, 0, w8 * iconHeight / h8, iconHeight);
        multipleSpan = new VerticalImageSpan(votemultipleDrawable);

    }
}
