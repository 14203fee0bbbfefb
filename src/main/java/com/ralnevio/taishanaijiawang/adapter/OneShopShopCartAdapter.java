/*
 * Shows each OneShopMyCartListBean in a recycled row and lets the user change its count by typing,
 * by the minus and plus buttons, or by the fill box that sets the count to the remaining quantity.
 * Every path ends by writing the bean's myCount. The typed path clamps the value to max_count and
 * left_count through one TextWatcher per recycled EditText, which getView points at the current
 * bean. After a count change the adapter calls numberChangeListener, so it must be set before the
 * user edits a count. Selection toggles in edit mode go to checkListener, which may be null.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyCartListBean;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class OneShopShopCartAdapter extends BaseAdapter {

	/**
	 * When true, getView shows the selection image and gives it a click listener; set through
	 * setEditMode.
	 */
	private boolean editMode;
	/**
	 * The caller's list itself, read live by getCount and getView, so changes to it only show
	 * after notifyDataSetChanged.
	 */
	private List<OneShopMyCartListBean> cartList;
	private Context context;
	/**
	 * Both count paths call this with no null check.
	 */
	CartNumberChangeFace numberChangeListener;
	/**
	 * Optional; OnSelectItemListener skips it when null.
	 */
	OnCheckInterface checkListener;

	private BitmapManager bitmapManager;

	private LayoutInflater inflater;

	public OneShopShopCartAdapter(Context context, List<OneShopMyCartListBean> cartList) {
		bitmapManager = new BitmapManager();
		this.context = context;
		this.cartList = cartList;
		this.inflater = LayoutInflater.from(context);

	}

	public void setNumberChangeListener(CartNumberChangeFace numberChangeListener) {
		this.numberChangeListener = numberChangeListener;
	}

	public void setCheckListener(OnCheckInterface checkListener) {
		this.checkListener = checkListener;
	}

	/**
	 * Redrawing every visible row is what shows or hides the selection images, since getView reads
	 * editMode.
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cartList.size();
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row gets a watcher; recycled rows keep the one stored in the
		// EditText's tag, so this adapter never stacks a second watcher on one field.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oneshop_cart_list_item, parent, false);
			holder.productImage = (ImageView) convertView.findViewById(R.id.oneshop_member_shop_cart_item_image);
			holder.productName = (TextView) convertView.findViewById(R.id.oneshop_member_shop_cart_item_name);
			holder.boughtCountText = (TextView) convertView.findViewById(R.id.oneshop_member_cart_item_bought_count);
			holder.leftCountText = (TextView) convertView.findViewById(R.id.oneshop_member_cart_item_left_count);
			holder.minusButton = (ImageView) convertView.findViewById(R.id.oneshop_member_cart_item_minus);
			holder.countEdit = (EditText) convertView.findViewById(R.id.oneshop_member_cart_item_my_count);
			holder.plusButton = (ImageView) convertView.findViewById(R.id.oneshop_member_cart_item_plus);
			holder.maxCountText = (TextView) convertView.findViewById(R.id.oneshop_member_cart_buy_max_count);
			holder.remainingHintText = (TextView) convertView.findViewById(R.id.oneshop_member_cart_buy_more);
			holder.fillCountBox = (CheckBox) convertView.findViewById(R.id.oneshop_member_cart_baowei);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.selector_image);
			UpdateEditextWatcher updateEditextWatcher = new UpdateEditextWatcher(this);
			holder.countEdit.addTextChangedListener(updateEditextWatcher);
			holder.countEdit.setTag(updateEditextWatcher);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OneShopMyCartListBean bean = cartList.get(i);
		
		// The watcher is retargeted before the setText below, because setText fires
		// afterTextChanged, which would otherwise write into the bean of the row this view showed
		// before.
		UpdateEditextWatcher watcher = (UpdateEditextWatcher) holder.countEdit.getTag();
		watcher.setBean(bean);
		watcher.setLeftCount(bean.left_count);
		watcher.setEditText(holder.countEdit);
		
		bitmapManager.display(holder.productImage, bean.prod_picture);
		holder.productName.setText(bean.prod_name);
		// Bought count is total minus remaining, e.g. total_count 100 and left_count 30 give 70.
		holder.boughtCountText.setText("已购买" + (bean.total_count - bean.left_count) + "人次");
		holder.leftCountText.setText(String.valueOf(bean.left_count));
		// This setText runs the watcher during binding, which may adjust the bean and call
		// numberChangeListener; e.g. myCount 0 with left_count 3 becomes 1.
		holder.countEdit.setText(String.valueOf(bean.myCount));
		// The hint appears only when buy_count differs from planned_count, and it shows buy_count.
		if (bean.buy_count != bean.planned_count) {
			holder.remainingHintText.setText("本期仅剩" + bean.buy_count + "人次可参与,已自动为您调整");
			holder.remainingHintText.setVisibility(View.VISIBLE);
		} else {
			holder.remainingHintText.setVisibility(View.GONE);
		}
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		// The limit label shows only for a positive max_count when myCount is not already equal to
		// left_count.
		if (bean.max_count > 0 && bean.left_count != bean.myCount) {
			holder.maxCountText.setVisibility(View.VISIBLE);
			holder.maxCountText.setText("最多购买" + bean.max_count + "人次");
		} else {
			holder.maxCountText.setVisibility(View.GONE);
		}

		if (editMode) {
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.selectImage.setOnClickListener(new OnSelectItemListener(this,i, bean, holder.selectImage));
		} else {
			holder.selectImage.setVisibility(View.GONE);
		}

		// The image is set in both modes so a recycled view does not keep the previous row's
		// selection state.
		if (bean.isCheck) {
			holder.selectImage.setImageResource(R.drawable.shopping_cart_select);
		} else {
			holder.selectImage.setImageResource(R.drawable.oneshopping_cart_none_select);
		}
		// Captures left_count at bind time; the text goes through the watcher, which clamps it,
		// e.g. left 3 with max_count 2 ends as 2.
		holder.fillCountBox.setOnClickListener(new BaoWeiListener(this,bean.left_count,holder.countEdit));
		// Minus and plus share one listener class, told apart by the increase flag; both read the
		// current count from the EditText, not from the bean.
		holder.minusButton.setOnClickListener(new UpdateNumberListener(this,false, bean.left_count,holder.countEdit,bean,i));
		holder.plusButton.setOnClickListener(new UpdateNumberListener(this,true, bean.left_count,holder.countEdit,bean,i));
		return convertView;
	}

	/**
	 * Caches the row's views in the row's tag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		ImageView productImage;
		TextView productName;
		TextView boughtCountText;
		TextView leftCountText;
		ImageView minusButton;
		EditText countEdit;
		ImageView plusButton;
		TextView maxCountText;
		TextView remainingHintText;
		CheckBox fillCountBox;
		ImageView selectImage;
	}

	/**
	 * Carries no position or value; the receiver has to re-read the beans' counts.
	 */
	public interface CartNumberChangeFace {
		void onNumberChanged();
	}

	public interface OnCheckInterface {

		/**
		 * Receives the row position and the bean's new isCheck value, already written.
		 */
		void onCheckChanged(int pos, boolean isChecked);

	}

	/**
	 * Toggles isCheck on the bean bound at click time and swaps the image directly, without
	 * redrawing the list.
	 */
	static class OnSelectItemListener implements View.OnClickListener {

		private int position;
		private OneShopMyCartListBean bean;
		private ImageView selectImage;
		final OneShopShopCartAdapter adapter;

		public OnSelectItemListener(OneShopShopCartAdapter adapter,int position,
				OneShopMyCartListBean bean, ImageView selectImage) {
			this.adapter = adapter;
			this.position = position;
			this.bean = bean;
			this.selectImage = selectImage;
		}

		@Override
		public void onClick(View v) {
			if (bean.isCheck) {
				bean.isCheck = false;
				selectImage.setImageResource(R.drawable.oneshopping_cart_none_select);
				if (adapter.checkListener != null) {
					adapter.checkListener.onCheckChanged(position, false);
				}
			} else {
				bean.isCheck = true;
				selectImage.setImageResource(R.drawable.shopping_cart_select);
				if (adapter.checkListener != null) {
					adapter.checkListener.onCheckChanged(position, true);
				}
			}
		}
	}

	/**
	 * Writes a value fixed at bind time into the field; the watcher does the clamping and the bean
	 * update.
	 */
	static class BaoWeiListener implements View.OnClickListener{

		private int count;
		private EditText countEdit;
		final OneShopShopCartAdapter adapter;

		BaoWeiListener(OneShopShopCartAdapter adapter,int count,EditText countEdit) {
			this.adapter = adapter;
			this.count = count;
			this.countEdit = countEdit;
		}

		@Override
		public void onClick(View v) {
			countEdit.setText(""+count);
		}
		
	}
	
	static class UpdateNumberListener implements View.OnClickListener{

		private EditText countEdit;
		private boolean increase;
		private int leftCount;
		private OneShopMyCartListBean bean;
		final OneShopShopCartAdapter adapter;

		public UpdateNumberListener(OneShopShopCartAdapter adapter,boolean increase,int leftCount,EditText countEdit,OneShopMyCartListBean bean,int position) {
			this.adapter= adapter;
			this.increase = increase;
			this.leftCount = leftCount;
			this.countEdit = countEdit;
			this.bean = bean;

		}

		/**
		 * The upper bound is left_count when there is no limit (0) or the limit exceeds
		 * left_count, otherwise max_count; e.g. max 5, left 3 stops at 3. Decrement stops at 0.
		 * Integer.parseInt throws on a non-numeric field; an empty field counts as 0.
		 */
		@Override
		public void onClick(View v) {
			String edtiStr = countEdit.getText().toString().trim();
			int myCount = TextUtils.isEmpty(edtiStr) ? 0 : Integer.parseInt(edtiStr);
			int maxCount = bean.max_count;
			if (increase) {
				if(maxCount == 0){
					if(myCount < leftCount){//无限购
						myCount ++;
						bean.myCount = myCount;
					}
				}else if(maxCount > leftCount){//超过剩余数量
					if(myCount < leftCount){
						myCount++;
						bean.myCount = myCount;
					}
				}else{//正常按照设定的最大购买量处理
					if(myCount < maxCount){
						myCount++;
						bean.myCount = myCount;
					}
				}
			} 
			else {
				if (myCount > 0) {
					myCount --;
					bean.myCount = myCount;
				}
			}
			// onNumberChanged runs before setText, and the setText then runs the watcher, which
			// calls onNumberChanged again.
			adapter.numberChangeListener.onNumberChanged();
			// Written even when a bound stopped the step, so the field shows the parsed value.
			countEdit.setText(String.valueOf(myCount));
		}
	}
	
	/**
	 * One instance lives per recycled EditText; getView resets its bean, left count and EditText
	 * before each bind, so edits apply to the row the view currently shows.
	 */
	static class UpdateEditextWatcher implements TextWatcher{

		private EditText editText;
		private int leftCount;
		private OneShopMyCartListBean bean;
		final OneShopShopCartAdapter adapter;

		public UpdateEditextWatcher(OneShopShopCartAdapter adapter) {
			this.adapter = adapter;
		}
		
		public void setLeftCount(int leftCount) {
			this.leftCount = leftCount;
		}
		
		public void setEditText(EditText editText) {
			this.editText = editText;
		}
		
		public void setBean(OneShopMyCartListBean bean) {
			this.bean = bean;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is skipped, so the empty-text branch below cannot run inside this guard.
			if(s.length() > 0){
				
				if(bean != null){
					if (TextUtils.isEmpty(s.toString())) {
						bean.myCount = 1;
					} else {
						// Integer.valueOf throws NumberFormatException for text that is not a
						// plain integer.
						int currentCount =  Integer.valueOf(s.toString());
						int maxCount = bean.max_count;
						// A typed zero becomes one whenever anything is left; setText re-enters
						// this method with "1", which passes a branch below.
						if(currentCount == 0 && leftCount > 0){
							bean.myCount = 1;
							editText.setText("1");
						}else if(maxCount == 0 && currentCount <= leftCount){//无限购
							bean.myCount = currentCount;
						}else if(maxCount > 0 && currentCount <= maxCount && currentCount <= leftCount){//最大购买量向上面限制
							bean.myCount = currentCount;
						}else if(maxCount == 0){//无限购
							bean.myCount = leftCount;
							editText.setText(""+leftCount);
						}else if(maxCount > leftCount){//超过剩余数量
							bean.myCount = leftCount;
							editText.setText(""+leftCount);
						}else{//正常按照设定的最大购买量处理
							bean.myCount = maxCount;
							editText.setText(""+maxCount);
						}
					}
					// Runs on every non-empty change, including those from getView's own setText.
					adapter.numberChangeListener.onNumberChanged();
				}
			}
			
		}
		
	}
	
	
}
