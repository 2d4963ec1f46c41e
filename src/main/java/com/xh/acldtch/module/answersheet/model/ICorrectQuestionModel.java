/*
 * Declares the data layer used while correcting students' work on an answer sheet. It saves
 * student works and correction JSON, loads a student's current topic and per-question answers page
 * by page, resolves a topic's type, fetches a sheet's index map, saves and fetches board writing,
 * and sends a compare request. Most methods report through a RequestCallback, but the two save
 * methods return nothing and getStudentInfo returns its value directly.
 */
package com.xh.acldtch.module.answersheet.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;

import java.util.List;
import java.util.Map;

public interface ICorrectQuestionModel {
    /**
     * Neither this method nor onSaveCorrectData takes a callback, so callers get no success or
     * failure signal from them.
     */
    void onSaveData(List<SheetStudentWork> sheetStudentWorkList);
    void onSaveCorrectData(String sheetId, int mode, int column, int index, int showType, String jsonStr);
    void getStudentCurrentTopic(String sheetId, int topicIndex, int showType, int column, int mode, RequestCallback<List<SheetStudentWork>> callback);

    /**
     *
     * @param sheetRequestBean 需要校验的原始数据
     * @param sheetId 作业ID
     * @param orderId 当前批阅题目的顺序ID
     * @param index 当前下标
     * @param showType  试题类型
     * @param column 宫格模式
     * @param callback 成功回调
     */
    void getCurrentTopicType(SheetRequestBean sheetRequestBean, String sheetId, int orderId, int index, int showType, int column, RequestCallback<ScanTopicsRequestBean> callback);

    /**
     * Unlike the overload above, this one takes no SheetRequestBean to check and delivers a
     * SheetQuestionType rather than a ScanTopicsRequestBean.
     */
    void getCurrentTopicType(String sheetId, int orderId, int index, int showType, int column, RequestCallback<SheetQuestionType> callback);

    void getSheetIndexMap(String sheetId, int showType, int column, int pageNo, int pageSize, RequestCallback<CorrectSheetIndexBean> callback);

    void getStudentAnswerOfIndex(int questionId, String sheetId, int showType, int page, int pageSize, int column, int topicType, boolean isTeacherBook, Long studentId, RequestCallback<List<SheetStudentWork>> callback);

    /**
     * This is the only synchronous lookup here; the student is identified by a String id together
     * with a Long uid.
     */
    SheetStudentWork getStudentInfo(String studentId, Long uid);

    /**
     * 保存板书
     *
     * @param deleteOthers 是否隐藏其他老师的板书
     * @param sheetType    试题类型 还是板书，是主观题还是其他
     */
    void saveShowBoards(boolean deleteOthers, int sheetType, int pageNo, int pageSize, int showType, long queId, String sheetId, long studentId, boolean isSaveOther, String json,  RequestCallback<Map<String,
            SheetShowBoardTopicBean>> callback);

    /**
     * 获取板书
     *
     * @param deleteOthers 是否隐藏其他老师的板书
     * @param sheetType    试题类型 还是板书，是主观题还是其他
     * @param queId        试题ID
     */
    void delShowBoards(boolean deleteOthers, int sheetType, int pageNo, int pageSize, int showType, long queId, String tag, boolean isGetOtherBook, RequestCallback<Map<String, SheetShowBoardTopicBean>> callback);

    // 另存为 截屏保命令
    public void compare(String sheetId, List<String> compareImgs, RequestCallback<String> callback);
}
