// Stand-in for the rorbin BadgeView library (not served): a badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    /** "" shows a plain dot. */
    Badge setBadgeText(String text);

    /** Moves the badge in from the target's top-right corner by offset (dp when isDpValue). */
    Badge setGravityOffset(float offset, boolean isDpValue);
}
