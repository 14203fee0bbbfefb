/*
 * Fills a RecyclerView with records using only the in-progress layout, showing the product, total,
 * remaining count, the user's purchase count, a progress bar and a win-probability line.
 * onCreateViewHolder and onBindViewHolder hand off to the public createRecordInHolder and
 * bindRecordIn. The add button's state depends on the record's status and on showAddButton. Its
 * clicks and the look button's clicks report the row position to AddCartInPadListener and
 * LookDuoBaoCallBack. Each holder copies the container listener when it is built, so
 * setEndClickListener must be called before rows are created.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.callback.AddCartInPadListener;
import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.List;

/**
 *  欢乐夺宝中
 */
public class OneShopQRecordInAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<OneShopMyAddRecordBean> records;

    /**
     * Read only in RecordInHolder's constructor, so it must be set before holders exist.
     */
    View.OnClickListener endClickListener;
    /**
     * Called with the row position from the add button without a null check.
     */
    AddCartInPadListener addCartListener;
    /**
     * Called with the row position from the look button without a null check.
     */
    LookDuoBaoCallBack lookDuoBaoListener;
    /**
     * Read on each bind for status-0 rows; true labels and wires the add button, and false hides
     * it.
     */
    private boolean showAddButton;
    private BitmapManager bitmapManager = new BitmapManager();

    public OneShopQRecordInAdapter(Context context, List<OneShopMyAddRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No view type override exists, so every row uses this one holder kind.
        return createRecordInHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createRecordInHolder makes every holder here.
        bindRecordIn(((RecordInHolder)holder), position);
    }

    public void setEndClickListener(View.OnClickListener endClickListener) {
        this.endClickListener = endClickListener;
    }

    public class RecordInHolder extends RecyclerView.ViewHolder {

        ImageView productImage;

        TextView titleText;

        ProgressBar progressBar;

        TextView totalText;

        TextView remainingText;

        TextView probabilityText;

        TextView addButton;

        TextView buyCountText;

        TextView lookButton;

        LinearLayout container;

        public RecordInHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.one_shopping_q_product_img);
            titleText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            totalText = (TextView) itemView.findViewById(R.id.progressbar_text_max);

            remainingText = (TextView) itemView.findViewById(R.id.progressbar_text_max_left);
            addButton = (TextView) itemView.findViewById(R.id.one_shopping_q_product_add);
            buyCountText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_count);
            lookButton = (TextView) itemView.findViewById(R.id.one_shopping_q_product_look);
            probabilityText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_probability);

            container = (LinearLayout) itemView.findViewById(R.id.one_shopping_container);
            // The container listener is applied only here, at construction.
            if (endClickListener != null) {
                container.setOnClickListener(endClickListener);
            }
        }
    }

    /**
     * viewType is unused; the inflated row gets the parent's layout params without being attached.
     */
    public RecordInHolder createRecordInHolder(ViewGroup parent, int viewType) {
        View in = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_record_in, parent, false);
        return new RecordInHolder(in);
    }

    public void bindRecordIn(RecordInHolder holder, final int position) {
        // position must index an existing record.
        OneShopMyAddRecordBean data = records.get(position);
        bitmapManager.displayImage(holder.productImage, data.prod_picture);
        holder.titleText.setText("(第" + data.term_no + "期)" + data.prod_name);
        holder.totalText.setText("总需:" + data.total_count);
        // Remaining count is total_count minus actual_count; for example, 100 and 60 show "40".
        holder.remainingText.setText((data.total_count - data.actual_count) + "");
        // Appending "" makes a String, avoiding the int resource-id overload of setText.
        holder.buyCountText.setText(data.buy_count + "");

        // progress is passed as stored, and the bar's max decides the fill.
        holder.progressBar.setProgress(data.progress);

        // buy_count and total_count go to MathExtendUtil.formatPercent, and "%" is appended.
        holder.probabilityText.setText("您的中奖概率为" + MathExtendUtil.formatPercent(data.buy_count, data.total_count) + "%");

        // The button is made visible again first. Status 0 shows or hides it. Status 1 relabels
        // it and clears its listener. Other statuses leave its text and listener as the recycled
        // holder had them.
        holder.addButton.setVisibility(View.VISIBLE);
        switch (data.status) {
            case 0:
                if (showAddButton) {
                    holder.addButton.setText("追加");
                    // A new listener is created on each bind and captures this row's position at
                    // that time.
                    holder.addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCartListener.onAddCart(position);
                        }
                    });
                } else {
                    // GONE also removes the button from layout; the VISIBLE reset above undoes
                    // this for rows bound later.
                    holder.addButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.addButton.setText("揭晓中");
                // Clearing the listener stops an add listener left from an earlier status-0 bind
                // from firing on this row.
                holder.addButton.setOnClickListener(null);
                break;
        }

        // The look listener reports the position this row was bound with.
        holder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看夺宝
                lookDuoBaoListener.onLookDuoBao(position);
            }
        });
        //设置tag
        holder.container.setTag(position);
    }

    public void setAddCartListener(AddCartInPadListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    public void setLookDuoBaoListener(LookDuoBaoCallBack lookDuoBaoListener) {
        this.lookDuoBaoListener = lookDuoBaoListener;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

}
