/*
 * Carries a type code, a list of words and a teacher id as one serializable request object. The
 * getters and setters only store and return each value, with no checks, so a null words list stays
 * null and unset ints read as 0.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class WordsResourceRequest implements Serializable {
    private int type;
    private List<String> words;
    private int teacherId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
}
