/*
 * Tests the ANR watchdog's reporting. A blocked main looper must be reported once per block, with
 * a cause naming the busy thread. An ANR saved beforehand must be reported once when the watchdog
 * is next enabled. Enabling twice must keep one watchdog thread, while disabling ends it. causeAnr
 * must block the main looper only once the looper runs. Reports are counted from one captured log
 * tag.
 */
package com.zalvera.nativeservices.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ANRControllerTest {
    @After
    public void tearDown() {
        // Stops any watchdog a test started, so its thread cannot report into the next test.
        ANRController.disableWatchDog(false);
    }

    private static List<ShadowLog.LogItem> recorded() {
        return ShadowLog.getLogsForTag("FirebaseCrashlytics");
    }

    @Test
    public void blockedMainThreadIsRecordedOncePerBlock() throws Exception {
        // Kept alive across the whole check; the test later expects the report's cause message to
        // start with this thread's name.
        Thread unity = new Thread(() -> {
            try {
                Thread.sleep(20_000);
            } catch (InterruptedException ignored) {
                // ends with the test
            }
        }, "UnityMain-render");
        unity.start();
        ANRController.enableWatchDog(false);
        // The main looper is not idled, so the watchdog's tick can't run.
        long end = System.currentTimeMillis() + 8_000;
        // Polls every 50 ms for up to 8 s until the first report appears.
        while (recorded().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Keeps the looper blocked another 5.5 s. A second report in that window would make the
        // count 2, which is what the once-per-block assertion catches.
        Thread.sleep(5_500);
        unity.interrupt();
        assertEquals(1, recorded().size());
        Throwable error = recorded().get(0).throwable;
        assertTrue(error instanceof ANRError);
        assertEquals("UnityMain-render", error.getCause().getMessage().split(" ")[0]);
        // The controller's own "App not respond" line must also appear exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("ANRController").stream()
                .filter(item -> item.msg.equals("App not respond")).count());
    }

    @Test
    public void anrSavedByAKilledProcessIsRecordedOnceAtNextEnable() {
        // loadAnrs runs first, then saveAnr stores an ANR the way one would be left behind before
        // the process ended.
        ANRDumper.loadAnrs();
        ANRDumper.saveAnr(ANRError.create("UnityMain"));
        // The sequence enable(true), disable, enable(false) must still yield one report, so the
        // stored ANR is not reported again on the later enable.
        ANRController.enableWatchDog(true);
        ANRController.disableWatchDog(false);
        ANRController.enableWatchDog(false);
        assertEquals(1, recorded().size());
        assertTrue(recorded().get(0).throwable instanceof ANRError);
    }

    @Test
    public void disableStopsTheWatchDogAndEnableStartsAFreshOne() throws Exception {
        ANRController.enableWatchDog(false);
        ANRWatchDog first = ANRController.getWatchDog();
        ANRController.enableWatchDog(false);
        // A second enable while one watchdog runs keeps that same watchdog instead of starting
        // another.
        assertSame(first, ANRController.getWatchDog());
        ANRController.disableWatchDog(false);
        // Waits up to 2 s for the stopped thread to end before checking that it is no longer
        // alive.
        first.join(2_000);
        assertFalse(first.isAlive());
        ANRController.enableWatchDog(false);
        assertNotSame(first, ANRController.getWatchDog());
        assertTrue(ANRController.getWatchDog().isAlive());
    }

    @Test
    public void causeAnrBlocksTheMainLooperAndReturnsAtOnce() {
        long start = System.currentTimeMillis();
        // The call returns 9500 at once. The 9.5 s block happens only when idling the main looper
        // runs the posted work, which the elapsed-time check after idle confirms.
        assertEquals(9500L, ANRController.causeAnr());
        assertTrue(System.currentTimeMillis() - start < 1_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start >= 9_500);
    }
}
