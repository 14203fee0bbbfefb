/*
 * Binds a list of forum post beans to RecyclerView rows that use two layouts: posts whose bbs_type
 * is 1 or 3 get the sport-and-theme layout, and every other post gets the vote layout.
 * getItemViewType picks the layout, onCreateViewHolder inflates it and caches its views in a
 * holder, and onBindViewHolder fills that holder from the bean at the given position. Both bind
 * paths share the tagged-title builder, which turns status flags into inline icon spans, and the
 * image-viewer launchers, which pass arrays of URLs to ShowImageActivity. The constructor computes
 * sizes once from the screen width, and the holders use them for thumbnail and grid sizing. Clicks
 * on posts, avatars and moderator buttons are forwarded by position to listeners that the host
 * sets, and each click is skipped while its listener is null.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
 * 论坛列表适配器
 */
public class ForumPostListAdapter extends RecyclerView.Adapter {
    
    /**
     * 运动类型
     */
    private final int typeSport = 0;
    
    /**
     * 投票类型
     */
    private final int typeVote = 1;
    
    /**
     * 上下文对象
     */
    Context context;
    
    /**
     * 数据集
     */
    private List<ForumBBsListBean> beans;
    
    /**
     * 是否显示选框
     */
    boolean showCheckbox = false;
    
    /**
     * 是否显示帖子来源栏目
     */
    private boolean showSource = false;
    
    /**
     * 是否显示版主控件
     */
    private boolean showAdmin = false;
    
    /**
     * 帖子被点击监听器
     */
    PostItemClickListener postItemClickListener;
    
    /**
     * 头像被点击监听器
     */
    ForumHeadClickListener forumHeadClickListener;
    
    /**
     * 版主操作被点击监听器
     */
    PostAdminItemClickListener postAdminItemClickListener;
    
    /**
     * 图片管理器
     */
    private BitmapManager bitmapManager;
    
    /**
     * 帖子缩略图大小
     */
    int thumbSize;
    
    /**
     * 帖子内容栏宽度
     */
    int contentWidth;
    
    private boolean enabled = false;
    
    /**
     * One icon span per marker that setTitleWithTags writes. initTagSpans creates each one once,
     * and the same instance is attached to the title of every row that carries that marker.
     */
    private VerticalImageSpan recommSpan;
    
    private VerticalImageSpan compeSpan;
    
    private VerticalImageSpan sportSpan;
    
    private VerticalImageSpan voteSpan;
    
    private VerticalImageSpan radioSpan;
    
    private VerticalImageSpan multipleSpan;
    
    private VerticalImageSpan overSpan;
    
    private VerticalImageSpan ingSpan;
    
    /**
     * Scratch buffer reused by every setTitleWithTags call. It is cleared at the start of each
     * call and its text is copied into a SpannableString, so reusing it across rows does not carry
     * one title into the next.
     */
    private StringBuilder titleBuilder = new StringBuilder();
    
