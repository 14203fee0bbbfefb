/*
 * Binds AppServiceEntity items into grid cells made of an icon and a title. When a BitmapParam is
 * given, each newly inflated cell gets that fixed width and height, with the icon at half of each
 * and a title font scaled to the width; without it, the layout's own sizes stay. Image,
 * visibility, title and title color are rewritten on every getView, so a recycled cell shows only
 * the current item.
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

public class HomeOSServiceAdapter1 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AppServiceEntity> entities;
	private BitmapParam bitmapParam;
	private BitmapManager bitmapManager = new BitmapManager();
	private Context context;

	public HomeOSServiceAdapter1(Context context,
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
			convertView = inflater.inflate(R.layout.home_layout_os_service_1,
					null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			if (bitmapParam != null) {// 设置参数
				// The view was inflated with a null parent, so it carries no layout params of its
				// own. AbsListView.LayoutParams gives the cell an exact pixel size in the list or
				// grid.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						bitmapParam.getWidth(), bitmapParam.getHeight()));// 设置宽高
				
				viewHolder.imageView.getLayoutParams().height = bitmapParam.getHeight() / 2;// 设置高
				viewHolder.imageView.getLayoutParams().width = bitmapParam.getWidth() / 2;// 设置宽
				
				// The font size in pixels is 42% of a third of the width, truncated before
				// scaling. Width 300 gives (int) 100 * 0.42 = 42px. The 0 passed to setTextSize is
				// TypedValue.COMPLEX_UNIT_PX.
				float fontSize = (int) (bitmapParam.getWidth() * 1f / 3f) * 0.42f;
				
				viewHolder.title.setTextSize(0, fontSize);//设置字体  
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Clears the previous item's bitmap on a recycled cell before the new one loads. An empty
		// URL hides the icon instead of loading anything.
		viewHolder.imageView.setImageBitmap(null);
		if (!StringUtils.isEmpty(entity.getImageUrl())) {// 图片存在
			viewHolder.imageView.setVisibility(View.VISIBLE);
			bitmapManager.loadImage(viewHolder.imageView, entity.getImageUrl());
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}
		viewHolder.title.setText(entity.getTitle());// 标题
		// The color arrives as hex digits without '#', so ff0000 is parsed as #ff0000.
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, and an empty
		// value falls back to black.
		if (!StringUtils.isEmpty(entity.getColor())) {
		    viewHolder.title.setTextColor(Color.parseColor("#" + entity.getColor()));//设置字体颜色 
		} else {
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;// 图片
		TextView title;// 标题
	}
}
