/*
 * Backs a single-choice list of product type titles, showing which row is selected with a visible
 * mark, a tinted background and a theme-blue title. A caller passes the list in once and moves the
 * highlight with setSelectedPosition, which redraws every visible row. Rows are recycled through a
 * ViewHolder kept in each view's tag, and the Context used to look up colours is taken from the
 * parent the first time a row is inflated.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;

import java.util.List;

public class ProductAllTypeAdapter extends BaseAdapter {

	private List<ProdTypeEntity> types;
	/**
	 * Defaults to 0, so until setSelectedPosition is called the first row is drawn as selected.
	 */
	private int selectedPosition;
	/**
	 * Set only when a new row is inflated in getView, which always happens before any row is
	 * bound, so the colour lookups below have a Context.
	 */
	private Context context;
	
	public ProductAllTypeAdapter(List<ProdTypeEntity> types) {
		super();
		this.types = types;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the type entity, so callers get the entity from
		// their own list.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_product_all_type_item, parent, false);
			holder.selectedMark = convertView.findViewById(R.id.selectedMark);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// A recycled row keeps the colours of the row it last showed, so both branches below reset
		// every styled property.
		holder.titleView.setText(types.get(position).getTitle());
		if(selectedPosition == position){
			holder.selectedMark.setVisibility(View.VISIBLE);
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_f0f1f5));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_blue));
		}else{
			holder.selectedMark.setVisibility(View.GONE);
			holder.layout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.item_titleColor));
		}
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout layout;
		View selectedMark;
		TextView titleView;
	}
}
