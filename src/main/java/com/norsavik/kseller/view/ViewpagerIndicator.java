/*
 * Draws one filled bar, one tab wide, whose left edge is the pager position plus the scroll
 * fraction, multiplied by the view width divided by the page count. setViewPager attaches a scroll
 * listener once per pager. That listener stores position and offset and redraws, and onDraw reads
 * them together with the pager's adapter.
 */
package com.norsavik.kseller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.norsavik.kseller.R;

/**
 * A bar under a row of equal-width tabs that follows the pages of a ViewPager.
 */
public class ViewpagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ViewpagerIndicator(Context context) {
        this(context, null);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.shared_btn_enabled));
    }

    /**
     * Follows the pager (first call) and shows the given page.
     */
    public void setViewPager(ViewPager pager, int item) {
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                    position = pos;
                    offset = positionOffset;
                    invalidate();
                }
            });
        }
        // The position and offset are reset here so the bar jumps to the item at once, without
        // waiting for scroll callbacks.
        pager.setCurrentItem(item);
        position = item;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Drawing nothing without an adapter or with zero pages also prevents a division by zero
        // below.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // For a width of 300 and 3 pages the tab is 100; at position 1 with offset 0.5, left is
        // 150 and the bar spans 150 to 250.
        float tab = (float) getWidth() / adapter.getCount();
        float left = (position + offset) * tab;
        canvas.drawRect(left, 0, left + tab, getHeight(), paint);
    }
}
