/*
 * Lists the buyers of a one-shop item. A buyer with an empty id gets a placeholder row; any other
 * buyer gets an avatar, a level icon, an optional medal, a masked nickname, a participation count
 * and a creation time. The adapter is itself the click listener for the avatar and the name:
 * getView stores the buyer in a keyed tag on both views, and onClick reads it back to open
 * ForumSelfActivity for that user. getBuyers returns the adapter's own list reference.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class OneShopBuyerListAdapter extends BaseAdapter implements View.OnClickListener{

	private List<OneShoppingBuyerBean> items;

	private Context context;

	private BitmapManager bitmapManager = new BitmapManager();

	private LayoutInflater inflater;

	public OneShopBuyerListAdapter(Context context, List<OneShoppingBuyerBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	public List<OneShoppingBuyerBean> getBuyers(){
		return items;
	}

	@Override
	public int getCount() {
		// A null list throws here, so the constructor must be given a list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_oneshop_buyer, parent, false);
		}
		OneShoppingBuyerBean buyer = items.get(position);
		View emptyView = ViewHolder.findViewCached(convertView, R.id.view_item_empty);
		View contentView = ViewHolder.findViewCached(convertView, R.id.rl_content_container);
		// Both containers get their visibility set each time because convertView may come from a
		// row of the other kind.
		if (!StringUtils.isNullOrEmpty(buyer.getId())) {
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			CircleImageView iv_avatar = ViewHolder.findViewCached(convertView, R.id.civ_item_oneshop_buyerlist_avatar);
			TextView tv_name = ViewHolder.findViewCached(convertView, R.id.tv_item_oneshop_buyerlist_uname);
			TextView tv_joinCount = ViewHolder.findViewCached(convertView, R.id.tv_item_oneshop_buyerlist_jointimes);
			TextView tv_time = ViewHolder.findViewCached(convertView, R.id.tv_item_oneshop_buyerlist_creationtime);
			ImageView iv_level = ViewHolder.findViewCached(convertView, R.id.iv_item_oneshop_buyerlist_level);
			ImageView iv_medal = ViewHolder.findViewCached(convertView, R.id.iv_item_oneshop_buyerlist_medal);
			// The avatar is reset to the loading drawable before the load, so a reused row starts
			// from it rather than from the last buyer's picture.
			iv_avatar.setImageResource(R.drawable.img_default_loading);
			bitmapManager.loadImage(iv_avatar, buyer.getHeadimage());
			bitmapManager.loadImage(iv_level, buyer.getLevel_pic());

			// The medal is shown only when its URL is non-empty.
			if(!StringUtils.isNullOrEmpty(buyer.getMedal_pic())){
				iv_medal.setVisibility(View.VISIBLE);
				bitmapManager.loadImage(iv_medal, buyer.getMedal_pic());
			}else{
				iv_medal.setVisibility(View.GONE);
			}
			tv_name.setText(PhoneUtils.maskPhone(buyer.getNickname()));
			// The buy count goes between the two literals with oneshop_buyer_count_color, and
			// Html.fromHtml turns the resulting markup into styled text.
			tv_joinCount.setText(Html.fromHtml(Util.concatWithMiddleColor("参与了", buyer.getBuy_count(), "次", context.getResources().getColor(R.color.oneshop_buyer_count_color))));
			tv_time.setText(String.valueOf(buyer.getCreation_time()));


			// The tag is stored under R.id.TAG_KEY, the same key onClick reads.
			iv_avatar.setTag(R.id.TAG_KEY, buyer);
			tv_name.setTag(R.id.TAG_KEY, buyer);

			iv_avatar.setOnClickListener(this);
			tv_name.setOnClickListener(this);

		} else {
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the avatar and name views use this listener, and getView tags both before attaching
		// it.
		OneShoppingBuyerBean buyer = (OneShoppingBuyerBean) v.getTag(R.id.TAG_KEY);
		ForumSelfActivity.launcher(context, buyer.getUserid(), buyer.getNickname());
	}
}
