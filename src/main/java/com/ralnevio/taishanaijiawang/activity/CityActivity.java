/*
 * Shows a list of cities passed in by the caller and returns the user's choice through the
 * activity result. The caller supplies the list and a flag, 212, 213 or 214, that decides what a
 * tap does. For 212 and 213, and for 214 when Constant.selectedProvinceId is 61, the chosen
 * CityBean is returned at once with the flag as the result code. Otherwise, for 214, the city's
 * districts open in DistrictActivity, and its result is passed back up with the city added.
 * Backing out, from the title bar or the system button, returns result code 100.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.CityAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 城市选择
 *
 */
public class CityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Flag from the intent; it picks the branch in onItemClick and is reused as the result code in
     * onActivityResult.
     */
    public int code = 0;
    private ListView mCityListView;
    private CityAdapter mCityAdapter;
    private List<CityBean> mCityList;
    /**
     * Keys shared with the caller and with DistrictActivity, which receives the same two keys for
     * its list and flag.
     */
    public static final String COME_IN_FLAG = "come_flag";
    public static final String DATA_LIST = "list_values";
    public static final String CITY_SEL_OBJ = "CITY_SEL_OBJ";
    /**
     * Set on each tap so onActivityResult can attach the chosen city to the district result.
     */
    private CityBean selCityBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.city);
    }

    @Override
    public void initData() {
        super.initData();
        // Both values are read from the intent extras, so the caller must always supply a Bundle
        // with the list.
        mCityList = (List<CityBean>) getIntent().getExtras().getSerializable(DATA_LIST);
        code = getIntent().getExtras().getInt(COME_IN_FLAG);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();

        initView();
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        TitleBarUtils.initCommonTitleBar(mActivity, getString(R.string.str_sel_city)).setOnLeftClickListener(new TitleBackClickListener(this));
    }

    private void initView() {
        mCityListView = (ListView) findViewById(R.id.city_list);

        mCityAdapter = new CityAdapter(this, mCityList);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnItemClickListener(this);
    }

    /**
     * 100 is the "no selection" result code that onActivityResult also treats as a cancel.
     */
    final void returnBack() {
        setResult(100);
        finish();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        returnBack();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selCityBean = mCityList.get(position);
        switch (code) {
            case 212:
                // The ProvinceActivity class in this Intent only builds the result; setResult does
                // not start it.
                Intent data = new Intent(CityActivity.this, ProvinceActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(CITY_SEL_OBJ, selCityBean);
                data.putExtras(b);

                setResult(212, data);
                finish();
                break;
            case 213:
                data = new Intent(CityActivity.this, ProvinceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CITY_SEL_OBJ, selCityBean);
                data.putExtras(bundle);

                setResult(213, data);
                finish();
                break;
            case 214:
                // For 214, this province id skips the district step and returns the city as in 212
                // and 213.
                if (61 == Constant.selectedProvinceId) {
                    data = new Intent(CityActivity.this, ProvinceActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable(CITY_SEL_OBJ, selCityBean);
                    data.putExtras(bundle);

                    setResult(214, data);
                    finish();
                    break;
                }
                Intent intent = new Intent(CityActivity.this, DistrictActivity.class);
                Bundle b2 = new Bundle();
                // The district list is cast to Serializable, so the list the CityBean returns must
                // be serializable to cross to DistrictActivity.
                b2.putSerializable(DATA_LIST, (Serializable) selCityBean.getDistrictList());
                b2.putInt(COME_IN_FLAG, 214);
                intent.putExtras(b2);
                startActivityForResult(intent, 214);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 100, including a plain system back in DistrictActivity, is treated
        // as a selection, and data is read from it.
        if (resultCode != 100) {
            Bundle bundle = data.getExtras();
            Serializable districtbean = bundle.getSerializable("DISTRICT_SEL_OBJ");
            // Puts the district back into the same Bundle and adds the city, so the caller
            // receives both keys with the original flag as the result code.
            bundle.putSerializable("DISTRICT_SEL_OBJ", districtbean);
            bundle.putSerializable(CITY_SEL_OBJ, selCityBean);

            data.putExtras(bundle);
            setResult(code, data);
            finish();
        }
    }


    /**
     * Routes the title bar's left button to returnBack so it acts the same as the system back.
     */
    static class TitleBackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
        final CityActivity activity;

          TitleBackClickListener(final CityActivity activity) {
            super();
            this.activity = activity;
        }

          @Override
          public void onLeftClick(android.view.View view, Object... args) {
            this.activity.returnBack();
        }
    }
}
