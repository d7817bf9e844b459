/*
 * Carries a saved delivery address through read-only getters; with no setters, only
 * reflection-based parsing can fill the fields, and being Serializable it can be handed on as a
 * Serializable extra.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * A saved delivery address; area_code is the district code picked in the address picker.
 */
public class MyAdressEntity implements Serializable {
    /**
     * Defaults to 0 when the reply leaves it out, as any Java int field does.
     */
    private int id;
    private String user_name;
    private String tel;
    private String province;
    private String city;
    private String county;
    private String area_code;
    private String address_detail;

    public int getId() { return id; }
    public String getUser_name() { return user_name; }
    public String getTel() { return tel; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCounty() { return county; }
    public String getArea_code() { return area_code; }
    public String getAddress_detail() { return address_detail; }
}
