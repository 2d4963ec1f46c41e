package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Bean; the fields its callers read and write.
 */
public class BookWorkRollBean implements Serializable {

    /**
     * A teacher of the school who liked or used the roll.
     */
    public static class SameSchoolLikeDetailsBean implements Serializable {
        private int teacherId;
        private String teacherName;
        private String avatar;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * A teacher who liked the roll.
     */
    public static class LikeDetailsBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Paging of the rolls: the page returned, the page count and the number of rolls.
     */
    public static class PageInfoBean implements Serializable {
        private int pageNum;
        private int pages;
        private int total;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }
    }

    private List<BookRollPaperBean> papers;
    private PageInfoBean pageInfo;
    private List<TagRelationInfoBean> knowledgeTags;

    public List<BookRollPaperBean> getPapers() {
        return papers;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<TagRelationInfoBean> getKnowledgeTags() {
        return knowledgeTags;
    }
}
