/*
 * Lists provinces. When one is tapped, it opens CityActivity with that province's cities; when the
 * city screen returns a usable result, this screen adds the chosen province, passes the result
 * back under the same code and closes. comeInCode, read from the COMEIN_FLAG extra, decides both
 * the list source and the request code. RECEIVER_ADDRESS copies the list already cached in the
 * BaseApplication singleton, and any other code loads the list on a worker thread. List changes
 * and adapter refreshes run on the main thread through mHandler.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.ProviceListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份显示界面
 * 
 */
public class ProvinceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@BindView(id = R.id.provice_listview)
	private ListView mProviceListView;

	public static final String HOME_FLAG = "home_list";

	/**
	 * HOME_CODE, UPDATE_ADAPTER and RECEIVER_ADDRESS each act as comeInCode value, request code
	 * and result code. UPDATE_ADAPTER is also the handler message that refreshes the list.
	 */
	public static final int HOME_CODE = 212;

	public static final int UPDATE_ADAPTER = 213;

	public static final int RECEIVER_ADDRESS = 214;

	private int comeInCode = 0;

	public static final String COMEIN_FLAG = "comein";

	public static final String PROVICE_SEL_OBJ = "PROVICE_SEL_OBJ";

	public static final String PROVICE_LIST = "provice_list";

	private ProviceBean mSelProviceBean;

	ProviceListAdapter proviceAdapter;

	List<ProviceBean> mProviceList;

	BaseApplication mApplication;

	public void initData() {
		super.initData();
		// This is a newly constructed BaseApplication, not the getInstance() singleton; the worker
		// thread calls loadProviceList on it.
		mApplication = new BaseApplication();
		comeInCode = getIntent().getExtras().getInt(COMEIN_FLAG);
	};

	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	};

	private void initTitleBar() {
		// App type 61 gets the location_on_car title; all other types share location_here.
		if (Constant.appType == 61) {
			TitleBarUtils.createTitleBarForText(mActivity,
					getString(R.string.location_on_car));
		} else {
			TitleBarUtils.createTitleBarForText(mActivity,
					getString(R.string.location_here));
		}

	}

	private void initView() {
		if (mProviceList == null) {
			mProviceList = new ArrayList<ProviceBean>();
		}
		proviceAdapter = new ProviceListAdapter(this, mProviceList);
		mProviceListView.setAdapter(proviceAdapter);
		mProviceListView.setOnItemClickListener(this);
		// The adapter is attached to the empty list first. Loading fills that same list object,
		// because saxProviceThread clears it instead of replacing it, so the adapter only needs a
		// notify.
		saxProviceThread();
	}

	/**
	 * 解析城市配置文件信息
	 */
	private void saxProviceThread() {
		if (mProviceList == null) {
			this.mProviceList = new ArrayList<ProviceBean>();
		}else {
			mProviceList.clear();
		}

		if (comeInCode == RECEIVER_ADDRESS) {
			List<ProviceBean> listProvice = BaseApplication.getInstance()
					.getProviceList();
			// If the cache is null or empty, the list stays empty and no refresh is sent.
			if (listProvice != null && !listProvice.isEmpty()) {
				mProviceList.addAll(listProvice);
				mHandler.sendEmptyMessage(UPDATE_ADAPTER);
			}
		}else {
			new Thread(new LoadProvincesRunnable(this)).start();
		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * and posted runnables run there.
	 */
	Handler mHandler = new AdapterUpdateHandler(this);

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_provice);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CityActivity.class);
		mSelProviceBean = this.mProviceList.get(position);
		Bundle bundle = new Bundle();
		// CityActivity receives the selected province's city collection under "list_values"; the
		// cast requires that collection to be Serializable.
		bundle.putSerializable("list_values", (Serializable)mSelProviceBean.getCity());

		// The request code and the "come_flag" extra both equal comeInCode; for any other code
		// nothing is started.
		switch (comeInCode) {
		case HOME_CODE:
			bundle.putInt("come_flag", HOME_CODE);
			intent.putExtras(bundle);
			startActivityForResult(intent, HOME_CODE);
			break;
		case UPDATE_ADAPTER:
			bundle.putInt("come_flag", UPDATE_ADAPTER);
			intent.putExtras(bundle);
			startActivityForResult(intent, UPDATE_ADAPTER);
			break;
		case RECEIVER_ADDRESS:
			bundle.putInt("come_flag", RECEIVER_ADDRESS);
			intent.putExtras(bundle);
			startActivityForResult(intent, RECEIVER_ADDRESS);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 means go back to the province list without closing; a result with no
		// data also stays on the list.
		if (resultCode != 100 && data != null) {
			Bundle bundle = data.getExtras();
			bundle.putString("name", mSelProviceBean != null ? mSelProviceBean
					.getFullname() : "");
			// The CITY_SEL_OBJ and DISTRICT_SEL_OBJ entries from the city screen are written back
			// unchanged, and the province is added beside them.
			bundle.putSerializable(PROVICE_SEL_OBJ, mSelProviceBean);
			bundle.putSerializable("CITY_SEL_OBJ",
					bundle.getSerializable("CITY_SEL_OBJ"));
			bundle.putSerializable("DISTRICT_SEL_OBJ",
					bundle.getSerializable("DISTRICT_SEL_OBJ"));
			data.putExtras(bundle);
			// The three known result codes are passed on as they are. Any other code still
			// finishes the activity but sets no result here.
			if (resultCode == UPDATE_ADAPTER) {
				setResult(UPDATE_ADAPTER, data);
			} else if (resultCode == HOME_CODE) {
				setResult(HOME_CODE, data);
			} else if (resultCode == RECEIVER_ADDRESS) {
				setResult(RECEIVER_ADDRESS, data);
			}
			finish();
		}
	}

    static class AdapterUpdateHandler extends Handler {
        final ProvinceActivity activity;

        AdapterUpdateHandler(ProvinceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refreshes the list on the main thread after the data was filled.
                case UPDATE_ADAPTER:
                    this.activity.proviceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    static class LoadProvincesRunnable implements Runnable {
        final ProvinceActivity activity;

        LoadProvincesRunnable(ProvinceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Loads off the main thread; the list the adapter shows is only changed on the main
            // thread, and the adapter is notified afterwards, through the handler.
            final java.util.Collection loaded = this.activity.mApplication.loadProviceList();
            // The post and the UPDATE_ADAPTER message land on the same main queue in this order.
            // The adapter is therefore notified only after the list has grown and been stored.
            this.activity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.mProviceList.addAll(loaded);
                    /**
                     * 将配置文件存储在平台持久化对象池
                     * */
                    activity.mPlateformPreference.putObject(activity.mProviceList,
                            "APP_PLATEFORM_CITY_LOCAL_KEY");
                }
            });
            this.activity.mHandler.sendEmptyMessage(ProvinceActivity.UPDATE_ADAPTER);
        }
    }
}
