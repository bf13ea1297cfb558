/*
 * Keeps one process-wide handler. init records the previous default handler and installs this one.
 * On a crash, uncaughtException first writes the time, package, device model, SDK level, thread
 * name and stack trace to a new log file, then calls the recorded handler. Call init once the
 * context exists, or the package line is left empty.
 */
package com.norsavik.kseller;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the text of an uncaught exception to a file in <external storage>/crash/, where
 * MainApp.handleErrorFile reads it, then hands the exception on to the handler it replaced.
 */
public class Uncaught implements Thread.UncaughtExceptionHandler {
    private static Uncaught instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private Uncaught() {
    }

    public static synchronized Uncaught getInstance() {
        if (instance == null) {
            instance = new Uncaught();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Only the first init records the previous handler. A second call would otherwise record
        // this object itself, and uncaughtException would then call itself without end.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before passing the exception on, since the handler it replaced may
        // end the process and nothing after that call would run.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + time);
        pw.println("package=" + (context != null ? context.getPackageName() : ""));
        pw.println("model=" + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT);
        pw.println("thread=" + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/crash/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp gives each crash its own file. Two crashes in the same
            // millisecond would share one name, and the later write replaces the earlier.
            FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            writer.write(sw.toString());
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
