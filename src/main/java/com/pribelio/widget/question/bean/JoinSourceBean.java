/*
 * Records where a question came from when it was added to homework: a type code, an optional
 * source id, a display name and a level. The factory methods fix each type's level. Section,
 * knowledge points, wrong topic, AI listening and subtitle question give level 1 with an empty id
 * and a fixed name. Book and job volume take the caller's id and name at level 2. Only the show
 * name can be read back.
 */
package com.pribelio.widget.question.bean;

import java.io.Serializable;

/**
 * 题目加入作业时的来源（章节、知识点、教辅、作业卷、错题本……），随作业题目上传并显示来源名称
 */
public class JoinSourceBean implements Serializable {

    /**
     * Codes 1 to 7. Each code is used by exactly one factory below.
     */
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_KNOWLEDGE_POINTS = 2;
    public static final int TYPE_BOOK = 3;
    public static final int TYPE_JOB_VOLUME = 4;
    public static final int TYPE_WRONG_TOPIC = 5;
    public static final int TYPE_AI_LISTENING = 6;
    public static final int TYPE_SUBTITLE_QUESTION = 7;

    /** 来源类型 */
    private int type;
    /** 来源ID（教辅、作业卷ID），没有时为空 */
    private String sourceId;
    /** 显示的来源名称 */
    private String showName;
    /** 来源的层级：1 题库目录，2 教辅或作业卷，3 推荐 */
    private int level;

    public JoinSourceBean(int type, String sourceId, String showName, int level) {
        this.type = type;
        this.sourceId = sourceId;
        this.showName = showName;
        this.level = level;
    }

    public static JoinSourceBean newSection() {
        return new JoinSourceBean(TYPE_SECTION, "", "章节", 1);
    }

    public static JoinSourceBean newKnowledgePoints() {
        return new JoinSourceBean(TYPE_KNOWLEDGE_POINTS, "", "知识点", 1);
    }

    /**
     * The id and name pass through unchecked, so a null argument stays null in the bean.
     */
    public static JoinSourceBean newBook(String bookId, String bookName) {
        return new JoinSourceBean(TYPE_BOOK, bookId, bookName, 2);
    }

    public static JoinSourceBean newJobVolume(String workVolumeId, String name) {
        return new JoinSourceBean(TYPE_JOB_VOLUME, workVolumeId, name, 2);
    }

    public static JoinSourceBean newWrongTopic() {
        return new JoinSourceBean(TYPE_WRONG_TOPIC, "", "错题本", 1);
    }

    public static JoinSourceBean newAiListening() {
        return new JoinSourceBean(TYPE_AI_LISTENING, "", "AI听力", 1);
    }

    public static JoinSourceBean newSubtitleQuestion() {
        return new JoinSourceBean(TYPE_SUBTITLE_QUESTION, "", "字幕题", 1);
    }

    public String getShowName() {
        return showName;
    }
}
