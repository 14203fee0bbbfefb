/*
 * Shows a merchant's photos in a two-column grid, with the photo count in the title. The photos
 * arrive in the launching Intent as a String array under MERCHANT_PHOTOS. Tapping a photo opens
 * ShowImageActivity with the full array and the tapped position.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantPhotosAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

public class MerchantPhotosActivity extends BaseActivity {

    /**
     * Intent extra key that callers use to pass the photo array.
     */
    public static final String MERCHANT_PHOTOS = "MERCHANT_PHOTOS";

    private GridView photosGridView;
    private MerchantPhotosAdapter photosAdapter;

    String[] photos;

    private PublicTitleBarBuilder titleBarBuilder;

    @Override
    public void initWidget() {
        super.initWidget();
        photos = getIntent().getStringArrayExtra(MERCHANT_PHOTOS);
        // The title bar is built only when the extra is present, because its text needs
        // photos.length.
        if (photos != null)
            titleBarBuilder = TitleBarUtils.createSimpleTextTitleBar(this, String.format(getResources().getString(R.string.photo_num), photos.length));
        photosGridView = (GridView) findViewById(R.id.my_grid_view);
        // Takes 20dp off the screen width and halves the rest. For example, a 1080px screen where
        // 20dp is 60px gives (1080 - 60) / 2 = 510px per column.
        int columnWidth = (mAppcation.screenWidth - DensityUtils.dpToPx(mContext, 20.0F)) / 2;//一行显示两个图片
        photosAdapter = new MerchantPhotosAdapter(columnWidth, photos);
        photosGridView.setAdapter(photosAdapter);
        photosGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                // Sends the full array together with the tapped grid position, rather than a
                // single photo.
                intent.putExtra("imageUrls", photos);
                intent.putExtra("image_position", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_photos);
    }

}
