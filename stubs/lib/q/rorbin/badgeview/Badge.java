// Stand-in for the BadgeView library (q.rorbin.badgeview.Badge).
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    View getTargetView();
}
