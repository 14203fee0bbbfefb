/*
 * Shows group-buy products in a RecyclerView, with an image, name, group price, struck-through
 * original price and group count. A tap only reports the position through TypeItemCickListener.
 */
package com.ralnevio.taishanaijiawang.adapter.groupbuying;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;

import java.util.List;

/**
 * 团购商品列表：图片、名称、团购价、原价（划线）和已团数量，点击报告位置。
 */
public class GroupBuyingAdapter extends RecyclerView.Adapter<GroupBuyingAdapter.GroupHolder> {
	private Context context;
	private List<FindProdListBean> prodList;
	private TypeItemCickListener itemClickListener;
	/**
	 * Each adapter has its own loader, which loads the product images of this list only.
	 */
	private BitmapManager imageLoader = new BitmapManager();

	public GroupBuyingAdapter(Context context, List<FindProdListBean> prodList) {
		this.context = context;
		this.prodList = prodList;
	}

	public void setItemClickListener(TypeItemCickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		return prodList == null ? 0 : prodList.size();
	}

	@Override
	public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_group_buying, parent, false));
	}

	@Override
	public void onBindViewHolder(GroupHolder holder, final int position) {
		FindProdListBean prod = prodList.get(position);
		// Prefers middle_image and falls back to image when middle_image is null or empty.
		imageLoader.display(holder.image, StringUtils.isNullOrEmpty(prod.middle_image) ? prod.image : prod.middle_image);
		holder.name.setText(prod.name);
		// The group price uses discount_price and falls back to price when discount_price is
		// empty. For example, price 99 with no discount shows ¥99 in both fields.
		holder.groupPrice.setText("¥" + (StringUtils.isNullOrEmpty(prod.discount_price) ? prod.price : prod.discount_price));
		holder.price.setText("¥" + prod.price);
		// setFlags replaces the paint's whole flag set with the strike-through flag alone. This
		// runs on every bind.
		holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.saleCount.setText("已团" + prod.gbuy_count);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Reports the position from onBindViewHolder and does nothing when no listener
					// is set.
					itemClickListener.onTypeItemClick(position);
				}
			}
		});
	}

	static class GroupHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView name;
		TextView groupPrice;
		TextView price;
		TextView saleCount;

		GroupHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.group_item_image);
			name = (TextView) view.findViewById(R.id.group_item_name);
			groupPrice = (TextView) view.findViewById(R.id.group_item_group_price);
			price = (TextView) view.findViewById(R.id.group_item_price);
			saleCount = (TextView) view.findViewById(R.id.group_item_sale_count);
		}
	}
}
