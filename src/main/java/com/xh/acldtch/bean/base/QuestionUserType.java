package com.xh.acldtch.bean.base;

/**
 * Question user type from the dictionary (param type QUESTION_USER_TYPE): its id and name.
 */
public class QuestionUserType {
    private int id;
    private String name;

    public QuestionUserType() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
