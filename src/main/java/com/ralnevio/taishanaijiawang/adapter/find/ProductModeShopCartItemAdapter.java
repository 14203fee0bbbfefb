/*
 * Lists shop-cart style link entries, each with a title, a description line and, in mode 0, an
 * icon. Other modes use a layout without an icon. When count info has been supplied, the
 * description of each entry whose mapping type is one of six known types shows the matching
 * highlighted count instead of its own text. Clicking an entry passes its mapping to MappingUtils
 * for navigation. Neither setter redraws the list by itself, so the list only changes on the next
 * notifyDataSetChanged or relayout.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.PublicLinkEntity;
import com.ralnevio.taishanaijiawang.data.PublicMappingEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexCountEnitity;
import com.ralnevio.taishanaijiawang.utils.StringUtils;

import java.util.List;

public class ProductModeShopCartItemAdapter extends BaseAdapter implements OnClickListener {

	private BitmapManager bitmapManager = new BitmapManager();
	private List<PublicLinkEntity> entities;
	private ProductIndexCountEnitity countInfo;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 0 selects the layout with an icon, and any other value selects the layout without one.
	 */
	private int mode;

	public ProductModeShopCartItemAdapter(Context context,int mode) {
		super();
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setCountInfo(ProductIndexCountEnitity countInfo) {
		this.countInfo = countInfo;
	}

	public void setEntities(List<PublicLinkEntity> entities) {
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Only called when countInfo is set. If the mapping is null or its type is not one of the
	 * listed cases, descView keeps the text it was inflated with, not the entity's description.
	 */
	private void bindMappingCount(PublicLinkEntity ele,TextView descView){
		PublicMappingEntity mapping = ele.getMapping();
		if(mapping!=null){
			switch(Integer.valueOf(mapping.getType())){
				//积分商城
			case 6:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getScore_cnt()));
				break;
				//特卖
			case 26:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getPanic_cnt()));
				break;
				//最新
			case 27:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getNew_cnt()));
				break;
				//限时抢购
			case 20:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getTime_cnt()));
				break;
				//我的团购
			case 19:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getGroup_cnt()));
				break;
				//今日全球购
			case 28:
				descView.setText(StringUtils.highlightNumber(context, countInfo.getGlobal_cnt()));
				break;
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mode == 0){
			// Inflated fresh on every call with no parent, so views are never recycled and there
			// is no stale state to reset.
			convertView = inflater.inflate(R.layout.find_shopcart_mode_item, null);
		}else{
			convertView = inflater.inflate(R.layout.find_shopcart_mode_no_icon_item, null);
		}
		
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		TextView descView = (TextView) convertView.findViewById(R.id.desc);
		PublicLinkEntity ele = entities.get(position);
		bitmapManager.loadIcon(icon, ele.getPic());
		titleView.setText(ele.getTitle());
		
		if(countInfo!=null){
			bindMappingCount(ele, descView);
		}else{
			descView.setText(ele.getDescp());
		}
		
		// The title and description colours change only when a colour string is present. Both are
		// stored without the '#', which is prepended here.
		if(!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(ele.gettColor())){
			titleView.setTextColor(Color.parseColor("#" + ele.gettColor()));
		}
		if(!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(ele.getDcolor())){
			descView.setTextColor(Color.parseColor("#" + ele.getDcolor()));
		}
		// The entity is stored on the clicked view so that the shared onClick can recover which
		// entry was tapped.
		layout.setTag(ele);
		layout.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Clicks on views without an entity tag are ignored.
		if(v.getTag() instanceof PublicLinkEntity){
			PublicLinkEntity tag = (PublicLinkEntity) v.getTag();
			MappingUtils.jumpByPublicMapping(context, tag.getMapping());
		}
	}


}
