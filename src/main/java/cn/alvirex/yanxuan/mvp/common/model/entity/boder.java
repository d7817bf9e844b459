/*
 * Holds three string values, focus, jump_type and jump_data, each with a plain getter and setter;
 * the class itself checks nothing and gives the values no meaning.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class boder {

    private String focus;
    private String jump_type;
    private String jump_data;

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_data() {
        return jump_data;
    }

    public void setJump_data(String jump_data) {
        this.jump_data = jump_data;
    }
}
