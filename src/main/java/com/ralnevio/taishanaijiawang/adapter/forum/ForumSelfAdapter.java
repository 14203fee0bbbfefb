/*
 * Shows a user's medals as square icons of one caller-given size. A medal whose pic is "NULL" and
 * whose name is "暂无勋章" gets a local default image. Every other entry's pic is loaded through the
 * shared BitmapManager.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean.MedalsEntity;

import java.util.List;

public class ForumSelfAdapter extends BaseAdapter {
	private BitmapManager bitmapManager = new BitmapManager();
	private List<MedalsEntity> medals;
	/**
	 * Edge length in pixels for each icon, applied when a row is first inflated.
	 */
	private  int size;
	
	
	public ForumSelfAdapter(List<MedalsEntity> medals,int size) {
		this.medals = medals;
		this.size = size;
	}

	@Override
	public int getCount() {
		return medals == null ? 0 : medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null==convertView){
			holder = new ViewHolder();
			convertView =LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_listview_medal_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_medal);
			// Set only on inflation; recycled rows keep these dimensions.
			holder.icon.getLayoutParams().width=size;
			holder.icon.getLayoutParams().height=size;
			convertView.setTag(holder); 
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Placeholder entry shown when the user has no medals
		if(medals.get(position).pic.equals("NULL")&&medals.get(position).name.equals("暂无勋章")){
			holder.icon.setImageResource(R.drawable.bg_my_medal_default);
		}else{
			bitmapManager.display(holder.icon,medals.get(position).pic);
		}
		
		return convertView;
	}

	final class ViewHolder {
		ImageView icon;
	}
}
