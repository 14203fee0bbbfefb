/*
 * Fills one category's subcategory grid, showing at most nine cells until the user asks for the
 * rest. When more than nine subcategories exist and the ninth is not flagged isMore, the ninth
 * cell is labelled 更多, and tapping it calls showAllChildTypes, which flags that entry and swaps in
 * the full list. Because the flag is stored on the shared model, a fresh adapter for the same
 * category starts out showing the full list. Taps go through onClick, which reads the model from
 * the label's tag.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType.MearchShopChildType;

import java.util.ArrayList;
import java.util.List;

/**商家二级目录逻辑处理子适配器**/
public class FindMerchantAllTypeChildAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private MearchShopType shopType;
	private FindMerchantAllTypeAdapter parentAdapter;
	private List<MearchShopChildType> visibleChildTypes,allChildTypes;

	public FindMerchantAllTypeChildAdapter(FindMerchantAllTypeAdapter parentAdapter,MearchShopType shopType){
		this.parentAdapter=parentAdapter;
		this.shopType = shopType;
		allChildTypes = shopType.getSub();
		// With 12 subtypes and index 8 unflagged, a nine-item copy is built; with 9 or fewer, or
		// with index 8 already flagged, the full list is used as is. A null list leaves
		// visibleChildTypes null and the count at zero.
		if(allChildTypes==null||
		   allChildTypes.size()<=9||
		   allChildTypes.get(8).isMore()){
			   visibleChildTypes = shopType.getSub();
		  }else{
			visibleChildTypes = new ArrayList<MearchShopChildType>();
			for(int index=0;index<9;index++){
				visibleChildTypes.add(shopType.getSub().get(index));
			}
		}
	}
	
	/**
	 * Needs at least nine entries. Setting isMore on index 8 is what keeps later adapters for this
	 * category expanded.
	 */
	public void showAllChildTypes(){
		allChildTypes.get(8).setIsMore(true);
		visibleChildTypes = allChildTypes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return visibleChildTypes==null?0:visibleChildTypes.size();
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
		ViewHolder holder;
		if(convertView==null){
			context=parent.getContext();
			holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.find_mearchshop_normaltype_grod_item_child,parent,false);
			holder.label=(TextView)convertView.findViewById(R.id.find_mearchant_alltype_griditem_text);
			holder.label.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.startDivider=convertView.findViewById(R.id.find_mearchant_alltype_griditem_line_grenny1);
			holder.endDivider=convertView.findViewById(R.id.find_mearchant_alltype_griditem_line_grenny2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//点击出现更多控制(前提是二级分类条目大于9)
		if(visibleChildTypes.size()==9&&position==8&&
		   allChildTypes.size()>9&&!allChildTypes.get(position).isMore()){
			holder.label.setText("更多");
			holder.label.setTextColor(context.getResources().getColor(R.color.blue_04bbfa));
		}else{
			holder.label.setText(visibleChildTypes.get(position).getTitle());
			holder.label.setTextColor(context.getResources().getColor(R.color.other_50));
		}
		// The tag holds the real model even on the 更多 cell, so onClick sees the ninth subtype
		// there.
		holder.label.setTag(R.id.tag_mearchs_mearch_alltype, visibleChildTypes.get(position));
		holder.label.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		MearchShopChildType childType = (MearchShopChildType)v.getTag(R.id.tag_mearchs_mearch_alltype);
		// A child whose isMore flag is false expands the list when more than nine exist. Any
		// other child is passed to the parent listener.
		if(!childType.isMore()&&allChildTypes.size()>9){
			this.showAllChildTypes();
		}else{
			parentAdapter.onTypeChildItemSelected(shopType,childType);
		}
	}
	
	
	  static class ViewHolder {
	        TextView label;
	        View startDivider;
	        View endDivider;
	    }

}
