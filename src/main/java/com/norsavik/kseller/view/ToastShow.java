package com.norsavik.kseller.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one toast per owner: a new text replaces the one still showing.
 */
public class ToastShow {
    private Toast toast;

    public void show(Context context, String text) {
        // Cancelling the previous toast stops texts from queueing one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
