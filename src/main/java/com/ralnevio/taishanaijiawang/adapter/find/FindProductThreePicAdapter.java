/*
 * Shows a list of link images, each one a full-width ImageView of a fixed height. Tapping an image
 * opens the link's mapping. setLinks supplies the data and getView reads it, so setLinks must come
 * before the list asks for rows.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;

import java.util.List;

public class FindProductThreePicAdapter extends BaseAdapter implements
		OnClickListener {

	private List<PublicLinkEntity> links;
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * Height in pixels of every image, fixed at construction.
	 */
	private int imageHeight;

	public FindProductThreePicAdapter(Context context, int imageHeight) {
		this.context = context;
		this.imageHeight = imageHeight;
	}

	public void setLinks(List<PublicLinkEntity> links) {
		this.links = links;
	}

	@Override
	public int getCount() {
		return links == null ? 0 : links.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the link.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, whether or not convertView is supplied.
		ImageView image = new ImageView(context);
		image.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				imageHeight));
		PublicLinkEntity link = links.get(position);
		bitmapManager.display(image, link.getPic());
		// The link stored as tag is what onClick reads, so one listener serves every image.
		image.setTag(link);
		image.setOnClickListener(this);
		return image;
	}

	@Override
	public void onClick(View v) {
		// Views whose tag is not a link are ignored.
		if (v.getTag() instanceof PublicLinkEntity) {
			PublicLinkEntity e = (PublicLinkEntity) v.getTag();
			MappingUtils.jumpByPublicMapping(context, e.getMapping());
		}
	}
}
