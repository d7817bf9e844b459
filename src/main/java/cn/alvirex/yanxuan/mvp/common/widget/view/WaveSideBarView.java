/*
 * Draws the 26 letters top to bottom in equal cells and colours the one under the finger. A touch
 * maps its Y position to a cell index, and the listener hears only when that index changes.
 * Lifting or cancelling the gesture clears the highlight, and onDraw repaints from the shared
 * choose index.
 */
package cn.alvirex.yanxuan.mvp.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z bar; touching or sliding over it reports each letter reached, once per change.
 */
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted letter, or -1 when none; onTouchEvent writes it and onDraw reads
     * it.
     */
    private int choose = -1;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels per unit of scaledDensity, so the letters follow the user's
        // font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFF05A2F : 0xFF666666);
            // The baseline is the cell top plus half of the cell height plus the text size. For
            // example, a height of 520 gives cells of 20, so with 12px text "A" sits at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (getHeight() > 0) {
            // With a height of 520, y = 105 gives 105/520*26 = 5.25, which becomes index 5, "F". A
            // finger above or below the bar is clamped to "A" or "Z".
            int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
            if (index != choose) {
                choose = index;
                if (listener != null) {
                    listener.onTouchLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving here.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChanged(String letter);
    }
}
