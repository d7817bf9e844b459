/*
 * Builds styled text in which each appended piece has its own text size and color, then sets the
 * result on a TextView. createColoredText styles one whole string, and SpanBuilder joins such
 * strings in order.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

public class TextSpanUtil {

    /**
     * 设置部分字体颜色
     */
    public static SpannableStringBuilder createColoredText(String text,int size,int color){
        SpannableStringBuilder textSpan = new SpannableStringBuilder(text);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        // The size goes to TextAppearanceSpan in pixels, and the null family and link colors keep
        // the view's own font. Exclusive bounds leave text inserted at either end unstyled.
        textSpan.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, size, colorStateList, null), 0, text.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    public static SpanBuilder newSpanBuilder() {
        return new SpanBuilder();
    }

    public static class SpanBuilder {
        private SpannableStringBuilder builder;

        public SpanBuilder() {
            builder = new SpannableStringBuilder();
        }

        public SpanBuilder appendSpan(String text, int size, int color) {
            // Appending a Spanned copies its spans, so each piece keeps its own size and color.
            builder.append(createColoredText(text, size, color));
            return this;
        }

        /**
         * The builder is released here, so each SpanBuilder can be used only once. Calling appendSpan
         * or applyTo again throws.
         */
        public void applyTo(TextView textView) {
            textView.setText(builder);
            builder = null;
        }
    }
}
