package com.ralnevio.taishanaijiawang.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

class MyImgScroll$MyPagerAdapter extends PagerAdapter {

	final MyImgScroll pager;

	MyImgScroll$MyPagerAdapter(MyImgScroll pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		// 0 items give 0 pages and 1 item gives 1 page. More items give Integer.MAX_VALUE pages
		// for endless looping.
		return pager.entitys.size() == 1 ? pager.entitys
				.size() : pager.entitys.size() == 0 ? 0
				: Integer.MAX_VALUE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		ImageView view = (ImageView) object;
		// The tag is set before the bitmap is cleared on a page that is leaving.
		view.setTag(R.id.iv_tag_bitmapmanager_isnull, true);
		view.setImageBitmap(null);
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final AppAdvEntity entity = pager.entitys
				.get(position % pager.entitys.size());
		ImageView imageView = new ImageView(pager.context);
		imageView.setOnClickListener(pager.listen);
		imageView.setTag(R.id.tag_adv_site, entity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Images load only while the pager is attached to a window.
		if (pager.isAttached) {
			pager.mImageLoader.loadImage(imageView, entity.imageUrl);
		}
		// Index 0 puts the new page first among the container's children.
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
