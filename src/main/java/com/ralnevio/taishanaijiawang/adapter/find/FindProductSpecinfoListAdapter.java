/*
 * Fills spec-info rows in a list view, showing each entity's name and description text in two text
 * views of the row layout.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;

import java.util.List;

public class FindProductSpecinfoListAdapter extends OAdapter<FindProdShopDetailsNotifyEntity> {
	public FindProductSpecinfoListAdapter(AbsListView view,
			List<FindProdShopDetailsNotifyEntity> data) {
		super(view, data, R.layout.item_find_productdetail_specinfo_listview);
	}

	@Override
	public void convert(AdapterHolder holder,
			FindProdShopDetailsNotifyEntity item, boolean selected) {
		// Uses the same entity type as the notice list but different view ids from its own layout.
		TextView name = (TextView) holder.findView(R.id.specinfo_name);
		TextView description = (TextView) holder.findView(R.id.specinfo_description_tv);
		name.setText(item.getName());
		description.setText(item.getDescripe());
	}
}
