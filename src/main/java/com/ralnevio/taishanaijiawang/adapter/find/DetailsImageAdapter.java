/*
 * Lays out a run of detail images at one fixed width, giving each row a height that keeps the
 * aspect ratio stated in its ImageDesc, and loads the picture at that size through BitmapManager.
 * context is taken from the parent when a row is first inflated. getView resizes the image, resets
 * the placeholder and reloads it on every bind.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity.ImageDesc;

import java.util.List;

public class DetailsImageAdapter extends BaseAdapter{
	private BitmapManager bitmapManager = new BitmapManager();
	private Context context;//组件环境
	private int imageWidth;//显示图片的宽度
	private List<ImageDesc> imageDescs;
	
	public DetailsImageAdapter(int width,List<ImageDesc> imageDescs){
		this.imageWidth=width;
		this.imageDescs = imageDescs;
	}

	@Override
	public int getCount() {
		return imageDescs==null?0:imageDescs.size();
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
		if (convertView == null) {
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_picture, parent,false);
			holder = new ViewHolder();// 没有加载过
			holder.image = (ImageView) convertView.findViewById(R.id.comment_item_picture_img);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 加载过
		}
		//显示高度
		float viewWidth = Float.valueOf(imageDescs.get(position).getWidth());
		// Height scales the described height by imageWidth over the described width: a description
		// of 800x600 shown at width 400 gives 600*400/800=300. A described width of 0 makes the
		// float division Infinity, which the int cast turns into Integer.MAX_VALUE.
		int height = (int) (Float.valueOf(imageDescs.get(position).getHeight())*imageWidth/viewWidth);
		// The layout params that came from the inflated layout are edited in place, so every
		// recycled row is resized on each bind.
		holder.image.getLayoutParams().width = imageWidth;
		holder.image.getLayoutParams().height = height;
		// The placeholder goes in first, so a recycled row does not keep showing the previous
		// row's bitmap while the new one loads.
		holder.image.setImageResource(R.drawable.default_image_loading);
		//显示图片
		bitmapManager.displayImageWithSize(holder.image, imageDescs.get(position).getImage(),imageWidth,height);
		return convertView;
	}
	
	
	  static class ViewHolder {
	        ImageView image;
	    }

}
