/*
 * Lists the flash-sale products of one time slot, with paging and a slot bar for switching slots.
 * loadData always sends the shared page and time fields, and replies tagged 4128 go to setData. On
 * page 0, setData also stores the rule and share links, settles which slot is shown and rebuilds
 * the slot bar. Choosing a slot or pulling down resets the page to 0, so the next reply replaces
 * the list, while load-more appends to it. The back, rule and menu views are matched by identity
 * in widgetClick.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.PanicbuyingProListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.AppPaincProductEntity;
import com.ralnevio.taishanaijiawang.data.AppPaincProductTimesEntity;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.PaincProductBean;
import com.ralnevio.taishanaijiawang.data.helper.RemoteRequestHelper;
import com.ralnevio.taishanaijiawang.enums.PaincProductStatu;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抢购商品列表。 Loads the flash-sale products of the current time slot (paniclist), pages them,
 * opens a product's details on tap, the rule page and the share menu.
 */
public class PanicbuyingProListActivity extends BaseActivity {

    ImageView iv_back;
    TextView qiangGouRule;
    AutoRefreshLayout mAutoRefreshLayout;
    LoadDataView loadDataView;
    RelativeLayout titleBarLayout;
    ImageView mRightExpanedIv;
    FrameLayout topBarCopyContainer;

    private final List<AppPaincProductEntity> products = new ArrayList<>();
    private PanicbuyingProListAdapter adapter;
    /**
     * Holds the page to request next; it rises only after a full page of 10 or more.
     */
    private int page = 0;
    /** The time slot asked for; empty until the server names its slots. */
    private String time = "";
    /**
     * The rule page link, share text and share link, all taken from the page-0 reply.
     */
    private String ruleUrl;
    private String shareTxt;
    private String shareUrl;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_panicbuying_pro_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The adapter holds this list. The click listener reads an Integer tag on the clicked view
        // as the index into it.
        adapter = new PanicbuyingProListAdapter(mContext, products);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Integer) {
                    ProductDetailsActivity.laucnher(mContext, String.valueOf(products.get((Integer) v.getTag()).getId()));
                }
            }
        });
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Pull-down keeps the chosen slot and only restarts paging.
                page = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        loadDataView.showLoading();
        loadData();
    }

    final void loadData() {
        // The last argument is always false here.
        RemoteRequestHelper.getPanicProList(this, page, time, false);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String msg, Object data) {
        // The base handler runs first; only tag 4128 is handled here.
        super.dispatchNetResponse(code, requestCode, msg, data);
        if (requestCode != 4128) {
            return;
        }
        mAutoRefreshLayout.onRefreshComplete();
        if ("500".equals(code) && data instanceof PaincProductBean) {
            setData((PaincProductBean) data);
        } else {
            mAutoRefreshLayout.setLoadFailed();
            // Only a failed first page shows the failure view; a failed later page just marks
            // load-more as failed.
            if (page == 0) {
                loadDataView.showFailure();
            }
        }
    }

    private void setData(PaincProductBean bean) {
        // Rule, share and slot data are read only from page-0 replies, which also clear the list.
        if (page == 0) {
            products.clear();
            ruleUrl = bean.getRule_url();
            shareTxt = bean.getShare_txt();
            shareUrl = bean.getShare_url();
            // The slot shown is the one asked for, else the latest slot already open.
            AppPaincProductTimesEntity slot = null;
            if (bean.getTimes() != null) {
                for (AppPaincProductTimesEntity t : bean.getTimes()) {
                    // The loop keeps the last match. With no slot asked for, the last slot whose
                    // open is 1 wins; for example, slots with open 1, 1, 0 pick the second. A slot
                    // asked for matches on its time number as text.
                    if (time.equals(String.valueOf(t.getTime())) || (time.length() == 0 && t.getOpen() == 1)) {
                        slot = t;
                    }
                }
            }
            // When nothing matches, time and the adapter's status stay as they were.
            if (slot != null) {
                time = String.valueOf(slot.getTime());
                adapter.setStatus(PaincProductStatu.fromCode(slot.getOpen()));
            }
            // The bar is drawn after time is settled, so the right slot is marked as selected.
            showTimes(bean.getTimes());
        }
        List<AppPaincProductEntity> list = bean.getProdlist();
        if (list != null) {
            products.addAll(list);
        }
        if (products.isEmpty()) {
            loadDataView.showNoData();
        } else {
            loadDataView.hide();
        }
        // For example, pages of 10 and then 7 raise page to 1, then stop load-more with 17
        // products held.
        if (list != null && list.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /** 场次栏: 每个场次一格(开始时间与状态), 所看的一场选中; 点一格就列出那一场的商品 */
    private void showTimes(List<AppPaincProductTimesEntity> times) {
        // Cleared first, so each page-0 reply rebuilds the bar instead of adding another.
        topBarCopyContainer.removeAllViews();
        if (times == null || times.isEmpty()) {
            return;
        }
        LinearLayout bar = new LinearLayout(mContext);
        for (final AppPaincProductTimesEntity t : times) {
            TextView slot = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_panicbuying_time, bar, false);
            PaincProductStatu statu = PaincProductStatu.fromCode(t.getOpen());
            // Slot times are treated as seconds since the epoch and scaled to milliseconds. They
            // are shown as hour:minute in the device's default time zone. The state label goes on
            // a second line only when fromCode returns a state.
            slot.setText(new SimpleDateFormat("HH:mm").format(new Date(t.getTime() * 1000L))
                    + (statu == null ? "" : "\n" + statu.getLabel()));
            slot.setSelected(time.equals(String.valueOf(t.getTime())));
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching slot resets paging; the bar is redrawn when the reply arrives.
                    time = String.valueOf(t.getTime());
                    page = 0;
                    loadData();
                }
            });
            bar.addView(slot);
        }
        topBarCopyContainer.addView(bar);
    }

    private ShareObj getShareObj() {
        ShareObj obj = null;
        // Without a share link this returns null.
        if (!StringUtils.isNullOrEmpty(shareUrl)) {
            obj = new ShareObj();
            obj.setTitle(getString(R.string.shop_panic_title));
            obj.setContent(shareTxt);
            obj.setShareUrl(shareUrl);
        }
        return obj;
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v == iv_back) {
            finish();
        } else if (v == qiangGouRule) {
            // Without a rule link the tap does nothing.
            if (!StringUtils.isNullOrEmpty(ruleUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("uri_key", ruleUrl);
                bundle.putString("name", getString(R.string.shop_panic_rule));
                IntentUtils.startActivityWithExtras(mContext, WebViewActivity.class, bundle);
            }
        } else if (v == mRightExpanedIv) {
            List<OMenuItem> items = new ArrayList<>();
            items.add(MenuUtils.createMenuItem(1002));
            items.add(MenuUtils.createMenuItem(1003));
            TopNavMenuWindow window = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
                @Override
                public boolean onMenuItemClick(OMenuItem item, int position) {
                    return false;
                }
            });
            // The share content is built at tap time, so it reflects the latest page-0 reply.
            window.showShareMenu(getShareObj());
            window.togglePopup(titleBarLayout);
        }
    }
}
