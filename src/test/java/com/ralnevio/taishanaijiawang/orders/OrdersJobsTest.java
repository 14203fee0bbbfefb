/*
 * Drives the cart, checkout, order list and points-exchange screens under Robolectric against an
 * ApiServer that is started once per class on AppStart.PORT. The tests then check what the screens
 * show and what the server's store holds. Before each test, login stores user 1 in the user
 * preferences and hands the app the home settings parsed from the server's appindex reply, so
 * screens that read the user or the pay ways find them. Tests that add goods or place orders first
 * deep-copy the carts and orders tables, then put them back in a finally block through restore, so
 * every other test sees the seeded rows. The helpers open screens and wait with AppStart.settle,
 * and texts and views walk view trees.
 */
package com.ralnevio.taishanaijiawang.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.MyMoneyExchangeActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderActivity;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.find.AddToStoreInfoActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.BalanceCountBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders part's jobs through its own screens against the API stand-in (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server starts once for the whole class, so every test shares its store, and a test's
        // changes stay there unless that test restores the table itself.
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void login() {
        LoginBean user = new LoginBean();
        user.id = "1";
        user.nickname = "泰山小王";
        BaseApplication app = BaseApplication.getInstance();
        // The user is stored under the key the screens read the signed-in user from, and this runs
        // before any activity is built.
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        // the splash loads the home settings (with the ways to pay) in the app
        HomeResultBean home = new HomeResultBean();
        java.util.Map<String, String> index = new java.util.HashMap<String, String>();
        index.put("operate", "appindex");
        // This asks the server directly, with no uploaded files, for the appindex reply and passes
        // only its msg member to HomeResultBean.parser.
        home.parser(JsonParser.parseString(ApiServer.answer(index, new java.util.HashMap<String, byte[]>())).getAsJsonObject().get("msg").toString());
        app.setHomeResult(home);
    }

    @Test
    public void cartShowsItsGoodsRowsWithHowEachIsDelivered() throws Exception {
        CartActivity cart = cart();
        // The pull-to-refresh wrapper holds the real ExpandableListView. A height above zero shows
        // the list was laid out with room rather than collapsed.
        ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.cart_pulltoexpand_listview)).getRefreshableView();
        assertTrue("the list has room on screen", list.getHeight() > 0);
        View row = list.getChildAt(1); // the shop's header, then its goods
        assertEquals("泰山女儿茶(250g)", ((TextView) row.findViewById(R.id.cart_child_cell_goods_name_text)).getText().toString());
        assertEquals("the seeded tea is an in-store product", "到店体验", ((TextView) row.findViewById(R.id.prod_send_type_text)).getText().toString());
        // Clicking the row's check-box container selects that goods row, and the bottom total is
        // expected to read 68 for the one seeded tea.
        row.findViewById(R.id.parent_checkBox_container).performClick();
        // The short settle lets the click handler update the total before it is read.
        AppStart.settle(100);
        assertEquals("68", ((TextView) cart.findViewById(R.id.order_item_bottom_all_money)).getText().toString());
    }

    @Test
    public void cartListsGoodsAndOrdersOnlyCheckedOnes() throws Exception {
        CartActivity cart = cart();
        ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.cart_pulltoexpand_listview)).getRefreshableView();
        assertEquals("one shop group from the seeded cart", 1, list.getExpandableListAdapter().getGroupCount());

        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        // With nothing checked, the order button must start no activity, so the shadow has no next
        // started intent and returns null.
        assertNull("nothing checked: no order", shadowOf(cart).getNextStartedActivity());

        AppStart.settle(100); // butterknife drops a click until the looper has run after the last one
        cart.findViewById(R.id.order_item_bottom_selectall_layout).performClick(); // the row; a tap on the box toggles it twice
        AppStart.settle(100);
        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull("checked goods are ordered", next);
        assertEquals(ShopCarOrderPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen is built from the very intent the cart sent, so the cart's extras
        // reach it. The 1000 ms settle waits for its server calls.
        ShopCarOrderPaymentActivity pay = Robolectric.buildActivity(ShopCarOrderPaymentActivity.class, next).setup().get();
        AppStart.settle(1000);
        // texts joins every text in the pay-way list, so contains finds the option wherever it
        // sits in the list.
        assertTrue("the shop takes cash: paying at the store is offered", texts(pay.findViewById(R.id.pay_act_pay_way_lv)).contains("到店付款"));
    }

    @Test
    public void addingToTheCartUpdatesTheCartBadge() throws Exception {
        Intent intent = new Intent().putExtra("detailId", "4"); // 泰山红茶礼盒, of the seeded cart's shop
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The 2500 ms settle lets the product screen load its details before the add button is
        // tapped.
        AppStart.settle(2500);
        details.findViewById(R.id.product_choose_shopcart_addto).performClick();
        AppStart.settle(300);
        // The add button opens a popup for choosing a size, and the application's latest popup
        // window is that popup.
        PopupWindow attrs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(attrs.getContentView(), android.widget.CheckBox.class).performClick(); // its first size
        attrs.getContentView().findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        AppStart.settle(1500);
        TextView badge = details.findViewById(R.id.tv_shopping_cart_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("the seeded tea and the gift box", "2", badge.getText().toString());
    }

    @Test
    public void cartRowShowsTheChosenSizeAtItsPrice() throws Exception {
        com.google.gson.JsonArray carts = ApiServer.store().table("carts");
        // The store's tables are live JsonArrays that the server keeps using, so deep copies are
        // taken before the test changes them.
        com.google.gson.JsonArray seeded = carts.deepCopy();
        com.google.gson.JsonArray orders = ApiServer.store().table("orders");
        com.google.gson.JsonArray placed = orders.deepCopy();
        try {
            addTheBigBoxToTheCart();
            CartActivity cart = cart();
            ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.cart_pulltoexpand_listview)).getRefreshableView();
            android.widget.ExpandableListAdapter rows = list.getExpandableListAdapter();
            // getChildView builds the last child row straight from the adapter with a null
            // convertView, so the row can be read even though the list never drew it.
            String added = texts(rows.getChildView(0, rows.getChildrenCount(0) - 1, true, null, list)); // the row below the screen's fold
            // Every text ends in |, so this string pins the name, the size and the price as
            // consecutive text views.
            assertTrue(added, added.contains("泰山红茶礼盒|规格: 500g礼盒  |¥258.00|"));

            cart.findViewById(R.id.order_item_bottom_selectall_layout).performClick();
            AppStart.settle(100);
            cart.findViewById(R.id.order_item_bottom_ok).performClick();
            ShopCarOrderPaymentActivity pay = Robolectric.buildActivity(ShopCarOrderPaymentActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
            AppStart.settle(1500);
            // The in-store form is opened for result, and the test builds the form from that
            // request's intent.
            pay.findViewById(R.id.pay_act_to_store_info_add_ly).performClick(); // in-store goods: who comes, and when
            Intent toStore = shadowOf(pay).getNextStartedActivityForResult().intent;
            AddToStoreInfoActivity form = Robolectric.buildActivity(AddToStoreInfoActivity.class, toStore).setup().get();
            ((EditText) form.findViewById(R.id.add_to_store_contacts_et)).setText("王先生");
            ((EditText) form.findViewById(R.id.add_to_store_phone_et)).setText("13800000001");
            ((android.widget.Spinner) form.findViewById(R.id.add_to_store_date_sp)).setSelection(1); // tomorrow
            AppStart.settle(100);
            form.findViewById(R.id.add_to_store_ok_btn).performClick();
            // Robolectric does not carry a finished activity's result back by itself, so the
            // form's result code and intent are handed to the payment screen by hand.
            shadowOf(pay).receiveResult(toStore, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
            AppStart.settle(100);
            pay.findViewById(R.id.act_order_pay_now_btn).performClick();
            AppStart.settle(1500);
            // Paying is expected to start the order details screen, which is built from that
            // intent.
            OrderListDetailsActivity details = Robolectric.buildActivity(OrderListDetailsActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
            AppStart.settle(1500);
            String ordered = texts(details.findViewById(R.id.order_details_buylv));
            // The details list writes the size with no space after the colon and ends it with a
            // tab, and it shows the price after 售价 without ¥, unlike the cart row.
            assertTrue("the order keeps the size at its price: " + ordered, ordered.contains("泰山红茶礼盒|规格:500g礼盒\t|售价258.00|"));
        } finally {
            // Both tables are put back even when an assertion fails, so later tests see the seeded
            // cart and orders.
            restore(carts, seeded);
            restore(orders, placed);
        }
    }

    /**
     * Takes the same steps as the badge test, but clicks the second size check box. views collects
     * every box in tree order so the index picks it.
     */
    private static void addTheBigBoxToTheCart() throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("detailId", "4")).setup().get();
        AppStart.settle(2500);
        details.findViewById(R.id.product_choose_shopcart_addto).performClick();
        AppStart.settle(300);
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        java.util.List<View> boxes = new java.util.ArrayList<View>();
        views(sizes, android.widget.CheckBox.class, boxes);
        boxes.get(1).performClick(); // 500g礼盒, ¥258
        sizes.findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        AppStart.settle(1500);
    }

    /**
     * Empties the array in place and refills it instead of swapping in a new array, so the
     * server's own reference to the table sees the restored rows. Removing index 0 until the size
     * is 0 works for any size, empty included.
     */
    private static void restore(com.google.gson.JsonArray table, com.google.gson.JsonArray rows) {
        while (table.size() > 0) {
            table.remove(0);
        }
        table.addAll(rows);
    }

    @Test
    public void selectAllBoxStaysTickedAndAnEmptiedCartDropsItsRows() throws Exception {
        com.google.gson.JsonArray carts = ApiServer.store().table("carts");
        com.google.gson.JsonArray seeded = carts.deepCopy();
        try {
            // The cart is cut down to one row, product 3 from shop 2 for user 1, so the total is
            // known.
            restore(carts, JsonParser.parseString("[{\"id\":1,\"userid\":\"1\",\"prodid\":3,\"shopid\":2,\"count\":1}]").getAsJsonArray());
            CartActivity cart = cart();
            AppStart.settle(100);
            android.widget.CheckBox all = cart.findViewById(R.id.order_item_bottom_selectall_checkbox);
            // This taps the check box itself rather than its row, and the test checks that the
            // tick survives the click.
            all.performClick();
            AppStart.settle(100);
            assertTrue("the box keeps its tick", all.isChecked());
            assertEquals("the seeded tea", "68", ((TextView) cart.findViewById(R.id.order_item_bottom_all_money)).getText().toString());

            // The table is emptied first, so the reload that the order-success local broadcast
            // triggers finds no rows. The test expects no groups and a total of 0.
            restore(carts, new com.google.gson.JsonArray()); // ordered: the cart is empty on the server
            android.support.v4.content.LocalBroadcastManager.getInstance(cart)
                    .sendBroadcast(new Intent("com.ralnevio.taishanaijiawang.product.order.success.action"));
            AppStart.settle(1500);
            ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.cart_pulltoexpand_listview)).getRefreshableView();
            assertEquals("the old rows are gone", 0, list.getExpandableListAdapter().getGroupCount());
            assertEquals("0", ((TextView) cart.findViewById(R.id.order_item_bottom_all_money)).getText().toString());
        } finally {
            restore(carts, seeded);
        }
    }

    @Test
    public void myOrdersFilterByStatusUnderTheirOwnTitles() throws Exception {
        // orders opens the list filtered by the status's filter value and waits for it to load.
        MyOrderActivity toPay = orders(ProductOrderStatus.ToBePay);
        assertEquals("待付款", title(toPay));
        assertEquals("the unpaid seed order is listed", 1, adapter(toPay).getItemCount());
        // find returns the RecyclerView inside the auto-refresh layout, and its first child is the
        // first order row.
        RecyclerView rows = find(toPay.findViewById(R.id.auto_refresh_layout), RecyclerView.class);
        assertEquals("its row says so", "待付款", ((TextView) rows.getChildAt(0).findViewById(R.id.item_order_tv_status)).getText().toString());
        assertEquals("and counts its goods", "共2件商品", ((TextView) rows.getChildAt(0).findViewById(R.id.item_order_tv_goodscount)).getText().toString());
        MyOrderActivity toReceive = orders(ProductOrderStatus.TobeReceiver);
        assertEquals("待收货", title(toReceive));
        assertEquals("nothing waits for delivery", 0, adapter(toReceive).getItemCount());
        assertEquals("已完成", title(orders(ProductOrderStatus.Finish)));
        assertEquals("取消/退款", title(orders(ProductOrderStatus.Cancel)));
    }

    @Test
    public void anEmptyOrderTabSaysItHasNoOrders() throws Exception {
        MyOrderActivity toReceive = orders(ProductOrderStatus.TobeReceiver);
        TextView none = (TextView) toReceive.findViewById(R.id.txt_no_data);
        // isShown and a height above zero check that the text is actually visible, not just set.
        assertTrue("the no-data text has room on screen", none.isShown() && none.getHeight() > 0);
        assertEquals("暂无数据", none.getText().toString());
    }

    @Test
    public void exchangeRefusesEmptyAndUnevenPointsThenTurnsPointsIntoMoney() throws Exception {
        // The balance data reaches the screen only through the intent extra. With 120 points and a
        // rate of 100, the screen is given a case where 150 is uneven and 100 is even.
        BalanceCountBean money = new BalanceCountBean();
        money.balance = 50;
        money.points = 120;
        money.exchange_rate = 100;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMoneyExchangeActivity.class)
                .putExtra(MyMoneyExchangeActivity.MY_MONEY_DATA, money);
        MyMoneyExchangeActivity screen = Robolectric.buildActivity(MyMoneyExchangeActivity.class, intent).setup().get();
        EditText amount = (EditText) screen.findViewById(R.id.input_exchange_et);
        JsonObject member = ApiServer.store().find("members", "id", "1");
        // The store row is a live object, so reading it after each submit shows what the server
        // changed.
        double before = member.get("money").getAsDouble();

        screen.findViewById(R.id.exchange_submit_tv).performClick();
        // An empty amount shows a toast named with Constant.TypeLable.jifenName.
        assertEquals("请输入要兑换的" + Constant.TypeLable.jifenName, ShadowToast.getTextOfLatestToast());
        amount.setText("150");
        screen.findViewById(R.id.exchange_submit_tv).performClick();
        AppStart.settle(1000);
        // 150 is not a multiple of 100, so the member's money must stay the same.
        assertEquals("points not a multiple of the rate are refused", before, member.get("money").getAsDouble(), 0.001);

        amount.setText("100");
        screen.findViewById(R.id.exchange_submit_tv).performClick();
        AppStart.settle(1500);
        // 100 points at a rate of 100 add 1 to the money, and the test expects the stored score to
        // read 20 afterwards.
        assertEquals(before + 1, member.get("money").getAsDouble(), 0.001);
        assertEquals(20, member.get("score").getAsInt());
    }

    /**
     * Opens the cart for userid 1 and waits 1500 ms for its rows to load from the server.
     */
    private static CartActivity cart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("userid", "1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        AppStart.settle(1500);
        return cart;
    }

    private static MyOrderActivity orders(ProductOrderStatus status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.COME_CODE, status.getFilterValue());
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        AppStart.settle(1500);
        return screen;
    }

    /** the list's own adapter: the RecyclerView holds a wrapper that adds a load-more footer row */
    private static RecyclerView.Adapter adapter(MyOrderActivity screen) {
        return org.robolectric.util.ReflectionHelpers.getField(screen, "adapter");
    }

    private static String title(Activity screen) {
        // Reads the centre text of the screen's header.
        return ((TextView) screen.findViewById(R.id.id_head_center_tv)).getText().toString();
    }

    /**
     * Walks the tree depth-first, parent before children, so out lists matching views in layout
     * order. A matching group is added, and its children are still searched.
     */
    private static void views(View v, Class<?> type, java.util.List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * A TextView, including subclasses such as EditText, ends the walk and gives its text plus |.
     * Groups join their children's results, and any other leaf gives the empty string. Hidden
     * views are included. For example, a row with a name view and a price view gives name|price|.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
