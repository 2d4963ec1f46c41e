/*
 * Orders exam members for sorting: when isDefault is set, by creation time ascending whatever isUp
 * says; otherwise by school name, ascending when isUp is true and descending when false.
 */
package com.xh.acldtch.module.examination.comparator;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean;

import java.util.Comparator;

public class SchoolCompare implements Comparator<ExamWorkDetailBean.MembersBean> {

    private boolean isUp;
    private boolean isDefault;

    public SchoolCompare(boolean isUp, boolean isDefault){
        this.isUp = isUp;
        this.isDefault = isDefault;
    }

    @Override
    public int compare(ExamWorkDetailBean.MembersBean o1, ExamWorkDetailBean.MembersBean o2) {
        AppMethodBeat.i(17477);

        String name1 = o1.getSchoolName();
        String name2 = o2.getSchoolName();
        if(isDefault){
            // Long.compare avoids the overflow that subtracting two long timestamps could cause.
            int i = Long.compare(o1.getCreateTime(), o2.getCreateTime());
            AppMethodBeat.o(17477);
            return i;
        } else {
            if(isUp){
                // String.compareTo compares UTF-16 code units, so names are ordered by character
                // code rather than by pronunciation; a null school name throws here.
                int i = name1.compareTo(name2);
                AppMethodBeat.o(17477);
                return i;
            }else {
                int i = name2.compareTo(name1);
                AppMethodBeat.o(17477);
                return i;
            }
        }
    }
}
