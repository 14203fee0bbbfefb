package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * Click handler that opens the shop list for the tapped subtype under the fragment's parent type.
 */
class ProductTypeFragment$1 implements AdapterView.OnItemClickListener {

	final ProductTypeFragment fragment;


	ProductTypeFragment$1(ProductTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt(ProductTypeFragment.PRODUCT_TYPE_ID, fragment.typeId);
		// Position indexes categoryEntityList directly, because the adapter shows that list in
		// order.
		bundle.putInt("PRODUCT_SUB_TYPE_ID", fragment.categoryEntityList.get(position).getId());
		IntentUtils.startActivityWithExtras(fragment.mContext, FindShopListActivity.class, bundle);
	}
}
