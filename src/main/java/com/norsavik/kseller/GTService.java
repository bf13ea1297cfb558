package com.norsavik.kseller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service class handed to PushManager.initialize; the push SDK runs its work in it
 * (manifest: process ":pushservice"). It needs no code of its own.
 */
public class GTService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind; the service can only be started.
        return null;
    }
}
