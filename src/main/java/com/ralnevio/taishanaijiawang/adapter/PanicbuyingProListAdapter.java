/*
 * Shows flash-sale products in a RecyclerView, each with name, image, sold count against a
 * progress bar, struck-through original price, and a points or cash sale price. A status set
 * through setStatus overrides every row: while waiting for the sale each row says so; otherwise a
 * row whose sales equal its total shows sold out and the rest show the buy button. One outside
 * click listener serves the buy button and the whole row, which both carry the row position as
 * tag. setClickListener must be called before holders are created, since a holder copies the
 * listener only in its constructor.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.AppPaincProductEntity;
import com.ralnevio.taishanaijiawang.enums.PaincProductStatu;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

import java.util.List;

public class PanicbuyingProListAdapter extends RecyclerView.Adapter{

	View.OnClickListener clickListener;
	private Context context;
	private List<AppPaincProductEntity> products;
	private BitmapManager bitmapManager = new BitmapManager();;
	/**
	 * Null until setStatus is called, and while null each row falls back to its own sale counts.
	 */
	private PaincProductStatu status;
	public PanicbuyingProListAdapter(Context c,List<AppPaincProductEntity> proList){
		context = c;
		products = proList;
	}
	@Override
	public int getItemCount() {
		return products == null ? 0 : products.size();
	}
	
	/**
	 * The second argument receives the view type, not a position; every type inflates the same
	 * layout.
	 */
	public PanicBuyingHolder createHolder(ViewGroup parent,int position){
		View v = LayoutInflater.from(context).inflate(R.layout.item_panicbuying_listview, parent, false);
		return new PanicBuyingHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((PanicBuyingHolder) holder,position);
	}
	
	public void setClickListener(View.OnClickListener listener){
		this.clickListener = listener;
	}
	
	public void bindHolder(PanicBuyingHolder holder,int position){
		AppPaincProductEntity pro = products.get(position);
		holder.name.setText(pro.getName());
		String soldCount = ResourceFormat.getString2(context, R.string.format_pab_sale_count, pro.getSale_count());
		holder.saleCountText.setText(soldCount);
		// The bar runs from 0 to the total count, so 30 sold out of 120 fills a quarter of it.
		holder.progressBar.setMax(pro.getTotal_count());
		holder.progressBar.setProgress(pro.getSale_count());
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originalPriceText.setText(ResourceFormat.getMessage(context,NumberDisplyFormat.formatLargeNumber(pro.getPrice())));
		// jfbuy_type 1 shows the points price; any other value formats panic_buy_price as money.
		if (pro.getJfbuy_type()==1) {
			holder.priceText.setText(ResourceFormat.getTypeLabel(context,pro.getJfcount()));
		}else {
			holder.priceText.setText(PriceUtil.formatPrice(context, pro.getPanic_buy_price()));
		}
		
		bitmapManager.displayImage(holder.image, pro.getImage());
		// Made visible first, then each branch below sets the final visibility of both the status
		// text and the buy button, so a reused holder keeps no earlier state.
		holder.statusText.setVisibility(View.VISIBLE);
		//等待开抢状态下，所有商品均显示等待开抢
		if (status != null && status == PaincProductStatu.WAITPAINC){
			holder.buyButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("等待开抢");
		}else if (pro.getSale_count() == pro.getTotal_count()) {
			holder.buyButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("已抢完");
		}else {
			holder.statusText.setVisibility(View.GONE);
			holder.buyButton.setVisibility(View.VISIBLE);
		}
		
		// Position tags let the shared listener tell which product was clicked; they are rewritten
		// on each bind because holders are reused.
		holder.buyButton.setTag(position);
		holder.rootView.setTag(position);
	}

	public class PanicBuyingHolder extends RecyclerView.ViewHolder{
		final PanicbuyingProListAdapter adapter;
		ImageView image;
		TextView name,priceText,originalPriceText,statusText,
				buyButton,saleCountText;
		ProgressBar progressBar;
		View rootView;
		public PanicBuyingHolder(View v) {
			super(v);
			adapter = PanicbuyingProListAdapter.this;
			rootView = v.findViewById(R.id.panic_item_root);
			image = (ImageView) v.findViewById(R.id.panic_pro_image);
			name = (TextView) v.findViewById(R.id.panic_product_name);
			saleCountText = (TextView) v.findViewById(R.id.panic_product_progress_text);
			priceText = (TextView) v.findViewById(R.id.panic_product_price_text);
			originalPriceText = (TextView) v.findViewById(R.id.panic_product_original_price_text);
			statusText = (TextView) v.findViewById(R.id.panic_product_status_text);
			buyButton = (TextView) v.findViewById(R.id.panic_buy_button);
			progressBar = (ProgressBar) v.findViewById(R.id.panic_product_progress);
			
			// The buy button gets the listener only when one exists, while the root view is always
			// assigned, taking null if none was set.
			if(adapter.clickListener != null){
				buyButton.setOnClickListener(adapter.clickListener);
			}
			rootView.setOnClickListener(adapter.clickListener);
		}
		
	}

	/**
	 * Only rows bound after this call show the new status, so rows already on screen need to be
	 * bound again.
	 */
	public void setStatus(PaincProductStatu status) {
		this.status = status;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}
}
