/*
 * Opens a product detail screen for the id passed in the detailId extra and requests the detail.
 * The JSON reply is parsed with Gson into FindProdShopDetailsEntity. Either
 * ProductIntegralFragment or ProductOrdinaryFragment is then placed in the body, chosen by
 * jfbuy_type.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;

/**
 * 商品详情（extra detailId）。取 proddetail 后按商品类型放入详情页面：积分商品（jfbuy_type 大于 0）
 * 用 ProductIntegralFragment，其余用 ProductOrdinaryFragment。
 */
public class ProductDetailsActivity extends BaseActivity {

    /**
     * Only detailId is set here, so the panic_buy and from_time values read in initWidget fall
     * back to 0 and null unless another caller adds them.
     */
    public static void laucnher(Context context, String detailId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.shop_product_details);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        FindRequestHelper.getProdDetail(this, getIntent().getStringExtra("detailId"),
                getIntent().getIntExtra("panic_buy", 0), getIntent().getStringExtra("from_time"));
    }

    @Override
    protected void dispatchNetResponse(String s, int type, String errorMessage, Object object) {
        super.dispatchNetResponse(s, type, errorMessage, object);
        if (type != 4129) {
            return;
        }
        // A status other than "500", or a null payload, ends in a toast: "商品不存在" for null,
        // otherwise the payload's own text.
        if (!"500".equals(s) || object == null) {
            ViewInject.toast(object == null ? "商品不存在" : object.toString());
            return;
        }
        // object.toString() must be the JSON text of the detail. A jfbuy_type above 0, such as 1,
        // picks the integral fragment; 0 or a negative value picks the ordinary one.
        FindProdShopDetailsEntity entity = new Gson().fromJson(object.toString(), FindProdShopDetailsEntity.class);
        if (entity.getJfbuy_type() > 0) {
            changeFragment(R.id.product_details_body, ProductIntegralFragment.newInstance(entity));
        } else {
            changeFragment(R.id.product_details_body, ProductOrdinaryFragment.newInstance(entity));
        }
    }
}
