package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * One {"oid": ...} entry of an oids list.
 */
public class OID {
    private String oid;

    public String getOid() { return oid; }
}
