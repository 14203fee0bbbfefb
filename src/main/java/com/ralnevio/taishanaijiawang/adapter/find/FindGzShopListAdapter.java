/*
 * Shows merchant logos in fixed-size cells, drawing the selected merchant's logo larger and
 * showing a message icon when that merchant has messages. The cell size comes from the BitmapParam
 * passed in, and the two insets come from initPaddings. setSelectedPosition stores the index and
 * calls notifyDataSetChanged, so each visible cell is rebound with the new logo sizes.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.FindGZMerchantBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class FindGzShopListAdapter extends BaseAdapter {
	private BitmapManager bitmapManager = new BitmapManager();
	private Context context;
	/**
	 * selectedPosition starts at 0, so the first merchant is drawn as selected until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition,smallPadding = 0,largePadding = 0;
	private ViewGroup.LayoutParams itemLayoutParams;//每个logo的尺寸
	private List<FindGZMerchantBean> merchants;//数据源
	private LayoutInflater inflater;
	private BitmapParam bitmapParam;

	public FindGzShopListAdapter(Context context,List<FindGZMerchantBean> merchants,BitmapParam bitmapParam){
		this.context = context;
		this.inflater=LayoutInflater.from(this.context);
		this.bitmapParam = bitmapParam;
		this.merchants = merchants;
		// One LayoutParams instance is shared by every cell, sized from the bitmap parameters.
		itemLayoutParams = new ViewGroup.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight());
		initPaddings();
	}

	/**初始化两边(及缩放比例)**/
	private void initPaddings() {
		smallPadding = DensityUtils.dip2px(context,10);
		largePadding = DensityUtils.dip2px(context,20);
	}

	public void setSelectedPosition(int value){
		this.selectedPosition = value;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return merchants==null?0:merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants==null?null:merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindGZMerchantBean item = merchants.get(position);
		if(convertView==null){
			// Inflated without a parent, so the row has no layout params of its own until the next
			// line sets them.
			convertView = inflater.inflate(R.layout.find_merchanttop_item, null);
		}
		convertView.setLayoutParams(itemLayoutParams);
		ImageView msgImg = (ImageView) ViewHolder.findViewCached(convertView, R.id.find_merchant_logo_circleview_ics);
		// The indicator depends only on the message count; zero or a negative count hides it.
		if(item.getMsgCount()>0){
			msgImg.setVisibility(View.VISIBLE);
		}else{
			msgImg.setVisibility(View.GONE);
		}
		CircleImageView logo = (CircleImageView) ViewHolder.findViewCached(convertView, R.id.find_merchant_logo_circleview);
		// The selected logo loses only the smaller inset, so it looks bigger. With a 200x200 cell
		// and dip2px giving 30 and 60, the selected logo is 170x170 and the others are 140x140.
		if(selectedPosition==position){
			logo.getLayoutParams().width=itemLayoutParams.width-smallPadding;
			logo.getLayoutParams().height=itemLayoutParams.height-smallPadding;
		}else{
			logo.getLayoutParams().width=itemLayoutParams.width-largePadding;
			logo.getLayoutParams().height=itemLayoutParams.height-largePadding;
		}
		logo.setImageResource(R.drawable.default_image_loading);
		bitmapManager.display(logo, item.getLogoImage());
		return convertView;
	}

}
