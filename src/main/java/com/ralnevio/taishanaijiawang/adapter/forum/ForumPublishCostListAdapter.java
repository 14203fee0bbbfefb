/*
 * Lists price tiers in the post editor, each row with a cost field, a count field and a delete
 * button. Edits flow back into the ForumCostItem objects of the caller's list: each field carries
 * its item as the tag, and a focus listener copies the field's text into that item when focus
 * leaves. Text still being typed in a focused field is therefore not yet in the item. Delete
 * clicks go to the listener from setClickListener, which finds the row's item from the button's
 * tag.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class ForumPublishCostListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private  BitmapParam bitmapParam;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * The caller's list, used as given; the focus listeners write straight into its items.
	 */
	private List<ForumCostItem> costItems;
	private View.OnClickListener clickListener;
	
	public ForumPublishCostListAdapter(Context context,
			List<ForumCostItem> costItems,
			BitmapParam param) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = param;
		this.costItems=costItems;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return costItems == null ? 0 : costItems.size();
	}

	@Override
	public Object getItem(int position) {
		return costItems == null ? null : costItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ForumCostItem costItem=costItems.get(position);
		if(convertView==null){
			convertView =inflater.inflate(R.layout.forum_item_publish_post_cost_view_holder, null);
		}
		EditText costEdit = (EditText) ViewHolder.findViewCached(convertView, R.id.et_forum_item_publish_post_cost);
		EditText countEdit = (EditText) ViewHolder.findViewCached(convertView, R.id.et_forum_item_publish_post_count);
		View divider=(View) ViewHolder.findViewCached(convertView, R.id.v_instalment_divider);
		View deleteBtn =(View) ViewHolder.findViewCached(convertView, R.id.rtv_forum_item_publish_post_cost_delete);
		
		TextView instalmentCount=(TextView) ViewHolder.findViewCached(convertView, R.id.tv_instalment_count);
		// Labels are 1-based: position 0 shows "第1档次", position 2 shows "第3档次".
		instalmentCount.setText("第"+(position+1)+"档次");
		
		// The first tier has no divider above it; every later tier gets one.
		if(position==0){
			divider.setVisibility(View.GONE);
		}else{
			divider.setVisibility(View.VISIBLE);
		}
		// The listener reads the item from the tag rather than the position, and the tag is reset
		// on every bind, so a recycled field writes into the item it currently shows.
		costEdit.setTag(costItem);
		costEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(!hasFocus){
						String text=((EditText)view).getText().toString();
						ForumCostItem item=(ForumCostItem) view.getTag();
						// The raw text is stored unparsed, so an empty field stores an empty
						// string.
						item.setCost(text);
					}
				}
		});
		countEdit.setTag(costItem);
		countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus){
					String text=((EditText)view).getText().toString();
					ForumCostItem item=(ForumCostItem) view.getTag();
					item.setCount(text);
				}
			}
		});
		// Values are pushed in after the listeners are set; setText does not change focus, so it
		// does not trigger a write-back.
		costEdit.setText(costItem.getCost());
		countEdit.setText(costItem.getCount());
		deleteBtn.setTag(costItem);
		// Every row's delete button shares this one listener, which stays null until
		// setClickListener is called.
		deleteBtn.setOnClickListener(clickListener);
		return convertView;
	}
}
