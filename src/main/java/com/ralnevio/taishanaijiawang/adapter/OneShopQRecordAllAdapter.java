/*
 * Fills a RecyclerView with a user's records and picks one of two row layouts from each record's
 * status. Statuses 0 and 1 use the in-progress layout, which has a progress bar, a remaining count
 * and an add button. Every other status uses the ended layout, which has the winner's details.
 * onCreateViewHolder and onBindViewHolder both branch on getItemViewType, which returns the
 * status, so the holder class always matches the case that casts it. Row buttons report the
 * adapter position to the add-cart and look callbacks, and clicks on the winner's name or avatar
 * go to this adapter's onClick. The container listener is read only when a holder is built, so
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
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.callback.AddCartInPadListener;
import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

/**
 *  全部记录
 */
public class OneShopQRecordAllAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    private List<OneShopMyAddRecordBean> records;

    /**
     * Container click listener that each holder constructor copies; holders built before this is
     * set keep no container listener.
     */
    View.OnClickListener endClickListener;
    /**
     * Receives the row position when the add button is clicked. The click handler calls it without
     * a null check, so it must be set before a status-0 row shown with showAddButton is tapped.
     */
    AddCartInPadListener addCartListener;
    /**
     * Receives the row position from the look button in both layouts; like the add-cart callback,
     * it is called without a null check.
     */
    LookDuoBaoCallBack lookDuoBaoListener;
    /**
     * For status-0 rows, decides whether the add button is labelled and wired or hidden. It is
     * read on every bind, so a change only shows after rows are rebound.
     */
    private boolean showAddButton;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Last holder bound with the in-progress layout; each bind overwrites it, so it refers to a
     * single row at a time.
     */
    private InViewHolder inHolder;
    /**
     * Last holder bound with the ended layout; each bind overwrites it in the same way.
     */
    private EndViewHolder endHolder;

    public OneShopQRecordAllAdapter(Context context, List<OneShopMyAddRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type equals the record's status and chooses which holder cast below applies.
        int itemViewType = getItemViewType(position);
        // The list must hold an element at every position below getItemCount, because records are
        // read by index.
        OneShopMyAddRecordBean data = records.get(position);
        OneShopMyAddRecordBean.Selcted selcted = data.selcted;
        switch (itemViewType) {
            // Case 0 has no break and falls into case 1, so both statuses share the in-progress
            // binding.
            case 0:
                // 欢乐夺宝中
            case 1:
                // 揭晓中
                inHolder = (InViewHolder) holder;
                bitmapManager.displayImage(inHolder.productImage, data.prod_picture);
                // The term number and name form the title; for example, term 12 and name "X" give
                // "(第12期)X".
                inHolder.titleText.setText("(第" + data.term_no + "期)" + data.prod_name);
                inHolder.totalText.setText("总需:" + data.total_count);
                // Remaining count is total_count minus actual_count; for example, 100 and 60 show
                // "40".
                inHolder.remainingText.setText((data.total_count - data.actual_count) + "");
                // Appending "" turns the int into a String, so the CharSequence overload of
                // setText runs instead of the resource-id overload.
                inHolder.buyCountText.setText(data.buy_count + "");


                // The record's progress value is passed straight through, and the bar's own max
                // decides how full it looks.
                inHolder.progressBar.setProgress(data.progress);

                // buy_count and total_count go to MathExtendUtil.formatPercent, and "%" is
                // appended to its result.
                inHolder.probabilityText.setText("您的中奖概率为" + MathExtendUtil.formatPercent(data.buy_count, data.total_count) + "%");

                // Only statuses 0 and 1 reach this switch: status 0 either offers the add button
                // or hides it, and status 1 relabels it.
                switch (data.status) {
                    case 0:
                        if (showAddButton) {
                            inHolder.addButton.setText("追加");
                            inHolder.addButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position is the final parameter captured at bind time, so
                                    // the callback gets the index this row was last bound with.
                                    addCartListener.onAddCart(position);
                                }
                            });
                        } else {
                            inHolder.addButton.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        inHolder.addButton.setText("揭晓中");
                        break;
                }

                // A new listener is attached on every bind so the look button reports this row's
                // current position.
                inHolder.lookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookDuoBaoListener.onLookDuoBao(position);
                    }
                });
                //设置tag
                inHolder.container.setTag(position);

                break;
            // Any status other than 0 or 1 is bound with the ended layout.
            default:
                // 欢乐夺宝结束
                endHolder = (EndViewHolder) holder;
                bitmapManager.displayImage(endHolder.productImage, data.prod_picture);
                endHolder.titleText.setText("(第" + data.term_no + "期)" + data.prod_name);
                endHolder.totalText.setText("总需:" + data.total_count);
                endHolder.buyCountText.setText(data.buy_count + "");

                // With no winner (selcted null), the winner views are cleared, including their tag
                // and click listener, so a recycled holder does not show an earlier winner.
                if (selcted != null) {
                    // The winner's nickname goes through PhoneUtils.maskPhone before display.
                    endHolder.nicknameText.setText(PhoneUtils.maskPhone(selcted.nickname));
                    endHolder.openNumberText.setText(selcted.open_number);
                    endHolder.buyCountMineText.setText(selcted.buy_count + "");
                    endHolder.endTimeText.setText(selcted.end_time);
                    bitmapManager.displayImage(endHolder.avatarImage, selcted.headimage);
                    // The Selcted object is stored under R.id.tag_first on both the nickname and
                    // the avatar, and onClick reads it back to know which user to open.
                    endHolder.nicknameText.setTag(R.id.tag_first, selcted);
                    endHolder.avatarImage.setTag(R.id.tag_first, selcted);
                    // The adapter itself is the listener, so one instance handles winner clicks
                    // for all rows.
                    endHolder.avatarImage.setOnClickListener(this);
                    endHolder.nicknameText.setOnClickListener(this);
                } else {
                    endHolder.nicknameText.setText("");
                    endHolder.openNumberText.setText("");
                    endHolder.buyCountMineText.setText("");
                    endHolder.endTimeText.setText("");
                    endHolder.avatarImage.setImageDrawable(null);
                    endHolder.nicknameText.setTag(R.id.tag_first, null);
                    endHolder.avatarImage.setTag(R.id.tag_first, null);
                    endHolder.avatarImage.setOnClickListener(null);
                    endHolder.nicknameText.setOnClickListener(null);
                }

                endHolder.lookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看夺宝
                        lookDuoBaoListener.onLookDuoBao(position);
                    }
                });
                endHolder.container.setTag(position);

                break;

        }
    }

    public void setEndClickListener(View.OnClickListener endClickListener) {
        this.endClickListener = endClickListener;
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

    /**
     * Holder for the in-progress layout; it looks up its views once in the constructor so binding
     * only sets values.
     */
    public class InViewHolder extends RecyclerView.ViewHolder {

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

        public InViewHolder(View itemView) {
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
            // endClickListener is read here when the holder is built, not on each bind.
            if (endClickListener != null) {
                container.setOnClickListener(endClickListener);
            }
        }
    }

    /**
     * Holder for the ended layout, including the winner's name, avatar, number, count and time
     * views.
     */
    public class EndViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;

        TextView titleText;

        TextView totalText;

        TextView buyCountText;

        TextView nicknameText;

        TextView openNumberText;

        TextView buyCountMineText;

        TextView endTimeText;

        CircleImageView avatarImage;

        TextView lookButton;

        LinearLayout container;

        public EndViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.one_shopping_q_product_img);
            titleText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_text);
            totalText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_need);
            buyCountText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_count);
            nicknameText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_winner);
            openNumberText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_number);
            buyCountMineText = (TextView) itemView.findViewById(R.id.one_shopping_q_product_time_count);
            endTimeText = (TextView) itemView.findViewById(R.id.one_shopping_q_opentime);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.one_shopping_q_winning_icon);
            lookButton = (TextView) itemView.findViewById(R.id.one_shopping_q_product_look);
            container = (LinearLayout) itemView.findViewById(R.id.one_shopping_container);
            if (endClickListener != null) {
                container.setOnClickListener(endClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the status is used as the view type, RecyclerView pools holders by status, and
        // statuses 0 and 1 get separate pools even though they share one layout.
        return records.get(position).status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType reaches a case that assigns holder, so the method does not return null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // 欢乐夺宝中
            case 1:
                // 揭晓中
                View in = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_record_in, parent, false);
                holder = new InViewHolder(in);
                break;
            default:
                // 欢乐夺宝结束
                View end = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_record_end, parent, false);
                holder = new EndViewHolder(end);

                break;
        }
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Rows without a winner have a null tag, so clicks on them do nothing; the instanceof
        // check skips tags of any other type.
        if (v.getTag(R.id.tag_first) != null) {
            if (v.getTag(R.id.tag_first) instanceof OneShopMyAddRecordBean.Selcted) {
                OneShopMyAddRecordBean.Selcted selcted = (OneShopMyAddRecordBean.Selcted) v.getTag(R.id.tag_first);
                // Opens ForumSelfActivity for the winner, using the userid and nickname from the
                // tagged Selcted.
                ForumSelfActivity.launcher(context,selcted.userid,selcted.nickname);
            }
        }
    }
}
