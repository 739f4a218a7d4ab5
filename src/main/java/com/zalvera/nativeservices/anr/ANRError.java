/*
 * Builds an Error whose stack trace is the main thread's current stack. Threads whose names start
 * with a given prefix are chained under it as causes, so one report shows them together.
 */
package com.zalvera.nativeservices.anr;

import android.os.Looper;

import java.util.Map;

/**
 * The main thread's stack, caused by the stacks of the threads named by the prefix.
 */
public class ANRError extends Error {
    private static final long serialVersionUID = 1L;

    private ANRError(String message, StackTraceElement[] stack, Throwable cause) {
        super(message, cause);
        setStackTrace(stack);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    static ANRError create(String threadNamePrefix) {
        final Thread main = Looper.getMainLooper().getThread();
        Throwable cause = null;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            final Thread thread = entry.getKey();
            if (thread != main && threadNamePrefix != null && thread.getName().startsWith(threadNamePrefix)) {
                // Each match wraps the previous one, so matches A then B give the chain main, B,
                // A, following the map's iteration order. A null prefix adds no causes.
                cause = new ANRError(thread.getName() + " (" + thread.getState() + ")", entry.getValue(), cause);
            }
        }
        return new ANRError("Application Not Responding: " + main.getName() + " (" + main.getState() + ")",
                main.getStackTrace(), cause);
    }
}
