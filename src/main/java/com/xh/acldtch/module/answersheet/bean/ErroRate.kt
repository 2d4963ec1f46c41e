/*
 * Pairs a double rate with an integer index in a plain mutable holder.
 */
package com.xh.acldtch.module.answersheet.bean

class ErroRate(var rate: Double, var index: Int)
