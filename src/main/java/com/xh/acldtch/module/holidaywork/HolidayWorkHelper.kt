package com.xh.acldtch.module.holidaywork

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean
import com.xh.acldtch.module.homework.bean.UnCorrectionStudentsBean
import org.json.JSONObject

/**
 * Steps of the holiday (work book) work that need a server answer before their screen opens: the
 * students still to correct, and the total score for setting the work.
 */
object HolidayWorkHelper {

    /**
     * Loads the students whose holiday work is not corrected yet and opens the full-roll
     * correction with them, the first one shown first. Works photographed by topic are not
     * supported; with no student to correct only a toast shows.
     */
    @JvmStatic
    fun getUnCorrectionStudents(
        context: Context?,
        workId: String,
        photoType: Int,
        scoreCorrection: Int,
        view: IBaseActView?
    ) {
        if (photoType == HolidayWorkPhotoModeEnum.SHOOT_BY_TOPIC.value) {
            view?.showToast("暂不支持的类型")
            return
        }
        view?.showProgress("")
        HTTPRequest.of(String.format(Constants.RequestUrl.HOLIDAY_UN_CORRECTION_STUDENTS, workId), HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    view?.hideProgress()
                    val students: List<UnCorrectionStudentsBean>? =
                        GlJsonUtil.getJsonToModel(result, object : TypeToken<List<UnCorrectionStudentsBean>>() {})
                    if (students.isNullOrEmpty()) {
                        view?.showToast("没有需要批改的学生")
                        return
                    }
                    val param = HolidayFullRollCorrectParamBean()
                    param.workId = workId
                    param.currentUserId = students[0].userId
                    param.scoreCorrection = scoreCorrection
                    param.studentList = students
                    RouteManager.toHolidayWorkFullRollCorrect(context, param)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    view?.hideProgress()
                    view?.requestFailed(msg ?: "获取未批改学生失败")
                }
            })
    }

    /**
     * Loads the holiday work's total score and opens the homework settings for it.
     */
    @JvmStatic
    fun toSetHolidayWorkAct(context: Context, subjectId: Int, workId: String, workName: String, view: IBaseActView?) {
        view?.showProgress("")
        HTTPRequest.of(String.format(Constants.RequestUrl.HOLIDAY_WORK_TOPIC_SCORE, workId), HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    view?.hideProgress()
                    val totalScore = if (result.isNullOrBlank()) 0 else try {
                        JSONObject(result).optDouble("totalScore", 0.0).toInt()
                    } catch (e: Exception) {
                        result.trim().toDoubleOrNull()?.toInt() ?: 0
                    }
                    RouteManager.toSetHolidayWorkAct(context, subjectId, workId, workName, totalScore)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    view?.hideProgress()
                    view?.requestFailed(msg ?: "获取作业总分失败")
                }
            })
    }
}
