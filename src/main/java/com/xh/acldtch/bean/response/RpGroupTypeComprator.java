/*
 * Sorts groups by type code from lowest to highest, for example type 0 before type 4. Equal types
 * return 0, so a stable sort keeps their input order.
 */
package com.xh.acldtch.bean.response;

import java.util.Comparator;

public class RpGroupTypeComprator implements
        Comparator<RpGroupStudent> {

    @Override
    public int compare(RpGroupStudent a, RpGroupStudent b) {
        int aVal = a.getType();
        int bVal = b.getType();
        if (aVal == bVal) {
            return 0;
        }
        return aVal > bVal ? 1 : -1;
    }


}
