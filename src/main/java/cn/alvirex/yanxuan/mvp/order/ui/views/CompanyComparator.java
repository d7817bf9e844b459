/*
 * Orders Company objects only by the upper-cased first character of their code, so codes sharing a
 * first letter compare as equal, and a null on either side also compares as equal.
 */
package cn.alvirex.yanxuan.mvp.order.ui.views;

import cn.alvirex.yanxuan.mvp.common.model.entity.Company;

import java.util.Comparator;

public class CompanyComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareCompanies((Company) o1, (Company) o2);
    }

    public int compareCompanies(Company o1, Company o2) {
        if (o1 != null && o2 != null) {
            // Only the first character counts: codes "sf" and "SX" both reduce to "S" and return
            // 0.
            String left = o1.getCode().substring(0, 1).toUpperCase();
            String right = o2.getCode().substring(0, 1).toUpperCase();
            return (left != null && right != null) ? left.compareTo(right) : 0;
        } else return 0;
    }
}
