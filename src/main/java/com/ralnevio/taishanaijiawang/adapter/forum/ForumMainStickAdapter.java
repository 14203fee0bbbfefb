/*
 * Fills the category grid on the forum home page, showing each category's icon, title and
 * description. Views are cached in a ViewHolder kept as the row's tag. Every bind gives the row a
 * minimum width of itemWidth. The icon is loaded only while the image view has no value under the
 * common_no_bitmap tag key.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * 论坛首页版块格子：图标、名称和简介。图片带 common_no_bitmap 标记时（页面停止时释放了图片）不加载。
 */
public class ForumMainStickAdapter extends BaseAdapter {
	private Context context;
	private List<AppForumCategoryEntity> categoryList;
	/**
	 * The minimum width, in pixels, applied to every cell.
	 */
	private int itemWidth;
	private BitmapManager imageLoader = new BitmapManager();

	public ForumMainStickAdapter(Context context, List<AppForumCategoryEntity> categoryList, int itemWidth) {
		this.context = context;
		this.categoryList = categoryList;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return categoryList == null ? 0 : categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is stored as the row's plain tag. The row's tag must stay a ViewHolder, or
		// the cast on reuse fails.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_main_stick_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.forum_main_stick_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.forum_main_stick_item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.forum_main_stick_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind, not only at inflate time, so reused cells keep the same minimum
		// width.
		convertView.setMinimumWidth(itemWidth);
		AppForumCategoryEntity entity = categoryList.get(position);
		holder.title.setText(entity.getTitle());
		holder.desc.setText(entity.desc);
		// While the image view has any value under common_no_bitmap, no image is loaded and the
		// view keeps what it currently shows. Whatever set that tag must clear it for loading to
		// start again.
		if (holder.image.getTag(R.id.common_no_bitmap) == null) {
			imageLoader.display(holder.image, entity.picture);
		}
		return convertView;
	}

	/**
	 * Caches the three child views so that a reused cell needs no findViewById calls.
	 */
	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView desc;
	}
}
