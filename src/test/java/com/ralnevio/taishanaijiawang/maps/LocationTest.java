/*
 * Runs LocationPostService against the local ApiServer and reads what reached its "locations"
 * table. The fixed position goes in through the app.location system property before the server
 * starts and is removed after the last test, so both tests share one server and one table. One
 * test starts the service with a user id extra and the other without it, and each destroys its
 * service at the end.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.service.LocationPostService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** LocationPostService locates the user (the position comes from -Dapp.location) and posts it with "location". */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("app.location", "36.2031,117.0874");
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("app.location");
    }

    @Test
    public void serviceLocatesAndPostsPosition() throws Exception {
        // The extra key is "used_id" exactly as spelled, and the posted row is then looked up
        // under "userid" with the same value "2".
        ServiceController<LocationPostService> service = Robolectric.buildService(LocationPostService.class,
                new Intent(BaseApplication.getInstance(), LocationPostService.class).putExtra("used_id", "2"))
                .create().startCommand(0, 1);
        AppStart.settle(1500);
        JsonObject row = ApiServer.store().find("locations", "userid", "2");
        assertNotNull("posted", row);
        assertEquals(36.2031, row.get("latitude").getAsDouble(), 1e-6);
        assertEquals(117.0874, row.get("longitude").getAsDouble(), 1e-6);
        service.destroy();
    }

    @Test
    public void withoutUserNothingIsPosted() throws Exception {
        // The table is shared across the class and test order is not fixed, so this test compares
        // row counts before and after instead of expecting an empty table.
        int before = ApiServer.store().table("locations").size();
        ServiceController<LocationPostService> service = Robolectric.buildService(LocationPostService.class)
                .create().startCommand(0, 1);
        AppStart.settle(1000);
        assertEquals(before, ApiServer.store().table("locations").size());
        service.destroy();
    }
}
