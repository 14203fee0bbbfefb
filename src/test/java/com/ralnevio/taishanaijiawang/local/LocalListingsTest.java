/*
 * Drives the app's local-listing screens end to end under Robolectric against ApiServer, which is
 * started on AppStart.PORT before each test and stopped after it, so each test seeds and reads
 * rows through ApiServer.store() tables such as houses, used, jobs and comments. Tests build real
 * activities, act on them through small helpers (tap, touch, open, choose, handBack, popup) and
 * let replies arrive with AppStart.settle. They then assert on both the visible text and the
 * stored rows. Picker screens are never launched by the framework: open builds the
 * started-for-result intent into an activity, and handBack feeds its result back, so results must
 * be handed back in the order the form started the pickers. Publishing tests also run
 * UploadImgService by hand through upload before reading the saved row.
 */
package com.ralnevio.taishanaijiawang.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.AddressAddActivity;
import com.ralnevio.taishanaijiawang.activity.CityActivity;
import com.ralnevio.taishanaijiawang.activity.DistrictActivity;
import com.ralnevio.taishanaijiawang.activity.MyHouseActivity;
import com.ralnevio.taishanaijiawang.activity.MyIssueActivity;
import com.ralnevio.taishanaijiawang.activity.MyUsedActivity;
import com.ralnevio.taishanaijiawang.activity.ProvinceActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseChooseActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseDetailActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseListActivity;
import com.ralnevio.taishanaijiawang.activity.house.HousePublishActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseVillageActivity;
import com.ralnevio.taishanaijiawang.activity.recruit.RecruitListActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedElectrcalActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedFirstSortListActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedMainActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedPublishActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedSecondSortListActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedpublishChooseActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDiscussActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageMainActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageRecentlyActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageSearchActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static com.ralnevio.taishanaijiawang.AppStart.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local listings: houses and used goods (publish, mine, delete, lists), jobs, yellow-page lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")// tall enough to show a few rows of each list
public class LocalListingsTest {
    /**
     * Runs before every test. The home result is reset so screens that read BaseApplication's
     * stored home page see an empty HomeResultBean, unless a test fills it, as the
     * house-publishing test does with its about entity.
     */
    @Before
    public void server() throws Exception {
        ApiServer.start(AppStart.PORT);// a fresh store for each test
        ApiServer.answer(java.util.Collections.singletonMap("operate", "villagelist"), new java.util.HashMap<String, byte[]>());// merges the local seed
        // what the main screen keeps after loading the home page
        BaseApplication.getInstance().setHomeResult(new HomeResultBean());
    }

