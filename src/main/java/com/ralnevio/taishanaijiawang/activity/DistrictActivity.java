/*
 * Shows a list of districts passed in by the caller and hands the tapped one back as a result.
 * initData reads the list and an entry flag from the launching Intent, and initView binds that
 * list to a DistrictAdapter. onItemClick packs the chosen DistrictBean into a result Intent whose
 * result code depends on the flag, then finishes. Pressing back instead sets result 100 and
 * finishes.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.DistrictAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.DistrictBean;

import java.util.List;

public class DistrictActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView mCityListView;
	private DistrictAdapter mCityAdapter;
	private List<DistrictBean> mDistrictList;
	
	public final static String DATA_LIST = "list_values";
	public final static String COME_IN_FLAG = "come_flag";
	public final static String DISTRICT_SEL_OBJ = "DISTRICT_SEL_OBJ";

	public int code = 0;
	
	private void initTitleBar() {
		
	}

	@Override
	public void initData() {
		super.initData();
		// getExtras() must be non-null and must carry a serializable List of DistrictBean, because
		// initView hands this list straight to the adapter.
		mDistrictList = (List<DistrictBean>) getIntent().getExtras().getSerializable(DATA_LIST);
		code = getIntent().getExtras().getInt(COME_IN_FLAG);
	}
	
	private void initView() {
		mCityListView = (ListView)findViewById(R.id.listView1);
		mCityAdapter = new DistrictAdapter(this, mDistrictList);
		mCityListView.setAdapter(mCityAdapter);
		mCityListView.setOnItemClickListener(this);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_city);
	}

	@Override
	public void onBackPressed() {
		returnBack();
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes mDistrictList directly, so the adapter must show the list in
		// the same order.
		DistrictBean bean = mDistrictList.get(position);
		Intent intent = new Intent(this, CityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(DISTRICT_SEL_OBJ, bean);
		intent.putExtras(bundle);
		// Flags other than 212, 213 and 214 set no result here before the activity finishes.
		switch (code) {
		case 212:
			setResult(212, intent);
			break;
		case 213:
			setResult(213, intent);
			break;
		case 214:
			setResult(213, intent);
			break;
		}
		finish();
		System.gc();
	}
	
	
	private void returnBack() {
		setResult(100);
		finish();
		System.gc();
	}
}
