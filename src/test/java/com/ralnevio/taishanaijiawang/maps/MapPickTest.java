/*
 * Drives the map picker end to end: a position is set through the app.location property and
 * locating is started with LBSUtils, then GLocationMapActivity opens and the add-address dialog
 * returns the typed text. The result is read from the activity's shadow: its result code, and the
 * address and coordinates as string extras. The settle pauses between steps let the locating and
 * the map's callbacks run before the next step.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.GLocationMapActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a place on the map screen: the map centre (the located position) is returned with the typed address. */
@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

    @Test
    public void typedAddressIsReturnedWithMapCentre() throws Exception {
        System.setProperty("app.location", "36.1971,117.1312");
        // The callback does nothing; what matters is that locating starts, and is settled, before
        // the map screen is built.
        LBSUtils.startLocation(BaseApplication.getInstance(), new LBSUtils.LocationCallback() {
        });
        AppStart.settle(500);
        GLocationMapActivity map = Robolectric.buildActivity(GLocationMapActivity.class,
                new Intent(BaseApplication.getInstance(), GLocationMapActivity.class)).setup().get();
        AppStart.settle(500);

        map.findViewById(R.id.add_address_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("灵山路11号");
        dialog.findViewById(R.id.tv_continue).performClick();
        AppStart.settle(300);

        assertTrue(map.isFinishing());
        assertEquals(GLocationMapActivity.LOACTION_CODE, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertNotNull(result);
        assertEquals("灵山路11号", result.getStringExtra(GLocationMapActivity.DATA_SEL_ADDRESS));
        // Coordinates come back as strings and are parsed before comparing; a tolerance of 1e-3
        // degrees accepts a small shift of the map centre from the located position.
        assertEquals(36.1971, Double.parseDouble(result.getStringExtra(GLocationMapActivity.DATA_SEL_LAT)), 1e-3);
        assertEquals(117.1312, Double.parseDouble(result.getStringExtra(GLocationMapActivity.DATA_SEL_LNG)), 1e-3);
        System.clearProperty("app.location");
    }
}
