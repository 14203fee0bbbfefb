/*
 * Builds the rows of a news list, and each row shows either a single image or a three-image grid.
 * Both layouts live in the same inflated row view. The constructor works out the grid thumbnail
 * size once from the screen width, and getView reuses recycled rows through a ViewHolder kept as
 * the view's tag. setNewsList replaces the list as it is and triggers no refresh itself, and
 * getCount treats a null list as empty.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeCityNewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewsBean> newsList;
	private Context context;
	private BitmapManager imageLoader = new BitmapManager();
	private BitmapParam imageParam = new BitmapParam();

	public HomeCityNewsAdapter(Context context, List<NewsBean> newsList) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.newsList = newsList;
		// Each thumbnail is a third of the screen width less 30dp, and its height is 3/5 of that
		// width. For example, a 1080px screen where 30dp is 90px gives (1080-90)/3 = 330 wide and
		// 198 high.
		int width = (DensityUtils.getScreenWidth(context) - Util.dpToPx(context, 30f)) / 3;
		imageParam.setHeight((int) (width * 3 / 5f));
		imageParam.setWidth(width);
	}

	public void setNewsList(List<NewsBean> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem and getView index straight into newsList, so they depend on getCount, which
		// returns 0 for a null list.
		final NewsBean news = newsList.get(position);
		ViewHolder holder = null;
		// Views from both layouts are looked up once per new row, because a recycled row can later
		// be bound in the other mode.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_home_forum_normal_details, null);
			holder.singleImageLayout = convertView
					.findViewById(R.id.home_forum_normal_details_single_image_layout);
			holder.image = (ImageView) convertView
					.findViewById(R.id.home_forum_normal_details_conner_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_conner_title);
			holder.date = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_conner_date);
			holder.summary = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_conner_summary);
			holder.multiImageLayout = convertView
					.findViewById(R.id.home_forum_normal_details_multi_image);
			holder.imageGrid = (GridView) convertView
					.findViewById(R.id.home_forum_normal_details_multi_image_grid);
			holder.multiTitle = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_multi_image_grid_title);
			holder.multiDate = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_multi_image_grid_date);
			holder.extra = (TextView) convertView
					.findViewById(R.id.home_forum_normal_details_multi_image_extra);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Grid mode is chosen only by a non-empty third image, and image and image2 are added as
		// they are. Both branches set the visibility of both layouts so that a row recycled from
		// the other mode shows correctly.
		if (!StringUtils.isNullOrEmpty(news.getImage3())) {
			List<String> images = new ArrayList<String>();
			images.add(news.getImage());
			images.add(news.getImage2());
			images.add(news.getImage3());
			holder.singleImageLayout.setVisibility(View.GONE);
			holder.multiImageLayout.setVisibility(View.VISIBLE);
			// A new grid adapter is made on every bind, and it shares the thumbnail size computed
			// in the constructor.
			ForumPublishImgGridAdapter adapterImgGrid = new ForumPublishImgGridAdapter(
					context, images, imageParam);
			holder.imageGrid.setAdapter(adapterImgGrid);
			// The grid is made not clickable, not pressed and disabled, so it does not react to
			// touches itself.
			holder.imageGrid.setClickable(false);
			holder.imageGrid.setPressed(false);
			holder.imageGrid.setEnabled(false);
			holder.multiTitle.setText(news.getTitle());
			holder.multiDate.setText(news.getDate());
		} else {
			holder.singleImageLayout.setVisibility(View.VISIBLE);
			holder.multiImageLayout.setVisibility(View.GONE);
			imageLoader.display(holder.image, news.getImage());
			holder.title.setText(news.getTitle());
			holder.date.setText(news.getDate());
		}
		return convertView;
	}

	/**
	 * Holds the views of both the single-image layout and the grid layout for one row.
	 */
	static class ViewHolder {
		View singleImageLayout;
		View multiImageLayout;
		ImageView image;
		TextView title;
		TextView date;
		TextView summary;

		GridView imageGrid;
		TextView multiTitle;
		TextView multiDate;
		TextView extra;
	}
}
