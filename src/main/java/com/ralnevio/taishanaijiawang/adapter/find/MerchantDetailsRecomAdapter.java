/*
 * Fills the recommended-products list on a merchant's detail page. Each getView inflates a new row
 * and fills the image, name, sale count, formatted original price and one display price. The
 * display price is picked by overwrites: points or discount price first, then the time-limited or
 * panic-buy price when exactly one of those two flags is 1.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class MerchantDetailsRecomAdapter extends BaseAdapter {

	private List<FindProdListBean> products;
	
	private BitmapManager bitmapManager = new BitmapManager();
	
	public MerchantDetailsRecomAdapter(List<FindProdListBean> products) {
		this.products = products;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mechant_details_recom_item, parent, false);
		
		ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_merchant_details_reco_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_merchant_name);
		TextView saleCountView = (TextView) convertView.findViewById(R.id.tv_merchant_details_sale_count);
		TextView priceValue = (TextView) convertView.findViewById(R.id.tv_merchant_details_reco_price_value);
		TextView priceHidden = (TextView) convertView.findViewById(R.id.tv_merchant_details_reco_price_hidden);
		
		FindProdListBean product = products.get(position);

		bitmapManager.displayImage(iconView, product.image);
		
		nameView.setText(product.name);
		
		// The sale count is shown only when it is above zero; zero or negative hides the view
		// entirely.
		if (product.sale_count > 0) {
			saleCountView.setVisibility(View.VISIBLE);
			saleCountView.setText("已售: " + product.sale_count);
		} else {
			saleCountView.setVisibility(View.GONE);
		}

		String priceFormat = parent.getContext().getResources().getString(R.string.product_price);
		String price = PriceUtil.trimPriceValue(product.price);
		// The original price is trimmed, passed through ResourceFormat and inserted into the
		// product_price format string.
		priceHidden.setText(String.format(priceFormat, ResourceFormat.getMessage(parent.getContext(), price)));
		
		//是否是积分购买
		if (product.jfbuy_type == 1) {
			priceValue.setText(PriceUtil.formatUnitPrice(parent.getContext(), product.jfcount+""));
		} else {
			priceValue.setText(PriceUtil.formatPrice(parent.getContext(), product.discount_price));
		}
		// Example: time_buy 1 and panic_buy 0 shows time_price. With both set to 1 neither check
		// matches, so the points or discount price set above stays.
		if (product.time_buy == 1 && product.panic_buy != 1) {
			priceValue.setText(PriceUtil.formatPrice(parent.getContext(), product.time_price));
		} 
		if (product.panic_buy == 1 && product.time_buy != 1) {
			priceValue.setText(PriceUtil.formatPrice(parent.getContext(), product.panic_buy_price));
		}
		
		return convertView;
	}

}
