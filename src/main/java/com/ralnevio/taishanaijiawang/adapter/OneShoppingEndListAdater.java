/*
 * Shows a list of shopping terms where each row is in one of three states. A status "1" row shows
 * a live countdown, status "3" shows a revealing message, and any other status shows the winner's
 * details. Countdown timers live in a map keyed by "id_termid" and are shared across binds.
 * startTimers creates and starts them, and bindHolder attaches the timer for a key to whichever
 * recycled row currently shows it. Winner rows carry their position as a tag, and the shared click
 * listener uses it to open OneShoppingDetailActivity with the row's id and term_id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.HashMap;
import java.util.List;

public class OneShoppingEndListAdater extends RecyclerView.Adapter {
    Context context;
    List<OneShoppingEndBean> beans;
    private BitmapManager bitmapManager = new BitmapManager();
    private BitmapParam bitmapParam;
    /**
     * Maps "id_termid" to its countdown timer; bindHolder only reads or replaces entries whose key
     * startTimers has already filled.
     */
    private HashMap<String, MyCountTimer> timers = new HashMap<>();

    public OneShoppingEndListAdater(Context context, List<OneShoppingEndBean> beans) {
        this.context = context;
        this.beans = beans;
        initBitmapParam();
    }

    private void initBitmapParam() {
        // Product cells are squares one third of the screen width wide, e.g. a 1080-px screen
        // gives 360 x 360.
        int size = DensityUtils.getScreenWidth(context) / 3;
        bitmapParam = new BitmapParam(size, size);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only ever builds EndHolder; there is one view type.
        bindHolder(((EndHolder) viewHolder), i);
    }

    public EndHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_end_list_item, parent, false);
        return new EndHolder(this, view);
    }

    public void bindHolder(EndHolder holder, int position) {
        OneShoppingEndBean bean = beans.get(position);
        holder.titleText.setText(ResourceFormat.getString2(context, R.string.one_shopping_title_and_stage, bean.getTerm_no()) + bean.getName());
        holder.totalCountText.setText(ResourceFormat.getString2(context, R.string.one_shopping_total_need, bean.getTotal_count()));
        holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
        this.bitmapManager.display(holder.productImage, bean.getImage());
        // Built exactly as in startTimers so the timers lookup matches; it is also stored on
        // timerText so the row records which item it shows.
        String key = bean.getId() + "_" + bean.getTerm_id();
        holder.timerText.setTag(key);
        // A recycled row may still carry the position of a revealed item, so the tag is cleared
        // before the status decides whether to set it again.
        holder.clickLayout.setTag(null);
        if (bean.getStatus() != null && "1".equals(bean.getStatus())) {
            holder.termLayout.setVisibility(View.VISIBLE);
            holder.openLayout.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.img_one_shopping_state_3);
            // No timer here means startTimers never covered this bean, so the row just shows a
            // zero clock.
            MyCountTimer timer = timers.get(key);
            if (timer != null) {
                // Left_time is parsed as an int here; a non-numeric value throws
                // NumberFormatException during binding. A non-positive value shows zeros and
                // passes null to setTextView on the timer.
                if (Integer.parseInt(bean.getLeft_time()) <= 0) {
                    holder.timerText.setText("00:00:00");
                    timer.setTextView(null);
                } else {
                    // With time left but a finished timer, a fresh one is started from Left_time
                    // with interval 10 under the same key and replaces the map entry. This new
                    // timer gets no callback or position.
                    if (timer.isFinished()) {
                        timer = new MyCountTimer(Long.parseLong(bean.getLeft_time()), 10L, key);
                        timer.start();
                        timers.put(key, timer);
                    }
                    // Hands this row's text view to the timer, so updates go to whichever view now
                    // shows this key.
                    timer.setTextView(holder.timerText);
                }
            } else {
                holder.timerText.setText("00:00:00");
            }
        } else {
            // Status "3" reuses the countdown layout with fixed revealing text; every other status
            // falls through to the winner layout.
            if (bean.getStatus().equals("3")) { //揭晓中
                holder.termLayout.setVisibility(View.VISIBLE);
                holder.openLayout.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.img_one_shopping_state_3);
                holder.timerText.setText("正在揭晓...");
            } else {
                holder.termLayout.setVisibility(View.GONE);
                holder.openLayout.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.img_one_shopping_state_2);
                holder.buyCountText.setText(bean.getBuy_count());
                // The nickname goes through PhoneUtils.maskPhone before it is shown.
                holder.nickname.setText(PhoneUtils.maskPhone(bean.getNickname()));
                holder.endTimeText.setText(bean.getEnd_time());
                bitmapManager.display(holder.avatar, bean.getHeadimage());
                bitmapManager.display(holder.levelIcon, bean.getLevel_pic());
                // The medal icon is hidden when there is no medal picture, so a recycled row never
                // keeps an old medal.
                if (!StringUtils.isNullOrEmpty(bean.getMedal_pic())) {
                    holder.medalIcon.setVisibility(View.VISIBLE);
                    bitmapManager.display(holder.medalIcon, bean.getMedal_pic());
                } else {
                    holder.medalIcon.setVisibility(View.GONE);
                }

                // Only revealed rows set the position tag; the click listener ignores views
                // without an Integer tag, and every bind clears the tag first.
                holder.clickLayout.setTag(position);
            }
        }
    }

    /**
     * One listener is shared by every holder. It acts only on views whose tag is an Integer and
     * uses that tag as an index into beans, so the list must still hold that position when the
     * click happens.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                int position = (Integer) view.getTag();
                Intent intent = new Intent(context, OneShoppingDetailActivity.class);
                intent.putExtra("id", beans.get(position).getId());
                intent.putExtra("term_id", beans.get(position).getTerm_id());
                context.startActivity(intent);
            }
        }
    };

    /**
     * Creates and starts a timer for each status "1" bean in the given list, which can differ from
     * the adapter's own list. Left_time is taken as seconds and multiplied by 1000, e.g. "90"
     * becomes 90000, with interval 10. Every timer made in one call gets the same position and
     * callback. A timer already stored under a key is replaced in the map. A null list does
     * nothing.
     */
    public void startTimers(List<OneShoppingEndBean> beans, int position, MyCountTimer.CountTimerCallBack callBack) {
        if (beans != null) {
            for (OneShoppingEndBean bean : beans) {
                if (bean.getStatus() != null && "1".equals(bean.getStatus())) {
                    String key = bean.getId() + "_" + bean.getTerm_id();
                    MyCountTimer timer = new MyCountTimer(Long.parseLong(bean.getLeft_time()) * 1000L, 10L, key, position);
                    timer.setCountTimerCallBack(callBack);
                    timer.start();
                    timers.put(key, timer);
                }
            }
        }
    }

    /**
     * Looks up the row's views once and attaches the adapter's shared click listener to
     * clickLayout. After that, click behaviour depends only on the tag set during binding.
     */
    public static class EndHolder extends RecyclerView.ViewHolder {
        final OneShoppingEndListAdater adapter;
        LinearLayout termLayout;
        RelativeLayout openLayout;

        //item
        ImageView productImage;     // 商品图片
        ImageView statusIcon;           // 状态Icon
        TextView titleText;         // 标题(第xxx期)商品名称
        TextView totalCountText;     // 本期要借多少人次
        TextView timerText;             // 揭晓时间计时

        //exposure
        RelativeLayout itemLayout;
        ImageView avatar;               // 头像
        TextView nickname;              // 昵称
        TextView buyCountText;          //某某人本期参与
        TextView endTimeText;           //揭晓时间
        ImageView levelIcon;            // 等级Icon
        ImageView medalIcon;            // 勋章Icon
        LinearLayout clickLayout;

        public EndHolder(OneShoppingEndListAdater adapter, View view) {
            super(view);
            this.adapter = adapter;
            termLayout = (LinearLayout) view.findViewById(R.id.item_one_shopping_end_list_item_ll_term_end);
            openLayout = (RelativeLayout) view.findViewById(R.id.gone);
            productImage = (ImageView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_product_img);
            statusIcon = (ImageView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_status_icon);
            titleText = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_title);
            totalCountText = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_product_price);
            timerText = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_tv_date);
            avatar = (ImageView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_avatar);
            nickname = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_nickname);
            buyCountText = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_buy_count);
            endTimeText = (TextView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_end_time);
            levelIcon = (ImageView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_level_icon);
            medalIcon = (ImageView) view.findViewById(R.id.item_one_shopping_end_list_item_ll_medal_icon);

            itemLayout = (RelativeLayout) view.findViewById(R.id.item_one_shopping_end_list_item_rl_goto);
            clickLayout= (LinearLayout) view.findViewById(R.id.root_linearlayout);
            clickLayout.setOnClickListener(adapter.clickListener);
        }
    }
}
