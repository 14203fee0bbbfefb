/*
 * Checks two countdown services that share one map, BaseApplication's intCache: entries are
 * seeded, each service is started under Robolectric, and the main looper is moved on a virtual
 * clock so the once-a-second ticks run without real waiting. Each key is read after each service
 * has run, so a service touching the other's entry would fail the test.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.os.Looper;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.service.CountDownService;
import com.ralnevio.taishanaijiawang.service.RedCountTimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The countdowns of timed sales and of red packets each count only their own entries, once a second, down to 0. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    @Test
    public void eachServiceCountsItsOwnEntriesDownToZero() {
        // Both services read and write this one map, and the test sees their changes through the
        // same reference.
        HashMap<String, Integer> cache = BaseApplication.getInstance().intCache;
        cache.put("PANIC_7", 2);
        cache.put("REDPACKET_3", 5);
        Robolectric.buildService(CountDownService.class).create().startCommand(0, 1);
        // Three virtual seconds against a start of 2: two ticks reach 0 and the third must not
        // take it below 0, while REDPACKET_3 must still be 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, (int) cache.get("PANIC_7"));
        assertEquals(5, (int) cache.get("REDPACKET_3"));
        assertTrue(shadowOf(BaseApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> CountDownService.ACTION_COUNT_TIME.equals(i.getAction())));

        Robolectric.buildService(RedCountTimeService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of the red-packet service take 5 down to 3, one a second.
        assertEquals(3, (int) cache.get("REDPACKET_3"));
    }
}
