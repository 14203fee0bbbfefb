/*
 * Shows a list of yellow-page shop entries as RecyclerView rows with logo, name, phone and, when a
 * user position is known, a distance. Each holder is created once per inflated row and wires its
 * whole-row click to the adapter's shared itemClickListener. That listener reads the position that
 * bindHolder stored on the row and opens the detail screen for that shop. Phone and navigate
 * clicks go to listeners supplied from outside, and those views carry the bound bean as their tag.
 * setLocation and setOnCallClickListener only affect rows bound after the call, since nothing here
 * asks the list to rebind.
 */
package com.ralnevio.taishanaijiawang.adapter.yellowpage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class YellowPageListAdapter extends RecyclerView.Adapter {
	Context context;
	List<YellowPageBean> beans;
	
	private double userLongitude;
	private double userLatitude;
	
	private BitmapManager bitmapManager;
	private View.OnClickListener phoneClickListener;
	private boolean showNavigation;
	private View.OnClickListener navigateClickListener;
	
	/**
	 * Shared by every holder, so it cannot capture a bean. It reads the Integer position tag
	 * written in bindHolder, and the string concatenation turns whatever getShopid returns into a
	 * String extra.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			Intent intent = new Intent(context,YellowPageDetailActivity.class);
			intent.putExtra("shop_id",""+beans.get(position).getShopid());
			context.startActivity(intent);
		}
	};

	/**
	 * Longitude comes first. Leaving both at zero means no location, and bindHolder then hides the
	 * distance on every row.
	 */
	public void setLocation(double userLongitude, double userLatitude) {
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
	}

	public void setOnCallClickListener(View.OnClickListener phoneClickListener) {
		this.phoneClickListener = phoneClickListener;
	}

	public YellowPageListAdapter(Context context, List<YellowPageBean> beans) {
		super();
		this.context = context;
		this.beans = beans;
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getItemCount() {
		// A null list is shown as an empty list rather than failing.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createYellowPageHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((YellowPageHolder) holder, position);
	}

	public YellowPageHolder createYellowPageHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_yellow_page_list, parent, false);
		return new YellowPageHolder(this,view);
	}

	public void bindHolder(YellowPageHolder holder, final int position) {
		// Holders are recycled, so every view's visibility and text is set on both branches;
		// otherwise a row would keep the previous shop's state.
		final YellowPageBean bean = beans.get(position);;

		if (showNavigation) {
			holder.navigateText.setVisibility(View.VISIBLE);
		}else{
			holder.navigateText.setVisibility(View.GONE);
		}
		// Exactly 0,0 is treated as no known user position.
		if (userLongitude == 0 && userLatitude == 0) {
            holder.distanceText.setVisibility(View.GONE);
        } else {
			// Shop coordinates arrive as strings. A null value or an unparseable one such as "abc"
			// hides the distance label instead of failing the whole bind.
			try {
				holder.distanceText.setText(Util.formatDistance(
						userLongitude,
						userLatitude,
						Double.parseDouble(bean.getLongitude()),
						Double.parseDouble(bean.getLatitude())));
				holder.distanceText.setVisibility(View.VISIBLE);
			} catch (NumberFormatException e) {
				holder.distanceText.setVisibility(View.GONE);
			} catch (NullPointerException e) {
				holder.distanceText.setVisibility(View.GONE);
			}
		}

		bitmapManager.displayImage(holder.logoImage, bean.getLogo_pic());
		holder.shopNameText.setText(bean.getShop_name());
		holder.telephoneText.setText(bean.getTelephone());
		// Phone and navigate views get the bean itself as tag, unlike the row, which gets an int,
		// so outside listeners must cast getTag() to YellowPageBean.
		holder.phoneLayout.setTag(bean);
		holder.phoneLayout.setOnClickListener(phoneClickListener);
		holder.navigateText.setTag(bean);
		holder.navigateText.setOnClickListener(navigateClickListener);

		// Read back and cast to int by itemClickListener when the row is tapped.
		holder.itemLayout.setTag(position);
	}

	/**
	 * Looks up the row's subviews once when the row is inflated, so binding only sets values. The
	 * row click listener is attached here rather than in bindHolder because it does not depend on
	 * the bound data.
	 */
	public static class YellowPageHolder extends RecyclerView.ViewHolder{
		LinearLayout itemLayout;
		TextView distanceText,shopNameText,telephoneText, navigateText;
		CircleImageView logoImage;
		LinearLayout phoneLayout;

		final YellowPageListAdapter adapter;
		
		public YellowPageHolder(final YellowPageListAdapter adapter,View view){
			super(view);
			this.adapter = adapter;
			logoImage = (CircleImageView) view.findViewById(R.id.yellowPage_item_logoImage);
			distanceText = (TextView) view.findViewById(R.id.yellowPage_item_distanceText);
			shopNameText = (TextView) view.findViewById(R.id.yellowPage_item_shopNameText);
			telephoneText = (TextView) view.findViewById(R.id.yellowPage_item_telephoneText);
			phoneLayout = (LinearLayout) view.findViewById(R.id.yellowPage_item_phoneLayout);
			navigateText = (TextView) view.findViewById(R.id.yellowPage_item_navigateText);
			itemLayout = (LinearLayout) view.findViewById(R.id.yellowPage_item_itemLayout);

			itemLayout.setOnClickListener(adapter.itemClickListener);
		}
	}
}
