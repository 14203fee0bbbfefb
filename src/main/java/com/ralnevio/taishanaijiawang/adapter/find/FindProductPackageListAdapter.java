/*
 * Fills package rows in a list view. Each entity is shown either as a section title or as a
 * package line with name, count and price. The choice rests on whether the entity has a title.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsPackageAttrEntity;

import java.util.List;

/**
 * 规格做Listview 的Adapter
 */
public class FindProductPackageListAdapter extends OAdapter<FindProdShopDetailsPackageAttrEntity> {
	/**
	 * Field initializers run after the superclass constructor, so context, inherited from
	 * OAdapter, is read only after super(...) has run.
	 */
	String priceSymbol = context.getString(R.string.order_price_symbol);

	public FindProductPackageListAdapter(AbsListView view,
                                         List<FindProdShopDetailsPackageAttrEntity> data) {
		super(view, data, R.layout.item_find_productdetail_checkbox_listview);
	}

	@Override
	public void convert(AdapterHolder holder,
			FindProdShopDetailsPackageAttrEntity item, boolean selected) {
		TextView title = (TextView) holder.findView(R.id.package_title);
		View packageView = holder.findView(R.id.package_layout);
		TextView packageName = (TextView) holder.findView(R.id.package_name);
		TextView packageNum = (TextView) holder.findView(R.id.package_num);
		TextView packagePrice = (TextView) holder.findView(R.id.package_price);

		// Both parts are hidden first and one is shown again below, so each row ends with exactly
		// one of the two visible.
		title.setVisibility(View.GONE);
		packageView.setVisibility(View.GONE);

		// An entity with a title is only a heading; its name, count and price are not shown.
		if(!StringUtils.isNullOrEmpty(item.getTitle())) {
			title.setVisibility(View.VISIBLE);
			title.setText(item.getTitle());
		} else {
			packageView.setVisibility(View.VISIBLE);
			packageName.setText(item.getName());
			// Example: count 2 and price "9.9" show "2份" and the price symbol followed by "9.9".
			packageNum.setText(String.valueOf(item.getCount()) + "份");
			packagePrice.setText(priceSymbol + item.getPrice());
		}
	}
}
