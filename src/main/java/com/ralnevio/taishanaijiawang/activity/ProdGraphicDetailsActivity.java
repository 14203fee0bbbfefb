/*
 * Shows a product's picture details as a list. An optional text header holds the description, and
 * then DetailsImageAdapter gives one row per ImageDesc. launcher puts the list and the text into
 * the intent, initData reads them back and builds the title bar, and initWidget builds the list.
 * On destroy, each row still attached has its image view marked and its bitmap removed.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.DetailsImageAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity.ImageDesc;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情图文页
 */
public class ProdGraphicDetailsActivity extends BaseActivity {
	@BindView(id = R.id.graphic_details_list)
	ListView graphicDetailsList;

	private PublicTitleBarBuilder mTitleBar;

	private List<ImageDesc> mImageDescList;
	private String desc;

	private BitmapManager mImageLoader = new BitmapManager();

	public static final String DETAILS_IMAG_ARRAY = "img_array";
	public static final String DETAILS_IMAG_DESC = "img_desc";

	public static void launcher(Context context,
			List<ImageDesc> imgDetailsList, String imgDesc) {
		Bundle bundle = new Bundle();
		// The cast needs a list type that implements Serializable, such as ArrayList; any other
		// list type throws ClassCastException here.
		bundle.putSerializable(DETAILS_IMAG_ARRAY,
				(Serializable) imgDetailsList);
		bundle.putString(DETAILS_IMAG_DESC, imgDesc);
		Intent intent = new Intent(context, ProdGraphicDetailsActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public void initData() {
		super.initData();
		mTitleBar = TitleBarUtils.createCommentTitleBar(this);
		// Unchecked cast back to the list that launcher stored; getSerializable gives null if the
		// extra is absent.
		mImageDescList = (List<ImageDesc>) getIntent().getExtras()
				.getSerializable(DETAILS_IMAG_ARRAY);
		desc = getIntent().getExtras().getString(DETAILS_IMAG_DESC);
	}

	public void initWidget() {
		super.initWidget();

		// The header appears only when the description has text.
		if (!StringUtils.isNullOrEmpty(desc)) {
			BaseApplication application = BaseApplication.getInstance();
			TextView textView = new TextView(application);
			textView.setText(desc);
			textView.setTextColor(getResources().getColor(R.color.gray3));
			// The 15 dp size is converted to pixels and set with COMPLEX_UNIT_PX. It therefore
			// scales with screen density but not with the user's font scale setting.
			int txtSize = DensityUtils.dip2px(this, 15);
			int padding = DensityUtils.dip2px(this, 10);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			textView.setPadding(padding, padding, padding, padding);
			graphicDetailsList.addHeaderView(textView);
			graphicDetailsList.setHeaderDividersEnabled(false);
		}

		DetailsImageAdapter detailsImageAdapter = new DetailsImageAdapter(
				BaseApplication.screenWidth, mImageDescList);
		graphicDetailsList.setAdapter(detailsImageAdapter);
	}

	@Override
	protected void onDestroy() {
		// Images are cleared before the base onDestroy runs.
		destroyResourcese();
		super.onDestroy();
	}

	private void destroyResourcese() {
		try {
			// getChildCount covers only the rows currently attached to the ListView, not every
			// adapter item. Any exception thrown inside the loop ends it and is ignored.
			for (int i = 0; i < graphicDetailsList.getChildCount(); i++) {
				ImageView graphicDetailsImag = ((ImageView) graphicDetailsList
						.getChildAt(i).findViewById(R.id.details_desc_img));
				// Each image view is tagged as destroyed under tag_image_destroyed before its
				// bitmap is removed.
				graphicDetailsImag.setTag(R.id.tag_image_destroyed, true);
				graphicDetailsImag.setImageBitmap(null);

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.prod_graphic_details_activity);
	}
}
