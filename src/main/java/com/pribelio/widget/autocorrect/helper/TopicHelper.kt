/*
 * Converts question text between encrypted and plain forms, detects one compound question type,
 * and orders questions and resources by questionIndex. The decryptTopic overloads overwrite the
 * stem and explanation fields of the beans passed in, using decrypt. decrypt and encrypt return
 * their input unchanged when it is null or blank, or when the conversion throws. A caller
 * therefore cannot tell failed conversion from unconverted text. The sort helpers return new
 * sorted lists and leave their input lists as they are.
 */
package com.pribelio.widget.autocorrect.helper

import com.xh.xhcore.common.quesition.EncryptAndDecryptQuestionUtils
import com.pribelio.widget.autocorrect.bean.QuestionBean
import com.pribelio.widget.autocorrect.bean.ResourceBean
import com.pribelio.widget.question.api.IQuestionInfo

object TopicHelper {

    /**
     * 密文题目变明文
     */
    @JvmStatic
    fun decryptTopic(bean: QuestionBean?): QuestionBean? {
        // The bean is changed in place, and the returned reference is that same bean.
        bean?.also {
            it.stemContent = decrypt(it.stemContent)
            it.explainContent = decrypt(it.explainContent)
        }
        return bean
    }

    /**
     * 密文题目变明文
     */
    @JvmStatic
    fun decryptTopic(beans: List<QuestionBean>?): List<QuestionBean> {
        // The new list holds the same, already-changed bean objects. A null input gives an empty
        // list, not null.
        val decodeList = ArrayList<QuestionBean>()
        beans?.forEach {
            it.stemContent = decrypt(it.stemContent)
            it.explainContent = decrypt(it.explainContent)
            decodeList.add(it)
        }
        return decodeList
    }

    @JvmStatic
    fun decrypt(data: String?): String? {
        // Null or blank text skips the decrypt call and is returned as it is.
        if (data.isNullOrBlank()) {
            return data
        }
        // Exceptions and Errors are both caught here, so a failure prints a stack trace and falls
        // through to return the original text.
        try {
            return EncryptAndDecryptQuestionUtils.decryptContent(data)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        return data
    }

    @JvmStatic
    fun encrypt(data: String?): String? {
        if (data.isNullOrBlank()) {
            return data
        }
        // Works like decrypt: a failure returns the unencrypted input.
        try {
            return EncryptAndDecryptQuestionUtils.encryptContent(data)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * 判断是否是多小题复合题型
     */
    @JvmStatic
    fun checkMultiSubsectionAnswerType(info: IQuestionInfo?): Boolean {
        var isMultiSubsectionAnswerType = false

        // A null info always yields false.
        if (info == null) return isMultiSubsectionAnswerType

        val resource = info.stem

        // Only a stem whose systemType equals 10 can qualify. Any other value returns false before
        // the answers are read.
        if (resource.systemType != 10) return false

        val answers = info.answers
        if (answers.isEmpty()) return isMultiSubsectionAnswerType

        // Stops at the first answer with answerContentType 9. For example, types [1, 9, 3] return
        // true after checking the second answer.
        for (answer in answers) {
            if (answer.answerContentType == 9) {
                isMultiSubsectionAnswerType = true
                break
            }
        }

        return isMultiSubsectionAnswerType
    }

    @JvmStatic
    fun sortQuestionBean(questionBeanList: List<QuestionBean>?): List<QuestionBean>? {

        // A null list returns null. compareValues puts null indexes, or null beans, first.
        // sortedWith is stable, so items with equal indexes keep their input order.
        return questionBeanList?.sortedWith(object : Comparator<QuestionBean> {
            override fun compare(o1: QuestionBean?, o2: QuestionBean?): Int {
                return compareValues(o1?.questionIndex, o2?.questionIndex)
            }
        })
    }

    @JvmStatic
    fun sortResourceBean(resourceBeanList: List<ResourceBean>): List<ResourceBean> {
        // Uses the same ordering as sortQuestionBean, but the list itself must not be null.
        return resourceBeanList.sortedWith(object : Comparator<ResourceBean> {
            override fun compare(o1: ResourceBean?, o2: ResourceBean?): Int {
                return compareValues(o1?.questionIndex, o2?.questionIndex)
            }
        })
    }
}
