package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class BookIdCategoryIdEntity implements Serializable {
    private String score;
    private String bookId;
    private String categoryId;
    private String subjctId;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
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

    public String getSubjctId() {
        return subjctId;
    }

    public void setSubjctId(String subjctId) {
        this.subjctId = subjctId;
    }
}
