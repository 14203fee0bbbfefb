/*
 * Lists second-hand items for one category. The int-array extra picks the starting parent and
 * optional sub-category. Each tap on a category or district changes the selection fields and calls
 * load, which sends the same request with the current parent, sub-type and district. The 0x90003
 * response fills the category and district lists only while they are still empty and always
 * replaces the item list, so the filters are built from the first response only.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.UsedDistrictAdapter;
import com.ralnevio.taishanaijiawang.adapter.used.UsedInfoListAdapter;
import com.ralnevio.taishanaijiawang.adapter.used.UsedTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.helper.UsedRequestHelper;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.data.used.UsedMainDataBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手分类列表：extra "intent.parentId" 为 {一级分类id[, 二级分类id]}。
 * 左侧切换一级分类，上方按区县筛选（再点一次取消），列表点开详情。
 */
public class UsedElectrcalActivity extends BaseActivity {

    @BindView(id = R.id.used_sort_type_lv)
    private ListView mTypeLv;
    @BindView(id = R.id.used_sort_district_gv)
    private GridView mDistrictGv;
    @BindView(id = R.id.used_sort_rv)
    private RecyclerView mListRv;

    /**
     * These three lists are the ones the adapters hold, so they are changed in place and never
     * replaced.
     */
    private final List<AppUsedSortEntity> mTypes = new ArrayList<>();
    private final List<AppUsedDistrictEntity> mDistricts = new ArrayList<>();
    private final List<UsedListItemBean> mItems = new ArrayList<>();
    private UsedTypeAdapter mTypeAdapter;
    private UsedInfoListAdapter mListAdapter;
    private String mParentId;
    private String mTypeId;
    /**
     * -1 means no district filter; any other value is an index into mDistricts.
     */
    private int mDistrictPosition = -1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_electrcal);
    }

    @Override
    public void initData() {
        // For example {5, 12} gives parent "5" and sub-type "12", {5} leaves the sub-type null,
        // and a missing or empty array leaves both null.
        int[] ids = getIntent().getIntArrayExtra("intent.parentId");
        if (ids != null && ids.length > 0) {
            mParentId = String.valueOf(ids[0]);
            mTypeId = ids.length > 1 ? String.valueOf(ids[1]) : null;
        }
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createSimpleTextTitleBar(this, "二手分类");
        // "-1" stands in for the selected id when no parent came with the intent.
        mTypeAdapter = new UsedTypeAdapter(this, mTypes, mParentId == null ? "-1" : mParentId);
        mTypeLv.setAdapter(mTypeAdapter);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a parent clears the sub-category from the intent, so the list then
                // covers the whole parent category.
                mParentId = mTypes.get(position).getId();
                mTypeId = null;
                mTypeAdapter.setSelectedId(mParentId);
                load();
            }
        });
        mDistrictGv.setAdapter(new UsedDistrictAdapter(this, mDistricts, mDistrictPosition));
        mDistrictGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected district clears the filter: with 2 selected, tapping 2
                // gives -1 and tapping 3 gives 3.
                mDistrictPosition = mDistrictPosition == position ? -1 : position;
                // A new adapter is built with the selected position, because that position is
                // passed only through the constructor.
                mDistrictGv.setAdapter(new UsedDistrictAdapter(mContext, mDistricts, mDistrictPosition));
                load();
            }
        });
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new UsedInfoListAdapter(this, mItems);
        mListRv.setAdapter(mListAdapter);
        // Only the first load shows the dialog; later loads run without it, while every response
        // still tries to cancel it.
        showProgressDialog(getString(R.string.dialog_loading_data));
        load();
    }

    private void load() {
        // mDistrictPosition can only be set by tapping a grid item, and those items come from
        // mDistricts, so the index is in range.
        String district = mDistrictPosition < 0 ? null : mDistricts.get(mDistrictPosition).getId();
        UsedRequestHelper.getUsedData(this, null, mParentId, mTypeId, null, null, district, null, null, 0, 1, 1);
    }

    @Override
    protected void dispatchNetResponse(String code, int tag, String json, Object data) {
        cancelProgressDialog();
        if (tag != 0x90003) {
            return;
        }
        // On failure the lists keep their previous rows, and only a toast is shown.
        if (!"500".equals(code) || !(data instanceof UsedMainDataBean)) {
            ViewInject.toast(data instanceof String ? (String) data : getString(R.string.text_net_status_null));
            return;
        }
        UsedMainDataBean bean = (UsedMainDataBean) data;
        // Categories and districts are loaded once; later responses leave them as they are, which
        // also keeps district indexes stable.
        if (mTypes.isEmpty() && bean.getType() != null) {
            mTypes.addAll(bean.getType());
            mTypeAdapter.notifyDataSetChanged();
        }
        if (mDistricts.isEmpty() && bean.getArea() != null) {
            mDistricts.addAll(bean.getArea());
            mDistrictGv.setAdapter(new UsedDistrictAdapter(this, mDistricts, mDistrictPosition));
        }
        // Items are cleared even when the response has no list, so an empty result shows an empty
        // list.
        mItems.clear();
        if (bean.getUsedlist() != null) {
            mItems.addAll(bean.getUsedlist());
        }
        mListAdapter.notifyDataSetChanged();
    }
}
