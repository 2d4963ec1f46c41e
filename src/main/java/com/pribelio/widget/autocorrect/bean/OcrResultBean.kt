/*
 * Serializable holder for OCR text; content stays null until set.
 */
package com.pribelio.widget.autocorrect.bean

import java.io.Serializable

class OcrResultBean : Serializable{
     var content : String? = null

    companion object {
        private const val serialVersionUID: Long = -6
    }

}