    /**
     * Pairs with the start in server(), once per test.
     */
    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Walks the whole house-publishing path as user 1. A first publish fails for lack of a
     * picture; then come the picture, village, renovation, orientation, title, description and
     * text fields, then the upload, the stored row, the reloaded list, the detail screen, and
     * finally the user's own houses reached through 我的发布.
     */
    @Test
    public void housePublishedWithPictureVillageAndEquipmentShowsInMyHouses() throws Exception {
        // User 1 also owns the seeded house, which is expected alongside the new one at the end.
        AppStart.login("1");
        AppAboutEntity about = new AppAboutEntity();
        about.house_flag = 1; // as the seed's aboutus: the house list offers publishing
        BaseApplication.getInstance().getHomeResult().setAbout(about);
        // setup() runs create, start and resume, so the list sends its first request at once;
        // settle then lets the reply land before the next step.
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        AppStart.settle(1500);
        // With house_flag set, the top icon acts as the publish entry, so tapping it starts
        // HousePublishActivity for a result.
        HousePublishActivity form = open(list, R.id.top_refresh_icon, HousePublishActivity.class);
        AppStart.settle(1000);
        GridView equipment = form.findViewById(R.id.equi_grid_view);
        // Clicks on rows 0 and 1 below later show up as equipment ids 1 and 2 in the saved row.
        assertEquals("furniturelist fills the equipment grid", 3, equipment.getAdapter().getCount());
        // Checks layout, not just presence: under the tall qualifier, every listed row must get a
        // nonzero size and show a drawable, text or a hint.
        onScreenWithWords(form, R.id.upload_img, R.id.house_publish_village_ll, R.id.house_publish_renovation_type_ll,
                R.id.house_publish_orientation_ll, R.id.house_publish_title_ll, R.id.house_publish_description_ll, R.id.tv_service_info);
        TextView publish = form.findViewById(R.id.top_right_btn);
        assertTrue("发布 on the red bar, no grey button behind it", publish.isShown() && publish.getText().toString().equals("发布") && publish.getBackground() == null);
        shadowOf(equipment).performItemClick(0);
        shadowOf(equipment).performItemClick(1);
        // Publishing before any picture must stop at the picture check; the toast is compared with
        // the string resource rather than a literal.
        form.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(300);
        assertEquals("no picture yet", form.getString(R.string.publish_input_pic), ShadowToast.getTextOfLatestToast());

        // The upload slot opens a popup whose add-picture button starts a picker for a result. The
        // picker's choice is simulated by pushing paths into Bimp's static lists before the result
        // is handed back.
        tap(form.findViewById(R.id.upload_img));
        popup().findViewById(R.id.btn_background_add_picturepupwindonec).performClick();
        Bimp.originalPaths.add(picture("house.png"));
        Bimp.thumbPaths.add(picture("house_th.png"));
        // RESULT_OK with null data means the form must take the picture from Bimp, not from the
        // result intent.
        handBack(form, Activity.RESULT_OK, null);
        HouseVillageActivity villages = open(form, R.id.house_publish_village_ll, HouseVillageActivity.class);
        AppStart.settle(1000);
        ListView villageList = ((PullToRefreshListView) villages.findViewById(R.id.activity_house_community_pull_refresh_list)).getRefreshableView();
        shadowOf(villageList).performItemClick(2);// 岱宗小区 (row 0 is the list's header)
        // The village screen's own result code and intent go back as the village pick; the stored
        // row later carries its id 2.
        handBack(form, villages);
        // choose returns the chooser so its result can be handed straight back; renovation row 1
        // later reads 简单装修 on the detail screen.
        handBack(form, choose(open(form, R.id.house_publish_renovation_type_ll, HouseChooseActivity.class), 1));
        handBack(form, choose(open(form, R.id.house_publish_orientation_ll, HouseChooseActivity.class), 5));// 东西
        // The title and description editors are never built. Their results are forged with request
        // codes 607 and 300 and the extra keys the form reads.
        tap(form.findViewById(R.id.house_publish_title_ll));
        handBack(form, 607, new Intent().putExtra("house_publish_title", "岱宗小区三室出租"));
        tap(form.findViewById(R.id.house_publish_description_ll));
        handBack(form, 300, new Intent().putExtra("content", "近岱庙，采光好"));
        // fields and values are parallel arrays: values[i] fills the EditText with id fields[i],
        // so both must keep the same length and order.
        int[] fields = {R.id.house_publish_rent_et, R.id.house_publish_room_et, R.id.house_publish_hall_et,
                R.id.house_publish_bathroom_et, R.id.house_publish_bet_et, R.id.house_publish_pay_et, R.id.house_publish_area_et,
                R.id.house_publish_floor_et, R.id.house_publish_floor_sum_et, R.id.house_publish_link_man_et,
                R.id.house_publish_link_way_et};
        String[] values = {"1500", "3", "1", "1", "1", "3", "110", "5", "11", "李女士", "13800000002"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        ((CheckBox) form.findViewById(R.id.chb_server_info)).setChecked(true);
        // The second publish, with every field filled and the terms box ticked, saves the house
        // and starts the image upload service.
        form.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        // Only after the upload service has run do the pictures exist on the server and the row
        // count as published.
        upload();

        // last() reads the newest row of the houses table, the one just created.
        JsonObject house = last("houses");
        assertEquals("岱宗小区三室出租", house.get("title").getAsString());
        assertEquals("2", house.get("village_id").getAsString());
        // Equipment is kept as a JSON array of string ids in click order, so grid rows 0 and 1
        // become ids 1 and 2.
        assertEquals("[\"1\",\"2\"]", house.get("equipment").toString());
        assertEquals("the pictures are uploaded, so the house shows", 1, house.get("published").getAsInt());
        assertTrue("the picture is served at its address", uploaded(house.getAsJsonArray("images")));
        // A finished form lets its result be handed to the list below, which then reloads.
        assertTrue(form.isFinishing());
        handBack(list, form);
        AppStart.settle(1500);
        assertTrue("发布成功 reloads the house list", LocalJobsTest.text(list).contains("岱宗小区三室出租"));

        // The detail screen is opened directly, with the new row's id under intent.detailId, so it
        // shows the values chosen above.
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("intent.detailId", house.get("id").getAsString())).setup().get();
        AppStart.settle(1500);
        assertEquals("东西", ((TextView) detail.findViewById(R.id.orientation)).getText().toString());
        assertEquals("简单装修", ((TextView) detail.findViewById(R.id.renovation_type)).getText().toString());
        assertEquals("个人", View.VISIBLE, detail.findViewById(R.id.from_person).getVisibility());
        assertTrue(LocalJobsTest.shown(detail).contains("房源详情"));
        // The popup seen before the touch is kept so that a new window can be told apart from any
        // earlier one.
        PopupWindow before = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        // touch, unlike performClick, routes a real down/up pair through the decor view, so it
        // fails if another view covers the icon.
        touch(detail, detail.findViewById(R.id.top_refresh_icon));
        PopupWindow more = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        assertTrue("a finger on 更多 opens its menu", more != before && more.isShowing());

        // Reaching the list through MyIssueActivity's button checks that the intent it starts is
        // enough for MyHouseActivity, rather than building that screen bare.
        MyIssueActivity issues = Robolectric.buildActivity(MyIssueActivity.class).setup().get();
        assertEquals("我的发布", ((TextView) issues.findViewById(R.id.top_center_layout1)).getText().toString());
        issues.findViewById(R.id.myAccount_myHouse).performClick();
        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class, shadowOf(issues).getNextStartedActivity()).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(mine).contains("岱宗小区三室出租"));
        assertTrue(LocalJobsTest.text(mine).contains("东岳花园两室一厅出租"));
    }

    /**
     * As user 2 viewing user 1's houses, a long press must not offer delete. As user 1, a long
     * press opens a dialog whose continue button removes house 1 from both the store and the list.
     */
    @Test
    public void myHouseIsDeletedByLongPressButNotFromAnotherUsersList() throws Exception {
        AppStart.login("2");
        // WHERE_COME 1 with USE_ID 1 opens another user's list rather than the logged-in user's
        // own.
        MyHouseActivity his = Robolectric.buildActivity(MyHouseActivity.class, new Intent()
                .putExtra(MyHouseActivity.WHERE_COME, 1).putExtra(MyHouseActivity.USE_ID, "1")).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(his).contains("他的租房"));
        // Row 0 must already be bound for findViewHolderForAdapterPosition to return it, which is
        // why the settle comes first.
        findRecycler(his.findViewById(R.id.myHouse_rcyview)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The null check holds only because no dialog has been shown earlier in this test.
        assertEquals("no delete on another user's list", null, ShadowDialog.getLatestDialog());

        AppStart.login("1");
        // With no extras, the screen shows the logged-in user's own list, where a long press does
        // offer delete.
        MyHouseActivity mine = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        AppStart.settle(1500);
        RecyclerView rows = findRecycler(mine.findViewById(R.id.myHouse_rcyview));
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        AppStart.settle(1500);
        // find returns null when no row matches, so this proves the delete reached the server.
        assertEquals(null, ApiServer.store().find("houses", "id", "1"));
        assertFalse(LocalJobsTest.text(mine).contains("东岳花园两室一厅出租"));
    }

    /**
     * Adds a second house with three rooms in another village, then filters the list by room count
     * through the 户型 popup.
     */
    @Test
    public void houseListSortsByRoomCount() throws Exception {
        // deepCopy leaves the seed row intact; only id, room, title and village_id differ, so the
        // copy matches every other filter the seed matches.
        JsonObject other = ApiServer.store().find("houses", "id", "1").deepCopy();
        other.addProperty("id", "2");
        other.addProperty("room", "3");
        other.addProperty("title", "长城佳苑三室");
        other.addProperty("village_id", "3");
        ApiServer.store().table("houses").add(other);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(list).contains("东岳花园两室一厅出租"));
        assertTrue(LocalJobsTest.text(list).contains("长城佳苑三室"));

        tap(list.findViewById(R.id.house_sort_room_type_rl));
        AppStart.settle(500);
        ListView options = popup().findViewById(R.id.listview);
        shadowOf(options).performItemClick(3);// 三室
        AppStart.settle(1500);
        assertFalse(LocalJobsTest.text(list).contains("东岳花园两室一厅出租"));
        // Checks the row's district-and-village line rather than the title, so village id 3 must
        // resolve to that name.
        assertTrue(LocalJobsTest.text(list).contains("岱岳区 长城佳苑"));
    }

    /**
     * A copy marked identity 0 is the only personal listing. The loop picks each 来源 option and
     * records what the list then shows.
     */
    @Test
    public void houseListFiltersByPersonalOrAgency() throws Exception {
        JsonObject own = ApiServer.store().find("houses", "id", "1").deepCopy();
        own.addProperty("id", "2");
        own.addProperty("identity", "0");// published as 个人
        own.addProperty("title", "房东直租一室");
        ApiServer.store().table("houses").add(own);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        AppStart.settle(1500);
        assertEquals("户型", ((TextView) list.findViewById(R.id.house_sort_room_tv)).getText().toString());
        assertEquals("来源", ((TextView) list.findViewById(R.id.house_sort_from_tv)).getText().toString());
        String[] shown = new String[3];
        // Rows are visited as 1, 2, then 0, so the last pick restores the unfiltered list; results
        // are stored by row index, not by loop order.
        for (int row : new int[]{1, 2, 0}) {// 个人, 中介, 不限
            // The popup is reopened on each pass so that popup() reads a window opened for this
            // pick.
            tap(list.findViewById(R.id.house_sort_from_rl));
            AppStart.settle(500);
            shadowOf((ListView) popup().findViewById(R.id.listview)).performItemClick(row);
            AppStart.settle(1500);
            shown[row] = LocalJobsTest.text(list);
        }
        // The seed house shows only under 中介, so it counts as an agency listing.
        assertTrue(shown[1].contains("房东直租一室") && !shown[1].contains("东岳花园两室一厅出租"));
        assertTrue(shown[2].contains("东岳花园两室一厅出租") && !shown[2].contains("房东直租一室"));
        assertTrue(shown[0].contains("东岳花园两室一厅出租") && shown[0].contains("房东直租一室"));
    }

    /**
     * Publishes a used item as user 1 the same way as a house. It covers the picture check,
     * picture, district, condition, two-level type, title, description, prices and contact, then
     * the upload, the stored row, the user's list and a long-press delete.
     */
    @Test
    public void usedGoodsPublishedWithPictureShowInMineAndAreDeleted() throws Exception {
        AppStart.login("1");
        UsedMainActivity main = Robolectric.buildActivity(UsedMainActivity.class).setup().get();
        AppStart.settle(1000);
        tap(main.findViewById(R.id.used_main_publish_tv));
        // The form's intent is taken from the main screen's started activities and built into a
        // real activity.
        UsedPublishActivity form = Robolectric.buildActivity(UsedPublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(300);
        assertEquals("no picture yet", form.getString(R.string.mHouseChooseUploadImage), ShadowToast.getTextOfLatestToast());

        onScreenWithWords(form, R.id.iv_used_publish_upload, R.id.ll_used_publish_address, R.id.ll_used_publish_new_or_old,
                R.id.ll_used_publish_type, R.id.ll_used_publish_title, R.id.ll_used_publish_description, R.id.serveInfoTv);
        tap(form.findViewById(R.id.iv_used_publish_upload));
        popup().findViewById(R.id.btn_pick_photo).performClick();
        // Used goods take their picture from Bimp's selected lists, while houses use the original
        // and thumb lists.
        Bimp.selectedPaths.add(picture("bike.png"));
        Bimp.selectedThumbPaths.add(picture("bike_th.png"));
        handBack(form, Activity.RESULT_OK, null);
        UsedpublishChooseActivity districts = open(form, R.id.ll_used_publish_address, UsedpublishChooseActivity.class);
        shadowOf((ListView) districts.findViewById(R.id.list)).performItemClick(1);// 岱岳区
        handBack(form, districts);
        // The condition chooser reuses HouseChooseActivity; row 1 shows later as 9成新 in the user's
        // list.
        handBack(form, choose(open(form, R.id.ll_used_publish_new_or_old, HouseChooseActivity.class), 1));
        // The type is picked in two levels. The first list starts the second for a result; the
        // second's pick is handed back to the first, and then the first's result to the form,
        // innermost first.
        UsedFirstSortListActivity first = open(form, R.id.ll_used_publish_type, UsedFirstSortListActivity.class);
        shadowOf((ListView) first.findViewById(R.id.list)).performItemClick(1);// 家居用品
        UsedSecondSortListActivity second = Robolectric.buildActivity(UsedSecondSortListActivity.class,
                shadowOf(first).peekNextStartedActivityForResult().intent).setup().get();
        shadowOf((ListView) second.findViewById(R.id.list)).performItemClick(0);// 家具
        handBack(first, second);
        handBack(form, first);
        tap(form.findViewById(R.id.ll_used_publish_title));
        // Same forged title result as the house form, reusing request code 607 and the
        // house_publish_title key.
        handBack(form, 607, new Intent().putExtra("house_publish_title", "实木书桌"));
        tap(form.findViewById(R.id.ll_used_publish_description));
        handBack(form, 300, new Intent().putExtra("content", "搬家转让"));
        ((EditText) form.findViewById(R.id.et_used_publish_price)).setText("200");
        ((EditText) form.findViewById(R.id.et_used_publish_pre_price)).setText("800");
        ((EditText) form.findViewById(R.id.et_used_publish_link_man)).setText("李女士");
        ((EditText) form.findViewById(R.id.et_used_publish_mobile)).setText("13800000002");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        upload();

        JsonObject used = last("used");
        assertEquals("实木书桌", used.get("title").getAsString());
        // District row 1 gives id 2.
        assertEquals("2", used.get("district_id").getAsString());
        // Type id 21 comes from first-level row 1 and second-level row 0.
        assertEquals("21", used.get("type_id").getAsString());
        assertEquals(1, used.get("published").getAsInt());
        assertTrue(uploaded(used.getAsJsonArray("images")));

        MyUsedActivity mine = Robolectric.buildActivity(MyUsedActivity.class).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(mine).contains("实木书桌"));
        assertTrue("district and the condition picked", LocalJobsTest.text(mine).contains("岱岳区 | 个人 | 9成新"));
        // Here the RecyclerView sits inside the refresh layout, and the long press goes to the
        // row's inner item view rather than to the row itself.
        RecyclerView rows = findRecycler(mine.findViewById(R.id.mAutoRefreshLayout));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_video_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        AppStart.settle(1500);
        // One row remains in the table, so the delete removed only the new item.
        assertEquals(1, ApiServer.store().table("used").size());
        // The adapter counts one row beyond the items, so subtracting one leaves the user's single
        // remaining item.
        assertEquals(1, findRecycler(mine.findViewById(R.id.mAutoRefreshLayout)).getAdapter().getItemCount() - 1);
    }

    /**
     * Adds a second item under parent 2, type 21 and district 2, then opens the list for parent 1
     * and narrows it by sort and district.
     */
    @Test
    public void usedGoodsListBySortAndDistrict() throws Exception {
        JsonObject sofa = ApiServer.store().find("used", "id", "1").deepCopy();
        sofa.addProperty("id", "2");
        sofa.addProperty("title", "布艺沙发");
        sofa.addProperty("parent_id", "2");
        sofa.addProperty("type_id", "21");
        sofa.addProperty("district_id", "2");
        ApiServer.store().table("used").add(sofa);
        UsedElectrcalActivity list = Robolectric.buildActivity(UsedElectrcalActivity.class,
                new Intent().putExtra("intent.parentId", new int[]{1})).setup().get();
        AppStart.settle(1000);
        assertTrue(LocalJobsTest.text(list).contains("九成新笔记本电脑"));
        assertFalse(LocalJobsTest.text(list).contains("布艺沙发"));

        shadowOf((ListView) list.findViewById(R.id.used_sort_type_lv)).performItemClick(1);// 家居用品
        AppStart.settle(1000);
        assertTrue(LocalJobsTest.text(list).contains("布艺沙发"));
        // Picking the first district hides the sofa, which was stored with district 2.
        shadowOf((GridView) list.findViewById(R.id.used_sort_district_gv)).performItemClick(0);// 泰山区
        AppStart.settle(1000);
        assertFalse(LocalJobsTest.text(list).contains("布艺沙发"));
    }

    /**
     * Both seeded jobs show at first. The category popup's row 2 then leaves only the sales job
     * and writes the choice into the category label.
     */
    @Test
    public void recruitListShowsTheJobsAndFiltersByCategory() throws Exception {
        RecruitListActivity jobs = Robolectric.buildActivity(RecruitListActivity.class).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.shown(jobs).contains("招聘信息"));
        assertTrue(LocalJobsTest.text(jobs).contains("招聘厨师"));
        assertTrue(LocalJobsTest.text(jobs).contains("招聘销售代表"));
        tap(jobs.findViewById(R.id.sort_catory_ly));
        shadowOf((ListView) popup().findViewById(R.id.listview)).performItemClick(2);// 销售 (row 0 is 全部)
        AppStart.settle(1500);
        assertEquals("销售", ((TextView) jobs.findViewById(R.id.sort_catory_tv)).getText().toString());
        assertFalse(LocalJobsTest.text(jobs).contains("招聘厨师"));
        assertTrue(LocalJobsTest.text(jobs).contains("招聘销售代表"));
    }

    /**
     * Moves job 1 to two days ago and job 2 to twenty days ago, so a one-week window keeps only
     * job 1.
     */
    @Test
    public void recruitTimeWindowKeepsTheRecentJobs() throws Exception {
        // Times are written as text in this pattern, relative to the current clock, so the test's
        // outcome does not change as time passes.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Answering jobdata first, as server() does with villagelist, is what the edits below rely
        // on to find jobs 1 and 2.
        ApiServer.answer(java.util.Collections.singletonMap("operate", "jobdata"), new java.util.HashMap<String, byte[]>());
        // 86400000 ms is one day, so this is now minus two days, and the next line is now minus
        // twenty days.
        ApiServer.store().find("jobs", "id", "1").addProperty("creation_time", f.format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L)));
        ApiServer.store().find("jobs", "id", "2").addProperty("creation_time", f.format(new java.util.Date(System.currentTimeMillis() - 20 * 86400000L)));
        RecruitListActivity jobs = Robolectric.buildActivity(RecruitListActivity.class).setup().get();
        AppStart.settle(1500);
        tap(jobs.findViewById(R.id.sort_time_ly));
        shadowOf((ListView) popup().findViewById(R.id.listview)).performItemClick(2);// 一周内
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(jobs).contains("招聘厨师"));
        assertFalse(LocalJobsTest.text(jobs).contains("招聘销售代表"));
    }

    /**
     * The type grid must hold exactly the two seeded yellow-page types.
     */
    @Test
    public void yellowPageMainShowsEveryType() throws Exception {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        AppStart.settle(1500);
        GridView types = main.findViewById(R.id.yellow_page_type_gv);
        assertEquals(2, types.getAdapter().getCount());
        assertTrue(LocalJobsTest.text(main).contains("生活服务"));
        assertTrue(LocalJobsTest.text(main).contains("医疗健康"));
    }

    /**
     * As user 1, searches the yellow pages and calls the found shop through its phone row and
     * confirm dialog. It then checks that the recent screen lists the shop and that its clear
     * button empties the list.
     */
    @Test
    public void calledShopIsListedAsRecentAndCleared() throws Exception {
        AppStart.login("1");
        YellowPageSearchActivity search = Robolectric.buildActivity(YellowPageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("医院");
        search.findViewById(R.id.search_name_tv).performClick();
        AppStart.settle(1500);
        // The phone row is looked up on the search screen itself, so the first result must be
        // bound after settling.
        search.findViewById(R.id.yellowPage_item_phoneLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.up_button).performClick();
        AppStart.settle(1000);
        YellowPageRecentlyActivity recent = Robolectric.buildActivity(YellowPageRecentlyActivity.class).setup().get();
        assertTrue(LocalJobsTest.text(recent).contains("泰安市中心医院"));
        assertEquals("no second title bar under the screen's own", null, recent.findViewById(R.id.public_title_bar_layout));
        // The header's right button clears the list; a freshly built screen proves the clearing
        // was stored, not just hidden.
        recent.findViewById(R.id.id_head_right_ly).performClick();
        assertFalse(LocalJobsTest.text(Robolectric.buildActivity(YellowPageRecentlyActivity.class).setup().get())
                .contains("泰安市中心医院"));
    }

    /**
     * Seeds a type-2 comment for shop 102, then opens the discuss screen with the matching
     * shop_id, COMMENT_TYPE and entry code; it must list the comment's text and nickname.
     */
    @Test
    public void yellowPageCommentsListWhatTheServerHolds() throws Exception {
        JsonObject c = new JsonObject();
        c.addProperty("id", "900");
        c.addProperty("subject_id", "102");
        c.addProperty("type", "2");
        c.addProperty("content", "挂号很方便");
        c.addProperty("nickname", "岱庙老李");
        c.addProperty("time", "2026-12-01 10:00:00");
        ApiServer.store().table("comments").add(c);
        Intent open = new Intent().putExtra("shop_id", "102").putExtra(YellowPageDiscussActivity.COMMENT_TYPE, 2)
                .putExtra(YellowPageDiscussActivity.WHERE_COME_IN, YellowPageDiscussActivity.YP_DISCUSS_CODE);
        YellowPageDiscussActivity discuss = Robolectric.buildActivity(YellowPageDiscussActivity.class, open).setup().get();
        AppStart.settle(1500);
        assertTrue(LocalJobsTest.text(discuss).contains("挂号很方便"));
        assertTrue(LocalJobsTest.text(discuss).contains("岱庙老李"));
    }

    /**
     * The province, city and district pickers open each other in a chain. Results are handed back
     * innermost first, and the form joins the three names with spaces.
     */
    @Test
    public void provinceCityAndDistrictArePickedInTurnForAnAddress() throws Exception {
        AppStart.login("1");
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        AppStart.settle(1500);// PcdJson: the provinces with their cities and districts
        ProvinceActivity provinces = open(form, R.id.et_pcd, ProvinceActivity.class);
        shadowOf((ListView) provinces.findViewById(R.id.provice_listview)).performItemClick(0);// 山东省
        CityActivity cities = Robolectric.buildActivity(CityActivity.class,
                shadowOf(provinces).peekNextStartedActivityForResult().intent).setup().get();
        shadowOf((ListView) cities.findViewById(R.id.city_list)).performItemClick(0);// 泰安市
        DistrictActivity districts = Robolectric.buildActivity(DistrictActivity.class,
                shadowOf(cities).peekNextStartedActivityForResult().intent).setup().get();
        shadowOf((ListView) districts.findViewById(R.id.listView1)).performItemClick(1);// 岱岳区
        // Each screen here has exactly one pending request, the picker it started, so each
        // handBack answers that one.
        handBack(cities, districts);
        handBack(provinces, cities);
        handBack(form, provinces);
        assertEquals("山东省 泰安市 岱岳区", ((TextView) form.findViewById(R.id.et_pcd_)).getText().toString());
    }

    /** Each view is on screen with a size, and a row holds words a person can read. */
    private static void onScreenWithWords(Activity form, int... ids) {
        // Image views pass by having a drawable. Any other view passes when words() finds text or
        // a hint anywhere beneath it, so a layout row needs only one labelled descendant.
        for (int id : ids) {
            View v = form.findViewById(id);
            // The resource entry name labels each failure, so a failed assert names the row.
            String name = form.getResources().getResourceEntryName(id);
            assertTrue(name + " has a size", v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " shows something", v instanceof android.widget.ImageView
                    ? ((android.widget.ImageView) v).getDrawable() != null : words(v).length() > 0);
        }
    }

    /**
     * Collects text depth first: a TextView gives its text followed by its hint, a ViewGroup gives
     * its children's words in order, and any other view gives an empty string. Invisible children
     * are not skipped.
     */
    private static String words(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + (((TextView) v).getHint() == null ? "" : ((TextView) v).getHint());
        }
        StringBuilder out = new StringBuilder();
        // The instanceof check sits in the loop condition, so a plain View ends the loop at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(words(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** A finger's tap at the middle of the view: the window hands it to whatever lies on top there. */
    private static void touch(Activity screen, View v) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, which is
        // what dispatch through the decor view expects.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Dividing by 2f keeps the half pixel: left 40 and width 25 give x = 52.5.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // Down and up share a start time, with the up 50 ms later, so the pair reads as a tap
        // rather than a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click that the up event posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the form's row and builds the picker screen that it opens for a result. */
    private static <T extends Activity> T open(Activity form, int row, Class<T> picker) {
        // peek leaves the request queued, so a later handBack can take it and answer it.
        tap(form.findViewById(row));
        return Robolectric.buildActivity(picker, shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one tap per frame). */
    private static void tap(View v) {
        // performClick alone leaves posted work queued; idling the looper runs it before the next
        // step.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of a HouseChooseActivity list. */
    private static Activity choose(HouseChooseActivity chooser, int position) {
        // performItemClick goes through the list's item listener, as a real pick would.
        shadowOf((ListView) chooser.findViewById(R.id.id_listView)).performItemClick(position);
        return chooser;
    }

    /** Hands the picker's result back to the form that started it. */
    private static void handBack(Activity form, Activity picker) {
        // Reads what the picker passed to setResult before finishing.
        handBack(form, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void handBack(Activity form, int code, Intent data) {
        // getNextStartedActivityForResult removes the request, so each call answers the next one
        // the form started; with none pending, started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // receiveResult matches the request by its intent and calls the form's onActivityResult
        // with that request's code.
        shadowOf(form).receiveResult(started.intent, code, data);
    }

    /** Runs the upload service that the form started (the host does not run services by itself). */
    private static void upload() throws Exception {
        // Any services started before the upload service are skipped until its intent comes up.
        Intent service = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        // If UploadImgService was never started, the queue runs out, service becomes null and the
        // call throws rather than looping forever.
        while (!UploadImgService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        }
        // startCommand with flags 0 and start id 1 delivers the form's intent as if the system had
        // started the service.
        Robolectric.buildService(UploadImgService.class, service).create().startCommand(0, 1);
        // Three seconds lets the upload's network work finish before the row is read.
        AppStart.settle(3000);
    }

    private static View popup() {
        // Always the most recent popup on the application, so callers open a popup right before
        // using this.
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        return pop.getContentView();
    }

    private static JsonObject last(String table) {
        JsonArray rows = ApiServer.store().table(table);
        // Relies on new rows being appended at the end, as table().add does in the tests above; an
        // empty table would throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Every picture address answers the uploaded picture. */
    private static boolean uploaded(JsonArray images) throws Exception {
        // Starts false for an empty array, so a row with no pictures fails.
        boolean all = images.size() > 0;
        for (JsonElement e : images) {
            // Each address is fetched over the network; the content type and length come from the
            // response headers.
            URLConnection c = new URL(e.getAsString()).openConnection();
            // &= keeps false once any picture fails, while the remaining pictures are still
            // fetched.
            all &= c.getContentType().startsWith("image/") && c.getContentLength() > 0;
        }
        return all;
    }
}
