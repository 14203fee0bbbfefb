/*
 * Lists the second-level categories under the category passed in, and returns the picked entry's
 * parent id and id as an int array. The full category tree arrives in a separate extra. The chosen
 * parent is matched in it by id, and its children are filtered before display. Tapping a row sets
 * the result and closes the screen.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.UsedSecondSortListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class UsedSecondSortListActivity extends BaseActivity {
	public static final String TYPE_OBJ="sortEntity";
	/**
	 * Result extra key for the int array {parentId, id}.
	 */
	public static final String TYPE_ID="sortEntityIDs";
	/**
	 * Result code passed to setResult on selection, so the caller checks for this value rather
	 * than RESULT_OK.
	 */
	public static final int TYPE_CODE=200;
	List<UsedSecondSortEntity> secondSortList;
	private UsedSecondSortListAdapter secondSortListAdapter;
private AppUsedSortEntity sortEntity;

	@BindView(id = R.id.list)
	private ListView mListView;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_club_sort_list);
	}

	@Override
	public void initData() {
		Intent intent=getIntent();
		// The key matches TYPE_OBJ. When the extra is absent, sortEntity stays null, which changes
		// the title bar and leaves the list empty.
		sortEntity=(AppUsedSortEntity) intent.getSerializableExtra("sortEntity");
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		if(sortEntity!=null){
			TitleBarUtils.createSimpleTextTitleBar(this, sortEntity.getTitle());
		}else{
			TitleBarUtils.createCategorySelectTitleBar(mActivity);
		}

	}
	private void initViews(){
		secondSortList=new ArrayList<>();
		Intent intent=getIntent();
		 List<AppUsedSortEntity> sortList= (List<AppUsedSortEntity>) intent.getSerializableExtra("USED_CATEGORY_TYPE");
		List<UsedSecondSortEntity> sortEntityTmp=new ArrayList<>();
		// Only the tree entry whose id equals the chosen category's id supplies the children. With
		// no match, or either extra missing, sortEntityTmp stays an empty list.
		if(sortEntity!=null&&sortList!=null){
			for(AppUsedSortEntity secondSortEntity:sortList){
				if(sortEntity.getId().equals(secondSortEntity.getId())){
					sortEntityTmp=secondSortEntity.getSub();
					break;
				}
			}
		}
		if(!sortEntityTmp.isEmpty()){
			for(UsedSecondSortEntity btwoEntity:sortEntityTmp){
				// Drops children whose id is null, empty or "0". For example, ids "0", "5" and ""
				// leave only "5".
				if(!StringUtils.isNullOrEmpty(btwoEntity.getId())&&!"0".equals(btwoEntity.getId())){
					secondSortList.add(btwoEntity);
				}
			}
		}

		secondSortListAdapter=new UsedSecondSortListAdapter(mContext,secondSortList);
		mListView.setAdapter(secondSortListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UsedSecondSortEntity iss=secondSortList.get(position);
				int[] ids=new int[2];
				// Both ids must parse as integers, or Integer.valueOf throws. For example,
				// parent_id "3" and id "12" give {3, 12}.
				ids[0]=Integer.valueOf(iss.getParent_id());
				ids[1]=Integer.valueOf(iss.getId());
				Intent data=new Intent();
				data.putExtra(TYPE_ID, ids);

				setResult(TYPE_CODE, data);
				finish();
			}
		});
	}
}
