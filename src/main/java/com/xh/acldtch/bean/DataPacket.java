package com.xh.acldtch.bean;

/**
 * <p>
 * 数据容器类
 */

public class DataPacket {
    private String parentId; // 父Id
    private int type; // 数据类型
    /**
     * Defaults to "" rather than null, so packets from the three-argument constructor return ""
     * from getTopicId. resultIndex, area and process default to 0.
     */
    private String topicId = ""; //题目Id
    private int resultIndex; // 题目结果index
    private int area; // 区域
    private int process; // 拼图进度
    private String content; // 容器内容

    /**
     * @param parentId 父Id
     * @param type     数据类型
     * @param content  容器内容
     */
    public DataPacket(String parentId, int type, String content) {
        // All fields except content are fixed once the packet is built.
        this.parentId = parentId;
        this.type = type;
        this.content = content;
    }

    /**
     * @param parentId 父Id
     * @param type     数据类型
     * @param topicId  题目id
     * @param content  容器内容
     */
    public DataPacket(String parentId, int type, String topicId, String content) {
        this.parentId = parentId;
        this.type = type;
        this.topicId = topicId;
        this.content = content;
    }

    /**
     * @param parentId    父Id
     * @param type        数据类型
     * @param topicId     题目id
     * @param resultIndex 题目结果index
     * @param area        区域
     * @param process     拼图进度
     * @param content     容器内容
     */
    public DataPacket(String parentId, int type, String topicId, int resultIndex, int area, int process, String content) {
        this.parentId = parentId;
        this.type = type;
        this.topicId = topicId;
        this.resultIndex = resultIndex;
        this.area = area;
        this.process = process;
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public int getArea() {
        return area;
    }

    public int getProcess() {
        return process;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is the only field that can change after construction.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
