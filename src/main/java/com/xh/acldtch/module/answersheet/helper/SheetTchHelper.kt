/*
 * Removes temporary files made during correction by calling both helpers, the parsing-edit one
 * first and the file-creation one second.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper

object SheetTchHelper {
    /**
     * 删除批改中临时生成的文件
     */
    fun deleteCreateTempFile() {
        SheetParsingEditViewHelper.deleteCreateTempFile()
        SheetCreateFileHelper.deleteCreateTempFile()
    }
}
