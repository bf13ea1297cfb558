// Stand-in for the BadgeView library (q.rorbin.badgeview.QBadgeView): a red number drawn over a view's top right.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View implements Badge {
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int badgeNum;

    public QBadgeView(Context context) {
        super(context);
    }

    /** Shows this badge in the overlay of the target's parent, in place of any badge bound before. */
    public Badge bindTarget(View target) {
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        QBadgeView old = BOUND.put(target, this);
        if (old != null && parent != null) {
            parent.getOverlay().remove(old);
        }
        if (parent != null) {
            // This stub draws the badge in the parent's overlay and leaves the view tree
            // untouched; the library instead puts the target and the badge into a container view.
            parent.getOverlay().add(this);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        this.badgeNum = badgeNum;
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        layout(target.getRight() - size, target.getTop(), target.getRight(), target.getTop() + size);
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public View getTargetView() {
        return target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum), r, r * 1.35f, paint);
    }
}
