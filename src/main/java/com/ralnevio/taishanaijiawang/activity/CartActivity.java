/*
 * Shows a user's cart as shops (groups) holding goods (children) in a pull-to-refresh expandable
 * list, keeps a total of the checked goods, and lets the user delete checked goods or check out
 * the goods of one shop. The shared orders list is filled from the list response in
 * dispatchNetResponse, its check flags are changed by the adapter callbacks and the select-all
 * strip, and the total, delete and checkout code read it. Deleting takes two steps: the checked
 * goods are stored in checkCarOderDetailBeans before the request, and they are removed from orders
 * only when the delete response reports success. rightClickStatus drives the title-bar text and
 * which bottom strip is shown. The list reloads on pull, on retry and on a local order-success
 * broadcast.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindJumpShopActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.taishanaijiawang.adapter.CartAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CartOrderBean;
import com.ralnevio.taishanaijiawang.data.CartOrderDetailBean;
import com.ralnevio.taishanaijiawang.data.helper.CartRequestHelper;
import com.ralnevio.taishanaijiawang.data.order.ShopCarOrderPaymentEntity;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.view.LoadDataView.NoDataClickCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CartActivity extends BaseTitleBarActivity {

    @BindView(R.id.cart_pulltoexpand_listview)
    PullToRefreshExpandableListView pullToExpandLv;
    /**
     * The inner list taken from pullToExpandLv; the adapter is set on it and its groups are
     * expanded on it, not on the wrapper.
     */
    private ExpandableListView listview;
    private CartAdapter adapter;
    /**
     * One list shared with the adapter, which is built on this same object, so displayData and
     * removeDeleteItem change its contents in place instead of replacing it.
     */
    private List<CartOrderBean> orders;
    // 全选按钮
    @BindView(R.id.order_item_bottom_selectall_layout)
    LinearLayout selectAllLayout;
    @BindView(R.id.order_item_bottom_selectall_checkbox)
    CheckBox selectAllCB;
    @BindView(R.id.order_item_bottom_all_money)
    TextView totalPriceTv;
    // 删除按钮
    @BindView(R.id.order_item_bottom_selectall_delete)
    TextView bottomDeleteBtn;
    // 价格
    @BindView(R.id.order_item_bottom_price_promt_ly)
    View bottomPriceLy;
    // 提交Button按钮
    @BindView(R.id.order_item_bottom_ok)
    Button ok;
    private Unbinder unbinder;
    /**
     * Set in initfilter and used again in onDestroy to unregister the receiver.
     */
    private LocalBroadcastManager localBroadcastManager = null;
    private PaySuccedReceiver mPaySuccedReceiver;
    // 标志是否是编辑状态
    int rightClickStatus = 0;
    /**
     * Read from the "userid" extra in initData and passed to every cart request.
     */
    String userId;

    @OnClick({R.id.order_item_bottom_selectall_layout,
            R.id.order_item_bottom_selectall_checkbox,
            R.id.order_item_bottom_selectall_delete, R.id.order_item_bottom_ok})
    public void click(View v) {
        // One handler for the select-all strip and its checkbox, the delete button and the
        // checkout button.
        switch (v.getId()) {
            case R.id.order_item_bottom_selectall_layout:
            case R.id.order_item_bottom_selectall_checkbox:
                // The layout and checkbox share one handler; the checkbox has already toggled
                // itself, so only a tap on the strip around it flips it here.
                if (v != selectAllCB) selectAllCB.setChecked(!selectAllCB.isChecked());
                // Applies the checkbox state to every shop and every item, then refreshes the
                // total.
                changeCheckAll(selectAllCB.isChecked());
                break;
            case R.id.order_item_bottom_selectall_delete:
                deleteCarItem();
                break;
            case R.id.order_item_bottom_ok:
                // Clones of the shops that have checked items, each clone holding only those
                // items.
                List<CartOrderBean> cartOrderBeans = getCheckOrderbean();
                if (cartOrderBeans == null || cartOrderBeans.isEmpty()) {
                    ViewInject.toast(getString(R.string.order_choose_goods_count));
                    return;
                }
                // Checkout covers one shop at a time; when two or more shops have checked goods
                // only a prompt is shown.
                if (cartOrderBeans.size() > 1) {
                    ViewInject.toast(getString(R.string.order_promt_item_two));
                } else if (cartOrderBeans != null) {
                    boolean isSingle = true;
                    CartOrderBean shopCarOderBean = cartOrderBeans.get(0);
                    // A shop whose isClose is 1 cannot be checked out; the toast names the shop.
                    if (shopCarOderBean.getIsClose() == 1) {
                        ViewInject.toast(shopCarOderBean.getShopName()
                                + getString(R.string.close_store));
                    } else {
                        List<CartOrderDetailBean> orderDetailBeans = shopCarOderBean
                                .getCartlist();
                        // Every checked item must share the first item's send type; for example,
                        // types 1, 1, 2 set isSingle to false and stop checkout with the prompt to
                        // settle them separately.
                        int sendType = orderDetailBeans.get(0).getSend_type();
                        for (CartOrderDetailBean cartOrderDetailBean : orderDetailBeans) {
                            if (sendType != cartOrderDetailBean.getSend_type()) {
                                isSingle = false;
                                break;
                            }
                        }
                        if (!isSingle) {
                            ViewInject.toast("送货上门与到店体验商品需分开结算");
                        } else {
                            // Copies the shop's payment settings, shop data and time window into
                            // the entity handed to the payment screen.
                            ShopCarOrderPaymentEntity shopCarOrderPaymentEntity = new ShopCarOrderPaymentEntity();
                            shopCarOrderPaymentEntity
                                    .setCashFlag(shopCarOderBean.getCash_flag());
                            shopCarOrderPaymentEntity.setDeduct(shopCarOderBean
                                    .getDeduct());
                            shopCarOrderPaymentEntity
                                    .setGive(shopCarOderBean.getGive());
                            shopCarOrderPaymentEntity
                                    .setReturnEntityList(shopCarOderBean
                                            .getRenturEntity());
                            shopCarOrderPaymentEntity.setInvoice(shopCarOderBean
                                    .getInvoice());
                            shopCarOrderPaymentEntity.setSendType(sendType);
                            shopCarOrderPaymentEntity.setShopId(shopCarOderBean
                                    .getShopId());
                            shopCarOrderPaymentEntity
                                    .setShopName(shopCarOderBean.getShopName());
                            // Send type 1 carries no shipping fee; any other type uses the shop's
                            // fee as a Double.
                            if (sendType == 1) {
                                shopCarOrderPaymentEntity.setShippingFee(0.0);
                            } else {
                                shopCarOrderPaymentEntity
                                        .setShippingFee(Double.valueOf(shopCarOderBean
                                                .getShipping_fee()));
                            }
                            shopCarOrderPaymentEntity
                                    .setCartOrderDetailBeanList(shopCarOderBean
                                            .getCartlist());
                            shopCarOrderPaymentEntity.setRestToTime(shopCarOderBean
                                    .getRest_to());
                            shopCarOrderPaymentEntity.setRestFromTime(shopCarOderBean
                                    .getRest_from());
                            shopCarOrderPaymentEntity.setFromTime(shopCarOderBean
                                    .getFrom_time());
                            shopCarOrderPaymentEntity.setToTime(shopCarOderBean
                                    .getTo_time());
                            // The pay amount sums only the checked items, because the clone's list
                            // holds just those.
                            shopCarOrderPaymentEntity
                                    .setOrderPayMoney(getTotalPrice(shopCarOderBean
                                            .getCartlist()));
                            ShopCarOrderPaymentActivity.launcher(this,
                                    shopCarOrderPaymentEntity);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cart_layout);
        // Binds the @BindView fields and the @OnClick handler, so it must run before any bound
        // view is used.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Sets userId and the empty orders list that initListView hands to the adapter, so this
        // must run before initWidget.
        userId = getIntent().getStringExtra("userid");
        orders = new ArrayList<>();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
        initBottomView();
        initfilter();
        // Shows the loading state, then asks for the cart; the answer is handled in
        // dispatchNetResponse.
        loading();
        // 获取这个人的购物车商品
        getCartList(userId);
    }

    /**
     * 支付成功的广播接收者
     */
    class PaySuccedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole cart after an order-success broadcast.
            getCartList(userId);
        }
    }

    private void initfilter() {
        // Only this local action is received; the receiver stays registered until onDestroy.
        IntentFilter mFilter = new IntentFilter(
                "com.ralnevio.taishanaijiawang.product.order.success.action");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mPaySuccedReceiver = new PaySuccedReceiver();
        localBroadcastManager.registerReceiver(mPaySuccedReceiver, mFilter);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.shop_car));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // 右编辑
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View view) {
                // Toggles between 1 and 2; from 0 the first tap goes to 1.
                if (rightClickStatus == 1) {
                    rightClickStatus = 2;
                } else {
                    rightClickStatus = 1;
                }
                showRight();
            }
        });
        // 点击查看首页
        setOnLoadNodataClickCallBack(new NoDataClickCallBack() {

            @Override
            public void onNoDataClick() {
                // The no-data action opens the shop screen as a new task and closes the cart.
                IntentUtils.startActivityNewTask(mContext,
                        FindJumpShopActivity.class);
                finish();
            }
        });
    }

    private void initListView() {
        listview = pullToExpandLv.getRefreshableView();
        // Only pulling down from the top refreshes, and a refresh reloads the cart.
        pullToExpandLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToExpandLv.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                getCartList(userId);
            }
        });
        // Removes the default expand arrow from the groups.
        listview.setGroupIndicator(null);
        adapter = new CartAdapter(this, orders);
        listview.setAdapter(adapter);
        // Any shop or item check change recomputes the bottom total.
        adapter.setListeners(new CartAdapter.OnGroupCheckListener() {

            @Override
            public void onGroupCheck(CartOrderBean shopCarOderBean) {
                showBottomView();
            }
        }, new CartAdapter.OnChildrenListener() {

            @Override
            public void onChildChecked(CartOrderBean shopCarOderBean,
                                       CartOrderDetailBean shopCarOderDetailBean) {
                showBottomView();
            }
        });
        adapter.setGroupChildItemClickListener(new CartAdapter.GroupChildItemClickListener() {

            @Override
            public void onItemClick(CartOrderBean cOrderBean,
                                    CartOrderDetailBean cOrderDetailBean) {
                // Opens the product screen with the goods id turned into a string.
                ProductDetailsActivity.laucnher(mContext,
                        cOrderDetailBean.getGoods_id() + "");
            }
        });
    }

    private void initBottomView() {
    }

    final void getCartList(String userId) {
        // Starts the cart list request; its answer is handled in dispatchNetResponse.
        CartRequestHelper.getCartListByUser(this, userId);
    }

    /**
     * 全选
     */
    private void changeCheckAll(boolean isChecked) {
        // Sets the flag on every shop and every item, then refreshes the list and the total;
        // nothing happens while orders is null.
        if (orders != null) {
            for (CartOrderBean cartOrderBean : orders) {
                cartOrderBean.setCheck(isChecked);
                List<CartOrderDetailBean> orderDetailBeans = cartOrderBean
                        .getCartlist();
                if (orderDetailBeans != null) {
                    for (CartOrderDetailBean cartOrderDetailBean : orderDetailBeans) {
                        cartOrderDetailBean.setCheck(isChecked);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            showBottomView();
        }
    }

    /**
     * Kept so the cancel callback can close the dialog that showCountDialog returned.
     */
    Dialog customDialog;

    /**
     * 删除购物车里的商品
     */
    private void deleteCarItem() {
        // The returned shops hold only checked items, so every item gathered below is checked.
        List<CartOrderBean> orderBeans = getCheckOrderbean();
        if (orderBeans == null || orderBeans.isEmpty()) {
            ViewInject.toast("请选择要删除的商品!");
            return;
        }
        // Stored in a field so removeDeleteItem can drop exactly these items once the delete
        // succeeds.
        checkCarOderDetailBeans = new ArrayList<>();
        for (CartOrderBean c : orderBeans) {
            if (c.getCartlist() != null && !c.getCartlist().isEmpty()) {
                checkCarOderDetailBeans.addAll(c.getCartlist());
            }
        }
        // A checked shop whose item list is null is returned whole by getCheckOrderbean but adds
        // nothing here, so this list can still be empty.
        if (checkCarOderDetailBeans.isEmpty()) {
            ViewInject.toast("请选择要删除的商品!");
            return;
        }
        // Asks for confirmation and shows the item count; confirming sends the delete, cancelling
        // closes the dialog.
        customDialog = DialogUtils.ComfirmDialog.showCountDialog(mContext,
                checkCarOderDetailBeans.size(), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        deleteGoodByCart(checkCarOderDetailBeans);
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.cancel();
                        }
                    }
                });

    }

    /**
     * The items of the last delete; they are the same objects held in orders.
     */
    List<CartOrderDetailBean> checkCarOderDetailBeans;

    final void deleteGoodByCart(List<CartOrderDetailBean> checkCarOderDetailBeans) {
        // Null or empty input sends nothing.
        if (checkCarOderDetailBeans == null || checkCarOderDetailBeans.isEmpty()) {
            return;
        }
        // Sends the cart ids of all given items as one JSON array in a single request.
        JSONArray goodCarIds = new JSONArray();
        for (CartOrderDetailBean cd : checkCarOderDetailBeans) {
            goodCarIds.put(cd.getCartid());
        }
        CartRequestHelper.deleteGoodByCart(this, userId, true, goodCarIds);
    }

    /**
     * 移除删除的Item
     */
    private void removeDeleteItem() {
        // Runs after a successful delete: each shop keeps the items not in
        // checkCarOderDetailBeans, and List.contains finds them because they are the same objects.
        // Emptied shops are collected first and removed after the loop, so orders is not changed
        // while it is being iterated. Example: shop A holds a1 and a2, shop B holds b1; deleting
        // a2 and b1 leaves A with a1 and removes B.
        List<CartOrderBean> beans = new ArrayList<>();
        if (checkCarOderDetailBeans != null) {
            for (CartOrderBean cartOrderBean : orders) {
                List<CartOrderDetailBean> orderDetailBeans = new ArrayList<>();
                for (CartOrderDetailBean cartOrderDetailBean : cartOrderBean
                        .getCartlist()) {
                    if (!checkCarOderDetailBeans.contains(cartOrderDetailBean)) {
                        orderDetailBeans.add(cartOrderDetailBean);
                    }
                }
                cartOrderBean.setCartlist(orderDetailBeans);
                if (orderDetailBeans.isEmpty()) {
                    beans.add(cartOrderBean);
                }
            }
        }
        for (CartOrderBean shopCarOderBean : beans) {
            orders.remove(shopCarOderBean);
        }
        // Recomputes the total, because the deleted items were checked.
        showBottomView();
        adapter.notifyDataSetChanged();
        // With nothing left, shows the no-data view and clears the right title text.
        if (orders.isEmpty()) {
            loadNoData();
            rightClickStatus = 0;
            showRight();
        }
    }

    /**
     * 获取购物车内选择的商品
     *
     * @return
     */
    private List<CartOrderBean> getCheckOrderbean() {
        // Returns null only when orders is null. Each shop is cloned and the clone gets a new list
        // of its checked items. Shops with no checked item are skipped, while a shop whose item
        // list is null is kept as its clone. The items in the returned lists are the same objects
        // as in orders.
        List<CartOrderBean> beans = null;
        if (orders != null) {
            beans = new ArrayList<>();
            for (CartOrderBean cartOrderBean : orders) {
                CartOrderBean tempBean;
                try {
                    // Works on a clone so that the item list can be replaced for the result.
                    tempBean = (CartOrderBean) cartOrderBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    tempBean = null;
                }
                List<CartOrderDetailBean> orderDetailBeans = cartOrderBean
                        .getCartlist();
                if (orderDetailBeans != null) {
                    List<CartOrderDetailBean> checkBeans = new ArrayList<>();
                    for (CartOrderDetailBean cartOrderDetailBean : orderDetailBeans) {
                        if (cartOrderDetailBean.isCheck()) {
                            checkBeans.add(cartOrderDetailBean);
                        }
                    }
                    if (checkBeans.isEmpty()) {
                        tempBean = null;
                    } else {
                        tempBean.setCartlist(checkBeans);
                    }
                }
                if (tempBean != null) {
                    beans.add(tempBean);
                }
            }
        }
        return beans;
    }

    /**
     * 显示底部View
     */
    final void showBottomView() {
        // Shows the total of every checked item in every shop; for example, checked subtotals
        // "12.5" and "7.5" give 20.0, passed on as the text "20.0" to trimTrailingZeros.
        double totalPrice = getTotalPrice();
        totalPriceTv.setText(MathExtendUtil
                .trimTrailingZeros(totalPrice + ""));
    }

    private double getTotalPrice() {
        // Items with a null or empty subtotal are skipped; a non-numeric subtotal makes
        // Double.parseDouble throw.
        double total = 0.00;
        if (orders != null) {
            for (CartOrderBean cartOrderBean : orders) {
                List<CartOrderDetailBean> orderDetailBeans = cartOrderBean
                        .getCartlist();
                if (orderDetailBeans != null) {
                    for (CartOrderDetailBean cartOrderDetailBean : orderDetailBeans) {
                        if (cartOrderDetailBean.isCheck()) {
                            String sub_total = cartOrderDetailBean.getSubtotal();
                            if (!StringUtils.isNullOrEmpty(sub_total)) {
                                total = MathExtendUtil.add2(total,
                                        Double.parseDouble(sub_total));
                            }
                        }
                    }
                }
            }
        }
        return total;
    }

    private double getTotalPrice(List<CartOrderDetailBean> orderDetailBeans) {
        // Sums every item of the given list without looking at isCheck, so callers pass only
        // checked items, as the checkout path does.
        double total = 0.00;
        if (orderDetailBeans != null) {
            for (CartOrderDetailBean cartOrderDetailBean : orderDetailBeans) {
                String sub_total = cartOrderDetailBean.getSubtotal();
                if (!StringUtils.isNullOrEmpty(sub_total)) {
                    total = MathExtendUtil
                            .add2(total, Double.parseDouble(sub_total));
                }
            }
        }
        return total;
    }

    final void showRight() {
        // Status 1 shows "编辑", shows the price strip and hides the delete button; status 2 shows
        // "完成", hides the price strip and shows the delete button; any other value clears the
        // right text and leaves the bottom views unchanged.
        if (rightClickStatus == 1) {
            bottomDeleteBtn.setVisibility(View.VISIBLE);
            setRightTxt("编辑");
            bottomPriceLy.setVisibility(View.VISIBLE);
            bottomDeleteBtn.setVisibility(View.GONE);
        } else if (rightClickStatus == 2) {
            bottomDeleteBtn.setVisibility(View.GONE);
            setRightTxt("完成");
            bottomPriceLy.setVisibility(View.GONE);
            bottomDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            setRightTxt(null);
        }
    }

    @Override
    protected void dispatchNetResponse(String errcode, int netTaskId,
                                       String errmsg, Object dataObj) {
        // Task 8193 is handled as the cart list load and 8194 as a delete result; in both, errcode
        // "500" is treated as success.
        switch (netTaskId) {
            case 8193:
                // Ends the pull animation whatever the outcome.
                pullToExpandLv.onRefreshComplete();
                loadSuccess();
                if ("500".equals(errcode)) {
                    // An empty successful result clears the earlier items and the total before
                    // showing the no-data view.
                    List<CartOrderBean> beans = (List<CartOrderBean>) dataObj;
                    if (beans == null || beans.isEmpty()) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        showBottomView();
                        loadNoData("暂无商品信息", "随便逛逛");
                    } else {
                        // A non-empty result replaces the contents of orders.
                        displayData(beans);
                    }
                } else if ("-1".equals(errcode)) {
                    // Shows the failure view and clears the right title text.
                    loadFailure();
                    rightClickStatus = 0;
                    showRight();
                } else {
                    // Any other code uses the text of dataObj as the no-data message when there is
                    // one.
                    if (dataObj != null) {
                        loadNoData(dataObj.toString(), "随便逛逛");
                    } else {
                        loadNoData("暂无商品信息", "随便逛逛");
                    }
                    rightClickStatus = 0;
                    showRight();
                }
                break;
            case 8194:
                // Closes the progress dialog; the items leave the list only on success.
                cancelProgressDialog();
                if (errcode.equals("500")) {
                    removeDeleteItem();
                } else {
                    if (dataObj != null) {
                        ViewInject.toast(dataObj.toString());
                    } else {
                        ViewInject.toast("删除失败");
                    }
                }
                break;
        }
    }

    private void displayData(List<CartOrderBean> shopCarOderBeans) {
        // Replaces the contents of orders in place, expands every shop so its goods show, and
        // turns on edit toggling with status 1; an empty result shows the no-data view instead.
        orders.clear();
        if (shopCarOderBeans != null) {
            orders.addAll(shopCarOderBeans);
        }
        adapter.notifyDataSetChanged();
        int size = orders.size();
        for (int i = 0; i < size; i++) {
            // Each shop is expanded by index, so this must run after the adapter is notified of
            // the new groups.
            listview.expandGroup(i);
        }
        if (orders.isEmpty()) {
            loadNoData();
        } else {
            rightClickStatus = 1;
            showRight();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries the cart request from the failure view.
        getCartList(userId);
    }

    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, CartActivity.class);
        // Stores the user id under "userid", the key initData reads.
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    public static void launcherForResult(BaseActivity activity, String userId,
                                         int activityForResultCode) {
        // Same as launcher, but started for a result; on back the result carries the shop count.
        Intent intent = new Intent(activity, CartActivity.class);
        intent.putExtra("userid", userId);
        activity.startActivityForResult(intent, activityForResultCode);
    }

    public static void launcherForResult(BaseFragment fragment, String userId,
                                         int activityForResultCode) {
        // Builds the Intent with the fragment's context and starts it from the fragment, so the
        // result goes to that fragment.
        Intent intent = new Intent(fragment.getContext(), CartActivity.class);
        intent.putExtra("userid", userId);
        fragment.startActivityForResult(intent, activityForResultCode);
    }

    @Override
    public void onBackPressed() {
        // Counts shops, not goods: two shops holding three goods give shopcount 2. The result is
        // always RESULT_OK.
        int count = orders == null ? 0 : orders.size();
        Intent data = new Intent();
        data.putExtra("shopcount", count);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initfilter registered.
        localBroadcastManager.unregisterReceiver(mPaySuccedReceiver);
    }
}
