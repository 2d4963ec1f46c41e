/*
 * Declares one request for a student's work records, taking the student id and a GradeTable and
 * returning a PersonGradeTable list.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.PersonGradeTable;

import java.util.List;

public interface IPersonGradeTableModel {

    void studentAllWorkReq(long studentId, GradeTable gradeTable, RequestCallback<List<PersonGradeTable>> requestBack);
}
