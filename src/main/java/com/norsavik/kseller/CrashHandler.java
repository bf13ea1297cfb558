package com.norsavik.kseller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * Uncaught-exception handler installed last by MainApp. It can log the crash and schedule the
 * given activity to start again, then hands the exception on to the handler it replaced
 * (Uncaught, which writes the crash file).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private boolean debug;
    private boolean restart;
    private long restartDelay;
    private Class<?> restartActivity;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * @param debug           log the stack trace
     * @param restart         start restartActivity again after the crash
     * @param restartDelay    ms before the restart
     * @param restartActivity activity opened by the restart
     */
    public void init(Context context, boolean debug, boolean restart, long restartDelay, Class<?> restartActivity) {
        // The application context outlives any activity, so keeping it here holds no screen in
        // memory after the crash.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.debug = debug;
        this.restart = restart;
        this.restartDelay = restartDelay;
        this.restartActivity = restartActivity;
        // Only the first init captures the replaced handler; a second call would otherwise capture
        // this instance and recurse forever.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (debug) {
            Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
        }
        if (restart && restartActivity != null) {
            Intent intent = new Intent(context, restartActivity);
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // gives the restarted app a fresh back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android; ONE_SHOT lets the
            // alarm fire it once.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME does not wake the device; with restartDelay 2000 the activity
            // starts about 2 s after the crash.
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + restartDelay, pi);
        }
        // Runs last because the chained handler normally ends the process, so the alarm must
        // already be set.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
