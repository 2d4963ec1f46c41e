/*
 * Turns numeric subject and grade ids into display names by looking them up in the local
 * dictionary table through DBUtil's query builder. Each lookup filters on both the id and the
 * parameter type, so a subject id never matches a grade row. When no row matches, or the stored
 * name is null or blank, each method returns its own fixed placeholder, never null or an empty
 * string.
 */
package com.xh.acldtch.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.DictionaryParamEnum;
import com.xh.acldtch.bean.DictionaryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.DictionaryBeanDao;

import java.util.List;

public class SubjectUtils {

    public static String getSubjectName(int subjectId){
        AppMethodBeat.i(14199);
        // Both conditions are combined with AND; if several rows match, only the first row's name
        // is used.
        List<DictionaryBean> subjectlist = DBUtil.getDictionaryService().queryBuilder()
                .where(DictionaryBeanDao.Properties.Id.eq(subjectId),DictionaryBeanDao.Properties.ParamType.eq(DictionaryParamEnum.SUBJECT.getText())).list();
        String name = "";
        if(subjectlist!=null && subjectlist.size()>0){
            name = subjectlist.get(0).getName();
        }
        if(name == null || name.trim().length()==0){
            name = "某学科";
        }
        AppMethodBeat.o(14199);
        return name;
    }

    public static String getGradeName(int gradeId){
        AppMethodBeat.i(14201);
        List<DictionaryBean> subjectlist = DBUtil.getDictionaryService().queryBuilder()
                .where(DictionaryBeanDao.Properties.Id.eq(gradeId),DictionaryBeanDao.Properties.ParamType.eq(DictionaryParamEnum.GRADE.getText())).list();
        String name = "";
        if(subjectlist!=null && subjectlist.size()>0){
            name = subjectlist.get(0).getName();
        }
        if(name == null || name.trim().length()==0){
            name = "某年级";
        }
        AppMethodBeat.o(14201);
        return name;
    }
}
