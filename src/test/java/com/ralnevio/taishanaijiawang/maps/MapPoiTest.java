/*
 * Checks the nearby-places list of GLocationMapActivity at three points: the located position, the
 * same position under the schools tab, and a point the camera is moved to. titles reads each row's
 * name from the list's adapter, so the checks see every item in adapter order. The last step taps
 * the top row and reads the chosen place back from the result intent. The location property is set
 * first and cleared at the end.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.GLocationMapActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map picker lists the places within 1000 m of the point under its centre marker, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class MapPoiTest {

    @Test
    public void placesNearThePickedPointAreListed() throws Exception {
        System.setProperty("app.location", "36.1971,117.1312");
        LBSUtils.startLocation(BaseApplication.getInstance(), new LBSUtils.LocationCallback() {
        });
        AppStart.settle(300);
        GLocationMapActivity map = Robolectric.buildActivity(GLocationMapActivity.class,
                new Intent(BaseApplication.getInstance(), GLocationMapActivity.class)).setup().get();
        AppStart.settle(800);
        // The same ListView is reused for every search below, so each titles call reads whatever
        // the latest search put into its adapter.
        ListView list = map.findViewById(R.id.selcity_list);

        List<String> near = titles(list);
        assertEquals("灵山大街写字楼", near.get(0));
        assertTrue(near.contains("灵山路实验小学"));
        assertTrue(near.contains("红门路中学"));      // about 900 m away
        assertFalse(near.contains("岱庙路小学"));     // about 1.5 km away
        assertFalse(near.contains("龙潭路小区"));

        // the "学校" tab searches the schools around the same point
        TabLayout tabs = map.findViewById(R.id.tablayout);
        // Index 3 is the schools tab; only the two schools within range must come back, the nearer
        // one first.
        tabs.getTabAt(3).select();
        AppStart.settle(500);
        List<String> schools = titles(list);
        assertEquals(2, schools.size());
        assertEquals("灵山路实验小学", schools.get(0));
        assertEquals("红门路中学", schools.get(1));

        // panning the map to another point searches around it; the marker's place is chosen from the list
        tabs.getTabAt(0).select();
        ((MapView) map.findViewById(R.id.dialog_map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.2031, 117.0874), 20));
        AppStart.settle(500);
        List<String> moved = titles(list);
        assertEquals("龙潭路小区", moved.get(0));
        assertFalse(moved.contains("灵山大街写字楼"));

        // Position 0 is the place nearest the new centre, so the returned address and latitude
        // must be those of 龙潭路小区.
        list.performItemClick(null, 0, 0);
        AppStart.settle(200);
        assertTrue(map.isFinishing());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("龙潭路小区", result.getStringExtra(GLocationMapActivity.DATA_SEL_ADDRESS));
        assertEquals(36.2031, Double.parseDouble(result.getStringExtra(GLocationMapActivity.DATA_SEL_LAT)), 1e-3);
        System.clearProperty("app.location");
    }

    /** The titles as the list's rows show them. */
    private static List<String> titles(ListView list) {
        // Building every row through getView with a null convertView reads all items, not only the
        // rows laid out on screen.
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.name_tv)).getText().toString());
        }
        return titles;
    }
}
