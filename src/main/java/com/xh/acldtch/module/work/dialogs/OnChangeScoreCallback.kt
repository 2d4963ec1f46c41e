/*
 * Single-method listener with no arguments, signalling that a total score changed.
 */
package com.xh.acldtch.module.work.dialogs

interface OnChangeScoreCallback {
  fun onTotalScoreChanged()
}
