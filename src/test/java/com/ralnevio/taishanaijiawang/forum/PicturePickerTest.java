/*
 * Drives the picture picker end to end under Robolectric. Before each test it starts ApiServer,
 * stores user 1 as the signed-in user and a single forum board, grants storage permissions and
 * saves three PNGs to the media store. A publishing screen opens the picker from its add-picture
 * popup. The test then builds the picker from the intent that screen started for result, ticks
 * pictures in its grid and taps the header button to finish. The first test hands the result back
 * to the post screen and compares paths. The second checks the five-picture limit through the
 * toast and Bimp.selectedPaths.
 */
package com.ralnevio.taishanaijiawang.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumPublishPostActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedMainActivity;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedPublishActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo-album picker (SelPicDictionaryActivity), opened from a screen that wants pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest {
    /**
     * Runs before every test, so the server, the saved user and the pictures are fresh each time.
     * ApiServer.start comes first so it is listening before any screen is built.
     */
    @Before
    public void server() throws Exception {
        ApiServer.start(AppStart.PORT);
        LoginBean user = new LoginBean();
        user.id = "1";
        BaseApplication app = BaseApplication.getInstance();
        // The user goes under "APP_USER_KEY", the same key LocalJobsTest removes to sign a user
        // out.
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        AppForumCategoryEntity board = new AppForumCategoryEntity();
        board.id = 2;
        board.title = "二手交流";
        HomeResultBean home = new HomeResultBean();
        // Wrapped in a mutable ArrayList. The first test reads this board back at index 0 and
        // passes it to the post screen as KEY_OBJ.
        home.setmForumCategory(new java.util.ArrayList<AppForumCategoryEntity>(Collections.singletonList(board)));
        app.setHomeResult(home);
        // the person allowed the app to read the pictures; the camera saved three
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three pictures end up in one folder. The first test expects exactly one album with three
        // pictures, so changing these names or their count breaks those numbers.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            picture(name);
        }
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void twoPicturesPickedFromTheAlbumReachThePost() throws Exception {
        // The post screen is told which board it posts to through the category stored in setup.
        Intent intent = new Intent().putExtra(ForumPublishPostActivity.KEY_OBJ,
                BaseApplication.getInstance().getHomeResult().getmForumCategory().get(0));
        ForumPublishPostActivity publish = Robolectric.buildActivity(ForumPublishPostActivity.class, intent).setup().get();
        GridView grid = publish.findViewById(R.id.grid_view);
        shadowOf(grid).performItemClick(0); // the empty "add picture" slot
        AppStart.settle(200);
        PopupWindow pop = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // picker() fails unless the post screen started SelPicDictionaryActivity for result, and
        // builds it from that very intent so the screen's extras reach it.
        SelPicDictionaryActivity picker = picker(publish);
        ListView albums = picker.findViewById(R.id.sel_pic_bucket_list);
        assertEquals("one folder holds the pictures", 1, albums.getAdapter().getCount());
        shadowOf(albums).performItemClick(0);
        // The grid is measured and laid out by hand so item views exist for the clicks below.
        GridView pictures = laidOut((GridView) picker.findViewById(R.id.sel_pic_image_grid));
        assertEquals(3, pictures.getAdapter().getCount());
        // Items 0 and 2 are ticked and item 1 is left out, so the result must be exactly these two
        // paths and not just the first two.
        shadowOf(pictures).performItemClick(0);
        shadowOf(pictures).performItemClick(2);
        // A set is used because the order in which the post grid shows the pictures is not
        // checked.
        Set<String> ticked = new HashSet<String>(Arrays.asList(
                ((SelpicImageItem) pictures.getAdapter().getItem(0)).getImagePath(),
                ((SelpicImageItem) pictures.getAdapter().getItem(2)).getImagePath()));
        // The header's right button ends the picker, and isFinishing confirms it called finish.
        picker.findViewById(R.id.id_head_right_ly).performClick();
        assertTrue(picker.isFinishing());

        // The picker's own intent matches the request, and its result code is delivered by hand
        // with null data. The post screen must therefore find the chosen pictures without a result
        // intent.
        shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        // Two pictures plus the trailing add slot give 3.
        assertEquals("the two pictures and the add slot", 3, grid.getAdapter().getCount());
        Set<String> shown = new HashSet<String>();
        // Only indices 0 and 1 are pictures; index 2 is now the add slot.
        for (int i = 0; i < 2; i++) {
            ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) grid.getAdapter().getItem(i);
            shown.add(item.getLocalPic());
            // Each shown picture must come with a thumbnail path that exists as a file.
            assertTrue("a thumbnail file comes with each", new File(item.getLocalthbPic()).isFile());
        }
        assertEquals(ticked, shown);
    }

    @Test
    public void pickingMoreThanTheScreenAllowsIsRefused() throws Exception {
        // Three more pictures make six in the album, one over the limit of five asserted below.
        for (String name : new String[]{"d.png", "e.png", "f.png"}) {
            picture(name);
        }
        UsedMainActivity used = Robolectric.buildActivity(UsedMainActivity.class).setup().get();
        AppStart.settle(1000);
        used.findViewById(R.id.used_main_publish_tv).performClick();
        // The form is built from the intent the main screen started, so its extras are kept.
        UsedPublishActivity form = Robolectric.buildActivity(UsedPublishActivity.class, shadowOf(used).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.iv_used_publish_upload).performClick();
        // Runs the main looper's pending tasks so the popup exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        SelPicDictionaryActivity picker = picker(form);
        shadowOf((ListView) picker.findViewById(R.id.sel_pic_bucket_list)).performItemClick(0);
        GridView pictures = laidOut((GridView) picker.findViewById(R.id.sel_pic_image_grid));
        // All six are clicked; the sixth is refused with the toast checked next.
        for (int i = 0; i < 6; i++) {
            shadowOf(pictures).performItemClick(i);
        }
        assertEquals("used goods take five pictures", "最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.id_head_right_ly).performClick();
        // After confirming, Bimp.selectedPaths holds five paths because the sixth pick was never
        // added.
        assertEquals(5, Bimp.selectedPaths.size());
    }

    /**
     * Takes the given screen's next start-for-result intent, asserts it targets
     * SelPicDictionaryActivity, and builds that activity from it through setup().
     */
    private static SelPicDictionaryActivity picker(Activity from) {
        Intent picker = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(SelPicDictionaryActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(SelPicDictionaryActivity.class, picker).setup().get();
    }

    /**
     * Measures with EXACTLY 1080 by 1920, lays the view out at that size and returns the same view
     * so the call can wrap a findViewById.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A picture saved to the device's media store, as the camera saves one. */
    private static void picture(String name) throws Exception {
        // Inserts one media-store image row and writes PNG bytes into the stream the resolver
        // opens for the new row's uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The same relative path for every picture puts them all in the single folder the album
        // list counts.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        // A 400 by 300 bitmap filled with one opaque colour gives each entry real image data. The
        // quality of 100 is ignored for PNG.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366aa);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closing the stream completes the write before the picker reads the files.
        out.close();
    }
}
