/*
 * Converts dp and sp values to pixels from the display metrics, and installs a space-stripping
 * input filter on an EditText.
 */
package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class ScreenUtil {
    /**
     * 功能描述: 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 功能描述: 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int spToPx(Context context, float spValue) {
        // Used only if reading the metrics throws; at this value, 12sp becomes 24 px.
        float fontScale = 2;
        try {
            fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 禁止输入空格
     */
    public static void disableSpaceInput(EditText editText){
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){ return ""; }
                if(source.toString().contains(" ")){
                    return source.toString().replace(" ","");
                }
                // Returning null tells Android to accept the input unchanged, while pasted text
                // like "a b" is returned as "ab".
                return null;
            }
        } });
    }
}
