/*
 * Reads question packages from local files, converts them into ResourceBean lists, and encrypts or
 * decrypts question text. A package URL is mapped to a local path and the file is read. Text that
 * parses as a JSON object goes through ParseUtil. Any other text is treated as an encrypted pack:
 * the end marker is stripped, the rest is decrypted, parsed by Gson into WorkTopicDataBean, and
 * copied field by field into resources. The workId-based readers then collect the package's
 * question IDs and pass the list through ReplaceTopicManager. The two async checks repeat the same
 * read and parse on Task's executor and report through RequestCallback.
 */
package com.xh.acldtch.module.book.utils

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldlib.utils.FileUtils
import com.xh.acldtch.bean.ModifyScoreTopicBean
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.bean.WorkRollPackBean
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.manager.ReplaceTopicManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.utils.ParseUtil
import com.xh.xhcore.common.quesition.EncryptAndDecryptQuestionUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.widget.question.bean.JoinSourceBean
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * 题目包辅助类
 */
class TopicHelper {
    /**
     * Callback for package reading; its single method has an empty default body, so callers
     * override it only when they want the join-source map.
     */
    interface ReadTopicCall {
        /**
         * 所有需要加入的信源集合回调
         */
        fun onJoinJoinSource(map: Map<String, JoinSourceBean>) {

        }
    }

