/*
 * Tests build params with a server address (null for none) and start the service through the same
 * public entry a game uses. await then runs queued main-looper work, so MRGSTransferManager's
 * answers are delivered while a condition is polled. logs reads captured log lines to check what a
 * module did.
 */
package games.my.mrgs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import games.my.mrgs.internal.MRGServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the SDK as a game would and waits for the backend's answers on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static MRGServiceParams params(String serverUrl) {
        MRGServiceParams params = new MRGServiceParams();
        params.setServerUrl(serverUrl);
        return params;
    }

    public static MRGServiceImpl start(MRGServiceParams params, Map<String, JSONObject> config,
                                       MRGSModuleParams... moduleParams) {
        // Casts to MRGServiceImpl so tests can reach getTransferManager and getAppsFlyerProvider.
        return (MRGServiceImpl) MRGService.service(RuntimeEnvironment.getApplication(), params, config, moduleParams);
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Idles once before the first check, so answers already posted are delivered before the
        // condition is first evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        // Answers come from the worker thread, so each round sleeps 10 ms and idles again. The
        // deadline is checked only after the condition is false.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Messages logged under tag that start with prefix. */
    public static List<String> logs(String tag, String prefix) {
        // Returns messages only, in logging order; lines under other tags are ignored.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }
}
