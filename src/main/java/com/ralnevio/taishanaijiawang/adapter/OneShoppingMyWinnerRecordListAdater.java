/*
 * Shows the user's winning records. Each row has a square product image, the term and product
 * name, the total needed, the buy count, the highlighted winning number, the reveal time, an
 * optional claim verification code and the received status. The showPrizeInfo flag shows or hides
 * the prize section on every row. The detail button is wired at bind time and carries the record
 * bean. The row click listener is read only when a holder is created, and each row carries its
 * position as a tag.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.List;

public class OneShoppingMyWinnerRecordListAdater extends RecyclerView.Adapter {
    /**
     * Read only in the holder constructor, so it must be set before the first rows are created.
     */
    View.OnClickListener itemClickListener;
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Defaults to false, which hides the prize section until setShowPrizeInfo(true) is followed by
     * a rebind.
     */
    private boolean showPrizeInfo;
    private List<OneShoppingMyWinnerRecordeBean> records;
    private Context context;
    private View.OnClickListener detailListener;

    public OneShoppingMyWinnerRecordListAdater(Context context, List<OneShoppingMyWinnerRecordeBean> records) {
        this.context = context;
        this.records = records;
        initBitmapParam();
    }
    private void initBitmapParam() {
        // Image side is 110/465 of the screen width in pixels, truncated. For example, 1080 * 110
        // / 465 = 255.48 gives 255.
        int size = (int) (DensityUtils.getDisplayMetrics(context).widthPixels * 110f / 465f);
        bitmapParam = new BitmapParam(size, size);
    }
    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only builds OneShoppingWinnerHolder.
        bindHolder(((OneShoppingWinnerHolder) viewHolder), i);
    }

    public OneShoppingWinnerHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_my_winner_record_list_item, parent, false);
        return new OneShoppingWinnerHolder(this, view);
    }

    public void setItemClickListener( View.OnClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public void bindHolder(OneShoppingWinnerHolder holder, int position) {
        OneShoppingMyWinnerRecordeBean bean = records.get(position);

        // Visibility is set on every bind because holders are recycled between rows.
        if (!showPrizeInfo) {
            holder.prizeLayout.setVisibility(View.GONE);
        } else {
            holder.prizeLayout.setVisibility(View.VISIBLE);
        }

        // The button carries the bean, and its listener is reassigned on each bind, so a change to
        // detailListener shows up on the next bind.
        holder.detailButton.setTag(bean);
        holder.detailButton.setOnClickListener(detailListener);
        // Changes the existing LayoutParams object in place, so the view keeps the params type its
        // parent gave it.
        holder.prodImage.getLayoutParams().width=bitmapParam.getWidth();
        holder.prodImage.getLayoutParams().height=bitmapParam.getHeight();

        bitmapManager.display(holder.prodImage, bean.getProd_picture());
        holder.productNameText.setText("(" + "第" + bean.getTerm_no()+ "期" + ")" + bean.getProd_name());
        holder.totalText.setText("总需: " + bean.getTotal_count());
        holder.buyCountText.setText(Html.fromHtml(Util.concatWithMiddleColor("本期参与:", bean.getBuy_count() + "", "人次", context.getResources().getColor(R.color.common_orange_deep))));
        // The winning number is coloured common_red through Util.concatWithSuffixColor and parsed
        // as HTML.
        holder.selectedNoText.setText(Html.fromHtml(Util.concatWithSuffixColor("中奖号码: ", bean.getSelected_no(), context.getResources().getColor(R.color.common_red))));
        holder.endTimeText.setText("揭晓时间: " + bean.getEnd_time());

        // The verification code line appears only when the code is neither null nor empty.
        if (!StringUtils.isNullOrEmpty(bean.getVerify_code())) {
            holder.verifyCodeText.setVisibility(View.VISIBLE);
            holder.verifyCodeText.setText(Html.fromHtml(Util.concatWithSuffixColor("领奖验证码: ", bean.getVerify_code(), context.getResources().getColor(R.color.common_red))));
        } else {
            holder.verifyCodeText.setVisibility(View.GONE);
        }

        // An is_received value of exactly 1 counts as received; any other value shows "未领奖". The
        // detail button appears only for received records whose is_cmt is 0.
        if (bean.getIs_received()==1) { //已领奖
            holder.statusText.setText("已领奖");
            holder.statusIcon.setImageResource(R.drawable.img_one_shopping_my_record_img_3);
            if (bean.getIs_cmt() == 0) {
                holder.detailButton.setVisibility(View.VISIBLE);
            } else {
                holder.detailButton.setVisibility(View.GONE);
            }
        } else {
            holder.statusText.setText("未领奖");
            holder.detailButton.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.img_one_shopping_my_record_img_2);
        }
        // Position tag for the row click listener supplied by the caller.
        holder.clickLayout.setTag(position);
    }


    /**
     * Takes effect only when rows are next bound; no change notification is sent.
     */
    public void setShowPrizeInfo(boolean showPrizeInfo) {
        this.showPrizeInfo = showPrizeInfo;
    }

    public void setDetailListener(View.OnClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public static class OneShoppingWinnerHolder extends RecyclerView.ViewHolder {
        final OneShoppingMyWinnerRecordListAdater adapter;
        ImageView prodImage;
        TextView productNameText;
        TextView totalText;
        TextView buyCountText;
        TextView selectedNoText;
        TextView endTimeText;
        TextView detailButton;
        TextView statusText;
        ImageView statusIcon;
        TextView verifyCodeText;
        RelativeLayout prizeLayout;
        LinearLayout clickLayout;

        public OneShoppingWinnerHolder(OneShoppingMyWinnerRecordListAdater adapter, View view) {
            super(view);
            this.adapter = adapter;
            prodImage = (ImageView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_iv_product_img);
            productNameText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_product_name);
            totalText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_total);
            buyCountText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_buy_count);

            selectedNoText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_selected_no);
            endTimeText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_end_time);
            detailButton = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_bt_detail);

            statusText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_status);
            statusIcon = (ImageView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_iv_status_icon);
            verifyCodeText = (TextView) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_tv_verify_code);

            prizeLayout = (RelativeLayout) view.findViewById(R.id.item_one_shopping_my_winner_record_list_item_rl_prize_layout);
            clickLayout= (LinearLayout) view.findViewById(R.id.root_linearlayout);
            // A listener still null when the holder is built leaves the row without a click
            // handler.
            if (adapter.itemClickListener!=null){
                clickLayout.setOnClickListener(adapter.itemClickListener);
            }
        }
    }
}
