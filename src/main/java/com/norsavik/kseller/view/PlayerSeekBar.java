/*
 * A SeekBar subclass that adds no behaviour. Its three constructors only pass through, so it can
 * be inflated from a layout with or without attributes and a default style.
 */
package com.norsavik.kseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Progress bar of record playback (layout record_play).
 */
public class PlayerSeekBar extends SeekBar {

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
