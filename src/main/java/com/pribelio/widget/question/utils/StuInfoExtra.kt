/*
 * Reads and writes the student info extra JSON with Gson, keeping only the fields declared here.
 */
package com.pribelio.widget.question.utils

import com.google.gson.Gson

/**
 * 学生信息 extra（JSON）中题目控件使用的字段；其它字段读写时不保留
 */
class StuInfoExtra {
    var stuWorkId: String? = null

    /** 学生数据在题目中的空序号，没有时用调用方的默认值 */
    var dataIndex: Int? = null

    /** 学生作答（手写数据或作答图地址） */
    var stuDoing: String? = null

    var proofreadResult: Byte = 0

    var seekHelp: Boolean = false

    var showProofreadRed: Boolean = false

    /**
     * Computed getters have no backing field, so Gson neither writes nor reads them.
     */
    val isSeekHelp: Boolean
        get() = seekHelp

    val isShowProofreadRed: Boolean
        get() = showProofreadRed

    fun getDataIndexOrDefault(default: Int): Int = dataIndex ?: default

    fun toJson(): String = GSON.toJson(this)

    companion object {
        private val GSON = Gson()

        /**
         * 解析 extra，空或无法解析时为新的空对象
         */
        @JvmStatic
        fun getStuInfoExtra(extra: String?): StuInfoExtra {
            // Blank, malformed or JSON-null input yields a fresh object. Fields missing from the
            // JSON keep their defaults because the class has a no-argument constructor.
            if (extra.isNullOrBlank()) return StuInfoExtra()
            return try {
                GSON.fromJson(extra, StuInfoExtra::class.java) ?: StuInfoExtra()
            } catch (e: RuntimeException) {
                StuInfoExtra()
            }
        }
    }
}
