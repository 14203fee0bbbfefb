/*
 * Lists wallet exchange records, each row showing its time and the two amounts involved, balance
 * money and points. The record's type decides which amount comes first and which icon sits at the
 * start of the amount text.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.MyMoneyExchangeListBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * 我的钱包兑换记录页面列表适配器
 */
public class MyMoneyExchangeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<MyMoneyExchangeListBean> records;

    public MyMoneyExchangeRecordAdapter(Context context, List<MyMoneyExchangeListBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * records must be non-null; the adapter keeps the caller's list, so changes to it show after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both branches below set the text, the icon and the
        // padding, so nothing from the previous record remains.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_money_exchange_record,parent,false);
        }
        TextView exchangeTime = (TextView) ViewHolder.findViewCached(convertView,R.id.item_my_money_exchange_record_tv_time);
        TextView exchangeMoney = (TextView) ViewHolder.findViewCached(convertView,R.id.item_my_money_exchange_record_tv_val);

        MyMoneyExchangeListBean recordEntity = records.get(position);

        StringBuilder moneyString = new StringBuilder();
        // Type 0 puts the balance amount first with the out icon, and every other type puts the
        // points first with the in icon. The balance is turned into a string and passed through
        // trimTrailingZeros, while poi_amount is appended as it is.
        if(recordEntity.type == 0){
            moneyString.append("+").append(MathExtendUtil.trimTrailingZeros("" + recordEntity.bal_amount))
                    .append(Constant.TypeLable.moneyLabel);
            moneyString.append(",").append(recordEntity.poi_amount)
                    .append(Constant.TypeLable.jifenName);
            Drawable drawable = context.getResources().getDrawable(R.drawable.out_ico);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            exchangeMoney.setCompoundDrawables(drawable, null, null, null);
            exchangeMoney.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10f));
        }else{
            moneyString.append("+").append(recordEntity.poi_amount)
                    .append(Constant.TypeLable.jifenName);
            moneyString.append(",").append(MathExtendUtil.trimTrailingZeros("" + recordEntity.bal_amount))
                    .append(Constant.TypeLable.moneyLabel);
            Drawable drawable = context.getResources().getDrawable(R.drawable.in_ico);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            exchangeMoney.setCompoundDrawables(drawable,  null, null, null);
            exchangeMoney.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10f));
        }

        exchangeMoney.setText(moneyString.toString());
        exchangeTime.setText(recordEntity.time);

        return convertView;
    }
}
