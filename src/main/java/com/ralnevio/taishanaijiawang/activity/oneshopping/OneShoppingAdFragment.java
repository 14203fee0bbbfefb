/*
 * Shows one advertisement image whose data bean arrives in the fragment arguments under AD_TYPE.
 * onAttach reads the bean, and onCreateView inflates the layout and loads the image only when a
 * bean was supplied. A tap on the image hands the bean's mapping to MappingUtils for navigation.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingAdBean;

public class OneShoppingAdFragment extends Fragment implements View.OnClickListener{
	public static final String AD_TYPE = "ad";
	
	private View mView;
	private ImageView mImageView;
	private OneShoppingAdBean mAdBean;
	
	private BitmapManager mImageLodaer;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		// Arguments are optional; without them mAdBean stays null and the inflated view shows no
		// image.
		if( getArguments() != null ){
			mAdBean = (OneShoppingAdBean) getArguments().getSerializable(AD_TYPE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Passes the application context rather than the activity itself.
		MappingUtils.jumpByAdvMapping(getActivity().getApplicationContext(), mAdBean.getMapping());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.i_oneshopping_ad, container, false);
		mImageView = (ImageView) mView.findViewById(R.id.image);
		mImageView.setOnClickListener( this );
		mImageLodaer = new BitmapManager();
		if( mAdBean != null ){
			mImageLodaer.display(mImageView, mAdBean.getImageUrl());
		}
		return mView;
	}
}
