/*
 * Runs one process-wide ANR watchdog that watches threads whose names start with "UnityMain" and
 * decides what happens when one stalls. In kill mode the error is saved through ANRDumper and the
 * process is killed. Otherwise the error is sent to Firebase Crashlytics, which is found by
 * reflection so the class works whether or not that library is present. enableWatchDog also sends
 * any errors returned by ANRDumper.loadAnrs to Crashlytics. The static killOnAnr flag is read when
 * an ANR fires, so later calls change how an already running watchdog behaves.
 */
package com.zalvera.nativeservices.anr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The type ANR controller.
 */
public final class ANRController {

    private static final String TAG = "ANRController";

    /**
     * The single shared watchdog; null means none is running, and enableWatchDog checks it to
     * avoid building a second one.
     */
    private static ANRWatchDog anrWatchDog;
    /**
     * Read inside the listener at ANR time rather than captured at creation, so
     * enableWatchDog(false) or disableWatchDog switches a running watchdog out of kill mode.
     */
    private static boolean killOnAnr;

    private ANRController() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * Enable watchdog.
     *
     * @param killProcess the kill process
     */
    public static void enableWatchDog(final boolean killProcess) {
        // Assigned before the null check so a repeated call still changes the mode even though it
        // returns without creating a new watchdog.
        killOnAnr = killProcess;
        if (anrWatchDog != null) {
            return;
        }

        Object crashlytics = null;
        Method recordExceptionMethod = null;
        try {
            // Any lookup failure leaves the instance, the method or both null, and every later
            // report checks both before invoking.
            final Class<?> clazz = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
            Method getMethod = clazz.getMethod("getInstance");
            crashlytics = getMethod.invoke(null);
            recordExceptionMethod = clazz.getMethod("recordException", Throwable.class);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Crashlytics package not found");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "Crashlytics.recordException method not found");
        } catch (Exception e) {
            Log.d(TAG, "Crashlytics instance not found");
        }

        // Copied into final locals because the anonymous listener can only capture effectively
        // final variables.
        final Object crashlyticsObject = crashlytics;
        final Method recordException = recordExceptionMethod;
        anrWatchDog = new ANRWatchDog()
                .setReportThreadNamePrefix("UnityMain")
                .setANRListener(new ANRWatchDog.ANRListener() {
                    @Override
                    public void onAppNotResponding(final ANRError error) {
                        Log.e(TAG, "App not respond", error);
                        // The error is saved before the kill so the next enableWatchDog can load
                        // and report it; System.exit runs only if killProcess returns.
                        if (killOnAnr) {
                            ANRDumper.saveAnr(error);
                            Log.w(TAG, "Killing process");
                            android.os.Process.killProcess(android.os.Process.myPid());
                            Log.w(TAG, "Exiting application");
                            System.exit(0);
                        } else {
                            try {
                                // Without Crashlytics the ANR is only logged above.
                                if (recordException != null && crashlyticsObject != null) {
                                    recordException.invoke(crashlyticsObject, error);
                                }
                            } catch (IllegalAccessException illegalAccessException) {
                                Log.w(TAG, "Crashlytics.recordException not acceptable", illegalAccessException);

                            } catch (InvocationTargetException invocationTargetException) {
                                Log.w(TAG, "Crashlytics.recordException not available", invocationTargetException);
                            } catch (Throwable t) {
                                Log.w(TAG, "Crashlytics.recordException some error", t);
                            }

                        }
                    }
                });
        anrWatchDog.start();

        final ArrayList<ANRError> errors = ANRDumper.loadAnrs();
        // Saved errors are reported only when Crashlytics was found; a failed report is logged and
        // the loop moves on to the next error.
        if (crashlytics != null && recordException != null && errors != null && errors.size() > 0) {
            for (final ANRError error : errors) {
                try {
                    recordException.invoke(crashlytics, error);
                } catch (Throwable t) {
                    Log.w(TAG, "Crashlytics.recordException some error", t);
                }
            }
        }
    }

    /**
     * Disable watch dog.
     *
     * @param dropLastANRError unused
     */
    public static void disableWatchDog(final boolean dropLastANRError) {
        // Cleared first so a stall caught after this call cannot kill the process; the watchdog is
        // interrupted and dropped so a later enableWatchDog builds a fresh one.
        killOnAnr = false;
        if(anrWatchDog != null) {
            anrWatchDog.interrupt();
            anrWatchDog = null;
        }
    }

    /**
     * Cause an ANR by blocking the main thread.
     *
     * @return the sleep time
     */
    public static long causeAnr() {
        // The same duration is returned so the caller knows how long the main thread stays
        // blocked; post returns at once, and the sleep starts only when the main looper reaches
        // this message.
        final long sleepTime = 9500L;
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    Log.e(TAG, "Can't cause ANR", e);
                }
            }
        });
        return sleepTime;
    }

    /**
     * Returns null whenever the watchdog is disabled or was never enabled.
     */
    @SuppressWarnings("unused")
    public static ANRWatchDog getWatchDog() {
        return anrWatchDog;
    }
}
