/*
 * Shows a four-column grid of product sub-types passed in through the fragment arguments, and
 * opens the shop list for whichever one is tapped. onAttach reads the list and the parent type id.
 * onCreateView then sizes the grid from the screen width. The adapter and click listener both read
 * the fragment's fields directly. Each cell shows the sub-type's picture when it has one,
 * otherwise a square placeholder holding the first character of its title.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class ProductTypeFragment extends Fragment {

    private GridView merchantTypeGv;

    public static final String PRODUCT_TYPE_LIST = "PRODUCT_TYPE_LIST";
    public static final String PRODUCT_TYPE_HEIGHT = "type_height";
    public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    private int height;
    public ProductTypeFragment() {
    }
    /**
     * Stays null when no arguments were supplied; the adapter then reports zero items.
     */
    List<ProdTypeEntity> categoryEntityList;


    /**
     * Spacing is a sixteenth of the screen width, and each icon gets a quarter of what remains
     * after three gaps and 20dp. For a 1080px screen, space = 67. If 20dp converts to 60px, iconWH
     * = (1080 - 201 - 60) / 4.0 = 204, and txtCalcutaWidth = 216.
     */
    private void init(View view) {
        mContext = view.getContext();
        merchantTypeGv = (MyGridView) view.findViewById(R.id.goods_type_grid_view);
        int screenW = DensityUtils.getScreenWidth(mContext);
        txtCalcutaWidth = screenW / 5;
        int space = (int) ((screenW / 4.0) / 4.0);
        // 设置水平间距
        merchantTypeGv.setHorizontalSpacing(space);
        iconWH = (int) ((screenW - space * 3 - DensityUtils.dip2px(mContext, 20.0F)) / 4.0);
        merchantTypeGv.setNumColumns(4);
        int iconRight = DensityUtils.dip2px(mContext, 10.0F);
        TypeAdapter adapter = new TypeAdapter(this);
        merchantTypeGv.setAdapter(adapter);
        merchantTypeGv.setOnItemClickListener(new SubTypeItemClickListener(this));
    }

    /**
     * Runs before onCreateView, so the list and ids are in place by the time init builds the
     * adapter; missing arguments leave them null and zero.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            categoryEntityList = (List<ProdTypeEntity>) this.getArguments().getSerializable(PRODUCT_TYPE_LIST);
            height = getArguments().getInt(PRODUCT_TYPE_HEIGHT);
            typeId = getArguments().getInt(PRODUCT_TYPE_ID);
        }
    }

    /**
     * Parent type id, forwarded unchanged with every click.
     */
    int typeId;


    Context mContext;
    int iconWH;
    BitmapManager mImageLoader = new BitmapManager();
    int txtCalcutaWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_service_type_list, container, false);
        init(rootView);
        return rootView;
    }

	/**
	 * Starts FindShopListActivity with the parent type id and the id of the tapped sub-type, which
	 * is looked up by grid position in the fragment's list.
	 */
	static class SubTypeItemClickListener implements AdapterView.OnItemClickListener {

		final ProductTypeFragment fragment;


		SubTypeItemClickListener(ProductTypeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle = new Bundle();
			bundle.putInt(ProductTypeFragment.PRODUCT_TYPE_ID, fragment.typeId);
			bundle.putInt("PRODUCT_SUB_TYPE_ID", fragment.categoryEntityList.get(position).getId());
			IntentUtils.startActivityWithExtras(fragment.mContext, FindShopListActivity.class, bundle);
		}
	}

	static class TypeAdapter extends BaseAdapter {

		final ProductTypeFragment fragment;


		TypeAdapter(ProductTypeFragment fragment) {
			this.fragment = fragment;
		}

		public int getCount() {
			return fragment.categoryEntityList == null?0:fragment.categoryEntityList.size();
		}

		/**
		 * Returns the boxed position, not the entity; code that needs the entity reads
		 * categoryEntityList instead.
		 */
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public long getItemId(int position) {
			return (long)position;
		}

		/**
		 * Sizes are set only when a cell is first inflated, because recycled cells keep their
		 * layout params. The initial's text size is two fifths of the icon side, 81px for 204. The
		 * title size is a third of txtCalcutaWidth times 0.42, so (216 / 3) * 0.42 = 30.24px.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ProdTypeEntity entity = fragment.categoryEntityList.get(position);
			TypeHolder holder;
			if(convertView == null) {
				holder = new TypeHolder(this);
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_classifi_item, parent, false);
				holder.icon = (ImageView)convertView.findViewById(R.id.icon_iv);
				holder.title = (TextView)convertView.findViewById(R.id.txt_type);
				holder.initial = (TextView)convertView.findViewById(R.id.initial_txt);
				holder.placeholder = convertView.findViewById(R.id.pic_rl);
				holder.icon.getLayoutParams().width = fragment.iconWH;
				holder.icon.getLayoutParams().height = fragment.iconWH;
				holder.placeholder.getLayoutParams().width = fragment.iconWH;
				holder.placeholder.getLayoutParams().height = fragment.iconWH;
				holder.initial.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(fragment.iconWH * 2.0D / 5.0D));
				float textSz = (float)((int)((float)fragment.txtCalcutaWidth / 3.0F)) * 0.42F;
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSz);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder)convertView.getTag();
			}

			// The bitmap is cleared and both views hidden first, so a recycled cell never keeps
			// the previous row's image or placeholder.
			holder.title.setText(entity.getTitle());
			holder.icon.setImageBitmap(null);
			holder.icon.setVisibility(View.GONE);
			holder.placeholder.setVisibility(View.GONE);
			if(!StringUtils.isNullOrEmpty(entity.getPic())) {
				holder.icon.setVisibility(View.VISIBLE);
				fragment.mImageLoader.displayImage(holder.icon, entity.getPic());
			} else {
				holder.placeholder.setVisibility(View.VISIBLE);
				if(entity.getTitle().length() > 0) {
					holder.initial.setText(entity.getTitle().substring(0, 1));
				}
			}

			return convertView;
		}

		static class TypeHolder {

			ImageView icon;
			TextView initial;
			TextView title;
			View placeholder;

			final TypeAdapter adapter;


			TypeHolder(TypeAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
