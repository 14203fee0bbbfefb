/*
 * Robolectric tests of takeaway and errand jobs that combine taps on single screens with direct
 * calls to ApiServer through answer. The server is started once for the whole class and stopped
 * after it, so rows written by one test remain for the tests that follow. This is why the
 * rejection test compares against a count taken at its start rather than expecting zero. Before
 * each test login stores user 1 as the member; a test switches member by calling it again, and
 * TakeawayScreensTest reuses it. Results are checked both on the screens and in the store's
 * tables.
 */
package com.ralnevio.taishanaijiawang.takeaway;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryUserInfoActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.RunErrandsPayActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayAddAddressActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderDetailsActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The takeaway part's jobs through its own screens against the API stand-in (seed users 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Once per class, unlike ShopScreensTest's server per test.
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void login() {
        // Runs before every test, so a test that switched to user 2 does not leave the next one as
        // user 2.
        login("1", "13800000001");
    }

    /**
     * Static and package-private so that TakeawayScreensTest logs members in the same way.
     */
    static void login(String id, String mobile) {
        LoginBean user = new LoginBean();
        user.id = id;
        user.mobile = mobile;
        user.nickname = "泰山小王";
        BaseApplication app = BaseApplication.getInstance();
        // Replaces whatever member was stored before under "APP_USER_KEY".
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
    }

    /** Fills the add-address form: the location comes back from the map picker, the rest is typed. */
    private static TakeAwayAddAddressActivity addressForm(String detail, String phone) {
        // setup() brings the form through resume, so its views exist before the taps below.
        TakeAwayAddAddressActivity form = Robolectric.buildActivity(TakeAwayAddAddressActivity.class).setup().get();
        // Tapping the location row must start the map picker; getNextStartedActivity takes that
        // intent, and it is answered below.
        form.findViewById(R.id.loaction_layout).performClick();
        Intent picked = new Intent().putExtra("DATA_SEL_LAT", "36.19").putExtra("DATA_SEL_LNG", "117.12")
                .putExtra("DATA_SEL_ADDRESS", "泰安市岱宗大街1号");
        // receiveResult delivers the picker's answer to the form with request code 3010 and the
        // chosen place in the DATA_SEL_* extras; the picker itself is never built.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 3010, picked);
        ((EditText) form.findViewById(R.id.et_detail_address)).setText(detail);
        ((EditText) form.findViewById(R.id.et_linkmanPhone)).setText(phone);
        // top_right_btn submits. The form is returned unsettled, so callers settle before reading
        // the store.
        form.findViewById(R.id.top_right_btn).performClick();
        return form;
    }

    @Test
    public void addressIsAddedFromTheForm() throws Exception {
        TakeAwayAddAddressActivity form = addressForm("3号楼2单元", "13800000001");
        // The add request must answer before the store is read.
        AppStart.settle(1500);
        // Only this test saves an address for user 1 in this class; the rejection test sends
        // nothing, so exactly one row is expected.
        JsonArray saved = ApiServer.store().where("out_addresses", "userid", "1");
        assertEquals(1, saved.size());
        assertEquals("3号楼2单元", saved.get(0).getAsJsonObject().get("detailaddr").getAsString());
        // On success the form finishes with ADD_ADDRESS_CODE as its result code.
        assertEquals("the form closes with the add result", TakeAwayAddAddressActivity.ADD_ADDRESS_CODE,
                shadowOf(form).getResultCode());
    }

    @Test
    public void addressFormRejectsEmptyDetailAndBadPhone() throws Exception {
        // The baseline counts every row of the table, whatever the user.
        int before = ApiServer.store().table("out_addresses").size();
        // The empty detail is checked before the phone number, so the first toast is about the
        // detail.
        addressForm("", "13800000001");
        assertEquals("请填写详细地址!", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the phone check, whose message comes from the
        // phone_number_vaild string resource.
        addressForm("3号楼", "12345");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_number_vaild),
                ShadowToast.getTextOfLatestToast());
        // The settle lets any request sent by mistake reach the store before the count is
        // compared.
        AppStart.settle(500);
        assertEquals("nothing was sent", before, ApiServer.store().table("out_addresses").size());
    }

    @Test
    public void runnerSwitchesBetweenWorkingAndResting() throws Exception {
        // Runner 2 is logged in, and DeliveryUserInfoActivity gets the same id through its
        // "userid" extra.
        login("2", "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryUserInfoActivity.class).putExtra("userid", "2");
        DeliveryUserInfoActivity info = Robolectric.buildActivity(DeliveryUserInfoActivity.class, intent).setup().get();
        AppStart.settle(1500);
        TextView status = info.findViewById(R.id.delivery_user_status_tv);
        assertEquals("接单中", status.getText().toString());
        // Tapping the status word switches the runner to resting; the store records this as 0 in
        // the runner's "senders" row.
        status.performClick();
        AppStart.settle(1500);
        assertEquals("休息中", status.getText().toString());
        assertEquals(0, ApiServer.store().find("senders", "userid", "2").get("status").getAsInt());
        // a resting runner cannot take an order
        assertTrue(answer("operate", "sendorderaccept", "userid", "2", "orderid", "1").contains("\"503\""));
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetails() throws Exception {
        // Product 11 once costs 8 yuan, under shop 1's 15-yuan minimum, so the answer carries
        // "502".
        String low = answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街",
                "mobile", "13800000001", "pay_way", "1", "prods", "[{\"id\":\"11\",\"count\":1}]");
        assertTrue("8 yuan is under the 15 yuan minimum: " + low, low.contains("\"502\""));
        // Twice costs 16, which passes; this answer is not checked, only the order it stores.
        answer("operate", "outaddorder", "userid", "1", "shopid", "1", "consignee", "王", "address", "岱宗大街",
                "mobile", "13800000001", "pay_way", "1", "prods", "[{\"id\":\"11\",\"count\":2}]");
        JsonObject order = ApiServer.store().find("outorders", "userid", "1");
        assertEquals("16 yuan of goods plus 3 yuan delivery", 19.0, order.get("ordertotal").getAsDouble(), 0.001);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderDetailsActivity.class)
                .putExtra("order_id", order.get("orderid").getAsString()).putExtra("userid", "1");
        // The screen is given the stored row's "orderid" and user 1.
        TakeAwayOrderDetailsActivity details = Robolectric.buildActivity(TakeAwayOrderDetailsActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals("王", ((TextView) details.findViewById(R.id.orderDetails_consignee_tv)).getText().toString());
        assertEquals("not paid: the billing stand-in answers unpaid", "未支付",
                ((TextView) details.findViewById(R.id.orderDetails_orderDetails_tv)).getText().toString());
        TextView action = details.findViewById(R.id.orderDetails_commitBtnTv);
        assertEquals("取消订单", action.getText().toString());
        // For an unpaid order the commit button reads 取消订单. Tapping it cancels, after which the
        // order's status is 8 and the screen reads 已退款.
        action.performClick();
        AppStart.settle(1500);
        // Reads the same row object that was fetched before the cancel.
        assertEquals(8, order.get("order_status").getAsInt());
        assertEquals("已退款", ((TextView) details.findViewById(R.id.orderDetails_orderDetails_tv)).getText().toString());
    }

    @Test
    public void runErrandsOrderShowsItsFeesAndGoesToPayment() throws Exception {
        // weight_id 9 is refused with "502".
        String bad = answer("operate", "runaddorder", "userid", "1", "goods_name", "文件", "weight_id", "9", "time_id", "1");
        assertTrue("an unknown weight is refused: " + bad, bad.contains("\"502\""));
        // weight_id 2, time_id 1 and a distance of 5 km make up the fee that the details screen
        // shows below.
        String ok = answer("operate", "runaddorder", "userid", "1", "goods_name", "文件", "weight_id", "2", "time_id", "1",
                "distance", "5", "fmobile", "13800000001", "tmobile", "13800000002", "faddress", "岱宗大街", "taddress", "东岳大街");
        String id = ApiServer.store().find("run_orders", "userid", "1").get("order_id").getAsString();
        assertTrue(ok, ok.contains("\"500\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunErrandsOrderDetailsActivity.class)
                .putExtra("userid", "1").putExtra("order_number", id);
        RunErrandsOrderDetailsActivity details = Robolectric.buildActivity(RunErrandsOrderDetailsActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals("文件", ((TextView) details.findViewById(R.id.prod_name)).getText().toString());
        // total_fee shows the sum as a decimal string, so 22 appears as "22.0".
        assertEquals("8 base + 5 weight + 5 quick + 4 over 3km", "22.0", ((TextView) details.findViewById(R.id.total_fee)).getText().toString());
        assertEquals("未支付", ((TextView) details.findViewById(R.id.order_state)).getText().toString());
        // The commit button only starts the payment screen; it is checked by its started intent
        // and not built.
        details.findViewById(R.id.tv_order_detail_commit).performClick();
        assertEquals(RunErrandsPayActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pairs the arguments as key and value. An odd count throws on the last key, and a repeated
     * key keeps its last value.
     */
    private static String answer(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // No files are sent, so the upload map is empty.
        return ApiServer.answer(params, new HashMap<String, byte[]>());
    }
}
