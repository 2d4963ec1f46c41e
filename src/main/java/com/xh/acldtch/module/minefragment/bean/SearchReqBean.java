/*
 * Search request holding the text to search for and a flag for vague matching.
 */
package com.xh.acldtch.module.minefragment.bean;

public class SearchReqBean {

    private Boolean isVague;
    private String content;

    public SearchReqBean() {
    }

    public SearchReqBean(Boolean isVague, String content) {
        this.isVague = isVague;
        this.content = content;
    }

    /**
     * Returns a boxed Boolean that is null after the no-argument constructor, so unboxing it to
     * boolean would throw.
     */
    public Boolean getVague() {
        return isVague;
    }

    public void setVague(Boolean vague) {
        isVague = vague;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
