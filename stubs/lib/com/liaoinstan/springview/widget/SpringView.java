// Stand-in for the SpringView pull-to-refresh library (widget.SpringView): a layout around one child.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public interface DragHander {
    }

    public enum Type {FOLLOW}

    private final int touchSlop;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private Type type;
    private boolean enable = true;
    private boolean busy;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public OnFreshListener getListener() {
        return listener;
    }

    /**
     * Only stores the header, which this stub never draws, unlike SpringView, which shows the
     * header view while the child is pulled.
     */
    public void setHeader(DragHander header) {
        this.header = header;
    }

    public void setFooter(DragHander footer) {
        this.footer = footer;
    }

    /**
     * Stored but never read here, while SpringView uses the type to choose how the header moves
     * with the pull.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Ends the refresh or load-more under way; the next pull starts another. */
    public void onFinishFreshAndLoad() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull != 0) {
                busy = true;
                if (pull < 0) {
                    listener.onRefresh();
                } else {
                    listener.onLoadmore();
                }
            }
        }
        return true;
    }

    /** -1 for a pull down at the top of the child, 1 for a pull up at its bottom, else 0. */
    private int pull(float dy) {
        if (!enable || busy || listener == null || getChildCount() == 0 || Math.abs(dy) < touchSlop) {
            return 0;
        }
        View child = getChildAt(0);
        if (dy > 0 && !child.canScrollVertically(-1)) {
            return -1;
        }
        return dy < 0 && !child.canScrollVertically(1) ? 1 : 0;
    }
}
