/*
 * Drives the merchant, product-type and sale screens under Robolectric against a local stub API
 * server, then checks what each screen shows by walking its view tree. The server starts once
 * before all tests and stops after them, so a test that changes a store row puts it back in a
 * finally block. A test opens a screen from an Intent with open, which builds the activity from
 * the Intent's component class and waits two seconds. After each tap, AppStart.settle lets answers
 * arrive before asserting. The shows, row, recycler, firstRow and distance helpers search the
 * decor view depth-first, and inner reads a field named inner from the list's adapter by
 * reflection.
 */
package com.ralnevio.taishanaijiawang.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.IntegralShoppingMallActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.PanicbuyingProListActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantAllTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantDynamicActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopMenuFragment;
import com.ralnevio.taishanaijiawang.activity.find.FindShopListActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindShopStairTypeActivity;
import com.ralnevio.taishanaijiawang.activity.find.MerchantInTypeMerchantActivity;
import com.ralnevio.taishanaijiawang.activity.find.MerchantPhotosActivity;
import com.ralnevio.taishanaijiawang.activity.find.MerchantsDynamicActivity;
import com.ralnevio.taishanaijiawang.activity.find.MyAttentionDynamicFragment;
import com.ralnevio.taishanaijiawang.activity.find.NewUserProductActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.taishanaijiawang.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.taishanaijiawang.adapter.find.IntegralShoppingAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.NewUserProductAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchants (types, page, photos, dynamics, following) and the sales lists, through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopMerchantsAndSalesTest {
    /**
     * Runs once for the class, so every test talks to the same server on AppStart.PORT.
     */
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void merchantTypeOpensTheMerchantsOfThatType() throws Exception {
        // This screen is built directly rather than through open, so it gets its own settle of 2.5
        // seconds before the grid is read.
        FindMerchantActivity merchants = Robolectric.buildActivity(FindMerchantActivity.class).setup().get();
        AppStart.settle(2500);
        GridView types = (GridView) merchants.findViewById(R.id.merchant_type_gv);
        assertNotNull("the merchant types from the server show", types);
        assertTrue(shows(merchants, "美食"));
        // Clicks the first cell by position 0 with id 0. That goes through the grid's item-click
        // path, which records the next started activity on the shadow.
        types.performItemClick(types.getChildAt(0), 0, 0);
        Intent next = shadowOf(merchants).getNextStartedActivity();
        assertEquals(MerchantInTypeMerchantActivity.class.getName(), next.getComponent().getClassName());

        // Opens the Intent the grid started, so the list gets the same extras the merchant screen
        // put in.
        Activity list = open(next);
        assertTrue(shows(list, "岱宗煎饼铺"));
        assertFalse("a shop of another type is not listed", shows(list, "泰山女儿茶坊"));
        // The rating is compared with 5 within 0.01, so a bar that shows 4.5 stars fails this
        // check.
        assertEquals("9 of 10 shows as 4.5 stars, rounded", 5f, AppStart.find(firstRow(list), RatingBar.class).getRating(), 0.01);
    }

    @Test
    public void typeMerchantsSortByTheTabScreenAndGoBack() throws Exception {
        // Raises shop 3's stored score so the best-rated sort has a clear leader. The finally
        // block sets it back to 9 so this change does not leak into the other tests sharing the
        // server.
        JsonObject shop3 = ApiServer.store().find("shops", "shopid", "3");
        shop3.addProperty("score", 9.8);
        try {
            Activity list = open(new Intent(BaseApplication.getInstance(), MerchantInTypeMerchantActivity.class));
            // The tap asks the server again, and 1.5 seconds of settling lets the re-sorted answer
            // fill the list before the first row is read.
            list.findViewById(R.id.discuss_best_layout).performClick();
            AppStart.settle(1500);
            assertEquals("the tab is marked", View.VISIBLE, list.findViewById(R.id.discuss_best_view).getVisibility());
            assertTrue("best rated first", shows(firstRow(list), "东岳鲜果超市"));

            list.findViewById(R.id.screen_tv).performClick();
            AppStart.settle(300);
            // The screening panel is a dialog, so the latest shown dialog is checked, then
            // dismissed so the back tap reaches the activity.
            assertTrue("the screening opens", ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            list.findViewById(R.id.title_iv_back).performClick();
            AppStart.settle(300);
            assertTrue(list.isFinishing());
        } finally {
            shop3.addProperty("score", 9);
        }
    }

    @Test
    public void subTypeOpensItsProductsSortedByPriceAndScreened() throws Exception {
        // SHOP_TYPE_ID is passed as an int. The list that opens is expected to show only this
        // type's products.
        Activity type = open(new Intent(BaseApplication.getInstance(), FindShopStairTypeActivity.class).putExtra("SHOP_TYPE_ID", 2));
        GridView subTypes = (GridView) type.findViewById(R.id.goods_type_grid_view);
        subTypes.performItemClick(subTypes.getChildAt(0), 0, 0);
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(FindShopListActivity.class.getName(), next.getComponent().getClassName());

        Activity list = open(next);
        assertTrue(shows(list, "泰山女儿茶(250g)") && shows(list, "泰山红茶礼盒"));
        assertFalse("another sub type's product is not listed", shows(list, "女儿茶双人套餐(团购)"));
        // The price tab toggles. The first tap sorts from dearest to cheapest, and the second tap
        // reverses the order.
        list.findViewById(R.id.rl_price_level).performClick();
        AppStart.settle(1500);
        assertTrue("dearest first", shows(firstRow(list), "泰山红茶礼盒"));
        list.findViewById(R.id.rl_price_level).performClick();
        AppStart.settle(1500);
        assertTrue("cheapest first", shows(firstRow(list), "泰山女儿茶(250g)"));

        // Tapping the title opens the screening panel, whose main-type grid is then on screen.
        list.findViewById(R.id.tv_title).performClick();
        AppStart.settle(300);
        GridView mainTypes = (GridView) list.findViewById(R.id.grid_main_type);
        // Picks the third main type, at position 2 with id 2. Nothing is applied until tv_sure is
        // tapped.
        mainTypes.performItemClick(mainTypes.getChildAt(2), 2, 2);
        list.findViewById(R.id.tv_sure).performClick();
        AppStart.settle(1500);
        assertTrue("the screened type's products", shows(list, "肥城桃(5斤)"));
        assertFalse(shows(list, "泰山红茶礼盒"));
    }

    @Test
    public void merchantPageShowsIntroductionPhotosAndDynamics() throws Exception {
        // Launches the app to its main screen first, so the merchant page opens in the state the
        // app gives it after start-up.
        AppStart.launchToMain();
        Activity page = open(new Intent().putExtra("merchant_id", "1").setClass(BaseApplication.getInstance(), FindMerchantMainActivity.class));
        assertTrue(shows(page, "岱宗煎饼铺"));
        assertTrue(shows(page, "泰安市泰山区灵山路11号"));
        assertTrue("the latest dynamic", shows(page, "杂粮煎饼加量不加价"));
        ((RadioButton) page.findViewById(R.id.merchant_rb2)).performClick();
        AppStart.settle(1500);
        // The products tab lives in a FindShopMenuFragment, so only that fragment's view is
        // searched. Its list should hold this merchant's products and not another shop's.
        assertTrue("the products tab lists the merchant's products", shows(fragment(page, FindShopMenuFragment.class).getView(), "煎饼卷大葱"));
        assertFalse(shows(fragment(page, FindShopMenuFragment.class).getView(), "泰山女儿茶(250g)"));

        page.findViewById(R.id.merchant_photos_tv).performClick();
        // The photos screen is opened from the Intent that the tap on merchant_photos_tv started.
        Activity photos = open(shadowOf(page).getNextStartedActivity());
        assertTrue(photos instanceof MerchantPhotosActivity);
        // The grid's adapter is expected to report exactly three photos for merchant 1.
        assertEquals(3, ((GridView) photos.findViewById(R.id.my_grid_view)).getAdapter().getCount());

        page.findViewById(R.id.merchant_dynamic_title_layout).performClick();
        Activity dynamics = open(shadowOf(page).getNextStartedActivity());
        assertTrue(dynamics instanceof FindMerchantDynamicActivity);
        assertTrue(shows(dynamics, "岱宗煎饼铺新店开业"));
        assertFalse("another shop's dynamic is not listed", shows(dynamics, "新茶上市"));
    }

    @Test
    public void followingAMerchantChangesItsFansAndTheFollowedDynamics() throws Exception {
        AppStart.launchToMain();
        // Stores a LoginBean with id 2 under APP_USER_KEY in the user preferences, so the screens
        // act for user 2 without a login screen.
        LoginBean user = new LoginBean();
        user.id = "2";
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        Intent shop2 = new Intent().putExtra("merchant_id", "2").setClass(app, FindMerchantMainActivity.class);
        Activity page = open(shop2);
        // The fan count is read from the page text: 20 before the follow, 21 after, and 20 again
        // after the unfollow.
        assertTrue(shows(page, "粉丝20"));
        assertFalse("not followed yet", followedNews());

        // After the tap, the button reads 取消关注 while followed and +关注 while not followed.
        page.findViewById(R.id.focus_tv).performClick();
        AppStart.settle(1500);
        assertEquals("取消关注", ((TextView) page.findViewById(R.id.focus_tv)).getText().toString());
        assertTrue("a later read sees the follow", followedNews());
        // Reopening the page makes it read the count and follow state from the server again,
        // instead of from the first page's views.
        Activity again = open(shop2);
        assertTrue(shows(again, "粉丝21"));
        assertEquals("opened again, the page knows it is followed", "取消关注", ((TextView) again.findViewById(R.id.focus_tv)).getText().toString());

        again.findViewById(R.id.focus_tv).performClick();
        AppStart.settle(1500);
        assertFalse("unfollowed", followedNews());
        assertTrue(shows(open(shop2), "粉丝20"));

        // Switches to user 1, whose follow of shop 1 comes from the server's seed data. Undoing it
        // drops that shop's fans to 9.
        AppStart.login("1");
        Intent shop1 = new Intent().putExtra("merchant_id", "1").setClass(app, FindMerchantMainActivity.class);
        Activity seeded = open(shop1);
        assertEquals("the seeded follow", "取消关注", ((TextView) seeded.findViewById(R.id.focus_tv)).getText().toString());
        seeded.findViewById(R.id.focus_tv).performClick();
        AppStart.settle(1500);
        assertEquals("it is undone", "+关注", ((TextView) seeded.findViewById(R.id.focus_tv)).getText().toString());
        assertTrue(shows(open(shop1), "粉丝9"));
    }

    @Test
    public void followingWhileLoggedOutAsksForLoginAndFollowsNothing() throws Exception {
        AppStart.launchToMain();
        // The follows table is counted before the tap, so the later equality proves that no row
        // was added.
        int follows = ApiServer.store().table("follows").size();
        Activity page = open(new Intent().putExtra("merchant_id", "3").setClass(BaseApplication.getInstance(), FindMerchantMainActivity.class));
        page.findViewById(R.id.focus_tv).performClick();
        AppStart.settle(1000);
        // A logged-out tap is expected to start LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(follows, ApiServer.store().table("follows").size());
        assertTrue(shows(page, "粉丝30"));
    }

    @Test
    public void productsOfATypeAreListedUnderItsTitle() throws Exception {
        // the person allows location, so the lists tell how far each product is
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Launches the app only after the permissions are granted, so the screens start with
        // location allowed.
        AppStart.launchToMain();
        Activity type = open(new Intent(BaseApplication.getInstance(), FindShopStairTypeActivity.class).putExtra("SHOP_TYPE_ID", 2));
        assertTrue("the type's title", shows(type, "茶叶茶饮"));
        assertTrue(shows(type, "泰山女儿茶(250g)"));
        assertFalse("a product of another type is not listed", shows(type, "泰山杂粮煎饼"));
        // Each row pairs two products of types 1, 2 and 3, listed at index t - 1. The second
        // product of each pair comes from the same shop as the first, so both should show the same
        // distance.
        String[][] sameShop = {{"泰山杂粮煎饼", "泰山板栗煎饼(限时)"}, {"泰山女儿茶(250g)", "女儿茶双人套餐(团购)"}, {"肥城桃(5斤)", "泰山手工皂(积分兑换)"}};
        for (int t = 1; t <= 3; t++) {
            // Type 2 is already open as type, so it is reused. Types 1 and 3 are opened fresh.
            Activity list = t == 2 ? type : open(new Intent(BaseApplication.getInstance(), FindShopStairTypeActivity.class).putExtra("SHOP_TYPE_ID", t));
            assertEquals(sameShop[t - 1][1] + " is as far as its shop's " + sameShop[t - 1][0],
                    distance(list, sameShop[t - 1][0]), distance(list, sameShop[t - 1][1]));
        }

        Activity all = open(new Intent(BaseApplication.getInstance(), FindShopMenuTypeActivity.class));
        assertTrue("all product types", shows(all, "茶叶茶饮") && shows(all, "家政服务"));
    }

    @Test
    public void theNinthOfNineSubTypesOpensLikeTheOthers() throws Exception {
        // Asks the stub for a prodtypeall answer with no files, only so that the store's tables
        // exist before prod_types is read.
        ApiServer.answer(Collections.singletonMap("operate", "prodtypeall"), new HashMap<String, byte[]>()); // seeds the shop's tables
        JsonArray types = ApiServer.store().table("prod_types");
        // Records the seeded size, so the finally block can remove exactly the rows this test
        // appends.
        int seeded = types.size();
        for (int i = 3; i <= 9; i++) { // 煎饼小吃 has two sub types: now nine, none more
            JsonObject sub = new JsonObject();
            // Ids run from 103 to 109, so the sub type titled 小吃9 carries id 109. The assertion
            // below expects that id.
            sub.addProperty("id", 100 + i);
            sub.addProperty("title", "小吃" + i);
            sub.addProperty("parent_id", 1);
            types.add(sub);
        }
        try {
            Activity all = open(new Intent(BaseApplication.getInstance(), FindShopMenuTypeActivity.class));
            // Looks for the row with id title that shows 小吃9 and clicks it.
            row(all.getWindow().getDecorView(), "小吃9", R.id.title).performClick();
            Intent next = shadowOf(all).getNextStartedActivity();
            assertNotNull("the ninth sub type's products open", next);
            assertEquals(109, next.getIntExtra("PRODUCT_SUB_TYPE_ID", 0));
        } finally {
            // Removes from index seeded until the size is back, which drops every appended row
            // whatever the count.
            while (types.size() > seeded) {
                types.remove(seeded);
            }
        }

        // Builds a merchant type in memory with nine children, ids 1 to 9, titled 美食1 to 美食9. It
        // is passed to the screen as a serializable list extra, so no server data is needed.
        MearchShopType food = new MearchShopType();
        List<MearchShopType.MearchShopChildType> subs = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            // MearchShopChildType is an inner class, so each child is created through the food
            // instance.
            MearchShopType.MearchShopChildType sub = food.new MearchShopChildType();
            sub.setId(i);
            sub.setTitle("美食" + i);
            subs.add(sub);
        }
        food.setSub(subs);
        Activity merchantTypes = open(new Intent(BaseApplication.getInstance(), FindMerchantAllTypeActivity.class)
                .putExtra(FindMerchantAllTypeActivity.TYPE_DATA, new ArrayList<>(Collections.singletonList(food))));
        row(merchantTypes.getWindow().getDecorView(), "美食9", R.id.find_mearchant_alltype_griditem_text).performClick();
        // Choosing a child finishes the screen and returns it as the child extra of the result
        // Intent.
        assertTrue("the ninth merchant type is chosen", merchantTypes.isFinishing());
        assertEquals(9, ((MearchShopType.MearchShopChildType) shadowOf(merchantTypes).getResultIntent().getSerializableExtra("child")).getId());
    }

    @Test
    public void limitedTimeSalesListWithTheirCountdown() throws Exception {
        // Copies product 8 as a new product 99 so the original row is untouched. Only its name and
        // deadline change.
        JsonObject soon = ApiServer.store().find("products", "id", "8").deepCopy();
        soon.addProperty("id", 99);
        soon.addProperty("name", "明日截止的煎饼");
        // The deadline is 36 hours from now, which is one day and 12 hours, formatted as
        // yyyy-MM-dd HH:mm:ss.
        soon.addProperty("time_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 36 * 3600_000L)));
        ApiServer.store().table("products").add(soon);
        try {
            Activity sales = open(new Intent(BaseApplication.getInstance(), LimittimeGoodsActivity.class));
            assertTrue(shows(sales, "泰山板栗煎饼(限时)"));
            assertTrue("more than a day left: the days", shows(sales, "天"));
            assertTrue(shows(sales, "明日截止的煎饼"));
            String hours = ((TextView) row(sales.getWindow().getDecorView(), "明日截止的煎饼").findViewById(R.id.tv_hour)).getText().toString();
            // From 36 hours, the countdown shows 1 day and 12 hours. Since time passes between
            // setting the deadline and reading the view, 11 is accepted as well.
            assertTrue("one day left: the hours count down, " + hours, hours.equals("11") || hours.equals("12"));
            assertFalse("not a limited-time product", shows(sales, "泰山杂粮煎饼"));
        } finally {
            // Removes the last row of products, which is the copy added above as long as nothing
            // else appended after it.
            ApiServer.store().table("products").remove(ApiServer.store().table("products").size() - 1);
        }
    }

    @Test
    public void groupPanicAndPointsScreensListTheServersProducts() throws Exception {
        Activity group = open(new Intent(BaseApplication.getInstance(), GroupBuyingActivity.class));
        assertTrue(shows(group, "女儿茶双人套餐(团购)"));
        assertFalse(shows(group, "泰山红茶礼盒"));

        Activity panic = open(new Intent(BaseApplication.getInstance(), PanicbuyingProListActivity.class));
        assertTrue(shows(panic, "泰山杂粮煎饼"));
        assertFalse("not a panic-buy product", shows(panic, "煎饼卷大葱"));
        assertFalse("sold in the next slot", shows(panic, "肥城桃(5斤)"));
        // findViewById returns the first panic_item_root in the view tree. The started details
        // Intent is expected to carry detailId 1.
        panic.findViewById(R.id.panic_item_root).performClick();
        Intent details = shadowOf(panic).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("detailId"));

        Activity points = open(new Intent(BaseApplication.getInstance(), IntegralShoppingMallActivity.class));
        assertTrue(shows(points, "泰山手工皂(积分兑换)"));
        assertFalse(shows(points, "泰山杂粮煎饼"));
    }

    @Test
    public void pointsAndNewProductsSwitchFromGridToListAfterTheyShow() throws Exception {
        Activity points = open(new Intent(BaseApplication.getInstance(), IntegralShoppingMallActivity.class));
        assertNotNull("a grid cell first", firstRow(points).findViewById(R.id.ll_root));
        ((IntegralShoppingAdapter) inner(points)).setLayoutType(1);
        AppStart.settle(500);
        assertNotNull("now a list row", firstRow(points).findViewById(R.id.ll_product_root));

        Activity news = open(new Intent(BaseApplication.getInstance(), NewUserProductActivity.class));
        assertNotNull("a grid cell first", firstRow(news).findViewById(R.id.product_item_layout));
        ((NewUserProductAdapter) inner(news)).setViewType(1);
        AppStart.settle(500);
        assertNotNull("now a list row", firstRow(news).findViewById(R.id.ll_shop_new_commodity_item));
    }

    @Test
    public void panicSlotsShowAndATapListsThatSlotsProducts() throws Exception {
        Activity panic = open(new Intent(BaseApplication.getInstance(), PanicbuyingProListActivity.class));
        // The slot bar's first child holds one view per time slot. The answer gives four.
        ViewGroup bar = panic.findViewById(R.id.top_bar_copy_container);
        ViewGroup slots = (ViewGroup) bar.getChildAt(0);
        assertEquals("the answer's four slots", 4, slots.getChildCount());
        // The third slot is the one after the running one, and its label ends in 等待开抢.
        TextView next = (TextView) slots.getChildAt(2);
        assertTrue(next.getText().toString().endsWith("等待开抢"));
        // The class qualifiers give a 360dp by 1600dp screen, so layout gives the slot a real
        // size. A zero width or height would mean the view could not be tapped.
        assertTrue("the slot has room for a tap", next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        AppStart.settle(1500);
        assertTrue("the next slot's product", shows(panic, "肥城桃(5斤)"));
        assertFalse(shows(panic, "泰山杂粮煎饼"));
        // The slot row is read from the bar again, and the chosen slot should be marked as
        // selected.
        assertTrue("the chosen slot is marked", ((ViewGroup) bar.getChildAt(0)).getChildAt(2).isSelected());
    }

    /** Whether the followed-merchants dynamics list shows shop 2's news. */
    private static boolean followedNews() throws Exception {
        // Opens the dynamics screen fresh each time, so every call reflects the follows that the
        // server holds at that moment.
        Activity dynamics = open(new Intent(BaseApplication.getInstance(), MerchantsDynamicActivity.class));
        return shows(fragment(dynamics, MyAttentionDynamicFragment.class).getView(), "新茶上市");
    }

    /**
     * Returns the first fragment of the given type among those the support fragment manager holds,
     * or fails the test. The activity must be a FragmentActivity, or the cast throws.
     */
    private static Fragment fragment(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen's own adapter inside its refresh list. */
    private static RecyclerView.Adapter<?> inner(Activity a) {
        // The shown list's adapter wraps the screen's own adapter in a field named inner. That
        // field is read by reflection so the test can change its layout type.
        return ReflectionHelpers.getField(recycler(a.getWindow().getDecorView()).getAdapter(), "inner");
    }

    /** The first row of the screen's list. */
    private static View firstRow(Activity a) {
        // Returns the view of adapter position 0. If that row is not laid out, the view holder is
        // null and this throws.
        RecyclerView list = recycler(a.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Searches depth-first and returns the first RecyclerView that is shown, or null. Callers that
     * dereference the result fail on screens without a shown list.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The distance that a type's product list shows beside a product. */
    private static String distance(Activity list, String product) {
        // Finds the product's row by its container id and reads the distance text inside it. A
        // product that is not listed makes v null, and the test fails with an exception.
        View v = row(list.getWindow().getDecorView(), product, R.id.ll_find_weekly_item_container);
        return ((TextView) v.findViewById(R.id.tv_find_weekly_item_distance)).getText().toString();
    }

    /** The list row (root_layout) that holds a text. */
    private static View row(View v, String text) {
        // Uses root_layout as the row id, which is the id the sale list rows use here.
        return row(v, text, R.id.root_layout);
    }

    /** The list row (rowId) that holds a text. */
    private static View row(View v, String text, int rowId) {
        // Checks the view itself before its children, so it returns the outermost view with rowId
        // whose subtree shows the text.
        if (v.getId() == rowId && shows(v, text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text, rowId);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static Activity open(Intent intent) throws Exception {
        // The Intent must name its component, because the activity class is loaded by that name.
        // The Intent is passed on, so its extras reach the screen.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Two seconds lets the screen's first server answers arrive and fill its lists.
        AppStart.settle(2000);
        return a;
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree. Because the search starts at the
        // decor view, this also leaves out hidden tabs and panels.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The match is a substring match, so for example "粉丝2" would also match a view showing
        // "粉丝20".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
