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
        net.sourceforge.pinyin4j.format.b_2 format = new net.sourceforge.pinyin4j.format.b_2();
        format.a(net.sourceforge.pinyin4j.format.a_2.aDC);
        format.a(net.sourceforge.pinyin4j.format.c.aDI);

        char[] ca = str.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (Character.isWhitespace(ca[i])) {
                continue;
            }
            try {
                String[] pinyinArray = net.sourceforge.pinyin4j.c.a(ca[i], format);
                if (pinyinArray != null) {
                    // For characters with several readings only the first is used.
                    sb.append(pinyinArray[0]);
                } else {
                    sb.append(ca[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sb.append(ca[i]);
            }
        }
        return sb.toString();
    }

}
