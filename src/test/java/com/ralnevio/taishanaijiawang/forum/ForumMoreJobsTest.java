/*
 * Robolectric tests that drive the forum screens against a local ApiServer and check both what the
 * screens show and what lands in the server's store. They cover publishing posts, text and picture
 * votes, activities with cost tiers and sign-ups, deleting an answer, moderator actions, and the
 * signed-in user's own lists. A fresh server is started before each test and stopped after it, so
 * edits to the store do not carry over. The helpers fill forms, open a post's detail screen, press
 * the confirm button of dialogs, run the upload service and read what rows show.
 */
package com.ralnevio.taishanaijiawang.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.DateTimeSettingActivity;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.activity.ForumPublishPostActivity;
import com.ralnevio.taishanaijiawang.activity.MyForumActivity;
import com.ralnevio.taishanaijiawang.activity.MyForumItemActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumCircleMemberActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumHDSignUpActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMyPostActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMySportActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumMyVoteActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPostMainActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPublishCostSetActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPublishHDActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPublishVoteActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumUserAllPostActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumCommentDetailListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumMyReplyItemCommentListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserEntity;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static com.ralnevio.taishanaijiawang.AppStart.login;
import static com.ralnevio.taishanaijiawang.AppStart.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More forum jobs: publishing, votes, activities, moderation, my lists; through the part's screens. */
@RunWith(RobolectricTestRunner.class)
public class ForumMoreJobsTest {
    /** Each test starts on a freshly seeded stand-in. */
    @Before
    public void server() throws Exception {
        // Restarted for every test, so each one begins from the seeded data and can add rows
        // without cleaning up.
        ApiServer.start(AppStart.PORT);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void publishAPostWithAPictureIntoTheChosenBoard() throws Exception {
        login("1");
        // board also puts the board into the application's home result, replacing any board set
        // earlier.
        AppForumCategoryEntity board = board(2, "二手交流");
        Intent intent = new Intent().putExtra(ForumPublishPostActivity.KEY_OBJ, board);
        ForumPublishPostActivity publish = Robolectric.buildActivity(ForumPublishPostActivity.class, intent).setup().get();
        ((CheckBox) publish.findViewById(R.id.cb_service_info)).setChecked(true);
        // A first submit with only the terms box ticked is refused with the create_title message,
        // so nothing has been sent yet.
        publish.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(300);
        assertEquals(publish.getString(R.string.create_title), ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_title)).setText("出一辆自行车");
        ((EditText) publish.findViewById(R.id.et_content)).setText("九成新, 岱庙附近自提");
        GridView grid = publish.findViewById(R.id.grid_view);
        shadowOf(grid).performItemClick(0); // the empty "add picture" slot
        AppStart.settle(200);
        // The add slot opens a popup, and its pick-photo button starts the picker for a result.
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker does not run under Robolectric, so the test puts the chosen paths into Bimp's
        // static lists itself and then reports RESULT_OK to the publish screen.
        Bimp.selectedPaths.add(picture("bike.png"));
        Bimp.selectedThumbPaths.add(picture("bike_th.png"));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("the picture and the add slot", 2, grid.getAdapter().getCount());
        publish.findViewById(R.id.top_right_btn).performClick();
        // The post is sent first; runService then runs the upload service the screen started, and
        // only after that is the screen expected to finish.
        AppStart.settle(1500);
        runService();
        assertTrue("the screen closes once the picture is up", publish.isFinishing());
        // newest reads the last row of the table, which is the row the request just appended.
        JsonObject post = newest("bbs");
        assertEquals("出一辆自行车", post.get("title").getAsString());
        assertEquals(2, post.get("type_id").getAsInt());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertEquals(1, post.get("published").getAsInt());

        ForumMyPostActivity mine = Robolectric.buildActivity(ForumMyPostActivity.class).setup().get(); // 菜单 → 我的帖子
        AppStart.settle(3000);
        // The whole window is laid out so the list's first row has a holder to read.
        RecyclerView list = findRecycler(laidOut(mine.getWindow().getDecorView()));
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("newest first", "出一辆自行车", ((TextView) row.findViewById(R.id.id_post_title)).getText().toString());
        android.widget.ImageView picture = row.findViewById(R.id.id_post_single_image);
        assertTrue("the single picture has room", picture.getWidth() > 0);
        // The bitmap's width is compared with the thumbnail's 40 pixels, so any other picture in
        // the view fails the check.
        assertEquals("it shows the uploaded picture's thumbnail (40×30), not a stand-in square", 40,
                ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void createATextVoteThenVoteOncePerDay() throws Exception {
        login("1");
        ForumPublishVoteActivity create = Robolectric.buildActivity(ForumPublishVoteActivity.class,
                new Intent().putExtra(ForumPublishVoteActivity.KEY_OBJ, board(1, "泰城生活"))).setup().get();
        ((RadioButton) create.findViewById(R.id.rb_choice2)).setChecked(true);
        ((EditText) create.findViewById(R.id.et_titile)).setText("周末去哪爬山?");
        ((EditText) create.findViewById(R.id.et_content)).setText("投一票");
        // The end-date button starts DateTimeSettingActivity for a result; the test answers with
        // code 841, the code that screen sets on an accepted date as
        // aVoteEndsOnAFutureDateNotAPastOne asserts, and the date in the "birthday" extra.
        create.findViewById(R.id.btn_voteend_time).performClick();
        Intent date = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(date, 841, new Intent().putExtra("birthday", "2099-12-31"));
        // The choice rows exist as child views only after layout; the loop fills the first two.
        ListView choices = laidOut((ListView) create.findViewById(R.id.lsv_choices));
        String[] names = {"泰山", "徂徕山"};
        for (int i = 0; i < 2; i++) {
            EditText desc = choices.getChildAt(i).findViewById(R.id.tv_forum_publish_vote_choice_desc);
            // Each field takes focus before its text is set, as when a person types into it.
            desc.requestFocus();
            desc.setText(names[i]);
        }
        ((CheckBox) create.findViewById(R.id.checkbox_serve)).setChecked(true);
        create.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        assertTrue(create.isFinishing());
        JsonObject vote = newest("bbs");
        assertEquals(2, vote.get("bbs_type").getAsInt());
        // The date-only answer is stored as that day's last second.
        assertEquals("the end date as a date, to its last second", "2099-12-31 23:59:59", vote.get("end_time").getAsString());
        assertEquals("徂徕山", vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("title").getAsString());

        // detail opens the post with board id 1 and lays it out; content gives the header part the
        // post fills in.
        ForumDetailActivity detail = detail(vote.get("id").getAsString(), 1);
        ListView list = content(detail).findViewById(R.id.vote_detail_list);
        assertEquals("the detail shows every option", 2, list.getChildCount());
        // Clicking a choice selects it; mark reads the check drawable's colour, so the chosen and
        // the unchosen row must differ.
        list.getChildAt(1).performClick();
        assertTrue("the chosen choice shows a mark", mark(laidOut(list).getChildAt(1)) != 0);
        assertNotEquals("unlike an unchosen one", mark(list.getChildAt(0)), mark(list.getChildAt(1)));
        TextView voteBtn = content(detail).findViewById(R.id.forum_detail_attention);
        voteBtn.performClick();
        AppStart.settle(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The server counted the vote on the chosen second choice.
        assertEquals(1, vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("count").getAsInt());
        assertEquals("今日已投", voteBtn.getText().toString());

        // A second detail screen for the same user on the same day: the vote is refused, and the
        // first choice's count stays 0.
        android.view.View again = content(detail(vote.get("id").getAsString(), 1));
        ListView list2 = again.findViewById(R.id.vote_detail_list);
        // getView with no convertView builds row 0 directly, so it can be clicked without laying
        // out the list.
        list2.getAdapter().getView(0, null, list2).performClick();
        again.findViewById(R.id.forum_detail_attention).performClick();
        AppStart.settle(1500);
        assertEquals("今日已投票", ShadowToast.getTextOfLatestToast());
        assertEquals(0, vote.getAsJsonArray("vote_choices").get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void aPictureVoteTakesAPictureForEachChoice() throws Exception {
        login("1");
        ForumPublishVoteActivity create = Robolectric.buildActivity(ForumPublishVoteActivity.class,
                new Intent().putExtra(ForumPublishVoteActivity.KEY_OBJ, board(1, "泰城生活"))).setup().get();
        ((EditText) create.findViewById(R.id.et_titile)).setText("哪张更美?");
        ((EditText) create.findViewById(R.id.et_content)).setText("选一张");
        create.findViewById(R.id.btn_voteend_time).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 841, new Intent().putExtra("birthday", "2099-12-31"));
        String[] names = {"日出", "云海"};
        // Laid out again on each pass so row i's current views are used after the previous picture
        // result.
        for (int i = 0; i < 2; i++) {
            ListView choices = laidOut((ListView) create.findViewById(R.id.lsv_choices));
            choices.getChildAt(i).findViewById(R.id.iv_vote_choice_image).performClick();
            // The choice image opens a popup; its xc button starts the picture picker, which is
            // checked to be SelPicDictionaryActivity.
            shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.xc).performClick();
            Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
            assertEquals(SelPicDictionaryActivity.class.getName(), picker.getComponent().getClassName());
            // Vote pictures go through Bimp.paths and thumbPaths, not the selectedPaths lists the
            // post form used.
            Bimp.paths.add(picture("vote" + i + ".png"));
            Bimp.thumbPaths.add(picture("vote" + i + "_th.png"));
            shadowOf(create).receiveResult(picker, Activity.RESULT_OK, null);
            EditText desc = laidOut(choices).getChildAt(i).findViewById(R.id.tv_forum_publish_vote_choice_desc);
            desc.requestFocus();
            desc.setText(names[i]);
        }
        ((CheckBox) create.findViewById(R.id.checkbox_serve)).setChecked(true);
        create.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        runService();
        assertTrue("the screen closes once the pictures are up", create.isFinishing());
        JsonObject vote = newest("bbs");
        assertEquals("云海", vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("title").getAsString());
        // A non-empty thbpic shows the choice's uploaded thumbnail was recorded on the server.
        assertTrue(vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("thbpic").getAsString().length() > 0);
        assertEquals(1, vote.get("published").getAsInt());

        ForumDetailActivity detail = detail(vote.get("id").getAsString(), 1); // the picture vote opens
        GridView grid = content(detail).findViewById(R.id.vote_detail_grid);
        // Choice titles are shown with their 1-based number in front.
        assertEquals("2.云海", ((TextView) grid.getChildAt(1).findViewById(R.id.vote_choice_title)).getText().toString());
        android.widget.ImageView pic = grid.getChildAt(1).findViewById(R.id.vote_choice_image);
        assertTrue("each choice shows its picture", pic.getWidth() > 0 && pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        grid.getChildAt(1).performClick();
        assertTrue("the chosen picture shows a mark", mark(laidOut(grid).getChildAt(1)) != 0);
        assertNotEquals("unlike an unchosen one", mark(grid.getChildAt(0)), mark(grid.getChildAt(1)));
        TextView voteBtn = content(detail).findViewById(R.id.forum_detail_attention);
        voteBtn.performClick();
        AppStart.settle(1500);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("count").getAsInt());
        // The count text under the chosen picture reflects the vote just cast.
        assertEquals("1票", shown(laidOut(grid).getChildAt(1).findViewById(R.id.vote_choice_count)));
    }

    @Test
    public void aVoteEndsOnAFutureDateNotAPastOne() throws Exception {
        Intent intent = new Intent().putExtra(DateTimeSettingActivity.REQUEST_CODE_TYPE,
                ForumPublishVoteActivity.REQUESTCODE_VOTE_END_DATETIME);
        DateTimeSettingActivity picker = Robolectric.buildActivity(DateTimeSettingActivity.class, intent).setup().get();
        ((WheelView) picker.findViewById(R.id.date_year_wv)).setCurrentItem(1); // next year
        picker.findViewById(R.id.top_right_btn).performClick();
        assertTrue("a date after today is taken", picker.isFinishing());
        // 841 is the result code the caller gets for an accepted date.
        assertEquals(841, shadowOf(picker).getResultCode());

        // Assume marks the rest of the test skipped, not failed, on that day.
        Assume.assumeTrue("1 January has no earlier date to pick", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR) > 1);
        // Month 0 and day 0 pick the first day of the current year, which lies before today, so
        // the screen shows an error toast and stays open.
        DateTimeSettingActivity past = Robolectric.buildActivity(DateTimeSettingActivity.class, intent).setup().get();
        ((WheelView) past.findViewById(R.id.date_month_wv)).setCurrentItem(0);
        ((WheelView) past.findViewById(R.id.date_day_wv)).setCurrentItem(0); // 1 January this year
        past.findViewById(R.id.top_right_btn).performClick();
        assertEquals("请选择正确的日期", ShadowToast.getTextOfLatestToast());
        assertFalse(past.isFinishing());
    }

    @Test
    public void createAnActivityWithCostsThenSignUpAndSeeWhoJoined() throws Exception {
        login("1");
        // The form's start lies two days after its sign-up deadline, and the single cost tier
        // leaves its head count empty.
        ForumPublishHDActivity create = activityForm("2099-06-10 20:00", "2099-06-08", "");
        create.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        assertTrue(create.isFinishing());
        JsonObject act = newest("bbs");
        assertEquals(3, act.get("bbs_type").getAsInt());
        assertEquals("泰山红门", act.get("address").getAsString());
        assertEquals("50", act.getAsJsonArray("costs").get(0).getAsJsonObject().get("cost").getAsString());
        // 20 comes from the head count activityForm types into the form.
        assertEquals(20, act.get("max_count").getAsInt());
        String id = act.get("id").getAsString();

        // Switching to member 2 so that someone other than the author signs up.
        login("2");
        ForumDetailActivity detail = detail(id, 3);
        content(detail).findViewById(R.id.forum_detail_list_header_join).performClick();
        // The join button starts ForumHDSignUpActivity for a result; the test builds that screen
        // from the started intent.
        ForumHDSignUpActivity signUp = Robolectric.buildActivity(ForumHDSignUpActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) signUp.findViewById(R.id.sign_up_name_et)).setText("李岱");
        ((EditText) signUp.findViewById(R.id.sign_up_phone_et)).setText("13800000002");
        ((EditText) signUp.findViewById(R.id.sign_up_renshu_et)).setText("2");
        signUp.findViewById(R.id.sign_up_commit).performClick();
        AppStart.settle(1500);
        assertTrue("the sign-up is taken", signUp.isFinishing());

        // A fresh detail screen loads the join list again from the store, which now holds one
        // sign-up.
        android.widget.AdapterView<?> joined = content(detail(id, 3)).findViewById(R.id.forum_detail_list_header_join_users);
        assertEquals(1, joined.getAdapter().getCount());
        // The detail screen is taken from the list's context because the helper's return value was
        // not kept here.
        ForumDetailActivity shown = (ForumDetailActivity) joined.getContext();
        joined.performItemClick(null, 0, 0);
        ForumCircleMemberActivity members = Robolectric.buildActivity(ForumCircleMemberActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        AppStart.settle(1500);
        ListView list = ((PullToRefreshListView) members.findViewById(R.id.forum_circle_member_list)).getRefreshableView();
        // Only data rows count, without PullToRefreshListView's header and footer views.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("2", ((ForumJoinUserEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getUserid());
    }

    @Test
    public void anActivitysCostTiersReadWithTheirLabelsAndUnit() throws Exception {
        login("2");
        // Seeded post 2 is copied into a new activity post 95 with two cost tiers, one with an
        // empty count and one limited to 2.
        JsonObject act = ApiServer.store().find("bbs", "id", "2").deepCopy();
        act.addProperty("id", 95);
        act.addProperty("bbs_type", 3);
        act.addProperty("end_time", "2099-06-08 00:00:00");
        JsonArray costs = new JsonArray();
        for (String[] tier : new String[][]{{"50", ""}, {"80", "2"}}) {
            JsonObject cost = new JsonObject();
            cost.addProperty("cost", tier[0]);
            cost.addProperty("count", tier[1]);
            costs.add(cost);
        }
        act.add("costs", costs);
        ApiServer.store().table("bbs").add(act);
        ListView tiers = content(detail("95", 3)).findViewById(R.id.detail_sport_bottom_costs_listview);
        // An empty count reads as 不限 and each cost carries the 元 unit.
        assertEquals("费用：50元人数：不限", shown(tiers.getAdapter().getView(0, null, tiers)));
        assertEquals("费用：80元人数：2", shown(tiers.getAdapter().getView(1, null, tiers)));
    }

    @Test
    public void myAnswerUnderAReplyIsDeletedByItsWord() throws Exception {
        login("1");
        JsonArray replies = ApiServer.store().table("bbs_replies");
        // A top-level reply by member 2 (empty replyid) and member 1's answer to it (replyid 900);
        // only the answer belongs to the signed-in user.
        JsonObject parent = new JsonObject();
        parent.addProperty("id", "900");
        parent.addProperty("forumid", "1");
        parent.addProperty("userid", "2");
        parent.addProperty("nickname", "岱庙老李");
        parent.addProperty("content", "哪家最好吃");
        parent.addProperty("replyid", "");
        parent.addProperty("floor", 1);
        replies.add(parent);
        JsonObject mine = parent.deepCopy();
        mine.addProperty("id", "901");
        mine.addProperty("userid", "1");
        mine.addProperty("nickname", "泰山小王");
        mine.addProperty("content", "岱庙旁边那家");
        mine.addProperty("replyid", "900");
        replies.add(mine);
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent().putExtra(ForumDetailActivity.KEY_ID, "1")).setup().get();
        AppStart.settle(2000);
        RecyclerView list = findRecycler(detail.findViewById(R.id.refresh_layout));
        // The test expects the answer's row at position 2 and scrolls there first so it is laid
        // out.
        list.scrollToPosition(2);
        AppStart.settle(300);
        TextView delete = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.forum_sub_comment_delete);
        assertEquals("删除", delete.getText().toString());
        assertTrue("the word has room", delete.getWidth() > 0);
        delete.performClick();
        confirm();
        // Deleting the answer leaves the reply above it in place.
        assertEquals(null, ApiServer.store().find("bbs_replies", "id", "901"));
        assertTrue(ApiServer.store().find("bbs_replies", "id", "900") != null);
    }

