/*
 * Shows a product's picture-and-text description as a single list. The entity passed to
 * newInstance is read back in initData, and initWidget binds the ListView and fills it. A
 * non-empty description text becomes a header row above the images from getImage_desc, which the
 * adapter receives together with the full screen width. The fragment makes no requests, so
 * dispatchNetResponse does nothing.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.DetailsImageAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;

public class ProductOrdinaryDetailImgTxtInfoFragment extends BaseFragment {

	@BindView(R.id.graphic_details_list)
	ListView graphicDetailsList;
	FindProdShopDetailsEntity mFindProdShopDetailsEntity;
	/**
	 * 初始化图文详情
	 */
	private void initListView() {
		// The header is added before setAdapter below, the order that older Android ListView
		// versions require for header views.
		if(!StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getDescription())){
			BaseApplication mBa = BaseApplication.getInstance();
			TextView mTextView = new TextView(mBa);
			mTextView.setText(mFindProdShopDetailsEntity.getDescription());
			mTextView.setTextColor(getResources().getColor(R.color.textColor_black_depth));
			// The text size is converted from 15dp to pixels and set in px units, so it scales
			// with screen density but not with the user's font scale setting.
			int textSize = DensityUtils.dip2px(mContext, 15);
			int padding = DensityUtils.dip2px(mContext, 10);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			mTextView.setPadding(padding, padding, padding, padding);
			graphicDetailsList.addHeaderView(mTextView);
			graphicDetailsList.setHeaderDividersEnabled(false);// 不要分割线
		}
		
		int screenWidth = BaseApplication.screenWidth;
		DetailsImageAdapter adapter = new DetailsImageAdapter(screenWidth, mFindProdShopDetailsEntity.getImage_desc());
		graphicDetailsList.setAdapter(adapter);

	}
	public static ProductOrdinaryDetailImgTxtInfoFragment newInstance(FindProdShopDetailsEntity findProdShopDetailsEntity) {
		final ProductOrdinaryDetailImgTxtInfoFragment f = new ProductOrdinaryDetailImgTxtInfoFragment();
		final Bundle args = new Bundle();
		// A null entity is simply not stored, so the proddetail key is absent from the arguments.
		if(findProdShopDetailsEntity != null){
			args.putSerializable("proddetail", findProdShopDetailsEntity);
		}
		f.setArguments(args);
		return f;
	}
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// resolved against a container.
		return inflater.inflate(R.layout.fragment_product_details_imgtxt_item, null);
	}
	@Override
	protected void initData() {
		super.initData();
		mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
	}
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		ButterKnife.bind(this,parentView);
		initListView();
	}
	@Override
	protected void dispatchNetResponse(String responseType, int requstId,
			String reponseMsg, Object responseData) {
		
	}
}
