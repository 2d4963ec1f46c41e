/*
 * Holds a book id, a count and a library type, and formats all three into one string in toString.
 */
package com.xh.acldtch.module.book.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class QueryBookResponseBean {

    private String bookId;
    private int count;
    private int libraryType;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(14367);
        // count and bookId are wrapped in single quotes but libraryType is not. For example, count
        // 3, type 1 and id "b7" give QueryBookResponseBean{count='3', libraryType=1, bookId='b7'},
        // and a null bookId prints as 'null'.
        String Builder = "QueryBookResponseBean{" +
                "count='" + count + '\'' +
                ", libraryType=" + libraryType +
                ", bookId='" + bookId + '\'' +
                '}';
        AppMethodBeat.o(14367);
        return Builder;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
