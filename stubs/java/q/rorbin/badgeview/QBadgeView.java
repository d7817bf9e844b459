// Stand-in for the rorbin BadgeView library (not served): a red badge drawn over the top-right
// corner of a target view, in the overlay of the target's parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the library's QBadgeView, whose bindTarget takes the target out of its parent and puts
 * it, together with the badge, into a container in its place, this stub draws the badge in the
 * parent's overlay and leaves the view tree unchanged.
 */
public class QBadgeView extends View implements Badge {
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText = "";
    private float offset;

    public QBadgeView(Context context) {
        super(context);
        bg.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextSize(11 * getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows this badge over target, replacing a badge bound before. */
    public Badge bindTarget(final View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        QBadgeView old = BOUND.put(target, this);
        if (old != null) parent.getOverlay().remove(old);
        parent.getOverlay().add(this);
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (BOUND.get(v) == this) layout(l, t, r, b);
        });
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = isDpValue ? offset * getResources().getDisplayMetrics().density : offset;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float r = badgeText.isEmpty() ? 4 * density : Math.max(8 * density, text.measureText(badgeText) / 2 + 4 * density);
        float cx = getWidth() - offset - r, cy = offset + r;
        float h = badgeText.isEmpty() ? r : 8 * density;
        canvas.drawRoundRect(cx - r, cy - h, cx + r, cy + h, h, h, bg);
        if (!badgeText.isEmpty()) canvas.drawText(badgeText, cx, cy - (text.ascent() + text.descent()) / 2, text);
    }
}
