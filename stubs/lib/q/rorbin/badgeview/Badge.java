// Stand-in for the BadgeView library (q.rorbin.badgeview.Badge).
package q.rorbin.badgeview;

/**
 * Only setBadgeNumber; the library's Badge also has bindTarget and style setters.
 */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);
}
