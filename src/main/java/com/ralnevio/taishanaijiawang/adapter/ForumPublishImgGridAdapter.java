/*
 * Shows the image paths chosen for a new post in a grid. An entry equal to the literal "addimg" is
 * drawn from the post_photo_icon_pic drawable instead of being loaded. A null list becomes an
 * empty one, and an optional BitmapParam fixes the size of every cell.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishImgGridAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<String> paths;
	private BitmapManager bitmapManager = new BitmapManager();
	
	private BitmapParam imageParam;
	
	public ForumPublishImgGridAdapter(Context context, List<String> paths,BitmapParam imageParam) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.imageParam = imageParam;
		this.paths = paths;
		// Replacing null with an empty list gives a count of 0, and getView never reads a null
		// list.
		if(this.paths == null) {
			this.paths = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		
		return paths==null?0:paths.size();
	}

	@Override
	public Object getItem(int arg0) {
		return paths==null?null:paths.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		
		if(arg1==null)
		{
			arg1 = inflater.inflate(R.layout.forum_publish_img_item,null);
		}
		
		ImageView itemImg = ViewHolder.findViewCached(arg1, R.id.itemImg);
		// Without a BitmapParam, the size from the item layout is kept. With one, the existing
		// layout params are changed in place so every cell gets the same width and height.
		if(imageParam!=null) {
			itemImg.getLayoutParams().width = imageParam.getWidth();
			itemImg.getLayoutParams().height = imageParam.getHeight();
		}
		String path = paths.get(position);
		// The sentinel entry shows a fixed drawable. Every other path goes to BitmapManager for
		// loading.
		if(path.equals("addimg")) {
			itemImg.setImageResource(R.drawable.post_photo_icon_pic);
		} else {
			bitmapManager.displayImage(itemImg, path);
		}
		
		return arg1;
	}

	
}