    /**
     * Shared state here is limited to the end marker and the log name; every method is stateless
     * apart from logging and file deletion.
     */
    companion object {
        /** 题目数据结束标记 */
        const val TOPIC_DATA_OF_END_LINE = "Start&>EndLine<&End"
        /**
         * Evaluated once when the companion is initialised, so the date in the log name stays
         * fixed for the life of the process rather than rolling over each day.
         */
        private val timeFormat = DateTimeUtil.format(CalTimeUtil.getCurrentTime(), "yyyy年MM月dd日")

        /**
         * Every read, parse and crypto failure in this helper is written to this single log.
         */
        private val readTopicPackLogName = "读取题目包日志(教师)_$timeFormat"

        // 解密题目相关数据
        fun decryptTopic(bean: QuestionBean?): QuestionBean? {
            if (bean != null) {
                // The isEncrypt check keeps a bean from being decrypted twice; after decryption
                // the flag is cleared so later calls leave it alone.
                if (bean.isEncrypt) {
                    bean.stemContent = decrypt(bean.stemContent)// 解密问题
                    bean.explainContent = decrypt(bean.explainContent)// 解密解析
                    bean.encrypt = 0// 修改解密标记
                }
            }
            return bean
        }

        // 解密题目相关数据
        fun decryptTopic(beans: List<QuestionBean>?): List<QuestionBean> {
            // The beans are mutated in place, and the returned list holds those same objects; a
            // null input yields an empty list rather than null.
            val result = arrayListOf<QuestionBean>()
            if (beans != null) {
                beans.forEach { bean ->
                    if (bean.isEncrypt) {
                        bean.stemContent = decrypt(bean.stemContent)// 解密问题
                        bean.explainContent = decrypt(bean.explainContent)// 解密解析
                        bean.encrypt = 0// 修改解密标记
                    }
                    result.add(bean)
                }
            }
            return result
        }

        // 加密题目相关数据
        fun encryptTopic(bean: QuestionBean?): QuestionBean? {
            if (bean != null) {
                // Only beans not already marked encrypted are processed, so repeated calls never
                // double-encrypt the stem or explanation.
                if (!bean.isEncrypt) {
                    bean.stemContent = encrypt(bean.stemContent)// 加密问题
                    bean.explainContent = encrypt(bean.explainContent)// 加密解析
                    bean.encrypt = 1// 修改加密标记
                }
            }
            return bean
        }

        // 加密题目相关数据
        fun encryptTopic(beans: List<QuestionBean>?): List<QuestionBean> {
            // Mirrors the list decryptor: beans are changed in place, a new list of the same
            // objects is returned, and null gives an empty list.
            val result = arrayListOf<QuestionBean>()
            if (beans != null) {
                beans.forEach { bean ->
                    if (!bean.isEncrypt) {
                        bean.stemContent = encrypt(bean.stemContent)// 加密问题
                        bean.explainContent = encrypt(bean.explainContent)// 加密解析
                        bean.encrypt = 1// 修改加密标记
                    }
                    result.add(bean)
                }
            }
            return result
        }

        /**
         * 解密数据
         */
        fun decrypt(data: String?): String? {
            // Null or blank text is returned unchanged without calling the decryptor.
            if (data.isNullOrBlank()) {
                return data
            }
            // Any exception or Error from the decryptor is swallowed here, so callers never see a
            // throw.
            try {
                return EncryptAndDecryptQuestionUtils.decryptContent(data)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            // On failure the original, still-encrypted text is logged and returned, so callers
            // cannot tell success from failure by type; getTopicPackDecryptContent relies on the
            // later JSON parse failing instead.
            LogManager.getInstance().write(readTopicPackLogName, "解密失败了，解密内容：\r\n$data")
            return data
        }

        /**
         * 加密数据
         */
        fun encrypt(data: String?): String? {
            // Null or blank text is returned as is without touching the encryptor.
            if (data.isNullOrBlank()) {
                return data
            }
            try {
                return EncryptAndDecryptQuestionUtils.encryptContent(data)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            // If encryption fails, the plain text is logged and returned unchanged, so the field
            // keeps its unencrypted content.
            LogManager.getInstance().write(readTopicPackLogName, "加密失败了，加密内容：\r\n$data")
            return data
        }

        /**
         * 同步读取题目包的数据
         * @param workId                作业ID
         * @param packagesUrl           题目包URL
         * @param haveTitle             是否将标题也加进去
         * @param oldQuestionIdBlock    读取原始问题ID的回调
         * @param readTopicCall         读取题目包的回调
         */
        fun readTopicData(
            workId: String?,
            packagesUrl: String?,
            haveTitle: Boolean,
            oldQuestionIdBlock: ((List<String>) -> Unit)? = null,
            readTopicCall: ReadTopicCall? = null
        ): List<ResourceBean>? {
            // Delegates with no replace-flag callback and with handleJoinSource false, so join
            // sources are only forwarded to readTopicCall and never written onto the beans.
            return readTopicData(workId, packagesUrl, haveTitle, oldQuestionIdBlock, null, readTopicCall, false)
        }

        /**
         * 同步读取会验证替换错误问题的题目包的数据
         * @param workId                作业ID
         * @param packagesUrl           题目包URL
         * @param haveTitle             是否将标题也加进去
         * @param oldQuestionIdBlock    读取原始问题ID的回调
         * @param replaceFlagBlock      替换问题状态回调方法
         */
        fun readTopicDataCheck(
            workId: String?,
            packagesUrl: String?,
            haveTitle: Boolean,
            oldQuestionIdBlock: ((List<String>) -> Unit)? = null,
            replaceFlagBlock: ((Boolean) -> Unit)? = null
        ): List<ResourceBean>? {
            // Reads without a ReadTopicCall, so join sources are not collected on this path.
            var topicData = readTopicData(packagesUrl, haveTitle)
            // 请看这个ID集合是否需要用的
            if (oldQuestionIdBlock != null) {
                // IDs are gathered before any replacement runs, so they are the IDs read from the
                // package; top-level beans use their own questionId, while children use the
                // questionId of their question info and are skipped when that info is null.
                val oldIds = arrayListOf<String>()
                topicData?.forEach { bean ->
                    oldIds.add(bean.questionId)
                    bean.childList?.forEach { childBean ->
                        childBean.getmQuestionInfo()?.apply { oldIds.add(questionId) }
                    }
                }
                // The block is invoked even when topicData is null, in which case it receives an
                // empty list.
                oldQuestionIdBlock.invoke(oldIds)
            }

            // 如果作业ID存在的话，进行是否是有坏题替换的验证
            if (!workId.isNullOrEmpty()) {
                // 重新加载坏题数据
                ReplaceTopicManager.reloadBadQuestionRealation(workId, topicData)
                // 执行题目替换
                topicData = ReplaceTopicManager.replaceTopicToWorkSync(workId, topicData) { hasError ->
                    replaceFlagBlock?.invoke(hasError)
                }
            }
            // Unlike the seven-argument reader, this path reloads the bad-question relation before
            // replacing; with a null or empty workId, the parsed data is returned untouched.
            return topicData
        }

        /**
         * 同步读取会验证替换错误问题的题目包的数据
         * @param workId                作业ID
         * @param packagesUrl           题目包URL
         * @param haveTitle             是否将标题也加进去
         * @param oldQuestionIdBlock    读取原始问题ID的回调
         * @param replaceFlagBlock      替换问题状态回调方法
         */
        fun readTopicData(
            workId: String?,
            packagesUrl: String?,
            haveTitle: Boolean,
            oldQuestionIdBlock: ((List<String>) -> Unit)? = null,
            replaceFlagBlock: ((Boolean) -> Unit)? = null,
            readTopicCall: ReadTopicCall? = null,
            handleJoinSource: Boolean = false
        ): List<ResourceBean>? {
            // Captured from inside the wrapper callback; it stays null unless the callback fires
            // before the inner read returns.
            var mJoinSourceBeanMap: Map<String, JoinSourceBean>? = null
            // The wrapper forwards the map to the caller's readTopicCall and also keeps it
            // locally; only the JSON-pack branch passes a callback to ParseUtil, so encrypted
            // packs never fill this map.
            var topicData = readTopicData(packagesUrl, haveTitle, object : ReadTopicCall {
                override fun onJoinJoinSource(map: Map<String, JoinSourceBean>) {
                    readTopicCall?.onJoinJoinSource(map)
                    mJoinSourceBeanMap = map
                }
            })

            // Source names are applied only when a map arrived and the caller opted in; each bean
            // and child is looked up by its questionId, and a missing entry passes null to
            // putSource.
            if (mJoinSourceBeanMap != null && handleJoinSource) {
                topicData?.forEach { bean ->
                    val oldShowName: String? = mJoinSourceBeanMap?.get(bean.questionId)?.showName
                    bean.putSource(oldShowName)

                    bean.childList?.forEach { childBean ->
                        val oldShowName: String? = mJoinSourceBeanMap?.get(childBean.questionId)?.showName
                        childBean.putSource(oldShowName)
                    }
                }
            }

            // 请看这个ID集合是否需要用的
            if (oldQuestionIdBlock != null) {
                // Same ID collection as in readTopicDataCheck: parents by questionId, children
                // through their question info, gathered before replacement.
                val oldIds = arrayListOf<String>()
                topicData?.forEach { bean ->
                    oldIds.add(bean.questionId)
                    bean.childList?.forEach { childBean ->
                        childBean.getmQuestionInfo()?.apply { oldIds.add(questionId) }
                    }
                }
                oldQuestionIdBlock.invoke(oldIds)
            }

            // 如果作业ID存在的话，进行是否是有坏题替换的验证
            if (!workId.isNullOrEmpty()) {
                // 执行题目替换
                topicData = ReplaceTopicManager.replaceTopicToWorkSync(workId, topicData) { hasError ->
                    replaceFlagBlock?.invoke(hasError)
                }
            }
            // When workId is present, the returned list is whatever replaceTopicToWorkSync
            // produced; otherwise it is the list as parsed.
            return topicData
        }

        /**
         * 同步从题目包读取数据
         */
        fun readTopicData(packagesUrl: String?, haveTitle: Boolean, readTopicCall: ReadTopicCall? = null): List<ResourceBean>? {
            // Null when the URL has no local path or the file is blank; in the blank case the file
            // has also been deleted.
            val content = readTopicPackData(packagesUrl)
            if (content.isNullOrBlank()) {
                return null
            }
            // The choice rests only on whether the text parses as a JSON object, since
            // isOldTopicPack returns true for any such content.
            return if (isOldTopicPack(packagesUrl, content)) {
                ParseUtil.readWorkPackagesByJsonData(packagesUrl, content, haveTitle, readTopicCall)
            } else {
                // An encrypted pack that fails to decrypt or parse arrives here as null and
                // converts to an empty list, not null.
                convertWorkRollPackToResource(packagesUrl, getTopicPackDecryptContent(packagesUrl, content))
            }
        }

        /**
         * 新的题目包转换为原先的ResourceBean
         */
        fun convertWorkRollPackToResource(packagesUrl: String?, bean: WorkTopicDataBean?): List<ResourceBean> {
            // One ResourceBean is made per entry in topicData; a null pack or a null topicData
            // gives an empty list.
            val result = arrayListOf<ResourceBean>()
            // 解析题目
            bean?.topicData?.forEach { topicBean ->
                val resource = ResourceBean()
                // These four pack-level values are copied onto every resource, so all questions in
                // one pack share them.
                resource.setIsWrongQuestion(bean.isWrongQuestion)// 是否是自己的错题
                resource.subject = bean.subject// 新的学科
                resource.isCustomScore = bean.isCustomScore// 是否是自己修改过分数的
                resource.workRollVersion = bean.workRollVersion// 试卷版本信息
                val info = QuestionPoolContentInfo()
                info.catalogId = topicBean.catalogId
                info.setIsEncrypt(topicBean.encrypt)
                info.isTitle = topicBean.isTitle
                info.titleId = topicBean.titleId
                info.questionNumber = topicBean.questionNumber
                info.content = topicBean.content
                info.listeningText = topicBean.listeningText
                info.questionId = topicBean.questionId
                info.parentQuestionId = topicBean.parentQuestionId
                info.drawingUrl = topicBean.drawingUrl
                info.explainContent = topicBean.explainContent
                info.listeningUrl = topicBean.listeningUrl
                info.stemContent = topicBean.stemContent
                info.explainContentType = topicBean.explainContentType
                info.questionLayoutType = topicBean.questionLayoutType
                info.questionSystemType = topicBean.systemType
                info.questionUserType = topicBean.userType
                info.stemContentType = topicBean.stemContentType
                info.totalScores = topicBean.totalScores
                info.optional = topicBean.isOptional
                info.otherFieldStr = topicBean.otherFieldStr
                // The question's own ID is also set as the resource's source ID.
                resource.setmQuestionInfo(info)
                resource.setSourceId(topicBean.questionId)
                val answers = arrayListOf<QuestionAnswer>()
                topicBean.topicAnswers?.forEach { answerBean ->
                    val answer = QuestionAnswer()
                    answer.score = answerBean.score
                    answer.calcRulesJson = answerBean.calcRulesJson
                    answer.answerContent = answerBean.answerContent
                    answer.questionId = answerBean.questionId
                    answer.answerContentType = answerBean.answerContentType
                    answer.index = answerBean.index
                    answer.inputType = answerBean.inputType
                    answer.optionNum = answerBean.optionNum
                    answer.keyboardType = answerBean.keyboardType
                    // orgIndex and orgQuestionId are set to the same values as index and
                    // questionId here, keeping a copy of the package's values alongside the
                    // working ones.
                    answer.orgIndex = answerBean.index
                    answer.setOrgQuestionId(answerBean.questionId)
                    answers.add(answer)
                }
                resource.setmQuestionAnswers(answers)
                // Each resource is passed to ParseUtil with the package URL before it is added.
                ParseUtil.updateResourceBean(packagesUrl, resource)
                result.add(resource)
            }
            return result
        }

        /**
         * 异步方式检测题目包数据是否完整
         */
        fun asyncCheckTopicData(packagesUrl: String?, path: String?, callback: RequestCallback<String>) {
            // 此操作是浪费搜索最后一行的内容时间，因此放到子线程中处理
            Task.getInstance().executor {
                // Reads straight from the given local path, so packagesUrl is used here only for
                // logging and, on a parse failure of an encrypted pack, for deleting the file.
                val content = readTopicPackDataOfLocal(path)
                if (content.isNullOrBlank()) {
                    callback.callbackFail("题目包读取的数据是空的，请确认题目包数据是否正确")
                } else {
                    // Success means only that the content parsed: as WorkRollPackBean for JSON
                    // packs, or after decryption as WorkTopicDataBean; no question-level checks
                    // are made.
                    if (isOldTopicPack(packagesUrl, content)) {
                        if (getOldTopicPackContent(content) != null) {
                            callback.callbackSuccess("检测题目包数据成功")
                        } else {
                            callback.callbackFail("检测题目包数据失败")
                        }
                    } else {
                        if (getTopicPackDecryptContent(packagesUrl, content) != null) {
                            callback.callbackSuccess("检测题目包数据成功")
                        } else {
                            callback.callbackFail("检测题目包数据失败")
                        }
                    }
                }
            }
        }

        /**
         * 异步方式检测被修改分数之后的题目包数据
         */
        fun asyncCheckModifyTopicScore(
            packagesUrl: String?,
            modifyTopicScoreIds: Set<String>?,
            callback: RequestCallback<ModifyScoreTopicBean>
        ) {
            // 此操作是浪费搜索最后一行的内容时间，因此放到子线程中处理
            Task.getInstance().executor {
                // Runs on the executor, so callbacks arrive on that worker thread, not on the
                // caller's thread.
                val content = readTopicPackData(packagesUrl)
                if (content.isNullOrBlank()) {
                    callback.callbackFail("题目包读取的数据是空的，请确认题目包数据是否正确")
                } else {
                    // The threshold below compares against the size of the whole ID set, not
                    // against how many IDs actually match questions in the package.
                    val modifyTopicScoreSetSize = modifyTopicScoreIds?.size ?: 0
                    if (isOldTopicPack(packagesUrl, content)) {
                        val oldDecryptBean = getOldTopicPackContent(content)
                        if (oldDecryptBean != null) {
                            // Filled for every non-title question, whether or not its score was
                            // changed, keyed by questionId with its system type.
                            val questionTypeMap = linkedMapOf<String, Int>()
                            val modifyTopicScoreContent = StringBuilder()
                            // Counts matched questions from 1; getAndAdd returns the value before
                            // incrementing, so the first match gets index 1.
                            val modifyTopicScoreIndex = AtomicInteger(1)
                            var shortTinyTopicScoreContent = false
                            oldDecryptBean.questionPoolContentInfos?.forEach { bean ->
                                if (bean.isTitle != 1) {
                                    val questionId = bean.questionId
                                    val questionNumber = bean.questionNumber
                                    questionTypeMap[questionId] = bean.questionSystemType
                                    if (modifyTopicScoreIds?.contains(questionId) == true) {
                                        val index = modifyTopicScoreIndex.getAndAdd(1)
                                        // With more than 10 IDs, the first 10 matches are listed
                                        // and the 11th switches to a summary. With 12 IDs all
                                        // matched, matches 1–10 append "第N题、", match 11 trims the
                                        // last "、" and appends "等12题、", and match 12 adds nothing.
                                        // After the final trim the text reads "第1题、…、第10题等12题".
                                        if (modifyTopicScoreSetSize > 10) {
                                            if (index <= 10) {
                                                modifyTopicScoreContent.append("第${questionNumber}题")
                                                modifyTopicScoreContent.append("、")
                                            } else {
                                                if (!shortTinyTopicScoreContent) {
                                                    // Safe to trim here because ten entries were already
                                                    // appended before the 11th match reaches this
                                                    // branch.
                                                    val contentTemp = modifyTopicScoreContent.substring(0, modifyTopicScoreContent.length - 1)
                                                    modifyTopicScoreContent.clear()
                                                    modifyTopicScoreContent.append(contentTemp)
                                                    modifyTopicScoreContent.append("等${modifyTopicScoreSetSize}题、")
                                                    shortTinyTopicScoreContent = true
                                                }
                                            }
                                        } else {
                                            modifyTopicScoreContent.append("第${questionNumber}题")
                                            modifyTopicScoreContent.append("、")
                                        }
                                    }
                                }
                            }

                            // Removes the trailing "、"; when no question matched, the text is null
                            // rather than empty.
                            val modifyScoreContent = if (modifyTopicScoreContent.isNotEmpty()) {
                                modifyTopicScoreContent.substring(0, modifyTopicScoreContent.length - 1)
                            } else {
                                null
                            }
                            val bean = ModifyScoreTopicBean()
                            bean.topicNumberText = modifyScoreContent
                            bean.questionTypeMap = questionTypeMap
                            callback.callbackSuccess(bean)
                        } else {
                            callback.callbackFail("题目包数据是空的")
                        }
                    } else {
                        // The encrypted-pack branch builds the same text but leaves
                        // questionTypeMap unset on the result.
                        val decryptBean = getTopicPackDecryptContent(packagesUrl, content)
                        if (decryptBean != null) {
                            val modifyTopicScoreContent = StringBuilder()
                            val modifyTopicScoreIndex = AtomicInteger(1)
                            var shortTinyTopicScoreContent = false

                            // Same numbering and truncation rules as the JSON branch, applied to
                            // non-title topics of the decrypted pack.
                            decryptBean.topicData?.forEach { bean ->
                                if (bean.isTitle != 1) {
                                    val questionId = bean.questionId
                                    val questionNumber = bean.questionNumber
                                    if (modifyTopicScoreIds?.contains(questionId) == true) {
                                        val index = modifyTopicScoreIndex.getAndAdd(1)
                                        if (modifyTopicScoreSetSize > 10) {
                                            if (index <= 10) {
                                                modifyTopicScoreContent.append("第${questionNumber}题")
                                                modifyTopicScoreContent.append("、")
                                            } else {
                                                if (!shortTinyTopicScoreContent) {
                                                    val contentTemp = modifyTopicScoreContent.substring(0, modifyTopicScoreContent.length - 1)
                                                    modifyTopicScoreContent.clear()
                                                    modifyTopicScoreContent.append(contentTemp)
                                                    modifyTopicScoreContent.append("等${modifyTopicScoreSetSize}题、")
                                                    shortTinyTopicScoreContent = true
                                                }
                                            }
                                        } else {
                                            modifyTopicScoreContent.append("第${questionNumber}题")
                                            modifyTopicScoreContent.append("、")
                                        }
                                    }
                                }
                            }

                            val modifyScoreContent = if (modifyTopicScoreContent.isNotEmpty()) {
                                modifyTopicScoreContent.substring(0, modifyTopicScoreContent.length - 1)
                            } else {
                                null
                            }
                            val bean = ModifyScoreTopicBean()
                            bean.topicNumberText = modifyScoreContent
                            callback.callbackSuccess(bean)
                        } else {
                            callback.callbackFail("题目包数据是空的")
                        }
                    }
                }
            }
        }

        /**
         * 读取题目包数据
         */
        fun readTopicPackData(packagesUrl: String?): String? {
            // A URL without a mapped local path yields null with nothing logged.
            val path = FileManager.getPathByUrl(packagesUrl) ?: return null
            LogManager.getInstance().write(readTopicPackLogName, "正在读取的题目包：packagesUrl：$packagesUrl，path：$path")
            return readTopicPackDataOfLocal(path)
        }

        /**
         * 读取题目包本地数据
         */
        fun readTopicPackDataOfLocal(localPath: String?): String? {
            // Blank content is treated as corrupt: it is logged, the file is deleted so it is not
            // reused, and null is returned.
            val content = FileUtils.readString(localPath)
            if (content.isNullOrBlank()) {
                LogManager.getInstance().write(readTopicPackLogName, "题目包读取的数据是空的，请确认题目包数据是否正确-->path：$localPath")
                FileUtils.deleteFile(localPath)// 最后删除坑爹的文件
                return null
            }
            return content
        }

        /**
         * 是否是旧的包
         */
        private fun isOldTopicPack(packagesUrl: String?, content: String?): Boolean {
            // Any content that parses as a JSON object returns true; the questionPoolContentInfos
            // key only decides whether the extra log line is written.
            try {
                val json = JSONObject(content)
                if (json.has("questionPoolContentInfos")) {
                    LogManager.getInstance().write(readTopicPackLogName, "解析出是旧的题目包数据，packagesUrl：$packagesUrl")
                }
                return true
            } catch (e: Exception) {
                // Non-JSON text, such as an encrypted pack, lands here and is reported as not old.
                LogManager.getInstance().write(readTopicPackLogName, "解析题目包数据不是Json，按加密文件解析，packagesUrl：$packagesUrl")
                return false
            }
        }

        /**
         * Parses a JSON pack into WorkRollPackBean; parse failures are logged with the full
         * content and give null.
         */
        fun getOldTopicPackContent(content: String): WorkRollPackBean? {
            try {
                return GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                        .fromJson(content, WorkRollPackBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                LogManager.getInstance().write(readTopicPackLogName, "解析旧的题目包异，题目包内容：\r\n$content")
            }
            return null
        }

        /**
         * Strips the end marker if present, decrypts the remainder and parses it into
         * WorkTopicDataBean. Content without the marker is still decrypted as a whole, with only a
         * log line noting it. Because decrypt returns its input on failure, undecryptable text
         * reaches Gson and fails there, which deletes the package file and returns null.
         */
        private fun getTopicPackDecryptContent(packagesUrl: String?, content: String): WorkTopicDataBean? {
            // 先验证是否完整
            val decryptContent = if (content.endsWith(TOPIC_DATA_OF_END_LINE)) {
                LogManager.getInstance().write(readTopicPackLogName, "加密的内容验证字符串完整性，【内容中有包含结束字符串】，需要去掉最后的标识字符串，packagesUrl：${packagesUrl}")
                // Removes exactly the marker's length from the end, leaving only the encrypted
                // body.
                TextUtils.substring(content, 0, content.length - TOPIC_DATA_OF_END_LINE.length)
            } else {
                LogManager.getInstance().write(readTopicPackLogName, "加密的内容验证字符串完整性，【内容中没有包含结束字符串】，请确认题目包数据是否正确！，packagesUrl：${packagesUrl}")
                content
            }

            // 解密数据
            val decryptLastContent = decrypt(decryptContent)
            // Covers decryption that produces blank text; nothing is deleted in this case.
            if (decryptLastContent.isNullOrBlank()) {
                LogManager.getInstance().write(readTopicPackLogName, "加密的内容是空的，请确认题目包数据是否正确！，packagesUrl：${packagesUrl}")
                return null
            }

            try {
                return GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                        .fromJson(decryptLastContent, WorkTopicDataBean::class.java)
            } catch (e: Exception) {
                // Deleting the package here means the next read finds no file instead of failing
                // on the same data again.
                e.printStackTrace()
                // 本地题目包文件清除掉吧，下次就不会检测到读取不了数据了
                FileManager.deleteFile(packagesUrl)
                LogManager.getInstance().write(readTopicPackLogName, "解密后的内容转为WorkTopicDataBean的Json失败，packagesUrl：$packagesUrl，题目包内容：\r\n$content")
            }
            return null
        }
    }
}
