/*
 * Fills the goods list of one order's detail page, one row per sub-item of the given OrderBean.
 * Each row shows the thumbnail, quantity, a points or cash price chosen by the order's buy type,
 * the attribute text, and the goods name, prefixed by an icon when the item is a gift. Items not
 * yet commented in an order with status 6 get an evaluate button that opens EvaluateOrderActivity
 * for that order and item.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.EvaluateOrderActivity;
import com.ralnevio.taishanaijiawang.config.Constant.TypeLable;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.OrderBean.Sub;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * 描述: 订单详情页面 商品列表
 */
public class OrderListItemAdapter extends BaseAdapter{
	Context context;
	OrderBean order;
	private BitmapManager bitmapManager = new BitmapManager();
	private List<Sub> subs;
	/**
	 * Placeholder put before a gift's name and then covered by the icon span, so its length sets
	 * the span range.
	 */
	private final String giveTag = "[give]";// 赠品标志
	public OrderListItemAdapter (OrderBean order) {
		subs = order.sub;
		this.order = order;
	}
	@Override
	public int getCount() {
		// A null sub list yields an empty list rather than an error.
		return subs == null ? 0 : subs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The constructor takes no context, so it is taken from the parent the first time a
			// row is inflated and reused for resources and the click target afterwards.
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item_new, parent, false);
		}
		ImageView iv = (ImageView) ViewHolder.findViewCached(convertView, R.id.iv_thumb);
		TextView numbertv = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_count);
		TextView nametv = (TextView) ViewHolder.findViewCached(convertView,R.id.tv_name);
		TextView pricetv= (TextView) ViewHolder.findViewCached(convertView, R.id.tv_price);
		TextView attrTV = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_attr);
		ImageView evaluate_btn = (ImageView) ViewHolder.findViewCached(convertView, R.id.tv_evaluate_order);
		final Sub sub = subs.get(position);
		bitmapManager.displayImage(iv, sub.picture1);
		numbertv.setText("x"+sub.goods_number);
		// buy_type 1 prices the item in points, such as jfcount 200 followed by the points label;
		// any other value shows the sale-price string followed by goods_price.
		if (order.buy_type==1) {
			pricetv.setText(sub.jfcount+TypeLable.jifenName);
		}else {
			pricetv.setText(context.getResources().getString(R.string.sale_price) + sub.goods_price);
		}
		if (sub.is_cmt==0&&order.order_status==6) {
			evaluate_btn.setVisibility(View.VISIBLE);
		}else {
			evaluate_btn.setVisibility(View.GONE);
		}
		// A ready-made attribute string wins; otherwise each attribute becomes name:value plus a
		// tab, so Color/Red and Size/L give "Color:Red\tSize:L\t", and no attributes give empty
		// text.
		if(!StringUtils.isNullOrEmpty(sub.goodsAttrStr)){
			attrTV.setText(sub.goodsAttrStr);
		} else {
			StringBuilder sb = new StringBuilder();
			List<FindProdShopCarAttrNodeEntity> goodsAttr = sub.goods_attr;
			if(goodsAttr != null && goodsAttr.size()>0){
				for(FindProdShopCarAttrNodeEntity attr : goodsAttr){
					sb.append(attr.getName()).append(":").append(attr.getValue()).append("\t");
				}
			}
			attrTV.setText(sb.toString());
		}
		
		StringBuilder sb = new StringBuilder();
		if(sub.is_give != 0){ //赠品标签
			sb.append(giveTag).append(" ");
		}
		sb.append(sub.goods_name);//商品名称
		SpannableString sp = new SpannableString(sb);
		// For a gift the built text is "[give] name", so start is 0 and end is 6; when the tag is
		// absent indexOf returns -1 and no span is set.
		final int start = sb.indexOf(giveTag);
		final int end = start + giveTag.length();
		
		// 赠品标签图标
		Drawable drawable = context.getResources().getDrawable(R.drawable.combined_shape);
		// The icon is sized to a 13dp square, in pixels, before the span draws it.
		int iconSize = DensityUtils.dip2px(context, 13);
		drawable.setBounds(0, 0, iconSize, iconSize);
		VerticalImageSpan vis = new VerticalImageSpan(drawable);
		if (start >= 0) {
			sp.setSpan(vis, start, end, 1);
		}
		
		nametv.setText(sp);
		// A new listener is bound on each call, so it captures this row's sub rather than the one
		// a recycled view showed before.
		evaluate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvaluateOrderActivity.launchActivity(context, order, sub);
			}
		});
		return convertView;
	}

}
