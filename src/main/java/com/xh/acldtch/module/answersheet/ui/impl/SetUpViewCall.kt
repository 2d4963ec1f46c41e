package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.module.answersheet.dialogs.EditAndDeleteActionPopup

/**
 * Supplies the setup lambda for an EditAndDeleteActionPopup opened on one sheet question. It
 * copies the do-not and listen-write flags into the popup. It wires four add actions into
 * handleAddSheetQuestion, all with the same title and question beans and differing only in target
 * level. It then offers either playback or delete of an existing cwp, or recording of a new one.
 */
internal class SetUpViewCall(
    val sheetQuestionBean: SheetQuestionBean,
    val act: EditAnswerSheetAct,
    val cwp: SheetParsingCwpBean?,
    val parsingBean: SheetParsingBean?,
    val sheetTitleBean: SheetTitleBean,
    val view: View
) : Function1<EditAndDeleteActionPopup, Unit> {

    override fun invoke(it: EditAndDeleteActionPopup) {
        it.isDoNot = sheetQuestionBean.isDoNot
        it.listenWrite = act.listenWrite
        val level = sheetQuestionBean.level
        //添加大题
        it.initAddQuestion(level) {
            act.handleAddSheetQuestion(SheetTopicLevelEnum.LEVEL_TOPIC_FIRST, sheetTitleBean, sheetQuestionBean)
        }
        //添加小题
        it.initAddSonQuestion(level >= SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level) {
            act.handleAddSheetQuestion(SheetTopicLevelEnum.LEVEL_BLANK_SECOND, sheetTitleBean, sheetQuestionBean)
        }
        //空题添加
        it.initAddEmptyQuestion(level >= SheetTopicLevelEnum.LEVEL_BLANK_THREE.level) {
            act.handleAddSheetQuestion(SheetTopicLevelEnum.LEVEL_BLANK_THREE, sheetTitleBean, sheetQuestionBean)
        }
        //四级区域添加
        it.initAddFourQuestion(level >= SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level) {
            act.handleAddSheetQuestion(SheetTopicLevelEnum.LEVEL_BLANK_FOUR, sheetTitleBean, sheetQuestionBean)
        }
        // The let block ends in an if with no else, so it yields Unit rather than null. The elvis
        // branch therefore runs only when cwp itself is null.
        cwp?.let { parsingCwp ->
            if (parsingBean != null) {
                it.initPlay {
                    // The popup passes an int: 0 plays the existing cwp, and any other value asks
                    // to confirm deleting the parsing.
                    if (it == 0) act.sheetParsingEditViewHelper.playParsingCwp(parsingCwp, parsingBean)
                    else act.sheetParsingEditViewHelper.showDeleteParsingConfirm(parsingBean)
                }
            }
        } ?: {
            // Recording is wired only when there is no cwp and parsingBean is present. The allowed
            // create type is derived from the question bean.
            parsingBean?.let { parsingBean ->
                it.initRecord {
                    //点击了录音
                    act.sheetParsingEditViewHelper.showParsingCreate(view, parsingBean, SheetParsingBean.getCanCreateType(sheetQuestionBean))
                }
            }
        }.invoke()
    }
}
