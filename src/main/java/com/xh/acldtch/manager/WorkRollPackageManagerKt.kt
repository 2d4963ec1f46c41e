/*
 * Declares only a file-private log tag constant under a fixed JVM class name.
 */
@file:JvmName("WorkRollPackageManagerKt")

package com.xh.acldtch.manager

private const val TAG = "WorkRollPackageManager"
