/*
 * Turns a list of forum posts into list rows of two layouts: a normal post with a picture grid or
 * a single picture, and a vote post with choice pictures or choice bars. getView picks the layout
 * from bbs_type, reuses or inflates the row, and binds it. Both bind paths end in applyTitleSpans,
 * which writes marker text into a shared StringBuilder and covers each marker with an icon span.
 * Taps become small listener objects that hold the row position and either forward to callbacks
 * set on the adapter, if present, or start ShowImageActivity. A scroll listener attached in the
 * constructor reports whether a title bar and a back-to-top control should show.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.callback.ForumMoveTopListener;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;
import com.ralnevio.taishanaijiawang.listener.PostAdminItemClickListener;
import com.ralnevio.taishanaijiawang.listener.PostTitleShowListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ForumPostAdapter extends BaseAdapter
{
    /**
     * Holds the caller's list itself, not a copy. getCount and getView read it on every call, so
     * the caller's changes show up the next time rows are built.
     */
    private List<ForumBBsListBean> beans;
    private Context context;
	/**
	 * One BitmapManager serves the avatar, medal, level and picture loads of every row.
	 */
	private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Both view-type values are constant variables, which lets getView use them as switch case
     * labels. They must also stay below getViewTypeCount.
     */
    private final int viewTypeNormal = 0;
    private final int viewTypeVote = 1;
    /**
     * Side length in pixels of one picture cell, derived in the constructor from the screen width.
     * gridWidth is the width given to the picture and vote grids.
     */
    private int imageSize;
    private int gridWidth;
    /**
     * showDivider is applied once per inflated row in initHolder1 and initHolder2, not on each
     * bind. fadeImages chooses displayWithFade, with the default avatar drawable as placeholder,
     * over display.
     */
    private boolean showDivider = false;
    private boolean fadeImages = false;
    private boolean showTypeName = false;
    /**
     * Set by the constructor. Each bind shows or hides the admin action bar from it.
     */
    private boolean showActionBar = false;
    /**
     * Optional callbacks. Every forwarding listener checks for null first, so a tap or scroll
     * whose callback is unset does nothing.
     */
    PostItemClickListener postItemClickListener;
    PostTitleShowListener titleShowListener;
    ForumHeadClickListener headClickListener;
    PostAdminItemClickListener adminItemClickListener;
    ForumMoveTopListener moveTopListener;
    // 标题前后的精华、推荐、类型及状态标签的Spannable
    private VerticalImageSpan essenceSpan,recommendSpan,sportSpan,voteSpan,radioSpan,overSpan,ingSpan,multipleSpan;
    /**
     * Reused by every applyTitleSpans call and cleared at its start, so it suits only calls made
     * one after another, as getView's calls are on the UI thread.
     */
    private StringBuilder titleBuilder = new StringBuilder();
    /**
     * The scroll listener reads the first and last visible positions from the list inside this
     * view.
     */
    PullToRefreshListView pullListView;
    public ForumPostAdapter(Context context, List<ForumBBsListBean> bbsListBeanList, int imageSize,PullToRefreshListView pullListView, boolean showActionBar)
    {
        this.context = context;
        beans = bbsListBeanList;
        this.imageSize = imageSize;

        // For a 1080px screen, 1080*110/640 gives 185. If dpToPx yields 60 for 20dp and 30 for
        // 10dp, gridWidth is 1080-60-185 = 835 and imageSize is (835-30)/3 = 268, so three cells
        // fit across the grid width less 10dp.
        int noticeHeadHeight = (int) (DensityUtils.getScreenWidth(context)*110f/640f);
        gridWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(this.context, 20)- noticeHeadHeight;
        // The derived value replaces the imageSize argument, so the cells use this number rather
        // than the one the caller passed.
        imageSize = (gridWidth - DensityUtils.dpToPx(this.context, 10)) / 3;
        this.imageSize = imageSize;
        this.pullListView = pullListView;
        this.showActionBar = showActionBar;
        // Registered once at construction. On each scroll it consults titleShowListener and
        // moveTopListener, so those can be assigned later.
        pullListView.setOnScrollListener(new TitleAndMoveTopScrollListener(this));

        // Builds the icon spans once, so each title bind reuses them instead of loading drawables
        // again.
        initSpans();
    }

    /**
     * Loads each marker icon, scales it to 15dp high with its width kept in proportion, and wraps
     * it in a VerticalImageSpan. For a 45px height and a 60x30 drawable, the width is 45*60/30 =
     * 90. Multiplying before dividing keeps the integer result exact in such cases.
     */
    private void initSpans() {
        // 精华
        Drawable drawable = context.getResources()
                .getDrawable(R.drawable.forum_post_essence);
        int height = DensityUtils.dpToPx(context, 15);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        // One span instance per marker is shared by every row's title.
        essenceSpan = new VerticalImageSpan(drawable);

        // 推荐
        drawable = context.getResources().getDrawable(
                R.drawable.forum_post_recommend);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        recommendSpan = new VerticalImageSpan(drawable);

        // 运动（报名）
        drawable = context.getResources()
                .getDrawable(R.drawable.forum_post_sport);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        sportSpan = new VerticalImageSpan(drawable);

        // 投票
        drawable = context.getResources().getDrawable(
                R.drawable.forum_post_vote);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        voteSpan = new VerticalImageSpan(drawable);

        // 单选
        drawable = context.getResources().getDrawable(
                R.drawable.forum_post_radio);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        radioSpan = new VerticalImageSpan(drawable);

        // 截止
        drawable = context.getResources().getDrawable(
                R.drawable.forum_post_over);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        overSpan = new VerticalImageSpan(drawable);

        // 进行中
        drawable = context.getResources().getDrawable(R.drawable.forum_post_ing);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        ingSpan = new VerticalImageSpan(drawable);

        // 多选
        drawable = context.getResources().getDrawable(
                R.drawable.forum_post_multiple);
        drawable.setBounds(0, 0, height * drawable.getMinimumWidth()
                / drawable.getMinimumHeight(), height);
        multipleSpan = new VerticalImageSpan(drawable);
    }


    /**
     * Callbacks may be set at any time, because each tap reads the current field value.
     */
    public void setPostItemClickListener(PostItemClickListener listener)
    {
        this.postItemClickListener = listener;
    }

    public void setHeadClickListener(ForumHeadClickListener listener){
        this.headClickListener = listener;
    }

    public void setShowTypeName(boolean show)
    {
        this.showTypeName = show;
    }

    @Override
    public int getCount()
    {
        // One row per post in beans.
        return beans.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the post; code that needs the post reads it from the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // getItemViewType yields only 0 or 1, both below this count, as the list view's recycler
        // requires.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // bbs_type 1 or 3 uses the normal layout; every other value, 2 included, uses the vote
        // layout. For example, bbs_type 3 gives viewTypeNormal (0) and bbs_type 2 gives
        // viewTypeVote (1).
        ForumBBsListBean entity = beans.get(position);
        boolean vote = false;
        if (entity.bbs_type == 1 || entity.bbs_type == 3)
        {
            vote = false;
        } else
        {
            vote = true;
        }
        return vote ? viewTypeVote : viewTypeNormal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        ForumPostAdapter$ViewHolder1 holder1 = null;
        ForumPostAdapter$ViewHolder2 holder2 = null;

        // The type is computed once and used for inflation, for the tag cast and for binding, so
        // all three agree.
        int viewType = getItemViewType(position);
        // A null convertView means no recycled row is available, so the layout is inflated and a
        // new holder is built and tagged. Otherwise the list view hands back a row of the same
        // view type, so the tag cast matches.
        if (convertView == null)
        {
            switch (viewType)
            {
            case viewTypeNormal:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.xblistview_piclist, viewGroup, false);
                holder1 = new ForumPostAdapter$ViewHolder1(this);
                initHolder1(holder1, convertView);
                break;
            case viewTypeVote:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.xblistview_votelist, viewGroup, false);
                holder2 = new ForumPostAdapter$ViewHolder2(this);
                initHolder2(holder2, convertView);
                break;
            default:
                break;
            }
        } else
        {
            switch (viewType)
            {
            case viewTypeNormal:
                holder1 = (ForumPostAdapter$ViewHolder1) convertView.getTag();
                break;
            case viewTypeVote:
                holder2 = (ForumPostAdapter$ViewHolder2) convertView.getTag();
                break;
            default:
                break;
            }
        }

        // Binding runs on both fresh and recycled rows, so each bind must set every view state it
        // uses, or a recycled row keeps the previous post's values.
        ForumBBsListBean entity = beans.get(position);

        switch (viewType)
        {
        case viewTypeNormal:
            bindHolder1(holder1, entity, position);
            break;
        case viewTypeVote:
            bindHolder2(holder2, entity, position);
            break;
        default:
            break;
        }
        return convertView;
    }

    /**
     * Looks up the normal row's views once and sizes the picture grid and the single image from
     * the constructor's values. It then gives the grid its own ForumPostThemeAdapter and tags the
     * row with the holder.
     */
    private void initHolder1(ForumPostAdapter$ViewHolder1 holder, View convertView)
    {
        holder.headImage = (RoundedImageView) convertView
                .findViewById(R.id.head_pic);
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.commentCount = (TextView) convertView
                .findViewById(R.id.tv_commentcount);
        holder.clickCount = (TextView) convertView
                .findViewById(R.id.tv_clickcount);
        holder.timeText = (TextView) convertView
                .findViewById(R.id.tv_creationtime);
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
        holder.contentText = (TextView) convertView
                .findViewById(R.id.tv_content);
        holder.imageGrid = (ForumPostGridView) convertView
                .findViewById(R.id.piclist);
        // Fixed to gridWidth so that three imageSize cells fit across.
        holder.imageGrid.getLayoutParams().width = gridWidth;

        holder.voteInfo = (TextView) convertView
                .findViewById(R.id.item_vote_info);

        holder.singleImage = (ImageView) convertView
                .findViewById(R.id.single_image);
        // The single image keeps a cell's height; bindHolder1 sets its width for each picture.
        holder.singleImage.getLayoutParams().height = imageSize;
        holder.themeAdapter = new ForumPostThemeAdapter(context, imageSize);
        holder.imageGrid.setAdapter(holder.themeAdapter);
        holder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.medalIcon = (ImageView) convertView.findViewById(R.id.medal_icon);
        holder.typeText = (TextView) convertView.findViewById(R.id.type_name);

        // Applied only when the row is inflated, so a later change to showDivider reaches only
        // newly inflated rows.
        if (showDivider)
        {
            holder.divider.setVisibility(View.VISIBLE);
        } else
        {
            holder.divider.setVisibility(View.GONE);
        }

        // 列表项点击区域
        holder.itemLayout = (LinearLayout) convertView
                .findViewById(R.id.item_layout);

        holder.actionBar = (LinearLayout) convertView.findViewById(R.id.action_bar);
        holder.essenceButton = (TextView) convertView.findViewById(R.id.essence_button);
        holder.recommendButton = (TextView) convertView.findViewById(R.id.recommend_button);
        holder.forbidButton = (TextView) convertView.findViewById(R.id.forbid_button);
        holder.adminButton = (TextView) convertView.findViewById(R.id.admin_button);
        // getView reads this tag back when the row is recycled.
        convertView.setTag(holder);
    }

    /**
     * Writes one post into a normal row: header text and counts, content, avatar and badges, one
     * of three picture layouts chosen by img_count, and sign-up info. It then adds click handlers
     * carrying this position, admin button labels, the source label and, last, the marked-up
     * title.
     */
    private void bindHolder1(ForumPostAdapter$ViewHolder1 holder, ForumBBsListBean entity,
            int position)
    {
        holder.nameText.setText(PhoneUtils.maskPhone(entity.nickname));
        holder.timeText.setText(DateUtils.formatDateTime(entity.creation_time));

        holder.commentCount.setText(String.valueOf(entity.comment_count));
        holder.clickCount.setText(String.valueOf(entity.click_count));

        // Empty or null content hides the text view so it takes no space.
        if (!TextUtils.isEmpty(entity.content))
        {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.content);
        } else
        {
            holder.contentText.setVisibility(View.GONE);
        }
        if(showActionBar){
            holder.actionBar.setVisibility(View.VISIBLE);
        }else{
            holder.actionBar.setVisibility(View.GONE);
        }

        // The default avatar is set before loading, so a recycled row does not keep the previous
        // post's avatar while the new one loads.
        holder.headImage.setImageResource(R.drawable.forum_head_default);
        if (fadeImages)
        {
            bitmapManager.displayWithFade(holder.headImage, entity.headimage,
                    R.drawable.forum_head_default);
        } else
        {
            bitmapManager.display(holder.headImage, entity.headimage);
        }


        bitmapManager.display(holder.medalIcon, entity.medal_pic);
        bitmapManager.display(holder.levelIcon, entity.level_pic);

        // More than one picture uses the grid, exactly one uses the single image, and zero or less
        // hides both. For example, img_count 4 fills the grid through setData with the images list
        // and that count.
        if (entity.img_count > 1)
        {
            holder.themeAdapter.setData(entity.images, entity.img_count);
            holder.imageGrid.setAdapter(holder.themeAdapter);
            holder.imageGrid.setOnItemClickListener(new ForumPostAdapter$PostThemeGridClickListener(
                    this, entity, 0));
            // Touches on the grid that land on no cell go to a listener that answers false.
            holder.imageGrid.setOnTouchInvalidPositionListener(new InvalidPositionTouchPassListener(this));
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (entity.img_count == 1)
        {
            // Only the first image is shown, so the images list must hold at least one entry
            // whenever img_count is 1.
            ForumBBsImagsEntity item = entity.images.get(0);
            holder.imageGrid.setVisibility(View.GONE);
            holder.singleImage.setVisibility(View.VISIBLE);
            // Keeps the aspect ratio at a fixed height. For example, tw=400, th=300, imageSize=268
            // gives 357px. A th of zero or less falls back to a square cell.
            holder.singleImage.getLayoutParams().width = item.th > 0 ? (int) (item.tw * imageSize / item.th) : imageSize;
            // A tap opens the viewer on all of the post's images, starting at index 0.
            holder.singleImage
                    .setOnClickListener(new ForumPostAdapter$PostThremePictureClickListener(
                            this, entity, 0));
            holder.singleImage.setImageResource(R.drawable.forum_head_default);
            if (fadeImages)
            {
                bitmapManager.displayWithFade(holder.singleImage,
                        item.thbpic, R.drawable.forum_head_default);
            } else
            {
                bitmapManager.display(holder.singleImage,
                        item.thbpic);
            }
        } else
        {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        
        // Sign-up details show for bbs_type 2 or 3. A remaining time of zero or less gives the
        // closed text; any other value shows end_time as stored, after actual_count.
        if (entity.bbs_type == 2 || entity.bbs_type == 3)
        {
        	long time =DateUtils.getRemainingTime(entity.end_time);
        	if(time<=0){
        		holder.voteInfo.setText(entity.actual_count+"人参与,报名已截止");
        	}else{
        		holder.voteInfo.setText(entity.actual_count+"人参与,报名截止日期: "+entity.end_time);
        	}
        	holder.voteInfo.setVisibility(View.VISIBLE);
        } else
        {
            holder.voteInfo.setVisibility(View.GONE);
        }

        // New listeners are made on each bind because a recycled row is bound to a different
        // position. The four admin buttons share one class that switches on the view id.
        holder.itemLayout.setOnClickListener(new PostRowClickListener(this, position));
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.adminButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.forbidButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
        holder.nameText.setOnClickListener(new HeadOnClickListener(this, position));

        // Each label shows the action a tap would take: a flag of 0 gives the set label and any
        // other value gives the cancel label. The title's essence icon needs isTop to be exactly
        // 1, so an isTop of 2 shows the cancel label with no icon.
        if(entity.forbid_flag_owner == 0){  //正常状态
            holder.forbidButton.setText("禁言");
        }else{  //禁言状态
            holder.forbidButton.setText("取消禁言");
        }

        if(entity.isTop == 0){
            holder.essenceButton.setText("加精");
        }else{
            holder.essenceButton.setText("取消加精");
        }

        if(entity.recommend == 0){
            holder.recommendButton.setText("推荐");
        }else{
            holder.recommendButton.setText("取消推荐");
        }


        // With showTypeName, the label is 来自 followed by type_name in the R.color.v6_718694
        // colour, built by Util.concatWithSuffixColor and parsed with Html.fromHtml. Otherwise a
        // single space overwrites any label left from a recycled row.
        if(showTypeName){
            holder.typeText.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", entity.type_name
                    , context.getResources().getColor(R.color.v6_718694))));
        }else{
            holder.typeText.setText(" ");
        }

        // The title is set last, as icon spans over the marker text.
        applyTitleSpans(entity,holder.titleText);

    }

    /**
     * Looks up the vote row's views once and sizes the choice grid. It gives the row both a
     * picture-choice adapter and a bar adapter; each bind shows only one of them.
     */
    private void initHolder2(ForumPostAdapter$ViewHolder2 holder, View convertView)
    {
        holder.headImage = (RoundedImageView) convertView
                .findViewById(R.id.head_pic);
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.commentCount = (TextView) convertView
                .findViewById(R.id.tv_commentcount);
        holder.clickCount = (TextView) convertView
                .findViewById(R.id.tv_clickcount);
        holder.timeText = (TextView) convertView
                .findViewById(R.id.tv_creationtime);
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
        holder.contentText = (TextView) convertView
                .findViewById(R.id.tv_content);
        holder.voteGrid = (GridView) convertView.findViewById(R.id.piclist);
        holder.voteList = (ListView) convertView.findViewById(R.id.votelist);
        holder.voteCountText = (TextView) convertView
                .findViewById(R.id.item_vote_info);
        holder.voteEndText = (TextView) convertView
                .findViewById(R.id.tv_vote_endtime);
        holder.voteContainer = (LinearLayout) convertView
                .findViewById(R.id.item_vote_view);
        holder.voteAdapter = new ForumPostVoteAdapter(context, imageSize);
        holder.voteGrid.getLayoutParams().width = gridWidth;
        holder.voteGrid.setAdapter(holder.voteAdapter);

        holder.voteBarAdapter = new ForumPostVoteBarAdapter(context);
        holder.voteList.setAdapter(holder.voteBarAdapter);
        holder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
        // The vote layout's divider uses the id id_divider, not divider as in the normal layout.
        holder.divider = convertView.findViewById(R.id.id_divider);
        holder.typeText = (TextView) convertView.findViewById(R.id.type_name);
        if (showDivider)
        {
            holder.divider.setVisibility(View.VISIBLE);
        } else
        {
            holder.divider.setVisibility(View.GONE);
        }
        holder.actionBar = (LinearLayout) convertView.findViewById(R.id.action_bar);
        holder.essenceButton = (TextView) convertView.findViewById(R.id.essence_button);
        holder.recommendButton = (TextView) convertView.findViewById(R.id.recommend_button);
        holder.forbidButton = (TextView) convertView.findViewById(R.id.forbid_button);
        holder.adminButton = (TextView) convertView.findViewById(R.id.admin_button);

        holder.medalIcon = (ImageView) convertView.findViewById(R.id.medal_icon);
        convertView.setTag(holder);
    }

    /**
     * Writes one vote post into a vote row. It shows a picture grid of choices when img_count is
     * above zero and a bar list otherwise, then sets the deadline text, the tap handlers and the
     * marked-up title.
     */
    private void bindHolder2(ForumPostAdapter$ViewHolder2 holder, ForumBBsListBean entity,
            int position)
    {
        holder.nameText.setText(PhoneUtils.maskPhone(entity.nickname));
        holder.commentCount.setText(String.valueOf(entity.comment_count));
        holder.clickCount.setText(String.valueOf(entity.click_count));
        // applyTitleSpans replaces this plain title at the end of the method.
        holder.titleText.setText(entity.title);
        holder.timeText.setText(DateUtils.formatDateTime(entity.creation_time));

        if (!TextUtils.isEmpty(entity.content))
        {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.content);
        } else
        {
            holder.contentText.setVisibility(View.GONE);
        }

        if (fadeImages)
        {
            bitmapManager.displayWithFade(holder.headImage, entity.headimage,
                    R.drawable.forum_head_default);
        } else
        {
            bitmapManager.display(holder.headImage, entity.headimage);
        }

        if(showActionBar){
            holder.actionBar.setVisibility(View.VISIBLE);
        }else{
            holder.actionBar.setVisibility(View.GONE);
        }

        bitmapManager.display(holder.medalIcon, entity.medal_pic);
        bitmapManager.display(holder.levelIcon, entity.level_pic);

        // Any picture count above zero shows choice pictures. Grid taps use listener type 1 and
        // open the vote-choice images at the tapped index.
        if (entity.img_count > 0)
        {
            holder.voteList.setVisibility(View.GONE);
            holder.voteGrid.setVisibility(View.VISIBLE);
            holder.voteAdapter.setChoices(entity.vote_choices);
            holder.voteGrid.setAdapter(holder.voteAdapter);
            holder.voteGrid.setOnItemClickListener(new ForumPostAdapter$PostThemeGridClickListener(
                    this, entity, 1));
        } else
        {
            holder.voteList.setVisibility(View.VISIBLE);
            holder.voteGrid.setVisibility(View.GONE);
            // The bar adapter gets the choices, with vote_count as the total.
            holder.voteBarAdapter.setChoicesAndTotal(entity.vote_choices, entity.vote_count);
            holder.voteList.setAdapter(holder.voteBarAdapter);
            // 投票方式为柱状时，候选项列表点击也触发此事件
            holder.voteList.setOnItemClickListener(new VoteBarItemClickListener(this, position));
        }

        // For example, choice_count 4 shows 共4个选项.
        holder.voteCountText.setText("共" + entity.choice_count + "个选项");
        // Zero or less remaining time shows the closed text; otherwise end_time is shown as
        // stored.
        long time =DateUtils.getRemainingTime(entity.end_time);
		if(time<=0){
			holder.voteEndText.setText("投票已截止");
		}else{
			holder.voteEndText.setText("投票截止日期: " + entity.end_time);
		}

        // A tap on the vote area opens the post, the same way a row tap does in the normal layout.
        holder.voteContainer.setOnClickListener(new VoteAreaClickListener(this, position));
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.adminButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.forbidButton.setOnClickListener(new AdminItemClickListener(this, position));
        holder.headImage.setOnClickListener(new HeadOnClickListener(this, position));
        holder.nameText.setOnClickListener(new HeadOnClickListener(this, position));

        if(entity.forbid_flag_owner == 0){  //正常状态
            holder.forbidButton.setText("禁言");
        }else{  //禁言状态
            holder.forbidButton.setText("取消禁言");
        }

        if(entity.isTop == 0){
            holder.essenceButton.setText("加精");
        }else{
            holder.essenceButton.setText("取消加精");
        }

        if(entity.recommend == 0){
            holder.recommendButton.setText("推荐");
        }else{
            holder.recommendButton.setText("取消推荐");
        }
        if(showTypeName){
            holder.typeText.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", entity.type_name
                    , context.getResources().getColor(R.color.v6_718694))));
        }else{
            holder.typeText.setText(" ");
        }
        applyTitleSpans(entity,holder.titleText);

    }


    /**
     * Builds marker tokens around the title in titleBuilder. Essence and recommend markers go
     * before it, followed by sport or vote. After it come the radio or multiple marker for votes,
     * then an over or ongoing marker for sport and vote posts. Each marker found is then covered
     * by its icon span. For isTop 1, bbs_type 2, vote_type 0, not expired and the title Poll, the
     * text is [#compe][#vote]Poll[#radio][#ing], and the spans cover 0-8, 8-15, 19-27 and 27-33.
     */
    private void applyTitleSpans(ForumBBsListBean entity,TextView titleText){

        // Clears the previous title, since the builder is shared across calls.
        titleBuilder.setLength(0);
        // 行头加精华、推荐及类型标签
        if (entity.isTop == 1)
        {
            titleBuilder.append("[#compe]");
        }
        if (entity.recommend == 1)
        {
            titleBuilder.append("[#recomm]");
        }
        if (entity.bbs_type == 3)
        {
            titleBuilder.append("[#sport]");
        } else if (entity.bbs_type == 2)
        {
            titleBuilder.append("[#vote]");
        }

        titleBuilder.append(entity.title);
        if (entity.bbs_type == 3)
        {
            // The over or ongoing marker uses isExpired, while the sign-up and vote texts use
            // getRemainingTime; all of them read end_time.
            if (DateUtils.isExpired(entity.end_time))
            {
                titleBuilder.append("[#over]");
            } else
            {
                titleBuilder.append("[#ing]");
            }
        }
        if (entity.bbs_type == 2)
        {
            if (entity.vote_type == 0)
            {
                titleBuilder.append("[#radio]");
                if (DateUtils.isExpired(entity.end_time))
                {
                    titleBuilder.append("[#over]");
                } else
                {
                    titleBuilder.append("[#ing]");
                }
            } else
            {
                titleBuilder.append("[#multiple]");
                if (DateUtils.isExpired(entity.end_time))
                {
                    titleBuilder.append("[#over]");
                } else
                {
                    titleBuilder.append("[#ing]");
                }
            }
        }
        // SpannableString copies the builder's characters, so clearing titleBuilder on the next
        // call leaves this title intact.
        SpannableString ss = new SpannableString(titleBuilder);
        // indexOf returns -1 when a marker is absent; the end index is still computed, but the
        // span is skipped.
        int essIndex = titleBuilder.indexOf("[#compe]");
        int essEndIndex = essIndex + "[#compe]".length();
        if (essIndex >= 0)
        {
            ss.setSpan(essenceSpan, essIndex, essEndIndex,
                    1);
        }

        int recIndex = titleBuilder.indexOf("[#recomm]");
        int recEndIndex = recIndex + "[#recomm]".length();
        if (recIndex >= 0)
        {
            ss.setSpan(recommendSpan, recIndex, recEndIndex,
                    1);
        }

        int sportIndex = titleBuilder.indexOf("[#sport]");
        int sportEndIndex = sportIndex + "[#sport]".length();
        if (sportIndex >= 0)
        {
            ss.setSpan(sportSpan, sportIndex, sportEndIndex,
                    1);
        }

        int voteIndex = titleBuilder.indexOf("[#vote]");
        int voteEndIndex = voteIndex + "[#vote]".length();
        if (voteIndex >= 0)
        {
            ss.setSpan(voteSpan, voteIndex, voteEndIndex,
                    1);
        }

        int radioIndex = titleBuilder.indexOf("[#radio]");
        int radioEndIndex = radioIndex + "[#radio]".length();
        if (radioIndex >= 0)
        {
            ss.setSpan(radioSpan, radioIndex, radioEndIndex,
                    1);
        }

        int multiIndex = titleBuilder.indexOf("[#multiple]");
        int multiEndIndex = multiIndex + "[#multiple]".length();
        if (multiIndex >= 0)
        {
            ss.setSpan(multipleSpan, multiIndex, multiEndIndex,
                    1);
        }

        int endIndex = titleBuilder.indexOf("[#over]");
        int overEndIndex = endIndex + "[#over]".length();
        if (endIndex >= 0)
        {
            ss.setSpan(overSpan, endIndex, overEndIndex,
                    1);
        }

        int ingIndex = titleBuilder.indexOf("[#ing]");
        int ingEndIndex = ingIndex + "[#ing]".length();
        if (ingIndex >= 0)
        {
            ss.setSpan(ingSpan, ingIndex, ingEndIndex,
                    1);
        }
        titleText.setText(ss);
    }

    /**
     * Copies the pic and thbpic values into parallel arrays at matching indexes. It starts
     * ShowImageActivity with them and the start index under imageUrls, image_position and
     * show_small_img. An empty list gives zero-length arrays.
     */
    void showImages(int position, List<ForumBBsImagsEntity> images) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String urls[] = new String[images.size()];
        String small_urls[] = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            ForumBBsImagsEntity entit = images.get(i);
            urls[i] = entit.pic;
            small_urls[i] = entit.thbpic;
        }
        intent.putExtra("imageUrls", urls);
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", small_urls);
        context.startActivity(intent);
    }

    /**
     * Same as showImages, but reads pic and thbpic through the vote choices' getters; grid
     * listener type 1 calls it.
     */
    final void showVoteImages(int position, List<ForumVoteChoicesEntity> choices) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String urls[] = new String[choices.size()];
        String small_urls[] = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            ForumVoteChoicesEntity entit = choices.get(i);
            urls[i] = entit.getPic();
            small_urls[i] = entit.getThbpic();
        }
        intent.putExtra("imageUrls", urls);
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", small_urls);
        context.startActivity(intent);
    }

    /**
     * Recomputes both visibility flags on every scroll callback, so the callbacks receive repeated
     * values while the list scrolls.
     */
    static class TitleAndMoveTopScrollListener implements AbsListView.OnScrollListener
    {
        final  ForumPostAdapter adapter;

        TitleAndMoveTopScrollListener(ForumPostAdapter forumPostAdapter) {
            super();
            this.adapter = forumPostAdapter;
        }

        public void onScrollStateChanged(final AbsListView absListView, final int n) {
        }

        public void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
            if (this.adapter.titleShowListener != null) {
                // VISIBLE once the first visible position is 2 or more: a first position of 1
                // reports GONE and 2 reports VISIBLE. Positions come from the list inside
                // pullListView, not from the callback's arguments.
                if (((ListView)this.adapter.pullListView.getRefreshableView()).getFirstVisiblePosition() >= 2) {
                    this.adapter.titleShowListener.onPostTitleShow(View.VISIBLE);
                }
                else {
                    this.adapter.titleShowListener.onPostTitleShow(View.GONE);
                }
            }
            if (this.adapter.moveTopListener != null) {
                // Strictly above 15: a last visible position of 15 reports GONE and 16 reports
                // VISIBLE.
                if (((ListView)this.adapter.pullListView.getRefreshableView()).getLastVisiblePosition() > 15) {
                    this.adapter.moveTopListener.onMoveTopShow(View.VISIBLE);
                }
                else {
                    this.adapter.moveTopListener.onMoveTopShow(View.GONE);
                }
            }
        }
    }

    /**
     * Answers false for every position passed in; it is attached to each normal row's picture
     * grid.
     */
    static class InvalidPositionTouchPassListener implements OnTouchInvalidPositionListener
    {
        final  ForumPostAdapter adapter;

        InvalidPositionTouchPassListener(ForumPostAdapter forumPostAdapter) {
            super();
            this.adapter = forumPostAdapter;
        }

        @Override
        public boolean onTouchInvalidPosition(final int n) {
            return false;
        }
    }

    /**
     * Opens the post at its row position through postItemClickListener; the normal row's item
     * layout uses it.
     */
    static class PostRowClickListener implements View.OnClickListener
    {
        final  ForumPostAdapter adapter;
        final  int position;

        PostRowClickListener(ForumPostAdapter forumPostAdapter, int position) {
            super();
            this.adapter = forumPostAdapter;
            this.position = position;
        }

        public void onClick(final View view) {
            if (this.adapter.postItemClickListener != null) {
                this.adapter.postItemClickListener.onPostItemClick(this.position);
            }
        }
    }

    /**
     * Reports the row position whichever choice n was tapped, so a tap in the bar list acts like a
     * row tap.
     */
    static class VoteBarItemClickListener implements AdapterView.OnItemClickListener
    {
        final  ForumPostAdapter adapter;
        final  int position;

        VoteBarItemClickListener(ForumPostAdapter forumPostAdapter, int position) {
            super();
            this.adapter = forumPostAdapter;
            this.position = position;
        }

        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            if (this.adapter.postItemClickListener != null) {
                this.adapter.postItemClickListener.onPostItemClick(this.position);
            }
        }
    }

    /**
     * Set on the vote area of a vote row.
     */
    static class VoteAreaClickListener implements View.OnClickListener
    {
        final  ForumPostAdapter adapter;
        final  int position;

        VoteAreaClickListener(ForumPostAdapter forumPostAdapter, int position) {
            super();
            this.adapter = forumPostAdapter;
            this.position = position;
        }

        public void onClick(final View view) {
            if (this.adapter.postItemClickListener != null) {
                this.adapter.postItemClickListener.onPostItemClick(this.position);
            }
        }
    }

    /**
     * One class serves the four admin buttons and picks the callback by the tapped view's id.
     * Every call passes true as the second argument, and a view with any other id does nothing.
     */
    public static class AdminItemClickListener implements View.OnClickListener
    {
        private int position;

        final  ForumPostAdapter adapter;

        public AdminItemClickListener(ForumPostAdapter forumPostAdapter, final int position) {
            super();
            this.adapter = forumPostAdapter;
            this.position = position;
        }

        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.essence_button: {
                    if (this.adapter.adminItemClickListener != null) {
                        this.adapter.adminItemClickListener.onStickChanged(this.position, true);
                        break;
                    }
                    break;
                }
                case R.id.recommend_button: {
                    if (this.adapter.adminItemClickListener != null) {
                        this.adapter.adminItemClickListener.onFeatureChanged(this.position, true);
                        break;
                    }
                    break;
                }
                case R.id.forbid_button: {
                    if (this.adapter.adminItemClickListener != null) {
                        this.adapter.adminItemClickListener.onCloseChanged(this.position, true);
                        break;
                    }
                    break;
                }
                case R.id.admin_button: {
                    if (this.adapter.adminItemClickListener != null) {
                        this.adapter.adminItemClickListener.onDeleteClicked(this.position, true);
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shared by the avatar and the nickname, so both report the same row position.
     */
    public static class HeadOnClickListener implements View.OnClickListener
    {
        private int position;
        final ForumPostAdapter adapter;

        public HeadOnClickListener(ForumPostAdapter forumPostAdapter, final int position) {
            super();
            this.adapter = forumPostAdapter;
            this.position = position;
        }

        public void onClick(final View view) {
            if (this.adapter.headClickListener != null) {
                this.adapter.headClickListener.onHeadClick(this.position);
            }
        }
    }

    /**
     * Receives the row position of a tapped post, which is an index into the adapter's beans list.
     */
    public interface PostItemClickListener
    {
        void onPostItemClick(int p0);
    }
}
