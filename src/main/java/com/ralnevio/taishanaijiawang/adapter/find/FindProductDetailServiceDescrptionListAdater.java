/*
 * A list adapter built on OAdapter that shows each FindProdShopDetailsNotifyEntity as a row with a
 * name and a description, using the layout_find_prod_service_item layout. The constructor also
 * prepares a BitmapManager and a square image size one third of the screen width. convert fills
 * only the two text views.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;

import java.util.Collection;

public class FindProductDetailServiceDescrptionListAdater extends OAdapter<FindProdShopDetailsNotifyEntity>{

	private BitmapParam imageParam;
	private BitmapManager bitmapManager;
	
	public FindProductDetailServiceDescrptionListAdater(AbsListView absListView, Collection<FindProdShopDetailsNotifyEntity> datas) {
		super(absListView, datas, R.layout.layout_find_prod_service_item);
		bitmapManager = new BitmapManager();
		initImageParam();
	}
	
	private void initImageParam()
	{
		// Uses the context field inherited from OAdapter, so it runs after the super constructor.
		// On a screen 1080 pixels wide the square side is 360.
		int w = DensityUtils.getScreenWidth(context) / 3;
		imageParam = new BitmapParam(w, w);
	}

	@Override
	public void convert(AdapterHolder holder, FindProdShopDetailsNotifyEntity item, boolean isScrolling) {
		
		// Both text views are looked up through the holder for each item bound.
		TextView nameView = (TextView)holder.findView(R.id.name_view);
		TextView desView = (TextView)holder.findView(R.id.desView);
		
		nameView.setText(item.getName());
		desView.setText(item.getDescripe());
	}

}
