/*
 * Shows one image filling a fragment. The URL is read from the INFO_IMAGES_KEY argument in
 * onCreate, and in onCreateView a per-fragment BitmapManager loads it into a center-cropped
 * ImageView.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;

public class InfoImagesItemFragment extends Fragment {
	public static final String INFO_IMAGES_KEY = "image_value";
	private Activity mActivity;
	private BitmapManager mImageLoader = new BitmapManager();
	/**
	 * Stays empty when there are no arguments; a bundle without the key makes getString return
	 * null instead.
	 */
	private String imageUrl = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			imageUrl = bundle.getString(INFO_IMAGES_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Built from the Activity stored in onAttach, so it depends on attach having run, and no
		// layout is inflated.
		ImageView imageView = new ImageView(mActivity);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// The load is started once per view creation, so recreating the view starts a fresh load
		// of the same URL.
		mImageLoader.displayImage(imageView, imageUrl);
		return imageView;
	}
}
