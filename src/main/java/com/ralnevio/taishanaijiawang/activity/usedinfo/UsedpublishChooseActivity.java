/*
 * Shows the districts passed in the USED_DISTRICT_TYPE extra and returns the one the user taps.
 * initData copies the extra's list and skips entries with an empty or "0" id. initViews feeds that
 * filtered list to the adapter, and a tap returns the district object with result code
 * DISTRICT_FLAG. The ButterKnife binding is created in setRootView and released in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.UsedDistrictListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class UsedpublishChooseActivity extends BaseActivity {
	/**
	 * The field is not private because the binding class assigns it directly.
	 */
	@BindView(R.id.list)
	ListView mListView;
	List<AppUsedDistrictEntity> districtList;
	// 选择地址标识
	public static final int DISTRICT_FLAG = 500;
	private UsedDistrictListAdapter districtListAdapter;
	/**
	 * Result extra key under which the chosen district object is returned.
	 */
	public static final String DISTRICT_OBJ="districtEntity";
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_club_sort_list);
		// bind must follow setContentView, since the lookup searches the inflated layout for
		// R.id.list.
		unbinder = ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		districtList=new ArrayList<>();
		Intent intent=getIntent();
		// A missing extra leaves districtList empty, so the screen shows no rows.
		List<AppUsedDistrictEntity> list= (List<AppUsedDistrictEntity>) intent.getSerializableExtra("USED_DISTRICT_TYPE");
		if(list!=null){
			for(AppUsedDistrictEntity cdEntity:list){
				// Same filter as the category picker: a null, empty or "0" id is not listed.
				if(!StringUtils.isNullOrEmpty(cdEntity.getId())&&!"0".equals(cdEntity.getId())){
					districtList.add(cdEntity);
				}
			}
		}
		
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TitleBarUtils.createDistrictSelectTitleBar(mActivity);
	}
	private void initViews(){
		districtListAdapter=new UsedDistrictListAdapter(mContext,districtList);
		mListView.setAdapter(districtListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes districtList, which is the same filtered list the adapter
				// was given, so rows and entries line up.
				AppUsedDistrictEntity dis=districtList.get(position);
				Intent data=new Intent();
				data.putExtra(DISTRICT_OBJ, dis);
				setResult(DISTRICT_FLAG, data);
				finish();
			}
		});
	}


	private Unbinder unbinder;

	@Override
	protected void onDestroy() {
		// Unbinding clears mListView. unbind throws if it has already run, so onDestroy must be
		// its only caller.
		unbinder.unbind();
		super.onDestroy();
	}
}
