/*
 * Turns a price given in fen (hundredths of a yuan) as a string into a whole-yuan part and a
 * two-digit decimal part, so the two can be shown separately. Null or empty input gives an empty
 * string from both methods.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import java.text.DecimalFormat;

public class PriceFormatter {
    /**
     * 格式化分为单位String
     * @param fenStr 分
     * @return 整数元
     */
    public static String toYuanInteger(String fenStr) {
        try {
            if (null == fenStr || fenStr.isEmpty()) return "";
            float yuan = Float.valueOf(fenStr) / 100.0F;
            // The cast truncates toward zero, so "1999" becomes 19.99 and then "19".
            return String.valueOf((int)yuan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparseable input is returned unchanged.
            return fenStr;
        }
    }

    /**
     * 格式化为标准元单位
     * @param fenStr 分
     * @return 小数点元
     */
    public static String toYuanDecimal(String fenStr) {
        try {
            if (null == fenStr || fenStr.isEmpty()) return "";
            // The pattern prints exactly two fraction digits and no integer digits below one, so
            // 0.5 formats as ".50".
            DecimalFormat df = new DecimalFormat(".00");
            double yuan = Float.valueOf(fenStr) / 100.0F;
            int yuanInt = (int)yuan;
            float yuanFloat = Float.parseFloat(String.valueOf(yuan));
            String yuanStr = df.format(yuanFloat);
            String decimalStr;
            if (yuanStr.contains(".")) {
                // A whole amount returns ".00" without using the formatted text. Otherwise the
                // digits after the dot are taken, so "1999" gives ".99".
                if ((yuan - yuanInt) != 0) {
                    decimalStr = yuanStr.split("\\.")[1];
                    if (decimalStr == null) {
                        decimalStr = "0";
                    }
                } else {
                    decimalStr = "00";
                }
            } else {
                decimalStr = "00";
            }
            return "." + decimalStr;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Unparseable input reaches this line and yields an empty string.
        return "";
    }
}
