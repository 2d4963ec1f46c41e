/*
 * Maps display options to their titles and integer codes in both directions. NONE, with an empty
 * title and code 0, is the result for anything unmatched. getValue and the two valueOfs overloads
 * each check the same four entries, so adding an option means updating every when block and the
 * values list.
 */
package com.xh.acldtch.module.book.utils

enum class OptionsOfDisplayEnum(val title:String, val value:Int){
    NONE("",0),UNUSED_QUESTION("只看未用题",100), SHOW_ANSWER("显示答案",200), DISPLAY_KNOWLEDGE_POINTS("显示知识点",300), NUMBER_OF_QUESTIONS("显示做题次数",400);
    companion object{
        /**
         * Returns the code rather than the entry. An unknown title returns 0, the same code that
         * NONE carries.
         */
        fun getValue(title: String):Int{
            return when(title){
                UNUSED_QUESTION.title->UNUSED_QUESTION.value
                SHOW_ANSWER.title->SHOW_ANSWER.value
                DISPLAY_KNOWLEDGE_POINTS.title->DISPLAY_KNOWLEDGE_POINTS.value
                NUMBER_OF_QUESTIONS.title->NUMBER_OF_QUESTIONS.value
                else -> 0
            }
        }
        fun valueOfs(title: String):OptionsOfDisplayEnum{
            return when(title){
                UNUSED_QUESTION.title->UNUSED_QUESTION
                SHOW_ANSWER.title->SHOW_ANSWER
                DISPLAY_KNOWLEDGE_POINTS.title->DISPLAY_KNOWLEDGE_POINTS
                NUMBER_OF_QUESTIONS.title->NUMBER_OF_QUESTIONS
                else -> NONE
            }
        }
        fun valueOfs(value: Int):OptionsOfDisplayEnum{
            return when(value){
                UNUSED_QUESTION.value->UNUSED_QUESTION
                SHOW_ANSWER.value->SHOW_ANSWER
                DISPLAY_KNOWLEDGE_POINTS.value->DISPLAY_KNOWLEDGE_POINTS
                NUMBER_OF_QUESTIONS.value->NUMBER_OF_QUESTIONS
                else -> NONE
            }
        }
        /**
         * The getter builds a fresh list on every read and leaves out NONE, so callers can change
         * the list without affecting later reads.
         */
        val  values: MutableList<OptionsOfDisplayEnum>
            get() {
               return mutableListOf(UNUSED_QUESTION,SHOW_ANSWER,DISPLAY_KNOWLEDGE_POINTS,NUMBER_OF_QUESTIONS)
            }

    }

}
