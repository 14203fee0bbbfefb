package com.ralnevio.taishanaijiawang.activity.find;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;

class ProductTypeFragment$TypeAdapter extends BaseAdapter {

	final ProductTypeFragment fragment;


	ProductTypeFragment$TypeAdapter(ProductTypeFragment fragment) {
		this.fragment = fragment;
	}

	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of throwing.
		return fragment.categoryEntityList == null?0:fragment.categoryEntityList.size();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return (long)position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProdTypeEntity entity = fragment.categoryEntityList.get(position);
		ProductTypeFragment$TypeAdapter$TypeHolder holder;
		if(convertView == null) {
			holder = new ProductTypeFragment$TypeAdapter$TypeHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_classifi_item, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon_iv);
			holder.title = (TextView)convertView.findViewById(R.id.txt_type);
			holder.initial = (TextView)convertView.findViewById(R.id.initial_txt);
			holder.placeholder = convertView.findViewById(R.id.pic_rl);
			// Sizes are set only when a cell is first inflated, because recycled cells keep them.
			holder.icon.getLayoutParams().width = fragment.iconWH;
			holder.icon.getLayoutParams().height = fragment.iconWH;
			holder.placeholder.getLayoutParams().width = fragment.iconWH;
			holder.placeholder.getLayoutParams().height = fragment.iconWH;
			// Initial letter is two fifths of the icon side, e.g. 204 px gives 81 px.
			holder.initial.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(fragment.iconWH * 2.0D / 5.0D));
			// Title size is 0.42 of a third of txtCalcutaWidth, e.g. 216 / 3 = 72, and 72 × 0.42 =
			// 30.24 px.
			float textSz = (float)((int)((float)fragment.txtCalcutaWidth / 3.0F)) * 0.42F;
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSz);
			convertView.setTag(holder);
		} else {
			holder = (ProductTypeFragment$TypeAdapter$TypeHolder)convertView.getTag();
		}

		holder.title.setText(entity.getTitle());
		// Recycled cells may still show another item's image or placeholder, so both are reset
		// first.
		holder.icon.setImageBitmap(null);
		holder.icon.setVisibility(8);
		holder.placeholder.setVisibility(8);
		if(!StringUtils.isNullOrEmpty(entity.getPic())) {
			holder.icon.setVisibility(0);
			fragment.mImageLoader.displayImage(holder.icon, entity.getPic());
		} else {
			holder.placeholder.setVisibility(0);
			// An empty title leaves the placeholder's initial from whichever item used the cell
			// before.
			if(entity.getTitle().length() > 0) {
				holder.initial.setText(entity.getTitle().substring(0, 1));
			}
		}

		return convertView;
	}
}
