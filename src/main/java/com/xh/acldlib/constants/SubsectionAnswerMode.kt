package com.xh.acldlib.constants

/** Marks the sub-section answer mode setting (answering a sub-section question part by part). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class SubsectionAnswerMode
