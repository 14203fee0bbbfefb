/*
 * Shows image thumbnails in a grid, one cell per URL, at a fixed size taken from a BitmapParam,
 * and opens ShowImageActivity when a cell is tapped. thumbUrls feed the cells. imageUrls are set
 * separately through setImageUrls and must match thumbUrls index by index. The viewer receives
 * both arrays and the tapped position.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumImgGridViewAdapter extends BaseAdapter{

	Context context;
	List<String> thumbUrls;
	private final BitmapManager bitmapManager = new BitmapManager();
	
	private BitmapParam imageParam;
	/**
	 * When false, the grid is capped at three cells.
	 */
	private boolean showAll;
	
	List<String> imageUrls;

	public void setThumbUrls(List<String> thumbUrls)
	{
		this.thumbUrls = thumbUrls;
	}
	
	public void setImageUrls(List<String> imageUrls)
    {
        this.imageUrls = imageUrls;
    }

	public ForumImgGridViewAdapter(Context context,List<String> thumbUrls,boolean showAll,BitmapParam imageParam){
		this.context = context;
		this.thumbUrls = thumbUrls;
		this.showAll = showAll;
		this.imageParam = imageParam;
		
		if(thumbUrls==null)
		{
			new ArrayList<String>();
		}
	}
	
	
	
	
	@Override
	public int getCount() {
		
		// Examples: five thumbnails with showAll false give 3 cells; two give 2; a null list gives
		// 0.
		if(showAll||thumbUrls==null||thumbUrls.size()<=3)
		{
			return thumbUrls==null?0:thumbUrls.size();
		}
		else
		{
			return 3;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return thumbUrls==null?null:thumbUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		
		if(arg1==null)
		{
			arg1 = LayoutInflater.from(context).inflate(R.layout.forum_img_item,null);
		}
		
		ImageView itemImg = ViewHolder.findViewCached(arg1, R.id.itemImg);
		
		// The thumbnail is requested at the cell size, and the ImageView's layout params are then
		// fixed to the same size. Every cell is therefore equal whatever the bitmap's own
		// dimensions.
		bitmapManager.displayImageWithSize(itemImg, thumbUrls.get(position),imageParam.getWidth(),imageParam.getHeight());
		
		itemImg.setLayoutParams(new  LinearLayout.LayoutParams(imageParam.getWidth(),imageParam.getHeight()));
		// The listener is replaced on every getView, so the captured position always matches the
		// cell being shown. setImageUrls must have been called before a tap, since the handler
		// reads imageUrls.
		arg1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ShowImageActivity.class);
				// Full-size URLs, the tapped index and the thumbnail URLs go to the viewer as
				// extras.
				intent.putExtra("imageUrls",imageUrls.toArray(new String[imageUrls.size()]));
				intent.putExtra("image_position", position);
				intent.putExtra("show_small_img",thumbUrls.toArray(new String[thumbUrls.size()]));
				context.startActivity(intent);
			}
		});
		
		return arg1;
	}

}
