package com.ralnevio.taishanaijiawang.oneshop;

import android.content.Intent;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingOrderPayActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingShopCartActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-yuan shopping: the cart screen lists what was added and goes on to pay. */
@RunWith(RobolectricTestRunner.class)
public class OneshopJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void cartListsAddedTermAndGoesToPay() throws Exception {
        LoginBean user = new LoginBean();
        user.id = "1";
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        assertTrue(call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "0").contains("\"info\":\"503\""));
        assertTrue(call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "5").contains("\"info\":\"500\""));

        OneShoppingShopCartActivity cart = Robolectric.buildActivity(OneShoppingShopCartActivity.class).setup().get();
        AppStart.settle(1500);
        assertEquals("共1件商品", ((TextView) cart.findViewById(R.id.tv_account_count)).getText().toString());

        cart.findViewById(R.id.select_all_check).performClick();
        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        AppStart.settle(1500);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull("checkout opens the pay screen", next);
        assertEquals(OneShoppingOrderPayActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String call(String operate, String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", operate);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return ApiServer.answer(p, new HashMap<String, byte[]>());
    }
}
