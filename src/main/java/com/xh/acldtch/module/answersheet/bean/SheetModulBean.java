/*
 * Groups sheet templates into categories with counts for three of them, and nests each template's
 * data and its per-section topic titles. getResult picks one category list by an int code, while
 * the other lists are read through getters. All three classes are Serializable with fixed
 * serialVersionUIDs, so Java serialization matches stored data by these IDs instead of computing
 * them from the fields.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class SheetModulBean implements Serializable {
    private static final long serialVersionUID = 3494920240473253028L;
    /**
     * The counts are separate ints set on their own, not derived from list sizes, so they can
     * differ from the lengths of the matching lists.
     */
    private int commonCount;//公共模板数量
    private List<ModulBean> commonScanWorks;//公共模板
    private int ownScanWorkCount;//个人模板数量
    private List<ModulBean> ownScanWorks;//个人
    private int shareScanWorkCount;//共创模板数量
    private List<ModulBean> shareScanWorks;//共创
    /**
     * The school-shared and my-template lists have no getters or setters here; getResult is the
     * only way this class returns them.
     */
    private List<ModulBean> schoolShareScanWorks;//校级共享
    private List<ModulBean> myScanWorks;//我的模板

    public int getCommonCount() {
        return commonCount;
    }

    public void setCommonCount(int commonCount) {
        this.commonCount = commonCount;
    }

    public List<ModulBean> getCommonScanWorks() {
        return commonScanWorks;
    }

    public void setCommonScanWorks(List<ModulBean> commonScanWorks) {
        this.commonScanWorks = commonScanWorks;
    }

    public int getOwnScanWorkCount() {
        return ownScanWorkCount;
    }

    public void setOwnScanWorkCount(int ownScanWorkCount) {
        this.ownScanWorkCount = ownScanWorkCount;
    }

    public List<ModulBean> getOwnScanWorks() {
        return ownScanWorks;
    }

    public void setOwnScanWorks(List<ModulBean> ownScanWorks) {
        this.ownScanWorks = ownScanWorks;
    }

    public int getShareScanWorkCount() {
        return shareScanWorkCount;
    }

    public void setShareScanWorkCount(int shareScanWorkCount) {
        this.shareScanWorkCount = shareScanWorkCount;
    }

    public List<ModulBean> getShareScanWorks() {
        return shareScanWorks;
    }

    public void setShareScanWorks(List<ModulBean> shareScanWorks) {
        this.shareScanWorks = shareScanWorks;
    }

    /**
     * Codes 1, 3, 4 and 5 return the own, shared, my and school-shared lists. Any other code, such
     * as 0 or 2, returns null, and the common list is never returned here, so callers must check
     * for null. For example, op 3 gives shareScanWorks, and op 5 gives schoolShareScanWorks.
     */
    public List<ModulBean> getResult(int op) {
        switch (op) {
            case 1:
                return ownScanWorks;
            case 3:
                return shareScanWorks;
            case 4:
                return myScanWorks;
            case 5:
                return schoolShareScanWorks;
            default:
                return null;
        }
    }

    /**
     * One template; being a static nested class it needs no outer SheetModulBean instance to
     * exist.
     */
    public static class ModulBean implements Serializable {

        private static final long serialVersionUID = -3170479809198381350L;
        private String id;//模板id
        private String title;//模板名称
        private int subject;//学科
        private long createTime;//创建时间
        private List<TopicTitlesBean> topicTitles;//试卷结构
        /**
         * A Boolean rather than a boolean, so it can be null, and unboxing that null directly
         * throws NullPointerException.
         */
        private Boolean file;//是否关联资源
        private Set<String> scanWorkIds;//试卷id
        private Integer schoolIdShare;
        /**
         * hasTop is public and also has a getter and setter, so it can be changed without going
         * through the setter.
         */
        public boolean hasTop;
        private int scanVersion;//模板矢量版本
        private long teacherId;//创建教师id
        private String teacherName;//创建教师名称

        public boolean isHasTop() {
            return hasTop;
        }

        public void setHasTop(boolean hasTop) {
            this.hasTop = hasTop;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<TopicTitlesBean> getTopicTitles() {
            return topicTitles;
        }

        public void setTopicTitles(List<TopicTitlesBean> topicTitles) {
            this.topicTitles = topicTitles;
        }

        public Boolean getFile() {
            return file;
        }

        public void setFile(Boolean file) {
            this.file = file;
        }

        public Set<String> getScanWorkIds() {
            return scanWorkIds;
        }

        public void setScanWorkIds(Set<String> scanWorkIds) {
            this.scanWorkIds = scanWorkIds;
        }

        public Integer getSchoolIdShare() {
            return schoolIdShare;
        }

        public void setSchoolIdShare(Integer schoolIdShare) {
            this.schoolIdShare = schoolIdShare;
        }

        /**
         * A template counts as shared to its school only when schoolIdShare is set and not -1:
         * null gives false, -1 gives false, and 12 gives true. The null check must come first,
         * because comparing with -1 unboxes the Integer and would throw on null.
         */
        public boolean isShareToSchool() {
            return schoolIdShare != null && schoolIdShare != -1;
        }

        public int getScanVersion() {
            return scanVersion;
        }

        public void setScanVersion(int scanVersion) {
            this.scanVersion = scanVersion;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * One section of a template's structure: its position, its title and how many topics it
         * holds.
         */
        public static class TopicTitlesBean implements Serializable {

            private static final long serialVersionUID = 5323656128840184487L;
            private int index;//第几题
            private String titleName;//题标
            private int topicNum;//题数量

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public int getTopicNum() {
                return topicNum;
            }

            public void setTopicNum(int topicNum) {
                this.topicNum = topicNum;
            }
        }
    }
}
