/*
 * Groups the students whose reply to one answer slot is the same. Each QTSortedResult keeps the
 * shared reply and its proofread state, and its StuInfo list names the students in the group with
 * each one's own result, score and reply. It is an in-memory holder only, not Serializable, with
 * getters and setters and no logic.
 */
package com.xh.questiontype.bean.innerbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Students' replies to one answer slot grouped by identical reply: the reply, its proofread result
 * and the students who gave it.
 */
public class QTSortedResult {
    private String stuReply;
    private byte proofreadResult;
    private boolean showProofreadRed;
    /**
     * Only stored; nothing here sets it from the students in the group.
     */
    private boolean helped;
    private int answerContentType;
    /**
     * Starts as an empty ArrayList, so callers can add without a null check; the setter may still
     * replace it with null or with a shared list.
     */
    private List<StuInfo> stuInfoList = new ArrayList<>();

    public String getStuReply() {
        return stuReply;
    }

    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
    }

    public byte getProofreadResult() {
        return proofreadResult;
    }

    public void setProofreadResult(byte proofreadResult) {
        this.proofreadResult = proofreadResult;
    }

    public boolean isShowProofreadRed() {
        return showProofreadRed;
    }

    public void setShowProofreadRed(boolean showProofreadRed) {
        this.showProofreadRed = showProofreadRed;
    }

    public boolean isHelped() {
        return helped;
    }

    public void setHelped(boolean helped) {
        this.helped = helped;
    }

    public int getAnswerContentType() {
        return answerContentType;
    }

    public void setAnswerContentType(int answerContentType) {
        this.answerContentType = answerContentType;
    }

    public List<StuInfo> getStuInfoList() {
        // Returns the live list, so adding a StuInfo through it adds that student to the group.
        return stuInfoList;
    }

    public void setStuInfoList(List<StuInfo> stuInfoList) {
        this.stuInfoList = stuInfoList;
    }

    /** One student in a group: index is the student's position in the question's answer list. */
    public static class StuInfo {
        private int index;
        private int stuId;
        private String stuName;
        private boolean attention;
        /**
         * Each student keeps its own proofread result and red flag, which can differ from the
         * group's values; nothing here keeps them in step.
         */
        private byte proofreadResult;
        /**
         * Kept as an int, while QTResultEntity keeps its score as a double; any conversion happens
         * outside this class.
         */
        private int proofreadScore;
        /**
         * The student's own reply, kept apart from the group's stuReply; blank is a separate flag
         * and is not derived from this string.
         */
        private String reply;
        private boolean blank;
        private boolean showProofreadRed;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getStuId() {
            return stuId;
        }

        public void setStuId(int stuId) {
            this.stuId = stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public byte getProofreadResult() {
            return proofreadResult;
        }

        public void setProofreadResult(byte proofreadResult) {
            this.proofreadResult = proofreadResult;
        }

        public int getProofreadScore() {
            return proofreadScore;
        }

        public void setProofreadScore(int proofreadScore) {
            this.proofreadScore = proofreadScore;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        /** The student left this slot empty. */
        public boolean isBlank() {
            return blank;
        }

        public void setBlank(boolean blank) {
            this.blank = blank;
        }

        public boolean isShowProofreadRed() {
            return showProofreadRed;
        }

        public void setShowProofreadRed(boolean showProofreadRed) {
            this.showProofreadRed = showProofreadRed;
        }
    }
}
