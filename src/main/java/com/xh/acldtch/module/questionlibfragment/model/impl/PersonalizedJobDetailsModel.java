/*
 * Fetches students' wrong-question records and builds, for each selected target group, a list of
 * students with the display positions of questions they must do. Chosen question IDs and wrong
 * question or topic IDs are turned into positions through a caller-supplied ordered map from ID to
 * position. The wrong-data path starts each student from the chosen positions, then sets their
 * wrong positions to those not already chosen. The all-do path uses the chosen positions alone.
 * Groups are returned in target order.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.QuestionStudentNewWrongListBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.WrongStudentResponse;
import com.xh.acldtch.module.questionlibfragment.bean.WrongTopicsList;
import com.xh.acldtch.module.questionlibfragment.model.IPersonalizedJobDetailsModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PersonalizedJobDetailsModel implements IPersonalizedJobDetailsModel {

    @Override
    public void getWrongObjectList(QuestionStudentNewWrongListBean bean,
                                   RequestCallback<List<WrongStudentResponse>> callback) {
        // Posts the query bean and parses the reply with Gson into WrongStudentResponse objects.
        // An empty body parses to null, which is still passed to the callback as success.
        HTTPRequest.Companion.of(
                "/api/v3/admin/wrongQuestions/queryStudentWrongList",
                HTTPRequest.RequestMethod.POST)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        List<WrongStudentResponse> wrongStudentDataList = new Gson().fromJson(data,
                                new TypeToken<List<WrongStudentResponse>>() {}.getType());
                        if (callback != null) {
                            callback.callbackSuccess(wrongStudentDataList);
                        }
                        LogUtils.INSTANCE.i("成绩总表==>", "获取错误学生列表数据:" + data);
                    }

                    // Failures forward code, message and raw data plus a fixed fallback text, then
                    // log the code and message.
                    @Override
                    public void onFailed(int code, String msg, String data) {
                        if (callback != null) {
                            callback.callbackFail(code, msg, data, "获取错误学生列表数据失败");
                        }
                        LogUtils.INSTANCE.e("成绩总表==>", "获取错误学生列表数据  code = " + code + "，msg = " + msg);
                    }
                });
    }

    @Override
    public List<IndividutionGroup> dealWrongStudentData(SetSelectedObjectBean setSelectedObjectBean,
                                                        List<WrongStudentResponse> wrongStudentDataList,
                                                        String chooseIds,
                                                        LinkedHashMap<String, Integer> linkedHashMap) {
        // chooseIds must not be null, since it is split before the emptiness check below. An empty
        // string splits into one empty element, but that check keeps it from setting a count.
        String[] strings = chooseIds.split(",");
        List<IndividutionGroup> individutionGroupList = new ArrayList<>();
        // Chosen positions are computed once and the same list is handed to every student in every
        // group.
        List<String> positionsList = getNeedAllDoPositions(strings, linkedHashMap);
        for (SetSelectedObjectBean.TargetsBean targetsBean : setSelectedObjectBean.getTargets()) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> userList = targetsBean.getUsers();
            List<IndividutionStu> allDoList = new ArrayList<>();
            IndividutionGroup individutionGroup = new IndividutionGroup();
            individutionGroup.setGroupId(targetsBean.getSelectedGroupId());
            individutionGroup.setGroupName(targetsBean.getSelectedGroupName());
            individutionGroup.setGroupGrade(targetsBean.getEnrollYear() + "");

            // With chosen IDs, every user of the target gets an entry carrying all chosen
            // positions. The all-do count is the number of comma-separated IDs, e.g. "a,b,c" gives
            // 3 even if some IDs are absent from the map.
            if (!TextUtils.isEmpty(chooseIds)) {
                individutionGroup.setAllDoCount(strings.length);
                for (SetSelectedObjectBean.TargetsBean.UsersBean usersBean : userList) {
                    IndividutionStu individutionStu = new IndividutionStu();
                    individutionStu.setStuId(usersBean.getUserId());
                    individutionStu.setStuName(usersBean.getUserName());
                    individutionStu.setFromClassId(usersBean.getFromClassId());
                    individutionStu.setAllDoPositions(positionsList);
                    allDoList.add(individutionStu);
                }
            }

            List<IndividutionStu> wrongDoList = new ArrayList<>();
            // Each user is matched against every wrong record by student ID. A student is kept
            // only when some wrong question or topic maps to a position; a record with no wrong
            // questions yields null and is not added.
            if (!Utils.isListEmpty(wrongStudentDataList)) {
                for (SetSelectedObjectBean.TargetsBean.UsersBean usersBean : userList) {
                    long stuId = usersBean.getUserId();
                    for (WrongStudentResponse wrongStudent : wrongStudentDataList) {
                        if (stuId == wrongStudent.getStudentId()) {
                            IndividutionStu individutionStu = new IndividutionStu();
                            individutionStu.setStuId(wrongStudent.getStudentId());
                            individutionStu.setStuName(wrongStudent.getStudentName());
                            individutionStu.setFromClassId(usersBean.getFromClassId());
                            List<String> wrongPositions =
                                    getNeedWrongDoPositions(wrongStudent.getWrongQuestionDTOList(),
                                            linkedHashMap);
                            individutionStu.setWrongDoPositions(wrongPositions);
                            if (wrongPositions != null && wrongPositions.size() > 0) {
                                wrongDoList.add(individutionStu);
                            }
                        }
                    }
                }
                // With chosen IDs every user is listed, and those who also have wrong records get
                // wrong positions outside their chosen ones. Without chosen IDs, only students
                // with wrong positions are listed.
                if (!Utils.isListEmpty(allDoList)) {
                    // 将已做的数据删除
                    allDoList = combineAllAndWrong(allDoList, wrongDoList);
                    individutionGroup.setIndividutionStus(allDoList);
                } else {
                    individutionGroup.setIndividutionStus(wrongDoList);
                }
            }
            // If wrongStudentDataList is empty, the group is added with only its ID, name, grade
            // and possibly its count set.
            individutionGroupList.add(individutionGroup);
        }
        return individutionGroupList;
    }

    @Override
    public List<IndividutionGroup> dealAllDoStudentData(SetSelectedObjectBean setSelectedObjectBean,
                                                        String chooseIds,
                                                        LinkedHashMap<String, Integer> linkedHashMap) {
        String[] strings = chooseIds.split(",");
        List<IndividutionGroup> individutionGroupList = new ArrayList<>();
        List<String> positionsList = getNeedAllDoPositions(strings, linkedHashMap);
        for (SetSelectedObjectBean.TargetsBean targetsBean : setSelectedObjectBean.getTargets()) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> userList = targetsBean.getUsers();
            List<IndividutionStu> allDoList = new ArrayList<>();
            IndividutionGroup individutionGroup = new IndividutionGroup();
            individutionGroup.setGroupId(targetsBean.getSelectedGroupId());
            individutionGroup.setGroupName(targetsBean.getSelectedGroupName());
            individutionGroup.setGroupGrade(targetsBean.getEnrollYear() + "");

            if (!TextUtils.isEmpty(chooseIds)) {
                individutionGroup.setAllDoCount(strings.length);
                for (SetSelectedObjectBean.TargetsBean.UsersBean usersBean : userList) {
                    IndividutionStu individutionStu = new IndividutionStu();
                    individutionStu.setStuId(usersBean.getUserId());
                    individutionStu.setStuName(usersBean.getUserName());
                    individutionStu.setFromClassId(usersBean.getFromClassId());
                    individutionStu.setAllDoPositions(positionsList);
                    allDoList.add(individutionStu);
                }
            }

            // The wrong list stays empty here, so combining leaves the all-do entries unchanged. A
            // target ends up with an empty student list only when no IDs were chosen.
            List<IndividutionStu> wrongDoList = new ArrayList<>();
            if (!Utils.isListEmpty(allDoList)) {
                allDoList = combineAllAndWrong(allDoList, wrongDoList);
                individutionGroup.setIndividutionStus(allDoList);
            } else {
                individutionGroup.setIndividutionStus(wrongDoList);
            }
            individutionGroupList.add(individutionGroup);
        }
        return individutionGroupList;
    }

    // 根据题目数组显示第几题
    private List<String> getNeedAllDoPositions(String[] comparePositions, List<String> allPositions) {
        List<String> list = new ArrayList<>();
        for (int index = 0; index < allPositions.size(); index++) {
            for (String compareStr : comparePositions) {
                if (allPositions.get(index).equals(compareStr)) {
                    list.add((index + 1) + "");
                }
            }
        }
        return list;
    }

    // 显示第几题非题目数组
    private List<String> getNeedAllDoPositions(String[] comparePositions, LinkedHashMap<String, Integer> linkedHashMap) {
        List<String> list = new ArrayList<>();
        for (String key : linkedHashMap.keySet()) {
            for (String compareStr : comparePositions) {
                if (key.equals(compareStr)) {
                    list.add(linkedHashMap.get(key) + "");
                }
            }
        }
        return list;
    }

    // 将已做错的数据替换出来
    private List<IndividutionStu> combineAllAndWrong(List<IndividutionStu> allDoList, List<IndividutionStu> wrongDoList) {
        for (IndividutionStu allStu : allDoList) {
            for (IndividutionStu wrongStu : wrongDoList) {
                if (allStu.getStuId() == wrongStu.getStuId()) {
                    allStu.setWrongDoPositions(deleteCoincideData(allStu.getAllDoPositions(), wrongStu.getWrongDoPositions()));
                }
            }
        }
        return allDoList;
    }

    /**
     * Returns null for a null or empty wrong list, otherwise a possibly empty list in map order. A
     * key adds its position once for each record whose question ID equals it and once for each
     * record whose topic set holds it. For example, key t7 at position 4 that is both a question
     * ID and in a topic set yields ["4", "4"].
     */
    private List<String> getNeedWrongDoPositions(List<WrongTopicsList> wrongDoList,
                                                 LinkedHashMap<String, Integer> linkedHashMap) {
        List<String> resultList = null;
        if (!Utils.isListEmpty(wrongDoList)) {
            resultList = new ArrayList<>();
            for (String key : linkedHashMap.keySet()) {
                for (WrongTopicsList wrongTopicsList : wrongDoList) {
                    String questionId = wrongTopicsList.getQuestionId();
                    Set<String> topicIdSet = wrongTopicsList.getTopicIdSet();
                    if (TextUtils.equals(key, questionId)) {
                        resultList.add(linkedHashMap.get(key) + "");
                    }
                    if (topicIdSet != null) {
                        for (String topicId : topicIdSet) {
                            if (TextUtils.equals(key, topicId)) {
                                resultList.add(linkedHashMap.get(key) + "");
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }

    // 将已做错的数据替换出来
    private List<String> deleteCoincideData(List<String> allDoStr, List<String> wrongDoStr) {
        List<String> result = new ArrayList<>();
        for (String wrongDoStr1 : wrongDoStr) {
            if (!allDoStr.contains(wrongDoStr1)) {
                result.add(wrongDoStr1);
            }
        }
        return result;
    }
}
