/*
 * Keeps a view's layout height equal to the bottom edge of the window's visible display frame, so
 * the view follows that frame as it changes. assistActivity registers a global layout listener on
 * the view; each layout pass recomputes the value and requests a relayout only when it differs
 * from the last one applied.
 */
package com.norsavik.kseller.december;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Android 软键盘冲突解决方法
 *
 */
public class AndroidBug5497Workaround {
    private ViewGroup.LayoutParams frameLayoutParams;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass applies a height unless the frame's bottom is also 0.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        if (content != null) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;

            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // bottom is a screen coordinate, not a span, so the height includes any area above the
        // frame's top.
        return (r.bottom);
    }
}
