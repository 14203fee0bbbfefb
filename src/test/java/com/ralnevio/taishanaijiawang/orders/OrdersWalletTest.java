/*
 * Checks the wallet features of seed user 1 by building the screens with Robolectric against
 * ApiServer and reading both the views and ApiServer's data store. The features are taking and
 * listing coupons, grabbing a red packet, the balance and its recharge, and exchange records.
 * Before each test, a LoginBean for user 1 is written to the user preferences, and the home result
 * is parsed from the server's own appindex answer, so screens that read either of them find data.
 * Asserts often read ApiServer.store() rows directly, and a row fetched before an action shows the
 * server's later changes. After each test both payment SDKs' test-paid flags go back to false, so
 * a paid state set by one test does not carry into the next.
 */
package com.ralnevio.taishanaijiawang.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MyMoneyActivity;
import com.ralnevio.taishanaijiawang.activity.MyMoneyRechargeActivity;
import com.ralnevio.taishanaijiawang.activity.MyRedPacketActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketGetDetailActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.StripePayActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.MineCouponActivity;
import com.ralnevio.taishanaijiawang.activity.fragment.MineCouponFragment;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, red packets and the balance of seed user 1 through their screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdersWalletTest {
    @BeforeClass
    public static void server() throws Exception {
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
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        HomeResultBean home = new HomeResultBean();
        // answer calls ApiServer in the same process. The msg member is turned back into JSON text
        // because HomeResultBean.parser is given a string.
        home.parser(JsonParser.parseString(answer("operate", "appindex")).getAsJsonObject().get("msg").toString());
        app.setHomeResult(home);
    }

    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
        Stripe.setTestPaid(false);
    }

    @Test
    public void couponIsTakenAndListedUnusedUsedAndExpired() throws Exception {
        CouponGetActivity get = Robolectric.buildActivity(CouponGetActivity.class).setup().get();
        AppStart.settle(1500);
        // AppStart.find returns the RecyclerView found under the coupon_list view.
        RecyclerView offered = find(get.findViewById(R.id.coupon_list), RecyclerView.class);
        View first = offered.getLayoutManager().findViewByPosition(0); // as the screen lays it out
        assertEquals("煎饼铺满20减5元", ((TextView) first.findViewById(R.id.coupon_cell_title_text)).getText().toString());
        // Tapping the first cell's button takes that coupon. The coupons table must then hold
        // exactly one row for template 101, and the offered list keeps only the other title.
        first.findViewById(R.id.coupon_cell_visit_shop_btn).performClick();
        AppStart.settle(1500);
        assertEquals("taken", 1, ApiServer.store().where("coupons", "template", "101").size());
        assertEquals("no longer offered", "女儿茶满100减10元", titles(offered));

        MineCouponActivity mine = Robolectric.buildActivity(MineCouponActivity.class).setup().get();
        AppStart.settle(1500);
        ViewPager pager = mine.findViewById(R.id.view_pager);
        // tab switches the pager and joins that page's titles with "|", so two coupons read as one
        // string. Pages 0, 1 and 2 are expected to hold the unused, used and expired coupons.
        assertEquals("unused: the seed 5元 coupon and the new one", "煎饼铺5元券|煎饼铺满20减5元", tab(mine, pager, 0));
        // instantiateItem on a page the adapter already holds returns that page's fragment. Its
        // list's first child is the seeded coupon.
        View seeded = find(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView(), RecyclerView.class).getChildAt(0);
        assertEquals("满20元可用", ((TextView) seeded.findViewById(R.id.coupon_cell_cash_required_text)).getText().toString());
        assertEquals("有效期: 2026-01-01至2099-12-31", ((TextView) seeded.findViewById(R.id.coupon_cell_goods_date_text)).getText().toString());
        // The badge counts the two unused coupons listed above.
        assertEquals("2", ((TextView) mine.findViewById(R.id.tab_unreadnum_layout)).getText().toString());
        assertEquals("煎饼铺3元券", tab(mine, pager, 1));
        assertEquals("女儿茶8元券", tab(mine, pager, 2));
    }

    @Test
    public void couponListFragmentListsTheUnusedCouponsOfTheShop() throws Exception {
        MineCouponActivity mine = Robolectric.buildActivity(MineCouponActivity.class).setup().get();
        AppStart.settle(1500);
        // A fragment built by hand with type 3 and shop 1 is added over the activity content.
        // commitNow makes its view exist before the settle loads its data.
        MineCouponFragment coupons = new MineCouponFragment();
        Bundle args = new Bundle();
        args.putInt(MineCouponFragment.KEY_TYPE, 3);
        args.putString(MineCouponFragment.KEY_SHOPID, "1");
        coupons.setArguments(args);
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
        AppStart.settle(1500);
        ListView rows = find(coupons.getView(), ListView.class);
        // A ListView's count includes header and footer views, so only rows beyond them are
        // coupons. The first coupon sits right after the headers.
        assertTrue("the coupons are listed", rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("the seed 5元 coupon", 1, ((CouponBean) rows.getItemAtPosition(rows.getHeaderViewsCount())).getId());
    }

    @Test
    public void redPacketIsGrabbedOnceAndShownInDetailsAndMine() throws Exception {
        JsonObject member = ApiServer.store().find("members", "id", "1");
        // The balance is read from the live store row, so the same object shows the money the grab
        // adds.
        double before = member.get("money").getAsDouble();
        RedPacketMainActivity index = Robolectric.buildActivity(RedPacketMainActivity.class).setup().get();
        AppStart.settle(1500);
        assertEquals("红包", ((TextView) find(index.findViewById(R.id.redpacket_base_title), TextView.class)).getText().toString());
        RecyclerView ready = find(index.findViewById(R.id.auto_refresh_layout), RecyclerView.class);
        laidOut(ready);
        View row = null;
        // Takes the first laid-out child whose tag is an Integer; the test uses that tag to tell a
        // packet row from other children.
        for (int i = 0; i < ready.getChildCount() && row == null; i++) {
            row = ready.getChildAt(i).getTag() instanceof Integer ? ready.getChildAt(i) : null;
        }
        row.performClick();
        // The tap on the row opens the packet dialog, which is then the latest dialog.
        Dialog packet = ShadowDialog.getLatestDialog();
        packet.findViewById(R.id.red_packet_open).performClick();
        AppStart.settle(1500);
        assertEquals("9 元 among 3: a third", before + 3, member.get("money").getAsDouble(), 0.001);
        assertEquals(View.VISIBLE, packet.findViewById(R.id.red_packet_detail).getVisibility());
        assertEquals("恭喜您，抢到3.00元", ((TextView) packet.findViewById(R.id.red_packet_desc)).getText().toString());
        packet.findViewById(R.id.red_packet_detail).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        // getNextStartedActivity pops started intents in order, so the loop skips any other
        // screens until the detail screen's intent.
        while (intent != null && !RedPacketGetDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(index).getNextStartedActivity();
        }
        RedPacketGetDetailActivity detail = Robolectric.buildActivity(RedPacketGetDetailActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals("3.00", text(detail, R.id.money));
        assertEquals("岱宗煎饼铺开业红包", text(detail, R.id.title));
        assertEquals("红包详情", ((TextView) find(detail.findViewById(R.id.top_title_ll), TextView.class)).getText().toString());
        for (int id : new int[]{R.id.count, R.id.not_get_count, R.id.sum_money}) { // 1个, 2个, 9.00元
            // getGlobalVisibleRect returns false when a view has no visible area, so each of the
            // three counts must be laid out on screen.
            assertTrue(text(detail, id) + " shows on screen", detail.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect()));
        }

        // A second grab by the same user, asked of ApiServer directly, must answer with the quoted
        // 503.
        String again = answer("operate", "luckymoneyget", "id", "1", "userid", "1");
        assertTrue("a second grab is refused: " + again, again.contains("\"503\""));

        answer("operate", "luckymoneyget", "id", "1", "userid", "2"); // another member grabs one too
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), com.ralnevio.taishanaijiawang.activity.RedPacketNotGetDetailActivity.class).putExtra("id", "1");
        // The not-grabbed detail screen for packet 1, opened after two members have grabbed, must
        // show two grabbed and one left.
        Activity all = Robolectric.buildActivity(com.ralnevio.taishanaijiawang.activity.RedPacketNotGetDetailActivity.class, gone).setup().get();
        AppStart.settle(1500);
        assertEquals("grabbed by 2 of 3", "2个", text(all, R.id.count));
        assertEquals("1个", text(all, R.id.not_get_count));

        MyRedPacketActivity mine = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        AppStart.settle(1500);
        // the list had room while loading, and the focused footer kept the view at the end (no touch mode here)
        ((com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout) mine.findViewById(R.id.sport_auto_refresh_layout)).scrollToPosition(0);
        AppStart.settle(100);
        // The total is the single 3-yuan grab.
        assertEquals("3.0", text(mine, R.id.total_money));
        assertEquals("the grab's time, read as the server's Beijing time", "刚刚", text(mine, R.id.tv_itemmyredpacketlist_time));
    }

    @Test
    public void myMoneyShowsTheBalanceAndRechargeStaysUnpaidWithoutTheBillingService() throws Exception {
        JsonObject member = ApiServer.store().find("members", "id", "1");
        // Sets the balance to 50 in the store before the screen loads it, so the test does not
        // depend on earlier tests' money.
        member.addProperty("money", 50.0);
        MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        AppStart.settle(1500);
        assertEquals("50.00", text(money, R.id.myMoney_countMoneyTv));
        money.findViewById(R.id.top_right_btn).performClick();
        Intent intent = shadowOf(money).getNextStartedActivity();
        assertEquals(MyMoneyRechargeActivity.class.getName(), intent.getComponent().getClassName());
        MyMoneyRechargeActivity recharge = Robolectric.buildActivity(MyMoneyRechargeActivity.class, intent).setup().get();
        AppStart.settle(500);
        assertEquals("充值", text(recharge, R.id.top_center_layout1));
        assertEquals("充值金额以元计，可用于支付订单", text(recharge, R.id.my_rec_money_rem_tv));
        assertTrue("立即充值 has room on screen", recharge.findViewById(R.id.bottom_view).getWidth() > 0);
        recharge.findViewById(R.id.bottom_view).performClick();
        // Recharging with no amount chosen is refused with a toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        GridView amounts = recharge.findViewById(R.id.select_money_gv);
        // The amount is chosen by giving focus to the first cell's input field rather than by a
        // click.
        amounts.getChildAt(0).findViewById(R.id.input_money).requestFocus(); // 10
        AppStart.settle(100);
        recharge.findViewById(R.id.bottom_view).performClick();
        AppStart.settle(1500);
        // With PayTask left unpaid, the recharge fails. A dialog says so, the first deposit row
        // stays with paid 0, and the balance stays at 50.
        assertTrue(OrdersPayTest.dialogText().contains("充值失败"));
        assertEquals("an unpaid deposit order", 0, ApiServer.store().table("deposits").get(0).getAsJsonObject().get("paid").getAsInt());
        assertEquals(50.0, member.get("money").getAsDouble(), 0.001);

        ListView ways = recharge.findViewById(R.id.pay_way);
        // Position 2 chooses the third payment way; the view, position and id are passed as the
        // adapter would.
        ways.performItemClick(ways.getChildAt(2), 2, 2); // Stripe
        AppStart.settle(100);
        recharge.findViewById(R.id.bottom_view).performClick();
        // The recharge screen starts the card screen, and its intent is used to build
        // StripePayActivity with a test card filled in.
        Intent card = shadowOf(recharge).getNextStartedActivity();
        StripePayActivity stripe = Robolectric.buildActivity(StripePayActivity.class, card).setup().get();
        ((EditText) stripe.findViewById(R.id.et_card_number)).setText("4242424242424242");
        ((EditText) stripe.findViewById(R.id.et_month)).setText("12");
        ((EditText) stripe.findViewById(R.id.et_year)).setText("2030");
        ((EditText) stripe.findViewById(R.id.et_cvc)).setText("123");
        // setTestPaid(true) makes Stripe report success for the submit that follows.
        Stripe.setTestPaid(true);
        stripe.findViewById(R.id.btn_submit).performClick();
        // Robolectric does not pass results between activities built separately, so the card
        // screen's result intent is handed back to the recharge screen by hand.
        shadowOf(recharge).receiveResult(card, Activity.RESULT_OK, shadowOf(stripe).getResultIntent());
        AppStart.settle(1500);
        assertTrue(OrdersPayTest.dialogText().contains("充值成功"));
        // 50 + 10 from the chosen amount gives 60.
        assertEquals("charged by the server with the card's token", 60.0, member.get("money").getAsDouble(), 0.001);
    }

    @Test
    public void walletRowsHaveRoomAndOpenTheirScreens() throws Exception {
        MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        AppStart.settle(1500);
        for (int id : new int[]{R.id.myMoney_exchangeRelatLy, R.id.myMoney_lookRedmoneyRelatLy,
                R.id.myMoney_lookRechargeRecordRelatLy, R.id.myMoney_lookConsumptionRelatLy}) {
            View row = money.findViewById(id);
            // Each wallet row must be shown and given width, since a row with zero width cannot be
            // tapped.
            assertTrue(money.getResources().getResourceEntryName(id) + " has room on screen", row.isShown() && row.getWidth() > 0);
        }
        money.findViewById(R.id.myMoney_lookRechargeRecordRelatLy).performClick();
        Intent records = shadowOf(money).getNextStartedActivity();
        // The recharge record row opens its list with a "name" extra that titles it.
        assertEquals("充值记录", records.getStringExtra("name"));
        money.findViewById(R.id.myMoney_lookRedmoneyRelatLy).performClick();
        Intent mine = shadowOf(money).getNextStartedActivity();
        assertEquals(MyRedPacketActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的红包", text(Robolectric.buildActivity(MyRedPacketActivity.class, mine).setup().get(), R.id.nameTitle_tv));
    }

    @Test
    public void exchangeRecordsListEachExchange() throws Exception {
        // The score is set to 300 so the exchange of amount 2 with change_type 0 can succeed,
        // which the server answers with the quoted 500.
        ApiServer.store().find("members", "id", "1").addProperty("score", 300);
        assertTrue(answer("operate", "exchange", "userid", "1", "change_type", "0", "amount", "2").contains("\"500\""));
        com.ralnevio.taishanaijiawang.activity.MyMoneyExchangeResultActivity records =
                Robolectric.buildActivity(com.ralnevio.taishanaijiawang.activity.MyMoneyExchangeResultActivity.class).setup().get();
        AppStart.settle(1500);
        ListView list = find(records.getWindow().getDecorView(), ListView.class);
        // Subtracting headers and footers leaves the data rows: exactly the one exchange made
        // above.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        com.ralnevio.taishanaijiawang.data.MyMoneyExchangeListBean row =
                (com.ralnevio.taishanaijiawang.data.MyMoneyExchangeListBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The record shows 200 points taken for 2.0 added to the balance.
        assertEquals(200, row.poi_amount);
        assertEquals(2.0, row.bal_amount, 0.001);
    }

    /**
     * Moves the pager to the page, waits for its data, and returns the titles from that page's
     * list. It returns "" when the list is empty.
     */
    private static String tab(MineCouponActivity mine, ViewPager pager, int index) throws Exception {
        pager.setCurrentItem(index);
        AppStart.settle(1500);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return titles(find(f.getView(), RecyclerView.class));
    }

    /**
     * Lays the list out first so its children exist, then joins the titles of children that have a
     * title view with "|". Children without one are skipped.
     */
    private static String titles(RecyclerView list) {
        laidOut(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.coupon_cell_title_text);
            if (title != null) {
                out.append(out.length() > 0 ? "|" : "").append(((TextView) title).getText());
            }
        }
        return out.toString();
    }

    /**
     * Measures and lays out the list at exactly 1080 × 4000 px, so getChildCount and
     * findViewByPosition see every row that fits in that area.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Turns alternating key and value arguments into the request map, such as ("operate",
     * "exchange") into operate=exchange, and asks ApiServer directly with no uploaded files.
     */
    static String answer(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return ApiServer.answer(params, new HashMap<String, byte[]>());
    }
}
