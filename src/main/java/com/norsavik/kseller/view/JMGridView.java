package com.norsavik.kseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside list rows and scroll views.
 */
public class JMGridView extends GridView {

    public JMGridView(Context context) {
        super(context);
    }

    public JMGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes GridView measure every row instead of one row's
        // height. The value is shifted by 2 because the top two bits of a spec hold its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
