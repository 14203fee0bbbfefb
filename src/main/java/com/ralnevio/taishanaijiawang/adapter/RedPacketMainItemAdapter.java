/*
 * RecyclerView adapter over a caller-owned list of red packets. Binding fills each row from its
 * RedReadEntity and routes clicks to one shared listener. Rows pick up the listener only when they
 * are bound, so setClickListener must be called before rows are bound or followed by a rebind.
 * Each row's tag is its adapter position as an Integer, so the listener can read it back to find
 * the entry in the same list.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.red.RedReadEntity;

import java.util.List;

/**
 * 红包首页的可领红包列表：商家 logo、标题、说明、已领/总数和领取状态。行的标签为位置，点击交给 clickListener。
 */
public class RedPacketMainItemAdapter extends RecyclerView.Adapter<RedPacketMainItemAdapter.RedHolder> {
	private Context context;
	private List<RedReadEntity> redList;
	private View.OnClickListener clickListener;
	private BitmapManager imageLoader = new BitmapManager();

	public RedPacketMainItemAdapter(Context context, List<RedReadEntity> redList) {
		this.context = context;
		this.redList = redList;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount() {
		return redList == null ? 0 : redList.size();
	}

	@Override
	public RedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RedHolder(LayoutInflater.from(context).inflate(R.layout.item_red_packet_main, parent, false));
	}

	@Override
	public void onBindViewHolder(RedHolder holder, int position) {
		RedReadEntity red = redList.get(position);
		imageLoader.display(holder.logo, red.logo);
		holder.title.setText(red.title);
		holder.description.setText(red.description);
		// Shown as claimed over total; for example, actual_count 3 with total_count 10 gives
		// "3/10".
		holder.count.setText(red.actual_count + "/" + red.total_count);
		// 0：可以领取 1：已经领取
		if (red.get_flag == 0) {
			holder.state.setText(red.actual_count < red.total_count ? "抢红包" : "已抢光");
		} else {
			holder.state.setText("已领取");
		}
		// The tag is set on every bind so that a recycled row carries its new position. A null
		// clickListener leaves the row without a click handler.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(clickListener);
	}

	/**
	 * Row views are looked up once, when the holder is created.
	 */
	static class RedHolder extends RecyclerView.ViewHolder {
		ImageView logo;
		TextView title;
		TextView description;
		TextView count;
		TextView state;

		RedHolder(View view) {
			super(view);
			logo = (ImageView) view.findViewById(R.id.red_item_logo);
			title = (TextView) view.findViewById(R.id.red_item_title);
			description = (TextView) view.findViewById(R.id.red_item_description);
			count = (TextView) view.findViewById(R.id.red_item_count);
			state = (TextView) view.findViewById(R.id.red_item_state);
		}
	}
}
