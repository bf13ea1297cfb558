package com.norsavik.kseller.december.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The date range picker of android-times-square, under the app's own name.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    /**
     * The only constructor, the one used for XML inflation, so the view always needs attrs.
     */
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
