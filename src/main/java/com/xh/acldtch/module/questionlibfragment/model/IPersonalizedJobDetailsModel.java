/*
 * Contract that fetches students' wrong-question records from the server and turns the selected
 * assignment targets into per-group lists of students with question positions.
 * dealWrongStudentData merges the fetched wrong records with the chosen question IDs, while
 * dealAllDoStudentData builds its lists from the chosen IDs alone. Both use the given ordered map
 * to turn IDs into displayed positions.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.QuestionStudentNewWrongListBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.WrongStudentResponse;

import java.util.LinkedHashMap;
import java.util.List;

public interface IPersonalizedJobDetailsModel {
    void getWrongObjectList(QuestionStudentNewWrongListBean bean, RequestCallback<List<WrongStudentResponse>> callback);

    List<IndividutionGroup> dealWrongStudentData(SetSelectedObjectBean setSelectedObjectBean,
                                                 List<WrongStudentResponse> wrongStudentDataList,
                                                 String chooseIds,
                                                 LinkedHashMap<String, Integer> linkedHashMap);

    List<IndividutionGroup> dealAllDoStudentData(SetSelectedObjectBean setSelectedObjectBean,
                                                 String chooseIds,
                                                 LinkedHashMap<String, Integer> linkedHashMap);
}
