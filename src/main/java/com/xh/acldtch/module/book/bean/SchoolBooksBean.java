/*
 * Serializable response holder for a school's books: the full book list, the newly added books,
 * and a list of subject ids. The three lists are stored and returned by reference, with no checks
 * or defaults, so any of them may be null.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolBooksBean implements Serializable {

    private static final long serialVersionUID = 8551309533380526432L;
    /**
     * Full book list, kept separate from the newly added books in newBookInfoSet.
     */
    private List<BookBean> bookInfoSet;

    private List<BookBean> newBookInfoSet;//	最新添加的学校书本列表

    private List<Integer> subjectSet;// 学科id列表

    public List<BookBean> getBookInfoSet() {
        return bookInfoSet;
    }

    public void setBookInfoSet(List<BookBean> bookInfoSet) {
        this.bookInfoSet = bookInfoSet;
    }

    public List<BookBean> getNewBookInfoSet() {
        return newBookInfoSet;
    }

    public void setNewBookInfoSet(List<BookBean> newBookInfoSet) {
        this.newBookInfoSet = newBookInfoSet;
    }

    public List<Integer> getSubjectSet() {
        return subjectSet;
    }

    public void setSubjectSet(List<Integer> subjectSet) {
        this.subjectSet = subjectSet;
    }

}
