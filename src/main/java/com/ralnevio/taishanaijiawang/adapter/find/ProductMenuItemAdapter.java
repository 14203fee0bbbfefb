package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopStairTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductAllTypeActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

import java.util.List;

/**
 * Shows product type menu icons five to a row, each with a title and an optional title colour. The
 * constructor sizes the icon and title from the screen width once, and getView applies those sizes
 * only when a row is first inflated. Clicking an entry with id 0 opens a full type list, chosen by
 * menuType. Any other id opens a type page for that id.
 */
public class ProductMenuItemAdapter extends BaseAdapter {
	List<ProdTypeEntity> items;
	Context context;
	private BitmapManager bitmapManager = new BitmapManager();
	private int itemSize;
	private LayoutInflater inflater;
	/**
	 * Picks which list an entry with id 0 opens: 2 opens ProductAllTypeActivity, and any other
	 * value opens FindShopMenuTypeActivity.
	 */
	int menuType = 0;
	private int columnWidth;
	
	public ProductMenuItemAdapter(Context context,List<ProdTypeEntity> items,int menuType) {
		super();
		this.context = context;
		this.items = items;
		this.menuType = menuType;
		inflater = LayoutInflater.from(this.context);
		// icon size: five per row, after the spacing between them and the side padding
		int totalWidth = DensityUtils.getScreenWidth(this.context);
		// The gap budget is a fifth of the screen, rounded down to a multiple of 4. For example, a
		// 1080px screen gives 216, then 54 after dividing by 4.0 and truncating, then 216 again.
		int marginWidth = totalWidth / 5;
		marginWidth = (int) (marginWidth / 4.0);
		marginWidth = marginWidth * 4;
		// Continuing the example, 1080 - 216 = 864. If dip2px(20) returns 60, that leaves 804, and
		// 804 / 5.0 truncates to an itemSize of 160px.
		totalWidth = totalWidth - marginWidth;
		totalWidth = totalWidth - DensityUtils.dip2px(this.context, 20);
		itemSize = (int) (totalWidth / 5.0);
		// A fifth of the display width, 216px on a 1080px-wide display, used below to derive the
		// title height.
		columnWidth = DensityUtils.getDisplayMetrics(this.context).widthPixels/5;
	}
	
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_product_item, parent,false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.name_text);
			holder.icon.getLayoutParams().width = itemSize;
			holder.icon.getLayoutParams().height = itemSize;
			// Title height is a third of the column width, and the text is 42% of that. With a
			// 216px column that gives a height of 72px and text of about 30.24px.
			int height = (int) (columnWidth / 3.0f);
			holder.titleView.getLayoutParams().height = height;
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*0.42f);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		ProdTypeEntity entity = items.get(position);
		// Clears the image before loading, so a recycled row does not keep showing the previous
		// row's icon.
		holder.icon.setImageBitmap(null);
		bitmapManager.loadImage(holder.icon, entity.getPic());
		holder.titleView.setText(entity.getTitle());
		if(!StringUtils.isEmpty(entity.getColor())){
			// Colours are stored without a leading '#', so it is added before parsing.
			holder.titleView.setTextColor(Color.parseColor("#" + entity.getColor()));
		}else{
			holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
		}
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind and reads the item at the captured
				// position when it is clicked.
				if(items.get(position).getId() == 0){
					if(menuType != 2){
						IntentUtils.startActivity(context, FindShopMenuTypeActivity.class);
					}else{
						IntentUtils.startActivity(context, ProductAllTypeActivity.class);
					}
				}else{
					FindShopStairTypeActivity.launchFindShopStairTypeActivity(context, items.get(position).getId());
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout layout;
		ImageView icon;
		TextView titleView;
	}
}
