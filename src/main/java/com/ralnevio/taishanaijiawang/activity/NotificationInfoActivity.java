/*
 * Shows a list of broadcast notifications under a header image scaled to the screen width.
 * initWidget sizes the header, creates an empty list and its adapter, sets the title bar, and
 * requests notifications for the stored user, using "0" when no user id is available. The response
 * replaces the adapter's data, and a toast reports an empty result.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.NotificationInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.NotificationBean;
import com.ralnevio.taishanaijiawang.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播详情
 */
public class NotificationInfoActivity extends BaseActivity {

    /**
     * click=true also registers this view for clicks through the base activity's binding.
     */
    @BindView(id=R.id.header_layout,click=true)
    private ImageView headLayout;
    @BindView(id=R.id.notification_list)
    private ListView mNotificationList;

    private NotificationInfoAdapter adapter;
    private List<NotificationBean> notificationList;
    private LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_notification_layout2);
    }

    /**
     * description：初始化组件
     */
    @Override
    public void initWidget() {
        super.initWidget();
        iniView();
        initTitleBar();
        getNotificationThread();
    }
    @Override
    public void initData() {
        super.initData();
        // The stored login is read from preferences; getNotificationThread falls back to user id
        // "0" when it is null or has an empty id.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }
    /**
     * description：获取通知通知线程
     */
    private void getNotificationThread() {
        String userid = "0";
        if(mLoginBean!=null && !StringUtils.isEmpty(mLoginBean.id)){
            userid = mLoginBean.id;
        }
        SystemRemoteRequestHelper.getNotification(this,userid,"1");
    }

    /**
     * description：请求返回结果
     */
    @Override
    protected void dispatchNetResponse(String url, int what, String msg, Object rObj) {
        // The progress dialog is dismissed for every response, not only the handled one.
        cancelProgressDialog();
        switch (what){
            case 2049://获取广播列表
                // Only the "500" status string updates the list; other values leave the current
                // list on screen.
                if (url.equals("500")){
                    notificationList.clear();
                    // The response object replaces the list reference and is handed to the
                    // adapter, so a null response reaches the toast below.
                    notificationList = (List<NotificationBean>) rObj;
                    adapter.setData(notificationList);
                    if(notificationList==null||notificationList.isEmpty()){
                        ViewInject.toast(getString(R.string.no_more_data));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * description：初始化组件及参数
     */
    private void iniView() {

        int width = DensityUtils.getScreenWidth(mContext);
        // Keeps a 720:193 aspect ratio, e.g. a width of 1080 px gives 1080*193/720 = 289 px after
        // integer division.
        int height=width*193/720;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        headLayout.setLayoutParams(params);
        // The list must exist before the adapter is created, because the adapter receives it.
        notificationList=new ArrayList<>();
        adapter=new NotificationInfoAdapter(mNotificationList,notificationList);
        mNotificationList.setAdapter(adapter);
    }


    /**
     * description：标题导航栏方法
     */
    private void initTitleBar() {
        TitleBarUtils.initNotificationTitle(mActivity);
    }
}
