/*
 * Shows a list of delivery time slots for a takeaway order in a dialog and reports the tapped slot
 * to a registered callback. The constructor stores the slot list, the delivery mode and the shop.
 * onCreate sizes the dialog from the screen and binds TimeSelectAdapter, which renders each slot
 * from the shared sendTimes list and sendMode. Register the callback before the user taps a row,
 * because the dialog does not dismiss itself on selection.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * 外卖配送对话框
 */

public class TakeAwaySendTimeDialog extends Dialog {

    /**
     * Slots are shown in list order. A null list is shown as empty by getCount, and position
     * indexes the list directly in both getView and the click handler.
     */
    List<TakeAwaySendTimeEntity> sendTimes;
    /**
     * When this is 1, the first row is rendered as the immediate-delivery row; every other value
     * uses the ordinary rendering for all rows.
     */
    int sendMode = 0;

    private ListView listView;
    private TimeSelectAdapter timeAdapter;
    private LinearLayout contentLayout;

    Context context;
    SelectTimeCallBack callBack;

    private TakeAwayOutShopBean shop;

    public TakeAwaySendTimeDialog(Context context, List<TakeAwaySendTimeEntity> sendTimes,
                                  int sendMode,TakeAwayOutShopBean shop) {
        super(context, R.style.onekeyshare_theme);
        this.context = context;
        this.sendMode = sendMode;
        this.sendTimes = sendTimes;
        this.shop = shop;
    }

    public interface SelectTimeCallBack {
        void onTimeSelected(TakeAwaySendTimeEntity timeEntity, int positon);
    }

    public void setSelectTimeCallBack(SelectTimeCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_takeaway_sendtime);
        listView = (ListView) findViewById(R.id.listView);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        int screenW = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenH = DensityUtils.getDisplayMetrics(context).heightPixels;
        // Width is three quarters and height two thirds of the screen, so a 1080x1920 screen gives
        // 810 by 1280 pixels. The list gets the same width so its rows fill the content layout.
        int rstage = (int)(screenW * 3.0f/4);
        int dialogMaxHeight = (int)(screenH * 2.0f/3);
        contentLayout.getLayoutParams().width = rstage;
        contentLayout.getLayoutParams().height = dialogMaxHeight;
        listView.getLayoutParams().width = rstage;
        timeAdapter = new TimeSelectAdapter();
        listView.setAdapter(timeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback a tap does nothing. The dialog stays open either way, so
                // closing it is left to the callback.
                if (callBack != null) {
                    callBack.onTimeSelected(sendTimes.get(position), position);
                }
            }
        });

    }

    class TimeSelectAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return sendTimes == null ? 0 : sendTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return sendTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_sendtime, parent, false);
            }
            TextView timeText = (TextView) ViewHolder.findViewCached(convertView, R.id.time_text);
            TextView nextText = (TextView) ViewHolder.findViewCached(convertView, R.id.next_day);
            TextView feeText = (TextView) ViewHolder.findViewCached(convertView, R.id.send_fee_text);

            TakeAwaySendTimeEntity time = sendTimes.get(position);
            // Rows are recycled through convertView, so the day label is reset to a blank first.
            // Otherwise a row reused from a next-day slot would keep its old 明天 or 后天 text.
            nextText.setText(" ");

            // In mode 1 the first slot is special. With nextDayFlag 0 it reads as immediate
            // delivery around time.time and shows no fee; otherwise it is labelled 明天 and shows
            // its time and fee.
            if (sendMode == 1 &&position == 0) {
                if (sendTimes.get(position).nextDayFlag == 0) {
                    timeText.setText("立即送达(大约" + time.time + "送到" + ")");
                    feeText.setText(" ");
                } else {
                    nextText.setText("明天");
                    timeText.setText(sendTimes.get(position).time);
                    feeText.setText("运费" + MathExtendUtil.trimTrailingZeros("" + time.fee) + "元");
                }
            } else {
                // A day label is shown only when both isNextDay and isNextDayOne are set.
                // nextDayFlag then picks 明天 for 0 and 后天 for any other value.
                if (sendTimes.get(position).isNextDay && sendTimes.get(position).isNextDayOne) {
                    if (sendTimes.get(position).nextDayFlag == 0) {
                        nextText.setText("明天");
                    } else {
                        nextText.setText("后天");
                    }
                }
                timeText.setText(time.time);
                // The fee is turned into its string form and passed through
                // MathExtendUtil.trimTrailingZeros before being wrapped as 运费…元.
                feeText.setText("运费" + MathExtendUtil.trimTrailingZeros("" + time.fee) + "元");
            }
            return convertView;

        }
    }


}
