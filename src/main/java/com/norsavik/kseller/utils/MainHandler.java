package com.norsavik.kseller.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, for posting results from worker threads.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        // Bound to the main looper, whichever thread first asks for the instance.
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that first calls from several worker threads still create only one instance.
     */
    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
