/*
 * Converts a string to lowercase pinyin without tone marks using pinyin4j. Whitespace is dropped,
 * and characters that have no pinyin are kept as they are.
 */
package cn.alvirex.yanxuan.mvp.common.util;

public class PinyinUtil {

    /**
     * 中文转换为拼音
     *
     * @param str 中文
     * @return 拼音
     */
    public static String toPinyin(String str) {
        StringBuilder sb = new StringBuilder();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Skipping whitespace joins the words, so "a b" becomes "ab".
            if (Character.isWhitespace(chars[i])) {
                continue;
            }
            try {
                String[] pinyinArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                // pinyin4j returns null for a non-Chinese character such as 'A' or '1', which is
                // copied unchanged; for example "银行1" gives "yinhang1".
                if (pinyinArray != null) {
                    // A character with several readings yields several entries, and only the first
                    // is used.
                    sb.append(pinyinArray[0]);
                } else {
                    sb.append(chars[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

}
