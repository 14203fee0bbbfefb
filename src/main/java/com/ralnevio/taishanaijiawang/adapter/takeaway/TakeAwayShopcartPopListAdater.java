/*
 * Fills each row of the cart popup from a TakeawayShopCartEntity, showing the product name, a
 * formatted price, quantity controls and an optional spec line. Row views come from AdapterHolder
 * lookups, and every branch sets visibility explicitly, so a reused row reflects only the current
 * entity. The add and reduce icons carry the entity as their tag and share the listener passed to
 * setClickListener, which is read each time a row is converted.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.Collection;

public class TakeAwayShopcartPopListAdater extends OAdapter<TakeawayShopCartEntity> {

    private View.OnClickListener clickListener;

    public TakeAwayShopcartPopListAdater(AbsListView mListViewOrGridView, Collection<TakeawayShopCartEntity> mData) {
        super(mListViewOrGridView, mData, R.layout.item_take_away_shopcart_pop);
    }

    @Override
    public void convert(AdapterHolder holder, TakeawayShopCartEntity bean, boolean isScrolling) {

        TextView tv_prod_name = (TextView) holder.findView(R.id.tv_take_away_pop_shopcart_name);
        ImageView img_reduce_prod = (ImageView) holder.findView(R.id.img_reduce_prod);
        ImageView img_add_prod = (ImageView) holder.findView(R.id.img_add_product_plus);
        EditText et_num = (EditText) holder.findView(R.id.et_num);
        TextView tv_price = (TextView) holder.findView(R.id.tv_take_away_pop_shopcart_price);
        TextView tv_spec = (TextView) holder.findView(R.id.tv_take_away_pop_shopcart_spec);

        tv_prod_name.setText(bean.getProdName());
        // 初始化数量
        if (bean.getShopCarCount() > 0) {
            // With a positive quantity, the reduce icon, count field and add icon all show.
            // Otherwise only the add icon shows, so a quantity of 0 leaves just the plus icon.
            img_reduce_prod.setVisibility(View.VISIBLE);
            img_add_prod.setVisibility(View.VISIBLE);
            et_num.setVisibility(View.VISIBLE);
            et_num.setText(String.valueOf(bean.getShopCarCount()));
        } else {
            img_add_prod.setVisibility(View.VISIBLE);
            img_reduce_prod.setVisibility(View.GONE);
            et_num.setVisibility(View.GONE);
        }
        // The price goes through MathExtendUtil.formatTwoDecimals and is then inserted into the
        // price_format string resource. The context here comes from OAdapter.
        tv_price.setText(String.format(context.getString(R.string.price_format),
                MathExtendUtil.formatTwoDecimals(bean.getProdPrice())));
        img_reduce_prod.setTag(bean);
        img_add_prod.setTag(bean);
        img_reduce_prod.setOnClickListener(clickListener);
        img_add_prod.setOnClickListener(clickListener);

        String spec = buildSpecText(bean);
        // An empty spec hides the line and clears its text, so a reused row drops the previous
        // item's spec.
        if (!StringUtils.isEmpty(spec)) {
            tv_spec.setVisibility(View.VISIBLE);
            tv_spec.setText(spec);
        } else {
            tv_spec.setVisibility(View.GONE);
            tv_spec.setText(null);
        }
    }

    /**
     * Joins up to two name:value pairs. The first needs both PoneId and AoneId to be non-empty and
     * ends with a tab; the second needs PtwoId and AtwoName to be non-empty. For example, the
     * result could be Size:Large, a tab, then Temp:Hot. A null bean, or no matching pair, gives an
     * empty string.
     */
    private String buildSpecText(TakeawayShopCartEntity bean) {

        StringBuffer sb = new StringBuffer();
        if (bean != null) {
            if (!StringUtils.isEmpty(bean.getPoneId()) && !StringUtils.isEmpty(bean.getAoneId())) {
                sb.append(bean.getPoneName());
                sb.append(":");
                sb.append(bean.getAoneName());
                sb.append("\t");
            }
            if (!StringUtils.isEmpty(bean.getPtwoId()) && !StringUtils.isEmpty(bean.getAtwoName())) {
                sb.append(bean.getPtwoName());
                sb.append(":");
                sb.append(bean.getAtwoName());
            }
        }
        return sb.toString();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
