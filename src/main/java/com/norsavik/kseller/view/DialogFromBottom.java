package com.norsavik.kseller.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog docked at the bottom of the screen, full width; the content view brings its own
 * background.
 */
public class DialogFromBottom extends Dialog {

    public DialogFromBottom(Context context) {
        super(context);
        // Must run before setContentView, which is why it sits in the constructor, ahead of any
        // content a caller sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every show, once the content is set: full screen width, and only as tall as
        // the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