    @Test
    public void aModeratorSticksBansAndDeletesOnlyInTheirBoard() throws Exception {
        // Member 2 becomes moderator of board 1 only.
        signInAsModerator("2", 1);

        // Post 3 is opened as board 2, where the moderator bar stays hidden.
        assertEquals("no moderator bar in another board", android.view.View.GONE,
                detail("3", 2).findViewById(R.id.forum_detail_top_btns).getVisibility());
        ForumDetailActivity detail = detail("1", 1);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.forum_detail_top_btns).getVisibility());
        JsonObject post = ApiServer.store().find("bbs", "id", "1");
        int top = post.get("isTop").getAsInt();
        // The stick button toggles isTop: 0 becomes 1 and 1 becomes 0, hence the 1 - top check.
        detail.findViewById(R.id.forum_detail_top_btns_jiajing).performClick();
        confirm();
        assertEquals(1 - top, post.get("isTop").getAsInt());

        detail.findViewById(R.id.forum_detail_top_btns_forbid).performClick();
        confirm();
        // The ban is matched in the rows' serialized JSON, so typeid has to be stored as the
        // string "1".
        assertTrue("the author is banned in the board", ApiServer.store().where("bbs_forbids", "userid", "1").toString().contains("\"typeid\":\"1\""));

        detail.findViewById(R.id.forum_detail_top_btns_delete).performClick();
        confirm();
        assertEquals(null, ApiServer.store().find("bbs", "id", "1"));
        // Deleting the post also closes its detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aBanFromTheBoardPageShowsInItsBannedRowWhenItReopens() throws Exception {
        signInAsModerator("1", 3);
        // ForumPostMainActivity takes its board from the "post_introduce" extra.
        Intent intent = new Intent().putExtra("post_introduce", board(3, "登山户外"));

        ForumPostMainActivity page = Robolectric.buildActivity(ForumPostMainActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals("nobody is banned yet", android.view.View.GONE, page.findViewById(R.id.content_banned_layout).getVisibility());
        RecyclerView posts = findRecycler(page.findViewById(R.id.auto_refresh_layout));
        // The mute button on the first post's row bans that post's author in board 3.
        posts.getLayoutManager().findViewByPosition(0).findViewById(R.id.bbs_setting_mute).performClick();
        AppStart.settle(1500);
        assertEquals(1, ApiServer.store().where("bbs_forbids", "typeid", "3").size());

        // The test reads the banned row from a new page instance, opened after the ban was stored.
        ForumPostMainActivity again = Robolectric.buildActivity(ForumPostMainActivity.class, intent).setup().get();
        AppStart.settle(1500);
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.content_banned_layout).getVisibility());
        assertEquals("禁言用户 1 人", ((TextView) again.findViewById(R.id.content_banned_tv)).getText().toString());
    }

    @Test
    public void myForumListsMyPostsAndDeletesOne() throws Exception {
        login("1");
        // The expected row count comes from the store before the screen loads, so the check
        // follows the seed data.
        int mine = ApiServer.store().where("bbs", "userid", "1").size();
        MyForumItemActivity screen = Robolectric.buildActivity(MyForumItemActivity.class).setup().get();
        AppStart.settle(1500);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.my_forum_item_list)).getRefreshableView();
        assertEquals(mine, rows(list));
        laidOut(screen.getWindow().getDecorView());
        // The first data row sits after the list's header views, at getHeaderViewsCount().
        String first = ((ForumBean) list.getItemAtPosition(list.getHeaderViewsCount())).getId();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.my_forum_item_delete).performClick();
        confirm();
        assertEquals(null, ApiServer.store().find("bbs", "id", first));
        assertEquals(mine - 1, rows(list));
    }

    @Test
    public void myCollectionsListTheCollectedPostsAndUncollect() throws Exception {
        login("1");
        // A collection row for member 1 pointing at post 2; the list should then show post 2's
        // title.
        JsonObject c = new JsonObject();
        c.addProperty("id", ApiServer.store().nextId("collections"));
        c.addProperty("userid", "1");
        c.addProperty("type", "5");
        c.addProperty("subjectid", "2");
        ApiServer.store().table("collections").add(c);
        MyForumActivity screen = Robolectric.buildActivity(MyForumActivity.class).setup().get();
        AppStart.settle(1500);
        laidOut(screen.getWindow().getDecorView());
        RecyclerView list = findRecycler(screen.findViewById(R.id.my_forum_collect_list));
        int shown = list.getAdapter().getItemCount(); // the collected post and the list's footer
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.id_post_title)).getText().toString()
                .contains(ApiServer.store().find("bbs", "id", "2").get("title").getAsString()));
        row.findViewById(R.id.id_forum_delete_btn).performClick();
        confirm();
        assertEquals(0, ApiServer.store().where("collections", "userid", "1").size());
        // Uncollecting drops the row from the store and one item from the adapter.
        assertEquals(shown - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void myRepliesVotesAndActivitiesAndAUsersPosts() throws Exception {
        login("1");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", String.valueOf(ApiServer.store().nextId("bbs_replies")));
        reply.addProperty("forumid", "2");
        reply.addProperty("userid", "1");
        reply.addProperty("content", "同去同去");
        reply.addProperty("replyid", "");
        reply.addProperty("floor", 1);
        ApiServer.store().table("bbs_replies").add(reply);
        // post copies post 2 into posts 90 (bbs_type 2) and 91 (bbs_type 3) by member 2; member 1
        // then has a voted row for 90 and a join row for 91, so each should appear in the matching
        // list.
        JsonObject vote = post(90, "2", 2);
        JsonObject act = post(91, "2", 3);
        JsonObject voted = new JsonObject();
        voted.addProperty("forumid", "90");
        voted.addProperty("userid", "1");
        voted.addProperty("day", "2026-12-01");
        ApiServer.store().table("bbs_voted").add(voted);
        JsonObject joined = new JsonObject();
        joined.addProperty("forumid", "91");
        joined.addProperty("userid", "1");
        ApiServer.store().table("bbs_joins").add(joined);

        ForumMyPostActivity replies = Robolectric.buildActivity(ForumMyPostActivity.class,
                new Intent().putExtra(ForumMyPostActivity.POST_WAY, ForumMyPostActivity.POST_WAY_MINEREPLY)).setup().get();
        AppStart.settle(1500);
        // The expected text doubles as the message, and only returns the whole row's text on a
        // mismatch, so a failure prints what the row showed.
        assertEquals("my reply, under the post it answers", "原帖 : 十二月登泰山攻略", only(replies, "原帖 : 十二月登泰山攻略"));
        ForumMyVoteActivity votes = Robolectric.buildActivity(ForumMyVoteActivity.class,
                new Intent().putExtra(ForumMyVoteActivity.POST_WAY, ForumMyVoteActivity.POST_WAY_MINEACCT)).setup().get();
        AppStart.settle(1500);
        assertEquals("the vote I took part in", "帖子90", only(votes, "帖子90"));
        ForumMySportActivity acts = Robolectric.buildActivity(ForumMySportActivity.class,
                new Intent().putExtra(ForumMySportActivity.POST_WAY, ForumMySportActivity.POST_WAY_MINEACCT)).setup().get();
        AppStart.settle(1500);
        assertEquals("the activity I signed up for", "帖子91", only(acts, "帖子91"));
        ForumUserAllPostActivity user = Robolectric.buildActivity(ForumUserAllPostActivity.class,
                new Intent().putExtra(ForumUserAllPostActivity.KEY_UID, "2")).setup().get();
        AppStart.settle(1500);
        RecyclerView posts = findRecycler(user.getWindow().getDecorView());
        assertEquals("user 2's three posts and the list's footer", 4, posts.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnMyReplyPicksItForAnAnswerAndTheRowOpensItsPost() throws Exception {
        login("1");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", String.valueOf(ApiServer.store().nextId("bbs_replies")));
        reply.addProperty("forumid", "2");
        reply.addProperty("userid", "1");
        reply.addProperty("nickname", "用户1");
        reply.addProperty("content", "同去同去");
        reply.addProperty("replyid", "");
        ApiServer.store().table("bbs_replies").add(reply);
        ForumMyPostActivity replies = Robolectric.buildActivity(ForumMyPostActivity.class,
                new Intent().putExtra(ForumMyPostActivity.POST_WAY, ForumMyPostActivity.POST_WAY_MINEREPLY)).setup().get();
        AppStart.settle(1500);
        RecyclerView list = findRecycler(replies.getWindow().getDecorView());
        // Row 0 is created and bound by hand, so its views and click listeners exist without
        // laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Three parts of the row start three screens: the footer opens the post, the body opens
        // the author's page with the author's id, and the reply button opens the reply screen for
        // a result.
        row.itemView.findViewById(R.id.forum_list_item_footer_container).performClick();
        assertEquals(ForumDetailActivity.class.getName(), shadowOf(replies).getNextStartedActivity().getComponent().getClassName());
        row.itemView.findViewById(R.id.body_layout).performClick();
        assertEquals("the post's author", "2", shadowOf(replies).getNextStartedActivity().getStringExtra(ForumSelfActivity.USE_ID));
        row.itemView.findViewById(R.id.reply_button).performClick();
        assertEquals(ForumReplyMainPostActivity.class.getName(), shadowOf(replies).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ListView mine = row.itemView.findViewById(R.id.comment_list);
        // Tapping the user's own reply sets the answer box hint from its nickname and content; the
        // sent answer is then stored with replyid pointing at that reply.
        mine.getAdapter().getView(0, null, mine).performClick();
        EditText answer = replies.findViewById(R.id.post_et);
        assertEquals("回复用户1: 同去同去", answer.getHint().toString());
        answer.setText("几点出发?");
        replies.findViewById(R.id.post_btn).performClick();
        AppStart.settle(1500);
        assertEquals("几点出发?", ApiServer.store().where("bbs_replies", "replyid", reply.get("id").getAsString())
                .get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void commentListsMadeWithoutArgumentsShowNoRows() {
        // Adapters made with the no-argument constructors report zero rows rather than failing.
        ListView list = new ListView(BaseApplication.getInstance());
        list.setAdapter(new ForumMyReplyItemCommentListAdapter());
        assertEquals(0, list.getCount());
        list.setAdapter(new ForumCommentDetailListAdapter());
        assertEquals(0, list.getCount());
    }

    /** The screen's list holds one row (and its footer); returns what of the expected text row 0 shows. */
    /** Makes member id the approved moderator of board in the stand-in and signs them in so. */
    private static void signInAsModerator(String id, int board) {
        // The moderator fields are set on the member row in the store and on the LoginBean saved
        // under APP_USER_KEY, so the server data and the app's saved login agree.
        JsonObject member = ApiServer.store().find("members", "id", id);
        member.addProperty("moderator_type", 1);
        member.addProperty("moderator_status", 1);
        member.addProperty("bbs_type_id", board);
        LoginBean me = login(id);
        me.moderator_type = 1;
        me.moderator_status = 1;
        me.bbs_type_id = board;
        BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).putObject(me, "APP_USER_KEY");
    }

    /**
     * Asserts the list holds one row plus its footer, binds row 0 by hand and returns the expected
     * text when the row contains it, else all the row's text.
     */
    private static String only(Activity screen, String expected) {
        RecyclerView list = findRecycler(screen.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        StringBuilder out = new StringBuilder();
        // describe appends each TextView's text depth first, each preceded by " | ".
        describe(row.itemView, out);
        return out.toString().contains(expected) ? expected : out.toString();
    }

    private static void describe(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                describe(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static JsonObject post(int id, String userid, int bbsType) {
        // copy re-parses the JSON, so the new post shares no nested objects with post 2.
        JsonObject b = copy(ApiServer.store().find("bbs", "id", "2"));
        b.addProperty("id", id);
        b.addProperty("userid", userid);
        b.addProperty("bbs_type", bbsType);
        b.addProperty("title", "帖子" + id);
        b.addProperty("end_time", "2099-01-01 00:00:00");
        ApiServer.store().table("bbs").add(b);
        return b;
    }

    private static JsonObject copy(JsonObject o) {
        // A round trip through a string gives a fully separate copy.
        return com.google.gson.JsonParser.parseString(o.toString()).getAsJsonObject();
    }

    private static int rows(ListView list) {
        // The adapter's count includes header and footer views, so both are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Presses the confirm button of the dialog the screen just showed, and lets the request finish. */
    private static void confirm() throws Exception {
        AppStart.settle(100);
        // tv_continue is the dialog's confirm view; the wait after it lets the request reach the
        // store before the caller asserts.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        AppStart.settle(1500);
    }

    /** Fills the activity form as a person would: tag, place, times, 20 people, one cost tier of 50. */
    private static ForumPublishHDActivity activityForm(String start, String deadline, String costCount) throws Exception {
        ForumPublishHDActivity create = Robolectric.buildActivity(ForumPublishHDActivity.class,
                new Intent().putExtra(ForumPublishHDActivity.KEY_OBJ, board(3, "登山户外"))).setup().get();
        AppStart.settle(1000); // the activity tags come from acttaglist
        ((EditText) create.findViewById(R.id.et_activity_vote_title)).setText("周六夜爬泰山");
        ((EditText) create.findViewById(R.id.et_activity_vote_content)).setText("红门集合, 自带手电");
        create.findViewById(R.id.ll_activity_sel_tag).performClick();
        // The tag popup's list is read from the latest popup window and its first tag picked.
        ListView tags = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_common_pop);
        shadowOf(tags).performItemClick(0);
        create.findViewById(R.id.rl_activity_address_info).performClick();
        Bundle place = new Bundle();
        place.putString("DATA_SEL_ADDRESS", "泰山红门");
        place.putString("DATA_SEL_LAT", "36.21");
        place.putString("DATA_SEL_LNG", "117.12");
        // The place picker's answer is supplied with result code 3010 and address, latitude and
        // longitude extras.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 3010, new Intent().putExtras(place));
        create.findViewById(R.id.rl_activity_sel_time).performClick();
        // Both time pickers answer with code 841 and the "birthday" extra: the start as date and
        // time, the deadline as a date only.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 841,
                new Intent().putExtra("birthday", start));
        create.findViewById(R.id.rl_activity_sel_acct_time).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 841,
                new Intent().putExtra("birthday", deadline));
        ((EditText) create.findViewById(R.id.et_activity_forum_acccount)).setText("20");
        ((EditText) create.findViewById(R.id.et_activity_forum_joinlimit)).setText("2");

        create.findViewById(R.id.rl_activity_cost_set).performClick();
        Intent costIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        // The cost screen is built from the intent the form started; after its save, its result
        // code 110 and intent are handed back to the form by hand.
        ForumPublishCostSetActivity costs = Robolectric.buildActivity(ForumPublishCostSetActivity.class, costIntent).setup().get();
        laidOut(costs.getWindow().getDecorView());
        ListView rows = costs.findViewById(R.id.forum_publish_cost_list_id);
        EditText cost = rows.getChildAt(0).findViewById(R.id.et_forum_item_publish_post_cost);
        cost.requestFocus();
        cost.setText("50");
        EditText count = rows.getChildAt(0).findViewById(R.id.et_forum_item_publish_post_count);
        count.requestFocus();
        count.setText(costCount);
        costs.findViewById(R.id.top_right_btn).performClick();
        assertEquals(110, shadowOf(costs).getResultCode());
        shadowOf(create).receiveResult(costIntent, 110, shadowOf(costs).getResultIntent());

        ((CheckBox) create.findViewById(R.id.cb_address_service)).setChecked(true);
        return create;
    }

    @Test
    public void anActivityWhoseDeadlineIsAfterItsStartOrWhoseCostsOutnumberItIsRefused() throws Exception {
        login("1");
        int posts = ApiServer.store().table("bbs").size();
        // Here the deadline falls on the start's own day, and the form refuses it with the
        // deadline-after-start toast.
        ForumPublishHDActivity late = activityForm("2099-06-10 20:00", "2099-06-10", "");
        late.findViewById(R.id.top_right_btn).performClick();
        assertEquals("截止时间不能晚于活动时间", ShadowToast.getTextOfLatestToast());
        // Here the tier's count of 30 is more than the 20 people the form allows.
        ForumPublishHDActivity crowded = activityForm("2099-06-10 20:00", "2099-06-08", "30");
        crowded.findViewById(R.id.top_right_btn).performClick();
        assertEquals("设置费用的人数不能超过活动人数", ShadowToast.getTextOfLatestToast());
        AppStart.settle(500);
        // Neither refused form reached the server: the bbs table kept its size.
        assertEquals(posts, ApiServer.store().table("bbs").size());
        assertFalse(late.isFinishing() || crowded.isFinishing());
    }

    /** Lays a list out on a phone-sized area so that its rows exist as views. */
    private static <T extends android.view.View> T laidOut(T view) {
        // Exact 1080×1920 specs; a ListView's rows exist as child views only after layout.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static AppForumCategoryEntity board(int id, String title) {
        AppForumCategoryEntity board = new AppForumCategoryEntity();
        board.id = id;
        board.title = title;
        HomeResultBean home = new HomeResultBean();
        // The home result is replaced by one holding just this board, dropping whatever an earlier
        // call set.
        home.setmForumCategory(new java.util.ArrayList<AppForumCategoryEntity>(java.util.Collections.singletonList(board)));
        BaseApplication.getInstance().setHomeResult(home);
        return board;
    }

    /** The detail screen's post part (the list header the post's kind fills in). */
    private static android.view.View content(ForumDetailActivity detail) throws Exception {
        // Reads the private contentContainer field by reflection, so renaming that field breaks
        // this helper.
        java.lang.reflect.Field f = ForumDetailActivity.class.getDeclaredField("contentContainer");
        f.setAccessible(true);
        return (android.view.View) f.get(detail);
    }

    private static ForumDetailActivity detail(String id, int typeId) throws Exception {
        // The board id goes in KEY_TYPE_ID; the moderator tests open the same post under different
        // board ids with it.
        Intent intent = new Intent().putExtra(ForumDetailActivity.KEY_ID, id).putExtra(ForumDetailActivity.KEY_TYPE_ID, typeId);
        ForumDetailActivity screen = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        AppStart.settle(2000);
        laidOut(screen.getWindow().getDecorView());
        return screen;
    }

    /** Starts the service the screen asked for, as the system would, and lets its uploads run. */
    private static void runService() throws Exception {
        // Robolectric records started services without running them, so the recorded intent is
        // used to create UploadImgService and call startCommand once.
        Intent service = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        Robolectric.buildService(UploadImgService.class, service).create().startCommand(0, 1);
        AppStart.settle(3000);
    }

    /** The colour of a vote choice's check mark as it draws now, 0 when it draws nothing. */
    private static int mark(android.view.View choice) {
        android.widget.ImageView check = choice.findViewById(R.id.vote_choice_check);
        // Counts as drawing only when the check is shown, has width and has a drawable; the colour
        // of its current state, cast to GradientDrawable, tells a chosen choice from an unchosen
        // one.
        return check.isShown() && check.getWidth() > 0 && check.getDrawable() != null
                ? ((android.graphics.drawable.GradientDrawable) check.getDrawable().getCurrent()).getColor().getDefaultColor() : 0;
    }

    /** What a row reads: its texts in order, a hint where a text is empty. */
    private static String shown(android.view.View v) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty TextView falls back to its hint, so text shown as a hint is still read.
            return t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : t.getHint().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static JsonObject newest(String table) {
        JsonArray rows = ApiServer.store().table(table);
        // The table must not be empty; with no rows get(-1) throws.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
