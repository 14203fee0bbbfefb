package com.ralnevio.taishanaijiawang.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.MyMoneyExchangeActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The orders part's jobs through its own screens against the API stand-in (seed user 1). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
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
    }

    @Test
    public void cartListsGoodsAndOrdersOnlyCheckedOnes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("userid", "1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        AppStart.settle(1500);
        ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.cart_pulltoexpand_listview)).getRefreshableView();
        assertEquals("one shop group from the seeded cart", 1, list.getExpandableListAdapter().getGroupCount());

        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        assertNull("nothing checked: no order", shadowOf(cart).getNextStartedActivity());

        AppStart.settle(100); // butterknife drops a click until the looper has run after the last one
        cart.findViewById(R.id.order_item_bottom_selectall_layout).performClick(); // the row; a tap on the box toggles it twice
        AppStart.settle(100);
        cart.findViewById(R.id.order_item_bottom_ok).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull("checked goods are ordered", next);
        assertEquals(ShopCarOrderPaymentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myOrdersFilterByStatus() throws Exception {
        assertEquals("the unpaid seed order is listed", 1, orders(ProductOrderStatus.ToBePay).getItemCount());
        assertEquals("nothing waits for delivery", 0, orders(ProductOrderStatus.TobeReceiver).getItemCount());
    }

    @Test
    public void exchangeRefusesEmptyAndUnevenPointsThenTurnsPointsIntoMoney() throws Exception {
        BalanceCountBean money = new BalanceCountBean();
        money.balance = 50;
        money.points = 120;
        money.exchange_rate = 100;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMoneyExchangeActivity.class)
                .putExtra(MyMoneyExchangeActivity.MY_MONEY_DATA, money);
        MyMoneyExchangeActivity screen = Robolectric.buildActivity(MyMoneyExchangeActivity.class, intent).setup().get();
        EditText amount = (EditText) screen.findViewById(R.id.input_exchange_et);
        JsonObject member = ApiServer.store().find("members", "id", "1");
        double before = member.get("money").getAsDouble();

        screen.findViewById(R.id.exchange_submit_tv).performClick();
        assertEquals("请输入要兑换的" + Constant.TypeLable.jifenName, ShadowToast.getTextOfLatestToast());
        amount.setText("150");
        screen.findViewById(R.id.exchange_submit_tv).performClick();
        AppStart.settle(1000);
        assertEquals("points not a multiple of the rate are refused", before, member.get("money").getAsDouble(), 0.001);

        amount.setText("100");
        screen.findViewById(R.id.exchange_submit_tv).performClick();
        AppStart.settle(1500);
        assertEquals(before + 1, member.get("money").getAsDouble(), 0.001);
        assertEquals(20, member.get("score").getAsInt());
    }

    private static RecyclerView.Adapter orders(ProductOrderStatus status) throws Exception {
        BaseApplication.getInstance().setHomeResult(new HomeResultBean()); // loaded by the splash in the app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.COME_CODE, status.getFilterValue());
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        AppStart.settle(1500);
        // the list's own adapter: the RecyclerView holds a wrapper that adds a load-more footer row
        return org.robolectric.util.ReflectionHelpers.getField(screen, "adapter");
    }
}
