/*
 * Delivery record whose oids and dists lists run in parallel: the Dists at index i belongs to the
 * OID at index i. getShortExpress relies on that pairing to map an order id to its express info.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class DeliveryOrder {
    private static final int STATUS_EXPRESS_NONE = 0;
    private static final int STATUS_EXPRESS_SEND = 1;
    private int express_state;
    private int express_type;
    private List<OID> oids;
    private List<Dists> dists;

    public int getExpress_state() {
        return express_state;
    }

    public void setExpress_state(int express_state) {
        this.express_state = express_state;
    }

    public int getExpress_type() {
        return express_type;
    }

    public void setExpress_type(int express_type) {
        this.express_type = express_type;
    }

    public List<OID> getOids() {
        return oids;
    }

    public void setOids(List<OID> oids) {
        this.oids = oids;
    }

    public List<Dists> getDists() {
        return dists;
    }

    public void setDists(List<Dists> dists) {
        this.dists = dists;
    }

    /**
     * Linear scan for the first OID whose getOid equals oid; no match returns null. A null oids
     * list throws NullPointerException, and a dists list shorter than the matched index throws
     * IndexOutOfBoundsException.
     */
    public ExpressShortInfo getShortExpress(String oid) {
        int index = -1;
        int size = oids.size();
        for (int i = 0; i < size; i++) {
            if (oids.get(i).getOid().equals(oid)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            return dists.get(index).getExpress_info();
        } else {
            return null;
        }
    }
}
