/*
 * Places orders for user 1 directly through ApiServer's AddOrder operation, then drives the order
 * list, details, cancel, evaluation and QR-code screens under Robolectric and checks the store
 * rows those actions change. place sets the member's money, sends the order and returns the newest
 * row of the orders table. That row is the live store object, so tests set its status to move the
 * order into a later state and read its fields afterwards. row finds an order's list item through
 * the activity's orderBeanList and lays out the RecyclerView so the item exists. openFromList then
 * taps the item's first goods line to reach the details screen, and confirm presses the continue
 * button of the latest dialog.
 */
package com.ralnevio.taishanaijiawang.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CancelOrderResultActivity;
import com.ralnevio.taishanaijiawang.activity.EvaluateOrderActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderDiscussActivity;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.OrderQRCodeActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatus;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;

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
import static com.ralnevio.taishanaijiawang.AppStart.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: details, cancel, delete, confirm receipt, evaluation and the order's QR code (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class OrdersManageTest {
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
        // answer pairs up the arguments into request parameters, and only the reply's msg member
        // goes to the parser.
        home.parser(JsonParser.parseString(answer("operate", "appindex")).getAsJsonObject().get("msg").toString());
        app.setHomeResult(home);
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetailsAndGivesBackItsBalance() throws Exception {
        // The member starts with 4.0 and the balance flag is set. The test then expects the money
        // to reach 0 after ordering and to return to 4 after cancelling.
        JsonObject order = place("alipay", 1, 0, 4.0);
        JsonObject member = ApiServer.store().find("members", "id", "1");
        assertEquals("4 of its 10 paid from the balance", 0.0, member.get("money").getAsDouble(), 0.001);
        OrderListDetailsActivity details = openFromList(ProductOrderStatus.ToBePay, order);
        // The order number is expected as P followed by 100000 plus the order id, so id 7 shows
        // P100007.
        assertEquals("订单编号: P" + (100000 + order.get("id").getAsInt()),
                ((TextView) details.findViewById(R.id.order_id_tv)).getText().toString());
        // For an unpaid order, the top-right button asks for confirmation in a dialog, and the
        // order is expected to reach status 8.
        details.findViewById(R.id.top_right_btn).performClick();
        confirm();
        AppStart.settle(1500);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(8, order.get("status").getAsInt());
        assertEquals("the balance it took is back", 4.0, member.get("money").getAsDouble(), 0.001);
    }

    @Test
    public void unpaidOrderOpenedByItsIdShowsItWithThePayButton() throws Exception {
        // A balance flag of 0 leaves the order unpaid.
        JsonObject order = place("alipay", 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListDetailsActivity.class)
                .putExtra("orderid", order.get("id").getAsString()).putExtra("userid", "1");
        OrderListDetailsActivity details = Robolectric.buildActivity(OrderListDetailsActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals("订单编号: P" + (100000 + order.get("id").getAsInt()),
                ((TextView) details.findViewById(R.id.order_id_tv)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_list_details_bottom_ll).getVisibility());
    }

    @Test
    public void paidOrderAsksForARefundOnceTheStepsAreAgreedTo() throws Exception {
        JsonObject order = place("alipay", 1, 0);
        // The default 100.0 of money covers the order, so it is paid at once and the test expects
        // status 2.
        assertEquals("paid from the balance", 2, order.get("status").getAsInt());
        OrderListDetailsActivity details = openFromList(ProductOrderStatus.ToBeSend, order);
        // For a paid order, the same button starts CancelOrderResultActivity instead of opening a
        // dialog.
        details.findViewById(R.id.top_right_btn).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(CancelOrderResultActivity.class.getName(), intent.getComponent().getClassName());
        CancelOrderResultActivity cancel = Robolectric.buildActivity(CancelOrderResultActivity.class, intent).setup().get();
        // Submitting before the agreement box is ticked only shows a toast, and nothing is sent.
        cancel.findViewById(R.id.cancel_submit_tv).performClick();
        assertEquals("not agreed: nothing sent", "您是否已阅读并同意以上内容", ShadowToast.getTextOfLatestToast());
        assertEquals("the box says what it agrees to", "我已阅读并同意以下内容", ((TextView) cancel.findViewById(R.id.cancel_result_cb)).getText().toString());
        cancel.findViewById(R.id.cancel_result_cb).performClick();
        AppStart.settle(100);
        cancel.findViewById(R.id.cancel_submit_tv).performClick();
        confirm();
        AppStart.settle(1500);
        // After confirming, the order is expected at status 7, and the cancel screen finishes with
        // RESULT_OK.
        assertEquals(7, order.get("status").getAsInt());
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    }

    @Test
    public void unpaidOrderIsDeletedFromTheListByALongPress() throws Exception {
        JsonObject order = place("alipay", 0, 0);
        MyOrderActivity list = orders(ProductOrderStatus.ToBePay);
        int before = adapter(list).getItemCount();
        // A long press on the row body opens a confirm dialog. Confirming marks the order deleted
        // and shrinks the list by one.
        row(list, order).findViewById(R.id.item_mine_order_layout_body).performLongClick();
        confirm();
        AppStart.settle(1500);
        assertEquals(1, order.get("deleted").getAsInt());
        assertEquals(before - 1, adapter(list).getItemCount());
    }

    @Test
    public void sentOrderIsConfirmedReceived() throws Exception {
        JsonObject order = place("alipay", 1, 0);
        order.addProperty("status", 5); // the shop sends it
        MyOrderActivity list = orders(ProductOrderStatus.TobeReceiver);
        View sure = row(list, order).findViewById(R.id.sure_get_goods);
        // isShown and a width above zero check that the button is laid out and visible in the row.
        assertTrue("确认收货 has room on screen", sure.isShown() && sure.getWidth() > 0);
        sure.performClick();
        confirm();
        AppStart.settle(1500);
        // Confirming receipt is expected to move the order to status 6.
        assertEquals(6, order.get("status").getAsInt());
    }

    @Test
    public void finishedOrderIsEvaluatedWithStarsAndText() throws Exception {
        JsonObject order = place("alipay", 1, 0);
        // Status 6 puts the order under the Finish filter.
        order.addProperty("status", 6);
        OrderListDetailsActivity details = openFromList(ProductOrderStatus.Finish, order);
        details.findViewById(R.id.order_list_details_content_discuss_btn_iv).performClick();
        Intent discuss = shadowOf(details).getNextStartedActivity();
        assertEquals(MyOrderDiscussActivity.class.getName(), discuss.getComponent().getClassName());
        // The discuss screen is built but not kept, and the evaluate button is then found in the
        // details screen's goods list.
        Robolectric.buildActivity(MyOrderDiscussActivity.class, discuss).setup();
        ListView goods = details.findViewById(R.id.order_details_buylv);
        View evaluate = goods.getChildAt(0).findViewById(R.id.tv_evaluate_order);
        assertTrue("评价 has room on screen", evaluate.isShown() && evaluate.getWidth() > 0);
        evaluate.performClick();
        // The evaluation screen's intent is read from the application's shadow, not the details
        // activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EvaluateOrderActivity screen = Robolectric.buildActivity(EvaluateOrderActivity.class, intent).setup().get();
        assertEquals("paid by the balance", "合计：¥0.00（含运费¥0）", ((TextView) screen.findViewById(R.id.priceCountTv)).getText().toString());
        assertEquals("写下您对商品的评价", ((EditText) screen.findViewById(R.id.discuss_thread_content_edr)).getHint().toString());
        String words = texts(screen.getWindow().getDecorView());
        // This texts skips hidden views, so the string starts at the header. The double | is a
        // text view with empty text.
        assertTrue(words, words.startsWith("商品评价|泰山杂粮煎饼||岱宗煎饼铺|") && words.contains("|商品质量|") && words.contains("|服务态度|"));
        int[] at = new int[2];
        View post = screen.findViewById(R.id.post_comment_ib);
        post.getLocationInWindow(at);
        // getLocationInWindow gives the button's top. Top plus height within the decor height
        // means its bottom edge is not cut off.
        assertTrue("发表评价 is on screen", post.isShown() && at[1] + post.getHeight() <= screen.getWindow().getDecorView().getHeight());
        screen.findViewById(R.id.post_comment_ib).performClick();
        assertEquals("请输入评论!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.discuss_thread_content_edr)).setText("煎饼很香");
        shadowOf((GridView) screen.findViewById(R.id.discuss_thread_grid)).performItemClick(0); // the add-picture slot
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The test fills Bimp's static path lists and delivers an OK result with null data instead
        // of running a real picker.
        Bimp.selectedPaths.add(picture("evaluate.png"));
        Bimp.selectedThumbPaths.add(picture("evaluate.png"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, null);
        screen.findViewById(R.id.post_comment_ib).performClick();
        AppStart.settle(1500);
        // Robolectric only records started services, so the upload service is built from the
        // recorded intent and its onStartCommand is run with flags 0 and start id 1.
        Robolectric.buildService(UploadImgService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        AppStart.settle(2000);
        assertTrue("the picture is up: the screen closes", screen.isFinishing());
        JsonArray comments = ApiServer.store().where("prodcomments", "orderid", order.get("id").getAsString());
        assertEquals(1, comments.size());
        assertEquals("煎饼很香", comments.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("5 stars, out of 10 as the comment screens read it", 10.0, comments.get(0).getAsJsonObject().get("score").getAsDouble(), 0.001);
        // Posting the evaluation is expected to set the order's is_cmt to 1.
        assertEquals(1, order.get("is_cmt").getAsInt());

        // Tapping the goods row opens that product's screen from the order.
        goods.performItemClick(goods.getChildAt(0), 0, 0); // the product, opened from the order
        Activity product = Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        AppStart.settle(2500);
        View comment = product.findViewById(R.id.item_discuss_info);
        assertEquals("the evaluation is the product's comment", "煎饼很香", ((TextView) comment).getText().toString());
        // The time changes from run to run, so only its leading digits are checked.
        assertTrue("with its time", ((TextView) product.findViewById(R.id.item_discuss_time)).getText().toString().startsWith("20"));
        assertEquals("and its picture", 1, ((GridView) product.findViewById(R.id.item_discuss_show_picture)).getAdapter().getCount());
        ((android.support.v4.view.ViewPager) product.findViewById(R.id.product_detail_viewpager)).setCurrentItem(2); // 评价
        AppStart.settle(1500);
        words = texts(product.getWindow().getDecorView());
        // The tag texts carry a count, so each tag is expected once for this one evaluation.
        assertTrue(words, words.contains("|质量不错(1") && words.contains("|态度好(1"));
    }

    @Test
    public void paidToStoreOrderShowsItsQrCode() throws Exception {
        // A shipping way of 1 with balance payment is expected to show the QR-code text on the
        // details screen.
        JsonObject order = place("alipay", 1, 1);
        OrderListDetailsActivity details = openFromList(ProductOrderStatus.ToBeSend, order);
        TextView qr = details.findViewById(R.id.qr_order_tv);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        OrderQRCodeActivity screen = Robolectric.buildActivity(OrderQRCodeActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        AppStart.settle(1500);
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode_content)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The ARGB pixels of the shown bitmap go to ZXing. PURE_BARCODE tells the reader that the
        // image holds only the code, with nothing around it.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The text must end with the order id and a code of 800000 plus the id, so id 7 gives
        // orderid=7&code=800007.
        assertTrue(text, text.endsWith("orderid=" + order.get("id").getAsString() + "&code=" + (800000 + order.get("id").getAsInt())));
    }

    /** An order of one 泰山杂粮煎饼 placed through the API, as the product screen places it. */
    private static JsonObject place(String payWay, int balance, int shippingWay) {
        // The default money of 100.0 is enough for the balance to pay the order when the balance
        // flag is 1.
        return place(payWay, balance, shippingWay, 100.0);
    }

    /**
     * The member's money is set in the store first, so the balance payment draws on a known amount
     * that is not restored afterwards. A reply containing "500" in quotes is what the test
     * accepts, and the order returned is the orders table's last row after the call.
     */
    private static JsonObject place(String payWay, int balance, int shippingWay, double money) {
        ApiServer.store().find("members", "id", "1").addProperty("money", money);
        String reply = answer("operate", "AddOrder", "userid", "1", "goodsid", "1", "counts", "1", "pay_way", payWay,
                "balance", String.valueOf(balance), "shipping_way", String.valueOf(shippingWay));
        assertTrue(reply, reply.contains("\"500\""));
        JsonArray orders = ApiServer.store().table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static MyOrderActivity orders(ProductOrderStatus status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.COME_CODE, status.getFilterValue());
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        AppStart.settle(1500);
        return screen;
    }

    private static RecyclerView.Adapter adapter(MyOrderActivity list) {
        // Reads the activity's private adapter field, the one without the load-more footer row.
        return org.robolectric.util.ReflectionHelpers.getField(list, "adapter");
    }

    /** The list row that shows the order. */
    private static View row(MyOrderActivity list, JsonObject order) {
        // The bean's index is used as the adapter position. Scrolling there, then measuring and
        // laying out at 1080 by 1920 by hand, makes the layout manager create that item so
        // findViewByPosition returns it. An order with no matching bean fails with an
        // AssertionError.
        RecyclerView rv = find(list.findViewById(R.id.auto_refresh_layout), RecyclerView.class);
        java.util.List<?> beans = org.robolectric.util.ReflectionHelpers.getField(list, "orderBeanList");
        for (int i = 0; i < beans.size(); i++) {
            if (order.get("id").getAsString().equals(((com.ralnevio.taishanaijiawang.data.OrderBean) beans.get(i)).orderid)) {
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.getLayoutManager().findViewByPosition(i);
            }
        }
        throw new AssertionError("order not listed");
    }

    private static OrderListDetailsActivity openFromList(ProductOrderStatus status, JsonObject order) throws Exception {
        MyOrderActivity list = orders(status);
        // Each order row holds its own ListView of goods, and tapping the first one starts the
        // details screen.
        ListView goods = row(list, order).findViewById(R.id.item_layout_order_list);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        OrderListDetailsActivity details = Robolectric.buildActivity(OrderListDetailsActivity.class, intent).setup().get();
        AppStart.settle(500);
        return details;
    }

    /** The shown texts of a view's tree, in order, each followed by |. */
    private static String texts(View v) {
        // A hidden view gives the empty string for itself and its whole subtree, so the result
        // holds only what is on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Presses 确定 in the two-choice dialog on screen. */
    private static void confirm() throws Exception {
        // The latest dialog is assumed to be the two-choice one, because the test reads its
        // tv_continue button.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_continue).performClick();
        AppStart.settle(100);
    }

    /**
     * Takes arguments as key, value pairs. A repeated key keeps its last value, and an odd count
     * throws ArrayIndexOutOfBoundsException on the last key. No files are uploaded.
     */
    static String answer(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return ApiServer.answer(params, new HashMap<String, byte[]>());
    }
}
