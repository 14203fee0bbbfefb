/*
 * Lists the prize lines of a one-yuan-purchase order on its confirmation page, one row per cart
 * entry, showing the product name and how many entries the user bought. Rows follow the caller's
 * list in its order, and the list must be non-null because getCount reads its size directly.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * Description: 一元购订单确认页面 中 奖品信息
 */
public class OneShoppingOrderPayInfoAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<OneShopMyCartListBean> cartList;
	
	public OneShoppingOrderPayInfoAdapter(Context context,List<OneShopMyCartListBean> cartList){
		this.context = context;
		this.cartList = cartList;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return cartList.size();
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only its two text fields are overwritten, so every
		// shown value must be set again here.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_confirm_lottery_info, parent, false);
		}
		TextView mylotTV = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_mylot);
		TextView myCapationTV = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_mycapation);
		
		OneShopMyCartListBean bean = cartList.get(position);
		myCapationTV.setText(bean.prod_name);
		// The count gets the 人次 suffix, so a myCount of 3 shows as "3人次".
		mylotTV.setText(bean.myCount+"人次");
		
		return convertView;
	}

}