    /**
     * The thumbSize argument is stored and then overwritten a few lines below with a value derived
     * from the screen width. initTagSpans runs last because it reads drawables through the context
     * stored here.
     */
    public ForumPostListAdapter(Context context, List<ForumBBsListBean> beans, int thumbSize, boolean isAdmin) {
        this.context = context;
        this.beans = beans;
        this.thumbSize = thumbSize;
        bitmapManager = new BitmapManager();
        // 计算帖子列表内容区域宽度(110是按640满宽比例换算的右侧图片宽度)
        int rightWidth = (int) (DensityUtils.getScreenWidth(context) * 110.0F / 640.0F); // 右侧图片宽度
        // Content width is the screen width minus 20dp of padding and minus the right-hand column.
        // For a 720px screen where 20dp maps to 40px: rightWidth = 720 * 110 / 640 = 123.75,
        // truncated to 123, so contentWidth = 720 - 40 - 123 = 557.
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) * 1 - rightWidth;// 左侧内容区域宽度
        // Three thumbnails share the content width after 10dp is removed. Continuing the example
        // with 10dp as 20px gives thumbSize = (557 - 20) / 3 = 179 by integer division. Holders
        // read both values when they are constructed, so both must be set before any holder
        // exists.
        this.thumbSize = (contentWidth - DensityUtils.dip2px(this.context, 10)) / 3;// 三列缩略图，扣除10dp内边距
        showAdmin = isAdmin;
        initTagSpans();
    }
    
    /**
     * 打开图片浏览
     */
    private void openImages(int index, List<ForumBBsImagsEntity> imageUrl) {
        // Copies each entity's pic and thbpic into two arrays of equal length and order, so index
        // i in both refers to the same image; the start index is passed as its own extra. An empty
        // list yields two empty arrays, and the activity is still started.
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imageUrls = new String[imageUrl.size()];
        String[] smallUrls = new String[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            imageUrls[i] = imageUrl.get(i).pic;
            smallUrls[i] = imageUrl.get(i).thbpic;
        }
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("image_position", index);
        intent.putExtra("show_small_img", smallUrls);
        context.startActivity(intent);
    }
    
    /**
     * 绑定投票holder
     */
    private void bindVoteHolder(final VoteHolder holder, ForumBBsListBean bean, final int position) {
        // 设置昵称
        holder.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
        // Concatenating with an empty string makes setText take the String overload rather than
        // the int overload, which would treat the number as a resource id.
        holder.commentCount.setText(bean.comment_count + "");
        holder.clickCount.setText(bean.click_count + "");
        // This plain title is replaced at the end of the method when setTitleWithTags runs.
        holder.title.setText(bean.title);
        holder.creationTime.setText(DateUtils.formatPostTime(bean.creation_time));
        // Content is hidden rather than left empty when there is no body text. Both branches set
        // visibility because a recycled holder may still carry the other state.
        if (!TextUtils.isEmpty(bean.content)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(bean.content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // 设置头像
        bitmapManager.displayImage(holder.avatar, bean.headimage);
        // The moderator bar follows showAdmin, which is set only in the constructor.
        if (showAdmin) {
            holder.adminBar.setVisibility(View.VISIBLE);
        } else {
            holder.adminBar.setVisibility(View.GONE);
        }
        //设置勋章图片
        bitmapManager.displayImage(holder.medalIcon, bean.medal_pic);
        // 设置会员等级图标
        bitmapManager.displayImage(holder.levelIcon, bean.level_pic);
        // 设置vote
        if (bean.img_count > 0) {
            // 图片模式
            holder.voteBarList.setVisibility(View.GONE);
            // Any image count above zero switches the vote to image mode. Choices appear in the
            // grid, and tapping one opens the viewer over every choice's image, starting at the
            // tapped index, via PostThemeGridClickListener with typeVote.
            holder.voteImageGrid.setVisibility(View.VISIBLE);
            // The choices are handed to the holder's own adapter, and the adapter is set again so
            // the grid rebuilds for this bean.
            holder.voteGridAdapter.setChoices(bean.vote_choices);
            holder.voteImageGrid.setAdapter(holder.voteGridAdapter);
            holder.voteImageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, typeVote));
        } else {
            // 投票条模式
            holder.voteBarList.setVisibility(View.VISIBLE);
            // With no images, the choices appear as bars against vote_count as the total. Tapping
            // a bar casts no vote; it forwards the row position, the same as tapping the post.
            holder.voteImageGrid.setVisibility(View.GONE);
            holder.voteBarAdapter.setChoicesAndTotal(bean.vote_choices, bean.vote_count);
            holder.voteBarList.setAdapter(holder.voteBarAdapter);
            holder.voteBarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // position is the adapter position captured when this row was bound, not
                    // looked up at click time.
                    if (postItemClickListener != null) {
                        postItemClickListener.onPostClick(position);
                    }
                }
                
            });
        }
        // 设置投票选项数
        holder.choiceCountText.setText("共" + bean.choice_count + "个选项");
        // 设置投票结束时间
        if (DateUtils.getRemainingTime(bean.end_time) <= 0) {
            // A remaining time of zero or less counts as ended. Otherwise the raw end_time value
            // is shown after the label, unformatted.
            holder.endText.setText("投票已截止");
        } else {
            holder.endText.setText("投票截止日期: " + bean.end_time);
        }
        // 设置点击事件
        holder.voteLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostClick(position);
                }
            }
        });
        
        // Each button gets its own AdminItemClickListener. The listener tells the buttons apart by
        // view id, so one class serves all four.
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(position));
        holder.lastAdminButton.setOnClickListener(new AdminItemClickListener(position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(position));
        holder.muteButton.setOnClickListener(new AdminItemClickListener(position));
        
        // Avatar and nickname both go to the head listener with the same position.
        holder.avatar.setOnClickListener(new HeadOnClickListener(position));
        holder.nickname.setOnClickListener(new HeadOnClickListener(position));
        //禁言设置
        if (bean.forbid_flag_owner == 0) {
            // Each label reflects its flag: 0 offers the action, and any other value offers to
            // undo it. The click handler sends true either way, so the click does not carry the
            // direction.
            holder.muteButton.setText("禁言");
        }else{
            holder.muteButton.setText("取消禁言");
        }
        
        //加精设置
        if(bean.isTop == 0){
            holder.essenceButton.setText("加精");
        }else{
            holder.essenceButton.setText("取消加精");
        }
        //推荐设置
        if(bean.recommend == 0){
            holder.recommendButton.setText("推荐");
        }else{
            holder.recommendButton.setText("取消推荐");
        }
        
        // 是否显示来源栏目
        if (showSource) {
            // The source line is built as HTML by Util.concatWithSuffixColor using the theme color
            // and parsed with Html.fromHtml. When the source is hidden, the text becomes a single
            // space rather than being emptied.
            holder.sourceText.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", bean.type_name, context.getResources().getColor(R.color.theme))));
        } else {
            holder.sourceText.setText(" ");
        }
        
        // Runs last so the tagged title overwrites the plain one set earlier.
        setTitleWithTags(bean, holder.title);
    }
    
    /**
     * 设置带标签图标的标题
     */
    private void setTitleWithTags(ForumBBsListBean bean, TextView textView) {
        // Clears the shared buffer; without this, each row's title would be appended to the
        // previous row's text.
        titleBuilder.setLength(0);
        // Prefix markers go before the title in a fixed order: compe when isTop is 1, recomm when
        // recommend is 1, then sport for bbs_type 3 or vote for bbs_type 2. The button labels test
        // these flags against 0, so a value other than 0 or 1 shows the undo label but no icon.
        if(bean.isTop==1)
        {
            titleBuilder.append("[#compe]");
        }
        if(bean.recommend == 1)
        {
            titleBuilder.append("[#recomm]");
        }
        if(bean.bbs_type==3)
        {//比赛
            titleBuilder.append("[#sport]");
        }else if(bean.bbs_type==2)
        {//投票
            titleBuilder.append("[#vote]");
        }
        titleBuilder.append(bean.title);
        // For competitions, only a status marker follows the title: over when DateUtils.isExpired
        // reports end_time has passed, ing otherwise. Example: bbs_type 3, isTop 1, not expired
        // gives [#compe][#sport]Title[#ing].
        if(bean.bbs_type==3)
        {//比赛
            if(DateUtils.isExpired(bean.end_time))
            {
                titleBuilder.append("[#over]");
            }else
            {
                titleBuilder.append("[#ing]");
            }
        }
        if(bean.bbs_type==2)
        {//投票
            // Votes first get a choice-mode marker (vote_type 0 adds radio, any other value adds
            // multiple), then the same over/ing status. Example: bbs_type 2, recommend 1,
            // vote_type 1, expired gives [#recomm][#vote]Title[#multiple][#over].
            if(bean.vote_type==0)
            {
                titleBuilder.append("[#radio]");
                if(DateUtils.isExpired(bean.end_time))
                {
                    titleBuilder.append("[#over]");
                }else
                {
                    titleBuilder.append("[#ing]");
                }
            }else
            {
                titleBuilder.append("[#multiple]");
                if(DateUtils.isExpired(bean.end_time))
                {
                    titleBuilder.append("[#over]");
                }else
                {
                    titleBuilder.append("[#ing]");
                }
            }
        }
        
        //精华
        SpannableString ss = new SpannableString(titleBuilder);
        // Each marker's span covers the marker's own characters, so the icon is drawn in place of
        // that text. indexOf returns only the first match, or -1 when the marker is absent; in
        // that case endIndex is meaningless and the startIndex check skips the span.
        int startIndex = titleBuilder.indexOf("[#compe]");
        int endIndex = startIndex + "[#compe]".length();
        if (startIndex >= 0) {
            ss.setSpan(compeSpan, startIndex, endIndex, 1);
        }
        
        //推荐
        startIndex = titleBuilder.indexOf("[#recomm]");
        endIndex = startIndex + "[#recomm]".length();
        if (startIndex >= 0) {
            ss.setSpan(recommSpan, startIndex, endIndex, 1);
        }
        
        // 设置运动
        startIndex = titleBuilder.indexOf("[#sport]");
        endIndex = startIndex + "[#sport]".length();
        if (startIndex >= 0) {
            ss.setSpan(sportSpan, startIndex, endIndex, 1);
        }
        
        // 投票
        startIndex = titleBuilder.indexOf("[#vote]");
        endIndex = startIndex + "[#vote]".length();
        if (startIndex >= 0) {
            ss.setSpan(voteSpan, startIndex, endIndex, 1);
        }
        
        //单选
        startIndex = titleBuilder.indexOf("[#radio]");
        endIndex = startIndex + "[#radio]".length();
        if (startIndex >= 0) {
            ss.setSpan(radioSpan, startIndex, endIndex, 1);
        }
        
        //多选
        startIndex = titleBuilder.indexOf("[#multiple]");
        endIndex = startIndex + "[#multiple]".length();
        if (startIndex >= 0) {
            ss.setSpan(multipleSpan, startIndex, endIndex, 1);
        }
        
        //结束
        startIndex = titleBuilder.indexOf("[#over]");
        endIndex = startIndex + "[#over]".length();
        if (startIndex >= 0) {
            // Both over and ing are looked up for every title, but at most one of them was
            // appended, because each status branch adds one or the other.
            ss.setSpan(overSpan, startIndex, endIndex, 1);
        }
        
      //进行中
        startIndex = titleBuilder.indexOf("[#ing]");
        endIndex = startIndex + "[#ing]".length();
        if (startIndex >= 0) {
            ss.setSpan(ingSpan, startIndex, endIndex, 1);
        }
        
        // Setting the spanned text replaces whatever a recycled holder last showed.
        textView.setText(ss);
    }
    
    /**
     * Builds every tag span at a height of 15dp, scaling the width from the drawable's minimum
     * size to keep its aspect ratio. The same steps repeat for each of the eight tags, reusing the
     * d, height and width locals.
     */
    private void initTagSpans() {
        Drawable d = context.getResources().getDrawable(R.drawable.bbs_compe);
        int height = DensityUtils.dip2px(context, 15);
        // Multiplying before dividing keeps precision in integer math: a 45 by 20 drawable at a
        // height of 30px gets 45 * 30 / 20 = 67, where 45 * (30 / 20) would give 45.
        int width = d.getMinimumWidth() * height / d.getMinimumHeight();
        // Bounds start at the origin and have the scaled size; the span is then built around the
        // sized drawable.
        d.setBounds(0, 0, width, height);
        compeSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_recomm);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        recommSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_sport);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        sportSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_vote);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        voteSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_radio);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        radioSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_over);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        overSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_ing);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        ingSpan = new VerticalImageSpan(d);
        
        d = context.getResources().getDrawable(R.drawable.bbs_multiple);
        height = DensityUtils.dip2px(context, 15);
        width = d.getMinimumWidth() * height / d.getMinimumHeight();
        d.setBounds(0, 0, width, height);
        multipleSpan = new VerticalImageSpan(d);
    }
    
    /**
     * 打开图片浏览（投票）
     * @param index
     * @param imageUrl
     */
    private void openVoteImages(int index, List<ForumVoteChoicesEntity> imageUrl) {
        // Same as openImages, but reads the URLs through the vote choice getters. The tapped grid
        // position is used directly as the start index into these arrays.
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imageUrls = new String[imageUrl.size()];
        String[] smallUrls = new String[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            imageUrls[i] = imageUrl.get(i).getPic();
            smallUrls[i] = imageUrl.get(i).getThbpic();
        }
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("image_position", index);
        intent.putExtra("show_small_img", smallUrls);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class comes from the same getItemViewType that onCreateViewHolder used, so
        // each cast matches the holder that was built for this position.
        ForumBBsListBean bean = beans.get(position);
        // Only typeSport and typeVote are ever returned, so the default branch below does nothing.
        int type = getItemViewType(position);
        switch (type){
            case typeSport:
                bindSportAndThemeHolder((SportAndThemeHolder) holder, bean, position);
                break;
            case typeVote:
                bindVoteHolder((VoteHolder) holder, bean, position);
                break;
            default:
                break;
        }
    }

    /**
     * Listeners are read when a click happens, not at bind time, so one set after rows are already
     * shown still takes effect.
     */
    public void setPostItemClickListener(PostItemClickListener postItemClickListener) {
        this.postItemClickListener = postItemClickListener;
    }

    public void setForumHeadClickListener(ForumHeadClickListener forumHeadClickListener) {
        this.forumHeadClickListener = forumHeadClickListener;
    }

    public void setPostAdminItemClickListener(PostAdminItemClickListener postAdminItemClickListener) {
        this.postAdminItemClickListener = postAdminItemClickListener;
    }

    /**
     * Read during binding; rows already on screen keep their old source text until they are bound
     * again.
     */
    public void setShowSource(boolean showSource) {
        this.showSource = showSource;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Any bbs_type other than 1 or 3, including 2, falls through to the vote layout.
        ForumBBsListBean bean = beans.get(position);
        // 主题(1)和比赛(3)共用一种布局
        if(bean.bbs_type == 1 || bean.bbs_type == 3){
            return typeSport;
        }else{
            return typeVote;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only the two types from getItemViewType reach here; the default branch also inflates the
        // vote layout.
        switch (viewType){
            case typeSport:
                // Passing the parent with false gives the view the right layout params without
                // attaching it; RecyclerView attaches it itself.
                View sportView = LayoutInflater.from(context).inflate(R.layout.view_forum_sport_and_norm, parent, false);
                viewHolder = new SportAndThemeHolder(sportView);
                break;
            case typeVote:
                View voteView = LayoutInflater.from(context).inflate(R.layout.view_forum_vote, parent, false);
                viewHolder = new VoteHolder(voteView);
                break;
            default:
                View voteView1 = LayoutInflater.from(context).inflate(R.layout.view_forum_vote, parent, false);
                viewHolder = new VoteHolder(voteView1);
                break;
        }
        return viewHolder;
    }
    
    /**
     * 绑定运动和主题holder
     */
    private void bindSportAndThemeHolder(final SportAndThemeHolder holder, ForumBBsListBean bean, final int position) {
        // 设置昵称
        holder.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
        holder.creationTime.setText(DateUtils.formatPostTime(bean.creation_time));
        holder.commentCount.setText(bean.comment_count + "");
        holder.clickCount.setText(bean.click_count + "");
        if (!TextUtils.isEmpty(bean.content)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(bean.content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        if (showAdmin) {
            holder.adminBar.setVisibility(View.VISIBLE);
        } else {
            holder.adminBar.setVisibility(View.GONE);
        }
        // 设置头像
        holder.avatar.setImageResource(R.drawable.img_default);
        // The default image is set first, so a recycled row does not keep the previous author's
        // avatar while displayImage supplies the new one.
        bitmapManager.displayImage(holder.avatar, bean.headimage);
        //设置勋章图片
        bitmapManager.displayImage(holder.medalIcon, bean.medal_pic);
        // 设置会员等级图标
        bitmapManager.displayImage(holder.levelIcon, bean.level_pic);
        // 设置图片列表(当图片数量大于1时)
        if (bean.img_count > 1) {
            // With more than one image, the grid shows them. img_count is passed to the theme
            // adapter along with the list.
            holder.themeAdapter.setData(bean.images, bean.img_count);
            holder.imageGrid.setAdapter(holder.themeAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, typeSport));
            // This invalid-position touch hook returns false for every event it receives.
            holder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            // Both views get an explicit visibility in every branch, because the holder may have
            // been bound to a post with a different image count.
            holder.singlePicture.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // 当只有一张图时
            ForumBBsImagsEntity imageEntity = bean.images.get(0);
            // Exactly one image: images must then hold at least one entry, since get(0) above is
            // called without a check.
            holder.imageGrid.setVisibility(View.GONE);
            holder.singlePicture.setVisibility(View.VISIBLE);
            // 设置宽度
            holder.singlePicture.getLayoutParams().width = imageEntity.th > 0 ? (int) ((imageEntity.tw * thumbSize) / imageEntity.th) : thumbSize;
            // The width set just above scales the image's tw/th ratio to the fixed thumbSize
            // height from the holder. With tw 400, th 300 and thumbSize 179, it is 400 * 179 /
            // 300, about 238. A th of 0 or less falls back to a square of thumbSize.
            holder.singlePicture.setOnClickListener(new PostThremePictureClickListener(bean, typeSport));
            // 设置图片
            holder.singlePicture.setImageResource(R.drawable.img_default);
            // The placeholder is set first, then the thumbnail URL, not the full pic, is loaded.
            bitmapManager.displayImage(holder.singlePicture, imageEntity.thbpic);
        } else {
            // With zero images, both image views are hidden.
            holder.singlePicture.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        // 设置报名文字
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            // 投票或比赛, 则设置参与人数 和 截止日期
            if (DateUtils.getRemainingTime(bean.end_time) <= 0) {
                // This tests bbs_type 2 or 3, but only types 1 and 3 are bound to this holder, so
                // the line appears for competitions. Ended entries show actual_count with the
                // closed text; open ones add the raw end_time.
                holder.signupText.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.signupText.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.signupText.setVisibility(View.VISIBLE);
        } else {
            holder.signupText.setVisibility(View.GONE);
        }
        // Tapping anywhere on the item layout forwards the bound position to the post listener.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostClick(position);
                }
            }
        });
        
        // Same per-button admin listeners as the vote row; the buttons are told apart by id at
        // click time.
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(position));
        holder.lastAdminButton.setOnClickListener(new AdminItemClickListener(position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(position));
        holder.muteButton.setOnClickListener(new AdminItemClickListener(position));
        
        holder.avatar.setOnClickListener(new HeadOnClickListener(position));
        holder.nickname.setOnClickListener(new HeadOnClickListener(position));
        
        //禁言设置
        if (bean.forbid_flag_owner == 0) {
            holder.muteButton.setText("禁言");
        }else{
            holder.muteButton.setText("取消禁言");
        }
        
        //加精设置
        if(bean.isTop == 0){
            holder.essenceButton.setText("加精");
        }else{
            holder.essenceButton.setText("取消加精");
        }
        //推荐设置
        if(bean.recommend == 0){
            holder.recommendButton.setText("推荐");
        }else{
            holder.recommendButton.setText("取消推荐");
        }
        
        // 是否显示来源栏目
        if (showSource) {
            // Same HTML source line as the vote row, parsed from the color-tagged text.
            holder.sourceText.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", bean.type_name, context.getResources().getColor(R.color.theme))));
        } else {
            holder.sourceText.setText(" ");
        }
        
        // Runs last in this path too, so the title always carries its tag icons.
        setTitleWithTags(bean, holder.title);
    }

    /**
     * Looks up each view once and sizes it from the outer adapter. As an inner class, it reads
     * contentWidth, thumbSize and showCheckbox at creation, so a later change to showCheckbox only
     * reaches holders created afterward.
     */
    public class SportAndThemeHolder extends RecyclerView.ViewHolder{

        public SportAndThemeHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.text_nickname);
            commentCount = (TextView) itemView.findViewById(R.id.text_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.text_click_count);
            creationTime = (TextView) itemView.findViewById(R.id.text_creation_time);
            //标题
            title = (TextView) itemView.findViewById(R.id.text_title);
            //内容
            content = (TextView) itemView.findViewById(R.id.text_content);
            
            //图片布局
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.grid_image);
            // The grid spans the full content width, so three columns of thumbSize plus the 10dp
            // allowance fit.
            imageGrid.getLayoutParams().width = contentWidth;// 设置图片宽度
            //投票/比赛时间
            signupText = (TextView) itemView.findViewById(R.id.text_signup_num);
            //单张图片
            singlePicture = (ImageView) itemView.findViewById(R.id.img_single_picture);
            // Only the height is fixed here; the width is set on each bind from the image's ratio.
            singlePicture.getLayoutParams().height = thumbSize;
            
            //帖子详情图片适配
            themeAdapter = new ForumPostThemeAdapter(context, thumbSize);
            // The grid gets its adapter now, and again on each bind that has several images.
            imageGrid.setAdapter(themeAdapter);
            //会员等级图标
            levelIcon = (ImageView) itemView.findViewById(R.id.icon_level);
            //选框
            checkLayout = itemView.findViewById(R.id.check_layout);
            //勋章
            medalIcon = (ImageView) itemView.findViewById(R.id.img_medal);
            //来自
            sourceText = (TextView) itemView.findViewById(R.id.text_bbs_type);
            
            // Checkbox visibility is decided once per holder, not on each bind.
            if(showCheckbox){
                checkLayout.setVisibility(View.VISIBLE);
            }else{
                checkLayout.setVisibility(View.GONE);
            }
            
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
            
            //版主布局
            adminBar = (LinearLayout) itemView.findViewById(R.id.ll_admin_bar);
            essenceButton = (TextView) itemView.findViewById(R.id.bbs_setting_essence);
            recommendButton = (TextView) itemView.findViewById(R.id.bbs_setting_recommend);
            muteButton = (TextView) itemView.findViewById(R.id.bbs_setting_mute);
            lastAdminButton = (TextView) itemView.findViewById(R.id.bbs_setting_last_admin);
        }
        public RoundedImageView avatar;//头像
        public TextView nickname;//昵称
        public TextView commentCount;//回复数
        public TextView clickCount;//浏览数
        public TextView creationTime;//发帖时间
        public TextView title;//标题
        public TextView content;//内容
        public ForumPostGridView imageGrid;//图片布局
        public TextView signupText;//报名/投票时间
        public ImageView singlePicture;//单张图片
        public ForumPostThemeAdapter themeAdapter;//帖子详情图片适配器
        public ImageView levelIcon;//等级图标
        public View checkLayout;//选框
        public ImageView medalIcon;//勋章
        public TextView sourceText;//来源
        public LinearLayout itemLayout;//item布局
        public LinearLayout adminBar;//版主工具栏
        public TextView essenceButton;//精华
        public TextView recommendButton;//推荐
        public TextView muteButton;//禁言
        /**
         * Tapping this button leads to onDeleteClicked.
         */
        public TextView lastAdminButton;
    }

    /**
     * Caches the vote layout's views and creates its two choice adapters: one for the image grid,
     * sized by thumbSize, and one for the bar list. Binding makes only one of them visible.
     */
    public class VoteHolder extends RecyclerView.ViewHolder{

        public VoteHolder(View itemView) {
            super(itemView);
            //头像
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
            //昵称
            nickname = (TextView) itemView.findViewById(R.id.text_nickname);
            //回复数
            commentCount = (TextView) itemView.findViewById(R.id.text_comment_count);
            //点击数
            clickCount = (TextView) itemView.findViewById(R.id.text_click_count);
            //创建时间(发帖时间)
            creationTime = (TextView) itemView.findViewById(R.id.text_creation_time);
            //帖子标题
            title = (TextView) itemView.findViewById(R.id.text_title);
            //帖子内容
            content = (TextView) itemView.findViewById(R.id.text_content);
            //帖子图片
            voteImageGrid = (GridView) itemView.findViewById(R.id.grid_image);
            //帖子投票条
            voteBarList = (ListView) itemView.findViewById(R.id.list_vote_bar);
            //多投票选项数量
            choiceCountText = (TextView) itemView.findViewById(R.id.text_signup_num);
            //投票结束时间
            endText = (TextView) itemView.findViewById(R.id.text_vote_end);
            //投票点击布局
            voteLayout = (LinearLayout) itemView.findViewById(R.id.ll_vote_layout);
            //图片投票适配器
            voteGridAdapter = new ForumPostVoteAdapter(context, thumbSize);
            // As in the other holder, the grid spans contentWidth so that thumbSize cells fit
            // across it.
            voteImageGrid.getLayoutParams().width = contentWidth;
            voteImageGrid.setAdapter(voteGridAdapter);
            //投票条投票适配器
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteBarList.setAdapter(voteBarAdapter);
            //等级图标
            levelIcon  = (ImageView) itemView.findViewById(R.id.icon_level);
            //选择布局
            checkLayout = itemView.findViewById(R.id.layout_check);
            //来自
            sourceText = (TextView) itemView.findViewById(R.id.text_bbs_type);
            
            // Like the other holder, this reads showCheckbox only once, when the holder is
            // created.
            if(showCheckbox){
                checkLayout.setVisibility(View.VISIBLE);
            }else{
                checkLayout.setVisibility(View.GONE);
            }
            //版主布局
            adminBar = (LinearLayout) itemView.findViewById(R.id.ll_admin_bar);
            essenceButton = (TextView) itemView.findViewById(R.id.bbs_setting_essence);
            recommendButton = (TextView) itemView.findViewById(R.id.bbs_setting_recommend);
            muteButton = (TextView) itemView.findViewById(R.id.bbs_setting_mute);
            lastAdminButton = (TextView) itemView.findViewById(R.id.bbs_setting_last_admin);
            //勋章
            medalIcon = (ImageView) itemView.findViewById(R.id.img_medal);
        }
        public RoundedImageView avatar;//头像
        public TextView nickname;//昵称
        public TextView commentCount;//回复数
        public TextView clickCount;//点击数
        public TextView creationTime;//发帖时间
        public TextView title;//帖子标题
        public TextView content;//帖子内容
        public GridView voteImageGrid;//帖子图片布局
        public ListView voteBarList;//帖子投票条布局
        public TextView choiceCountText;//多选投票选项数
        public TextView endText;//结束时间
        public LinearLayout voteLayout;//投票点击布局
        public ForumPostVoteAdapter voteGridAdapter;//图片投票适配器 
        public ForumPostVoteBarAdapter voteBarAdapter;//投票条投票适配器
        public ImageView levelIcon;//等级图标
        public View checkLayout;//选框
        public TextView sourceText;//来源
        public LinearLayout adminBar;//版主工具栏
        public TextView essenceButton;//精华
        public TextView recommendButton;//推荐
        public TextView muteButton;//禁言
        /**
         * Tapping this button leads to onDeleteClicked.
         */
        public TextView lastAdminButton;
        public ImageView medalIcon;//勋章
    }
    
    /**
     * Stores the position given at bind time and passes it to forumHeadClickListener on click;
     * nothing happens while that listener is null.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        
            private int position;
        
            public HeadOnClickListener(int position) {
                this.position = position;
            }
            
            @Override
            public void onClick(View v) {
                if(forumHeadClickListener != null){
                forumHeadClickListener.onHeadClick(position);
            }
                
            }
    }
    /**
     * 单张图片点击监听器
     * 
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        
        private ForumBBsListBean bean;
        
        private int type;
        
        public PostThremePictureClickListener(ForumBBsListBean bean, int type) {
            this.bean = bean;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The stored type is passed as the start index. In this adapter it is always created
            // with typeSport, which is 0, so the viewer opens at the first image.
            openImages(type, bean.images);
        }
    }
    /**
     * 图片列表点击监听器
     * 
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        
        private ForumBBsListBean bean;
        
        private int type;
        
        public PostThemeGridClickListener(ForumBBsListBean bean, int type) {
            this.bean = bean;
            this.type = type;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // type selects the source list: typeSport opens bean.images and typeVote opens the
            // vote choices, each starting at the tapped grid position.
            switch (type) {
                case typeSport:
                    openImages(position, bean.images);
                    break;
                case typeVote:
                    openVoteImages(position, bean.vote_choices);
                    break;
                default:
                    break;
            }
            
        }
    }
    /**
     * 版主管理点击监听器
     * 
     */
    public class AdminItemClickListener implements View.OnClickListener {
        private int position;
        
        public AdminItemClickListener(int position) {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so it acts only for the four admin button ids
            // and ignores any other view. Every call passes true whatever the current flag, so the
            // receiver has to take the direction from the bean at that position.
            switch (v.getId()) {
            
            // 加精按钮
                case R.id.bbs_setting_essence:
                    if (postAdminItemClickListener != null) {
                        postAdminItemClickListener.onStickChanged(position, true);
                    }
                    break;
                // 推荐按钮
                case R.id.bbs_setting_recommend:
                    if (postAdminItemClickListener != null) {
                        postAdminItemClickListener.onFeatureChanged(position, true);
                    }
                    break;
                // 禁言按钮
                case R.id.bbs_setting_mute:
                    if (postAdminItemClickListener != null) {
                        postAdminItemClickListener.onCloseChanged(position, true);
                    }
                    break;
                
                // The last admin button maps to onDeleteClicked, again with true.
                case R.id.bbs_setting_last_admin:
                    if (postAdminItemClickListener != null) {
                        postAdminItemClickListener.onDeleteClicked(position, true);
                    }
                    break;
                default:
                    break;
            }
            
        }
    }
    /**
     * 论坛帖子点击监听器
     * 
     */
    public interface PostItemClickListener {
        /**
         * Receives the position of a tapped post, sent from the item layout, the vote layout or a
         * vote bar.
         */
        void onPostClick(int position);
    }

    /**
     * 是否显示选框
     * 
     * @param showCheckbox
     *            the showCheckbox to set
     */
    public void setShowCheckbox(boolean showCheckbox) {
        // Takes effect only for holders created after the call, because holders read the flag in
        // their constructors.
        this.showCheckbox = showCheckbox;
    }
}
