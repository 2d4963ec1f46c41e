package com.xh.acldtch.bean.base;

/**
 * Wrong-question reason from the dictionary (param type WRONG_REASON_TYPE): its id and name.
 */
public class WrongReasonType {
    private Long id;
    private String name;

    public WrongReasonType() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
