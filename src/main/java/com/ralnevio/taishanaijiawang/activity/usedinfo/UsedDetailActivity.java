/*
 * Reads the listing id in initData, and initWidget then sets the title, shows a loading dialog and
 * requests the detail. The 0x90002 response stores the bean in mDetail and fills the text views.
 * It also adds one fixed-size ImageView per image URL to the horizontal strip, loaded through this
 * activity's BitmapManager. The call button reads mDetail, so it acts only after a successful
 * response.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.helper.UsedRequestHelper;
import com.ralnevio.taishanaijiawang.data.used.UsedDetailBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 二手详情（extra "intent.detailId"）：标题、价格/原价、成色、分类、区县、图片、描述、联系人，点电话拨号。
 */
public class UsedDetailActivity extends BaseActivity {

    /**
     * Fields are matched to layout ids by the BindView annotation; only the call view is marked
     * click = true, and widgetClick checks that id.
     */
    @BindView(id = R.id.used_detail_title_tv)
    private TextView mTitleTv;
    @BindView(id = R.id.used_detail_price_tv)
    private TextView mPriceTv;
    @BindView(id = R.id.used_detail_info_tv)
    private TextView mInfoTv;
    @BindView(id = R.id.used_detail_images_ll)
    private LinearLayout mImagesLl;
    @BindView(id = R.id.used_detail_description_tv)
    private TextView mDescriptionTv;
    @BindView(id = R.id.used_detail_contact_tv)
    private TextView mContactTv;
    @BindView(id = R.id.used_detail_call_tv, click = true)
    private TextView mCallTv;

    private String mId;
    private UsedDetailBean mDetail;
    /**
     * One BitmapManager per activity loads every image in the strip.
     */
    private final BitmapManager mBitmapManager = new BitmapManager();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_detail);
    }

    @Override
    public void initData() {
        // The id is read in initData so that it is already set when initWidget sends the request.
        mId = getIntent().getStringExtra("intent.detailId");
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createSimpleTextTitleBar(this, "二手详情");
        showProgressDialog(getString(R.string.dialog_loading_data));
        UsedRequestHelper.getUsedDetail(this, mId, 0);
    }

    @Override
    public void widgetClick(View v) {
        // A tap before the detail loads, or on a listing with no mobile number, does nothing.
        if (v.getId() == R.id.used_detail_call_tv && mDetail != null && !StringUtils.isNullOrEmpty(mDetail.getMobile())) {
            requestPhonePerssion(mDetail.getMobile());
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int tag, String json, Object data) {
        // The loading dialog is closed for every response, before the tag check.
        cancelProgressDialog();
        if (tag != 0x90002) {
            return;
        }
        // A failure shows the data itself when it is a String and otherwise the generic
        // network-status text, and the views stay blank.
        if (!"500".equals(code) || !(data instanceof UsedDetailBean)) {
            ViewInject.toast(data instanceof String ? (String) data : getString(R.string.text_net_status_null));
            return;
        }
        mDetail = (UsedDetailBean) data;
        mTitleTv.setText(mDetail.getTitle());
        // For example, price "80" and original price "120" display as "¥80  原价 ¥120".
        mPriceTv.setText("¥" + mDetail.getPrice() + "  原价 ¥" + mDetail.getPre_price());
        // Condition, category path, district and time are joined on one line, with the new_house
        // string directly after the condition value.
        mInfoTv.setText(mDetail.getOld() + getString(R.string.new_house) + "  " + mDetail.getParent_name() + "/"
                + mDetail.getType_name() + "  " + mDetail.getDistrict() + "  " + mDetail.getCreation_time());
        if (mDetail.getImages() != null) {
            // Each image is a square 120dp converted to pixels, with a left margin of a tenth of
            // that, so 240px gives a 24px gap.
            int size = DensityUtils.dip2px(this, 120);
            for (String url : mDetail.getImages()) {
                ImageView image = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 10;
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBitmapManager.display(image, url);
                mImagesLl.addView(image);
            }
        }
        mDescriptionTv.setText(mDetail.getDescription());
        mContactTv.setText(mDetail.getLink_man() + "  " + mDetail.getMobile());
    }
}
