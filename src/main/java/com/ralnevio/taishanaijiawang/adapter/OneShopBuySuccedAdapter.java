/*
 * Lists the entries of a finished purchase, each with a product image, a name, an entry count with
 * a suffix, and a result view shown only for status 2. Rows reuse convertView and look up their
 * children through ViewHolder.findViewCached.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class OneShopBuySuccedAdapter extends BaseAdapter {

	private List<OneShoppingOrderBean.BuyList> items;

	private Context context;

	private BitmapManager bitmapManager = new BitmapManager();

	private LayoutInflater inflater;

	public OneShopBuySuccedAdapter(Context context, List<OneShoppingOrderBean.BuyList> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The list must not be null; calling size() on null throws.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_oneshop_buy_succeed, parent, false);
		}
		ImageView iv_logo = ViewHolder.findViewCached(convertView, R.id.iv_oneshoppingbuy_tisplay);
		TextView tv_title = ViewHolder.findViewCached(convertView, R.id.tv_oneshoppingbuy_title);
		TextView tv_lucky = ViewHolder.findViewCached(convertView, R.id.tv_oneshoppingbuy_luckycode);
		TextView tv_result = ViewHolder.findViewCached(convertView, R.id.tv_oneshoppingbuy_result);
		OneShoppingOrderBean.BuyList buyList = items.get(position);
		bitmapManager.loadImage(iv_logo, buyList.pro_pic);
		tv_title.setText(buyList.prod_name);
		// The count is concatenated directly with the suffix literal, so a count of 3 becomes
		// "3人次".
		tv_lucky.setText(buyList.buy_count + "人次");

		// Visibility is set in both branches because a reused row may still show the previous
		// row's result.
		if(buyList.status == 2){
			tv_result.setVisibility(View.VISIBLE);
		}else{
			tv_result.setVisibility(View.GONE);
		}
		return convertView;
	}

}
