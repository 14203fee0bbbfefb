/*
 * Shows link rows in two styles chosen once at construction. Type 0 is an image alone at
 * baseHeight, and any other type is an image with title and description in a root of baseHeight
 * plus 25dp. Each row keeps its link as a tag, and the adapter's onClick opens that link's
 * mapping. setLinks must be called before rows are requested.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;

import java.util.List;

public class FindProductTwoEightAdapter extends BaseAdapter implements
		OnClickListener {

	private List<PublicLinkEntity> links;
	private Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	private int layoutType;
	/**
	 * baseHeight sizes the image for type 0. itemHeight adds 25dp for the text, for example 200px
	 * plus 50px at density 2 gives 250px.
	 */
	private int baseHeight;
	private int itemHeight;
	private LayoutInflater inflater;

	public FindProductTwoEightAdapter(Context context, int layoutType,
			int baseHeight) {
		this.context = context;
		this.layoutType = layoutType;
		this.baseHeight = baseHeight;
		this.itemHeight = this.baseHeight + DensityUtils.dip2px(this.context, 25);
		this.inflater = LayoutInflater.from(this.context);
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = null;
		// layout type 0 shows only the image, any other type adds title and description
		if (layoutType == 0) {
			view = this.inflater.inflate(
					R.layout.item_home_page_two_eight_img, null);
		} else {
			view = this.inflater.inflate(
					R.layout.item_home_page_two_eight_txt, null);
		}
		ImageView image = (ImageView) view.findViewById(R.id.image);
		// Type 0 sizes the image itself, while the text layout sizes its root, so the image there
		// gets its height from that layout.
		if (layoutType == 0) {
			image.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					baseHeight));
		} else {
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					itemHeight);
			RelativeLayout parentLayout = (RelativeLayout) view
					.findViewById(R.id.item_two_eight_txt_root_ly);
			parentLayout.setLayoutParams(params);
		}
		PublicLinkEntity link = links.get(position);
		bitmapManager.display(image, link.getPic());
		if (layoutType != 0) {
			TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
			TextView itemDescp = (TextView) view.findViewById(R.id.item_descp);
			itemTitle.setText(link.getTitle());
			itemDescp.setText(link.getDescp());
			// Colors arrive as hex digits without '#'. When a color is empty, the layout's own
			// text color stays. parseColor throws IllegalArgumentException on a string it cannot
			// read.
			if (!StringUtils.isNullOrEmpty(link.gettColor())) {
				itemTitle.setTextColor(Color.parseColor("#"
						+ link.gettColor()));
			}
			if (!StringUtils.isNullOrEmpty(link.getDcolor())) {
				itemDescp
						.setTextColor(Color.parseColor("#"
								+ link.getDcolor()));
			}
		}
		// The whole row is the click target, and onClick reads the link back from the tag.
		view.setTag(link);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof PublicLinkEntity) {
			PublicLinkEntity e = (PublicLinkEntity) v.getTag();
			MappingUtils.jumpByPublicMapping(context, e.getMapping());
		}

	}
}
