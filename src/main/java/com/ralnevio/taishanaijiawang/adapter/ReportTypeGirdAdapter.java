/*
 * Shows report types as checkboxes in a list or grid and keeps a single choice: tapping one box
 * marks only the items that share its type as checked, then refreshes the whole adapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.entity.ReportTypeEntity;

import java.util.List;

public class ReportTypeGirdAdapter extends OAdapter<ReportTypeEntity> {

	public ReportTypeGirdAdapter(AbsListView view, List<ReportTypeEntity> data) {
		super(view, data, R.layout.item_report_type);
	}

	@Override
	public void convert(AdapterHolder holder, final ReportTypeEntity item,
			boolean isScrolling) {
		// Each box is bound to its entity through the tag, so the click handler works on data
		// rather than on a row position.
		CheckBox mCbCheckBox=holder.findView(R.id.CBCheckbox);
		mCbCheckBox.setText(item.getTitle());
		mCbCheckBox.setChecked(item.isIscheck());
		mCbCheckBox.setTag(item);
		// A new listener is created on every bind. It holds only the adapter, and the item is read
		// from the tag.
		mCbCheckBox.setOnClickListener(new TypeCheckClickListener(this));
	}


	static class TypeCheckClickListener implements View.OnClickListener {
		final ReportTypeGirdAdapter adapter;

		TypeCheckClickListener( final ReportTypeGirdAdapter adapter) {
			this.adapter=adapter;
		}

		@Override
	public void onClick(View v) {
			ReportTypeEntity entity=(ReportTypeEntity) v.getTag();
			// Every item is rewritten, not just the old and the new choice. For example, tapping
			// type 2 in types 1, 2 and 3 leaves only type 2 checked.
			for(ReportTypeEntity i : adapter.getData()){
				if(entity.getType()==i.getType()){
					i.setIscheck(true);
				}else {
					i.setIscheck(false);
				}
			}
			// The checkbox toggles itself when tapped, so the full refresh makes every box show
			// its entity's iscche flag again.
			adapter.notifyDataSetChanged();
		}
			}
}
