/*
 * Shows the given forum categories as a list of titles in a dialog 3/4 of the screen wide, reports
 * the tapped row's position to the listener and then closes. The inner adapter reads the
 * categories field the constructor stores and reuses row views through a ViewHolder.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

import java.util.List;

public class ForumAdminDialog extends Dialog{
	
	private AdminTypeAdapter adapter;
	List<AppForumCategoryEntity> categories;
	private ListView listView;
	
	/**
	 * Optional; when null, a tap still closes the dialog.
	 */
	ForumTypeListener listener;
	private LinearLayout container;
	Context context;
	
	public void setListener(ForumTypeListener listener) {
        this.listener = listener;
    }
	
	public ForumAdminDialog(Context context, List<AppForumCategoryEntity> categories) {
		super(context, R.style.common_dialog);
		this.context = context;
		this.categories = categories;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview_only);
		listView = (ListView) findViewById(R.id.listView);
		container  = (LinearLayout) findViewById(R.id.container);
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
       
        // E.g. a 1080-pixel screen gives an 810-pixel-wide container and list, with the height
        // following the content.
        int layoutWidth = (int) (screenWidth * 3 / 4f);
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.getLayoutParams().width = layoutWidth;
        container.getLayoutParams().height = layoutHeight;
        listView.getLayoutParams().width = layoutWidth;
        listView.getLayoutParams().height = layoutHeight;
        
        adapter = new AdminTypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (listener != null) {
					// Passes the row position, which indexes categories.
					listener.onTypeSelected(position);
				}
				
				dismiss();
			}
		});
	}
	
	/**
	 * Keeps a ViewHolder in each row's tag, so inflation and padding happen only for new rows.
	 */
	class AdminTypeAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// A null list shows no rows.
			return categories == null ? 0 : categories.size();
		}
		
		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView ==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_simple_listitem,parent,false);
				holder.titleView = (TextView) convertView.findViewById(R.id.textView);
				// Padding is set once per inflated row, 20dp above and below the title.
				holder.titleView.setPadding(0, DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 20));
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			AppForumCategoryEntity type = categories.get(position);
			holder.titleView.setText(type.title);
			return convertView;
		}
		
		class ViewHolder{
			TextView titleView;
		}
	}
	
	/**
	 * Implemented by the caller to receive the zero-based index of the chosen category.
	 */
	public interface ForumTypeListener {
        public void onTypeSelected(int index);
    }
	
}
