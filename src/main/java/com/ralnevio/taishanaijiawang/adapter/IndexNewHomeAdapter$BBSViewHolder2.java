/*
 * Binds one forum vote post from a ForumBBsListBean into a home-feed row. The row shows the author
 * head, medal and level icons, masked nickname, counts, title, optional body text, and either an
 * image grid or a bar list of vote choices. The constructor finds every child view, sizes the grid
 * and creates both choice adapters once, so bind only swaps data into them. Each bind tags the
 * item container, head image and nickname with the bean and sets fresh click listeners, so a
 * recycled row acts on the post it last showed.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostVoteAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostVoteBarAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

class IndexNewHomeAdapter$BBSViewHolder2 extends RecyclerView.ViewHolder {
    public RoundedImageView headImage;
    public ImageView levelIcon;
    public ImageView medalIcon;
    public TextView nickname;
    public TextView source;
    public TextView commentCount;
    public TextView clickCount;
    public TextView title;
    public TextView content;
    public TextView creationTime;
    public View separator;
    final IndexNewHomeAdapter adapter;
    public GridView voteGrid;
    public ListView voteList;
    public TextView choiceCount;
    public TextView voteDeadline;
    public LinearLayout itemContainer;
    public ForumPostVoteAdapter voteAdapter;
    public ForumPostVoteBarAdapter voteBarAdapter;
    /**
     * Width in pixels of one cell in the three-column image grid. It is computed once in the
     * constructor and handed to the grid adapter.
     */
    private int gridItemWidth;
    private View placeholder;

    /**
     * Does nothing on a null bean, so the row keeps whatever it showed before. Views that bind
     * shows or hides are set both ways on every call, which matters because holders are reused for
     * other posts.
     */
    public void bind(ForumBBsListBean bean) {
        if (bean != null) {
            this.adapter.bitmapManager.loadImage(this.headImage, bean.headimage);
            this.adapter.bitmapManager.loadImage(this.medalIcon, bean.medal_pic);
            this.nickname.setText(PhoneUtils.maskPhone(bean.nickname));
            this.commentCount.setText(bean.comment_count + "");
            this.clickCount.setText(bean.click_count + "");
            this.title.setText(bean.title);
            this.creationTime.setText(DateUtils.formatDisplayTime(bean.creation_time));
            if (!TextUtils.isEmpty(bean.content)) {
                this.content.setVisibility(View.VISIBLE);
                this.content.setText(bean.content);
            } else {
                this.content.setVisibility(View.GONE);
            }
            this.adapter.bitmapManager.loadImage(this.levelIcon, bean.level_pic);
            // A positive img_count selects the picture grid. Zero or less selects the bar list,
            // which also receives vote_count as the total alongside the choices.
            if (bean.img_count > 0) {
                this.voteList.setVisibility(View.GONE);
                this.voteGrid.setVisibility(View.VISIBLE);
                this.voteAdapter.setChoices(bean.vote_choices);
                this.voteGrid.setAdapter(this.voteAdapter);
            } else {
                this.voteList.setVisibility(View.VISIBLE);
                this.voteGrid.setVisibility(View.GONE);
                this.voteBarAdapter.setChoicesAndTotal(bean.vote_choices, bean.vote_count);
                this.voteList.setAdapter(this.voteBarAdapter);
            }
            // Shows a count of options, e.g. a choice_count of 4 gives 共4个选项.
            this.choiceCount.setText("共" + bean.choice_count + "个选项");
            // When getTimeLeft returns zero or less, the vote has ended and a closed notice is
            // shown. Otherwise the raw end_time string follows the deadline label.
            if (DateUtils.getTimeLeft(bean.end_time) <= 0) {
                this.voteDeadline.setText("投票已截止");
            } else {
                this.voteDeadline.setText("投票截止日期: " + bean.end_time);
            }
            // The bean travels in the view tag rather than being captured, and the listener reads
            // it at tap time. A null tag means no navigation happens.
            this.itemContainer.setTag(R.id.id_tag_data, bean);
            this.itemContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ForumBBsListBean bbsListBean = (ForumBBsListBean) v.getTag(R.id.id_tag_data);
                    if (bbsListBean != null) {
                        ForumDetailActivity.launcher(IndexNewHomeAdapter$BBSViewHolder2.this.adapter.context, bbsListBean.id + "", bbsListBean.type_id);
                    }
                }
            });
            this.headImage.setTag(R.id.id_tag_data, bean);
            this.headImage.setOnClickListener(new IndexNewHomeAdapter$HeadOnClickListener(this.adapter));
            this.nickname.setTag(R.id.id_tag_data, bean);
            this.nickname.setOnClickListener(new IndexNewHomeAdapter$HeadOnClickListener(this.adapter));
            // Builds an HTML string from the 'from' label, the type name and colour c9, then
            // renders it as styled text.
            this.source.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", bean.type_name,
                    this.adapter.context.getResources().getColor(R.color.c9))));
            // This runs after the plain setText of the title, so any text or styling it applies to
            // the title view is what remains.
            this.adapter.setBbsTitle(bean, this.title);
        }
    }

    public IndexNewHomeAdapter$BBSViewHolder2(IndexNewHomeAdapter homeAdapter, View itemView) {
        super(itemView);
        this.adapter = homeAdapter;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full width and a height
        // from its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        int screenWidth = BaseApplication.getInstance().screenWidth;
        // Worked example for a 1080 px wide screen at density 3. The head width is 1080*110/640 =
        // 185 and the content width is 1080 - 195 (65 dp) - 185 = 700. Each of the three grid
        // cells then gets (700 - 30) / 3 = 223 px.
        int HEAD_WIDTH_PX = (int) (((float) DensityUtils.getScreenWidth(homeAdapter.context)) * 110.0f / 640.0f);
        int CONTENT_WIDTH_PX = 0 + (screenWidth - DensityUtils.dipToPx(homeAdapter.context, 65.0f)) - HEAD_WIDTH_PX;
        this.gridItemWidth = (CONTENT_WIDTH_PX - DensityUtils.dipToPx(homeAdapter.context, 10.0f)) / 3;
        this.headImage = (RoundedImageView) itemView.findViewById(R.id.item_picture_iv);
        this.nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
        this.commentCount = (TextView) itemView.findViewById(R.id.comment_count_tv);
        this.clickCount = (TextView) itemView.findViewById(R.id.click_count_tv);
        this.creationTime = (TextView) itemView.findViewById(R.id.creation_time_tv);
        this.title = (TextView) itemView.findViewById(R.id.title_tv);
        this.content = (TextView) itemView.findViewById(R.id.info);
        this.voteGrid = (GridView) itemView.findViewById(R.id.gv_images);
        // The grid is forced to the computed content width, which the three cells of gridItemWidth
        // were derived from.
        this.voteGrid.getLayoutParams().width = CONTENT_WIDTH_PX;
        this.voteList = (ListView) itemView.findViewById(R.id.lv_bars);
        this.choiceCount = (TextView) itemView.findViewById(R.id.choice_count_tv);
        this.voteDeadline = (TextView) itemView.findViewById(R.id.vote_deadline_tv);
        this.itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
        this.voteAdapter = new ForumPostVoteAdapter(homeAdapter.context, this.gridItemWidth);
        this.voteGrid.setAdapter(this.voteAdapter);
        this.voteBarAdapter = new ForumPostVoteBarAdapter(homeAdapter.context);
        this.voteList.setAdapter(this.voteBarAdapter);
        // Both embedded choice views are disabled and unclickable, so they only display results
        // and do not handle taps on their items.
        this.voteList.setClickable(false);
        this.voteList.setPressed(false);
        this.voteList.setEnabled(false);
        this.voteGrid.setClickable(false);
        this.voteGrid.setPressed(false);
        this.voteGrid.setEnabled(false);
        this.levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
        this.separator = itemView.findViewById(R.id.iv_separator);
        this.source = (TextView) itemView.findViewById(R.id.source_tv);
        // The separator and the bottom placeholder are hidden once here, and bind never shows them
        // again.
        this.separator.setVisibility(View.GONE);
        this.medalIcon = (ImageView) itemView.findViewById(R.id.iv_medal);
        this.placeholder = itemView.findViewById(R.id.item_separator);
        this.placeholder.setVisibility(View.GONE);
    }
}
