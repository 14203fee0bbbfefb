/*
 * Drives the forum screens under Robolectric against a local ApiServer started once for the class,
 * then checks both what the views show and what the server's store recorded. Tests seed rows by
 * adding JsonObjects straight into store tables, build an activity from an Intent that carries the
 * id the screen reads, and wait with AppStart.settle so requests finish before views or store rows
 * are read back. The store is shared by every test in the class, so rows one test adds stay
 * visible to later ones unless it removes them, as the feed and ban tests do. Helpers at the end
 * build reply rows, open reply and sign-up screens, and flatten a view tree's text for substring
 * checks.
 */
package com.ralnevio.taishanaijiawang.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumApplyHostActivity;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumBannedListActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumHDSignUpActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSearchPostActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static com.ralnevio.taishanaijiawang.AppStart.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum part's jobs, driven through its own screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    /**
     * Runs once before any test, so every screen's requests reach the server on AppStart.PORT, and
     * the store it holds persists across all tests in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    /**
     * Runs after the last test, so the port is released only once every test has used the shared
     * server.
     */
    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void forumTabShowsThePosts() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the forum tab's button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.forum_bottom_bar_check).performClick();
        // The wait gives the feed request time to return and fill the adapter; asserting earlier
        // would see an empty list.
        AppStart.settle(2000);
        RecyclerView feed = findRecycler(main.findViewById(R.id.forum_refresh_lay));
        // Checked as a lower bound, so extra posts other tests put in the shared store do not fail
        // it.
        assertTrue("the forum tab lists the seeded posts", feed.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void boardGridShowsEveryBoardOnceAndATappedBoardListsItsPosts() throws Exception {
        MainActivity main = AppStart.launchToMain();
        main.findViewById(R.id.forum_bottom_bar_check).performClick();
        AppStart.settle(2000);
        GridView grid = main.findViewById(R.id.forum_main_gridview);
        // Read before any refresh, so the second check can compare the same count after a
        // pull-down.
        assertEquals("all three boards", 3, grid.getAdapter().getCount());
        AutoRefreshLayout feed = main.findViewById(R.id.forum_refresh_lay);
        // This calls the refresh listener directly instead of simulating a drag; the reload that
        // follows would show a board appended twice as a count above three.
        feed.getOnRefreshListen().onRefresh(); // a pull-down
        AppStart.settle(1500);
        assertEquals("a pull-down keeps each board once", 3, grid.getAdapter().getCount());

        // Position 2 is the third board; passing its child view, position and id mimics a tap, and
        // the title check then shows which board opened.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        AppStart.settle(1500);
        assertEquals("登山户外", ((TextView) main.findViewById(R.id.forum_title)).getText().toString());
        RecyclerView posts = findRecycler(feed);
        // Scrolling to the last item lays rows out, so texts() below has child views to read; rows
        // never laid out have none.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        AppStart.settle(300);
        String shown = texts(posts);
        assertTrue(shown, shown.contains("十二月登泰山攻略"));
        // A title that must be missing after the tap, showing the list was replaced by the board's
        // posts rather than extended.
        assertFalse("posts of other boards leave the list", shown.contains("出闲置自行车一辆"));
    }

    @Test
    public void postDetailShowsItsRepliesOnOpenAndLoadsMoreFromTheFooter() throws Exception {
        login("1");
        // Twelve replies are two more than one page of ten, so the first load shows ten and the
        // footer's load-more must fetch exactly the remaining two.
        for (int i = 1; i <= 12; i++) {
            reply("2", i, "第" + i + "楼的话");
        }
        Intent intent = new Intent().putExtra(ForumDetailActivity.KEY_ID, "2");
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        AppStart.settle(2500);
        RecyclerView list = findRecycler(detail.findViewById(R.id.refresh_layout));
        // A list laid out with almost no height would leave no rows for findViewByPosition to
        // return later.
        assertTrue("the reply list has room at the default size", list.getHeight() > 150);
        int rows = list.getAdapter().getItemCount(); // the post, a page of ten replies and the footer
        // With ROWS_AROUND_REPLIES at 3, this expects 3 + 10 = 13 rows.
        assertEquals(ROWS_AROUND_REPLIES + 10, rows);

        // The footer is the last row; it must be scrolled into view before findViewByPosition can
        // return its view.
        list.scrollToPosition(rows - 1);
        AppStart.settle(300);
        ((android.view.ViewGroup) list.getLayoutManager().findViewByPosition(rows - 1)).getChildAt(0).performClick();
        // The wait lets page two arrive after the footer's first child is clicked, raising the
        // count from 13 to 3 + 12 = 15.
        AppStart.settle(1500);
        assertEquals("the two oldest replies follow", ROWS_AROUND_REPLIES + 12, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyToAReplyIsSentFromItsScreen() throws Exception {
        login("1");
        // The returned row keeps its generated id, which the store query at the end uses to find
        // replies made to it.
        JsonObject parent = reply("1", 1, "哪家最好吃");
        Intent intent = new Intent().putExtra(ForumDetailActivity.KEY_ID, "1");
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        AppStart.settle(2000);
        RecyclerView list = findRecycler(detail.findViewById(R.id.refresh_layout));
        // Position 2 is the first reply, after the post and its own row; scrolling lays it out so
        // its comment_layout can be clicked.
        list.scrollToPosition(2);
        AppStart.settle(300);
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.comment_layout).performClick();
        // Robolectric does not start the next activity on its own, so the Intent it recorded is
        // used to build the comment screen by hand.
        Intent next = shadowOf(detail).getNextStartedActivity();
        ForumCommentDetailActivity screen = Robolectric.buildActivity(ForumCommentDetailActivity.class, next).setup().get();
        // Sending with the field empty must only raise a toast; the single sub-reply counted later
        // shows this click stored nothing.
        screen.findViewById(R.id.comment_detail_reply_send).performClick();
        AppStart.settle(300);
        assertEquals("请输入发表内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.intro_reply_edt)).setText("岱庙旁边那家");
        screen.findViewById(R.id.comment_detail_reply_send).performClick();
        AppStart.settle(1500);
        // Sub-replies are found by a replyid equal to the parent's id, which reply() stored as a
        // string.
        JsonArray subs = ApiServer.store().where("bbs_replies", "replyid", parent.get("id").getAsString());
        assertEquals(1, subs.size());
        assertEquals("岱庙旁边那家", subs.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void replyToAPostIsStoredAndEmptyOrBannedRepliesAreRefused() throws Exception {
        login("1");
        // replyScreen ticks the agreement box, so this empty submit can fail only on the content
        // check.
        ForumReplyMainPostActivity empty = replyScreen("3");
        empty.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(300);
        assertEquals(empty.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());

        ForumReplyMainPostActivity reply = replyScreen("3");
        ((EditText) reply.findViewById(R.id.et_content)).setText("还在吗?想要");
        reply.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        // isFinishing turns true once the screen calls finish after a successful send.
        assertTrue("the reply is sent and the screen closes", reply.isFinishing());
        assertEquals("还在吗?想要", ApiServer.store().where("bbs_replies", "forumid", "3").get(0)
                .getAsJsonObject().get("content").getAsString());
        ForumDetailActivity post = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent().putExtra(ForumDetailActivity.KEY_ID, "3")).setup().get();
        AppStart.settle(2000);
        // A freshly opened post shows the footer counts the server now reports: the one reply
        // stored above and no likes.
        assertEquals("the post counts its one reply", "1", ((TextView) post.findViewById(R.id.forum_detail_foot_comment)).getText().toString());
        assertEquals("and no likes", "0", ((TextView) post.findViewById(R.id.forum_detail_foot_like)).getText().toString());

        // A ban row for user 1 with typeid 2 makes the next reply fail; the count below staying at
        // one shows nothing new was stored.
        JsonObject ban = new JsonObject();
        ban.addProperty("userid", "1");
        ban.addProperty("typeid", "2");
        ApiServer.store().table("bbs_forbids").add(ban);
        ForumReplyMainPostActivity banned = replyScreen("3");
        ((EditText) banned.findViewById(R.id.et_content)).setText("再顶一下");
        banned.findViewById(R.id.top_right_btn).performClick();
        AppStart.settle(1500);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.store().where("bbs_replies", "forumid", "3").size());
        // Removed by identity, the same JsonObject added above, so later tests sharing the store
        // do not see this ban.
        ApiServer.store().table("bbs_forbids").remove(ban);
    }

    @Test
    public void searchRefusesAnEmptyKeywordThenCountsMatches() throws Exception {
        ForumSearchPostActivity search = Robolectric.buildActivity(ForumSearchPostActivity.class).setup().get();
        TextView button = search.findViewById(R.id.titlebar_tv_right);
        EditText field = search.findViewById(R.id.titlebar_et_search);
        assertEquals("搜索", button.getText().toString());
        assertTrue("the field has a hint", field.getHint().length() > 0);
        // A width above zero means the back icon was given an image and measured.
        assertTrue("the back arrow has a picture", search.findViewById(R.id.titlebar_iv_back).getWidth() > 0);
        // Compares window y positions from top(): the field's bottom edge must not pass the top of
        // the results list.
        assertTrue("the search bar sits above the results",
                top(field) + field.getHeight() <= top(search.findViewById(R.id.post_listview)));
        // Clicking with the field still empty must only show the toast checked below.
        button.performClick();
        AppStart.settle(300);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.titlebar_et_search)).setText("泰山");
        search.findViewById(R.id.titlebar_tv_right).performClick();
        AppStart.settle(1500);
        assertEquals("搜索结果共1条", ((TextView) search.findViewById(R.id.search_result_number)).getText().toString());
    }

    @Test
    public void replyFormSitsInItsScrollViewWithWordedTermsThatOpen() throws Exception {
        login("1");
        ForumReplyMainPostActivity reply = Robolectric.buildActivity(ForumReplyMainPostActivity.class,
                new Intent().putExtra(ForumReplyMainPostActivity.KEY_ID, "3")).setup().get();
        android.widget.ScrollView scroll = reply.findViewById(R.id.mainwView);
        EditText field = reply.findViewById(R.id.et_content);
        assertTrue("the field is in the scroll view", isInside(field, scroll));
        assertTrue("the field spans the form", field.getWidth() > scroll.getWidth() / 2);
        assertTrue("the field has a hint", field.getHint().length() > 0);
        assertEquals("同意", ((TextView) reply.findViewById(R.id.check_box)).getText().toString());
        TextView terms = reply.findViewById(R.id.serve_info_tv);
        assertEquals("同城服务条款", terms.getText().toString());
        terms.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAllFeedShowsANewPostFirstWhenItsFirstPageIsFull() throws Exception {
        // The live bbs array is changed in place, so the copies must leave it in the finally below
        // or every later test would see them.
        JsonArray bbs = ApiServer.store().table("bbs");
        java.util.List<JsonObject> added = new java.util.ArrayList<JsonObject>();
        // i runs from 0 to 10, giving eleven copies with ids 200 to 210.
        for (int i = 0; i <= 10; i++) { // ten older posts fill page 0, then one published now
            // deepCopy keeps the first post's other fields, so each copy parses like a real post
            // while getting its own id, title and time.
            JsonObject post = bbs.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", 200 + i);
            // Set to 0 on every copy so that the order checked below turns on creation_time.
            post.addProperty("isTop", 0);
            post.addProperty("title", i < 10 ? "十一月旧帖" + i : "刚发的新帖");
            // Old posts get day i % 9 + 1, so days 1 to 9 with i = 9 wrapping back to day 1; the
            // last copy gets the current time.
            post.addProperty("creation_time", i < 10 ? "2026-11-0" + (i % 9 + 1) + " 09:00:00"
                    : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            bbs.add(post);
            added.add(post);
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.forum_bottom_bar_check).performClick();
            AppStart.settle(2000);
            RecyclerView feed = findRecycler(main.findViewById(R.id.forum_refresh_lay));
            StringBuilder rows = new StringBuilder();
            // Each row is scrolled to and read in turn, because only laid-out rows have views;
            // reading the whole list at once would miss rows off screen.
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                feed.scrollToPosition(i);
                AppStart.settle(100);
                rows.append(texts(feed.getLayoutManager().findViewByPosition(i)));
            }
            String shown = rows.toString();
            assertTrue(shown, shown.contains("刚发的新帖") && shown.contains("十一月旧帖8"));
            // Old post 8 carries day 9, the latest old date, yet the new post must still come
            // before it.
            assertTrue("newest first", shown.indexOf("刚发的新帖") < shown.indexOf("十一月旧帖8"));
        } finally {
            for (JsonObject post : added) {
                bbs.remove(post);
            }
        }
    }

    @Test
    public void signUpRespectsThePartyLimitAndJoinsOnce() throws Exception {
        login("1");
        // The test keeps this object and reads actual_count from it after signing up, since the
        // row added to the store is this same object.
        JsonObject act = new JsonObject();
        act.addProperty("id", 90);
        act.addProperty("type_id", 1);
        act.addProperty("bbs_type", 3);
        act.addProperty("max_count", 10);
        act.addProperty("actual_count", 0);
        ApiServer.store().table("bbs").add(act);

        // A per-person limit of 2 with a party of 3 must be refused by toast and leave the screen
        // open.
        ForumHDSignUpActivity first = signUp("2", "3");
        assertEquals("本次活动每人报名参与人数不超过2人", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // Retries on the same screen with 2, which fits the limit; name and phone were already
        // filled by signUp.
        fill(first, "2");
        assertTrue("a valid sign-up closes the screen", first.isFinishing());
        assertEquals(1, ApiServer.store().where("bbs_joins", "forumid", "90").size());
        // actual_count goes from 0 to 2, the party size, not the number of sign-ups.
        assertEquals(2, act.get("actual_count").getAsInt());

        // The same user signing up again, even with 1, is refused as already joined, and the join
        // count stays at one.
        ForumHDSignUpActivity again = signUp("2", "1");
        assertEquals("您已报名", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, ApiServer.store().where("bbs_joins", "forumid", "90").size());
    }

    @Test
    public void bannedListShowsTheBoardsBannedUsers() throws Exception {
        login("1");
        JsonObject ban = new JsonObject();
        ban.addProperty("userid", "2");
        ban.addProperty("typeid", "3");
        ban.addProperty("nickname", "岱庙老李");
        ban.addProperty("time", "2026-12-12 10:00:00");
        ApiServer.store().table("bbs_forbids").add(ban);
        Bundle extras = new Bundle();
        // BANNED_TYPE 3 matches the ban row's typeid, so the list should show exactly this one
        // user.
        extras.putInt(ForumBannedListActivity.BANNED_TYPE, 3);
        ForumBannedListActivity list = Robolectric.buildActivity(ForumBannedListActivity.class,
                new Intent().putExtras(extras)).setup().get();
        AppStart.settle(1500);
        PullToRefreshListView plv = list.findViewById(R.id.forum_banlance_plv);
        ListView lv = plv.getRefreshableView();
        // Header and footer views count in the adapter of the refreshable list, so they are
        // subtracted to leave the data rows.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    @Test
    public void applyingToModerateChecksTheFormAndRecordsTheRequest() throws Exception {
        login("2");
        // The form gets its board from BaseApplication's home result; setting one board with id 3
        // there is why the member row ends with bbs_type_id 3.
        AppForumCategoryEntity board = new AppForumCategoryEntity();
        board.id = 3;
        board.title = "登山户外";
        HomeResultBean home = new HomeResultBean();
        home.setmForumCategory(java.util.Collections.singletonList(board));
        BaseApplication.getInstance().setHomeResult(home);
        ForumApplyHostActivity apply = Robolectric.buildActivity(ForumApplyHostActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.apply_host_phone_et)).setText("13800000002");
        // Phone filled but name empty, so submit must stop at the name check.
        apply.findViewById(R.id.apply_host_submit).performClick();
        AppStart.settle(300);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.apply_host_name_et)).setText("李岱");
        apply.findViewById(R.id.apply_host_submit).performClick();
        AppStart.settle(1500);
        assertTrue(apply.isFinishing());
        // The request is recorded on the member row itself: the chosen board and a
        // moderator_status of 0.
        JsonObject member = ApiServer.store().find("members", "id", "2");
        assertEquals(3, member.get("bbs_type_id").getAsInt());
        assertEquals(0, member.get("moderator_status").getAsInt());
    }

    /**
     * Opens a reply screen for a post id with the agreement box ticked, so callers exercise only
     * the content path.
     */
    private static ForumReplyMainPostActivity replyScreen(String forumId) {
        Intent intent = new Intent().putExtra(ForumReplyMainPostActivity.KEY_ID, forumId);
        ForumReplyMainPostActivity screen = Robolectric.buildActivity(ForumReplyMainPostActivity.class, intent).setup().get();
        ((android.widget.CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        return screen;
    }

    /**
     * Opens the sign-up screen for activity 90 with limit as the per-person cap, fills a name and
     * phone, then submits count; limit is parsed, so a non-number throws NumberFormatException.
     */
    private static ForumHDSignUpActivity signUp(String limit, String count) throws Exception {
        Intent intent = new Intent().putExtra(ForumHDSignUpActivity.KEY_ID, "90")
                .putExtra(ForumHDSignUpActivity.KEY_ITEM, Integer.parseInt(limit));
        ForumHDSignUpActivity screen = Robolectric.buildActivity(ForumHDSignUpActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.sign_up_name_et)).setText("小王");
        ((EditText) screen.findViewById(R.id.sign_up_phone_et)).setText("13800000001");
        fill(screen, count);
        return screen;
    }

    /**
     * Sets the party size and submits, then waits so the request and any toast or finish have
     * happened before the caller checks.
     */
    private static void fill(ForumHDSignUpActivity screen, String count) throws Exception {
        ((EditText) screen.findViewById(R.id.sign_up_renshu_et)).setText(count);
        screen.findViewById(R.id.sign_up_commit).performClick();
        AppStart.settle(1500);
    }

    /** Rows a detail's list shows besides the replies: the post, its own row and the footer. */
    private static final int ROWS_AROUND_REPLIES = 3;

    /**
     * Adds a reply row straight to the store under the next free id, written by user 2 with an
     * empty replyid, unlike sub-replies, whose replyid names their parent.
     */
    private static JsonObject reply(String forumId, int floor, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(ApiServer.store().nextId("bbs_replies")));
        r.addProperty("forumid", forumId);
        r.addProperty("userid", "2");
        r.addProperty("nickname", "岱庙老李");
        r.addProperty("content", text);
        r.addProperty("replyid", "");
        r.addProperty("floor", floor);
        r.addProperty("time", "2026-12-12 10:00:00");
        ApiServer.store().table("bbs_replies").add(r);
        return r;
    }

    /**
     * Returns the view's y position in its window; at[0] holds x and is ignored.
     */
    private static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Walks parents until getParent returns null; returns false when group is not an ancestor,
     * including when v is group itself.
     */
    private static boolean isInside(android.view.View v, android.view.View group) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** The texts a view shows, one a line. */
    private static String texts(android.view.View v) {
        // A TextView ends the recursion with its text, and an EditText, being a subclass, is read
        // the same way.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither text nor a
        // group yields an empty string.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
