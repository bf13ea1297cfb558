/*
 * init stores the format and the total seconds and shows the full count. start then runs tick,
 * which shows the remaining value and reposts itself every second on the view's queue until it has
 * shown 0. Detaching from the window removes a pending tick, so the view stops updating.
 */
package com.norsavik.kseller.february.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView counting down whole seconds: shows the format with the seconds left in place of %s.
 */
public class CountdownTextView extends TextView {
    private String format = "%s";
    private long seconds;
    /**
     * The value shown on the next tick, counted down by one after each display.
     */
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With format "%ss" and left 3 this shows 3s, 2s, 1s and 0s, then stops posting.
            setText(String.format(format, left));
            if (left > 0) {
                left--;
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String format, long seconds) {
        this.format = format;
        this.seconds = seconds;
        setText(String.format(format, seconds));
    }

    /**
     * Starts counting, with the given number of seconds already gone.
     */
    public void start(int passed) {
        // Drops any tick still queued, so a second start does not run two countdowns at once.
        removeCallbacks(tick);
        // Clamped at zero: with seconds 60 and passed 75 it shows 0 at once and posts no further
        // ticks.
        left = Math.max(0, seconds - passed);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
