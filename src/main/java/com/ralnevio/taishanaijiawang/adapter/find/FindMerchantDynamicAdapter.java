/*
 * Binds a list of shop news entries (date, title, content, image) into RecyclerView rows.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. bindHolder
 * reads the image file name through parseImageParam to size the image view, then loads the image
 * through one shared BitmapManager. Rows read two pieces of adapter state: the click listener only
 * when a holder is built, and the compact display flag on every bind.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;

import java.util.List;

public class FindMerchantDynamicAdapter extends RecyclerView.Adapter{

	private Context context;
	private List<FindShopNewsDynamicBean> beans;
	/**
	 * Pixel width the row image is taken to span; the row image height is scaled from it.
	 */
	private int imageWidth;
	private BitmapManager bitmapManager = new BitmapManager();
	/**
	 * When false, rows get white backgrounds and the date is hidden; changed through
	 * setShowDetails.
	 */
	private boolean showDetails = true;
	View.OnClickListener itemClickListener;
	
	public FindMerchantDynamicAdapter(Context context, List<FindShopNewsDynamicBean> beans, int imageWidth)
	{
		this.context = context;
		this.beans = beans;
		this.imageWidth = imageWidth;
	}
	
	@Override
	public int getItemCount() {
		return beans == null ? 0 : beans.size();
	}
	
	public DynamicHolder createHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_find_merchant_dynamic_item_ext, parent, false);
		return new DynamicHolder(this, view);
	}

	// image file names carry their size as name_width_height
	public BitmapParam parseImageParam(String url)
	{
		// Stays null unless the file name splits into three or more underscore parts whose second
		// and third parts are integers. For example, "a/b/photo_640_480.jpg" gives
		// "photo_640_480", then width 640 and height 480.
		BitmapParam param = null;
		if(!StringUtils.isNullOrEmpty(url))
		{
			int index1 = url.lastIndexOf("/");
			// No slash at all, or a slash only at index 0, yields null.
			if(index1 > 0)
			{
				// The dot is searched for only after the last slash, so dots in directory names
				// are ignored.
				int index2 = url.indexOf(".", index1);
				if(index2>0)
				{
					String p = url.substring(index1+1, index2);
					String[] ps = p.split("_");
					if(ps != null && ps.length>=3)
					{
						param = new BitmapParam();
						String sw = ps[1];
						String sh = ps[2];
						try
						{
							int w = Integer.parseInt(sw);
							int h = Integer.parseInt(sh);
							
							param.setWidth(w);
							param.setHeight(h);
						}
						catch(Exception e)
						{
							// A non-numeric width or height throws from parseInt, and the
							// half-built param is dropped.
							param = null;
						}
					}
				}
			}
		}
		
		return param;
	}

	
	public void bindHolder(DynamicHolder holder, int position)
	{
		FindShopNewsDynamicBean bean = beans.get(position);
		holder.dateView.setText(DateUtils.formatDate(bean.getDate()));
		holder.titleView.setText(bean.getTitle());
		holder.contentView.setText(bean.getContent());
		
		// The placeholder is set first so a recycled row does not show the previous entry's image
		// while the new one loads.
		holder.imageView.setImageResource(R.drawable.lost_bigdefaut);
		BitmapParam param = parseImageParam(bean.getImage());

		if(param != null && param.getHeight()>0 && param.getWidth()>0)
		{
			// Keeps the image's aspect ratio at the fixed width: with imageWidth 720 and a 640x480
			// file, the height becomes 720*480/640 = 540.
			holder.imageView.getLayoutParams().height = (int)((float) imageWidth * param.getHeight()/param.getWidth());
		}

		// Without usable dimensions the image is loaded plainly; otherwise the parsed width and
		// height are passed to the loader.
		if(param == null || param.getHeight()<=0 || param.getWidth()<=0)
		{
			bitmapManager.loadImage(holder.imageView, bean.getImage());
		}
		else
		{
			bitmapManager.loadSizedImage(holder.imageView, bean.getImage(), param.getWidth(), param.getHeight());
		}
		
		// Only the compact mode touches these views during bind.
		if(!showDetails)
		{
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.dateView.setVisibility(View.GONE);
		}
		
		// Stores the adapter position on the clickable layout so the item click listener can tell
		// which row was tapped.
		holder.itemLayout.setTag(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((DynamicHolder)holder, position);
	}
	
	public void setOnItemClickListener(View.OnClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
	
	public void setShowDetails(boolean showDetails)
	{
		this.showDetails = showDetails;
	}

	public static class DynamicHolder extends RecyclerView.ViewHolder{
		TextView dateView;
		TextView titleView;
		ImageView imageView;
		TextView contentView;
		LinearLayout backgroundLayout;
		LinearLayout itemLayout;

		final FindMerchantDynamicAdapter adapter;

		public DynamicHolder(FindMerchantDynamicAdapter adapter, View view)
		{
			super(view);
			this.adapter = adapter;

			dateView = (TextView)view.findViewById(R.id.dateView);
			titleView = (TextView)view.findViewById(R.id.titleView);
			imageView = (ImageView)view.findViewById(R.id.imageView);
			contentView = (TextView)view.findViewById(R.id.contentView);
			itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
			backgroundLayout = (LinearLayout)view.findViewById(R.id.backgroundLayout);

			// The listener is read only when the holder is built, so setOnItemClickListener has to
			// be called before rows are created for it to take effect.
			if(adapter.itemClickListener != null)
			{
				itemLayout.setOnClickListener(adapter.itemClickListener);
			}
		}

	}
}
