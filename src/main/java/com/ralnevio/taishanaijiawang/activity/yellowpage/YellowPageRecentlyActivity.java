/*
 * Lists the locally stored yellow-page call history, read from YellowPageCallHistoryDB once while
 * the screen is built. Each row can open the call dialog, and the title-bar button deletes the
 * shown entries from the database and empties the list.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.database.YellowPageCallHistoryDB;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YellowPageRecentlyActivity extends BaseTitleBarActivity {
    /**
     * Same instance held by pageListAdapter, so clearing or filling it and then notifying updates
     * the rows.
     */
    List<YellowPageBean> mYellowPageDataList;

    private double lbsLatitude;
    private double lbsLongitude;
    private RecyclerView mRecyclerView;
    YellowPageListAdapter pageListAdapter;


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        loading();
        // The view with this id is used here as a plain RecyclerView, so there is no refresh or
        // paging.
        mRecyclerView=(RecyclerView)findViewById(R.id.auto_refresh_layout);
        lbsLatitude = Constant.Location.latitude;
        lbsLongitude = Constant.Location.longitude;
        mYellowPageDataList=new ArrayList<>();
        pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
        // Uses the location cached in Constant.Location when the screen opens.
        pageListAdapter.setLocation(lbsLongitude, lbsLatitude);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(pageListAdapter);
        setTitle(getString(R.string.ziyuan_history));
        setRightTxt("清除历史记录");

        pageListAdapter.setOnCallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YellowPageBean itemBean = (YellowPageBean) view.getTag();
                // The row's bean comes from the clicked view's tag; an empty telephone opens no
                // dialog.
                if (!StringUtils.isNullOrEmpty(itemBean.getTelephone())) {
                    YellowPageCallPhoneDialog dialog = new YellowPageCallPhoneDialog(YellowPageRecentlyActivity.this, itemBean);
                    dialog.show();
                }
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Deletes only the rows currently shown, then clears the list; with an empty list
                // the button does nothing.
                if (mYellowPageDataList != null && mYellowPageDataList.size() > 0) {
                    YellowPageCallHistoryDB.getInstance(mContext).deleteAllList(mYellowPageDataList);
                    mYellowPageDataList.clear();
                    pageListAdapter.notifyDataSetChanged();

                }
            }
        });
        // The database is read synchronously during initWidget; a null or empty result shows the
        // no-data view instead of the list.
        List<YellowPageBean> youngJobBeen = YellowPageCallHistoryDB.getInstance(mContext).queryAll();
        if (youngJobBeen != null && youngJobBeen.size() > 0) {
            mYellowPageDataList.addAll(youngJobBeen);
            pageListAdapter.notifyDataSetChanged();
            loadSuccess();
        } else {
            loadNoData();
        }
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_page_recently);
    }

}
