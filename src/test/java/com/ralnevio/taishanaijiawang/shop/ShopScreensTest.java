/*
 * Checks the shop entry page, product-type lists, new products, product menus and collection
 * screen under Robolectric against a stub API server that is started before and stopped after
 * every test. Before each test, user 2 is stored as the logged-in user, and the application holds
 * a home result parsed from the server's appindex answer. Tests follow a person's path. tap finds
 * the view or row that takes the click, next builds the activity just started, and text and seek
 * look for a label. AppStart.settle then lets the answers arrive before each assertion.
 */
package com.ralnevio.taishanaijiawang.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.MenuItemMoreActivity;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.PanicbuyingProListActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindJumpShopActivity;
import com.ralnevio.taishanaijiawang.activity.find.NewUserProductActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductAllTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductGrouppurchaseFragment;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's entry page, all product types, new products, and the menus' home and message entries. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Runs before every test, so each test starts with a fresh server and the same user and home
     * data.
     */
    @Before
    public void server() throws Exception {
        ApiServer.start(AppStart.PORT);
        LoginBean user = new LoginBean();
        user.id = "2"; // nothing in the cart yet
        BaseApplication app = BaseApplication.getInstance();
        // Storing the bean under APP_USER_KEY makes the screens act for user 2 without going
        // through login.
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        HomeResultBean home = new HomeResultBean(); // what the splash loads
        // Asks the stub for its appindex answer directly. Only the JSON under msg is parsed into
        // the home result.
        String index = ApiServer.answer(Collections.singletonMap("operate", "appindex"), new HashMap<String, byte[]>());
        home.parser(JsonParser.parseString(index).getAsJsonObject().get("msg").toString());
        app.setHomeResult(home);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void emptyCartLeadsToTheShopWhereAllTypesOpen() throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("userid", "2")).setup().get();
        AppStart.settle(1500);
        tap(text(cart, "随便逛逛"));
        FindJumpShopActivity shop = (FindJumpShopActivity) next(cart);
        AppStart.settle(2000);
        tap(seek(shop, "全部"));
        ProductAllTypeActivity all = (ProductAllTypeActivity) next(shop);
        AppStart.settle(1500);
        ListView types = all.findViewById(R.id.product_all_type_lv);
        // Expects one list row for each of the nine types in the server's answer.
        assertEquals("the nine product types", 9, types.getAdapter().getCount());
        assertNotNull("the first type's own types", text(all, "杂粮煎饼"));
        shadowOf(types).performItemClick(1); // 茶叶茶饮
        AppStart.settle(1500);
        assertNotNull(text(all, "泰山女儿茶"));
        // Once the second type is chosen, the first type's sub types must be gone, not shown
        // beside the new ones.
        assertTrue(text(all, "杂粮煎饼") == null);
    }

    @Test
    public void aTypeLeftBeforeItsAnswerDoesNotReplaceTheShownOne() throws Exception {
        ProductAllTypeActivity all = Robolectric.buildActivity(ProductAllTypeActivity.class).setup().visible().get();
        AppStart.settle(1500);
        ListView types = all.findViewById(R.id.product_all_type_lv);
        // The two clicks come before any settle, so the answer for 茶叶茶饮 arrives after the first
        // type is chosen again.
        shadowOf(types).performItemClick(1); // 茶叶茶饮, asked of the server
        shadowOf(types).performItemClick(0); // back to the first before the answer
        AppStart.settle(1500);
        assertNotNull(text(all, "杂粮煎饼"));
        assertNull(text(all, "泰山女儿茶"));
        // Choosing 茶叶茶饮 again must show its sub types, whether they come from the earlier answer
        // or a new one.
        shadowOf(types).performItemClick(1);
        AppStart.settle(1500);
        assertNotNull("the answer kept for its own type", text(all, "泰山女儿茶"));
    }

    @Test
    public void shopOpensBeforeTheIndexHasArrived() throws Exception {
        // With no home result, the shop must still build its type entries from its own request.
        BaseApplication.getInstance().setHomeResult(null); // the splash's index request has not answered yet
        FindJumpShopActivity shop = Robolectric.buildActivity(FindJumpShopActivity.class).setup().visible().get();
        AppStart.settle(2000);
        assertNotNull("the shop's types still show", seek(shop, "全部"));
    }

    @Test
    public void newProductsOpenFromTheShopTemplate() throws Exception {
        FindJumpShopActivity shop = Robolectric.buildActivity(FindJumpShopActivity.class).setup().visible().get();
        AppStart.settle(2000);
        // seek scrolls the feed until the 新品上市 entry shows, then tap clicks it.
        tap(seek(shop, "新品上市"));
        NewUserProductActivity products = (NewUserProductActivity) next(shop);
        AppStart.settle(1500);
        assertNotNull(text(products, "肥城桃(5斤)"));
        assertNotNull(text(products, "新泰樱桃(2斤)"));
        assertTrue("not new: not listed", text(products, "泰山杂粮煎饼") == null);
        tap(text(products, "新泰樱桃(2斤)"));
        Intent details = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the product is expected to start the details screen with detailId 6.
        assertEquals("6", details.getStringExtra("detailId"));
    }

    @Test
    public void pointsProductMenuOpensTheMessages() throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "10")).setup().visible().get();
        AppStart.settle(2500);
        // The top_more tap opens a popup menu, which menuItem then searches.
        tap(details.findViewById(R.id.top_more));
        menuItem("消息");
        Intent messages = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatMsgMainActivity.class.getName(), messages.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ChatMsgMainActivity.class, messages).setup().visible().get();
        AppStart.settle(500);
        assertNotNull("the message screen's title", text(screen, "消息"));
    }

    @Test
    public void groupPurchaseDetailsShowTheProduct() throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "9")).setup().visible().get();
        AppStart.settle(2500);
        // Reads the proddetail entity from the fragment the details screen shows. It then swaps in
        // a group purchase fragment built from it, and commitNow applies the swap at once before
        // the check.
        Bundle shown = details.getSupportFragmentManager().findFragmentById(R.id.product_details_body).getArguments();
        details.getSupportFragmentManager().beginTransaction().replace(R.id.product_details_body,
                ProductGrouppurchaseFragment.newInstance((FindProdShopDetailsEntity) shown.getSerializable("proddetail"))).commitNow();
        AppStart.settle(500);
        assertNotNull(text(details, "女儿茶双人套餐(团购)"));
    }

    @Test
    public void panicListMenuOpensHomeAndMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppStart.settle(2000);
        // The tap lands on the 秒杀 entry in the main screen, and next opens the activity it
        // started.
        tap(text(main, "秒杀"));
        PanicbuyingProListActivity panic = (PanicbuyingProListActivity) next(main);
        AppStart.settle(1500);
        ImageView more = panic.findViewById(R.id.right_expaned_iv);
        // A null drawable would mean the menu button shows nothing to tap.
        assertNotNull("the menu button shows", more.getDrawable());
        tap(more);
        menuItem("首页");
        assertEquals(MainActivity.class.getName(), shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
        // The same menu button is tapped again, because choosing an entry is expected to close the
        // popup.
        tap(more);
        menuItem("消息");
        assertEquals(ChatMsgMainActivity.class.getName(), shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedProductIsDeletedByItsButtonAndMoreIsTitled() throws Exception {
        AppStart.login("1");
        // Adds a collection of type 1 for subject 3 to user 1, who is logged in above, so the
        // collection list has a product to delete.
        JsonObject row = new JsonObject();
        row.addProperty("userid", "1");
        row.addProperty("type", "1");
        row.addProperty("subjectid", "3");
        ApiServer.store().table("collections").add(row);
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().visible().get();
        AppStart.settle(2000);
        tap(text(collect, "编辑"));
        TextView delete = text(collect, "删除");
        assertNotNull("edit mode shows the delete button's word", delete);
        // Both width and height must be above zero, so the button can be tapped.
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        tap(delete);
        // The delete asks for a confirmation in a dialog, so 确定 is looked up in the latest
        // dialog's views.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppStart.settle(1500);
        assertNull("deleted from the list", text(collect, "泰山女儿茶(250g)"));

        MenuItemMoreActivity more = Robolectric.buildActivity(MenuItemMoreActivity.class).setup().visible().get();
        assertNotNull("the 更多 screen's title", text(more, "更多"));
        // The 更多 screen must not show 详情 as its title.
        assertNull(text(more, "详情"));
    }

    @Test
    public void collectedNewsReloadOnAPullDown() throws Exception {
        AppStart.login("1");
        collect("3", "1");
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().visible().get();
        AppStart.settle(1500);
        // Switches the collection screen to the collected news tab.
        tap(collect.findViewById(R.id.rl_favorite_yellow));
        AppStart.settle(1500);
        assertNotNull(text(collect, "泰山冬季登山安全提示"));
        // Adds a second collected item directly in the store while the list is open, so only a
        // reload can show it.
        collect("3", "2"); // collected meanwhile, from the news screen
        // Calls the refresh listener directly instead of making a drag gesture. A null listener
        // would mean a pull-down reaches nothing.
        AutoRefreshLayout.RefreshListen pull = ((AutoRefreshLayout) collect.findViewById(R.id.info_auto_refresh_layout)).getOnRefreshListen();
        assertNotNull("a pull-down reaches the list", pull);
        pull.onRefresh();
        AppStart.settle(1500);
        assertNotNull("the pull-down reloads the list", text(collect, "岱庙庙会将于元旦开幕"));
    }

    /**
     * Appends a collection row for user 1 with the given type and subject id to the stub store.
     */
    private static void collect(String type, String subject) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", "1");
        row.addProperty("type", type);
        row.addProperty("subjectid", subject);
        ApiServer.store().table("collections").add(row);
    }

    /** Taps the entry of the menu window that shows the given label. */
    private static void menuItem(String label) {
        // The menu is the latest popup shown by the application. It is measured at 1080 wide,
        // exactly, and up to 1920 high, then laid out, so the list creates child rows to search.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        AdapterView<?> menu = content.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Only the rows the list has created are searched, and the label must equal the whole
            // name. If nothing matches, an AssertionError names the missing entry.
            if (label.equals(((TextView) item.findViewById(R.id.menu_item_name)).getText().toString())) {
                menu.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    private static Activity next(Activity from) throws Exception {
        // Fails if the last tap started no activity. Otherwise the new screen is built and made
        // visible.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** The shown text view with this text (or this title and its label icons) on the screen, or null. */
    private static TextView text(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** Scrolls the screen's feed down, as a person would, until the text shows. */
    private static TextView seek(Activity screen, String text) throws Exception {
        RecyclerView feed = findRecycler(screen.getWindow().getDecorView());
        TextView found = text(screen, text);
        // Scrolls by half the feed's height at most 30 times, with a short settle between steps.
        // With no feed, the text is checked only once.
        for (int i = 0; found == null && feed != null && i < 30; i++) {
            feed.scrollBy(0, feed.getHeight() / 2);
            AppStart.settle(50);
            found = text(screen, text);
        }
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // a product's title may end in its label icons
        if (view instanceof TextView && (((TextView) view).getText().toString() + " ").startsWith(text + " ")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the row or cell around it that takes the tap. */
    private static void tap(View view) throws Exception {
        assertNotNull(view);
        View v = view;
        // Climbs to the nearest ancestor with a click listener, stopping below an AdapterView,
        // because list rows take taps as item clicks.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // A row inside an AdapterView with no listener of its own is clicked through the list,
        // using the row's position and the adapter's id for it.
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        // A short settle lets the started activity or popup be recorded before the caller reads
        // it.
        AppStart.settle(100);
    }
}
