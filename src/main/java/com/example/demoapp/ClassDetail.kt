/*
 * Mutable data holder that pairs a class id with its name.
 */
package com.example.demoapp

data class ClassDetail(var classId: Long, var className: String)
