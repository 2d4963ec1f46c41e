/*
 * Maps dictionary type names, used as text keys, to enum constants and lists which dictionary
 * types each client kind requests. valueOf turns a text key into its constant and falls back to
 * UNKNOWN for any unmatched text, while each constant's text gives the key in the other direction.
 */
package com.xh.acldlib.base

// 字典类型
enum class DictionaryParamEnum(val text: String) {
    UNKNOWN("Unknown"),
    STAGE("stage"),
    LIBRARY_TYPE("libraryType"),
    QUESTION_SYSTEM_TYPE("questionSystemType"),
    QUESTION_USER_TYPE("questionUserType"),
    GRADE("grade"),
    SUBJECT("subject"),
    TEXT_BOOK_VERSION("textBookVersion"),
    WRONG_REASON_TYPE("wrongReasonType"),
    SUBJECT_BOOK_RELATION("subjectBookRel");

    companion object {
        /**
         * Matching is exact and case-sensitive: "stage" gives STAGE, but "Stage" gives UNKNOWN.
         * LIBRARY_TYPE and QUESTION_SYSTEM_TYPE also resolve, though neither list below contains
         * them.
         */
        fun valueOf(text: String): DictionaryParamEnum = when (text) {
            STAGE.text -> STAGE
            LIBRARY_TYPE.text -> LIBRARY_TYPE
            QUESTION_SYSTEM_TYPE.text -> QUESTION_SYSTEM_TYPE
            QUESTION_USER_TYPE.text -> QUESTION_USER_TYPE
            GRADE.text -> GRADE
            SUBJECT.text -> SUBJECT
            TEXT_BOOK_VERSION.text -> TEXT_BOOK_VERSION
            WRONG_REASON_TYPE.text -> WRONG_REASON_TYPE
            SUBJECT_BOOK_RELATION.text -> SUBJECT_BOOK_RELATION
            else -> UNKNOWN
        }

        // 老师端的字典类型
        fun getDicTypesOfTeacher(): List<DictionaryParamEnum> {
            // Builds a new list on each call, so callers may modify it; it holds the same seven
            // types as the student list.
            val types = ArrayList<DictionaryParamEnum>()
            types.add(STAGE)
            types.add(QUESTION_USER_TYPE)
            types.add(GRADE)
            types.add(SUBJECT)
            types.add(TEXT_BOOK_VERSION)
            types.add(WRONG_REASON_TYPE)
            types.add(SUBJECT_BOOK_RELATION)
            return types
        }

        // 学生端的字典类型
        fun getDicTypesOfStudent(): List<DictionaryParamEnum> {
            val types = ArrayList<DictionaryParamEnum>()
            types.add(STAGE)
            types.add(QUESTION_USER_TYPE)
            types.add(GRADE)
            types.add(SUBJECT)
            types.add(TEXT_BOOK_VERSION)
            types.add(WRONG_REASON_TYPE)
            types.add(SUBJECT_BOOK_RELATION)
            return types
        }
    }
}
