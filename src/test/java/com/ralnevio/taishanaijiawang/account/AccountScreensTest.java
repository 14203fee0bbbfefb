/*
 * Robolectric tests of signed-in account screens. Each test drives real activities against
 * ApiServer, then checks both the screens and ApiServer's store. Before each test the server is
 * stopped and started again, and every queued task of user "1" is deleted with its pictures,
 * because the task database persists between tests. The Gallery provider answers a picked image's
 * file path, queueFailedTask seeds a failed upload task, and opened clicks a view and names the
 * screen it starts; login, click, type, lastCode and clickText come from AccountTest.
 */
package com.ralnevio.taishanaijiawang.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ChangePhoneNumberActivity;
import com.ralnevio.taishanaijiawang.activity.CropImgActivity;
import com.ralnevio.taishanaijiawang.activity.MineSelfSettingActivity;
import com.ralnevio.taishanaijiawang.activity.AboutUsActivity;
import com.ralnevio.taishanaijiawang.activity.InviteAwardsActivity;
import com.ralnevio.taishanaijiawang.activity.KeFuActivity;
import com.ralnevio.taishanaijiawang.activity.MoreActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.MenuItemMoreActivity;
import com.ralnevio.taishanaijiawang.activity.OsServiceItemMoreActivity;
import com.ralnevio.taishanaijiawang.activity.ReportActivity;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.account.AccountTest.click;
import static com.ralnevio.taishanaijiawang.account.AccountTest.lastCode;
import static com.ralnevio.taishanaijiawang.account.AccountTest.login;
import static com.ralnevio.taishanaijiawang.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest of the account jobs: phone number, avatar, report, invite, task list, mine entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {
    /**
     * The phone-change test moves member "1" to this number.
     */
    private static final String NEW_PHONE = "13900000019";

    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void freshStore() throws Exception {
        // Each test starts with a newly started server instead of one an earlier test has changed.
        ApiServer.stop();
        server();
        // the task database outlives a test: start each without queued tasks
        TaskInfoDB tasks = TaskInfoDB.getInstance(RuntimeEnvironment.getApplication());
        // Removes each task of user "1", along with the pictures stored under the same task id and
        // type, so a task one test leaves behind never shows in the next.
        for (TaskInfoEntity t : tasks.queryAllWithTaskByUser("1")) {
            tasks.delete(t);
            ImgUploadDB.getInstance(RuntimeEnvironment.getApplication()).deleteByTaskId(t.getTaskId(), t.getTasktype());
        }
    }

    @Test
    public void phoneNumberChangesAfterPasswordAndTheCodeSentToTheNewNumber() throws Exception {
        login("13800000001", "123456");
        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        click(self, R.id.mine_self_setting_change_phone_rl);
        // The password prompt is the latest dialog. A wrong password must be refused with a toast
        // before the right one is tried on the same dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_content)).setText("654321");
        ask.findViewById(R.id.tv_continue).performClick();
        assertEquals("登录密码不正确!", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("123456");
        ask.findViewById(R.id.tv_continue).performClick();
        // Only the right password starts ChangePhoneNumberActivity, and that intent is then used
        // to build it.
        Intent next = shadowOf(self).getNextStartedActivity();
        assertEquals(ChangePhoneNumberActivity.class.getName(), next.getComponent().getClassName());

        ChangePhoneNumberActivity change = Robolectric.buildActivity(ChangePhoneNumberActivity.class, next).setup().get();
        type(change, R.id.change_phone_enter, NEW_PHONE);
        click(change, R.id.change_phone_code_tv);
        // Tapping the code text shows a confirm layout. Confirming sends the code, hides the
        // layout again and starts a countdown whose text contains 秒.
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_phone_code_ly).getVisibility());
        click(change, R.id.change_phone_code_ly1);
        // lastCode reads the code sent to the new number.
        String code = lastCode(NEW_PHONE);
        assertEquals(View.GONE, change.findViewById(R.id.change_phone_code_ly).getVisibility());
        assertTrue(((TextView) change.findViewById(R.id.change_phone_code_tv)).getText().toString().contains("秒"));

        // Picks a code that always differs from the sent one: 111111 if the sent code is 000000,
        // else 000000. The member's mobile must keep the old number.
        type(change, R.id.change_phone_code_et, code.equals("000000") ? "111111" : "000000");
        click(change, R.id.change_phone_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", ApiServer.store().find("members", "id", "1").get("mobile").getAsString());

        type(change, R.id.change_phone_code_et, code);
        click(change, R.id.change_phone_btn);
        // With the right code, both the server's record and the stored LoginBean switch to the new
        // number, and the screen finishes.
        assertEquals(NEW_PHONE, ApiServer.store().find("members", "id", "1").get("mobile").getAsString());
        assertEquals(NEW_PHONE, ((LoginBean) change.mUserPreference.getObject("APP_USER_KEY")).mobile);
        assertTrue(change.isFinishing());
        // the old number no longer logs in; the new one does
        assertTrue(!login("13800000001", "123456").isFinishing());
        assertTrue(login(NEW_PHONE, "123456").isFinishing());
    }

    /** The gallery app: answers the picked image's file path as MediaStore does. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by a test before the provider is registered; every query returns this one path,
         * whatever the Uri.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with only the DATA column, holding path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShownInTheProfile() throws Exception {
        login("13800000001", "123456");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 120×80 red PNG in the cache directory is the picture the gallery hands back.
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        click(self, R.id.mine_self_setting_head_item);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.mine_self_setting_gallery_btn).performClick();
        Intent pick = shadowOf(self).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the picked Uri as the gallery would. Gallery answers the photo's path, which
        // must reach the crop screen unchanged.
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));

        Intent toCrop = shadowOf(self).getNextStartedActivity();
        assertEquals(photo.getPath(), toCrop.getStringExtra(CropImgActivity.IMG_FILEPATH));
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class, toCrop).setup().get();
        // Confirming the crop writes a file and finishes with its path. That result is fed back to
        // the settings screen, which uploads it.
        click(crop, R.id.top_right_btn);
        AppStart.settle(1500);
        assertTrue(crop.isFinishing());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra(CropImgActivity.RESULT_DATA_FILEPATH);
        assertTrue(new File(cropped).isFile());
        shadowOf(self).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppStart.settle(2000);
        assertEquals(self.getString(R.string.submit_image_success), ShadowToast.getTextOfLatestToast());

        // Saving the profile writes the uploaded path to member "1"'s headimage and to the stored
        // LoginBean. A fresh settings screen then loads it into the avatar view.
        click(self, R.id.top_right_btn);
        String head = ApiServer.store().find("members", "id", "1").get("headimage").getAsString();
        assertTrue(head, head.startsWith("images/upload/"));
        assertEquals(head, ((LoginBean) self.mUserPreference.getObject("APP_USER_KEY")).headimage);

        MineSelfSettingActivity again = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(2000);
        assertNotNull(((ImageView) again.findViewById(R.id.mine_self_setting_circleImageView)).getDrawable());
    }

    @Test
    public void postIsReportedFromItsMenuAfterAReasonIsChosen() throws Exception {
        login("13800000002", "123456");
        // Opens post "2" directly through its id extra.
        Intent toPost = new Intent().putExtra(ForumDetailActivity.KEY_ID, "2");
        ForumDetailActivity post = Robolectric.buildActivity(ForumDetailActivity.class, toPost).setup().get();
        AppStart.settle(2000);
        post.findViewById(R.id.id_head_right_ly).performClick();
        AppStart.settle(300);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> items = menu.findViewById(R.id.menu_list);
        // Clicks the menu entry whose type is 1007; the activity it starts is then built as
        // ReportActivity.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((OMenuItem) items.getAdapter().getItem(i)).getType() == 1007) {
                items.performItemClick(null, i, i);
            }
        }
        Intent next = shadowOf(post).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        assertEquals("举报", ((TextView) report.findViewById(R.id.top_center_layout1)).getText().toString());
        GridView reasons = report.findViewById(R.id.igridview);
        assertEquals(5, reasons.getAdapter().getCount());
        // The contact phone field starts filled with the signed-in number.
        assertEquals("13800000002", ((EditText) report.findViewById(R.id.et_phone)).getText().toString());

        type(report, R.id.et_edit_text, "广告帖, 刷屏");
        // Submitting with no reason picked is refused with a toast, and nothing is stored in
        // reports.
        click(report, R.id.top_right_btn);
        assertEquals(report.getString(R.string.showplesstypeclass), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiServer.store().table("reports").size());

        // getView builds the first reason's cell, so its check box can be clicked directly.
        View first = reasons.getAdapter().getView(0, null, reasons);
        assertEquals("垃圾广告", ((TextView) first.findViewById(R.id.CBCheckbox)).getText().toString());
        first.findViewById(R.id.CBCheckbox).performClick();
        // A seven-digit number is refused as a wrong phone number before any report is stored.
        type(report, R.id.et_phone, "1380000");
        click(report, R.id.top_right_btn);
        assertEquals(report.getString(R.string.showphonenumberiswrong), ShadowToast.getTextOfLatestToast());

        type(report, R.id.et_phone, "13800000002");
        click(report, R.id.top_right_btn);
        assertEquals(report.getString(R.string.showreportsussecc), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The stored report carries report_id "2" (the post's id), bad_type "1" for the first
        // reason, and the typed text as more_info.
        JsonObject r = ApiServer.store().table("reports").get(0).getAsJsonObject();
        assertEquals("1", r.get("report_type").getAsString());
        assertEquals("2", r.get("report_id").getAsString());
        assertEquals("1", r.get("bad_type").getAsString());
        assertEquals("广告帖, 刷屏", r.get("more_info").getAsString());
    }

    @Test
    public void inviteShowsTheCodeBoxesAndSharingHearsTheShareSdkError() throws Exception {
        login("13800000001", "123456");
        AppStart.launchToMain();
        InviteAwardsActivity invite = Robolectric.buildActivity(InviteAwardsActivity.class).setup().get();
        android.widget.LinearLayout code = invite.findViewById(R.id.invitaion_code_layout);
        // The invitation code layout holds 7 child views, and the share list offers 5 targets.
        assertEquals(7, code.getChildCount());
        AdapterView<?> targets = invite.findViewById(R.id.share_lv);
        assertEquals(5, targets.getAdapter().getCount());

        // nothing picked yet: the share button does nothing
        click(invite, R.id.share_tv);
        ShadowToast.reset();
        targets.performItemClick(null, 0, 0);
        click(invite, R.id.share_tv);
        // With a target picked, the share ends in the fail_share toast, and ApiServer's shares
        // table stays empty.
        assertEquals(invite.getString(R.string.fail_share), ShadowToast.getTextOfLatestToast());
        // a failed share is not counted on the server
        assertEquals(0, ApiServer.store().table("shares").size());
    }

    @Test
    public void failedUploadTaskIsListedAndRetriedUntilThePostIsPublished() throws Exception {
        login("13800000001", "123456");
        JsonObject post = null;
        // Keeps the last post in the bbs table, then marks it unpublished so that publishing it
        // can be observed.
        for (com.google.gson.JsonElement e : ApiServer.store().table("bbs")) {
            post = e.getAsJsonObject();
        }
        String postId = post.get("id").getAsString();
        post.addProperty("published", 0);
        queueFailedTask(postId, "出一辆自行车");

        com.ralnevio.taishanaijiawang.activity.MainActivity main = AppStart.launchToMain();
        click(main, R.id.mine_bottom_bar_check);
        // The mine tab shows the upload-task entry while a task is queued, and tapping it starts
        // TaskListActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.upload_task_parent_id_rl).getVisibility());
        click(main, R.id.upload_task_parent_id_rl);
        Intent toTasks = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), toTasks.getComponent().getClassName());
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, toTasks).setup().get();
        AppStart.settle(1000);
        ListView list = tasks.findViewById(R.id.list_data);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上传失败", ((TextView) row.findViewById(R.id.txtv_task_status)).getText().toString());
        assertEquals("出一辆自行车", ((TextView) row.findViewById(R.id.txtv_task_info)).getText().toString());

        // The retry control sets the task's status to 1 and starts services. The started services
        // are drained until the intent for UploadImgService turns up.
        row.findViewById(R.id.txtv_regain).performClick();
        assertEquals(1, TaskInfoDB.getInstance(tasks).queryObjByTaskId(postId, "1", 0).getTaskStatus());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadImgService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The service is built and run with that intent. After three seconds the post must be
        // published and the task gone from both the list and the database.
        Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
        AppStart.settle(3000);
        assertEquals(1, ApiServer.store().find("bbs", "id", postId).get("published").getAsInt());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(null, TaskInfoDB.getInstance(tasks).queryObjByTaskId(postId, "1", 0));
    }

    /** A task as the publish screen leaves it behind when its picture upload failed. */
    static void queueFailedTask(String postId, String info) throws Exception {
        // The task id and the picture's record id are both the post id, and both carry BBS_POST's
        // code, which ties the picture to the task; both get status 3.
        TaskInfoEntity task = new TaskInfoEntity();
        task.setTaskId(postId);
        task.setUserId("1");
        task.setTasktype(TaskType.BBS_POST.getCode());
        task.setTaskInfo(info);
        task.setStarttime(System.currentTimeMillis());
        task.setTaskStatus(3);
        TaskInfoDB.getInstance(RuntimeEnvironment.getApplication()).save(task);
        UploadImgEntity img = new UploadImgEntity();
        // The local file comes from this class's picture, which writes to the cache directory.
        img.setLocalPic(picture("bike.png"));
        img.setServerPicUrl("images/upload/bike.png");
        img.setRecordeId(postId);
        img.setRecordeType(TaskType.BBS_POST.getCode());
        img.setUploadStatus(3);
        ImgUploadDB.getInstance(RuntimeEnvironment.getApplication()).save(img);
    }

    @Test
    public void queuedTaskIsDeletedOnlyAfterConfirming() throws Exception {
        login("13800000001", "123456");
        // Queued in this order, so task "3" has the later start time and is listed first.
        queueFailedTask("2", "旧帖");
        queueFailedTask("3", "新帖");
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        AppStart.settle(1000);
        ListView list = tasks.findViewById(R.id.list_data);
        assertEquals(2, list.getAdapter().getCount());
        // newest first
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新帖", ((TextView) row.findViewById(R.id.txtv_task_info)).getText().toString());
        // The edit control asks for confirmation first; cancelling leaves both tasks in place.
        row.findViewById(R.id.txtv_edit_task).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AccountTest.clickText(dialog, tasks.getString(R.string.text_cancel));
        assertEquals(2, list.getAdapter().getCount());

        row.findViewById(R.id.txtv_edit_task).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirming button is found by the text_confirm_call_phone string, and it deletes
        // only task "3".
        AccountTest.clickText(dialog, tasks.getString(R.string.text_confirm_call_phone));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(null, TaskInfoDB.getInstance(tasks).queryObjByTaskId("3", "1", 0));
        assertNotNull(TaskInfoDB.getInstance(tasks).queryObjByTaskId("2", "1", 0));
    }

    @Test
    public void mineTabEntriesOpenTheirScreens() throws Exception {
        login("13800000001", "123456");
        com.ralnevio.taishanaijiawang.activity.MainActivity main = AppStart.launchToMain();
        click(main, R.id.mine_bottom_bar_check);
        // Each entry must start its screen. opened asserts that an intent was started and returns
        // its class name.
        assertEquals(MineSelfSettingActivity.class.getName(), opened(main, R.id.maine_setting_id_mung));
        assertEquals(MoreActivity.class.getName(), opened(main, R.id.ptm_more_id_rl));
        String kefu = opened(main, R.id.ptm_kefu_id_rl);
        assertEquals(KeFuActivity.class.getName(), kefu);

        // customer service lists the seeded supporters; a tap opens a chat with one
        KeFuActivity service = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        AppStart.settle(1000);
        GridView people = service.findViewById(R.id.activity_kefu_gv);
        assertTrue(people.getAdapter().getCount() > 0);
        people.getAdapter().getView(0, null, people).findViewById(R.id.chat_btn_tv).performClick();
        assertEquals(ChatMsgWindowActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        // more → about us shows the company from the home data
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The address row must not be shown; being present in the layout is not enough to fail.
        assertTrue("no 收货地址 row without an action", !more.findViewById(R.id.wallet_address_btn).isShown());
        click(more, R.id.about_as_layout);
        Intent toAbout = shadowOf(more).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, toAbout).setup().get();
        // The company name must match the about data in the application's home result.
        assertEquals(BaseApplication.getInstance().getHomeResult().getAbout().name,
                ((TextView) about.findViewById(R.id.public_company_name)).getText().toString());
    }

    @Test
    public void homeMoreButtonsOpenTheFullShortcutAndServiceLists() throws Exception {
        // the server is set up with two more shortcuts, a "more" icon and a service row
        JsonObject home = ApiServer.store().object("home");
        // Two copies of the first shortcuts, with ids 100 and 101 and new titles, make the list
        // longer than the home grid shows.
        com.google.gson.JsonArray shortcuts = home.getAsJsonArray("index_set");
        for (int i = 0; i < 2; i++) {
            JsonObject c = shortcuts.get(i).getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(100 + i));
            c.addProperty("title", "新服务" + i);
            shortcuts.add(c);
        }
        // index_set_more reuses the first shortcut's image URL as the more icon.
        home.addProperty("index_set_more", home.getAsJsonArray("index_set").get(0).getAsJsonObject().get("imageUrl").getAsString());
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        JsonObject os = new JsonObject();
        os.addProperty("index_type", 4);
        os.addProperty("template", 1);
        os.addProperty("status", 1);
        // Rebuilds index_template with the service row (index_type 4) inserted after every row of
        // index_type 14, then replaces the old array.
        for (com.google.gson.JsonElement e : home.getAsJsonArray("index_template")) {
            rows.add(e);
            if (e.getAsJsonObject().get("index_type").getAsInt() == 14) {
                rows.add(os);
            }
        }
        home.add("index_template", rows);

        com.ralnevio.taishanaijiawang.activity.MainActivity main = AppStart.launchToMain();
        GridView grid = main.findViewById(R.id.short_gridview);
        // With fewer cells than shortcuts, the last cell is the more cell. Clicking it must open
        // MenuItemMoreActivity listing every shortcut.
        int last = grid.getAdapter().getCount() - 1; // the grid's last cell
        assertTrue("fewer cells than shortcuts", last < shortcuts.size());
        grid.getAdapter().getView(last, null, grid).performClick();
        Intent toAll = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuItemMoreActivity.class.getName(), toAll.getComponent().getClassName());
        MenuItemMoreActivity all = Robolectric.buildActivity(MenuItemMoreActivity.class, toAll).setup().get();
        GridView allGrid = all.findViewById(R.id.menu_list);
        assertEquals(shortcuts.size(), allGrid.getAdapter().getCount());
        allGrid.performItemClick(null, 9, 9);
        assertNotNull(shadowOf(all).getNextStartedActivity());

        android.support.v7.widget.RecyclerView feed = main.findViewById(R.id.home_recyclerview);
        View more = null;
        // Scans the feed for a row whose holder class name contains OsService, takes its more
        // view, and stops as soon as one is found.
        for (int p = 0; p < feed.getAdapter().getItemCount() && more == null; p++) {
            feed.scrollToPosition(p);
            AppStart.settle(100);
            android.support.v7.widget.RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(p);
            if (h != null && h.getClass().getName().contains("OsService")) {
                more = h.itemView.findViewById(R.id.more);
            }
        }
        more.performClick();
        Intent toServices = shadowOf(main).getNextStartedActivity();
        assertEquals(OsServiceItemMoreActivity.class.getName(), toServices.getComponent().getClassName());
        OsServiceItemMoreActivity services = Robolectric.buildActivity(OsServiceItemMoreActivity.class, toServices).setup().get();
        GridView serviceGrid = services.findViewById(R.id.gv_menu);
        // three services, padded to fill the last row of two
        assertEquals(4, serviceGrid.getAdapter().getCount());
        serviceGrid.performItemClick(null, 0, 0);
        assertNotNull(shadowOf(services).getNextStartedActivity());
    }

    @Test
    public void integralProductMenuOpensMessagesOnceAndHomeWithoutGoingBack() throws Exception {
        login("13800000001", "123456");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("detailId", "10")).setup().get(); // the seed's 积分 product
        AppStart.settle(2500);
        // Drains every activity the screen started while loading, so the checks below see only
        // what the menu clicks start.
        while (shadowOf(details).getNextStartedActivity() != null) {
        }
        Object[][] items = {{1003, ChatMsgMainActivity.class}, {1002, MainActivity.class}}; // 消息, 首页
        for (Object[] item : items) {
            // The popup is opened afresh for each item, and the entry with the matching type is
            // clicked.
            details.findViewById(R.id.top_more).performClick();
            AppStart.settle(300);
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AdapterView<?> list = menu.findViewById(R.id.menu_list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((OMenuItem) list.getAdapter().getItem(i)).getType() == (Integer) item[0]) {
                    list.performItemClick(null, i, i);
                }
            }
            AppStart.settle(300);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
            // A second pending intent would mean the item started its screen twice.
            assertEquals("the item opens its screen once", null, shadowOf(details).getNextStartedActivity());
        }
        // The 1002 entry must start MainActivity without also finishing the product screen.
        assertTrue("首页 does not also go back", !details.isFinishing());
    }

    /**
     * Clicks the view with that id on from, asserts that an activity was started and returns its
     * class name. Reading the intent consumes it.
     */
    static String opened(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /**
     * Works like AppStart.picture, except the file goes to the application's cache directory.
     */
    private static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366aa);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }
}
