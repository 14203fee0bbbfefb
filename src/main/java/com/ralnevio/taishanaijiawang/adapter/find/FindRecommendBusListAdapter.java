/*
 * Shows recommended shops as circular logos in a list or grid. Every cell gets the same width and
 * height from the bitmap parameters given to the constructor. getView reuses convertView when one
 * is supplied, shows a default image and then asks BitmapManager to display the shop's logo.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class FindRecommendBusListAdapter extends BaseAdapter {

	private List<AppRecommendedShopEntity> shops;
	private Context context;
	private BitmapParam bitmapParam;
	private BitmapManager bitmapManager = new BitmapManager();

    private LayoutInflater inflater;
    /**
     * One params object, built from the bitmap size, is shared by every cell, so all cells are the
     * same size.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    public FindRecommendBusListAdapter(Context context, List<AppRecommendedShopEntity> shops, BitmapParam bmpParam) {
		this.context = context;
        this.inflater=LayoutInflater.from(this.context);
		this.bitmapParam = bmpParam;
		this.shops = shops;
        this.itemLayoutParams = new ViewGroup.LayoutParams(bmpParam.getWidth(), bmpParam.getHeight());
	}


	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list; for a list, a position out of range throws from get.
		return shops == null ? null : shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        AppRecommendedShopEntity shop = shops.get(position);
        // Only inflates when there is no view to reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_home_bus_list_grid, null);
        }
		convertView.setLayoutParams(this.itemLayoutParams);
		CircleImageView logo = (CircleImageView) ViewHolder.findViewCached(convertView, R.id.image_logo);
		// Setting the default image first means a reused cell does not go on showing the previous
		// shop's logo while this one is loaded.
		logo.setImageResource(R.drawable.businessdef);
        this.bitmapManager.display(logo, shop.getLogoImage());
        return convertView;
	}

}
