/*
 * Plain holder linking a book id to a grade, a textbook version and a subject, each an int, plus a
 * boxed row id.
 */
package com.xh.acldtch.module.book.bean;

/**
 * Row of table "GradeTextBookVersion"; the columns and accessors are the ones GradeTextBookVersionBeanDao reads and writes.
 */
public class GradeTextBookVersionBean {
    /**
     * id is a Long, so it can be null, while gradeId, textBookVersion and subjectId are ints that
     * read 0 until set.
     */
    private Long id;
    private String bookId;
    /**
     * RequestWorkRollCatalog has the same three int fields under the same names.
     */
    private int gradeId;
    private int textBookVersion;
    private int subjectId;

    public GradeTextBookVersionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
