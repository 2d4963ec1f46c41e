/*
 * Mutable data holder that pairs a student id with a name.
 */
package com.example.demoapp

data class StudentBean(var stuId: Long, var stuName: String)
