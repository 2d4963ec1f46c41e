/*
 * Carries one packet of a student's work on a topic: two ids, an area and an index, four string
 * payloads (stuDoing, stuRevise, tchCorrect, tchRevise) and a lookup key that is derived from the
 * other fields unless one is set.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class DataPacketBean implements Serializable {
    private String studentWorkId;
    private String topicId;
    private int num;
    private int area;
    private String stuDoing;
    private String stuRevise;
    private String tchCorrect;
    private String tchRevise;
    /**
     * Explicit key; while it is null, getKey derives one from the other fields on each call, so
     * later changes to those fields still change the key.
     */
    private String key;

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getStuDoing() {
        return stuDoing;
    }

    public void setStuDoing(String stuDoing) {
        this.stuDoing = stuDoing;
    }

    public String getStuRevise() {
        return stuRevise;
    }

    public void setStuRevise(String stuRevise) {
        this.stuRevise = stuRevise;
    }

    public String getTchCorrect() {
        return tchCorrect;
    }

    public void setTchCorrect(String tchCorrect) {
        this.tchCorrect = tchCorrect;
    }

    public String getTchRevise() {
        return tchRevise;
    }

    public void setTchRevise(String tchRevise) {
        this.tchRevise = tchRevise;
    }

    public String getKey() {
        // A set key wins even if the ids change afterwards; with no key set, studentWorkId "w1",
        // topicId "t2", area 0 and num 3 give "w1_t2_0_3".
        return key != null ? key : getKey(studentWorkId, topicId, area, num);
    }

    /** The packet map's key: ids, area and index joined with "_", as DataUtils.getKey builds it. */
    public static String getKey(String studentWorkId, String topicId, int area, int num) {
        // Plain string concatenation: a null id appears as the text "null", and area comes before
        // num.
        return studentWorkId + "_" + topicId + "_" + area + "_" + num;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
