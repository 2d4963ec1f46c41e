/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.xh.acldtch.module.answersheet.bean

class JudgeResultShowBean {
}
