/*
 * Drives the cart-to-payment flow in Robolectric against the local ApiServer and checks how each
 * pay way changes the stored order. Every test adds seed product 3 to user 1's cart and walks
 * CartActivity, then ShopCarOrderPaymentActivity, then OrderListDetailsActivity, using
 * paymentScreen, choose and submit; it then reads the newest orders row. The Alipay, WeChat and
 * Stripe stubs start unpaid. A test flips one stub to paid and retries from the details screen,
 * expecting status to move from 1 to 2. Every screen is built through open, which records it in
 * opened so unpaid() can destroy it and reset the stubs after each test.
 */
package com.ralnevio.taishanaijiawang.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.StripePayActivity;
import com.ralnevio.taishanaijiawang.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.stripe.android.Stripe;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering from the cart and paying the order from its details screen (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class OrdersPayTest {
    /** Screens a test opened; one left open would still take the next test's WeChat pay broadcast. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    @BeforeClass
    public static void server() throws Exception {
        // One server serves the whole class. Nothing here clears its store between tests, which is
        // why login adds an address only when user 1 has none, and why the tests read the newest
        // order rather than a fixed row.
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void login() throws Exception {
        // User 1 is stored under APP_USER_KEY before any screen is built, so the screens built
        // later run as that user.
        LoginBean user = new LoginBean();
        user.id = "1";
        user.nickname = "泰山小王";
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        // the splash loads the home settings (with the payment ways) in the app
        String home = answer("operate", "appindex");
        HomeResultBean bean = new HomeResultBean();
        // Only the msg member of the appindex reply is handed to the parser, as JSON text.
        bean.parser(JsonParser.parseString(home).getAsJsonObject().get("msg").toString());
        app.setHomeResult(bean);
        // the seeded tea is an in-store product; these tests order it delivered to the door
        ApiServer.store().find("products", "id", "3").addProperty("send_type", 0);
        // The address is added only when the store holds none for user 1, so repeated tests on the
        // same server don't pile up addresses. The contact and address are sent Base64-encoded
        // through b64.
        if (ApiServer.store().where("addresses", "userid", "1").size() == 0) {
            answer("operate", "addaddress", "userid", "1", "contact", b64("王"), "mobile", "13800000001", "address", b64("东岳大街1号"));
        }
    }

    @After
    public void unpaid() {
        // Puts every pay stub back to unpaid and WeChat back to not installed, so one test's
        // setting never reaches the next.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestClient(false, false);
        Stripe.setTestPaid(false);
        // Screens are destroyed in opening order. The clear empties the static list so each test
        // tears down only its own screens.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUntilPaid() throws Exception {
        // Pay way 0 is recorded as alipay. With the stub unpaid, the details screen shows the
        // failure dialog and the order stays at status 1.
        OrderListDetailsActivity details = orderFromCart(0, false);
        JsonObject order = lastOrder();
        assertEquals("alipay", order.get("pay_way").getAsString());
        assertTrue(dialogText().contains("支付失败"));
        assertEquals(1, order.get("status").getAsInt());

        // Once the stub reports paid, the details screen's commit button pays the same order
        // again, and its status reads 2.
        PayTask.setTestPaid(true);
        details.findViewById(R.id.order_list_details_commit_order_tv).performClick();
        assertTrue(awaitDialog("订单支付成功"));
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void wechatNeedsTheClientAndPaysOnlyWhenItSaysPaid() throws Exception {
        answer("operate", "AddShopCar", "userid", "1", "companyid", "2", "goodsid", "3", "goodsnumber", "1", "goodsattr", "");
        ShopCarOrderPaymentActivity pay = paymentScreen();
        choose(pay, 1);
        // The order count is taken first so the refusal can be shown as no new row.
        int orders = ApiServer.store().table("orders").size();
        pay.findViewById(R.id.act_order_pay_now_btn).performClick();
        assertEquals("no WeChat installed: refused before ordering", orders, ApiServer.store().table("orders").size());

        // The client is installed but does not confirm payment. The order is placed with pay_way
        // weixin, and the answer screen opened by next reports a cancel, leaving status 1.
        WXAPIFactory.setTestClient(true, false);
        OrderListDetailsActivity details = submit(pay);
        JsonObject order = lastOrder();
        assertEquals("weixin", order.get("pay_way").getAsString());
        next(details); // WeChat answers through WXPayEntryActivity
        AppStart.settle(500);
        assertTrue(dialogText().contains("您取消了支付"));
        assertEquals(1, order.get("status").getAsInt());

        // With the client set to paid, a retry from the details screen plus its answer screen
        // turns the order to status 2.
        WXAPIFactory.setTestClient(true, true);
        details.findViewById(R.id.order_list_details_commit_order_tv).performClick();
        next(details);
        assertTrue(awaitDialog("订单支付成功"));
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void stripeRefusesTheCardUntilPaid() throws Exception {
        answer("operate", "AddShopCar", "userid", "1", "companyid", "2", "goodsid", "3", "goodsnumber", "1", "goodsattr", "");
        ShopCarOrderPaymentActivity pay = paymentScreen();
        choose(pay, 2);
        OrderListDetailsActivity details = submit(pay);
        JsonObject order = lastOrder();
        // The details screen starts the card screen itself. Its intent is kept because
        // receiveResult must be given the same request intent.
        Intent card = shadowOf(details).getNextStartedActivity();
        assertEquals(StripePayActivity.class.getName(), card.getComponent().getClassName());
        StripePayActivity stripe = open(StripePayActivity.class, card);
        // Each card field must carry a non-empty hint.
        for (int id : new int[]{R.id.et_card_number, R.id.et_month, R.id.et_year, R.id.et_cvc}) {
            CharSequence hint = ((EditText) stripe.findViewById(id)).getHint();
            assertTrue("each card field says what it takes", hint != null && hint.length() > 0);
        }
        ((EditText) stripe.findViewById(R.id.et_card_number)).setText("4242424242424242");
        ((EditText) stripe.findViewById(R.id.et_month)).setText("12");
        ((EditText) stripe.findViewById(R.id.et_year)).setText("2030");
        ((EditText) stripe.findViewById(R.id.et_cvc)).setText("123");
        // The card is sent while the Stripe stub is still unpaid, so a toast reports failure and
        // the order stays at 1.
        stripe.findViewById(R.id.btn_submit).performClick();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.get("status").getAsInt());

        Stripe.setTestPaid(true);
        AppStart.settle(100);
        // A paid submit finishes the card screen and leaves a result intent on it.
        stripe.findViewById(R.id.btn_submit).performClick();
        assertTrue(stripe.isFinishing());
        // Screens built separately don't pass results to each other, so the card screen's result
        // is delivered to the details screen by hand.
        shadowOf(details).receiveResult(card, Activity.RESULT_OK, shadowOf(stripe).getResultIntent());
        assertTrue(awaitDialog("订单支付成功"));
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void balanceCoveringTheOrderPaysItAtOnce() throws Exception {
        answer("operate", "AddShopCar", "userid", "1", "companyid", "2", "goodsid", "3", "goodsnumber", "1", "goodsattr", "");
        // This member object is read again at the end to see the deduction.
        JsonObject member = ApiServer.store().find("members", "id", "1");
        member.addProperty("money", 100.0);
        ShopCarOrderPaymentActivity pay = paymentScreen();
        // The balance row is ticked without choosing a pay way; a balance of 100.0 covers the
        // whole order.
        pay.findViewById(R.id.act_order_balance_layout).performClick();
        AppStart.settle(100);
        submit(pay);
        JsonObject order = lastOrder();
        assertEquals("paid from the balance", 2, order.get("status").getAsInt());
        // 100.0 minus the order's 68.0 leaves 32.0, and the order is paid without any pay stub.
        assertEquals(100.0 - 68.0, member.get("money").getAsDouble(), 0.001);
    }

    /**
     * Opens user 1's cart, selects all rows and confirms, then builds the payment screen from the
     * intent the cart started. The long waits follow each screen build; the short ones follow
     * taps.
     */
    private static ShopCarOrderPaymentActivity paymentScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("userid", "1");
        CartActivity cart = open(CartActivity.class, intent);
        AppStart.settle(1500);
        cart.findViewById(R.id.order_item_bottom_selectall_layout).performClick();
        AppStart.settle(100);
        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        ShopCarOrderPaymentActivity pay = (ShopCarOrderPaymentActivity) next(cart);
        AppStart.settle(1500);
        return pay;
    }

    /**
     * Clicks the pay-way item at index payWay, passing the index as both position and id, so that
     * view must already be a child of the list. Index 0 records alipay, 1 records weixin, and 2
     * opens the Stripe card screen.
     */
    private static void choose(ShopCarOrderPaymentActivity pay, int payWay) throws Exception {
        ListView ways = pay.findViewById(R.id.pay_act_pay_way_lv);
        ways.performItemClick(ways.getChildAt(payWay), payWay, payWay);
        AppStart.settle(100);
    }

    /**
     * Taps pay now and opens whatever that started as the details screen. The cast fails if
     * nothing or something else was started, as happens when WeChat is refused.
     */
    private static OrderListDetailsActivity submit(ShopCarOrderPaymentActivity pay) throws Exception {
        AppStart.settle(100);
        pay.findViewById(R.id.act_order_pay_now_btn).performClick();
        AppStart.settle(1500);
        OrderListDetailsActivity details = (OrderListDetailsActivity) next(pay);
        AppStart.settle(1500);
        return details;
    }

    /**
     * Adds to the cart, then does the work of paymentScreen, choose and submit in one call; when
     * balance is set, it ticks the balance row before paying.
     */
    private static OrderListDetailsActivity orderFromCart(int payWay, boolean balance) throws Exception {
        answer("operate", "AddShopCar", "userid", "1", "companyid", "2", "goodsid", "3", "goodsnumber", "1", "goodsattr", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("userid", "1");
        CartActivity cart = open(CartActivity.class, intent);
        AppStart.settle(1500);
        cart.findViewById(R.id.order_item_bottom_selectall_layout).performClick();
        AppStart.settle(100);
        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        ShopCarOrderPaymentActivity pay = (ShopCarOrderPaymentActivity) next(cart);
        AppStart.settle(1500);
        ListView ways = pay.findViewById(R.id.pay_act_pay_way_lv);
        ways.performItemClick(ways.getChildAt(payWay), payWay, payWay);
        if (balance) {
            pay.findViewById(R.id.act_order_balance_layout).performClick();
        }
        AppStart.settle(100);
        pay.findViewById(R.id.act_order_pay_now_btn).performClick();
        AppStart.settle(1500);
        OrderListDetailsActivity details = (OrderListDetailsActivity) next(pay);
        AppStart.settle(1500);
        return details;
    }

    /**
     * Opens the next activity the given screen started, taking the class from the intent's
     * component. getNextStartedActivity consumes that entry, and if none is queued the intent is
     * null and this throws.
     */
    private static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, next);
    }

    /**
     * setup() takes the screen through create, start and resume. The controller goes into opened
     * for teardown.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The newest order is the last row of the orders table, so the table must not be empty. Later
     * status checks read this same object again, expecting the server's changes to appear in it.
     */
    private static JsonObject lastOrder() {
        com.google.gson.JsonArray orders = ApiServer.store().table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The payment check goes to the server; on a loaded machine it can take longer than a fixed wait. */
    private static boolean awaitDialog(String text) throws InterruptedException {
        // Settles in steps of 100 until the text shows or 10000 has been counted, so at most 100
        // steps. The final check reports whether the text arrived.
        for (int waited = 0; waited < 10000 && !dialogText().contains(text); waited += 100) {
            AppStart.settle(100);
        }
        return dialogText().contains(text);
    }

    /**
     * Gathers the texts of the latest dialog, each followed by '|', so a contains check can match
     * any one line. Returns an empty string when no dialog is showing.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (d != null && d.isShowing()) {
            texts(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * Visits views depth first, parent before children, so texts come out in tree order.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Encodes the text's UTF-8 bytes as standard Base64.
     */
    private static String b64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Turns alternating key and value arguments into a parameter map and calls the server
     * directly, with an empty file map. kv must have even length, or kv[i + 1] throws; a repeated
     * key keeps its last value.
     */
    static String answer(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return ApiServer.answer(params, new HashMap<String, byte[]>());
    }
}
