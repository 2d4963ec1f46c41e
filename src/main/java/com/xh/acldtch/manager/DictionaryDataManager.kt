/*
 * Fetches the teacher's basic data dictionary from the server and stores it locally for the rest
 * of the app. A request runs on the Task executor and posts the stored update times; a successful
 * reply is parsed into a DictionariesBean, whose flags and lists go into MMKV, XHSPUtil,
 * ConstConfigHelper and ConfigResourceManager. Its tables (dictionaries, grade-subject-version
 * rows, grades by stage) go into the database. Those tables are then joined into AllRelationBean
 * rows, and the result string passed to the callback tells the caller whether to move on
 * ("TO_NEXT") or stay (""). checkUpdateDictionaryData can wipe every dictionary table once before
 * a request.
 */
package com.xh.acldtch.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.DictionaryParamEnum
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.DictionaryBean
import com.xh.acldtch.bean.RelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.bean.base.QuestionUserType
import com.xh.acldtch.bean.base.WrongReasonType
import com.xh.acldtch.bean.db.GradeSubjectVersion
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.GradeUtil
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper
import com.xh.acldtch.module.home.bean.DictionariesBean
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper
import com.xh.acldtch.utils.TimeUtil
import com.xh.questiontype.QTConfiguration
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.manager.MMKVCacheManager
import java.util.ArrayList
import java.util.Locale

/**
 * 字典数据管理
 */
class DictionaryDataManager private constructor(){

    companion object {
        private const val TAG = "DictionaryDataManager"
        /**
         * Computed once when the companion is initialised, so the day-stamped log file name stays
         * fixed for the life of the process, even if it runs past midnight.
         */
        private val logFileName = "基础数据字典日志"+TimeUtil.format(System.currentTimeMillis(),"yyyy年MM月dd日")
        private const val IS_UPDATE_DIC_DATA_FLAG = "isUpdateDicDataFlag"
        //map教辅地址的key
        const val CONFIG_H5_EXERCISE_REPORT = "CONFIG_H5_EXERCISE_REPORT"
        const val CONFIG_AI_AUTHORITY = "CONFIG_AI_AUTHORITY"
        const val CONFIG_LIST_WORD = "CONFIG_LIST_WORD"
        const val CONFIG_AI_LISTENER_AUTHORITY = "CONFIG_AI_LISTENER_AUTHORITY"
        const val CONFIG_SHEET_PHOTO = "CONFIG_SHEET_PHOTO"
        const val CONFIG_SHEET_LISTENWRITE = "CONFIG_SHEET_LISTENWRITE"
        const val CONFIG_COMPLETION_PERMISSION = "CONFIG_COMPLETION_PERMISSION"
        const val CONFIG_STUDY_PERMISSION = "CONFIG_STUDY_PERMISSION"
        const val CONFIG_CZL_PERMISSION = "CONFIG_CZL_PERMISSION"
        const val CONFIG_LISTENWRITECORRECTION_PERMISSION = "CONFIG_LISTENWRITECORRECTION_PERMISSION"
        const val CONFIG_SIMILAR_PERMISSION = "CONFIG_SIMILAR_PERMISSION"
        const val CONFIG_ENROLLYEAR_PERMISSION   = "CONFIG_ENROLLYEAR_PERMISSION"    //是否具备年级全网题库进入权限
        const val CONFIG_ENROLLYEAR_LIST   = "CONFIG_ENROLLYEAR_LIST"              //可进入的年级列表
        const val OPTIONALSCHOOL = "OPTIONALSCHOOL"
        const val CHANGE_TO_PROMPT = "CHANGE_TO_PROMPT"
        /*是否显示老的教材选择弹窗*/
        const val SHOWANIMATION1 = "SHOWANIMATION1"
        const val CHANGE_DEFAULT_DICTIONARY = "CHANGE_DEFAULT_DICTIONARY"
        /**
         * Eager singleton; the constructor is private, so this is the only instance.
         */
        val instance = DictionaryDataManager()
    }

    /**
     * 检查字典数据更新标记
     *
     * @return true 没有更新标记，页面处理逻辑可直接获取字典数据
     *         false 有更新标记，页面处理逻辑等待字典数据页面加载
     */
    fun checkUpdateDictionaryData(): Boolean {
        // When the stored flag reads false, all six dictionary tables are wiped and the flag is
        // set to true. Later calls then find it true and return false without clearing anything.
        val canUse = ConstConfigHelper.getBooleanValue(IS_UPDATE_DIC_DATA_FLAG)
        if (!canUse){
            clearAllDicData()
            ConstConfigHelper.putValue(IS_UPDATE_DIC_DATA_FLAG,true)
            return true
        }
        return false
    }

