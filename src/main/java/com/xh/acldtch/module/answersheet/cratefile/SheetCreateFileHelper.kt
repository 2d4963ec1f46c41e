/*
 * Turns parsed file data into answer-sheet titles and questions, and normalises question types,
 * levels and option counts before the sheet editor shows them. The flow is: startCrateCheck runs
 * the parsing check as a Flow, startCrate serialises the checked params into an Intent for
 * EditAnswerSheetAct, and getParams restores them on the other side. handleDataToSheet then builds
 * one SheetTitleBean per topic title, attaches the scan topics listed in its topicNoSet, and
 * collects any title box photos into a SheetCreateFileHandleResult. checkSheet runs after both the
 * initial build and any later type change from the popup menu, so the level, answer and
 * option-count rules hold in both cases.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.content.Context
import android.content.Intent
import android.view.View
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetItemDecoration
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetTools
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.JudgeType
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionChoiceItem
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.acldtch.module.answersheet.ui.impl.EditAnswerSheetAct
import com.pribelio.component.base.helper.BitmapHelper
import com.pribelio.component.base.helper.GsonHelper.fromJsonExt
import com.pribelio.component.base.helper.GsonHelper.toJsonExt
import com.pribelio.component.base.log.UserEventUtil
import com.pelnotor.xh_handwriting.inner.StrokeTools
import kotlinx.coroutines.flow.Flow

/**
 * Stateless singleton: apart from constants, every member reads or writes only the beans, adapters
 * and intents passed to it, so it can be called from any screen without setup.
 */
object SheetCreateFileHelper {

    /**是否启用新的文件解析逻辑*/
    fun isUseNewFileCreate() = true

    /**
     * Log tag for the printEventLog calls in startCrateCheck, startCrate and saveSheetBefore.
     */
    private const val TAG = "SheetCreateFileHelper"

    /**
     * Output of handleDataToSheet: the original params, the titles built in topicTitles order, and
     * the title box photos. The photo list is internal, so code in other modules can add through
     * appendSheetParsingBean and read through getSheetParsing but cannot reach the mutable list
     * directly.
     */
    data class SheetCreateFileHandleResult(
        val params: SheetCrateFileParams,
        val titleList: MutableList<SheetTitleBean>,
        internal val sheetParsing: MutableList<SheetParsingBean>
    ) {
        /**
         * Called by appendSheetBean at most once per title, and only when that title has a
         * loadable box image. Titles without one add nothing here.
         */
        fun appendSheetParsingBean(sheetParsingBean: SheetParsingBean) {
            // Entries keep insertion order, which follows the order in which titles are processed.
            sheetParsing.add(sheetParsingBean)
        }

        /**
         * Returns the same backing list typed as read-only, so it shows later appends and is not a
         * snapshot.
         */
        fun getSheetParsing(): List<SheetParsingBean> = sheetParsing
    }

    /**
     * 启动文件建卡的检查
     */
    fun startCrateCheck(params: SheetCrateFileParams): Flow<SheetCrateFileParams> {
        // Logs the full params as JSON before any checking, so the log shows what the check
        // received even if the Flow later fails.
        UserEventUtil.printEventLog(TAG, "文件建卡启动检查参数->${params.toJsonExt()}")

        // Nothing runs until the caller collects the returned Flow. startCrateByTest does this
        // through presenter.request and launches the editor only from its success branch.
        return SheetCreateFileDataParsingHelper.handle(params)
    }

    /**
     * Opens the sheet editor with the params passed as a JSON string extra. getParams is the
     * matching reader, so both must agree on EXT_CREATE_FILE_PARAM and on the JSON shape of
     * SheetCrateFileParams.
     */
    fun startCrate(context: Context, params: SheetCrateFileParams) {
        // Logged separately from the check step so the log records the params as they stand when
        // the editor is launched.
        UserEventUtil.printEventLog(TAG, "文件建卡启动参数->${params.toJsonExt()}")

        // No FLAG_ACTIVITY_NEW_TASK is set. Android requires that flag when starting from a
        // non-activity context, so callers pass an Activity.
        context.startActivity(Intent(context, EditAnswerSheetAct::class.java).apply {
            // The whole params object travels as one JSON string instead of separate extras, which
            // keeps the Intent independent of the params' field list.
            putExtra(EXT_CREATE_FILE_PARAM, params.toJsonExt())
        })
    }

    /**
     * Removes the cached files left by the parsing helper. It is exposed here so that screens only
     * need to depend on this object.
     */
    fun deleteCreateTempFile() {
        // The removal work itself is done by SheetCreateFileDataParsingHelper.deleteCacheIo.
        SheetCreateFileDataParsingHelper.deleteCacheIo()
    }

    /**
     * Runs the real check-then-launch path on the built-in sample data, so the editor can be
     * opened without a real parsed file.
     */
    fun startCrateByTest(context: Context, presenter: BasePresenter<*>) {
        // presenter.request collects the Flow from startCrateCheck. The lambda registers what
        // happens on success.
        presenter.request(startCrateCheck(mockSheetCrateFileParamsData())) {
            // The params emitted by the check, not the mock passed in, are handed to startCrate,
            // so any changes the check makes reach the editor.
            success { startCrate(context, it) }
        }
    }

