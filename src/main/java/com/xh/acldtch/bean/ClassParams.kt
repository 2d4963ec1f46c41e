/*
 * Mutable per-class counts of total, submitted, corrected and done, with the class name and id;
 * init copies the constructor parameters into these properties.
 */
package com.xh.acldtch.bean

class ClassParams(name: String, id: Long, total: Int, submit: Int, correct: Int, done: Int) {
    //班级名称
    var name: String = ""
        set(value) {
            field = value
        }
    var id: Long = 0L
    var total: Int = 0
    var submit: Int = 0
    var correct: Int = 0
    var done: Int = 0

    init {
        this.name = name
        this.id = id
        this.total = total
        this.submit = submit
        this.correct = correct
        this.done = done
    }
}
