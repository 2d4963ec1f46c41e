/*
 * Carries a question's book id, catalog id, subject id, score, rules text and optional flag in one
 * Serializable object. No serialVersionUID is declared, so Java derives one from the class's
 * fields, and changing them makes copies serialized before the change fail to read back.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 * Where a question of a work roll came from (book, catalog, subject) and the score it was given
 * there; WorkRollPackageManager keeps one per question id.
 */
public class BookIdCategoryIdEntity implements Serializable {
    /**
     * A long rather than an int. It stays 0 until setScore is called, including after the
     * three-argument constructor.
     */
    private long score;
    private String bookId;
    private String categoryId;
    private int subjctId;
    private String calcRulesJson;
    private boolean optional;

    public BookIdCategoryIdEntity() {
    }

    /**
     * Sets only the three ids; score stays 0, calcRulesJson null and optional false.
     */
    public BookIdCategoryIdEntity(String bookId, String categoryId, int subjctId) {
        this.bookId = bookId;
        this.categoryId = categoryId;
        this.subjctId = subjctId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubjctId() {
        return subjctId;
    }

    public void setSubjctId(int subjctId) {
        this.subjctId = subjctId;
    }

    public String getCalcRulesJson() {
        return calcRulesJson;
    }

    public void setCalcRulesJson(String calcRulesJson) {
        this.calcRulesJson = calcRulesJson;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }
}
