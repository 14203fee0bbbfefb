/*
 * Holds one forum post row of the home list. The constructor works out a square image cell size
 * from the screen width, finds the row's views and attaches one ForumPostThemeAdapter to the image
 * grid; bind then fills those views from a ForumBBsListBean each time the row is shown. Click
 * handling goes through view tags: bind stores the bean on the root layout, avatar and name, and
 * the listeners it attaches read the bean back from the tapped view rather than from this holder.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostThemeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

/**
 * 论坛item
 */
class IndexNewHomeAdapter$BBSViewHolder1 extends RecyclerView.ViewHolder {

    final IndexNewHomeAdapter homeAdapter;
    public RoundedImageView avatarImage;
    public TextView nameText, timeText, clickCountText, commentCountText;
    public TextView commentText;
    public TextView contentText, activityStatusText;
    public ForumPostThemeAdapter gridAdapter;
    public ForumPostGridView imageGrid;
    public ImageView levelImage, medalImage, singleImage;
    public LinearLayout rootLayout;
    public View divider;
    public TextView sourceText;
    private View hiddenDivider;
    /**
     * Side of one image cell in px, shared by the grid adapter, the single image height and the
     * single image width fallback.
     */
    private int gridImageSize;

    public IndexNewHomeAdapter$BBSViewHolder1(IndexNewHomeAdapter homeAdapter, View view) {
        super(view);
        this.homeAdapter = homeAdapter;
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT));
        BaseApplication.getInstance();
        // Image space is the screen width less 60dp and less 110/640 of the screen width, split
        // into three cells after 10dp of gaps; with a 1080 px screen, 60dp at 180 px and 10dp at
        // 30 px: 1080 - 180 = 900, 900 - 185 = 715, (715 - 30) / 3 = 228.
        int gridWidth = BaseApplication.screenWidth - DensityUtils.dip2px(homeAdapter.context, 60);
        int gridTotalWidth = gridWidth - (int) (DensityUtils.getScreenWidth(homeAdapter.context) * 110.0F / 640.0F);
        gridImageSize = (gridTotalWidth - DensityUtils.dip2px(homeAdapter.context, 10)) / 3;

        avatarImage = (RoundedImageView) view.findViewById(R.id.user_icon_imageView);
        nameText = (TextView) view.findViewById(R.id.result_people_nameText);
        commentCountText = (TextView) view.findViewById(R.id.forum_post_comment_count);
        clickCountText = (TextView) view.findViewById(R.id.forum_post_click_count);
        timeText = (TextView) view.findViewById(R.id.forum_post_time);

        commentText = (TextView) view.findViewById(R.id.bbs_comment_textview);
        contentText = (TextView) view.findViewById(R.id.bbs_content_textview);
        imageGrid = (ForumPostGridView) view.findViewById(R.id.forum_post_grid);
        // The grid is pinned to the computed total width so that three cells of gridImageSize plus
        // the gaps fit in it.
        imageGrid.getLayoutParams().width = gridTotalWidth;
        activityStatusText = (TextView) view.findViewById(R.id.bbs_activity_status_textView);
        singleImage = (ImageView) view.findViewById(R.id.single_imageView);
        singleImage.getLayoutParams().height = gridImageSize;
        gridAdapter = new ForumPostThemeAdapter(homeAdapter.context, gridImageSize);
        imageGrid.setAdapter(gridAdapter);
        // The grid is made non-clickable, unpressed and disabled so it does not react to taps as a
        // view of its own.
        imageGrid.setClickable(false);
        imageGrid.setPressed(false);
        imageGrid.setEnabled(false);
        levelImage = (ImageView) view.findViewById(R.id.forum_post_level_star);
        divider = view.findViewById(R.id.divider);
        medalImage = (ImageView) view.findViewById(R.id.user_medal_imageview);
        sourceText = (TextView) view.findViewById(R.id.bbs_from_textview);
        // Both dividers of the post layout are hidden for every row in this list.
        divider.setVisibility(View.GONE);
        hiddenDivider = view.findViewById(R.id.space_divider);
        hiddenDivider.setVisibility(View.GONE);
        rootLayout = (LinearLayout) view.findViewById(R.id.forum_post_root_layout);
    }

    /**
     * A null bean leaves every view as it was, including text, images and listeners from the row
     * bound before.
     */
    public void bind(ForumBBsListBean listBean) {
        if (listBean != null) {
            homeAdapter.bitmapManager.loadImage(avatarImage, listBean.headimage);
            homeAdapter.bitmapManager.loadImage(medalImage, listBean.medal_pic);
            nameText.setText(PhoneUtils.maskPhone(listBean.nickname));
            timeText.setText(DateUtils.formatTime(listBean.creation_time));
            commentCountText.setText("" + listBean.comment_count);
            clickCountText.setText("" + listBean.click_count);

            if (!TextUtils.isEmpty(listBean.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(listBean.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            homeAdapter.bitmapManager.loadImage(levelImage, listBean.level_pic);
            // img_count picks the image layout: above 1 shows the grid with that count, exactly 1
            // shows only the first image, and 0 or below hides both; with img_count 1 but a null
            // or empty images list, neither view's visibility is changed here.
            if (listBean.img_count > 1) {
                gridAdapter.setData(listBean.images, listBean.img_count);
                imageGrid.setAdapter(gridAdapter);
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
            } else if (listBean.img_count == 1) {
                if (listBean.images != null && !listBean.images.isEmpty()) {
                    ForumBBsImagsEntity pic = listBean.images.get(0);
                    imageGrid.setVisibility(View.GONE);
                    singleImage.setVisibility(View.VISIBLE);
                    // Width keeps the thumbnail's aspect ratio at the cell height; for example tw
                    // 400, th 300, cell 228 gives 400*228/300 = 304. A th of 0 or less falls back
                    // to a square cell.
                    singleImage.getLayoutParams().width = pic.th > 0 ? (int) (pic.tw * gridImageSize / pic.th) : gridImageSize;
                    // Tapping the single image reports index 0 of this bean to the adapter's
                    // picture click listener.
                    singleImage.setOnClickListener(new IndexNewHomeAdapter.PostThremePictureClickListener(homeAdapter, listBean, 0));
                    homeAdapter.bitmapManager.loadImage(singleImage, pic.thbpic);
                }
            } else {
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.GONE);
            }


            // Types 2 and 3 show a participant line: when no time is left before end_time it says
            // registration has closed, otherwise it gives the end_time deadline after the
            // participant count.
            if (listBean.bbs_type == 2 || listBean.bbs_type == 3) {
                if (DateUtils.getTimeLeft(listBean.end_time) <= 0) {
                    activityStatusText.setText(listBean.actual_count + "人参与,报名已截止");
                } else {
                    activityStatusText.setText(listBean.actual_count + "人参与,报名截止日期: " + listBean.end_time);
                }
                activityStatusText.setVisibility(View.VISIBLE);
            } else {
                activityStatusText.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind and reads the bean from this tag, so the tag
            // has to be set for a row tap to open anything.
            rootLayout.setTag(R.id.tag_forum_bbs_list_bean, listBean);
            rootLayout.setOnClickListener(new IndexNewHomeAdapter$BBSViewHolder1$1(this));

            // Avatar and name carry the same bean tag for the head click listeners set just below.
            avatarImage.setTag(R.id.tag_forum_bbs_list_bean, listBean);
            nameText.setTag(R.id.tag_forum_bbs_list_bean, listBean);
            avatarImage.setOnClickListener(new IndexNewHomeAdapter$HeadOnClickListener(homeAdapter));
            nameText.setOnClickListener(new IndexNewHomeAdapter$HeadOnClickListener(homeAdapter));
            // The joined prefix and type name are parsed by Html.fromHtml before display, with the
            // gray_forum_source color passed in from resources.
            sourceText.setText(Html.fromHtml(Util.concatWithSuffixColor("来自", listBean.type_name,
                    homeAdapter.context.getResources().getColor(R.color.gray_forum_source))));
            // commentText is filled last, by the adapter's setBbsTitle from the same bean.
            homeAdapter.setBbsTitle(listBean, commentText);
        }
    }

}
