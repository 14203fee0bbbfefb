/*
 * Shows a grid of shop categories sized for five per row, and tapping a cell opens
 * MerchantInTypeMerchantActivity with that category's id. onAttach reads the category list and a
 * height from the fragment arguments. onCreateView inflates the layout and calls init, which works
 * out the column spacing, icon size and text width from the screen width. TypeAdapter reads the
 * same categoryEntityList and those sizes, and it recycles cells through a holder stored in each
 * view's tag.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class MerchantTypeFragment extends Fragment {

    /**
     * Argument keys: the list must be a Serializable List of AppShopCategoryEntity, and the height
     * is an int.
     */
    public static final String MERCHANT_TYPE_LIST = "merchant_type";
    public static final String MERCHANT_TYPE_HEIGHT = "type_height";
    private MyGridView merchantTypeGv;

    private int height;

    /**
     * One fifth of the screen width, used as the base for the cell text size.
     */
    int txtCalcutaWidth;
    /**
     * Side length in pixels of each square category icon, set in init.
     */
    int iconWH;

    Context mContext;

    /**
     * Loads each category picture into its cell's ImageView.
     */
    BitmapManager mImageLoader = new BitmapManager();

    List<AppShopCategoryEntity> categoryEntityList;

    private void init(View rootView) {
        mContext = rootView.getContext();
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        txtCalcutaWidth = screenWidth / 5;

        merchantTypeGv = (MyGridView) rootView.findViewById(R.id.merchant_type_gv);
        TypeAdapter typeAdapter = new TypeAdapter();
        merchantTypeGv.setAdapter(typeAdapter);

        // The gap between columns is a quarter of a fifth of the screen, e.g. 1080 / 5 / 4 = 54px.
        int horiSpacing = (int) ((double) (screenWidth) / 5 / 4);
        merchantTypeGv.setHorizontalSpacing(horiSpacing);

        int margin = DensityUtils.dpToPx(mContext, 20.0F);

        // Four gaps between five columns plus 20dp of margin are subtracted before dividing by
        // five. With 1080px, 54px gaps and a 60px margin: (1080 - 216 - 60) / 5 = 160.8, truncated
        // to 160px.
        iconWH = (int) ((screenWidth - horiSpacing * 4 - margin) / 5d);

        merchantTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes categoryEntityList directly, because the adapter shows that
                // list in order with nothing added.
                bundle.putInt("TYPE_ID", categoryEntityList.get(position).getId());
                IntentUtils.startActivityWithExtras(mContext, MerchantInTypeMerchantActivity.class, bundle);
            }
        });
    }

    public MerchantTypeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the list stays null and the adapter reports zero items, so an empty
        // grid is shown.
        if (getArguments() != null) {
            categoryEntityList = (List<AppShopCategoryEntity>) getArguments().getSerializable(MERCHANT_TYPE_LIST);
            height = getArguments().getInt(MERCHANT_TYPE_HEIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_type, container, false);
        init(view);
        return view;
    }

    //适配器
    class TypeAdapter extends BaseAdapter {

        TypeAdapter() {
        }

        @Override
        public int getCount() {
            return categoryEntityList == null ? 0 : categoryEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entity; code that needs the data reads
            // categoryEntityList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeHolder typeHolder = null;
            // Sizes are applied only when a cell is first inflated; recycled cells keep them.
            if (convertView == null) {
                typeHolder = new TypeHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_merchant_type, parent, false);
                typeHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                typeHolder.titleView = (TextView) convertView.findViewById(R.id.title);

                //设置控件大小
                typeHolder.imageView.getLayoutParams().width = iconWH;
                typeHolder.imageView.getLayoutParams().height = iconWH;

                // Text size is 42% of one third of a fifth of the screen, with the third cast to
                // int first: 1080 / 5 = 216, (int) (216 / 3.0) = 72, and 0.42 * 72 = 30.24px.
                float textSize = 0.42f * ((int) (txtCalcutaWidth / 3.0f));
                typeHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                convertView.setTag(typeHolder);
            } else {
                typeHolder = (TypeHolder) convertView.getTag();
            }
            AppShopCategoryEntity typeEntity = categoryEntityList.get(position);
            typeHolder.titleView.setText(typeEntity.getTitle());

            // The color field holds hex digits without '#', so FF6600 becomes #FF6600. Otherwise
            // the default deep text color is used.
            if(!StringUtils.isNullOrEmpty(typeEntity.getColor())){
                typeHolder.titleView.setTextColor(Color.parseColor("#" + typeEntity.getColor()));
            }else{
                typeHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.text_default_deep_color));
            }

            // Clearing the bitmap first keeps a recycled cell from still showing the previous
            // category's icon if display does not set a new one at once.
            typeHolder.imageView.setImageBitmap(null);
            mImageLoader.display(typeHolder.imageView, typeEntity.getPicture());
            return convertView;
        }

        /**
         * Holds a cell's two child views so that recycled cells skip findViewById.
         */
        class TypeHolder {
            ImageView imageView;
            TextView titleView;
        }
    }
}
