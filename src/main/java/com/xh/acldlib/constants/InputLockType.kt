package com.xh.acldlib.constants

/** Marks an input-lock setting: 1 locked, 2 unlocked. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class InputLockType
