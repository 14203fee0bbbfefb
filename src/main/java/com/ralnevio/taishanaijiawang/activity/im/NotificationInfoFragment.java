/*
 * Shows a list of notifications fetched from the server and remembers, per item, whether it was
 * opened. initWidget builds the ListView adapter over an empty list, shows the loading view and
 * requests notifications with the stored user's id, or "0" when there is none. dispatchNetResponse
 * replaces the list when the code is "500", restores each item's read flag from system
 * preferences, and shows a no-data message when nothing came back. Tapping an item saves its read
 * flag and opens either its URL or its mapping. A stored push message count is reset to 0 on every
 * pause and resume.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.NotificationInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.NotificationBean;
import com.ralnevio.taishanaijiawang.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

import java.util.ArrayList;
import java.util.List;

public class NotificationInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    @BindView(R.id.load_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.notification_list)
    ListView mNotificationList;
    private NotificationInfoAdapter adapter;

    private List<NotificationBean> notificationList;
    private LoginBean mLoginBean;
    /**
     * Suffix added to a notification id to form the preference key for its read flag; for example,
     * id 12 gives "12_msg_flag".
     */
    private static final String CACHE_KEY = "_msg_flag";
    private Unbinder unbinder;
    /**
     * Set in onAttach; used to start the login screen and to reach the splash preferences.
     */
    private Context myContext;

    /**
     * Nothing is removed here. Each bean's read state is overwritten with its stored flag, which
     * is false when no key exists yet.
     */
    private void filterReadNotificationList(List<NotificationBean> fetch)
    {
        if (fetch == null || fetch.isEmpty()) return;
        for (NotificationBean notificationBean : fetch)
        {
            boolean isread = mSysPreference.getBoolean(notificationBean.getId() + CACHE_KEY, false);
            notificationBean.setIsread(isread);
        }
    }

    private void getNotificationThread()
    {
        // Falls back to "0" when no user is loaded or the stored id is empty, so the request is
        // still sent.
        String user_id = "0";
        if (mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id))
        {
            user_id = mLoginBean.id;
        }
        SystemRemoteRequestHelper.getNotification(this, user_id, "1");
    }

    @Override
    protected void dispatchNetResponse(String code, int id, String msg, Object obj)
    {
        // The progress dialog and loading view are dismissed for every response, before the id is
        // checked.
        cancelProgressDialog();
        mLoadDataView.hide();

        switch (id)
        {
            case 2049:
                // Any other code leaves the previous list and adapter as they were.
                if (code.equals("500"))
                {
                    notificationList.clear();
                    // The field now points at the response list, so onItemClick indexes the same
                    // list the adapter is given below.
                    notificationList = (List<NotificationBean>) obj;
                    filterReadNotificationList(notificationList);
                    adapter.setData(notificationList);
                    // The empty check comes after setData, so the adapter is cleared even when the
                    // server returns nothing.
                    if (notificationList == null || notificationList.isEmpty())
                    {
                        mLoadDataView.showNoData(getString(R.string.no_massage_txt));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Needs the bound ListView, so it must run after inflaterView has bound the views. The list
     * stays empty until the first response.
     */
    private void iniView()
    {
        notificationList = new ArrayList<NotificationBean>();
        adapter = new NotificationInfoAdapter(mNotificationList, notificationList);
        mNotificationList.setAdapter(adapter);
        mNotificationList.setOnItemClickListener(this);
    }

    private boolean isLogin()
    {
        // Reloads the user stored under "APP_USER_KEY". When none is stored, it opens
        // LoginActivity and returns false.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (mLoginBean == null)
        {
            startActivity(new Intent(myContext, LoginActivity.class));
            return false;
        }
        else
        {
            return true;
        }

    }

    @Override
    protected View inflaterView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2)
    {
        // Inflates the layout without attaching it to the container, then binds the annotated
        // fields; the Unbinder is kept for onDestroy.
        View inflate = arg0.inflate(R.layout.fragment_add_massage, arg1, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initData()
    {
        super.initData();
        // Caches the stored user so that getNotificationThread can pick the user id.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        iniView();
        // The loading view stays up until dispatchNetResponse hides it.
        mLoadDataView.showLoading();
        getNotificationThread();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        myContext = activity;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view fields; they are null afterwards.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes notificationList, which is the list handed to the adapter by the last
        // successful response.
        NotificationBean notificationBean = notificationList.get(position);
        notificationBean.setIsread(true);
        // The flag is persisted as well as set in memory, so the next fetch restores it through
        // filterReadNotificationList.
        mSysPreference.put(notificationBean.getId() + CACHE_KEY, true);
        // A non-blank URL takes precedence; otherwise the item's mapping decides the destination.
        if (!StringUtils.isBlank(notificationBean.getUrl()))
        {
            MappingUtils.openWebViewWithShare(mContext, notificationBean.getUrl(), "");
        } else
        {
            MappingUtils.jumpByShortcutMapping(mContext, notificationBean.getMapping());
        }
        // Redraws the list so the tapped item shows as read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Resets the stored push message count to 0 whenever the fragment pauses; onResume does
        // the same.
        BaseApplication.getInstance().getSplashPreference(myContext).put("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.valueOf(0));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        BaseApplication.getInstance().getSplashPreference(myContext).put("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.valueOf(0));
    }
}