    /**
     * The result arrives only through the callback. Success carries the action string from
     * saveDictionaryData; failure carries either a message or the HTTP code/msg/uploadInfo.
     */
    fun requestDictionaryData(callback: RequestCallback<String>) {
        asyncRequestDictionaryData(callback)
    }

    private fun asyncRequestDictionaryData(callback: RequestCallback<String>){
        // All work runs on the Task executor. With no network the callback fails at once and no
        // request is sent.
        Task.getInstance().executor {
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail("网络未连接")
                return@executor
            }
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            // The stored per-type update times are sent as the dicTypes parameter and logged
            // beforehand.
            val dicTypes = DictionaryDataUtil.getDictionaryUpdateTimes()
            printLog("请求基础数据字典参数-->$dicTypes")
            // Locale.CHINA keeps number formatting of the user id in the path fixed regardless of
            // device locale.
            val url = String.format(Locale.CHINA, "/api/v3/pub/t/users/%s/extend", userId)
            HTTPRequest.of(url, HTTPRequest.RequestMethod.POST)
                .putParams("schoolId", schoolId)
                .putParams("dicTypes", dicTypes)
                .sendRequest(object : HTTPRequest.ICallback {
                    override fun onSuccess(result: String?) {
                        printLog("基础数据字典获取成功-->$result")
                        // The parse may yield null, so every value below has a fallback: strings
                        // become "", flags become false, and lists become "" or an empty list.
                        val bean = GlJsonUtil.getJsonToModel<DictionariesBean>(
                            result,object : TypeToken<DictionariesBean>() {})
                        val teacherH5Url = bean?.teacherH5Url?:""
                        MMKVCacheManager.put(CONFIG_H5_EXERCISE_REPORT,teacherH5Url)

                        val aiList = bean?.aiList
                        // A missing aiList or word list is stored as "", not "[]". A missing
                        // enroll-year list is stored as "[]" instead, so readers of these keys
                        // must handle both forms.
                        val aiAuthorityStr = aiList?.let { GsonHelper.toJsonExt(it) } ?: ""
                        MMKVCacheManager.put(CONFIG_AI_AUTHORITY,aiAuthorityStr)

                        val lists = bean?.words
                        val lisString = lists?.let { GsonHelper.toJsonExt(it) } ?: ""
                        MMKVCacheManager.put(CONFIG_LIST_WORD,lisString)

                        MMKVCacheManager.put(CONFIG_AI_LISTENER_AUTHORITY,bean?.aiResources==true)
                        MMKVCacheManager.put(CONFIG_SHEET_PHOTO,bean?.autoCard==true)
                        MMKVCacheManager.put(CONFIG_SHEET_LISTENWRITE,bean?.listenWrite==true)

                        MMKVCacheManager.put(CONFIG_COMPLETION_PERMISSION,bean?.correctSchool==true)
                        MMKVCacheManager.put(CONFIG_STUDY_PERMISSION,bean?.study==true)
                        MMKVCacheManager.put(CONFIG_CZL_PERMISSION,bean!=null && bean.isCzl)
                        MMKVCacheManager.put(CONFIG_LISTENWRITECORRECTION_PERMISSION,bean?.listenWriteCorrection==true)
                        MMKVCacheManager.put(CONFIG_SIMILAR_PERMISSION,bean?.similar==true)


                        MMKVCacheManager.put(CONFIG_ENROLLYEAR_PERMISSION,bean!=null && bean.isHasTeachersEnrollYearPermission)
                        val enrollYearList = bean?.authorizedEnrollYears?: arrayListOf<Int>()
                        MMKVCacheManager.put(CONFIG_ENROLLYEAR_LIST,GsonHelper.toJsonExt(enrollYearList))

                        //filter
                        BoutiqueFilterHelper.saveFilterMoreData(bean)
                        OfflineWorkSubtitleQuestionHelper.savePermissions(bean?.learningPersonal)

                        ExerciseMainFilterHelper.saveSubjectId(bean?.subjectId)

                        // Only a non-null bean touches these keys. When optionalSchool is false,
                        // every locally stored optional question is deleted as well.
                        if(bean!=null){
                            val showAll = bean.optionalSchool
                            MMKVCacheManager.put(OPTIONALSCHOOL,showAll)
                            if(!bean.optionalSchool){
                                DBUtils.deleteAllQuestionOptional()
                            }
                            // Both prompt flags are set to true only when the server says not to
                            // show the sync-book dialog. They are never reset to false here.
                            if(!bean.isShowSynBookDialog){
                                XHSPUtil.put(SHOWANIMATION1,true)
                                XHSPUtil.put(CHANGE_TO_PROMPT,true)
                            }
                        }

                        // Runs last, after all flags are cached. Its "" or "TO_NEXT" becomes the
                        // success payload.
                        val action =  saveDictionaryData(bean)
                        callback.callbackSuccess(action)
                    }

                    override fun onFailed(code: Int, msg: String?, uploadInfo: String?) {
                        // The tab-separated code, msg and uploadInfo go to the log file before the
                        // failure is forwarded.
                        val message = "获取基础数据字典失败，返回值\tcode[$code]\tmsg[$msg]\tuploadInfo[$uploadInfo]"
                        printLog(message)
                        callback.callbackFail(code, msg, uploadInfo, "获取基础数据字典失败")
                    }
                })
        }
    }

    /**
     * @return 跳转逻辑: 空 - 留在页面且不刷新 ; TO_NEXT - 登录下一步的流程
     */
    private fun saveDictionaryData(bean: DictionariesBean?): String {
        // Levels, dictionaries and textbook versions are saved first, even for a null bean.
        // ConfigResourceManager is also reset to false/0 defaults when fields are absent.
        val dictionaries = bean?.dictionaries
        val textBookVersion = bean?.textBookVersion
        saveLevels(bean)
        saveDictionaries(dictionaries)
        saveTextBookVersion(textBookVersion)
        //保存推广活动的URL
        XHSPUtil.put("KEY_PROMOTE_ACTIVITY_URL", bean?.resourceUrl ?: "")
        ConfigResourceManager.get().apply {
            hasWorkBookConfig = bean?.isWorkBook ?: false
            isHolidayWork = bean?.isHolidayWorkPower ?: false
            section = bean?.section ?: 0
            isShowAutoCorrect = bean?.isShowEnglishAiFeature ?: false
            bindId = bean?.bindId ?: 0L
        }
        QTConfiguration.setShowQuestionSrc(true)
        // When both lists are empty, the result is "TO_NEXT" without rebuilding relations. The
        // grades-by-stage and AllRelationBean tables from an earlier run are left as they were.
        if (Utils.isListEmpty(dictionaries) && Utils.isListEmpty(textBookVersion)) return "TO_NEXT"
        //更多界面- 保存年级
        saveGradesByStage(bean?.gradesByStage)
        //关联学段，科目，年级，教材
        return dictionaryRelation()
    }

    /**
     * Gson turns a null levelList into the JSON text "null", and that string is what gets stored
     * under LEVEL_LIST_KEY in that case.
     */
    private fun saveLevels(bean: DictionariesBean?) {
        val isLevelOpen = bean?.isLevelOpen
        ConstConfigHelper.putValue(Constants.IS_OPEN_LEVEL_KEY,isLevelOpen?:false)
        val levelList = bean?.levelList
        val gson = Gson()
        val json = gson.toJson(levelList)
        ConstConfigHelper.putValue(Constants.LEVEL_LIST_KEY,json)
    }

    /**
     * Joins every relation row with every grade-subject-version row sharing its gradeId. For
     * example, relation (stage 1, grade 7) with versions (7, subject 2, version 5) and (7, subject
     * 3, version 5) yields two AllRelationBeans.
     */
    private fun dictionaryRelation(): String {
        printLog("开始关联学段，科目，年级，教材的关系")
        val relations = DBUtil.getRelationService().queryAll()
        val versions = DBUtil.getGradeSubjectVersionService().queryAll()
        //最后要给更新完数据的Bean
        val relationList = ArrayList<AllRelationBean>()
        //bind relation bean
        relations?.let {
            for (i in it) {
                //根据年级找到科目，版本的id
                versions?.let { ver ->
                    for (j in ver) {
                        if (i.gradeId == j.gradeId) {
                            val allBean = AllRelationBean()
                            allBean.stageId = i.stageId
                            allBean.gradeId = i.gradeId
                            allBean.subjectId = j.subjectId
                            allBean.textVersionId = j.textBookVersion
                            // The key is generated after all four ids are set, so it reflects the
                            // final combination.
                            val id = allBean.generatePrimaryKeyId()
                            allBean.primaryKeyId = id
                            relationList.add(allBean)
                        }
                    }
                }
            }
        }
        //update relation bean
        if (relationList.isNotEmpty()) {
            // Names are filled by scanning every dictionary row against every relation, matching
            // on paramType and id. A relation with no matching dictionary row keeps its name
            // unset.
            val dictionaryBeans = DBUtil.getDictionaryService().queryAll()
            dictionaryBeans?.let {
                for (dic in it) {
                    val paramType = dic.paramType
                    val id = dic.id
                    val name = dic.name
                    for (relation in relationList) {
                        when {
                            paramType == DictionaryParamEnum.STAGE.text -> {
                                if (id == relation.stageId) relation.stageName = name
                            }
                            paramType == DictionaryParamEnum.GRADE.text -> {
                                if (id == relation.gradeId) relation.gradeName = name
                            }
                            paramType == DictionaryParamEnum.SUBJECT.text -> {
                                if (id == relation.subjectId) relation.subjectName = name
                            }
                            paramType == DictionaryParamEnum.TEXT_BOOK_VERSION.text -> {
                                if (id == relation.textVersionId) {
                                    relation.textVersionName = name
                                }
                            }
                        }
                    }
                }
            }
            // The whole AllRelationBean table is replaced, so rows from earlier joins never
            // survive.
            DBUtil.getAllRelationBeanFunction().deleteAll()
            DBUtil.getAllRelationBeanFunction().insertOrUpdate(relationList)
            printLog("关联学段，科目，年级，教材的关系完成")
            //当设置的默认书不在关联关系中时，改用书架的默认书
            val gradeUtilData = GradeUtil.getDefault()
            var isExistGradUtil = false
            gradeUtilData?.let {
                for (dbBean in relationList) {
                    // Stage is compared via xueduanId and version via textversionId, which are the
                    // field names SavedDirectoryBean-style defaults use.
                    if (dbBean.stageId == gradeUtilData.xueduanId && dbBean.subjectId == gradeUtilData.subjectId &&
                        dbBean.gradeId == gradeUtilData.gradeId && dbBean.textVersionId == gradeUtilData.textversionId) {
                        isExistGradUtil = true
                        break
                    }
                }
            }
            if (!isExistGradUtil) {
                // Falls back to the bookshelf default. It is copied into a SavedDirectoryBean with
                // id 0 and the result is "TO_NEXT".
                val bookShelfBean = BookShelfHelper.getDefault()
                bookShelfBean?.let {
                    val libraryBean = SavedDirectoryBean()
                    libraryBean.id = 0
                    libraryBean.xueduanId = it.stageId
                    libraryBean.xueduanName = it.stageName
                    libraryBean.subjectId = it.subjectId
                    libraryBean.subjectName = it.subjectName
                    libraryBean.gradeId = it.gradeId
                    libraryBean.gradeName = it.gradeName
                    libraryBean.textversionId = it.textVersionId
                    libraryBean.textvresionName = it.textVersionName
                    DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(libraryBean)
                    return "TO_NEXT"
                }
                // With neither a valid default nor a bookshelf default, the change-default flag is
                // raised and the caller stays on the page.
                XHSPUtil.put(CHANGE_DEFAULT_DICTIONARY, true)
                return ""
            }
        }
        // Reached when the join produced nothing, and also when the existing default was found
        // valid. Both paths set the flag and return "".
        XHSPUtil.put(CHANGE_DEFAULT_DICTIONARY, true)
        return ""
    }

    /**
     * Splits entries by deleteType into rows to delete and rows to upsert. QUESTION_USER_TYPE and
     * WRONG_REASON_TYPE entries are also mirrored into their own tables with the same split.
     */
    private fun saveDictionaries(dictionaries: List<DictionaryBean>?) {
        if (Utils.isListEmpty(dictionaries)) return
        val validTypes = arrayListOf<QuestionUserType>()
        val inValidTypes = arrayListOf<QuestionUserType>()
        val validReasons = arrayListOf<WrongReasonType>()
        val inValidReasons = arrayListOf<WrongReasonType>()
        val validDictionaries = arrayListOf<DictionaryBean>()
        val inValidDictionaries = arrayListOf<DictionaryBean>()
        dictionaries?.let {
            for (dictionary in it) {
                // The key is set before the split, so the delete and upsert lists carry the same
                // keys the stored rows were built with.
                val id = dictionary.generatePrimaryKeyId()
                dictionary.primaryKeyId = id
                val delete = isDelete(dictionary.deleteType)
                if (delete) inValidDictionaries.add(dictionary) else validDictionaries.add(dictionary)
                val paramType = dictionary.paramType
                if (paramType == DictionaryParamEnum.QUESTION_USER_TYPE.text) {
                    val userType = QuestionUserType()
                    userType.id = dictionary.id
                    userType.name = dictionary.name
                    if (delete) inValidTypes.add(userType) else validTypes.add(userType)
                } else if (paramType == DictionaryParamEnum.WRONG_REASON_TYPE.text) {
                    val reasonType = WrongReasonType()
                    // WrongReasonType keeps a Long id, so the dictionary id is widened here.
                    reasonType.id = dictionary.id.toLong()
                    reasonType.name = dictionary.name
                    if (delete) inValidReasons.add(reasonType) else validReasons.add(reasonType)
                }
            }
        }

        // Deletes run before inserts, so an entry marked deleted is removed from the dictionary
        // table rather than kept.
        if (!inValidDictionaries.isEmpty()) {
            DBUtil.getDictionaryService().delete(inValidDictionaries)
        }
        if (!validDictionaries.isEmpty()) {
            DBUtil.getDictionaryService().insertOrUpdate(validDictionaries)
        }

        doActionOfQuestionUserTypes(inValidTypes, validTypes)
        doActionOfWrongReasonTypes(inValidReasons, validReasons)
    }

    /**
     * Removes deleted user types first, then upserts the rest. Empty lists skip the database call.
     */
    private fun doActionOfQuestionUserTypes(delUserTypes: MutableList<QuestionUserType>,
                                            addUserTypes: MutableList<QuestionUserType>) {
        //删除需要删除的用户类型
        if (!delUserTypes.isEmpty()) {
            DBUtil.getQuestionUserTypeService().delete(delUserTypes)
        }
        //更新用户类型
        if (!addUserTypes.isEmpty()) {
            DBUtil.getQuestionUserTypeService().insertOrUpdate(addUserTypes)
        }
    }

    /**
     * Same order as for user types: delete, then upsert, skipping empty lists.
     */
    private fun doActionOfWrongReasonTypes(delReasonTypes: MutableList<WrongReasonType>,
                                           addReasonTypes: MutableList<WrongReasonType>) {
        //删除需要删除的错误原因
        if (!delReasonTypes.isEmpty()) {
            DBUtil.getWrongReasonTypeFunction().delete(delReasonTypes)
        }
        //更新错误原因
        if (!addReasonTypes.isEmpty()) {
            DBUtil.getWrongReasonTypeFunction().insertOrUpdate(addReasonTypes)
        }
    }

    /**
     * An empty or null list leaves the stored relations untouched. Otherwise the table is cleared
     * and fully replaced, unlike the incremental updates elsewhere.
     */
    private fun saveGradesByStage(gradesByStage: List<RelationBean>?) {
        if (Utils.isListEmpty(gradesByStage)) return
        //有数据就删除所有再进行更新
        gradesByStage?.let {
            for (bean in it) {
                val id = bean.generatePrimaryKeyId()
                bean.primaryKeyId = id
            }
        }
        DBUtil.getRelationService().deleteAll()
        DBUtil.getRelationService().insertOrUpdate(gradesByStage)
    }

    /**
     * Incremental: only rows flagged as deleted are removed and the others are upserted. Rows the
     * server omits stay in the table.
     */
    private fun saveTextBookVersion(textBookVersion: List<GradeSubjectVersion>?) {
        if (Utils.isListEmpty(textBookVersion)) return
        val validList = arrayListOf<GradeSubjectVersion>()
        val inValidList = arrayListOf<GradeSubjectVersion>()
        textBookVersion?.let {
            for (version in it) {
                val id = version.generatePrimaryKeyId()
                version.primaryKeyId = id
                if (isDelete(version.deleteType)) inValidList.add(version) else validList.add(version)
            }
        }
        if (!inValidList.isEmpty()) {
            DBUtil.getGradeSubjectVersionService().delete(inValidList)
        }
        if (!validList.isEmpty()) {
            DBUtil.getGradeSubjectVersionService().insertOrUpdate(validList)
        }
    }

    /**
     * Clears all six dictionary-related tables. Cached MMKV/XHSPUtil flags are left unchanged.
     */
    private fun clearAllDicData() {
        DBUtil.getAllRelationBeanFunction().deleteAll()
        DBUtil.getDictionaryService().deleteAll()
        DBUtil.getRelationService().deleteAll()
        DBUtil.getGradeSubjectVersionService().deleteAll()
        DBUtil.getQuestionUserTypeService().deleteAll()
        DBUtil.getWrongReasonTypeFunction().deleteAll()
    }

    /**
     * Only deleteType 1 marks a row for deletion; 0 or any other value keeps it.
     */
    private fun isDelete(deleteType: Int): Boolean {
        return deleteType == 1
    }

    /**
     * Each message goes both to logcat and to the day-named log file.
     */
    private fun printLog(content: String) {
        LogUtils.i(TAG, content)
        LogManager.getInstance().write(logFileName, content)
    }
}
