package com.norsavik.kseller.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of AlarmService's one-second alarm: starts the service again, which polls and re-arms it.
 */
public class AlarmssReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the service already runs, this only delivers another start command to it.
        context.startService(new Intent(context, AlarmService.class));
    }
}
