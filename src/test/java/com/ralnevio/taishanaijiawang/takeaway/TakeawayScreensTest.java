/*
 * Drives the takeaway, supermarket, errand and runner screens under Robolectric against a local
 * ApiServer, and checks both what the screens show and what the server's store holds afterwards.
 * Each test starts in start(), which restarts the server, launches the app, logs in member 1 and
 * saves two addresses that pickAddress later chooses by row. Screens are chained by taking the
 * Intent an activity started (nextScreen) and building that activity with Robolectric (follow);
 * where a result must come back, receiveResult hands it over. AppStart.settle runs after taps and
 * loads so that queued work and server answers land before the next assertion. answer() seeds or
 * advances server state directly with operate parameters.
 */
package com.ralnevio.taishanaijiawang.takeaway;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponMyUseActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryRunnerOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsMyOrdersActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsPayActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsPutInfoActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.SupermarketSearchActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayCommitOrderActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderEvaluationActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwaySearchActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwaySearchResultActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static com.ralnevio.taishanaijiawang.AppStart.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The takeaway part's jobs as a person goes through them on its screens, from the app's start,
 * against the API stand-in: a shop's menu and cart, the supermarket, run errands and the runners'
 * delivery area.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeawayScreensTest {
    /**
     * Runs once after every test in the class, so the server started by the last start() does not
     * outlive the class.
     */
    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Each test starts on a freshly seeded stand-in; the app's start loads the app's settings
     * (payment ways) that the order screens read, and the position.
     */
    @Before
    public void start() throws Exception {
        // Stopping before starting means each test gets a newly started server on AppStart.PORT,
        // even when a previous test left one running.
        ApiServer.stop();
        ApiServer.start(AppStart.PORT);
        // the person allows location, so the app knows where the runner is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Launching to the main screen comes before login, because the tests that follow assume
        // the app's start-up loads (settings and position) are done.
        AppStart.launchToMain();
        // Logs in member 1 with the shared helper from TakeawayJobsTest. The address, order and
        // coupon lookups below all key on user id "1".
        TakeawayJobsTest.login("1", "13800000001");
        // two saved addresses of user 1 (岱宗大街 and 东岳大街, 3 km apart)
        answer("operate", "outaddaddress", "userid", "1", "contact", "王", "mobile", "13800000001", "address", "岱宗大街",
                "detailaddr", "1号", "latitude", "36.19", "longitude", "117.12");
        // This second address becomes row 1 of the address list. The errand tests pick it as the
        // receiver, and "东岳大街8号" is later looked up in 我的跑腿 to find the errand.
        answer("operate", "outaddaddress", "userid", "1", "contact", "李", "mobile", "13800000002", "address", "东岳大街",
                "detailaddr", "8号", "latitude", "36.22", "longitude", "117.15");
    }

    @Test
    public void takeawayCartIsKeptAndOrderedUnpaid() throws Exception {
        // A fresh shop screen with an empty cart: the okView reads 还差¥15起送, so the shop's minimum
        // is 15 yuan from a total of 0.
        TakeAwayShopMainActivity shop = openShop(1);
        TextView ok = shop.findViewById(R.id.okView);
        assertEquals("  还差¥15起送  ", ok.getText().toString());
        // With no click listener, a tap on okView cannot open the order screen.
        // hasOnClickListeners is the simplest way to tell that the button is disabled.
        assertFalse("under the shop's minimum the order cannot be made", ok.hasOnClickListeners());
        RecyclerView menu = shop.findViewById(R.id.contentList);
        // Adds the first menu row's item twice. The 800 ms settle after each tap lets the add
        // finish before the next tap or assertion. At 8 yuan each, 2 × 8 = 16, which meets the 15
        // minimum, so the button turns into 选好了.
        for (int i = 0; i < 2; i++) {
            menu.getChildAt(0).findViewById(R.id.img_take_away_shop_prod_frag).performClick();
            AppStart.settle(800);
        }
        assertEquals("¥16", text(shop, R.id.totalPriceView));
        assertEquals("选好了", ok.getText().toString());

        // the cart is kept: opening the shop again shows the two pancakes
        shop = openShop(1);
        RecyclerView again = shop.findViewById(R.id.contentList);
        assertEquals("2", ((TextView) again.getChildAt(0).findViewById(R.id.edit_add_product_count)).getText().toString());
        // Two more taps make four items: 4 × 8 = 32, shown as ¥32.
        for (int i = 0; i < 2; i++) {
            again.getChildAt(0).findViewById(R.id.img_take_away_shop_prod_frag).performClick();
            AppStart.settle(800);
        }
        assertEquals("¥32", text(shop, R.id.totalPriceView));

        shop.findViewById(R.id.okView).performClick();
        // follow builds the commit screen from the Intent the ok tap started. Its totals are 32 +
        // 3 delivery = 35, and the 满30减5 discount leaves 35 − 5 = 30 to pay.
        TakeAwayCommitOrderActivity commit = follow(shop);
        assertEquals("订单总计 35元", text(commit, R.id.take_away_commit_total_price));
        assertEquals("满30减5 with 3 yuan delivery", "实际付款 30元", text(commit, R.id.take_away_commit_copemoney));
        commit.findViewById(R.id.take_away_commit_add_address_layout).performClick();
        // Row 0 of the address list is the first saved address. The details screen later shows it
        // as 岱宗大街1号.
        pickAddress(commit, 0);
        click(commit.findViewById(R.id.take_away_commit_coupon_tv)); // the 优惠券 row: user 1's 5元 coupon of this shop
        // The coupon list is built by hand from the started Intent, so that the same Intent can be
        // paired with its result in receiveResult below.
        Intent toCoupons = nextScreen(commit);
        CouponMyUseActivity coupons = Robolectric.buildActivity(CouponMyUseActivity.class, toCoupons).setup().get();
        AppStart.settle(1500);
        // findRecycler looks up the coupon list's RecyclerView under the decor view. Child 0 is
        // the single coupon user 1 holds for this shop.
        View coupon = findRecycler(coupons.getWindow().getDecorView()).getChildAt(0);
        assertEquals("煎饼铺5元券", text(coupon, R.id.coupon_cell_title_text));
        coupon.findViewById(R.id.coupon_cell_visit_shop_btn).performClick(); // 立即使用
        assertEquals("the card names the shop the order is for", text(shop, R.id.top_center_layout1), text(coupon, R.id.coupon_cell_shop_desc));
        // Robolectric does not return results between activities built separately, so the chosen
        // coupon is passed back to the commit screen by hand. After that, 30 − 5 = 25 remains to
        // pay.
        shadowOf(commit).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        AppStart.settle(300);
        assertEquals("实际付款 25元", text(commit, R.id.take_away_commit_copemoney));
        // The order is submitted with the default payment way. The 1500 ms settle covers the
        // server call and the jump to the details screen.
        commit.findViewById(R.id.take_away_commit_order_commit_tv).performClick();
        AppStart.settle(1500);

        // The first outorders row of user 1. No other order exists in this test, so it is the one
        // just submitted.
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        assertEquals("alipay", order.get("pay_way").getAsString());
        assertEquals("the billing stand-in pays nothing", 1, order.get("order_status").getAsInt());
        assertEquals("25.0", order.get("actual_fee").getAsString());
        assertEquals("the coupon is used", 1, ApiServer.store().find("coupons", "id", "1").get("used").getAsInt());
        // queryAll("1") returns the stored cart of user 1. After a successful order it must be
        // empty; otherwise the next openShop would show stale counts.
        assertTrue("the cart is emptied", TakeawayShopcartDB.getInstance(commit).queryAll("1").isEmpty());
        TakeAwayOrderDetailsActivity details = follow(commit);
        assertEquals("未支付", text(details, R.id.orderDetails_orderDetails_tv));
        assertEquals("岱宗大街1号", text(details, R.id.orderList_address_tv));
        assertEquals("25.0", text(details, R.id.orderList_actualPayment_tv));
    }

    @Test
    public void aTypeOnTheTakeawayMainScreenListsItsShops() throws Exception {
        TakeAwayMainActivity main = Robolectric.buildActivity(TakeAwayMainActivity.class).setup().get();
        AppStart.settle(1500);
        GridView types = main.findViewById(R.id.merchant_type_gv);
        // getView(0, null, types) builds a fresh cell from the adapter, so the label is read even
        // if the grid has not laid its children out.
        assertEquals("美食", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.merchant_type_tv)).getText().toString());
        // Equal tops for children 0 and 1 mean the first two types share one row of the grid.
        assertEquals("超市 sits beside 美食, not below the pager", types.getChildAt(0).getTop(), types.getChildAt(1).getTop());
        // Tapping position 0 (美食) opens the type's shop list, which follow builds next.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        TakeAwayInTypeActivity inType = follow(main);
        assertEquals("美食", text(inType, R.id.tv_center_title));
        // The shop list sits inside the refresh layout. A height of 0 would mean no rows get laid
        // out and every lookup below would fail.
        RecyclerView shops = findRecycler(inType.findViewById(R.id.sport_auto_refresh_layout));
        assertTrue("the list has room for its rows", shops.getHeight() > 0);
        assertEquals("only the shop of that type", "岱宗煎饼铺",
                ((TextView) shops.getChildAt(0).findViewById(R.id.nameView)).getText().toString());
        // find returns null when no TextView under the list reads the supermarket's name, which
        // shows that shops of other types are filtered out.
        assertNull(find(shops, "岱宗便利超市"));
        click(find(shops, "岱宗煎饼铺"));
        TakeAwayShopMainActivity shop = follow(inType);
        // The shop screen gets its shop as a serialized TakeAwayOutShopBean under SHOP_ITEM_KEY.
        // Shop 1 is the one every openShop(1) in this class opens.
        assertEquals(1, ((TakeAwayOutShopBean) shop.getIntent().getSerializableExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY)).id);
    }

    @Test
    public void backToTopHidesItsIcon() throws Exception {
        // visible() attaches the window, so the list gets real sizes and scrollBy actually moves
        // it.
        TakeAwayMainActivity main = Robolectric.buildActivity(TakeAwayMainActivity.class).setup().visible().get();
        AppStart.settle(1500);
        RecyclerView shops = findRecycler(main.getWindow().getDecorView());
        View up = main.findViewById(R.id.mean_up_iv);
        // Scrolls half a screen at a time until the up icon appears. The cap of 30 steps makes a
        // missing icon fail at the assertion instead of looping forever.
        for (int i = 0; i < 30 && up.getVisibility() != View.VISIBLE; i++) {
            shops.scrollBy(0, shops.getHeight() / 2);
            AppStart.settle(50);
        }
        assertEquals("far down: the icon shows", View.VISIBLE, up.getVisibility());
        // Tapping the icon returns the list to the top. The 300 ms settle lets the scroll listener
        // run and hide the icon again.
        up.performClick();
        AppStart.settle(300);
        assertEquals("back at the top: the icon hides", View.GONE, up.getVisibility());
    }

    @Test
    public void supermarketOpensFromTheTakeawayListAndOrders() throws Exception {
        TakeAwayMainActivity main = Robolectric.buildActivity(TakeAwayMainActivity.class).setup().get();
        AppStart.settle(1500);
        RecyclerView shops = findRecycler(main.getWindow().getDecorView());
        // A RecyclerView binds only the rows in view. Scrolling to the last position brings the
        // supermarket's row into the tree so that click(main, text) can find it.
        shops.scrollToPosition(shops.getAdapter().getItemCount() - 1);
        AppStart.settle(300);
        click(main, "岱宗便利超市");
        SupermarketMainActivity market = follow(main);
        // The category bar's adapter holds one tab for all goods plus one per category, so 1 + 3 =
        // 4.
        assertEquals("4 tabs: all and the 3 categories", 4,
                ((RecyclerView) market.findViewById(R.id.id_takeaway_arrow_ly)).getAdapter().getItemCount());
        // In the market grid, child 0 is 花生 (12), child 1 is the sold-out 板栗 and child 2 is 瓜子
        // (6). The taps below rely on this order.
        RecyclerView grid = findRecycler(market.findViewById(R.id.shop_shoptype_listview));
        // 板栗 is sold out: no add button, a sold-out word; the stand-in refuses it too
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.super_item_add).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.super_item_sold_out).getVisibility());
        // Orders the sold-out item directly through the server with id 22. The answer must carry
        // the "505" code, so the server refuses it as the screen does.
        assertTrue(answer("operate", "outaddorder", "userid", "1", "shopid", "2", "consignee", "王", "address", "岱宗大街",
                "mobile", "13800000001", "pay_way", "cash", "prods", "[{\"id\":\"22\",\"count\":2}]").contains("\"505\""));
        grid.getChildAt(0).findViewById(R.id.super_item_add).performClick(); // 花生 12
        AppStart.settle(800);
        grid.getChildAt(2).findViewById(R.id.super_item_add).performClick(); // 瓜子 6
        AppStart.settle(800);
        // 12 + 6 = 18 puts the cart 2 short of the supermarket's minimum, so its minimum is 20.
        assertEquals("  还差¥2起送  ", text(market, R.id.bottommenu_ok_tv));
        // A second 瓜子 makes 12 + 6 + 6 = 24, over the minimum, shown as 共¥24.
        grid.getChildAt(2).findViewById(R.id.super_item_add).performClick();
        AppStart.settle(800);
        assertEquals("共¥24", text(market, R.id.bottom_price_tv));
        market.findViewById(R.id.bottommenu_ok_tv).performClick();
        TakeAwayCommitOrderActivity commit = follow(market);
        // 3个商品 counts units (one 花生 plus two 瓜子), not distinct products. The order total of 29 is
        // the 24 of goods plus 5.
        assertEquals("订单详情(3个商品)", text(commit, R.id.take_away_commit_order_detail_title_tv));
        assertEquals("订单总计 29元", text(commit, R.id.take_away_commit_total_price));
        commit.findViewById(R.id.take_away_commit_add_address_layout).performClick();
        pickAddress(commit, 0);
        // Picks 余额支付, so the order is paid from member 1's balance instead of the default way.
        commit.findViewById(R.id.balance_pay_balance_view).performClick(); // 余额支付 (50元)
        commit.findViewById(R.id.take_away_commit_order_commit_tv).performClick();
        AppStart.settle(1500);
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        assertEquals("paid from the balance", 2, order.get("order_status").getAsInt());
        // The balance drops from 50 by the 29 order total: 50 − 29 = 21. The 0.001 delta allows
        // for the double value.
        assertEquals(21, ApiServer.store().find("members", "id", "1").get("money").getAsDouble(), 0.001);
        TakeAwayOrderDetailsActivity details = follow(commit);
        assertEquals("已支付", text(details, R.id.orderDetails_orderDetails_tv));
        assertEquals("余额支付", text(details, R.id.orderDetails_payType_tv));

        // The search screen needs the market's shop bean. It is taken from the extra that the
        // market screen itself was opened with.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SupermarketSearchActivity.class)
                .putExtra(SupermarketSearchActivity.MARKET_KEY, (TakeAwayOutShopBean) market.getIntent()
                        .getSerializableExtra(SupermarketMainActivity.SUPERMARKET_INFO_DATA));
        SupermarketSearchActivity searching = Robolectric.buildActivity(SupermarketSearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_takeaway_common_edittext)).setText("牛奶");
        searching.findViewById(R.id.takeaway_supper_search_iv).performClick();
        AppStart.settle(1500);
        // getRefreshableView unwraps the pull-to-refresh wrapper to reach the plain ListView that
        // holds the results.
        ListView found = ((PullToRefreshListView) searching.findViewById(R.id.super_search_pull_refresh_list)).getRefreshableView();
        assertTrue("the result list has room for its rows", found.getHeight() > 100);
        StringBuilder names = new StringBuilder();
        // Collects every result row's name into one string. With one match the string is exactly
        // "纯牛奶 ", including the trailing space.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            TextView name = found.getAdapter().getView(i, null, found).findViewById(R.id.super_item_name);
            if (name != null) { // not the list's pull-to-refresh header
                names.append(name.getText()).append(' ');
            }
        }
        assertEquals("纯牛奶 ", names.toString());
    }

    @Test
    public void aCompanyInvoiceNeedsItsTitleAndTheOrderKeepsIt() throws Exception {
        TakeAwayShopMainActivity shop = openShop(1);
        RecyclerView menu = shop.findViewById(R.id.contentList);
        // Two items (16) are enough to pass the minimum and reach the commit screen. The invoice
        // check needs no other cart content.
        for (int i = 0; i < 2; i++) {
            menu.getChildAt(0).findViewById(R.id.img_take_away_shop_prod_frag).performClick();
            AppStart.settle(800);
        }
        shop.findViewById(R.id.okView).performClick();
        TakeAwayCommitOrderActivity commit = follow(shop);
        commit.findViewById(R.id.take_away_commit_add_address_layout).performClick();
        pickAddress(commit, 0);
        TextView need = commit.findViewById(R.id.take_away_commit_need_bill_btn);
        assertEquals("不需要", need.getText().toString());
        // The tap opens the invoice choice. The 300 ms settle lets it lay out so that 公司 has a
        // size.
        need.performClick();
        AppStart.settle(300);
        View company = find(commit.getWindow().getDecorView(), "公司");
        // A zero width or height would mean the option is not laid out where a finger could tap
        // it.
        assertTrue("公司 can be tapped", company.getWidth() > 0 && company.getHeight() > 0);
        company.performClick();
        // After 公司 is chosen, 个人 must be unchecked, because the two are exclusive options.
        assertFalse("one invoice type at a time", ((android.widget.RadioButton) find(commit.getWindow().getDecorView(), "个人")).isChecked());
        // The first submit without a company name must stop on the screen with a toast. The null
        // lookup below confirms that no order reached the server.
        commit.findViewById(R.id.take_away_commit_order_commit_tv).performClick();
        AppStart.settle(300);
        assertEquals("请填写发票抬头的公司名称!", ShadowToast.getTextOfLatestToast());
        assertNull(ApiServer.store().find("outorders", "user_id", "1"));
        EditText title = commit.findViewById(R.id.take_away_commit_bill_edit);
        assertEquals("请填写发票抬头的公司名称", title.getHint().toString());
        // With the title filled in, the second submit goes through, and the order row keeps the
        // text under invoice_title.
        title.setText("泰安岱宗科技有限公司");
        commit.findViewById(R.id.take_away_commit_order_commit_tv).performClick();
        AppStart.settle(1500);
        assertEquals("泰安岱宗科技有限公司", ApiServer.store().find("outorders", "user_id", "1").get("invoice_title").getAsString());
    }

    @Test
    public void takeawaySearchListsOnlyTheShopsThatMatch() throws Exception {
        TakeAwaySearchActivity search = Robolectric.buildActivity(TakeAwaySearchActivity.class).setup().get();
        // The 1000 ms settle lets the search screen finish loading before text is entered.
        AppStart.settle(1000);
        ((EditText) search.findViewById(R.id.etSearch)).setText("煎饼");
        TextView button = search.findViewById(R.id.tvSearch);
        assertEquals("搜索", button.getText().toString());
        assertTrue("the button has room", button.getWidth() > 0);
        button.performClick();
        AppStart.settle(1500);
        // The search screen passes its matches to TakeAwaySearchResultActivity as a serialized
        // List under SEARCH_DATA_KEY. The test reads them from that Intent without opening the
        // result screen.
        java.util.List<?> found = (java.util.List<?>) nextScreen(search).getSerializableExtra(TakeAwaySearchResultActivity.SEARCH_DATA_KEY);
        assertEquals(1, found.size());
        assertEquals("岱宗煎饼铺", ((TakeAwayOutShopBean) found.get(0)).name);
    }

    @Test
    public void aShopsTabsLeadToItsReviewsAndItsDetails() throws Exception {
        // my finished order of the shop, reviewed with 4 stars for quality and 3 for delivery
        answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街", "mobile",
                "13800000001", "pay_way", "cash", "prods", "[{\"id\":\"12\",\"count\":2}]");
        // The first outorders row of user 1 is the cash order just added. Its orderid drives the
        // status and review calls below.
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        // Sets order_status to 5 on the row object before the outorderstatus call moves the order
        // to 6. The review submission relies on that state.
        order.addProperty("order_status", 5); // the shop has sent it
        answer("operate", "outorderstatus", "userid", "1", "orderid", order.get("orderid").getAsString(), "orderstatus", "6");
        // quality_score 8 and transit_score 6 are what the 评价 tab later shows as 8.0分 and 6.0分.
        answer("operate", "outshopcmtsubmit", "userid", "1", "orderid", order.get("orderid").getAsString(),
                "quality_score", "8", "transit_score", "6", "content", "煎饼酥脆, 豆浆有点凉");
        TakeAwayShopMainActivity shop = openShop(1);
        TextView reviews = shop.findViewById(R.id.shop_discuss_tv);
        assertEquals("评价", reviews.getText().toString());
        assertTrue("the tab has room", reviews.getWidth() > 0);
        // click() walks up from the label to the nearest view with a listener, so the tap reaches
        // the tab even if the TextView itself has none.
        click(reviews);
        AppStart.settle(1500);
        // shown() finds the reviews fragment among the screen's fragments and checks that it is
        // visible, not just attached.
        assertTrue(shown(shop, com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayDiscussMainFragment.class));
        // Index 3 of getCompoundDrawables is the bottom drawable: the line under the chosen tab.
        // The line's height plus one line of text must fit in the tab's height.
        android.graphics.Rect line = reviews.getCompoundDrawables()[3].getBounds();
        assertTrue("the chosen tab's line fits under its word", reviews.getLineHeight() + line.height() <= reviews.getHeight());
        View room = shop.findViewById(R.id.fragment_container_shop);
        assertEquals("8.0分", text(room, R.id.overallRatScoreTv));
        // The label is read as child 1 of the score's parent, so the test depends on the label
        // coming right after the score in that layout.
        assertEquals("综合评分", ((TextView) ((ViewGroup) room.findViewById(R.id.overallRatScoreTv).getParent()).getChildAt(1)).getText().toString());
        assertEquals("6.0分", text(room, R.id.distibServicesSocre));
        View review = find(room, "煎饼酥脆, 豆浆有点凉");
        assertTrue("my review shows in the list", review != null && review.isShown() && review.getHeight() > 0);
        click(shop, "动态");
        AppStart.settle(1500);
        // After the 动态 tab, the list in the fragment container must be at least as tall as its
        // first row, so the row is not clipped.
        RecyclerView news = findRecycler(room);
        assertTrue("a dynamic shows at its full height", news.getChildCount() > 0 && news.getHeight() >= news.getChildAt(0).getHeight());
        click(shop, "商家");
        AppStart.settle(1500);
        assertTrue(shown(shop, com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayStoreFragment.class));
        // the shop has a coupon to claim: its 优惠券 row opens the shop's coupons, and one is claimed
        View couponRow = shop.findViewById(R.id.store_coupon_layout);
        assertTrue("the 优惠券 row shows", couponRow.isShown() && couponRow.getHeight() > 0);
        click(couponRow);
        // The controller is kept so that the coupon screen can be taken through pause, stop and
        // destroy at the end of the test.
        ActivityController<CouponGetActivity> toGet = Robolectric.buildActivity(CouponGetActivity.class, nextScreen(shop)).setup();
        AppStart.settle(1500);
        RecyclerView offered = findRecycler(toGet.get().findViewById(R.id.coupon_list));
        // getChildCount counts laid-out rows. One row means only coupon templates of shop 1 are
        // offered.
        assertEquals("only this shop's coupon", 1, offered.getChildCount());
        View offer = offered.getChildAt(0);
        assertEquals("煎饼铺满20减5元", text(offer, R.id.coupon_cell_title_text));
        assertEquals(text(shop, R.id.top_center_layout1), text(offer, R.id.coupon_cell_shop_desc));
        TextView claim = offer.findViewById(R.id.coupon_cell_visit_shop_btn);
        assertEquals("立即领取", claim.getText().toString());
        click(claim);
        // Relays out the list and checks for the claimed coupon every 50 ms, up to 100 times (5
        // seconds), until the server's answer removes it from the list.
        for (int i = 0; i < 100 && find(laidOut(offered), "煎饼铺满20减5元") != null; i++) { // until the server has answered
            AppStart.settle(50);
        }
        assertNull("no longer offered", find(offered, "煎饼铺满20减5元"));
        // popup() settles 300 ms and then returns the latest PopupWindow. Its content must be the
        // claim confirmation layout.
        PopupWindow claimed = popup();
        assertTrue("the claim is confirmed", claimed.isShowing() && claimed.getContentView().findViewById(R.id.linear_popwindow) != null);
        // The coupons row made from template 101 now belongs to user 1, which shows the claim
        // reached the server.
        assertEquals("claimed", "1", ApiServer.store().find("coupons", "template", "101").get("userid").getAsString());
        // Ends the coupon screen's lifecycle so it does not linger into the next test.
        toGet.pause().stop().destroy();
    }

    @Test
    public void callingAShopFromItsPageDialsOnceThePersonAllowsIt() throws Exception {
        TakeAwayShopMainActivity shop = openShop(1);
        // The phone icon lives in the 商家 tab, so that tab is opened and loaded first.
        click(shop, "商家");
        AppStart.settle(1500);
        click(shop.findViewById(R.id.phone_iv));
        // The confirm dialog's 拨打 button triggers the runtime request for the call permission.
        confirm("拨打");
        // Robolectric records the request without showing any prompt. Its code and permissions are
        // needed to report the answer back.
        ShadowActivity.PermissionsRequest asked = shadowOf(shop).getLastRequestedPermission();
        assertNotNull("the call permission is asked for", asked);
        // the person allows the call in the system's prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivers the granted answer to the screen as the system would, with the recorded request
        // code.
        shop.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(shop).getNextStartedActivity();
        // Skips any other started Intents until the ACTION_CALL one. If none is found, call ends
        // up null and the next assertion fails.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(shop).getNextStartedActivity();
        }
        assertNotNull("the shop is called", call);
        assertEquals("tel:05388000001", call.getDataString());
    }

    @Test
    public void orderDetailsAreLabelledAndTheEvaluationScreenSaysWhatItIs() throws Exception {
        answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街", "mobile",
                "13800000001", "pay_way", "cash", "prods", "[{\"id\":\"12\",\"count\":2}]");
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        // The details screen reads the order id and the user id from these two extras, not from a
        // bean.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderDetailsActivity.class)
                .putExtra("order_id", order.get("orderid").getAsString()).putExtra("userid", "1");
        TakeAwayOrderDetailsActivity details = Robolectric.buildActivity(TakeAwayOrderDetailsActivity.class, open).setup().get();
        AppStart.settle(1500);
        View consignee = details.findViewById(R.id.orderDetails_consignee_tv);
        // The label is child 0 of the consignee value's parent, so this checks that the label and
        // the value share one row.
        assertEquals("收货人：", ((TextView) ((ViewGroup) consignee.getParent()).getChildAt(0)).getText().toString());
        assertTrue("the details show inside their scroll view", consignee.getHeight() > 0);
        // 当面付款 is how the screen names the cash pay_way the order was made with.
        assertEquals("当面付款", text(details, R.id.orderDetails_payType_tv));
        android.widget.ImageView back = details.findViewById(R.id.top_return_icon);
        assertNotNull("the title bar has its back picture", back.getDrawable());
        // Tapping the title bar's back icon must finish the screen.
        back.performClick();
        assertTrue(details.isFinishing());

        // Status 6 marks the order as delivered before the evaluation screen opens for it.
        order.addProperty("order_status", 6);
        // The evaluation screen gets its order as a serialized bean under "entity". Only orderid
        // is set here.
        TakeawayOrderBean bean = new TakeawayOrderBean();
        bean.orderid = order.get("orderid").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderEvaluationActivity.class).putExtra("entity", bean);
        TakeAwayOrderEvaluationActivity evaluation = Robolectric.buildActivity(TakeAwayOrderEvaluationActivity.class, intent).setup().get();
        assertNotNull(find(evaluation.getWindow().getDecorView(), "评价订单"));
        // The title must be the order review's 评价订单, not the forum's 发表帖子 wording.
        assertNull(find(evaluation.getWindow().getDecorView(), "发表帖子"));
        assertEquals("准时送达", text(evaluation, R.id.mCbYes));
        assertEquals("未准时送达", text(evaluation, R.id.mCbNo));
    }

    @Test
    public void runErrandGoesFromTheMapToAnUnpaidPayment() throws Exception {
        RunErrandsMainMapActivity map = Robolectric.buildActivity(RunErrandsMainMapActivity.class).setup().get();
        AppStart.settle(1500);
        // With the position granted in start(), the map loads nearby runners. The server reports
        // one.
        assertEquals("附近有1位跑腿员", text(map, R.id.run_errands_num_send_hint_tv));
        map.findViewById(R.id.run_errands_call_send_tv).performClick();
        RunErrandsPutInfoActivity put = follow(map);
        ((EditText) put.findViewById(R.id.goods_name_tv)).setText("文件");
        put.findViewById(R.id.layout_merge_shop).performClick();
        // The weight choice opens as a popup list. Row 1 is the 5-10公斤 band, whose fee is 5 yuan.
        ListView weights = popup().getContentView().findViewById(R.id.pics_select_listview);
        weights.performItemClick(weights.getAdapter().getView(1, null, weights), 1, 1); // 5-10公斤, 5元
        // The sender and receiver rows each open the address list. pickAddress gives row 0 to the
        // sender and row 1 to the receiver.
        put.findViewById(R.id.layout_send_person_head).performClick();
        pickAddress(put, 0);
        put.findViewById(R.id.layout_send_end_head).performClick();
        pickAddress(put, 1);
        // The total is read from the screen before submitting, so it can be compared with the
        // total_fee the server stored.
        String total = text(put, R.id.pay_total_fee);
        put.findViewById(R.id.put_order_btn_tv).performClick();
        AppStart.settle(1500);

        // The errand is the first run_orders row of user 1.
        JsonObject order = ApiServer.store().find("run_orders", "userid", "1");
        assertEquals("the screen's total is the stand-in's", Double.parseDouble(total), order.get("total_fee").getAsDouble(), 0.001);
        RunErrandsOrderDetailsActivity details = follow(put);
        assertEquals("未支付", text(details, R.id.order_state));
        details.findViewById(R.id.tv_order_detail_commit).performClick();
        RunErrandsPayActivity pay = follow(details);
        pay.findViewById(R.id.tv_sure_pay).performClick();
        AppStart.settle(1500);
        // The Alipay attempt ends in a dialog. Its decor view is searched for the failure text.
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull("the Alipay merchant fields came with the order", find(shown, "需要配置PARTNER | RSA_PRIVATE| SELLER"));
        assertNotNull("Alipay's stand-in answered unpaid", find(shown, "支付失败"));
        // pay_way is read again from the errand row after the payment attempt. It must name alipay
        // while the status stays 1, unpaid.
        assertEquals("alipay", order.get("pay_way").getAsString());
        assertEquals("unpaid: Alipay's stand-in pays nothing", 1, order.get("order_status").getAsInt());
        // A failed payment keeps the pay screen open so the person can try again.
        assertFalse(pay.isFinishing());

        RunErrandsMyOrdersActivity mine = Robolectric.buildActivity(RunErrandsMyOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RunErrandsMyOrdersActivity.class).putExtra("userid", "1")).setup().get();
        AppStart.settle(1500);
        // laidOut forces a layout of the list, so its rows exist before the search for the
        // receiver's address.
        assertNotNull("my requests list it", find(laidOut(findRecycler(mine.getWindow().getDecorView())), "东岳大街8号"));

        // a request without a weight is refused on the screen and nothing is sent
        RunErrandsPutInfoActivity again = Robolectric.buildActivity(RunErrandsPutInfoActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.goods_name_tv)).setText("钥匙");
        again.findViewById(R.id.put_order_btn_tv).performClick();
        AppStart.settle(500);
        assertEquals("请选择物品重量", ShadowToast.getTextOfLatestToast());
        // The table still holds only the first errand, so the refused form sent nothing.
        assertEquals(1, ApiServer.store().table("run_orders").size());
    }

    @Test
    public void runErrandReceiverPickerLeftByBackKeepsBothAddresses() throws Exception {
        // errandForm opens the map and follows its call button, returning a new form.
        RunErrandsPutInfoActivity put = errandForm();
        put.findViewById(R.id.layout_send_person_head).performClick();
        AppStart.settle(100);
        pickAddress(put, 0);
        put.findViewById(R.id.layout_send_end_head).performClick();
        AppStart.settle(100);
        pickAddress(put, 1);
        String sender = text(put, R.id.send_per_address);
        String receiver = text(put, R.id.accept_per_address);
        // The sender and the receiver hold different addresses (rows 0 and 1), so a later swap or
        // overwrite would show.
        assertFalse(sender.equals(receiver));
        // the receiver's picker opens on its address; back returns it as the receiver's
        put.findViewById(R.id.layout_send_end_head).performClick();
        AppStart.settle(100);
        Intent intent = nextScreen(put);
        // The picker is built from the Intent the receiver row started, so its result can be
        // paired with that Intent.
        TakeAwayAddressManagerActivity manager = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, intent).setup().get();
        AppStart.settle(1500);
        // Back without choosing a row. The manager's result code and Intent are whatever it sets
        // on back, and they are handed to the form unchanged.
        manager.onBackPressed();
        shadowOf(put).receiveResult(intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        AppStart.settle(300);
        assertEquals("the sender stays", sender, text(put, R.id.send_per_address));
        // The receiver keeps row 1's address after the back, rather than being cleared or taking
        // the sender's.
        assertEquals(receiver, text(put, R.id.accept_per_address));
    }

    @Test
    public void runErrandLaterSlotDropsTheUrgentFeeFromTheTotal() throws Exception {
        RunErrandsPutInfoActivity put = errandForm();
        ((EditText) put.findViewById(R.id.goods_name_tv)).setText("文件");
        put.findViewById(R.id.layout_merge_shop).performClick();
        ListView weights = popup().getContentView().findViewById(R.id.pics_select_listview);
        weights.performItemClick(weights.getAdapter().getView(1, null, weights), 1, 1); // 5-10公斤, 5元
        // Row 0 of the urgent list is 1小时内, which adds 5 yuan. The later slot chosen below must
        // remove this fee again.
        put.findViewById(R.id.urgent_time_layout).performClick();
        ListView urgent = popup().getContentView().findViewById(R.id.pics_select_listview);
        urgent.performItemClick(urgent.getAdapter().getView(0, null, urgent), 0, 0); // 1小时内, 5元
        put.findViewById(R.id.layout_send_person_head).performClick();
        pickAddress(put, 0);
        put.findViewById(R.id.layout_send_end_head).performClick();
        pickAddress(put, 1);
        // a later slot: 22:00, where the evening band starts, while it is still ahead; else the second slot
        put.findViewById(R.id.delivery_time_layout).performClick();
        ListView slots = popup().getContentView().findViewById(R.id.pics_select_listview);
        // Falls back to slot 1 when no later slot reads 22:00. Row 0 is never chosen, because the
        // loop starts at 1.
        int slot = 1;
        // Scans rows 1 and up. If 22:00 appears more than once, the last match wins.
        for (int i = 1; i < slots.getAdapter().getCount(); i++) {
            if ("22:00".equals(((RunnerSendTimeEntity) slots.getAdapter().getItem(i)).getTime())) {
                slot = i;
            }
        }
        slots.performItemClick(slots.getAdapter().getView(slot, null, slots), slot, slot);
        // Once a later slot is chosen, the urgent row is hidden.
        assertEquals(View.GONE, put.findViewById(R.id.urgent_time_layout).getVisibility());
        assertEquals("the urgent fee is dropped", 0, Double.parseDouble(text(put, R.id.jiaji_fee_tv)), 0.001);
        double total = Double.parseDouble(text(put, R.id.pay_total_fee));
        // Example: with a base fee of 8 and a distance fee of 3, the total must be 8 + 5 + 3 = 16.
        // The urgent 5 is no longer part of the sum.
        assertEquals("the slot's base fee + 5 for the weight + the distance fee",
                Double.parseDouble(text(put, R.id.base_fee_tv)) + 5 + Double.parseDouble(text(put, R.id.distance_fee_tv)), total, 0.001);
        put.findViewById(R.id.put_order_btn_tv).performClick();
        AppStart.settle(1500);
        JsonObject order = ApiServer.store().find("run_orders", "userid", "1");
        // time_id is read back as an empty string for the slot chosen here, while the stored total
        // must match the screen's.
        assertEquals("", order.get("time_id").getAsString());
        assertEquals("the stored total is the screen's", total, order.get("total_fee").getAsDouble(), 0.001);
    }

    @Test
    public void runnerAcceptsPicksUpAndDeliversFromTheDeliveryScreens() throws Exception {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, 180 ahead. At 21:30 this gives 21 × 60 + 30 + 180 = 1470,
        // formatted as 24:30. A value past 24 means the next day, as runOrder's format allows.
        int due = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 180; // a slot 3 hours ahead, as the app sends it
        answer("operate", "runaddorder", "userid", "1", "goods_name", "文件", "weight_id", "2", "distance", "5", "fcontact", "王",
                "fmobile", "13800000001", "tcontact", "李", "tmobile", "13800000002", "faddress", "岱宗大街", "taddress", "东岳大街",
                "flatitude", "36.19", "flongitude", "117.12", "tlatitude", "36.22", "tlongitude", "117.15",
                "planned_time", String.format("%02d:%02d", due / 60, due % 60));
        JsonObject order = ApiServer.store().find("run_orders", "userid", "1");
        // Paying cash lets the errand reach the runners' waiting list. The later steps change it
        // as runner 2, so the login switches to member 2.
        answer("operate", "runorderpay", "userid", "1", "orderid", order.get("order_id").getAsString(), "pay_way", "cash");
        TakeawayJobsTest.login("2", "13800000002");

        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        AppStart.settle(1500);
        // Page 0 of the pager is the waiting list and page 1 is 已接单. rows() lays out each page's
        // list before reading it.
        ViewPager pages = delivery.findViewById(R.id.delivery_vp);
        // The distance text must not contain 万. Such a large distance would come from measuring to
        // coordinates 0,0 instead of the real pick-up point.
        assertFalse("the pick-up place is near, not at 0,0", text(rows(pages, 0).getChildAt(0), R.id.tv_distance).contains("万"));
        rows(pages, 0).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        // The row's button opens a confirm dialog. 接单 in that dialog accepts the errand for runner
        // 2.
        confirm("接单");
        AppStart.settle(1500);
        assertEquals(1, order.get("sender_status").getAsInt());
        assertEquals("2", order.get("sender_id").getAsString());
        // Fragment 0 is the waiting page. Its loading view must be gone after the accept reloads
        // it.
        View waiting = delivery.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("the list is not left behind the loading view", View.GONE, waiting.findViewById(R.id.load_data_layout).getVisibility());

        // Moves to the 已接单 page. The 1500 ms settle lets its list load from the server.
        pages.setCurrentItem(1);
        AppStart.settle(1500);
        rows(pages, 1).getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        // The row's button opens the runner's details. The Intent is kept so the details' result
        // can be handed back after back.
        Intent opened = nextScreen(delivery);
        DeliveryRunnerOrderDetailsActivity details = Robolectric.buildActivity(DeliveryRunnerOrderDetailsActivity.class, opened).setup().get();
        AppStart.settle(1500);
        assertEquals("文件", text(details, R.id.prod_name_tv));
        assertEquals("岱宗大街", text(details, R.id.prod_start_address_tv));
        // The expected time must be a full yyyy-MM-dd HH:mm value, built from the planned time of
        // day.
        assertTrue("planned date and time", text(details, R.id.expected_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertNotEquals("超时", text(details, R.id.left_time_tv));
        details.findViewById(R.id.order_commit_tv).performClick();
        // The pick-up confirmation opens as a popup sheet. Its tv_orderabort_next button confirms
        // the pick-up.
        popup().getContentView().findViewById(R.id.tv_orderabort_next).performClick();
        AppStart.settle(1500);
        assertEquals("picked up", 2, order.get("sender_status").getAsInt());
        assertEquals("订单状态: 已取件", text(details, R.id.order_state_tv));
        // The same button now reads as the delivered step and asks for confirmation through a
        // dialog (已送达).
        details.findViewById(R.id.order_commit_tv).performClick();
        confirm("已送达");
        AppStart.settle(1500);
        assertEquals("reached", 3, order.get("sender_status").getAsInt());
        assertEquals("订单状态: 已送达", text(details, R.id.order_state_tv));
        // back on the list, the order has left 已接单 with its 取件 button
        details.onBackPressed();
        // Hands the details' result back to the delivery screen so it can refresh the 已接单 page.
        shadowOf(delivery).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        AppStart.settle(300);
        assertNull(find(rows(pages, 1), "取件"));
    }

    @Test
    public void myTakeawayOrdersAreListedAndAFinishedOneIsEvaluated() throws Exception {
        answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街", "mobile",
                "13800000001", "pay_way", "cash", "prods", "[{\"id\":\"12\",\"count\":2}]");
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        // A cash order starts at status 3, the waiting-for-delivery state, without any payment
        // step.
        assertEquals("cash on delivery needs no payment", 3, order.get("order_status").getAsInt());
        TakeAwayOrderListActivity list = Robolectric.buildActivity(TakeAwayOrderListActivity.class).setup().get();
        AppStart.settle(1500);
        // The 待发货 tab lists orders in that state. The shop's name shows in its first laid-out
        // rows.
        list.findViewById(R.id.tv_takeaway_orderlist_tobesend).performClick(); // 待发货
        AppStart.settle(1500);
        assertNotNull(find(laidOut(findRecycler(list.findViewById(R.id.fragment_content))), "岱宗煎饼铺"));

        // Status 6 makes the order one that can be reviewed.
        order.addProperty("order_status", 6); // the shop has delivered it
        TakeawayOrderBean bean = new TakeawayOrderBean();
        bean.orderid = order.get("orderid").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderEvaluationActivity.class).putExtra("entity", bean);
        TakeAwayOrderEvaluationActivity evaluation = Robolectric.buildActivity(TakeAwayOrderEvaluationActivity.class, intent).setup().get();
        EditText words = evaluation.findViewById(R.id.order_discuss_et);
        // The text field gets focus before setText, as a person typing into it would.
        words.requestFocus();
        words.setText("煎饼很香");
        // The on-time choice starts checked. This tap clears it, so the first submit must ask the
        // person to choose.
        evaluation.findViewById(R.id.mCLayoutYes).performClick(); // clears the default "on time"
        evaluation.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(300);
        assertEquals("请选择是否准时送达!", ShadowToast.getTextOfLatestToast());
        // A second tap on the same row checks 准时送达 again before the real submit.
        evaluation.findViewById(R.id.mCLayoutYes).performClick();
        // with a picture, picked from the album
        shadowOf((GridView) evaluation.findViewById(R.id.order_post_gridview)).performItemClick(0); // the add-picture slot
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The album is opened for a result. That recorded Intent is used to deliver RESULT_OK
        // below.
        Intent picker = shadowOf(evaluation).getNextStartedActivityForResult().intent;
        // Bimp's static lists hold the chosen pictures. Filling both and returning RESULT_OK with
        // no data is how a pick from the album is reproduced here.
        Bimp.selectedPaths.add(picture("takeaway-review.png"));
        Bimp.selectedThumbPaths.add(picture("takeaway-review.png"));
        shadowOf(evaluation).receiveResult(picker, Activity.RESULT_OK, null);
        // Snapshot of the bbs row whose id equals the order id. After the review is posted, that
        // row must read the same.
        String post = ApiServer.store().find("bbs", "id", order.get("orderid").getAsString()).toString();
        evaluation.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        // Robolectric records started services but does not run them. The loop skips other
        // services until it reaches UploadImgService.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadImgService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Creates the upload service and runs one start command by hand, so the picture upload
        // actually happens.
        Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
        // Waits up to 50 × 200 ms (10 seconds) for the upload to finish and the screen to close.
        for (int i = 0; i < 50 && !evaluation.isFinishing(); i++) {
            AppStart.settle(200);
        }
        assertTrue("the picture is up: the screen closes", evaluation.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("the forum post with the order's number is untouched",
                post, ApiServer.store().find("bbs", "id", order.get("orderid").getAsString()).toString());
        // is_cmt set to 1 marks the order as reviewed. The review row keeps the text and exactly
        // one picture.
        assertEquals(1, order.get("is_cmt").getAsInt());
        JsonObject review = ApiServer.store().find("out_comments", "userid", "1");
        assertEquals("煎饼很香", review.get("content").getAsString());
        assertEquals(1, review.getAsJsonArray("pictures").size());
        // the shop's 评价 tab shows the review with its picture
        TakeAwayShopMainActivity shop = openShop(1);
        click(shop.findViewById(R.id.shop_discuss_tv));
        AppStart.settle(1500);
        View row = find(shop.findViewById(R.id.fragment_container_shop), "煎饼很香");
        assertNotNull("my review shows in the list", row);
        // The picture grid is looked up from the parent of the review text, so it must sit in the
        // same row layout as the text.
        GridView pictures = ((View) row.getParent()).findViewById(R.id.pictureGridView);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals("with its picture", 1, pictures.getAdapter().getCount());
    }

    /** A shop that takes orders for tomorrow offers tomorrow's slots, shown as tomorrow's on the order screen and in the list. */
    @Test
    public void aNextDayShopOffersTomorrowsSlots() throws Exception {
        TakeAwayShopMainActivity shop = openShop(1);
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) shop.findViewById(R.id.contentList)).getChildAt(0).findViewById(R.id.img_take_away_shop_prod_frag).performClick();
            AppStart.settle(800);
        }
        shop.findViewById(R.id.okView).performClick();
        // The Intent is taken without building the commit screen, so its order entity can be
        // changed first.
        Intent next = nextScreen(shop);
        TakeAwayCommitOrderEntity entity = (TakeAwayCommitOrderEntity) next.getSerializableExtra("order_info_show");
        // nextday_flag = 1 makes the shop one that takes orders for tomorrow. The entity is put
        // back into the Intent before the screen is built.
        entity.shopInfoBean.nextday_flag = 1;
        TakeAwayCommitOrderActivity commit = Robolectric.buildActivity(TakeAwayCommitOrderActivity.class,
                next.putExtra("order_info_show", entity)).setup().get();
        // The test makes no order, so the stored cart of user 1 is cleared here instead of by an
        // order.
        TakeawayShopcartDB.getInstance(commit).deleteAll("1"); // no order is made: the cart is left empty
        AppStart.settle(1500);
        assertTrue(text(commit, R.id.take_away_commit_transport_time_tv).startsWith("大约明天"));
        commit.findViewById(R.id.take_away_commit_transport_time_layout).performClick();
        // The time choice opens as a dialog. Row 0 of its list is marked 明天.
        ListView times = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("明天", text(times.getAdapter().getView(0, null, times), R.id.next_day));
        // Picking row 0 closes the dialog. The settle lets that close run.
        shadowOf(times).performItemClick(0); // picking it closes the list
        AppStart.settle(300);
    }

    /** Marked as late, the review is sent with the delivery time picked from the list. */
    @Test
    public void aLateOrderIsEvaluatedWithThePickedDeliveryTime() throws Exception {
        answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街", "mobile",
                "13800000001", "pay_way", "cash", "prods", "[{\"id\":\"12\",\"count\":2}]");
        JsonObject order = ApiServer.store().find("outorders", "user_id", "1");
        order.addProperty("order_status", 6);
        TakeawayOrderBean bean = new TakeawayOrderBean();
        bean.orderid = order.get("orderid").getAsString();
        // With planned and finish times set, the screen builds its list of delivery times from the
        // finish time backwards.
        bean.planned_time = "2026-12-14 12:00:00";
        bean.finish_time = "2026-12-14 12:40:00";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderEvaluationActivity.class).putExtra("entity", bean);
        TakeAwayOrderEvaluationActivity evaluation = Robolectric.buildActivity(TakeAwayOrderEvaluationActivity.class, intent).setup().get();
        ((EditText) evaluation.findViewById(R.id.order_discuss_et)).setText("送晚了");
        evaluation.findViewById(R.id.tv_time).performClick();
        // The times run back from the finish time in 10-minute steps: 12:40, 12:30, 12:20. Row 2
        // is therefore 12:20.
        ListView times = ShadowDialog.getLatestDialog().findViewById(R.id.send_time_list);
        shadowOf(times).performItemClick(2); // 12:40, 12:30, 12:20, ...
        // Picking an actual time also marks the order as not on time.
        assertTrue(((CheckBox) evaluation.findViewById(R.id.mCbNo)).isChecked());
        evaluation.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        // The review stores the picked time of day as actual_time.
        assertEquals("12:20", ApiServer.store().find("out_comments", "userid", "1").get("actual_time").getAsString());
    }

    // ---- errands and delivery screens ----

    /** An errand from its details to 确认支付 and 货到付款, by taps. */
    @Test
    public void errandIsPaidCashByTheConfirmButton() throws Exception {
        // runOrder adds user 1's errand due at 22:00. errandDetails then opens it as member 1.
        JsonObject order = runOrder("22:00");
        RunErrandsOrderDetailsActivity details = errandDetails(order);
        details.findViewById(R.id.tv_order_detail_commit).performClick();
        Intent toPay = nextScreen(details);
        RunErrandsPayActivity pay = Robolectric.buildActivity(RunErrandsPayActivity.class, toPay).setup().get();
        AppStart.settle(1500);
        // the balance (50元) is ticked first, then cash on delivery is chosen instead
        CheckBox balance = pay.findViewById(R.id.cb_userinfo_balance_pay);
        // Taps the balance row first. The settle is needed because the next tap is taken only
        // after this one is done.
        pay.findViewById(R.id.rl_userinfo_balance).performClick();
        AppStart.settle(100); // the next tap is taken only once this one is done
        assertTrue(balance.isChecked());
        ListView ways = pay.findViewById(R.id.listview_pay_way);
        // The row index of 货到付款 is found by its text, not by a fixed position. If it is missing,
        // cash stays −1 and getView fails.
        int cash = -1;
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if (find(ways.getAdapter().getView(i, null, ways), "货到付款") != null) {
                cash = i;
            }
        }
        ways.performItemClick(ways.getAdapter().getView(cash, null, ways), cash, cash);
        // Choosing cash must untick the balance, so the two payment ways never apply together.
        assertFalse("cash is not paid from the balance", balance.isChecked());
        TextView sure = pay.findViewById(R.id.tv_sure_pay);
        assertEquals("确认支付", sure.getText().toString());
        assertTrue("the button can be tapped", sure.getWidth() > 0 && sure.getHeight() > 0);
        sure.performClick();
        AppStart.settle(1500);
        // Cash on delivery places the errand at status 3 without a payment, and the pay screen
        // finishes.
        assertEquals("cash on delivery places the errand", 3, order.get("order_status").getAsInt());
        assertTrue(pay.isFinishing());
        // Hands the pay screen's result back to the details, which then show 现金支付 and hide their
        // pay button.
        shadowOf(details).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        AppStart.settle(300);
        assertEquals("the details follow the payment", "现金支付", text(details, R.id.order_state));
        assertEquals(View.GONE, details.findViewById(R.id.tv_order_detail_commit).getVisibility());
    }

    /** The runner's details lie inside the scroll view, with the 取件 button under them. */
    @Test
    public void runnerDetailsAreLaidOutAndTheirButtonPicksUp() throws Exception {
        JsonObject order = runOrder("22:00");
        // Pays cash as member 1, then switches to member 2 and accepts the errand through the
        // server, so the details open already accepted.
        answer("operate", "runorderpay", "userid", "1", "orderid", order.get("order_id").getAsString(), "pay_way", "cash");
        TakeawayJobsTest.login("2", "13800000002");
        answer("operate", "sendorderaccept", "userid", "2", "orderid", order.get("order_id").getAsString());
        DeliveryOrderItemEntity entity = new DeliveryOrderItemEntity();
        entity.orderid = order.get("order_id").getAsString();
        // sender_status 1 (accepted) is what makes the details' button read 取件.
        entity.sender_status = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryRunnerOrderDetailsActivity.class).putExtra("entity", entity);
        DeliveryRunnerOrderDetailsActivity details = Robolectric.buildActivity(DeliveryRunnerOrderDetailsActivity.class, intent).setup().get();
        AppStart.settle(1500);
        View name = details.findViewById(R.id.prod_name_tv);
        // isInside walks up the parents from the name to the scroll view. A layout that puts the
        // details outside the scroll view fails here.
        assertTrue("the details are in the scroll view", isInside(name, details.findViewById(R.id.pull_refresh_scrollview)));
        assertTrue(name.getHeight() > 0);
        TextView button = details.findViewById(R.id.order_commit_tv);
        assertEquals("取件", button.getText().toString());
        assertTrue("the button can be tapped", button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        View sheet = popup().getContentView();
        TextView confirm = sheet.findViewById(R.id.tv_orderabort_next);
        assertEquals("确定取货", confirm.getText().toString());
        assertTrue("the confirm can be tapped", confirm.getWidth() > 0 && confirm.getHeight() > 0);
        assertEquals("取消", text(sheet, R.id.bt_orderabort_not_active));
        // The confirm button must sit under the sheet's mask layout, so that the mask holds the
        // panel.
        assertTrue("the mask holds the panel", isInside(confirm, sheet.findViewById(R.id.rl_orderabort_cancel)));
        confirm.performClick();
        AppStart.settle(1500);
        assertEquals("picked up", 2, order.get("sender_status").getAsInt());
    }

    /** An errand due after midnight is listed under tomorrow's date, with time left. */
    @Test
    public void myErrandDueAfterMidnightShowsTomorrowAndTimeLeft() throws Exception {
        // 24:30 means 00:30 of the next day.
        runOrder("24:30");
        RunErrandsMyOrdersActivity mine = Robolectric.buildActivity(RunErrandsMyOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RunErrandsMyOrdersActivity.class).putExtra("userid", "1")).setup().get();
        AppStart.settle(1500);
        // %tF formats tomorrow's date as yyyy-MM-dd, so due reads like 2025-03-02 00:30 (for a
        // test run on 2025-03-01).
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String due = String.format("%tF 00:30", tomorrow);
        RecyclerView rows = laidOut(findRecycler(mine.getWindow().getDecorView()));
        assertNotNull("the row reads " + due, find(rows, due));
        // With the time still ahead, no row may show 超时.
        assertNull(find(rows, "超时"));
    }

    /** The errand's details name what each value is. */
    @Test
    public void errandDetailsLabelTheirValues() throws Exception {
        RunErrandsOrderDetailsActivity details = errandDetails(runOrder("22:00"));
        View root = details.getWindow().getDecorView();
        // Each label must be found as exact TextView text and must be shown, not just present in
        // the tree.
        for (String label : new String[]{"订单状态", "物品", "发货", "收货", "订单号", "下单时间", "基础配送费(元)", "合计(元)"}) {
            View shown = find(root, label);
            assertNotNull(label, shown);
            assertTrue(label + " is on the screen", shown.isShown());
        }
        View total = details.findViewById(R.id.total_fee);
        // The same parent means the 合计 label and the total value share one row.
        assertEquals("the total sits beside its label", find(root, "合计(元)").getParent(), total.getParent());
        assertEquals("订单详情", text(details, R.id.top_center_layout1));
        details.findViewById(R.id.top_return_icon).performClick();
        assertTrue("the title bar's back closes the details", details.isFinishing());
    }

    // ---- helpers ----

    private static TakeAwayShopMainActivity openShop(int id) throws Exception {
        // The shop screen loads the rest of the shop from the server, so the bean carries only its
        // id.
        TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
        shop.id = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayShopMainActivity.class)
                .putExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY, shop);
        // setup() runs the lifecycle up to resume. The 1500 ms settle lets the menu and the stored
        // cart load.
        TakeAwayShopMainActivity activity = Robolectric.buildActivity(TakeAwayShopMainActivity.class, intent).setup().get();
        AppStart.settle(1500);
        return activity;
    }

    /** Opens the address list from a screen, taps the row and hands its result back. */
    private static void pickAddress(Activity from, int row) throws Exception {
        // The Intent the screen started for the address list. The same Intent is paired with the
        // list's result below.
        Intent intent = nextScreen(from);
        TakeAwayAddressManagerActivity manager = Robolectric.buildActivity(TakeAwayAddressManagerActivity.class, intent).setup().get();
        AppStart.settle(1500);
        ListView list = manager.findViewById(R.id.address_lv);
        // Tapping a row sets the manager's result to that address. Row 0 and row 1 are the two
        // addresses saved in start().
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Robolectric does not return results between activities built separately, so the address
        // is delivered to the starting screen by hand.
        shadowOf(from).receiveResult(intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        AppStart.settle(300);
    }

    private static Intent nextScreen(Activity from) {
        // Reads the started Intents in order. Each call consumes one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents with no component are skipped. The loop ends at the first Intent that names a
        // screen, or at null.
        while (next != null && next.getComponent() == null) { // permission requests
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a screen was opened", next);
        return next;
    }

    /** Builds the screen the given one opened. */
    @SuppressWarnings("unchecked")
    /** The errand's details screen, opened as 我的跑腿 opens it for member 1. */
    private static RunErrandsOrderDetailsActivity errandDetails(JsonObject order) throws Exception {
        // The details screen reads the errand's number and the user id from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunErrandsOrderDetailsActivity.class)
                .putExtra("order_number", order.get("order_id").getAsString()).putExtra("userid", "1");
        RunErrandsOrderDetailsActivity details = Robolectric.buildActivity(RunErrandsOrderDetailsActivity.class, intent).setup().get();
        AppStart.settle(1500);
        return details;
    }

    /** The run-errand map, then its call button: the errand's form. */
    private static RunErrandsPutInfoActivity errandForm() throws Exception {
        RunErrandsMainMapActivity map = Robolectric.buildActivity(RunErrandsMainMapActivity.class).setup().get();
        AppStart.settle(1500);
        // The call button starts the errand form. follow builds it and waits for its loads.
        map.findViewById(R.id.run_errands_call_send_tv).performClick();
        return follow(map);
    }

    private static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = nextScreen(from);
        // The screen class comes from the Intent's component name, so follow can build whichever
        // activity the tap opened without the caller naming it.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The caller's declared type picks T. If it does not match the built class, the cast fails
        // at the caller's assignment with a ClassCastException.
        T activity = (T) Robolectric.buildActivity(screen, next).setup().get();
        AppStart.settle(1500);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id is not a TextView, or a NullPointerException if
        // the screen has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same as the activity version, but searches under a given view, such as a list row or a
        // popup's content.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() throws Exception {
        // The settle lets a popup opened by the last tap appear before the latest one is read.
        AppStart.settle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirm(String button) throws Exception {
        AppStart.settle(300);
        // The latest dialog shown in the app. The button is found by its exact text, and click()
        // reaches its listener.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), button));
    }

    /** The laid-out rows of a page of the delivery screen's pager. */
    private static RecyclerView rows(ViewPager pages, int page) {
        // The pager's context is the hosting FragmentActivity. The page index is used as the index
        // into its fragment list, so page and fragment order must match.
        return laidOut(findRecycler(((android.support.v4.app.FragmentActivity) pages.getContext())
                .getSupportFragmentManager().getFragments().get(page).getView()));
    }

    /** Lays a list out on a phone-sized area, so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures with exact 1080 × 1600 sizes and then lays out, so the RecyclerView creates
        // rows for the first screenful even when it was not laid out otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** Whether the screen shows a fragment of that type. */
    private static boolean shown(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // Checks every fragment of the activity. The first visible instance of the type returns
        // true, and an empty list returns false.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity activity, String text) {
        // Searches the whole window for an exact text match, then taps it as a finger would.
        click(find(activity.getWindow().getDecorView(), text));
    }

    /** Taps a view the way a finger does: the nearest enclosing view that listens for taps. */
    private static void click(View view) {
        // Climbs the parents until one has a click listener. At the root, or when the start view
        // is null, view becomes null and the assertion fails.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("something to tap", view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Only an exact, whole-text match counts. Partial text does not, so 取件 does not match 取件中.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match in tree order wins, and null means
            // nothing under the view shows the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String answer(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the arguments as key, value pairs. An odd count throws at kv[i + 1], and a
        // repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // Calls the server in process with an empty file map, so no upload parts are sent. The
        // answer is the server's response text.
        return ApiServer.answer(params, new HashMap<String, byte[]>());
    }

    /** User 1's errand from 岱宗大街 to 东岳大街, due at planned (HH:mm, past 24 for the next day). */
    private static JsonObject runOrder(String planned) {
        // The errand's fields are sent in one call. weight_id and distance fix its fees, and
        // planned_time is the slot the tests vary.
        answer("operate", "runaddorder", "userid", "1", "goods_name", "文件", "weight_id", "2", "distance", "5", "fcontact", "王",
                "fmobile", "13800000001", "tcontact", "李", "tmobile", "13800000002", "faddress", "岱宗大街", "taddress", "东岳大街",
                "flatitude", "36.19", "flongitude", "117.12", "tlatitude", "36.22", "tlongitude", "117.15", "planned_time", planned);
        // Returns the first run_orders row of user 1. Each test adds at most one errand through
        // this helper.
        return ApiServer.store().find("run_orders", "userid", "1");
    }

    private static boolean isInside(View view, View group) {
        // Walks from the view up through its parents. It returns true at the group itself or at
        // any ancestor equal to it, and false once a parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }
}
