/*
 * Shows the user's own comments on shopping terms. Each row has the term and product title, a buy
 * count with a highlighted number, the reveal time, the comment text, its time, and a grid of
 * picture thumbnails. replyButton and imageLayout carry the comment bean as their tag, and the row
 * root carries its position. Listeners are read only in the holder constructor, so
 * setReplyListener and setClickListener must be called before rows are created.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;

import java.util.List;

public class OneShoppingMyCommentListAdater extends RecyclerView.Adapter {
    /**
     * Left package-visible so OneShoppingCommentHolder can read both listeners when it is
     * constructed.
     */
    View.OnClickListener replyListener;
    View.OnClickListener clickListener;
    private List<OneShoppingMyCommentBean> comments;
    private Context context;
    private BitmapParam bitmapParam;

    public OneShoppingMyCommentListAdater(Context context, List<OneShoppingMyCommentBean> comments) {
        this.context = context;
        this.comments = comments;
        initBitmapParam();
    }

    private void initBitmapParam() {
        // Thumbnail side is the screen width minus dip2px(25), split four ways with integer
        // division. For example, a 1080-px width and a 75-px margin give (1080 - 75) / 4 = 251.
        int itemW = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 25.0F)) / 4;
        bitmapParam = new BitmapParam(itemW, itemW);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only builds OneShoppingCommentHolder.
        bindHolder(((OneShoppingCommentHolder) viewHolder), i);
    }

    public OneShoppingCommentHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_my_comment_list_item, parent, false);
        return new OneShoppingCommentHolder(this, view);
    }

    /**
     * Only holders built after this call pick up the listener; existing rows keep whatever they
     * had.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(OneShoppingCommentHolder holder, int position) {
        OneShoppingMyCommentBean bean = comments.get(position);
        // Both clickable areas carry the whole bean, so one shared click listener can tell which
        // comment was tapped.
        holder.replyButton.setTag(bean);
        holder.imageLayout.setTag(bean);
        //适配每行的图片
        ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(context, bean.getThb_pictures(), true, bitmapParam);
        adapter.setThumbUrls(bean.getThb_pictures());
        adapter.setImageUrls(bean.getPictures());
        holder.imageGrid.setAdapter(adapter);
        // 标题
        String titleText = "(" + "第" + bean.getTerm_no() + "期" + ")";
        holder.productNameText.setText(titleText + bean.getProd_name());
        // The count is wrapped by Util.concatWithMiddleColor with the deep orange colour, and the
        // result is parsed by Html.fromHtml.
        holder.buyCountText.setText(Html.fromHtml(Util.concatWithMiddleColor("本期购买:", bean.getBuy_count() + "", "人次", context.getResources().getColor(R.color.common_orange_deep))));
        holder.endTimeText.setText("揭晓时间: " + bean.getEnd_time());
        holder.contentText.setText(bean.getContent());
        holder.timeText.setText(bean.getTime());
        // The row root carries its position, unlike the bean tags above, for the reply listener.
        holder.replyLayout.setTag(position);
    }

    public void setReplyListener(View.OnClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public static class OneShoppingCommentHolder extends RecyclerView.ViewHolder {
        final OneShoppingMyCommentListAdater adapter;
        //item
        TextView productNameText;
        TextView buyCountText;
        TextView endTimeText;
        TextView contentText;
        IGridView imageGrid;
        LinearLayout imageLayout;
        TextView replyButton;
        TextView timeText;
        LinearLayout replyLayout;

        public OneShoppingCommentHolder(OneShoppingMyCommentListAdater adapter, View view) {
            super(view);
            this.adapter = adapter;
            productNameText = (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_tv_product_name);
            buyCountText = (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_tv_buy_count);
            endTimeText = (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_tv_end_time);
            contentText = (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_tv_content);
            imageGrid = (IGridView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_gv_image_grid);
            imageLayout = (LinearLayout) view.findViewById(R.id.item_one_shopping_my_comment_list_item_ll_image_layout);
            replyButton= (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_bt_reply);
            timeText = (TextView) view.findViewById(R.id.item_one_shopping_my_comment_list_item_tv_time);
            replyLayout= (LinearLayout) view.findViewById(R.id.root_linearlayout);

            // A listener still null when the holder is built leaves these views with no click
            // handler, even if it is set later.
            if (adapter.replyListener!=null){
                replyLayout.setOnClickListener(adapter.replyListener);
            }
            if (adapter.clickListener!=null){
                replyButton.setOnClickListener(adapter.clickListener);
                imageLayout.setOnClickListener(adapter.clickListener);
            }
        }
    }
}
