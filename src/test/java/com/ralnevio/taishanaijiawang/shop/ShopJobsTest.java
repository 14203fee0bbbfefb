/*
 * Exercises the shop screens by building them with Robolectric against an ApiServer on a free
 * port, whose address goes into the app.server system property before the server starts. The
 * screens are search and its history, product details, the cart popup, the find tab, collections
 * and the store-entry form. Most asserts read text from the view tree through the private find,
 * shows and visible helpers, which walk every shown TextView under a screen's decor view. Other
 * asserts check the intents the screens start or the rows ApiServer's store gains. Tests that need
 * a user call AppStart.login first; the rest run signed out.
 */
package com.ralnevio.taishanaijiawang.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.SearchActivity;
import com.ralnevio.taishanaijiawang.activity.SearchResultActivity;
import com.ralnevio.taishanaijiawang.activity.StoreEnterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantShopSearchActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductOrdinaryDetailCommentListFragment;
import com.ralnevio.taishanaijiawang.data.database.SearchHistoryDB;
import com.ralnevio.taishanaijiawang.data.find.ProdCommentNewListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.find.SearchHistoryEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop part's jobs, driven through its own screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        int port;
        // A socket bound to port 0 gets a free port from the system. try-with-resources closes it
        // before ApiServer binds the same port.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        ApiServer.start(port);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void searchRefusesEmptyThenFindsProductsAndKeepsHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_btn).performClick();
        AppStart.settle(500);
        // With no keyword typed, the search button must start no screen.
        assertNull("an empty search is refused", shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.keyword_et)).setText("煎饼");
        search.findViewById(R.id.search_btn).performClick();
        AppStart.settle(1500);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertNotNull("results open", result);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The results screen gets the found products as a serializable list extra.
        List<?> found = (List<?>) result.getSerializableExtra("result");
        assertTrue(found.size() > 0);
        boolean kept = false;
        // Any history entry with the exact keyword counts as kept.
        for (SearchHistoryEntity e : SearchHistoryDB.getInstance(search).queryAll()) {
            kept |= "煎饼".equals(e.getKeyword());
        }
        assertTrue("the keyword is kept in the search history", kept);
    }

    @Test
    public void searchWithoutMatchesOpensNothing() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.keyword_et)).setText("不存在的商品xyz");
        search.findViewById(R.id.search_btn).performClick();
        AppStart.settle(1500);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void productDetailsShowTheProduct() throws Exception {
        // Milliseconds left in the current hour. At 10:59:50, for example, left is 10000, which is
        // under 15000, so the test sleeps 11000 ms into the next hour; with more time left it does
        // not wait.
        long left = 3600000L - System.currentTimeMillis() % 3600000L;
        Thread.sleep(left < 15000L ? left + 1000L : 0L); // the running panic slot is this hour: don't see it end on the hour
        Intent intent = new Intent().putExtra("detailId", "1");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        AppStart.settle(2500);
        assertTrue("the product's name shows", visible(details, "泰山杂粮煎饼"));
        assertTrue("a panic-buy product of the running slot can be bought", visible(details, "限时抢购"));
        assertFalse(shows(details, "已结束"));
        // The merchant service score is read as text, so "4.5" must match exactly.
        assertEquals("the shop's service score, out of 5 as 描述 and 物流", "4.5", ((TextView) details.findViewById(R.id.tv_merchant_service)).getText().toString());
    }

    @Test
    public void productDetailsShowItsPriceButtonsAndComments() throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "6")).setup().get();
        AppStart.settle(2500);
        assertTrue(visible(details, "新泰樱桃(2斤)"));
        assertTrue("the price", visible(details, "52.00"));
        assertTrue("the buttons have words", visible(details, "加入购物车") && visible(details, "立即购买"));
        ((android.support.v4.view.ViewPager) details.findViewById(R.id.product_detail_viewpager)).setCurrentItem(2);
        AppStart.settle(1500);
        // The tab shows its label and the comment count on two lines.
        assertTrue("the comments tab counts the comments", visible(details, "全部评论\n2"));
        // The bad-comments radio filters the list, and a known bad comment must then be laid out.
        details.findViewById(R.id.productcomment_bad_rg).performClick();
        AppStart.settle(1500);
        assertTrue("the bad comments", visible(details, "有几颗压坏了"));
    }

    @Test
    public void parceledCommentsKeepTheirIdShopAndReply() throws Exception {
        Map<String, String> ask = new HashMap<>();
        ask.put("operate", "prodcmts");
        ask.put("prodid", "4");
        // The product 4 comments are fetched from ApiServer directly, so the parcel round trip
        // below starts from server data.
        JsonObject msg = JsonParser.parseString(ApiServer.answer(ask, new HashMap<String, byte[]>())).getAsJsonObject().getAsJsonObject("msg");
        JsonObject reply = new JsonObject();
        reply.addProperty("content", "谢谢惠顾");
        msg.getAsJsonArray("list").get(0).getAsJsonObject().add("reply", reply); // the shop has answered
        // The cast to Object chooses the parser overload that takes an Object, here the JSON text.
        ProdCommentNewListBean comments = (ProdCommentNewListBean) new ProdCommentNewListBean().parser((Object) msg.toString());
        // newInstance stores the comments in the fragment's arguments, and the round trip below
        // writes and reads them through the entity's Parcelable code.
        Bundle args = ProductOrdinaryDetailCommentListFragment.newInstance("4", 0, new ArrayList<>(comments.getCommentList())).getArguments();
        Parcel parcel = Parcel.obtain(); // as the fragment's saved state is kept
        args.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading. The class loader is needed to rebuild the
        // app's Parcelable types.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        ProdDetailsCommentEntity first = restored.<ProdDetailsCommentEntity>getParcelableArrayList("commentlist").get(0);
        // Id, activity id, reply content and nickname must all survive the round trip.
        assertEquals(1, first.getCommentid());
        assertEquals("1", first.getActivity_id());
        assertEquals("谢谢惠顾", first.getReply().getContent());
        assertEquals("泰山小王", first.getNickname());
    }

    @Test
    public void productWithSizesIsAddedToTheCartOnlyWithASize() throws Exception {
        login("1");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "4")).setup().get();
        AppStart.settle(2500);
        // Add-to-cart opens the attributes popup. Confirming with no size chosen must leave no
        // cart row for goods 4.
        details.findViewById(R.id.product_choose_shopcart_addto).performClick();
        AppStart.settle(300);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        AppStart.settle(1000);
        assertNull("no size chosen: nothing is added", ApiServer.store().find("carts", "goodsid", "4"));

        details.findViewById(R.id.product_choose_shopcart_addto).performClick();
        AppStart.settle(300);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The size option is found by its label through the private find helper.
        find(popup, "500g礼盒").performClick();
        assertTrue("the size's price", ((TextView) popup.findViewById(R.id.tv_product_ordinary_price)).getText().toString().contains("258"));
        popup.findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        AppStart.settle(1500);
        JsonObject row = ApiServer.store().find("carts", "goodsid", "4");
        assertNotNull("the cart holds the product", row);
        // The stored attributes must include the chosen size's id, 42.
        assertTrue("with the chosen size", row.get("goodsattr").getAsString().contains("42"));
    }

    @Test
    public void findProductTabShowsProductsAndTypeShortcuts() throws Exception {
        MainActivity main = AppStart.launchToMain();
        ((RadioButton) main.findViewById(R.id.find_bottom_bar_check)).performClick();
        AppStart.settle(1500);
        ((RadioButton) main.findViewById(R.id.rb3)).performClick();
        AppStart.settle(2000);
        assertTrue("a type shortcut", visible(main, "茶叶茶饮"));
        // The label's parent holds the tile's icon, and a positive intrinsic width means a
        // drawable was loaded.
        android.widget.ImageView all = ((View) find(main.getWindow().getDecorView(), "全部").getParent()).findViewById(R.id.icon);
        assertTrue("the 全部 tile has its picture", all.getDrawable().getIntrinsicWidth() > 0);
        View points = find(main.getWindow().getDecorView(), "积分商城");
        // Up to three swipes; find runs again after each one, so the loop stops as soon as the
        // entry appears.
        for (int i = 0; i < 3 && points == null; i++, points = find(main.getWindow().getDecorView(), "积分商城")) {
            swipeUp(main.getWindow().getDecorView());
        }
        // The points-shop entry's description counts its one product.
        assertEquals("the points product counted", "共1条结果", ((TextView) ((View) points.getParent()).findViewById(R.id.desc)).getText().toString());
        for (int i = 0; i < 3 && !visible(main, "泰山杂粮煎饼"); i++) {
            swipeUp(main.getWindow().getDecorView());
        }
        assertTrue("the products, below the types and templates", visible(main, "泰山杂粮煎饼"));
        assertFalse("the recommended tab is hidden", visible(main, "推荐商家"));
    }

    @Test
    public void searchOpensByATapFromHomeTheFindTabsAndTheShopPage() throws Exception {
        MainActivity main = AppStart.launchToMain();
        AppStart.settle(1500);
        main.findViewById(R.id.top_center_layout).performClick();
        // Tapping the home title bar must open the search screen.
        assertEquals("home field", SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((RadioButton) main.findViewById(R.id.find_bottom_bar_check)).performClick();
        AppStart.settle(1500);
        RadioButton merchants = main.findViewById(R.id.rb2);
        assertEquals("the find header's tab words", "商家", merchants.getText().toString());
        merchants.performClick();
        AppStart.settle(1500);
        assertEquals("a shop's stars: 9 of 10", 5f, AppStart.find(main.findViewById(R.id.find_merchant_ratingbar), android.widget.RatingBar.class).getRating(), 0.01);
        // The commodity search icon appears only after switching to the rb3 tab, so that tab is
        // opened before its icon is checked.
        for (int icon : new int[] {R.id.index_find_search, R.id.iv_fragment_find_commodity_search}) {
            if (icon == R.id.iv_fragment_find_commodity_search) {
                ((RadioButton) main.findViewById(R.id.rb3)).performClick();
                AppStart.settle(1500);
            }
            View search = main.findViewById(icon);
            assertTrue("the search icon has room for a tap", search.isShown() && search.getWidth() > 0 && search.getHeight() > 0);
            search.performClick();
            assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Activity shop = Robolectric.buildActivity(FindMerchantMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindMerchantMainActivity.class).putExtra("merchant_id", "1")).setup().get();
        AppStart.settle(2000);
        View search = shop.findViewById(R.id.search_iv);
        assertTrue("the shop page's search icon", search.getWidth() > 0 && search.getHeight() > 0);
        search.performClick();
        Intent inShop = shadowOf(shop).getNextStartedActivity();
        assertEquals(FindMerchantShopSearchActivity.class.getName(), inShop.getComponent().getClassName());
        assertEquals("1", inShop.getStringExtra("shop_id"));
    }

    @Test
    public void hotWordsAreTheWordsSearchedForTheChosenType() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppStart.settle(1500);
        // With the default type, hot words are product words and no shop name shows. The store
        // radio swaps them for shop words.
        assertTrue("products: product words", visible(search, "泰山女儿茶"));
        assertFalse(shows(search, "岱宗煎饼铺"));
        search.findViewById(R.id.search_store_rb).performClick();
        AppStart.settle(1500);
        assertTrue("shops: shop words", visible(search, "岱宗煎饼铺"));
        assertFalse(shows(search, "泰山女儿茶"));
    }

    @Test
    public void findTabShowsRecommendedItemsFromTheServer() throws Exception {
        MainActivity main = AppStart.launchToMain();
        ((RadioButton) main.findViewById(R.id.find_bottom_bar_check)).performClick();
        AppStart.settle(2000);
        assertTrue("the recommended feed holds the server's items", items(main.getWindow().getDecorView()) > 0);
    }

    @Test
    public void collectionsScreenListsTheUsersCollectedProducts() throws Exception {
        login("1");
        JsonObject row = new JsonObject();
        // A collection of product 3, with type 1, is added to user 1's rows directly in the store.
        // Product "泰山红茶礼盒" has no row, so it must not be listed.
        row.addProperty("userid", "1");
        row.addProperty("type", "1");
        row.addProperty("subjectid", "3");
        ApiServer.store().table("collections").add(row);
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        AppStart.settle(2000);
        assertTrue(shows(collect, "泰山女儿茶(250g)"));
        assertTrue("not collected: not listed", !shows(collect, "泰山红茶礼盒"));
    }

    @Test
    public void productAddedToCartFromItsDetails() throws Exception {
        login("1");
        Intent intent = new Intent().putExtra("detailId", "2");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        AppStart.settle(2500);
        details.findViewById(R.id.product_choose_shopcart_addto).performClick();
        AppStart.settle(300);
        PopupWindow attrs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without choosing attributes adds product 2 with count 1 for user 1.
        attrs.getContentView().findViewById(R.id.tv_product_ordinary_confirm_button).performClick();
        AppStart.settle(1500);
        JsonObject row = ApiServer.store().find("carts", "goodsid", "2");
        assertNotNull("the cart holds the product", row);
        assertEquals("1", row.get("userid").getAsString());
        assertEquals(1, row.get("count").getAsInt());
    }

    @Test
    public void storeEnterRequestIsStoredAndEmptyFieldRefused() throws Exception {
        StoreEnterActivity enter = Robolectric.buildActivity(StoreEnterActivity.class).setup().get();
        // The count taken before the submit keeps the test apart from rows earlier tests left.
        int before = ApiServer.store().table("shoprequests").size();
        ((EditText) enter.findViewById(R.id.et_store_enter_name)).setText("王五");
        ((EditText) enter.findViewById(R.id.et_store_enter_address)).setText("泰安市岱岳区");
        ((EditText) enter.findViewById(R.id.et_store_enter_introduce)).setText("家常菜馆");
        ((RadioButton) enter.findViewById(R.id.type_shop)).setChecked(true);
        // Submitting with the phone empty must add no request.
        enter.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1000);
        assertEquals("no phone: refused", before, ApiServer.store().table("shoprequests").size());

        ((EditText) enter.findViewById(R.id.et_store_enter_phone)).setText("13800001111");
        enter.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        assertEquals(before + 1, ApiServer.store().table("shoprequests").size());
        // The new request is at index before, the first row added by this test.
        assertEquals("王五", ApiServer.store().table("shoprequests").get(before).getAsJsonObject().get("contact").getAsString());
    }

    /** Scrolls each shown list down by its height, as a person's swipe does. */
    private static void swipeUp(View v) {
        // Scrolls each shown RecyclerView, then keeps walking into every child, including the
        // children of the list itself.
        if (v instanceof RecyclerView && v.isShown()) {
            v.scrollBy(0, v.getHeight());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            swipeUp(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    private static int items(android.view.View v) {
        // Returns the item count of the first shown RecyclerView with an adapter on each branch
        // without looking inside it, so nested lists are not counted twice. Views that are not
        // groups add 0.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            return ((RecyclerView) v).getAdapter().getItemCount();
        }
        int n = 0;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            n += items(((android.view.ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    private static boolean shows(Activity a, String text) {
        // True for any shown TextView containing the text, even one with zero size; visible also
        // asks for room.
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Whether a text is laid out on the screen: shown and given room (it may need scrolling to). */
    private static boolean visible(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        return v != null && v.getHeight() > 0 && v.getWidth() > 0;
    }

    private static View find(View v, String text) {
        // Depth-first, returning the first shown TextView whose text contains the string, so
        // "全部评论\n2" matches a tab that shows both lines. Returns null when nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
