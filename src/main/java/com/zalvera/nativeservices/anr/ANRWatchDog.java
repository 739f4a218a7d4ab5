/*
 * A background thread that watches the main looper. Each cycle posts a runnable that sets a
 * volatile flag, then sleeps for the timeout. If the flag is still false after the sleep, the
 * listener gets an ANRError.
 */
package com.zalvera.nativeservices.anr;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a tick to the main looper and reports, once per block, when it has not run within the
 * timeout.
 */
public class ANRWatchDog extends Thread {
    public interface ANRListener {
        void onAppNotResponding(ANRError error);
    }

    private static final long TIMEOUT_MS = 5000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true so the first iteration posts a tick. The main thread writes it and this thread
     * reads it, hence volatile.
     */
    private volatile boolean tickRan = true;
    private ANRListener listener;
    private String threadNamePrefix;

    public ANRWatchDog setReportThreadNamePrefix(String prefix) {
        threadNamePrefix = prefix;
        return this;
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        setName("|ANR-WatchDog|");
        boolean reported = false;
        while (!isInterrupted()) {
            if (tickRan) {
                tickRan = false;
                // The tick ran, so any earlier block has ended. Clearing reported lets a later
                // block be reported again.
                reported = false;
                mainHandler.post(() -> tickRan = true);
            }
            try {
                Thread.sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                // Interrupting the thread ends the watch.
                return;
            }
            // While the main thread stays blocked, no new tick is posted. reported stops the
            // listener from firing every 5 s for the same block.
            if (!tickRan && !reported && listener != null) {
                reported = true;
                listener.onAppNotResponding(ANRError.create(threadNamePrefix));
            }
        }
    }
}
