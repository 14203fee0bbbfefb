/*
 * Places an order for an in-store product from its details screen. The test picks a size in the
 * popup, lands on OrderPaymentActivity, fills in the visit through AddToStoreInfoActivity,
 * submits, and checks both the stored order and OrderListDetailsActivity. Screens are built one
 * after another with next or from queued intents. The visit form's result is handed back to the
 * payment screen by hand. Native graphics mode is needed because the test measures drawn text
 * layouts and view positions, and it reads the server's orders table directly.
 */
package com.ralnevio.taishanaijiawang.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.OrderListDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.find.AddToStoreInfoActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.order.OrderPaymentActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An in-store (到店) product ordered with the pick-up details the to-store screen returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are measured as drawn
public class ToStoreOrderTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void inStoreOrderPlacedWithTheVisitDetails() throws Exception {
        LoginBean user = new LoginBean();
        user.id = "1";
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        HomeResultBean home = new HomeResultBean(); // the splash loads the payment ways
        // The home settings come from a single-parameter appindex call, and only its msg member is
        // parsed.
        String index = ApiServer.answer(java.util.Collections.singletonMap("operate", "appindex"), new java.util.HashMap<String, byte[]>());
        home.parser(JsonParser.parseString(index).getAsJsonObject().get("msg").toString());
        app.setHomeResult(home);

        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "4")).setup().get(); // 泰山红茶礼盒, in sizes
        AppStart.settle(2500);
        details.findViewById(R.id.product_detail_buy_tv).performClick();
        AppStart.settle(300);
        // The size choice appears as the app's latest popup window. withText finds the size by its
        // label, and the confirm button starts the payment screen.
        PopupWindow attrs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(attrs.getContentView(), "500g礼盒").performClick(); // ¥258
        attrs.getContentView().findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        OrderPaymentActivity pay = (OrderPaymentActivity) next(details);
        AppStart.settle(1500);

        TextView submit = pay.findViewById(R.id.wnl_new_submit_order_order_sure_btn);
        TextView fill = pay.findViewById(R.id.wnl_new_add_to_store_info_layout);
        assertEquals("提交订单", submit.getText().toString());
        assertEquals("填写到店信息", fill.getText().toString());
        View balance = pay.findViewById(R.id.wnl_new_submit_order_use_balance_tbtn);
        // The balance row must have both a width and a height.
        assertTrue("the balance row has room", balance.isShown() && balance.getWidth() > 0 && balance.getHeight() > 0);
        android.widget.CheckBox useBalance = pay.findViewById(R.id.submit_order_layout_invoice_setting);
        // Two taps tick and then untick the box, with a settle after each.
        balance.performClick();
        AppStart.settle(100); // butterknife takes one click per looper turn
        assertTrue("a tap on the row ticks its box", useBalance.isChecked());
        balance.performClick();
        AppStart.settle(100);
        assertTrue(!useBalance.isChecked());
        // Each button must lie fully inside the window: its top in window coordinates plus its
        // height must not pass the decor view's height.
        for (View v : new View[]{submit, fill}) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(pay.getResources().getResourceEntryName(v.getId()) + " is on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                    && at[1] + v.getHeight() <= pay.getWindow().getDecorView().getHeight());
        }
        // Submitting before the visit details are filled in is refused with a toast.
        submit.performClick();
        assertEquals("请填写预约信息!", ShadowToast.getTextOfLatestToast());
        fill.performClick();
        // The form is started for a result, so its request intent is kept to hand the result back.
        Intent toStore = shadowOf(pay).getNextStartedActivityForResult().intent;
        AddToStoreInfoActivity form = Robolectric.buildActivity(AddToStoreInfoActivity.class, toStore).setup().get();
        // The form refuses an empty contact first.
        form.findViewById(R.id.add_to_store_ok_btn).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.add_to_store_contacts_et)).setText("王先生");
        ((EditText) form.findViewById(R.id.add_to_store_phone_et)).setText("13800000001");
        ((Spinner) form.findViewById(R.id.add_to_store_date_sp)).setSelection(1); // tomorrow
        AppStart.settle(100);
        TextView date = (TextView) ((Spinner) form.findViewById(R.id.add_to_store_date_sp)).getSelectedView();
        assertEquals("the whole date and weekday show: " + date.getText(), 0, date.getLayout().getEllipsisCount(0));
        Spinner time = form.findViewById(R.id.add_to_store_time_sp);
        // The last time slot is picked, so the shown time must end in 23:30.
        time.setSelection(time.getAdapter().getCount() - 1);
        form.findViewById(R.id.add_to_store_ok_btn).performClick();
        assertTrue(form.isFinishing());
        // The form's result code and intent go to the payment screen by hand, since separately
        // built screens don't exchange results.
        shadowOf(pay).receiveResult(toStore, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        String shown = ((TextView) pay.findViewById(R.id.wnl_new_to_store_time)).getText().toString();
        assertTrue(shown, shown.startsWith("到店时间: ") && shown.endsWith(" 23:30"));

        JsonArray orders = ApiServer.store().table("orders");
        // Orders are counted first so the new order is the row at index before.
        int before = orders.size();
        pay.findViewById(R.id.wnl_new_submit_order_order_sure_btn).performClick();
        AppStart.settle(1500);
        assertEquals("the order is placed", before + 1, orders.size());
        JsonObject order = orders.get(before).getAsJsonObject();
        // The in-store order is stored with shipping_way 1 and with the contact and phone from the
        // form.
        assertEquals(1, order.get("shipping_way").getAsInt());
        assertEquals("王先生", order.get("consignee").getAsString());
        assertEquals("13800000001", order.get("mobile").getAsString());
        OrderListDetailsActivity placed = Robolectric.buildActivity(OrderListDetailsActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        AppStart.settle(1500);
        String kept = ((TextView) placed.findViewById(R.id.shop_enter_time_tv)).getText().toString();
        // The details text must start with the first 16 characters of the payment screen's visit
        // text, label included, and end in the same time.
        assertTrue("the details show the chosen visit time: " + kept, kept.startsWith(shown.substring(0, 16)) && kept.endsWith(" 23:30"));
        View line = ((android.widget.ListView) placed.findViewById(R.id.order_details_buylv)).getChildAt(0);
        assertEquals("the order keeps the chosen size", "规格:500g礼盒\t", ((TextView) line.findViewById(R.id.tv_attr)).getText().toString());
        assertEquals("at its price", "售价258.00", ((TextView) line.findViewById(R.id.tv_price)).getText().toString());
    }

    /** The first view of the tree that shows text. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the next activity the given screen started. The intent is consumed and must exist, or
     * this throws.
     */
    private static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
