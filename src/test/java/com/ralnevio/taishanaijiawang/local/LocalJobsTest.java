/*
 * Exercises the local-information screens against ApiServer, which starts once for the class:
 * yellow pages, red packets, news, recruitment, used goods, provinces and web pages. Each test
 * builds an activity with Robolectric and waits with settle() so the server's replies and posted
 * tasks run. It then checks what the screen shows with text() or shown(). For writes it also
 * checks what landed in ApiServer.store(). callFromSearch holds the search, call and confirm steps
 * shared by the two call tests.
 */
package com.ralnevio.taishanaijiawang.local;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.NewsLocalActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.activity.ProvinceActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.recruit.RecruitdetailActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedMainActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDiscussActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageFeedBackActvity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageSearchActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.database.YellowPageCallHistoryDB;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.service.RedCountTimeService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local part's jobs, driven through its own screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void yellowPageSearchFindsTheShopAndItsDetails() throws Exception {
        YellowPageSearchActivity search = Robolectric.buildActivity(YellowPageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("医院");
        search.findViewById(R.id.search_name_tv).performClick();
        settle(1500);
        assertTrue(text(search).contains("泰安市中心医院"));
        assertTrue(text(search).contains("1"));// 搜索结果 1

        // The detail screen is opened directly with shop id 102, not by tapping the search row.
        Intent open = new Intent().putExtra(YellowPageDetailActivity.YP_SHOP_ID, "102");
        YellowPageDetailActivity detail = Robolectric.buildActivity(YellowPageDetailActivity.class, open).setup().get();
        settle(1500);
        assertTrue(text(detail).contains("0538-6200120"));
    }

    @Test
    public void callingAShopCountsTheCallAndListsItAsRecent() throws Exception {
        login("1");
        YellowPageSearchActivity search = callFromSearch("家政");
        // The next started activity is the dial intent from callFromSearch; shop 101 is the first
        // row that 家政 finds.
        assertEquals("tel:0538-6200001", shadowOf(search).getNextStartedActivity().getDataString());
        // An scount of 1 means the server counted this call exactly once.
        assertEquals(1, ApiServer.store().find("yellowpages", "shopid", "101").get("scount").getAsInt());
        boolean recent = false;
        // The local call-history database must hold shop 101; |= keeps the flag true once any row
        // matches.
        for (YellowPageBean b : YellowPageCallHistoryDB.getInstance(search).queryAll()) {
            recent |= b.getShopid() == 101;
        }
        assertTrue("the call is kept for the recent list", recent);
    }

    @Test
    public void callingSignedOutDialsAndCountsTheCall() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).remove("APP_USER_KEY");// signed out
        YellowPageSearchActivity search = callFromSearch("医院");
        Intent call = shadowOf(search).getNextStartedActivity();
        // Even when signed out, the confirmed call is an ACTION_CALL straight to shop 102's
        // number, the first 医院 result.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0538-6200120", call.getDataString());
        assertEquals(1, ApiServer.store().find("yellowpages", "shopid", "102").get("scount").getAsInt());
    }

    @Test
    public void searchWithoutResultClearsTheRowsAndCount() throws Exception {
        YellowPageSearchActivity search = Robolectric.buildActivity(YellowPageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("医院");
        search.findViewById(R.id.search_name_tv).performClick();
        settle(1500);
        assertTrue(text(search).contains("泰安市中心医院"));
        ((EditText) search.findViewById(R.id.search_et)).setText("无此商家");
        search.findViewById(R.id.search_name_tv).performClick();
        settle(1500);
        // A second search with no match must empty the old rows and reset the count label to 0.
        assertTrue(!text(search).contains("泰安市中心医院"));
        assertEquals("搜索结果0", ((TextView) search.findViewById(R.id.search_result_number_tv)).getText().toString());
    }

    @Test
    public void plannedRedPacketCountsDownToItsStartAndDoesNotOpen() throws Exception {
        login("1");
        ApiServer.answer(java.util.Collections.singletonMap("operate", "luckymoneyindex"), new java.util.HashMap<String, byte[]>());
        // Start is two hours minus 30 seconds ahead, 7200 - 30 = 7170 seconds, so the countdown
        // shows 01 hours and 59 minutes.
        long start = System.currentTimeMillis() + 2 * 3600 * 1000L - 30 * 1000L;// opens in 1:59:30
        // Formatted as yyyy-MM-dd HH:mm:ss in the default time zone; the locale affects only
        // symbols.
        ApiServer.store().find("luckymoney", "id", "2").addProperty("start",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(start)));
        RedPacketMainActivity index = Robolectric.buildActivity(RedPacketMainActivity.class).setup().visible().get();
        settle(1500);
        // The countdown service is started only after the index screen has had 1500 to load.
        Robolectric.buildService(RedCountTimeService.class).create().startCommand(0, 1);
        settle(1500);
        int left = BaseApplication.getInstance().intCache.get("REDPACKET_2");
        // REDPACKET_2 holds the seconds left. 7170 minus the few seconds spent waiting stays
        // between 7000 and 7200.
        assertTrue("about two hours left: " + left, left > 7000 && left < 7200);
        assertEquals("01", ((TextView) index.findViewById(R.id.tv_hours)).getText().toString());
        assertEquals("59", ((TextView) index.findViewById(R.id.tv_minutes)).getText().toString());
        // A packet that has not started must open no dialog.
        assertEquals("no packet to open yet", null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void correctionNeedsAnOptionThenIsStored() throws Exception {
        Intent open = new Intent().putExtra(YellowPageFeedBackActvity.FEEDRESULT, "101");
        YellowPageFeedBackActvity form = Robolectric.buildActivity(YellowPageFeedBackActvity.class, open).setup().get();
        form.findViewById(R.id.top_right_btn).performClick();
        settle(800);
        // The first submit had no option ticked, so the corrections table must still be empty.
        assertEquals("nothing is sent without an option", 0, ApiServer.store().table("yellow_corrections").size());

        ((CheckBox) form.findViewById(R.id.feedback_phone_cb)).setChecked(true);
        ((EditText) form.findViewById(R.id.feedback_et)).setText("电话已停机");
        form.findViewById(R.id.top_right_btn).performClick();
        settle(1500);
        // Row 0 is this correction, since the table was just shown to be empty. phone_error 1
        // comes from the ticked phone checkbox.
        JsonObject row = ApiServer.store().table("yellow_corrections").get(0).getAsJsonObject();
        assertEquals("101", row.get("comid").getAsString());
        assertEquals("1", row.get("phone_error").getAsString());
        assertEquals("电话已停机", row.get("content").getAsString());
        // After a stored correction the form clears its checkbox.
        assertTrue("the form is reset", !((CheckBox) form.findViewById(R.id.feedback_phone_cb)).isChecked());
    }

    @Test
    public void commentOnAYellowPageIsStoredAndListed() throws Exception {
        login("1");
        // Opens comments for shop 101 with COMMENT_TYPE 2 and YP_DISCUSS_CODE as the entry point.
        Intent open = new Intent().putExtra("shop_id", "101").putExtra(YellowPageDiscussActivity.COMMENT_TYPE, 2)
                .putExtra(YellowPageDiscussActivity.WHERE_COME_IN, YellowPageDiscussActivity.YP_DISCUSS_CODE);
        YellowPageDiscussActivity discuss = Robolectric.buildActivity(YellowPageDiscussActivity.class, open).setup().get();
        settle(800);
        // shown() skips views that are not visible, so the empty-list text counts only when it is
        // actually displayed.
        assertTrue("the empty list says so", shown(discuss).contains("暂无数据"));
        TextView send = discuss.findViewById(R.id.discuss_commit_tv);
        // setup() makes the window visible, so a laid-out button has a width above 0.
        assertTrue("a send button with its word", send.getWidth() > 0 && send.getText().length() > 0);
        ((EditText) discuss.findViewById(R.id.discuss_input_et)).setText("服务很好");
        send.performClick();
        settle(2000);
        assertTrue(shown(discuss).contains("服务很好"));
        assertTrue("no empty-list words above the comment", !shown(discuss).contains("暂无数据") && !shown(discuss).contains("加载失败"));
        boolean stored = false;
        // Any stored comment on subject 101 with the sent text is enough, whatever other rows
        // exist.
        for (JsonElement e : ApiServer.store().where("comments", "subject_id", "101")) {
            stored |= "服务很好".equals(e.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(stored);
    }

    @Test
    public void newsDetailsShowTheItemAndCountTheRead() throws Exception {
        // Read first so the check is relative: one opening adds exactly 1.
        int before = ApiServer.store().find("news", "id", "1").get("read_count").getAsInt();
        Intent open = new Intent().putExtra("intent.detailId", "1");
        NewsdetailsActivity news = Robolectric.buildActivity(NewsdetailsActivity.class, open).setup().get();
        settle(1500);
        assertEquals("泰山冬季登山安全提示", ((TextView) news.findViewById(R.id.newsdetails_title_tv)).getText().toString());
        assertTrue(((TextView) news.findViewById(R.id.newsdetails_content_tv)).getText().toString().contains("防寒"));
        assertEquals(before + 1, ApiServer.store().find("news", "id", "1").get("read_count").getAsInt());
    }

    @Test
    public void localNewsListShowsTheNews() throws Exception {
        NewsLocalActivity news = Robolectric.buildActivity(NewsLocalActivity.class).setup().get();
        settle(1500);
        assertTrue(text(news).contains("泰山冬季登山安全提示"));
    }

    @Test
    public void recruitDetailsShowTheJobAndItsPhone() throws Exception {
        RecruitdetailActivity job = Robolectric.buildActivity(RecruitdetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        settle(1500);
        assertTrue(text(job).contains("招聘厨师"));
        assertTrue(text(job).contains("13800000011"));
        // the page the details' web view loads holds the job's salary and requirements
        String url = shadowOf((WebView) job.findViewById(R.id.recruit_webview)).getLastLoadedUrl();
        // The page is fetched with java.net.URL, so the loaded address must be one the test
        // machine can reach.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("4000-6000") && page.contains("有三年以上经验") && page.contains("餐饮"));
        }
    }

    @Test
    public void usedGoodsMainListsItemsAndOpensDetails() throws Exception {
        UsedMainActivity main = Robolectric.buildActivity(UsedMainActivity.class).setup().get();
        settle(1500);
        assertTrue(text(main).contains("数码电器"));
        assertTrue(text(main).contains("九成新笔记本电脑"));

        UsedDetailActivity detail = Robolectric.buildActivity(UsedDetailActivity.class,
                new Intent().putExtra("intent.detailId", "1")).setup().get();
        settle(1500);
        String shown = text(detail);
        assertTrue(shown.contains("1800"));
        assertTrue(shown.contains("电脑"));// 二级分类名
        ViewGroup pictures = detail.findViewById(R.id.used_detail_images_ll);
        // The entry has one picture, so exactly one child view is expected.
        assertEquals("the entry's one picture", 1, pictures.getChildCount());
        ImageView picture = (ImageView) pictures.getChildAt(0);
        // isShown, a width above 0 and a drawable together mean the image was laid out and loaded.
        assertTrue("the picture is shown", picture.isShown() && picture.getWidth() > 0 && picture.getDrawable() != null);
    }

    @Test
    public void provincesComeFromTheShippedData() throws Exception {
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class,
                new Intent().putExtra(ProvinceActivity.COMEIN_FLAG, ProvinceActivity.HOME_CODE)).setup().get();
        settle(1500);
        ListView list = provinces.findViewById(R.id.provice_listview);
        // The province list must hold exactly two rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void webPageLoadsTheGivenAddress() throws Exception {
        // Built from AppConfig.BASE_URL; the screen must load this address unchanged.
        String url = AppConfig.BASE_URL + "wweb_8/about.php";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("uri_key", url).putExtra("name", "关于我们")).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
    }

    /** Searches, taps 呼叫 on the first row and confirms (the call permission granted). */
    private static YellowPageSearchActivity callFromSearch(String keyword) throws Exception {
        // CALL_PHONE is granted first so the confirmed call can start. findViewById returns the
        // first phone layout, which is the first row's, and the dialog's up_button confirms.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        YellowPageSearchActivity search = Robolectric.buildActivity(YellowPageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.search_name_tv).performClick();
        settle(1500);
        search.findViewById(R.id.yellowPage_item_phoneLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.up_button).performClick();
        settle(1500);
        return search;
    }

    /** Lets the stand-in's replies (they come back on other threads) and the posted tasks run. */
    static void settle(long millis) throws InterruptedException {
        // Sleeps in 50 ms steps and advances the paused main looper by 50 ms after each sleep.
        // Replies from other threads get real time to arrive, and then their posted and delayed
        // tasks run. settle(1500) makes 30 steps; any value from 1 to 50 makes one step, and 0
        // makes none.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** All texts the screen shows. */
    static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Starts at the decor view, so texts outside the content view are collected too.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts the screen shows (visible views only). */
    static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectShown(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Returns at any view that is not VISIBLE, so a hidden view's whole subtree is skipped.
     * Because the walk never descends past a hidden parent, checking each view's own flag is
     * enough.
     */
    private static void collectShown(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The ViewGroup test sits in the loop condition, so for a plain view the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectShown(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Same walk as collectShown without the visibility check, so texts of invisible and gone views
     * are included. EditText is a TextView, so typed input appears as well.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
