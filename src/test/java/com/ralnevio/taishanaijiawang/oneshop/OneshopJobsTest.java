/*
 * Exercises the one-yuan shopping screens against ApiServer, started fresh before each test and
 * stopped after it, with login setting the signed-in user. Tests build each screen with
 * Robolectric, let its requests answer through AppStart.settle, then read it with helpers: screen
 * and texts gather visible texts, text reads one TextView, row finds a cart row by its texts, and
 * touch taps where a finger would. call sends an operation straight to ApiServer to seed carts and
 * orders or to check balances, so server state and screen state are compared in the same test. The
 * class runs on a tall w400dp-h1600dp screen, which one test narrows to w320dp-h470dp.
 */
package com.ralnevio.taishanaijiawang.oneshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.MyOneShoppingActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingEndActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingOrderPayActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingOrderSuccedActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingPublishCommentActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingShopCartActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.adapter.OneShopBuyerListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.login;
import static com.ralnevio.taishanaijiawang.AppStart.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-yuan shopping through its screens against the API stand-in (reseeded for each test): the index,
 * a term's details, the cart and paying from the balance, the countdown to a draw and its result, my
 * records and wins, and winners' comments with pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OneshopJobsTest {
    @Before
    public void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void cartListsAddedTermAndGoesToPay() throws Exception {
        login("1");
        // A count of 0 is refused with info 503 and a count of 15 accepted with info 500, so the
        // cart below holds exactly one line.
        assertTrue(call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "0").contains("\"info\":\"503\""));
        assertTrue(call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "15").contains("\"info\":\"500\""));

        OneShoppingShopCartActivity cart = Robolectric.buildActivity(OneShoppingShopCartActivity.class).setup().get();
        AppStart.settle(1500);
        assertEquals("共1件商品", ((TextView) cart.findViewById(R.id.tv_account_count)).getText().toString());

        // Selecting all first puts the line into the checkout before the button is tapped.
        cart.findViewById(R.id.select_all_check).performClick();
        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        AppStart.settle(1500);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull("checkout opens the pay screen", next);
        assertEquals(OneShoppingOrderPayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void indexShowsAdsOpenTermsAndNewResultsInTheChosenOrder() throws Exception {
        // reached from the home screen's 同城抽奖 shortcut, under 更多 (the grid's last cell)
        android.widget.GridView shortcuts = AppStart.launchToMain().findViewById(R.id.short_gridview);
        login("1");
        // Position 7 of the home shortcut grid and then position 7 of the full menu lead to
        // OneShoppingMainActivity; both started intents are taken from the application shadow and
        // built into activities by hand.
        shortcuts.getAdapter().getView(7, null, shortcuts).performClick();
        Intent toAll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity all = Robolectric.buildActivity(com.ralnevio.taishanaijiawang.activity.MenuItemMoreActivity.class, toAll).setup().get();
        ((android.widget.GridView) all.findViewById(R.id.menu_list)).performItemClick(null, 7, 7);
        Intent toIndex = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneShoppingMainActivity.class.getName(), toIndex.getComponent().getClassName());
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class, toIndex).setup().visible().get();
        // Built visible so its views get real sizes; 1500 ms lets the index requests answer.
        AppStart.settle(1500);
        assertEquals("the ad bar shows", View.VISIBLE, main.findViewById(R.id.scroll_vp_layout).getVisibility());
        String shown = screen(main);
        assertTrue(shown, shown.contains("泰山红茶礼盒") && shown.contains("已揭晓"));
        // on sale, newest first: term 104 (红茶), 103 (矿泉水), 101 (手镯)
        String open = shown.substring(shown.indexOf("价格"));
        // open is the text from the first 价格 on, so titles shown earlier on screen, in the ad bar
        // or the results block, cannot disturb the order checks.
        assertTrue(open, open.indexOf("泰山红茶礼盒") < open.indexOf("泰山挑山工矿泉水")
                && open.indexOf("泰山挑山工矿泉水") < open.indexOf("泰山玉手镯"));

        main.findViewById(R.id.floate_price_layout).performClick(); // price up: 5, 50, 100 tries
        AppStart.settle(1500);
        View chosen = main.findViewById(R.id.floate_price_view);
        TextView word = main.findViewById(R.id.floate_price_tv);
        ViewGroup tab = (ViewGroup) word.getParent();
        // The backdrop must be shown, exactly as tall as the tab, and come before the word among
        // the tab's children, so it is drawn beneath the word.
        assertTrue("the chosen tab's white word stands on its red backdrop", chosen.isShown()
                && chosen.getHeight() == tab.getHeight() && tab.indexOfChild(chosen) < tab.indexOfChild(word));
        open = screen(main).substring(screen(main).indexOf("价格"));
        assertTrue(open, open.indexOf("泰山挑山工矿泉水") < open.indexOf("泰山红茶礼盒")
                && open.indexOf("泰山红茶礼盒") < open.indexOf("泰山玉手镯"));

        main.findViewById(R.id.main_item_swen_doll_goto).performClick(); // join the first: 10 tries into the cart
        AppStart.settle(1000);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The server's cart for user 1 must now hold the first listed product, so the toast
        // reflects a real add and not only a message.
        assertTrue(call("oneyuancartlist", "userid", "1").contains("\"prod_name\":\"泰山挑山工矿泉水\""));
    }

    @Test
    public void theAdBarTurnsOnAfterAPullDownBringsFewerAds() throws Exception {
        // The test edits the table it gets back and relies on later requests seeing those edits.
        call("oneyuanindex"); // the part's seed comes in on first use
        com.google.gson.JsonArray ads = ApiServer.store().table("oneyuan_ads");
        // Two copies of the first ad join it, giving three ads and so three indicator dots.
        ads.add(ads.get(0).deepCopy());
        ads.add(ads.get(0).deepCopy());
        login("1");
        OneShoppingMainActivity main = Robolectric.buildActivity(OneShoppingMainActivity.class).setup().visible().get();
        AppStart.settle(1500);
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.scroll_view_pager);
        ViewGroup dots = main.findViewById(R.id.indicate_layout);
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(pager.getCurrentItem() + 2); // the third ad

        // Dropping index 2 leaves two ads while the pager still points at the third; after the
        // pull-down refresh there must be two dots, and the pager must still move forward by one.
        ads.remove(2);
        ((com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout) main.findViewById(R.id.sport_auto_refresh_layout))
                .getOnRefreshListen().onRefresh();
        AppStart.settle(1500);
        assertEquals(2, dots.getChildCount());
        int shown = pager.getCurrentItem();
        pager.setCurrentItem(shown + 1); // the bar turns on over the two ads left
        assertEquals(shown + 1, pager.getCurrentItem());
    }

    @Test
    public void detailShowsTheTermItsBuyersMyNumbersAndEarlierWinners() throws Exception {
        login("2");
        OneShoppingDetailActivity detail = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        AppStart.settle(1500);
        assertEquals("(第12期)泰山玉手镯", text(detail, R.id.one_shop_detail_name));
        // touch is used rather than performClick, so each icon is reached only if nothing covers
        // it; the cart intent is read between the two taps so the second tap cannot replace it.
        touch(detail, detail.findViewById(R.id.top_search_icon)); // the title bar's cart picture, beside 更多
        Intent cart = shadowOf(detail).getNextStartedActivity();
        touch(detail, detail.findViewById(R.id.top_refresh_icon));
        assertTrue("the cart opens the cart and 更多 its menu", cart != null && OneShoppingShopCartActivity.class.getName().equals(
                cart.getComponent().getClassName()) && shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().isShowing());
        assertEquals("剩余60人次", text(detail, R.id.one_shop_detail_remain_count));
        ViewGroup box = detail.findViewById(R.id.shops_imgs_rl); // the square the screen sizes to its width
        View pictures = detail.findViewById(R.id.shops_imgs_show_pager);
        assertTrue("the pictures fill their square box", pictures.getParent() == box && pictures.getHeight() == box.getHeight() && box.getHeight() > 0);
        assertEquals(box, detail.findViewById(R.id.shop_deatil_number_tv).getParent());
        assertEquals("1/1", text(detail, R.id.shop_deatil_number_tv));
        // 40 is checked twice, here and in the my-numbers dialog below, so both places must show
        // the same count for user 2.
        assertEquals("40", text(detail, R.id.one_shop_detail_acount_count));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.one_shop_buer_listview)).getRefreshableView();
        // The pull-to-refresh list wraps the buyers adapter in a HeaderViewListAdapter, so it is
        // unwrapped to reach getBuyers.
        OneShopBuyerListAdapter buyers = (OneShopBuyerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, buyers.getBuyers().size());
        assertEquals("岱庙老李", buyers.getBuyers().get(0).getNickname());

        detail.findViewById(R.id.one_shop_detail_lookaccout).performClick(); // my numbers
        AppStart.settle(1500);
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals("40", ((TextView) numbers.findViewById(R.id.lookdialog_count)).getText().toString());

        detail.findViewById(R.id.old_ended_ll).performClick(); // earlier winners
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OneShoppingWinnerRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity winners = Robolectric.buildActivity(OneShoppingWinnerRecordActivity.class, next).setup().visible().get();
        AppStart.settle(1500);
        String shown = screen(winners);
        assertTrue(shown, shown.contains("第11期") && shown.contains("泰山小王") && shown.contains("10000070"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void detailShowsItsBuyersAndABuyersNameOpensTheirPage() throws Exception {
        login("2");
        OneShoppingDetailActivity detail = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        AppStart.settle(1500);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.one_shop_buer_listview)).getRefreshableView();
        // On the short w320dp-h470dp screen the first buyer lies below the list's headers;
        // selecting position getHeaderViewsCount scrolls to the first row after them.
        list.setSelection(list.getHeaderViewsCount()); // scroll down to the first buyer
        AppStart.settle(300);
        TextView name = null;
        // Only laid-out rows are children, and the loop stops at the first one holding a
        // buyer-name view.
        for (int i = 0; i < list.getChildCount() && name == null; i++) {
            name = list.getChildAt(i).findViewById(R.id.tv_item_oneshop_buyerlist_uname);
        }
        assertEquals("岱庙老李", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        name.performClick();
        assertEquals(ForumSelfActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCountTypedIntoTheCartIsTotalledAndPaid() throws Exception {
        login("1");
        call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "3");
        OneShoppingShopCartActivity cart = cartScreen();
        // The total counts one per try, so 3 tries show 3, and typing 7 into the row's field
        // changes it to 7 with no tap.
        assertEquals("3", text(cart, R.id.text_account_money));
        ((EditText) row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_my_count)).setText("7");
        assertEquals("7", text(cart, R.id.text_account_money));

        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        AppStart.settle(1500);
        OneShoppingOrderPayActivity pay = Robolectric.buildActivity(OneShoppingOrderPayActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().visible().get();
        AppStart.settle(1500);
        pay.findViewById(R.id.me_balacne_box).performClick();
        pay.findViewById(R.id.submit_pad_order).performClick();
        AppStart.settle(2000);
        // Paying the 7 tries from the balance of 50 leaves 43.
        assertTrue(call("mybalance", "userid", "1").contains("\"money\":43"));
    }

    @Test
    public void aClearedCartCountCountsUpFromNothing() throws Exception {
        login("1");
        call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "3");
        OneShoppingShopCartActivity cart = cartScreen();
        ((EditText) row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_my_count)).setText("");
        // The field was just emptied, and plus must give 1, so the empty count is taken as 0; the
        // total follows at 1.
        row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_plus).performClick();
        AppStart.settle(300);
        assertEquals("1", ((EditText) row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_my_count)).getText().toString());
        assertEquals("1", text(cart, R.id.text_account_money));
    }

    @Test
    public void cartAddsChangesCountsDeletesAndPaysFromTheBalance() throws Exception {
        login("1");
        OneShoppingDetailActivity water = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "3")).setup().visible().get();
        AppStart.settle(1500);
        water.findViewById(R.id.one_shop_detail_add_cart).performClick(); // 10 tries asked, 5 left
        AppStart.settle(1000);
        OneShoppingDetailActivity tea = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().visible().get();
        AppStart.settle(1500);
        tea.findViewById(R.id.one_shop_detail_add_cart).performClick();
        AppStart.settle(1000);

        // The water line was cut from 10 asked to the 5 left, which the cart notes, while the tea
        // keeps 10: 5 + 10 = 15.
        OneShoppingShopCartActivity cart = cartScreen();
        String shown = screen(cart);
        assertTrue(shown, shown.contains("共2件商品") && shown.contains("本期仅剩5人次可参与,已自动为您调整"));
        assertEquals("15", text(cart, R.id.text_account_money));
        row(cart, "泰山红茶礼盒").findViewById(R.id.oneshop_member_cart_item_plus).performClick(); // tea 10 -> 11
        assertEquals("16", text(cart, R.id.text_account_money));

        // The top-right button switches the cart to edit mode, where a row's selector marks it for
        // deletion and the dialog's continue confirms it.
        cart.findViewById(R.id.top_right_btn).performClick(); // edit: delete the tea line
        AppStart.settle(200);
        row(cart, "泰山红茶礼盒").findViewById(R.id.selector_image).performClick();
        cart.findViewById(R.id.delete_item_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        AppStart.settle(1500);
        assertEquals("共1件商品", text(cart, R.id.tv_account_count));
        assertFalse(call("oneyuancartlist", "userid", "1").contains("泰山红茶礼盒"));

        // Tapping it again leaves edit mode before checking out the remaining water line.
        cart.findViewById(R.id.top_right_btn).performClick();
        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        AppStart.settle(1500);
        Intent toPay = shadowOf(cart).getNextStartedActivity();
        OneShoppingOrderPayActivity pay = Robolectric.buildActivity(OneShoppingOrderPayActivity.class, toPay).setup().visible().get();
        AppStart.settle(1500);
        assertTrue(text(pay, R.id.me_balanace_money), text(pay, R.id.me_balanace_money).contains("50"));
        pay.findViewById(R.id.me_balacne_box).performClick(); // pay from the balance
        pay.findViewById(R.id.submit_pad_order).performClick();
        AppStart.settle(2000);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(OneShoppingOrderSuccedActivity.class.getName(), done.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(OneShoppingOrderSuccedActivity.class, done).setup().visible().get();
        assertTrue(screen(result), screen(result).contains("泰山挑山工矿泉水"));
        // Only the 5 water tries are paid: 50 − 5 = 45.
        assertTrue(call("mybalance", "userid", "1").contains("\"money\":45"));
    }

    @Test
    public void theCartRowsMinusAndPlusAreTappablePictures() throws Exception {
        login("1");
        call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "3");
        OneShoppingShopCartActivity cart = cartScreen();
        View minus = row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_minus);
        View plus = row(cart, "泰山玉手镯").findViewById(R.id.oneshop_member_cart_item_plus);
        // Both buttons must have a laid-out size; then 3 − 1 = 2 and 2 + 1 + 1 = 4.
        assertTrue("− and + have a size", minus.getWidth() > 0 && minus.getHeight() > 0 && plus.getWidth() > 0 && plus.getHeight() > 0);
        minus.performClick();
        assertEquals("2", text(cart, R.id.text_account_money));
        plus.performClick();
        plus.performClick();
        assertEquals("4", text(cart, R.id.text_account_money));
    }

    @Test
    public void payScreenShowsTheShortfallAndTheOrderIsRefusedWithoutBalance() throws Exception {
        login("2"); // balance 0
        call("oneyuanaddcart", "userid", "2", "term_id", "103", "buy_count", "2");
        OneShoppingOrderPayActivity pay = payScreen();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.me_pay_nomoney_show_layout).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pad_pay_bottom_layout).getVisibility());
        assertEquals("账户余额（元）不足，请先充值", text(pay, R.id.pay_nomoney_bottom_out));
        // With balance_flag set to 0 in the home object, a freshly opened pay screen gives the
        // choose-another-way wording instead of the recharge one.
        ApiServer.store().object("home").getAsJsonObject("aboutus").addProperty("balance_flag", 0); // no recharge
        assertEquals("账户余额（元）不足，请选择其他支付方式", text(payScreen(), R.id.pay_nomoney_bottom_out));
        // The id in cartids is that of user 2's only line in this test's store; the order is
        // refused with info 504 and the line stays in the cart.
        assertTrue(call("oneyuanorder", "userid", "2", "cartids", "[1]", "pay_way", "balance").contains("\"info\":\"504\""));
        assertTrue(call("oneyuancartlist", "userid", "2").contains("泰山挑山工矿泉水"));
    }

    @Test
    public void aTermThatFilledBeforePayingIsNotBoughtAndTheResultSaysSo() throws Exception {
        login("1");
        call("oneyuanaddcart", "userid", "1", "term_id", "103", "buy_count", "2");
        OneShoppingShopCartActivity cart = cartScreen();
        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        OneShoppingOrderPayActivity pay = Robolectric.buildActivity(OneShoppingOrderPayActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().visible().get();
        AppStart.settle(1500);
        // While user 1's pay screen is open, user 2 gets a balance of 5 and buys the 5 tries left
        // of term 103; the id in cartids is that second line added in this test.
        ApiServer.store().find("members", "id", "2").addProperty("money", 5); // meanwhile user 2 takes all 5
        call("oneyuanaddcart", "userid", "2", "term_id", "103", "buy_count", "5");
        assertTrue(call("oneyuanorder", "userid", "2", "cartids", "[2]", "pay_way", "balance").contains("\"status\":1"));

        pay.findViewById(R.id.me_balacne_box).performClick();
        pay.findViewById(R.id.submit_pad_order).performClick();
        AppStart.settle(2000);
        Activity result = Robolectric.buildActivity(OneShoppingOrderSuccedActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().visible().get();
        assertEquals("参与同城抽奖失败", text(result, R.id.pay_succed_item1));
        // The failure wording shows and the balance stays at 50, so nothing is taken for a term
        // that is already full.
        assertTrue("nothing was charged", call("mybalance", "userid", "1").contains("\"money\":50"));
    }

    @Test
    public void aFullTermCountsDownThenShowsItsWinnerOnTheListAndTheDetail() throws Exception {
        // frames wait for the clock, as on a device; else each frame of a shown 10 ms countdown moves it 15 ms
        ShadowChoreographer.setPaused(true);
        login("1");
        Robolectric.buildActivity(OneShoppingEndActivity.class).setup(); // the screens load once first
        Robolectric.buildActivity(OneShoppingDetailActivity.class, new Intent().putExtra("id", "3")).setup();
        AppStart.settle(500);
        // Buying every try left fills term 103, which starts its countdown to the draw.
        buyAll("103");
        OneShoppingEndActivity ended = Robolectric.buildActivity(OneShoppingEndActivity.class).setup().visible().get();
        AppStart.settle(1000);
        // (?s) lets .* cross the line breaks that screen puts between texts, so the countdown may
        // sit anywhere on the screen; it must read between 1 and 8 seconds.
        assertTrue(screen(ended), screen(ended).matches("(?s).*00:00:0[1-8].*"));
        // Polls in 500 ms steps, at most 30 of them, 15 virtual seconds, until the winner's name
        // appears.
        for (int i = 0; i < 30 && !screen(ended).contains("泰山小王"); i++) { // 正在揭晓..., then the winner
            AppStart.settle(500); // the draw, then the screen asks for the results
        }
        String shown = screen(ended);
        assertTrue(shown, shown.contains("泰山小王"));

        buyAll("105"); // the product's next term, on sale since 103 filled
        OneShoppingDetailActivity detail = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "3").putExtra("term_id", "105")).setup().visible().get();
        AppStart.settle(1000);
        // Term 105 shows as 第2期 of the same product, id 3.
        assertEquals("(第2期)泰山挑山工矿泉水", text(detail, R.id.one_shop_detail_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.one_shop_detail_ending_ll).getVisibility());
        // The detail countdown shows minutes, seconds and then two more digits, again with 1 to 8
        // seconds left.
        assertTrue(text(detail, R.id.one_shop_detail_ending_time), text(detail, R.id.one_shop_detail_ending_time).matches("00分0[1-8]秒\\d\\d"));
        for (int i = 0; i < 30 && detail.findViewById(R.id.one_shop_detail_ended_ll).getVisibility() != View.VISIBLE; i++) {
            AppStart.settle(500);
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.one_shop_detail_ended_ll).getVisibility());
        assertEquals("泰山小王", text(detail, R.id.one_shop_detail_winner_name));
        // The term number shown must occur in the server's end result for term 105.
        assertTrue(call("oneyuanendrs", "term_id", "105").contains(text(detail, R.id.one_shop_detail_end_term_no)));
        View calculation = detail.findViewById(R.id.ending_look_detail_ll);
        StringBuilder row = new StringBuilder();
        // texts collects from the calculation row alone, so the check sees only that row's words.
        texts(calculation, row);
        assertTrue(row.toString(), calculation.isShown() && row.toString().contains("计算详情"));
        calculation.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRecordsSplitIntoInProgressAndEndedAndMyWinsShowTheCode() throws Exception {
        login("1");
        call("oneyuanaddcart", "userid", "1", "term_id", "101", "buy_count", "3");
        call("oneyuanorder", "userid", "1", "cartids", "[1]", "pay_way", "balance");
        MainActivity main = AppStart.launchToMain(); // mine tab -> 我的同城抽奖 -> records
        login("1"); // signed in, as the login screen announces it
        android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("csl.loginchangstate.broadcast"));
        // The mine tab is opened on the main screen, then its 我的同城抽奖 row, whose intent is built
        // into MyOneShoppingActivity.
        main.findViewById(R.id.mine_bottom_bar_check).performClick();
        AppStart.settle(1500);
        main.findViewById(R.id.ptm_myfb3_id_rl).performClick();
        Intent toMine = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOneShoppingActivity.class.getName(), toMine.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MyOneShoppingActivity.class, toMine).setup().get();
        assertEquals("中奖记录 counts the one win, not the buys", "1", text(mine, R.id.win_count_tv));
        mine.findViewById(R.id.my_one_city_item).performClick();
        OneShoppingORecordActivity records = Robolectric.buildActivity(OneShoppingORecordActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        AppStart.settle(1500);
        String all = screen(records);
        // The all tab must list term 12, bought just above, beside ended term 11; the in-progress
        // and ended tabs each keep only one of them.
        assertTrue(all, all.contains("(第12期)泰山玉手镯") && all.contains("(第11期)泰山玉手镯"));
        records.findViewById(R.id.one_shopping_order_record_in_btn).performClick();
        AppStart.settle(1500);
        String in = screen(records);
        assertTrue(in, in.contains("(第12期)泰山玉手镯") && !in.contains("(第11期)"));
        records.findViewById(R.id.one_shopping_order_record_end_btn).performClick();
        AppStart.settle(1500);
        String end = screen(records);
        assertTrue(end, end.contains("(第11期)泰山玉手镯") && end.contains("10000070") && !end.contains("(第12期)"));

        Activity wins = Robolectric.buildActivity(OneShoppingMyWinnerRecordActivity.class).setup().visible().get();
        AppStart.settle(1500);
        String won = screen(wins);
        assertTrue(won, won.contains("(第11期)泰山玉手镯") && won.contains("领奖验证码") && won.contains("已领奖"));
    }

    @Test
    public void myOneShoppingRowsRecordTabsAndDetailLinksShowWordsAndOpenTheirScreens() throws Exception {
        login("2");
        Activity mine = Robolectric.buildActivity(MyOneShoppingActivity.class).setup().visible().get();
        StringBuilder screen = new StringBuilder();
        texts(mine.getWindow().getDecorView(), screen);
        assertTrue("titled 我的同城抽奖: " + screen, screen.toString().contains("我的同城抽奖"));
        int[] rows = {R.id.my_one_city_item, R.id.my_win_item, R.id.my_show_order_item};
        Class<?>[] opens = {OneShoppingORecordActivity.class, OneShoppingMyWinnerRecordActivity.class, OneShoppingMyCommentActivity.class};
        String[] words = {"夺宝记录", "中奖记录", "我的晒单"};
        // rows, opens and words are read by the same index, so each row must have a size, show its
        // word and start its own screen.
        for (int i = 0; i < rows.length; i++) {
            View row = mine.findViewById(rows[i]);
            StringBuilder shown = new StringBuilder();
            texts(row, shown);
            assertTrue(shown.toString(), row.getWidth() > 0 && row.getHeight() > 0 && shown.toString().contains(words[i]));
            row.performClick();
            assertEquals(opens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }

        Activity records = Robolectric.buildActivity(OneShoppingORecordActivity.class).setup().visible().get();
        screen.setLength(0);
        texts(records.getWindow().getDecorView(), screen);
        assertTrue("titled 夺宝记录: " + screen, screen.toString().contains("夺宝记录"));
        // Each record tab needs non-empty text and a laid-out size, not only an id that resolves.
        for (int id : new int[]{R.id.one_shopping_order_record_all_btn, R.id.one_shopping_order_record_in_btn, R.id.one_shopping_order_record_end_btn}) {
            TextView tab = records.findViewById(id);
            assertTrue(tab.getText().length() > 0 && tab.getWidth() > 0 && tab.getHeight() > 0);
        }
        assertEquals("已揭晓", text(records, R.id.one_shopping_order_record_end_btn));

        OneShoppingDetailActivity detail = Robolectric.buildActivity(OneShoppingDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        AppStart.settle(1500);
        for (int id : new int[]{R.id.one_shop_detail_lookaccout, R.id.old_ended_ll, R.id.old_menu_ll}) {
            View v = detail.findViewById(id);
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        detail.findViewById(R.id.old_menu_ll).performClick(); // the product's 晒单
        assertEquals(OneShoppingCommentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsListAndAWinnerPublishesOneWithAPicture() throws Exception {
        login("1");
        Activity list = Robolectric.buildActivity(OneShoppingCommentActivity.class).setup().visible().get();
        AppStart.settle(1500);
        assertTrue(screen(list), screen(list).contains("红茶收到了"));

        OneShoppingMyWinnerRecordActivity wins = Robolectric.buildActivity(OneShoppingMyWinnerRecordActivity.class).setup().visible().get();
        AppStart.settle(1500);
        wins.findViewById(R.id.item_one_shopping_my_winner_record_list_item_bt_detail).performClick(); // 晒单
        Intent toPublish = shadowOf(wins).getNextStartedActivity();
        OneShoppingPublishCommentActivity publish = Robolectric.buildActivity(OneShoppingPublishCommentActivity.class, toPublish).setup().visible().get();
        // Tapping publish with nothing written and no picture must give only the toast.
        publish.findViewById(R.id.top_right_btn).performClick(); // nothing written yet
        assertEquals("请输入晒单内容并且添加图片!", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.onlineshopping_publish_comment_content)).setText("手镯很漂亮");
        // Before any picture is chosen, position 0 of this grid is the add slot.
        GridView grid = publish.findViewById(R.id.onlineshopping_publish_comment_pictures);
        shadowOf(grid).performItemClick(0); // the "add picture" slot
        shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.push_from_photo).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker's answer is made up by filling Bimp's selected path lists and returning
        // RESULT_OK with no data; the grid must then hold one picture plus the add slot.
        Bimp.selectedPaths.add(picture("bracelet.png"));
        Bimp.selectedThumbPaths.add(picture("bracelet_th.png"));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("the picture and the add slot", 2, grid.getAdapter().getCount());
        publish.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        // Publishing hands the picture to UploadImgService, and the comment must not be listed
        // until that service has run.
        assertFalse("not shown before its picture is up", call("oneyuanmycmtlist", "userid", "1").contains("手镯很漂亮"));
        // The next started service is the upload's; building and starting it by hand runs the
        // upload, and three virtual seconds let the screen finish.
        Intent service = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        Robolectric.buildService(UploadImgService.class, service).create().startCommand(0, 1);
        AppStart.settle(3000);
        assertTrue("the screen closes once the picture is up", publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        Activity mine = Robolectric.buildActivity(OneShoppingMyCommentActivity.class).setup().visible().get();
        AppStart.settle(1500);
        assertTrue(screen(mine), screen(mine).contains("手镯很漂亮"));
        mine.findViewById(R.id.item_one_shopping_my_comment_list_item_ll_image_layout).performClick(); // the row's pictures
        assertEquals(OneShoppingDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        Activity ofProduct = Robolectric.buildActivity(OneShoppingCommentActivity.class,
                new Intent().putExtra("KEY_PROID", "1")).setup().visible().get();
        AppStart.settle(1500);
        String shown = screen(ofProduct);
        // Opened with KEY_PROID "1", the list must show only that product's comments.
        assertTrue(shown, shown.contains("手镯很漂亮") && !shown.contains("红茶收到了"));
    }

    /** User 1 buys every try left of a term of 5 (from the balance). */
    /** Opens the cart and taps 去结算: the pay screen it starts. */
    private static OneShoppingShopCartActivity cartScreen() throws Exception {
        // Settles so the cart list has loaded before rows are searched.
        OneShoppingShopCartActivity cart = Robolectric.buildActivity(OneShoppingShopCartActivity.class).setup().visible().get();
        AppStart.settle(1500);
        return cart;
    }

    private static OneShoppingOrderPayActivity payScreen() throws Exception {
        // Goes through the cart's checkout button, so the pay screen gets the intent the cart
        // itself builds.
        OneShoppingShopCartActivity cart = cartScreen();
        cart.findViewById(R.id.closeAnAccount_tv).performClick();
        OneShoppingOrderPayActivity pay = Robolectric.buildActivity(OneShoppingOrderPayActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().visible().get();
        AppStart.settle(1500);
        return pay;
    }

    /**
     * Adds 5 tries of the term for user 1, finds that line's cart id by scanning the cart list's
     * msg array, and orders it from the balance; a later match overwrites an earlier one, and with
     * no match the order is sent as "[]".
     */
    private static void buyAll(String termId) {
        assertTrue(call("oneyuanaddcart", "userid", "1", "term_id", termId, "buy_count", "5").contains("\"info\":\"500\""));
        String id = "";
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(call("oneyuancartlist", "userid", "1"))
                .getAsJsonObject().getAsJsonArray("msg")) {
            if (termId.equals(e.getAsJsonObject().get("term_id").getAsString())) {
                id = e.getAsJsonObject().get("cartid").getAsString();
            }
        }
        assertTrue(call("oneyuanorder", "userid", "1", "cartids", "[" + id + "]", "pay_way", "balance").contains("\"status\":1"));
    }

    /** A finger's tap at the middle of the view: the window hands it to whatever lies on top there. */
    private static void touch(Activity screen, View v) {
        // getLocationInWindow gives the view's top-left in window coordinates, the same space the
        // decor view's touch dispatch uses, and half the width and height are added to reach the
        // centre.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN then UP at one point and time make a tap; idling the main looper afterwards runs
        // the click, which a view posts on UP instead of running it at once.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list whose texts hold the given text. */
    private static View row(Activity a, String text) {
        // Only rows the list has laid out are children, so a line below the bottom of the screen
        // is not found; the first row whose texts contain the given text wins.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.shop_cart_list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            if (sb.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The texts a person sees on the screen, one a line. */
    private static String screen(Activity a) {
        // Starts at the window's decor view, so the title bar counts with the content; other
        // windows, such as dialogs and popups, are left out.
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A view that is not VISIBLE, INVISIBLE or GONE, is skipped with all its children, so
        // hidden texts never count.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are collected; empty texts add
        // no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Arguments are read as key and value pairs: a repeated key replaces the earlier value, and an
     * odd count throws ArrayIndexOutOfBoundsException on the last key. No files are sent, and the
     * raw answer text is returned for the tests to search with contains.
     */
    private static String call(String operate, String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("operate", operate);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return ApiServer.answer(p, new HashMap<String, byte[]>());
    }
}
