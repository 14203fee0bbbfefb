/*
 * Shows a takeaway product's name, price, description and shop name. An optional serialized bean
 * from the launcher is drawn first. The product request for the shop id and product id always
 * runs, and a 0x1615 response carrying a TakeAwayProdDetailBean redraws the same views through
 * show. Views are looked up by id in initWidget, which must run before any response arrives.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;

/**
 * 外卖商品详情。
 */
public class TakeawayProdDetailsActivity extends BaseActivity {

    public static void launcher(Context context, String shopId, String prodId) {
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("prod_id", prodId);
        context.startActivity(intent);
    }

    /**
     * Besides the two ids, this overload stores the show_cart flag and a ready bean so that the
     * page can draw before the network responds.
     */
    public static void launcher(Context context, String shopId, String prodId, boolean isShowCart,
                                TakeAwayProdDetailBean prodDetailBean) {
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("prod_id", prodId);
        intent.putExtra("show_cart", isShowCart);
        intent.putExtra("prod_detail", prodDetailBean);
        context.startActivity(intent);
    }

    private TextView nameTv;
    private TextView priceTv;
    private TextView descTv;
    private TextView shopTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_prod_details);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        nameTv = (TextView) findViewById(R.id.takeaway_prod_name_tv);
        priceTv = (TextView) findViewById(R.id.takeaway_prod_price_tv);
        descTv = (TextView) findViewById(R.id.takeaway_prod_desc_tv);
        shopTv = (TextView) findViewById(R.id.takeaway_prod_shop_tv);
        TakeAwayProdDetailBean bean = (TakeAwayProdDetailBean) getIntent().getSerializableExtra("prod_detail");
        // Without a bean the views stay empty until the response; with one, the response still
        // overwrites it.
        if (bean != null) {
            show(bean);
        }
        TakeAwayRequestHelper.outShopDetailAct(this, getIntent().getStringExtra("shop_id"),
                getIntent().getStringExtra("prod_id"), null);
    }

    @Override
    protected void dispatchNetResponse(String mod, int tag, String json, Object entity) {
        // Responses with another tag, a failure code or an object of another type are dropped
        // without any message.
        if (tag == 0x1615 && "500".equals(mod) && entity instanceof TakeAwayProdDetailBean) {
            show((TakeAwayProdDetailBean) entity);
        }
    }

    private void show(TakeAwayProdDetailBean bean) {
        // The product part and the shop part are checked separately, so a response that lacks one
        // still fills the other.
        if (bean.getProdDetail() != null) {
            nameTv.setText(bean.getProdDetail().getName());
            // The numeric price is turned into text, trimmed with
            // MathExtendUtil.trimTrailingZeros, and inserted into the rmb_text format string.
            priceTv.setText(getString(R.string.rmb_text, MathExtendUtil.trimTrailingZeros(String.valueOf(bean.getProdDetail().getPrice()))));
            descTv.setText(bean.getProdDetail().getDesc());
        }
        if (bean.getOutShop() != null) {
            shopTv.setText(bean.getOutShop().name);
        }
    }
}
