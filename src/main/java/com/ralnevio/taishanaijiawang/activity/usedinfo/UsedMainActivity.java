/*
 * Builds the used-market home: a grid of categories and a RecyclerView of the latest listings.
 * Both are backed by final lists that the adapters hold by reference, so each response refills
 * those lists in place and then notifies. initWidget sets up both adapters, shows a progress
 * dialog and requests the data, and onRestart requests it again. The answer arrives in
 * dispatchNetResponse, which ignores other tags, shows a toast on failure, and otherwise refreshes
 * the grid and listings and copies categories and districts into the application's home result. A
 * category tap opens UsedElectrcalActivity with the category id in a one-element int array.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.used.UseHeadTypeAdapter;
import com.ralnevio.taishanaijiawang.adapter.used.UsedInfoListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.helper.UsedRequestHelper;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.data.used.UsedMainDataBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手首页：分类（点开按分类的列表）、最新二手信息（点开详情）、发布入口。
 * 取数据(useddata)后把分类和区县存入首页数据，发布页从那里读取。
 */
public class UsedMainActivity extends BaseActivity {

    @BindView(id = R.id.used_main_type_gv)
    private GridView mTypeGv;
    @BindView(id = R.id.used_main_rv)
    private RecyclerView mListRv;
    @BindView(id = R.id.used_main_publish_tv, click = true)
    private TextView mPublishTv;

    /**
     * Final so the adapters created in initWidget keep seeing the same list objects; replace the
     * contents, never the reference.
     */
    private final List<AppUsedSortEntity> mTypes = new ArrayList<>();
    private final List<UsedListItemBean> mItems = new ArrayList<>();
    private UseHeadTypeAdapter mTypeAdapter;
    private UsedInfoListAdapter mListAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_main);
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createSimpleTextTitleBar(this, "二手市场");
        mTypeAdapter = new UseHeadTypeAdapter(mTypes);
        mTypeGv.setAdapter(mTypeAdapter);
        mTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, UsedElectrcalActivity.class);
                // The string id is parsed to an int and sent as the "intent.parentId" extra,
                // wrapped in a one-element array.
                intent.putExtra("intent.parentId", new int[]{Integer.parseInt(mTypes.get(position).getId())});
                startActivity(intent);
            }
        });
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new UsedInfoListAdapter(this, mItems);
        mListRv.setAdapter(mListAdapter);
        showProgressDialog(getString(R.string.dialog_loading_data));
        // All filter arguments are null and the trailing 0, 1, 1 are passed as given. Only a reply
        // with tag 0x90003 is acted on in dispatchNetResponse.
        UsedRequestHelper.getUsedData(this, null, null, null, null, null, null, null, null, 0, 1, 1);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.used_main_publish_tv) {
            startActivity(new Intent(this, UsedPublishActivity.class));
        }
    }

    @Override
    protected void onRestart() {
        // The refetch runs without a progress dialog. Its reply takes the same dispatchNetResponse
        // path and replaces both lists.
        super.onRestart();
        // 发布或删除后回来时刷新列表
        UsedRequestHelper.getUsedData(this, null, null, null, null, null, null, null, null, 0, 1, 1);
    }

    @Override
    protected void dispatchNetResponse(String code, int tag, String json, Object data) {
        // The dialog is dismissed before the tag check, so any response, even one for another tag,
        // closes it.
        cancelProgressDialog();
        if (tag != 0x90003) {
            return;
        }
        // Success needs both code "500" and a UsedMainDataBean payload. Otherwise a String payload
        // is shown as the message and anything else gets the generic network text; for example,
        // code "500" with a String payload still takes the toast path.
        if (!"500".equals(code) || !(data instanceof UsedMainDataBean)) {
            ViewInject.toast(data instanceof String ? (String) data : getString(R.string.text_net_status_null));
            return;
        }
        UsedMainDataBean bean = (UsedMainDataBean) data;
        // A null category list keeps the previous categories on screen, while the listings below
        // are always cleared and refilled.
        if (bean.getType() != null) {
            mTypes.clear();
            mTypes.addAll(bean.getType());
            mTypeAdapter.notifyDataSetChanged();
        }
        // setUsedSortTypeList and setDistrictList receive the bean's values even when they are
        // null. The whole step is skipped when the application has no home result.
        if (BaseApplication.getInstance().getHomeResult() != null) {
            BaseApplication.getInstance().getHomeResult().setUsedSortTypeList(bean.getType());
            BaseApplication.getInstance().getHomeResult().setDistrictList(bean.getArea());
        }
        // The list is cleared first, so a response with no usedlist empties the listings instead
        // of keeping old rows.
        mItems.clear();
        if (bean.getUsedlist() != null) {
            mItems.addAll(bean.getUsedlist());
        }
        mListAdapter.notifyDataSetChanged();
    }
}
