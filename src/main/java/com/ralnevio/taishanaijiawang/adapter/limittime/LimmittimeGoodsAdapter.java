/*
 * Lists limited-time sale goods, each row showing the name, the sale price, the struck-through
 * marked price, a sales progress bar, the sold count and a status line. The status is chosen from
 * the day difference DateUtils.getDiffDays gives for the item's end date: zero or less shows a
 * hot-sale message, exactly 1 shows an hours, minutes and seconds countdown built by
 * getRemainingMillis and formatCountdown, and anything higher shows the day count. The buy button
 * and the row share one click listener that reads the row position from the view tag set during
 * binding and opens the product details for that item's id. The countdown text is written once per
 * bind.
 */
package com.ralnevio.taishanaijiawang.adapter.limittime;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.view.progressbar.SaleProgeress;

import java.text.SimpleDateFormat;
import java.util.List;

public class LimmittimeGoodsAdapter extends RecyclerView.Adapter<LimmittimeGoodsAdapter.LimittimeHolder> {
    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * Used to inflate rows, read strings and colors, and start the details screen.
     */
    Context context;
    List<FindProdListBean> beans;

    public LimmittimeGoodsAdapter(Context context, List<FindProdListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public LimittimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Returns the end time minus now in milliseconds; an end 90 seconds ahead gives 90000, an end
     * already passed gives a negative value.
     */
    public long getRemainingMillis(String date) {
        long remainMillis = 0;
        long currentTimeMillis = System.currentTimeMillis();
        long endMillis = 0;
        try {
            // The date is parsed in the device's default time zone; a null or malformed string
            // throws, is caught, and leaves endMillis at 0, so the result becomes minus the
            // current time.
            endMillis = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        remainMillis = endMillis - currentTimeMillis;
        return remainMillis;
    }

    public LimittimeHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's Context rather than the parent's, and with attachToRoot
        // false so RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_limittime_goods, parent, false);
        return new LimittimeHolder(this, view);
    }

    @Override
    public void onBindViewHolder(LimittimeHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(LimittimeHolder holder, int position) {
        // The position is the index into beans and is stored in the view tags at the end, so the
        // click listener can find the same bean.
        FindProdListBean bean = beans.get(position);
        holder.nameView.setText(bean.name);
        String timePrice = String.format(context.getString(R.string.format_price), NumberDisplyFormat.formatLargeNumber(bean.time_price));
        holder.timePriceView.setText(timePrice);
        String markPrice = String.format(context.getString(R.string.format_price), NumberDisplyFormat.formatLargeNumber(bean.price));
        holder.priceView.setText(markPrice);
        // setFlags replaces every paint flag, which is why anti-aliasing is switched back on in
        // the next line.
        holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceView.getPaint().setAntiAlias(true);
        int diffDate = DateUtils.getDiffDays(bean.time_date);
        // For -1 the bar is drawn against a fixed maximum of 9999 with the sold count as progress.
        if (bean.onhand == -1) {
            holder.progressBar.setMax(9999);
            holder.progressBar.setProgress(bean.sale_count);
        } else {
            // Otherwise the bar spans stock plus sold: 30 left and 70 sold gives max 100 and
            // progress 70.
            holder.progressBar.setMax(bean.onhand + bean.sale_count);
            // With nothing in stock and nothing sold, progress 1 of 1 is used instead of a zero
            // maximum.
            if (bean.onhand + bean.sale_count == 0) {
                holder.progressBar.setProgress(1);
                holder.progressBar.setMax(1);
            } else {
                holder.progressBar.setProgress(bean.sale_count);
            }
        }
        if (diffDate <= 0) {
            holder.countdownLayout.setVisibility(View.GONE);
            holder.statusView.setText("火热抢购中...");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.middle_text_color));
        } else if (diffDate == 1) {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.statusView.setText("优惠截止还剩");
            // Only this branch fills the hour, minute and second views; the other two hide their
            // layout.
            formatCountdown(getRemainingMillis(bean.time_date), holder.hourView, holder.minuteView, holder.secondView);
        } else {
            holder.countdownLayout.setVisibility(View.GONE);
            holder.statusView.setText("优惠截止还剩" + diffDate + "天");
        }
        holder.soldCountView.setText("已抢" + bean.sale_count + "件");
        bitmapManager.loadImage(holder.pictureView, bean.image);
        // Both clickable views carry the bound position, so the tags are only right after the row
        // is rebound when the list changes.
        holder.buyButton.setTag(position);
        holder.rootView.setTag(position);
    }

    // Shows the two-digit hours, minutes and seconds left of the given span, ignoring whole days
    public void formatCountdown(Long time, TextView tvH, TextView tvM, TextView tvS) {
        Long ss = 1000L;
        Long mi = ss * 60L;
        Long hh = ss * 60L * 60L;
        Long dd = ss * 60 * 60 * 24L;
        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;
        // Values 1 to 9 get a leading zero; 0 is written as 00 and 10 or more as is.
        if (hour == 0) {
            tvH.setText("00");
        } else if (hour > 0 && hour < 10) {
            tvH.setText("0" + (hour + ""));
        } else {
            tvH.setText((hour + ""));
        }
        if (minute == 0) {
            tvM.setText("00");
        } else if (minute > 0 && minute < 10) {
            tvM.setText("0" + (minute + ""));
        } else {
            tvM.setText((minute + ""));
        }
        if (second == 0) {
            tvS.setText("00");
        } else if (second > 0 && second < 10) {
            tvS.setText("0" + (second + ""));
        } else {
            tvS.setText((second + ""));
        }
    }

    /**
     * Created with the adapter, so it exists before any holder's constructor attaches it to the
     * buy button and the row.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer stored by bindItemViewHolder.
            int position = (Integer) v.getTag();
            ProductDetailsActivity.laucnher(context, String.valueOf(beans.get(position).id));
        }
    };

    public static class LimittimeHolder extends RecyclerView.ViewHolder {
        RelativeLayout countdownLayout;
        TextView hourView;
        TextView minuteView;
        TextView secondView;
        ImageView pictureView;
        TextView nameView;
        TextView timePriceView;
        TextView priceView;
        TextView statusView;
        TextView soldCountView;
        SaleProgeress progressBar;
        TextView buyButton;
        /**
         * Held so the constructor can reach the adapter's shared click listener.
         */
        final LimmittimeGoodsAdapter adapter;
        View rootView;

        public LimittimeHolder(LimmittimeGoodsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            rootView = itemView.findViewById(R.id.root_layout);
            countdownLayout = (RelativeLayout) itemView.findViewById(R.id.countdown_layout);
            hourView = (TextView) itemView.findViewById(R.id.tv_hour);
            minuteView = (TextView) itemView.findViewById(R.id.tv_minute);
            secondView = (TextView) itemView.findViewById(R.id.tv_second);
            pictureView = (ImageView) itemView.findViewById(R.id.goods_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            timePriceView = (TextView) itemView.findViewById(R.id.time_price);
            priceView = (TextView) itemView.findViewById(R.id.mark_price);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            soldCountView = (TextView) itemView.findViewById(R.id.sold_count);
            progressBar = (SaleProgeress) itemView.findViewById(R.id.sale_pro);
            buyButton = (TextView) itemView.findViewById(R.id.buy_button);
            buyButton.setOnClickListener(adapter.itemClickListener);
            rootView.setOnClickListener(adapter.itemClickListener);
            // Same strike-through setup as in bindItemViewHolder, done once here when the holder
            // is created.
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.getPaint().setAntiAlias(true);
        }
    }
}
