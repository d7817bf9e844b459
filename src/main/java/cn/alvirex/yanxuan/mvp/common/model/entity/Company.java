/*
 * Express company entry that also serves as a row in a list. type picks the row kind from the int
 * constants, and DATA is a JSON array of 22 letter rows, A to Z without I, O, U and V, each with
 * type 0, the LETTER value.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class Company {
    public static final int LETTER = 0;
    public static final int MIDDLE = 1;
    public static final int HEAD = 2;
    public static final int BLOCK = 4;
    public static final int FOOT = 3;
    public static final String DATA = "[{\"code\":\"A\",\"type\":0},{\"code\":\"B\",\"type\":0},{\"code\":\"C\",\"type\":0},{\"code\":\"D\",\"type\":0},{\"code\":\"E\",\"type\":0},{\"code\":\"F\",\"type\":0},{\"code\":\"G\",\"type\":0},{\"code\":\"H\",\"type\":0},{\"code\":\"J\",\"type\":0},{\"code\":\"K\",\"type\":0},{\"code\":\"L\",\"type\":0},{\"code\":\"M\",\"type\":0},{\"code\":\"N\",\"type\":0},{\"code\":\"P\",\"type\":0},{\"code\":\"Q\",\"type\":0},{\"code\":\"R\",\"type\":0},{\"code\":\"S\",\"type\":0},{\"code\":\"T\",\"type\":0},{\"code\":\"W\",\"type\":0},{\"code\":\"X\",\"type\":0},{\"code\":\"Y\",\"type\":0},{\"code\":\"Z\",\"type\":0}]";

    private int id;
    private String name;
    /**
     * New entries default to 1, the MIDDLE value, so a company needs no explicit type to count as
     * an ordinary row.
     */
    private int type = 1;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Checks 快递, then 物流, then 速递, and removes every occurrence of only the first word found:
     * "X物流快递" gives "X物流". A null name throws NullPointerException.
     */
    public String getShortName() {
        if (name.contains("快递")) {
            return name.replace("快递", "");
        } else if (name.contains("物流")) {
            return name.replace("物流", "");
        } else if (name.contains("速递")) {
            return name.replace("速递", "");
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
