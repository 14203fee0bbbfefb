/*
 * Fills a RecyclerView with records using only the ended layout, whatever each record's status,
 * and shows the product, total, purchase count and, when present, the winner. onCreateViewHolder
 * and onBindViewHolder hand off to the public createRecordEndHolder and bindRecordEnd, so other
 * code can build and fill the same row. Clicks on the winner's name or avatar come back to this
 * adapter's onClick, which opens that user's forum page from the Selcted stored in the view tag.
 * The look button reports the row position to LookDuoBaoCallBack. Each holder copies the container
 * listener when it is built, so setEndClickListener must be called before rows are created.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

/**
 *  欢乐夺宝结束
 */
public class OneShopQRecordEndAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    private List<OneShopMyAddRecordBean> records;

    /**
     * Read only in RecordEndHolder's constructor, so setting it later does not affect holders that
     * already exist.
     */
    View.OnClickListener endClickListener;
    /**
     * Called from the look button without a null check, so it must be set before a row is tapped.
     */
    LookDuoBaoCallBack lookDuoBaoListener;
    private BitmapManager bitmapManager = new BitmapManager();

    public OneShopQRecordEndAdapter(Context context, List<OneShopMyAddRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row has the default type and one holder
        // kind.
        return createRecordEndHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createRecordEndHolder is the only source of holders here.
        bindRecordEnd(((RecordEndHolder)holder), position);
    }

    public void setEndClickListener(View.OnClickListener endClickListener) {
        this.endClickListener = endClickListener;
    }

    /**
     * Holder for the ended layout; its views are found once so binding only sets values.
     */
    public class RecordEndHolder extends RecyclerView.ViewHolder {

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

        public RecordEndHolder(View itemView) {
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
            // The listener is applied at construction only.
            if (endClickListener != null) {
                container.setOnClickListener(endClickListener);
            }
        }
    }

    /**
     * viewType is ignored. Inflating with the parent but attachToRoot false gives the row the
     * parent's layout params without adding it.
     */
    public RecordEndHolder createRecordEndHolder(ViewGroup parent, int viewType) {
        View end = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_record_end, parent, false);
        return new RecordEndHolder(end);
    }

    public void bindRecordEnd(RecordEndHolder holder, final int position) {
        // position must be below getItemCount, because the record is read by index.
        OneShopMyAddRecordBean data = records.get(position);
        OneShopMyAddRecordBean.Selcted selcted = data.selcted;
        bitmapManager.displayImage(holder.productImage, data.prod_picture);
        // The title is built from term and name; for example, term 12 and name "X" give "(第12期)X".
        holder.titleText.setText("(第" + data.term_no + "期)" + data.prod_name);
        holder.totalText.setText("总需:" + data.total_count);
        // Appending "" selects the CharSequence overload of setText rather than the int
        // resource-id overload.
        holder.buyCountText.setText(data.buy_count + "");

        // A record with no winner clears the recycled holder's previous winner text, avatar and tags.
        if (selcted != null) {
            // The nickname goes through PhoneUtils.maskPhone before display.
            holder.nicknameText.setText(PhoneUtils.maskPhone(selcted.nickname));
            holder.openNumberText.setText(selcted.open_number);
            holder.buyCountMineText.setText(selcted.buy_count + "");
            holder.endTimeText.setText(selcted.end_time);
            bitmapManager.displayImage(holder.avatarImage, selcted.headimage);
            // The same Selcted is tagged on the avatar and the nickname under R.id.tag_first, so
            // onClick can read the user from either view.
            holder.avatarImage.setTag(R.id.tag_first, selcted);
            holder.nicknameText.setTag(R.id.tag_first, selcted);
            // The adapter is the shared listener for winner views in every row.
            holder.nicknameText.setOnClickListener(this);
            holder.avatarImage.setOnClickListener(this);
        } else {
            holder.nicknameText.setText("");
            holder.openNumberText.setText("");
            holder.buyCountMineText.setText("");
            holder.endTimeText.setText("");
            holder.avatarImage.setImageDrawable(null);
            // Click listeners from an earlier bind are left in place, but the null tags make
            // onClick ignore those clicks.
            holder.avatarImage.setTag(R.id.tag_first, null);
            holder.nicknameText.setTag(R.id.tag_first, null);
        }


        // The listener captures position at bind time and passes that index to the callback.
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

    public void setLookDuoBaoListener(LookDuoBaoCallBack lookDuoBaoListener) {
        this.lookDuoBaoListener = lookDuoBaoListener;
    }

    @Override
    public void onClick(View v) {
        // A null tag, as on rows with no winner, ends the click without action.
        if (v.getTag(R.id.tag_first) != null) {
            if (v.getTag(R.id.tag_first) instanceof OneShopMyAddRecordBean.Selcted) {
                OneShopMyAddRecordBean.Selcted selcted = (OneShopMyAddRecordBean.Selcted) v.getTag(R.id.tag_first);
                // Opens the winner's forum page with the tagged userid and nickname.
                ForumSelfActivity.launcher(context, selcted.userid, selcted.nickname);
            }
        }
    }

}
