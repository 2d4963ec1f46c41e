/*
 * Loads and prunes answer sheet data kept in the local database. getWorkAnswerSheet runs
 * getWorkAnswerSheetData on the Task executor and passes the result, which may be null, to the
 * callback's success method from inside that task. getWorkAnswerSheetData reads the single row for
 * a work id, parses its JSON into a SheetRequestBean and initialises the question numbers.
 * getMaxAnswerSheetBean keeps the newest bean of a list and deletes the others from the database.
 */
package com.xh.acldtch.module.answersheet.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper;

import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   : 答题卡bean处理工具类
 * </pre>
 */
public class SheetBeanDbUtils {

    /**
     * 根据作业id异步获取本地存储的答题卡数据
     */
    public static void getWorkAnswerSheet(final String workId, final RequestCallback<SheetRequestBean> callback) {
        Task.getInstance().executor(() -> {
            SheetRequestBean sheetRequestBean = getWorkAnswerSheetData(workId);
            // Both branches report success, so a null result is how callers learn there is no
            // stored sheet or that loading failed.
            if (sheetRequestBean != null) {
                callback.callbackSuccess(sheetRequestBean);
            } else {
                callback.callbackSuccess(null);
            }
        });
    }

    public static SheetRequestBean getWorkAnswerSheetData(String workId) {
        try {
            // greenDAO's unique() throws when more than one row matches; the catch below then
            // makes the method return null.
            WorkAnswerSheetBean sheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
            if (sheetBean != null) {
                String joinAnswerSheetJson = sheetBean.getSheetJson();
                if (!TextUtils.isEmpty(joinAnswerSheetJson)) {
                    SheetRequestBean obj = new Gson().fromJson(joinAnswerSheetJson, new TypeToken<SheetRequestBean>() {
                    }.getType());
                    //检查并初始化题目序号
                    SheetTchQuestionNumHelper.checkWithInitQuestionNumber(obj);
                    return obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no row, the JSON is empty, or any step throws.
        return null;
    }

    /**
     * 获取更新时间最晚的数据，并将其余数据从数据库中删除
     */
    public static AnswerSheetBean getMaxAnswerSheetBean(List<AnswerSheetBean> answerSheetBeans) {
        if (Utils.isListEmpty(answerSheetBeans)) {
            return null;
        }
        // 按更新时间降序排序
        Collections.sort(answerSheetBeans, (x, y) -> y.getUpdateTime().compareTo(x.getUpdateTime()));
        AnswerSheetBean answerSheetBean = answerSheetBeans.get(0);
        if (answerSheetBean != null) {
            // Takes the newest bean out of the list, so only the older beans are deleted.
            // Afterwards the caller's list holds exactly the deleted beans.
            answerSheetBeans.remove(answerSheetBean);
        }
        if (!Utils.isListEmpty(answerSheetBeans)) {
            DBUtil.getAnswerSheetBeanService().delete(answerSheetBeans);
        }
        return answerSheetBean;
    }

}