    /**
     * Intent extra key written by startCrate and read by getParams. Renaming it in one place
     * without the other makes getParams return null.
     */
    private const val EXT_CREATE_FILE_PARAM = "EXT_CREATE_FILE_PARAM"

    /**
     * Restores the params written by startCrate. The result is null when the intent is null, when
     * the extra is missing, or when the JSON cannot be parsed.
     */
    fun getParams(intent: Intent?): SheetCrateFileParams? {
        // runCatching turns any parse exception into null instead of crashing the activity, so
        // callers must treat null as "no file-create params".
        return intent?.getStringExtra(EXT_CREATE_FILE_PARAM)?.let { runCatching { it.fromJsonExt<SheetCrateFileParams>() }.getOrNull() }
    }

    /**
     * Shows a six-entry type menu at anchorView, and block receives the type the user picks. Each
     * entry's boolean flag is true only for the entry that matches the current type. The choice
     * and completion entries each cover two types but always report one fixed type back.
     */
    fun showModifyTitleQuestionTypePop(
        context: Context,
        anchorView: View,
        sheetQuestionType: SheetQuestionType,
        block: (SheetQuestionType) -> Unit
    ) {
        // The list is built in the fixed order choice, completion, short answer, judge, recording,
        // compound. The popup then gets gravity values 4 and 2 and is shown at the anchor.
        MenuPopupWindow.of(
            context, mutableListOf<MenuPopupWindow.MenuItemSimple>().apply {
                // Flag is true for CHOICE_SINGLE or CHOICE_MULTI, but clicking always reports
                // CHOICE_SINGLE. A multi-choice title picked here therefore becomes single-choice.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "选择题",
                        sheetQuestionType.let { it == SheetQuestionType.CHOICE_SINGLE || it == SheetQuestionType.CHOICE_MULTI },
                        { block(SheetQuestionType.CHOICE_SINGLE) }
                    )
                )
                // Flag is true for either COMPLETION_KEYBOARD or COMPLETION_WRITE, and a click
                // always reports COMPLETION_KEYBOARD.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "填空题",
                        sheetQuestionType.let { it == SheetQuestionType.COMPLETION_KEYBOARD || it == SheetQuestionType.COMPLETION_WRITE },
                        { block(SheetQuestionType.COMPLETION_KEYBOARD) }
                    )
                )
                // Short-answer entry maps one-to-one to SheetQuestionType.ARTS.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "简答题",
                        sheetQuestionType == SheetQuestionType.ARTS,
                        { block(SheetQuestionType.ARTS) }
                    )
                )
                // Judge entry maps one-to-one to SheetQuestionType.JUDGE_RESULT.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "判断题",
                        sheetQuestionType == SheetQuestionType.JUDGE_RESULT,
                        { block(SheetQuestionType.JUDGE_RESULT) }
                    )
                )
                // Recording entry maps one-to-one to SheetQuestionType.RECORDING.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "录音题",
                        sheetQuestionType == SheetQuestionType.RECORDING,
                        { block(SheetQuestionType.RECORDING) }
                    )
                )
                // Choosing COMPOUND makes modifyTitleQuestionType leave the question types and
                // spans untouched.
                add(
                    MenuPopupWindow.MenuItemSimple(
                        "复合题",
                        sheetQuestionType == SheetQuestionType.COMPOUND,
                        { block(SheetQuestionType.COMPOUND) }
                    )
                )
            },
        ).createPopup().setAnchorView(anchorView).setHorizontalGravity(4).setVerticalGravity(2).showAtAnchorViewXY()
    }

    /**当前只修改了题目类型，并没有初始化题目的分数、高度等信息*/
    fun modifyTitleQuestionType(sheetRecyclerView: SheetRecyclerView?, titleIndex: Int, sheetQuestionType: SheetQuestionType) {
        // Without a view or an adapter there is nothing to change or refresh, so the call returns
        // quietly.
        val adapter = sheetRecyclerView?.adapter ?: return
        // Only the first title with a matching titleIndex is changed. If none matches, the sheet
        // is left as it was and is not refreshed.
        val bean = adapter.getSourceData()?.firstOrNull { it.titleIndex == titleIndex } ?: return

        // For a compound title each question keeps its own type. For any other type every question
        // is forced to the title's type and gets that type's default span.
        if (sheetQuestionType != SheetQuestionType.COMPOUND) {
            bean.questionBeen?.forEach { question ->
                question.systemType = sheetQuestionType.value
                // The span comes from getFileCrateDefSpan. For example, switching to ARTS gives
                // every question a span of 6, while switching to JUDGE_RESULT gives 0.
                question.span = getFileCrateDefSpan(sheetQuestionType)
            }
        }
        // The title name is replaced only if it still equals the old type's default name, so a
        // name the user typed survives the type change. This comparison must run before systemType
        // is overwritten two lines below.
        if (bean.systemType.titleName == bean.titleName) {
            bean.titleName = sheetQuestionType.titleName
        }
        // Set after the name check, because that check reads the old type's titleName.
        bean.systemType = sheetQuestionType

        // Re-runs the level and answer checks on every title in the adapter, not just the edited
        // one. Option counts are not equalised here (false), so option counts the user set on the
        // sheet are kept.
        checkSheet(adapter.getSourceData(), initOptionNumAll = false)
        // Redraws only after the beans are fully normalised, so the list never shows a
        // half-updated title.
        adapter.refreshWithChanged()
    }

    /**解析和建卡数据处理逻辑*/
    fun handleDataToSheet(params: SheetCrateFileParams): SheetCreateFileHandleResult {
        // Both lists start empty and are filled in place by handleOneTitle. An early return
        // therefore still yields a valid, empty result.
        val result = SheetCreateFileHandleResult(params, mutableListOf(), mutableListOf())

        // If the params hold no DTO, the result has no titles and no photos.
        val sheetCrateFileParamsDto = params.getSheetCrateFileParamsDto() ?: return result

        // Titles are added in topicTitles order. A null topicTitles list also gives an empty
        // result.
        sheetCrateFileParamsDto.topicTitles?.forEach { handleOneTitle(it, sheetCrateFileParamsDto, result) }

        // The initial build passes true, so in every choice title all questions take the largest
        // optionNum found in that title.
        checkSheet(result.titleList, initOptionNumAll = true)
        return result
    }

    /**
     * A title is kept only when its conversion reports an empty error string. Otherwise it is
     * logged and dropped, together with all of its questions.
     */
    private fun handleOneTitle(topicTitle: SheetCrateFileParamsTitleDto, paramsDto: SheetCrateFileParamsDto, result: SheetCreateFileHandleResult) {
        topicTitle.tryToSheetTitleBean().let { (error, titleBean) ->
            if (error.isEmpty()) {
                // Questions, name defaults and the box photo are attached before the title is
                // added, so the result list only ever holds fully built titles.
                appendSheetBean(topicTitle, titleBean, paramsDto, result)
                // A title whose topicNoSet matches no scan topics is still added, with an empty
                // question list.
                result.titleList.add(titleBean)
            } else {
                log("标题创建失败，${error}")
            }
        }
    }

    /**
     * Gathers questions by matching each number in topicNoSet against scanTopics.index, not
     * against topicNo. For example, topicNoSet [8, 9, 10] picks the scan topics whose index is 8,
     * 9 and 10, in that order. Numbers with no match add nothing. A number listed twice, or an
     * index shared by two scan topics, adds the question more than once.
     */
    private fun appendSheetBean(topicTitle: SheetCrateFileParamsTitleDto, titleBean: SheetTitleBean, paramsDto: SheetCrateFileParamsDto, result: SheetCreateFileHandleResult) {
        val list = mutableListOf<SheetQuestionBean>()
        topicTitle.topicNoSet?.forEach { questionIndex ->
            paramsDto.scanTopics?.filter { it.index == questionIndex.toInt() }?.forEach {
                // Conversion reports failure as a non-empty error string. Failed questions are
                // logged and skipped, while the rest of the title is kept.
                it.tryToSheetQuestionBean().also { (error, question) ->
                    if (error.isEmpty()) {
                        // Keyboard completion questions get a span computed from their own content
                        // by SheetItemDecoration, which overrides any default span.
                        if (question.type == SheetQuestionType.COMPLETION_KEYBOARD) {
                            question.span = SheetItemDecoration.getCompletionSpan(question)
                        } else if (question.type == SheetQuestionType.COMPLETION_WRITE) {
                            val size = SheetItemDecoration.getCompletionWriteSpan(question)
                            question.span = size.first
                            question.itemHeight = size.second
                        }

                        // Only successfully converted questions reach the list, in topicNoSet
                        // order.
                        list.add(question)
                    } else {
                        // The error is logged through UserEventUtil.customEvent and processing
                        // moves on to the next scan topic.
                        log("题目创建失败，${error}")
                    }
                }
            }
        }
        // The list is assigned even when empty, so the title never keeps questions from an earlier
        // build.
        titleBean.questionBeenNew = list
        // Must run after the questions are assigned, because a NONE title has its type worked out
        // from its questions by SheetHelper.autoCheckSystemType.
        if (titleBean.systemType == SheetQuestionType.NONE) {
            SheetHelper.autoCheckSystemType(titleBean)
        } else if (titleBean.isDefTitleName) {
            titleBean.titleName = titleBean.systemType.titleName
        }

        //保存标题的box图片
        val photoBean = topicTitle.boxPicFile.buildSheetParsingPhotoBean()
        // A photo entry is added only when the title has a box image path and BitmapHelper can
        // read it. Otherwise the title simply has no parsing photo.
        photoBean?.let {
            // The entry is keyed by the title's questionId and holds a single photo.
            val sheetParsingBean = SheetParsingBean(titleBean.questionId).apply {
                photo = arrayListOf(it)
            }
            // This is the only place that adds to the result's parsing list.
            result.appendSheetParsingBean(sheetParsingBean)
        }
    }

    /**保存前调用*/
    fun saveSheetBefore(sheetBean: SheetBean) {
        // Only logs the corrected sheet as JSON. It does not change the bean, so calling it before
        // or after other save steps has no effect on the data.
        UserEventUtil.printEventLog(TAG, "答题卡修正之后的数据 ==>>> ${sheetBean.toJsonExt()}")
    }

    /**
     * Routes messages through UserEventUtil.customEvent. It is used for title and question
     * conversion failures.
     */
    fun log(msg: String) {
        UserEventUtil.customEvent(msg = msg)
    }

    /**
     * Turns an image path into a photo bean. The result is null for a null path or when
     * BitmapHelper.loadBitmapWH returns null.
     */
    private fun String?.buildSheetParsingPhotoBean(): SheetParsingPhotoBean? {
        if (this == null) {
            return null
        }
        // The pair returned by loadBitmapWH is passed to SheetParsingPhotoBean in order, after the
        // path.
        return BitmapHelper.loadBitmapWH(this)?.let {
            SheetParsingPhotoBean(this, it.first, it.second)
        }
    }

    /**获取文件建卡题目格子初始默认值*/
    fun getFileCrateDefSpan(sheetQuestionType: SheetQuestionType): Int {
        // Default span for a question type on file-created sheets. It is used by
        // modifyTitleQuestionType when every question in a title changes type.
        return when (sheetQuestionType) {
            // Both completion types share the span that SheetTools.getSpanByColumn gives for 2
            // columns.
            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> SheetTools.getSpanByColumn(2)
            // Short-answer and recording questions get a fixed span of 6. Every other type,
            // including choice and judge, returns 0.
            SheetQuestionType.ARTS, SheetQuestionType.RECORDING -> 6
            else -> 0
        }
    }

    /**获取文件建卡题目分数初始值*/
    fun getFileCrateDefScore(sheetQuestionType: SheetQuestionType): Long {
        // Default score for a question type on file-created sheets.
        return when (sheetQuestionType) {
            // Short-answer and recording default to five times the base, which is 5 × 20000 =
            // 100000. Every other type gets 20000.
            SheetQuestionType.ARTS, SheetQuestionType.RECORDING -> 5 * 20000L
            else -> 20000L
        }
    }

    /**
     * Normalises each title in three steps, in this order: fix question levels, reset answers by
     * type, then optionally make choice option counts equal. A null list does nothing.
     */
    private fun checkSheet(titleList: List<SheetTitleBean>?, initOptionNumAll: Boolean) {
        titleList?.forEach { titleBean ->
            checkSheetTitleQuestionLevel(titleBean)

            // Reads questionBeen after the level check, so the per-question resets see the
            // renumbered beans.
            val list = titleBean.questionBeen
            // The empty-list guard is required, because maxOf below throws on an empty list.
            if (!list.isNullOrEmpty()) {
                list.forEach { question ->
                    checkSheetQuestion(question)
                }
                // Only the initial build passes true. Type changes from the popup pass false and
                // keep per-question option counts.
                if (initOptionNumAll) when (titleBean.systemType) {
                    SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                        // Takes the largest option count in the title. For example, questions with
                        // optionNum 4, 5 and 4 all end up with 5.
                        val optionNumMax = list.maxOf { question -> question.optionNum }
                        // Every question in the title gets the same count, so the title's choice
                        // rows line up.
                        list.forEach { it.optionNum = optionNumMax }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**题目检查和重置*/
    fun checkSheetQuestion(sheetQuestionBean: SheetQuestionBean) {
        // Clears or repairs answers that do not suit the question's type. The branch is chosen
        // from questionType, not from the title's type.
        when (sheetQuestionBean.questionType) {
            SheetQuestionType.ARTS -> {
                // A short-answer answer is kept only if StrokeTools.isStroke recognises it as
                // stroke data. Anything else, such as a plain text answer, is set to null.
                if (StrokeTools.isStroke(sheetQuestionBean.answer).not()) {
                    sheetQuestionBean.answer = null
                }
            }
            SheetQuestionType.RECORDING -> {
                // Recording questions never keep an answer here, whatever the parsed data
                // contained.
                sheetQuestionBean.answer = null
            }
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                // Choice answers are checked by SheetQuestionChoiceItem.checkSheetQuestion.
                SheetQuestionChoiceItem.checkSheetQuestion(sheetQuestionBean)
            }
            SheetQuestionType.JUDGE_RESULT -> {
                // Judge answers are checked by JudgeType.checkSheetQuestion. All other types pass
                // through unchanged.
                JudgeType.checkSheetQuestion(sheetQuestionBean)
            }
            else -> {
            }
        }
    }

    /**
     * Raises any question whose level is below what its type requires. The whole group of siblings
     * that shares the question's key is renumbered with it, so later siblings already pass the
     * check when the loop reaches them.
     */
    fun checkSheetTitleQuestionLevel(title: SheetTitleBean) {
        // A title with no questions has nothing to check.
        val questionBeen = title.questionBeen ?: return
        questionBeen.forEach {
            // Only the beans' fields change inside the loop, never the list structure, so
            // iterating while changeQuestionLevel edits siblings does not disturb the loop.
            if (checkLevelSupport(it).not()) {
                changeQuestionLevel(it.questionType.maxLevel, it, questionBeen)
            }
        }
    }

    /**
     * Moves every question that shares the given question's key to changeLevelEnum and numbers
     * them 0, 1, 2, … in list order. The given question is always part of its own group.
     */
    fun changeQuestionLevel(changeLevelEnum: SheetTopicLevelEnum, sheetQuestionBean: SheetQuestionBean, questionList: List<SheetQuestionBean>) {
        // Counts only matching questions, so the numbering stays dense even when non-matching
        // questions sit between them.
        var index = 0
        // The group key is computed once from the triggering question before any bean is changed.
        val key = getKeyByLevel(sheetQuestionBean, changeLevelEnum)
        // At LEVEL_TOPIC_FIRST the key is "" for every question, so the whole list matches. For
        // example, three questions become questionIndex 0, 1 and 2.
        questionList.filter { getKeyByLevel(it, changeLevelEnum) == key }.forEach {
            // Each matched question receives its position within the group, not its position in
            // questionList.
            changeLevel(it, changeLevelEnum, index)
            index++
        }
    }

    /**
     * Picks the parent key that defines sibling groups at a level. Top level has one shared key
     * for all questions, second level groups by oneKeyWith, and third level groups by twoKey.
     * Fourth level, and any other value, groups by threeKey.
     */
    private fun getKeyByLevel(sheetQuestionBean: SheetQuestionBean, levelEnum: SheetTopicLevelEnum): String {
        return when (levelEnum) {
            SheetTopicLevelEnum.LEVEL_TOPIC_FIRST -> {
                ""
            }
            SheetTopicLevelEnum.LEVEL_BLANK_SECOND -> {
                sheetQuestionBean.oneKeyWith
            }
            SheetTopicLevelEnum.LEVEL_BLANK_THREE -> {
                sheetQuestionBean.twoKey
            }
            else -> {
                sheetQuestionBean.threeKey
            }
        }
    }

    /**
     * Sets the new level, writes the sibling index at that depth, and zeroes every deeper index.
     * The custom question number is then carried over from the old level to the new one.
     */
    private fun changeLevel(sheetQuestionBean: SheetQuestionBean, levelEnum: SheetTopicLevelEnum, index: Int) {
        // Captured before the level is overwritten, because the custom number is read from the old
        // level below.
        val oldLevel = sheetQuestionBean.level
        sheetQuestionBean.level = levelEnum.level
        when (levelEnum) {
            // Top level restarts the whole path: questionIndex takes the index, and sonIndex,
            // threeIndex and fourIndex are zeroed.
            SheetTopicLevelEnum.LEVEL_TOPIC_FIRST -> {
                sheetQuestionBean.questionIndex = index
                sheetQuestionBean.sonIndex = 0
                sheetQuestionBean.threeIndex = 0
                sheetQuestionBean.fourIndex = 0
            }
            // Second level keeps questionIndex, takes the index as sonIndex, and zeroes the two
            // deeper indices.
            SheetTopicLevelEnum.LEVEL_BLANK_SECOND -> {
                sheetQuestionBean.sonIndex = index
                sheetQuestionBean.threeIndex = 0
                sheetQuestionBean.fourIndex = 0
            }
            // Third level keeps the upper two indices, sets threeIndex and zeroes fourIndex.
            SheetTopicLevelEnum.LEVEL_BLANK_THREE -> {
                sheetQuestionBean.threeIndex = index
                sheetQuestionBean.fourIndex = 0
            }
            // Fourth level changes only fourIndex. Any other level changes no index, but the level
            // and number are still updated.
            SheetTopicLevelEnum.LEVEL_BLANK_FOUR -> {
                sheetQuestionBean.fourIndex = index
            }
            else -> {

            }
        }
        // The number is read under the old level before being written under the new one, so
        // whatever number the question showed is kept through the level change.
        val oldNum = SheetQuestionNumHelper.getQuestionNumByCustom(sheetQuestionBean, oldLevel)
        // Writes the number under the level stored on the bean, which is now levelEnum.level.
        SheetQuestionNumHelper.setQuestionNumByCustom(sheetQuestionBean, sheetQuestionBean.level, oldNum)
    }

    /**
     * A question is supported when its level is at least its type's maxLevel. For example, a
     * question at level 1 whose type has a maxLevel of 2 fails the check and is raised by
     * checkSheetTitleQuestionLevel.
     */
    fun checkLevelSupport(sheetQuestionBean: SheetQuestionBean): Boolean {
        // Compares the numeric level values, so the ordering of levels follows
        // SheetTopicLevelEnum.level and not the enum's declaration order.
        return sheetQuestionBean.questionType.maxLevel.level <= sheetQuestionBean.level
    }

    /**
     * Sample params for startCrateByTest. The JSON lists 41 scan topics, indexed 0 to 40, and 25
     * topic titles that group them through topicNoSet. For example, title 1 lists indexes 8 to 12,
     * so appendSheetBean would attach those five scan topics, even though their topicNo values
     * restart at "1". Some topicNo values are letters or empty, which the matching ignores. Only
     * title 13 sets a systemType. No title has a boxPicFile key, so this sample produces no
     * parsing photos.
     */
    private fun mockSheetCrateFileParamsData(): SheetCrateFileParams {
        // Arguments are passed by position and in SheetCrateFileParams constructor order. The last
        // argument is the JSON text itself.
        return SheetCrateFileParams(
            2,
            arrayListOf(
                "https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png"
            ),
            "671f043ce896347a9e0e2b63",
            "{\n" +
                "    \"imgUrls\": [\n" +
                "        \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\"\n" +
                "    ],\n" +
                "    \"title\": null,\n" +
                "    \"topicNum\": 41,\n" +
                "    \"subject\": null,\n" +
                "    \"scanTopics\": [\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 234,\n" +
                "                \"x1\": 432,\n" +
                "                \"y0\": 2480,\n" +
                "                \"y1\": 2522\n" +
                "            },\n" +
                "            \"index\": 0,\n" +
                "            \"topicNo\": \"1\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"downloading\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 476,\n" +
                "                \"x1\": 632,\n" +
                "                \"y0\": 2484,\n" +
                "                \"y1\": 2525\n" +
                "            },\n" +
                "            \"index\": 1,\n" +
                "            \"topicNo\": \"2\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"processed\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 682,\n" +
                "                \"x1\": 806,\n" +
                "                \"y0\": 2486,\n" +
                "                \"y1\": 2526\n" +
                "            },\n" +
                "            \"index\": 2,\n" +
                "            \"topicNo\": \"3\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"forgave\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 855,\n" +
                "                \"x1\": 970,\n" +
                "                \"y0\": 2488,\n" +
                "                \"y1\": 2527\n" +
                "            },\n" +
                "            \"index\": 3,\n" +
                "            \"topicNo\": \"4\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"quality\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1022,\n" +
                "                \"x1\": 1173,\n" +
                "                \"y0\": 2489,\n" +
                "                \"y1\": 2528\n" +
                "            },\n" +
                "            \"index\": 4,\n" +
                "            \"topicNo\": \"5\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"traditions\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 237,\n" +
                "                \"x1\": 357,\n" +
                "                \"y0\": 2527,\n" +
                "                \"y1\": 2566\n" +
                "            },\n" +
                "            \"index\": 5,\n" +
                "            \"topicNo\": \"6\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"opinion\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 404,\n" +
                "                \"x1\": 553,\n" +
                "                \"y0\": 2530,\n" +
                "                \"y1\": 2569\n" +
                "            },\n" +
                "            \"index\": 6,\n" +
                "            \"topicNo\": \"7\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"identified\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 600,\n" +
                "                \"x1\": 786,\n" +
                "                \"y0\": 2532,\n" +
                "                \"y1\": 2568\n" +
                "            },\n" +
                "            \"index\": 7,\n" +
                "            \"topicNo\": \"8\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"professional\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 236,\n" +
                "                \"x1\": 527,\n" +
                "                \"y0\": 2574,\n" +
                "                \"y1\": 2613\n" +
                "            },\n" +
                "            \"index\": 8,\n" +
                "            \"topicNo\": \"1\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"In comparison with\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 574,\n" +
                "                \"x1\": 778,\n" +
                "                \"y0\": 2577,\n" +
                "                \"y1\": 2616\n" +
                "            },\n" +
                "            \"index\": 9,\n" +
                "            \"topicNo\": \"2\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"came up with\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 829,\n" +
                "                \"x1\": 1001,\n" +
                "                \"y0\": 2579,\n" +
                "                \"y1\": 2618\n" +
                "            },\n" +
                "            \"index\": 10,\n" +
                "            \"topicNo\": \"3\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"forgive; for\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1048,\n" +
                "                \"x1\": 1205,\n" +
                "                \"y0\": 2581,\n" +
                "                \"y1\": 2619\n" +
                "            },\n" +
                "            \"index\": 11,\n" +
                "            \"topicNo\": \"4\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"has a high opinion of\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 410,\n" +
                "                \"x1\": 636,\n" +
                "                \"y0\": 2623,\n" +
                "                \"y1\": 2660\n" +
                "            },\n" +
                "            \"index\": 12,\n" +
                "            \"topicNo\": \"5\",\n" +
                "            \"systemType\": 3,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"of poor quality\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 204,\n" +
                "                \"x1\": 1206,\n" +
                "                \"y0\": 2664,\n" +
                "                \"y1\": 2752\n" +
                "            },\n" +
                "            \"index\": 13,\n" +
                "            \"topicNo\": \"1\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"It is hoped that we students learn more about English and Western culture to deepen the understanding.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 192,\n" +
                "                \"x1\": 1206,\n" +
                "                \"y0\": 2762,\n" +
                "                \"y1\": 2838\n" +
                "            },\n" +
                "            \"index\": 14,\n" +
                "            \"topicNo\": \"2\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"I would appreciate it if you could inform me of your recent arrangements in advance.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 187,\n" +
                "                \"x1\": 1201,\n" +
                "                \"y0\": 2850,\n" +
                "                \"y1\": 2933\n" +
                "            },\n" +
                "            \"index\": 15,\n" +
                "            \"topicNo\": \"3\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"I would appreciate your/you informing me of your recent arrangements in advance.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 183,\n" +
                "                \"x1\": 878,\n" +
                "                \"y0\": 2939,\n" +
                "                \"y1\": 2984\n" +
                "            },\n" +
                "            \"index\": 16,\n" +
                "            \"topicNo\": \"4\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"I am as familiar with foreign culture as you are.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 184,\n" +
                "                \"x1\": 1158,\n" +
                "                \"y0\": 2985,\n" +
                "                \"y1\": 3030\n" +
                "            },\n" +
                "            \"index\": 17,\n" +
                "            \"topicNo\": \"5\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"Dumplings are easy to make, so you don't have to worry too much.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 183,\n" +
                "                \"x1\": 1212,\n" +
                "                \"y0\": 3031,\n" +
                "                \"y1\": 3117\n" +
                "            },\n" +
                "            \"index\": 18,\n" +
                "            \"topicNo\": \"6\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"Compared with basketball, I would rather play football to relax myself in my daily life.\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 171,\n" +
                "                \"x1\": 1188,\n" +
                "                \"y0\": 3178,\n" +
                "                \"y1\": 3266\n" +
                "            },\n" +
                "            \"index\": 19,\n" +
                "            \"topicNo\": \"\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"语篇解读 这是一篇说明文。文章主要介绍了几种阅读方法,帮助读者提升阅读能力和阅读效率。\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 155,\n" +
                "                \"x1\": 1207,\n" +
                "                \"y0\": 3273,\n" +
                "                \"y1\": 3366\n" +
                "            },\n" +
                "            \"index\": 20,\n" +
                "            \"topicNo\": \"1\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"F [根据空前一句可知 F 项符合语境,其中 these tips 与上文 their successful reading secrets 形成呼应结构。]\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1256,\n" +
                "                \"x1\": 2295,\n" +
                "                \"y0\": 167,\n" +
                "                \"y1\": 258\n" +
                "            },\n" +
                "            \"index\": 21,\n" +
                "            \"topicNo\": \"G\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"G\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"根据空格前后句可知,设空处应陈述和第一次阅读有关的内容。G 项符合文意,其中 The first time 起到承上启下的作用。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1288,\n" +
                "                \"x1\": 2309,\n" +
                "                \"y0\": 258,\n" +
                "                \"y1\": 346\n" +
                "            },\n" +
                "            \"index\": 22,\n" +
                "            \"topicNo\": \"A\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"A\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"设空处为本段小标题。根据本段前两句可知,本段的建议是把新单词记下来。A项可作为小标题。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1263,\n" +
                "                \"x1\": 2315,\n" +
                "                \"y0\": 350,\n" +
                "                \"y1\": 445\n" +
                "            },\n" +
                "            \"index\": 23,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"根据上文 Read out loud. 可知,B 项符合语境,选项中的 reading some passages out loud 呼应小标题 Read out loud。故选 B项。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1259,\n" +
                "                \"x1\": 2315,\n" +
                "                \"y0\": 439,\n" +
                "                \"y1\": 668\n" +
                "            },\n" +
                "            \"index\": 24,\n" +
                "            \"topicNo\": \"E\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"E\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"根据上文 Divide your time into skim reading and deep reading. W. A  You should spend some of your reading time on 'skim-reading texts. ’ 可知,E项中的 the rest of your reading time on 'deep reading texts’ 与上文 some of your reading time 和 deep reading 相一致,符合本段语境。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1260,\n" +
                "                \"x1\": 2291,\n" +
                "                \"y0\": 880,\n" +
                "                \"y1\": 969\n" +
                "            },\n" +
                "            \"index\": 25,\n" +
                "            \"topicNo\": \"D\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"D\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"receive 收到;go through 通过,审阅;answer 回答;pick up 取回,收集。她去邮局取公司的邮件,故选D。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1287,\n" +
                "                \"x1\": 2307,\n" +
                "                \"y0\": 973,\n" +
                "                \"y1\": 1064\n" +
                "            },\n" +
                "            \"index\": 26,\n" +
                "            \"topicNo\": \"A\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"A\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"spot 发现,认出;watch 观看;sense 感觉;follow 跟随。此处为 Ann 发现了一个打扮成圣诞老人的乞丐站在十字路口,故选A.\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1288,\n" +
                "                \"x1\": 2304,\n" +
                "                \"y0\": 1066,\n" +
                "                \"y1\": 1150\n" +
                "            },\n" +
                "            \"index\": 27,\n" +
                "            \"topicNo\": \"A\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"A\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"stand 站立;wait 等待;play 玩;perform 表演。参见上题解析,故选 A。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1259,\n" +
                "                \"x1\": 2312,\n" +
                "                \"y0\": 1157,\n" +
                "                \"y1\": 1251\n" +
                "            },\n" +
                "            \"index\": 28,\n" +
                "            \"topicNo\": \"C\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"C\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"send 发送;offer 提供;wish 祝愿;tell 告诉。此处指乞丐会微笑并祝愿她 圣诞快乐 ,故选C。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1255,\n" +
                "                \"x1\": 2309,\n" +
                "                \"y0\": 1251,\n" +
                "                \"y1\": 1342\n" +
                "            },\n" +
                "            \"index\": 29,\n" +
                "            \"topicNo\": \"D\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"D\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"even 甚至;just 仅仅;yet 还;still 仍然。根据常识可知,圣诞节在冬天,所以天气很冷,但圣诞老人仍然站在寒风中。故选D。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1293,\n" +
                "                \"x1\": 2313,\n" +
                "                \"y0\": 1341,\n" +
                "                \"y1\": 1436\n" +
                "            },\n" +
                "            \"index\": 30,\n" +
                "            \"topicNo\": \"A\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"A\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"after 在 …… 之后;if如果;since既然;although 尽管。因为天气冷,所以她给圣诞老人一些钱之后,还给了他一副手套。故选A。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1253,\n" +
                "                \"x1\": 2310,\n" +
                "                \"y0\": 1436,\n" +
                "                \"y1\": 1570\n" +
                "            },\n" +
                "            \"index\": 31,\n" +
                "            \"topicNo\": \"D\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"D\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"honest 诚实的;strong 强壮的;considerate 体贴的;new 新的。根据后文可知,站在十字路口的不是原来的那个圣诞老人,因为他生病了。因此是 一个新的圣诞老人 ,故选D。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1257,\n" +
                "                \"x1\": 2313,\n" +
                "                \"y0\": 1573,\n" +
                "                \"y1\": 1665\n" +
                "            },\n" +
                "            \"index\": 32,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"sad 伤心的;sick 生病的;cold冷的;poor 贫穷的。根据后文 She prayed for his health. 可知,原来的圣诞老人生病了,故选B。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1287,\n" +
                "                \"x1\": 2306,\n" +
                "                \"y0\": 1669,\n" +
                "                \"y1\": 1802\n" +
                "            },\n" +
                "            \"index\": 33,\n" +
                "            \"topicNo\": \"A\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"A\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"in tears 流着泪;in shock 处于极度震惊状态;in horror 恐惧地;in trouble 处于困境中。根据后文可知,她的同事很伤心,因此应该是哭着进了办公室,故选A.\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1304,\n" +
                "                \"x1\": 2307,\n" +
                "                \"y0\": 1805,\n" +
                "                \"y1\": 1897\n" +
                "            },\n" +
                "            \"index\": 34,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"or 或者;but 但是;so 所以;otherwise 否则,不然。根据上下文可知, 我没钱,但是我的前夫也不寄钱 。前后意思表示转折,故选B。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1301,\n" +
                "                \"x1\": 2304,\n" +
                "                \"y0\": 1898,\n" +
                "                \"y1\": 1990\n" +
                "            },\n" +
                "            \"index\": 35,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"come back 回来;work out 解决;run out 用完,耗尽;open up 打开。这是一句安慰的话,Ann 安慰同事说 所有事情都会解决 ,故选B。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1301,\n" +
                "                \"x1\": 2289,\n" +
                "                \"y0\": 1990,\n" +
                "                \"y1\": 2079\n" +
                "            },\n" +
                "            \"index\": 36,\n" +
                "            \"topicNo\": \"D\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"D\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"message 消 息;suggestion 建议;example 例子;situation 境况。此处是 Ann 告诉丈夫她同事的处境,故选 D。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1305,\n" +
                "                \"x1\": 2306,\n" +
                "                \"y0\": 2082,\n" +
                "                \"y1\": 2172\n" +
                "            },\n" +
                "            \"index\": 37,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"offer 提供;afford 买得起;promise 许诺;help 帮 助。 去年我们没有钱给自己买东西 ,故选B。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1253,\n" +
                "                \"x1\": 2310,\n" +
                "                \"y0\": 2179,\n" +
                "                \"y1\": 2264\n" +
                "            },\n" +
                "            \"index\": 38,\n" +
                "            \"topicNo\": \"D\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"D\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"spread 经常与 through 连用,表示 穿过,散布 ,这里指 温暖遍布全身 ,故选D。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1255,\n" +
                "                \"x1\": 2305,\n" +
                "                \"y0\": 2268,\n" +
                "                \"y1\": 2360\n" +
                "            },\n" +
                "            \"index\": 39,\n" +
                "            \"topicNo\": \"B\",\n" +
                "            \"systemType\": 1,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"B\",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"根据上下文可知,丈夫很受感动,意识到妻子就是一个圣诞老人,他娶了她。此处是 there be 句型表示 有 ,故选 B。\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"imgUrl\": \"https://files.example/CA101010/brush/1730093245/c580faa74e194802a8199604cd25270b.png\",\n" +
                "            \"bbox\": {\n" +
                "                \"x0\": 1258,\n" +
                "                \"x1\": 2305,\n" +
                "                \"y0\": 2412,\n" +
                "                \"y1\": 2542\n" +
                "            },\n" +
                "            \"index\": 40,\n" +
                "            \"topicNo\": \"\",\n" +
                "            \"systemType\": 4,\n" +
                "            \"optionNum\": null,\n" +
                "            \"answer\": \"The boy replied,   Air.   Socrates said,  That is the secret to success. When you want success as badly as you want the air, then you will get it. There are no other secrets.  \",\n" +
                "            \"questionId\": null,\n" +
                "            \"comment\": \"\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"topicTitles\": [\n" +
                "        {\n" +
                "            \"index\": 0,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                0,\n" +
                "                1,\n" +
                "                2,\n" +
                "                3,\n" +
                "                4,\n" +
                "                5,\n" +
                "                6,\n" +
                "                7\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 1,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                8,\n" +
                "                9,\n" +
                "                10,\n" +
                "                11,\n" +
                "                12\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 2,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                13,\n" +
                "                14,\n" +
                "                15,\n" +
                "                16,\n" +
                "                17,\n" +
                "                18\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 3,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                19\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 4,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                20\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 5,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                21\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 6,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                22\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 7,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                23\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 8,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                24\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 9,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                25\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 10,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                26\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 11,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                27\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 12,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                28\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 13,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                29\n" +
                "            ],\n" +
                "            \"systemType\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 14,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                30\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 15,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                31\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 16,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                32\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 17,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                33\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 18,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                34\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 19,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                35\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 20,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                36\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 21,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                37\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 22,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                38\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 23,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                39\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"index\": 24,\n" +
                "            \"questionId\": null,\n" +
                "            \"topicNoSet\": [\n" +
                "                40\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}"
        )
    }
}
