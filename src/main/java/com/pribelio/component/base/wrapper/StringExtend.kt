package com.pribelio.component.base.wrapper

import android.os.Build
import android.text.Html
import android.text.Spanned

private const val HTML_BR = "<br>"
private val BR_REGEX = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
private val LEADING_BR_REGEX = Regex("^(\\s*<br\\s*/?>)+", RegexOption.IGNORE_CASE)
private val TRAILING_BR_REGEX = Regex("(<br\\s*/?>\\s*)+$", RegexOption.IGNORE_CASE)
private val TAG_REGEX = Regex("<[^>]*>")

/** Parses this text as HTML; null gives an empty text. */
fun String?.fromHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY)
    else @Suppress("DEPRECATION") Html.fromHtml(this ?: "")

@JvmName("fromHtmlOf")
fun fromHtml(text: String?): Spanned = text.fromHtml()

/** Newlines ("\r\n" or "\n") become <br>, so they survive HTML parsing. */
fun String?.replaceNToHtmlBR(): String = (this ?: "").replace("\r\n", HTML_BR).replace("\n", HTML_BR)

/** Every <br> (also <br/> and <br />) becomes a newline. */
fun String?.replaceHtmlBRToN(): String = (this ?: "").replace(BR_REGEX, "\n")

/** Drops the <br> tags at the start of the text. */
fun String?.replaceStartHtmlBR(): String = (this ?: "").replace(LEADING_BR_REGEX, "")

/** Drops the <br> tags at the end of the text. */
fun String?.replaceLastHtmlBR(): String = (this ?: "").replace(TRAILING_BR_REGEX, "")

@JvmName("replaceLastHtmlBROf")
fun replaceLastHtmlBR(text: String?): String = text.replaceLastHtmlBR()

/** Drops every <br> tag. */
fun removeHtmlBR(text: String?): String = (text ?: "").replace(BR_REGEX, "")

/** Drops every HTML tag, keeping the text between them. */
fun removeHtml(text: String?): String = (text ?: "").replace(TAG_REGEX, "")

/** Whether the text ends with an ASCII letter or digit. */
fun String.endWithEnglishOrNumber(): Boolean {
    val last = lastOrNull() ?: return false
    return last in 'a'..'z' || last in 'A'..'Z' || last in '0'..'9'
}

@JvmName("replaceNToHtmlBROf")
fun replaceNToHtmlBR(text: String?): String = text.replaceNToHtmlBR()
