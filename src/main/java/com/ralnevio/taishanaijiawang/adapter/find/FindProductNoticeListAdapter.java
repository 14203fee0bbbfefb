/*
 * Fills notice rows in a list view, showing each notice entity's name and description text in two
 * text views of the row layout.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;

import java.util.List;

public class FindProductNoticeListAdapter extends OAdapter<FindProdShopDetailsNotifyEntity> {
	public FindProductNoticeListAdapter(AbsListView view,
			List<FindProdShopDetailsNotifyEntity> data) {
		super(view, data, R.layout.item_find_productdetail_notice_listview);
	}

	@Override
	public void convert(AdapterHolder holder,
			FindProdShopDetailsNotifyEntity item, boolean selected) {
		// Each call sets both texts, so a row never keeps text from another entity.
		TextView name = (TextView) holder.findView(R.id.notice_name);
		TextView description = (TextView) holder.findView(R.id.notice_description_tv);
		name.setText(item.getName());
		description.setText(item.getDescripe());
	}
}
