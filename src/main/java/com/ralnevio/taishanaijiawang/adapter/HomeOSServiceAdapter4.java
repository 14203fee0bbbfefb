/*
 * Binds AppServiceEntity items into cells of home_layout_os_service_4, each with an icon, a title
 * and a description. When a BitmapParam is supplied, it gives each newly inflated cell a fixed
 * pixel width and height; the inner views keep the layout's sizes. The ViewHolder is created once
 * per cell and stored in its tag. Every getView call then rewrites the image, visibility, texts
 * and title color from the current entity, so nothing carries over when a cell is reused.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;

import java.util.List;

public class HomeOSServiceAdapter4 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AppServiceEntity> entities;
	private BitmapParam bitmapParam;
	private BitmapManager bitmapManager = new BitmapManager();
	private Context context;

	public HomeOSServiceAdapter4(Context context,
			List<AppServiceEntity> entities, BitmapParam bitmapParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.entities = entities;
		this.bitmapParam = bitmapParam;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppServiceEntity entity = entities.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_layout_os_service_4,
					null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);//标题  
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);//内容   
			
			if (bitmapParam != null) {// 设置参数
				// The cell was inflated without a parent, so it has no layout params.
				// AbsListView.LayoutParams sets the cell to bitmapParam's exact width and height.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						bitmapParam.getWidth(), bitmapParam.getHeight()));// 设置宽高
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Clearing first stops a reused cell from showing the previous item's picture. An empty
		// URL collapses the icon with GONE.
		viewHolder.imageView.setImageBitmap(null);
		if (!StringUtils.isEmpty(entity.getImageUrl())) {// 图片存在
			viewHolder.imageView.setVisibility(View.VISIBLE);
			bitmapManager.loadImage(viewHolder.imageView, entity.getImageUrl());
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}
		viewHolder.title.setText(entity.getTitle());// 标题
		// The description shows in the content view and is not recolored.
		viewHolder.content.setText(entity.getDescription());//内容描述   
		
		if (!StringUtils.isEmpty(entity.getColor())) {
		    // The stored color lacks '#', so 3366cc becomes #3366cc. Color.parseColor throws on
		    // text it cannot parse, and an empty color falls back to black.
		    viewHolder.title.setTextColor(Color.parseColor("#" + entity.getColor()));//设置字体颜色 
		} else {
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;// 图片
		TextView title;// 标题
		TextView content;// 内容   
	}
}
