/*
 * Callbacks through which the question widget reports each kind of change so it can be stored
 * locally. Most take workKey, questionId, an area and the result entity. The teacher-side methods
 * also take student infos as a vararg. In WriteSingleQuestionCorrect an empty vararg stores the
 * change under workKey, and otherwise it stores one copy per student. The repeat-revise and
 * subsection methods take no area, and that implementation uses the answer area for them. Only the
 * student-doing callbacks carry a systemType.
 */
package com.pribelio.widget.question.data.write

import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTStuInfo

/**
 * 存储器：题目控件的数据发生变化时，按区域（1 题干 2 回答 3 订正）存到本地
 */
interface IWriteData {

    /**
     * Holds a work id that the writer may stamp on what it saves. In WriteSingleQuestionCorrect it
     * must be set before the change callbacks, or saved handwriting falls back to workKey.
     */
    fun setWorkId(workId: String?)

    /** 学生键盘作答 */
    fun onChangeByStuKeyboardDoing(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, systemType: Int)

    /** 学生做题笔迹 */
    fun onChangeByStuDoing(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, systemType: Int)

    /** 学生订正笔迹 */
    fun onChangeByStuRevise(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity)

    /** 教师批改笔迹 */
    fun onChangeByTchCorrect(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo)

    /** 教师批订笔迹 */
    fun onChangeByTchCorrectRevise(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo)

    /** 校对结果或手写打分 */
    fun onChangeByProof(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo)

    /** 答题区图 */
    fun onChangeByShowAnswerImage(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity)

    /** 答题区图边距、比例、缩放 */
    fun onChangeAnswerImgMargin(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity)

    /** 学生拍照回答列表 */
    fun onChangeAnswerPhotoStuReply(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity)

    /** 重新订正 */
    fun onChangeByRepeatRevise(workKey: String, questionId: String, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo)

    /** 分段题：学生作答 */
    fun onChangeBySubsectionStuDoing(workKey: String, questionId: String, qtQuestion: QTQuestion?)

    /** 分段题：教师批改 */
    fun onChangeBySubsectionTchCorrect(workKey: String, questionId: String, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo)
}
