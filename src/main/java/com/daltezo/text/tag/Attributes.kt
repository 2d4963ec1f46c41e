/*
 * Holds the string constants for HTML tag names, attribute names and style values that the tag
 * handlers match against. TagA, for example, registers under TAG_A.
 */
package com.daltezo.text.tag

/**
 * These are data URI prefixes that carry image bytes inline; both the image/ and img/ forms are
 * listed.
 */
const val BASE64_PREFIX_IMAGE = "data:image/"
const val BASE64_PREFIX_IMG = "data:img/"

const val CLASS = "class"
const val CLASS_FORMULA_FILTER = "mathquill-embedded-latex"
const val COLOR = "color"
const val FACE = "face"
/**
 * Font-size, text-align and text-decoration are CSS property names as written inside a style
 * value.
 */
const val FONT_SIZE = "font-size"
const val HEIGHT = "height"
const val LINE_THROUGH = "line-through"
const val SRC = "src"       //图片路径
const val STYLE = "style"
const val TEXT_ALIGN = "text-align"
const val TEXT_ALIGN_CENTER = "center"
const val TEXT_ALIGN_LEFT = "left"
const val TEXT_ALIGN_RIGHT = "right"
const val TEXT_DECORATION = "text-decoration"
const val UNDERLINE = "underline"

const val WIDTH = "width"

/**
 * This is the node name jsoup gives to text nodes, not an HTML tag.
 */
const val TAG_TEXT = "#text"
const val TAG_BODY = "body"
const val TAG_FONT = "font"
const val TAG_IMG = "img"
//换行标签
const val TAG_BR = "br"

//文章标签
const val TAG_P = "p"
const val TAG_DIV = "div"
const val TAG_SPAN = "span"
//波浪线
const val TAG_WAVY_LINE = "wavyline"
//虚线
const val TAG_SPOT_LINE = "spotline"
//引用格式
const val TAG_BLOCK_QUOTE = "blockquote"


//字体标签
const val TAG_A = "a"
const val TAG_TT = "tt"
const val TAG_I = "i"
const val TAG_B = "b"
const val TAG_U = "u"
const val TAG_EM = "em"
const val TAG_BIG = "big"
const val TAG_SMALL = "small"
const val TAG_STRONG = "strong"
const val TAG_CITE = "cite"
const val TAG_DFN = "dfn"
const val TAG_SUP = "sup"
const val TAG_SUB = "sub"
