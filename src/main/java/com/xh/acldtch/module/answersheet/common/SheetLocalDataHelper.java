/*
 * Reads answer sheet records from the local database by sheet id. queryAnswerSheetBySheetId does
 * the lookup. getUpdateTime reads its timestamp, and querySheetRequestBeanBySheetIdSync runs the
 * lookup on the Task executor, parses the stored JSON into a SheetRequestBean, and reports the
 * result through the callback.
 */
package com.xh.acldtch.module.answersheet.common;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.pribelio.component.base.utils.LogUtils;

public final class SheetLocalDataHelper {

    public static long getUpdateTime(String sheetId) {
        AppMethodBeat.i(17101);
        AnswerSheetBean bean = queryAnswerSheetBySheetId(sheetId);
        // Yields 0 when no record exists, so a missing sheet looks the same as one stored with
        // time 0.
        long updateTime = bean != null ? bean.getUpdateTime() : 0;
        AppMethodBeat.o(17101);
        return updateTime;
    }

    /**
     * 根据答题卡编号查询
     *
     * @param sheetId 答题卡编号
     */
    public static AnswerSheetBean queryAnswerSheetBySheetId(String sheetId) {
        AppMethodBeat.i(17103);
        // greenDAO's unique() returns null when no row matches, and throws if several rows share
        // the sheet id.
        AnswerSheetBean answerSheetBean = DBUtil.getAnswerSheetBeanService()
                .queryBuilder().where(AnswerSheetBeanDao.Properties.SheetId.eq(sheetId))
                .unique();
        AppMethodBeat.o(17103);
        return answerSheetBean;
    }


    /**
     * Returns at once despite its name; the callback is invoked later on the executor's thread,
     * not the caller's.
     */
    public static void querySheetRequestBeanBySheetIdSync(String sheetId, RequestCallback<SheetRequestBean> callback) {
        AppMethodBeat.i(17104);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17110);
            // 读取DB，查询答题卡数据
            AnswerSheetBean answerSheetBean = queryAnswerSheetBySheetId(sheetId);
            if (answerSheetBean != null) {
                String sheetJson = answerSheetBean.getSheetJson();
                SheetRequestBean dataBean = GlJsonUtil.getJsonToModel(sheetJson, new TypeToken<SheetRequestBean>() {
                });
                // When parsing yields null, the raw JSON is logged so the bad record can be
                // inspected.
                if (dataBean != null) {
                    callback.callbackSuccess(dataBean);
                } else {
                    LogUtils.e(SheetLocalDataHelper.class, "答题卡数据解析异常-->" + sheetJson);
                    callback.callbackFail("答题卡数据解析异常!");
                }
            } else {
                callback.callbackFail("未查询到答题卡数据");
            }
            AppMethodBeat.o(17110);
        });
        AppMethodBeat.o(17104);
    }
}
