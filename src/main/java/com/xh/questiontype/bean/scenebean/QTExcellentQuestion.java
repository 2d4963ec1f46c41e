/*
 * Wraps the data for showing one student's answer to the class. The wrapper holds one
 * QTExcellentData, fixed when the wrapper is built. That data carries the student's name, result,
 * picture, photos and both sets of handwriting, plus how the answer image is scaled and placed.
 * Both classes implement Serializable, and serializing the wrapper writes its data with it.
 */
package com.xh.questiontype.bean.scenebean;

import com.xh.questiontype.bean.QTPhotoResultEntity;

import java.io.Serializable;
import java.util.List;

/** A student's answer picked to show to the class ("excellent"), with what is needed to show it. */
public class QTExcellentQuestion implements Serializable {
    /**
     * Fixed at 1L so earlier serialized instances stay readable while fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Final and set only by the constructor, which accepts null; the object it points to stays
     * mutable through its setters.
     */
    private final QTExcellentData data;

    public QTExcellentQuestion(QTExcellentData data) {
        this.data = data;
    }

    public QTExcellentData getData() {
        return data;
    }

    /**
     * Static, so it holds no reference to a wrapper and can be built and serialized on its own.
     */
    public static class QTExcellentData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Stored as a byte and not range-checked here.
         */
        private byte answerResultType;
        private String stuName;
        private int questionType;
        /**
         * A flag kept apart from pictureResource; setting one does not set the other.
         */
        private boolean showPicture;
        private String pictureResource;
        /**
         * Width and height default to 0, unlike QTQuestionContent's answer image size, which
         * starts at -1.
         */
        private int pictureWidth;
        private int pictureHeight;
        /**
         * Null until set and stored without copying; serializing this data writes the list with
         * it.
         */
        private List<QTPhotoResultEntity> photoStuReply;
        /**
         * Handwriting is kept as strings that are not parsed here, with the student's and the
         * teacher's marks in separate fields.
         */
        private String stuHandwriting;
        private String teacherHandwriting;
        /**
         * Same defaults as the like-named fields of QTResultEntity: scale 1f and zero margins.
         */
        private float answerImgScale = 1f;
        private int answerImgLeftMargin;
        private int answerImgTopMargin;

        public float getAnswerImgScale() {
            return answerImgScale;
        }

        public void setAnswerImgScale(float answerImgScale) {
            this.answerImgScale = answerImgScale;
        }

        public int getAnswerImgLeftMargin() {
            return answerImgLeftMargin;
        }

        public void setAnswerImgLeftMargin(int answerImgLeftMargin) {
            this.answerImgLeftMargin = answerImgLeftMargin;
        }

        public int getAnswerImgTopMargin() {
            return answerImgTopMargin;
        }

        public void setAnswerImgTopMargin(int answerImgTopMargin) {
            this.answerImgTopMargin = answerImgTopMargin;
        }

        public byte getAnswerResultType() {
            return answerResultType;
        }

        public void setAnswerResultType(byte answerResultType) {
            this.answerResultType = answerResultType;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public boolean isShowPicture() {
            return showPicture;
        }

        public void setShowPicture(boolean showPicture) {
            this.showPicture = showPicture;
        }

        public String getPictureResource() {
            return pictureResource;
        }

        public void setPictureResource(String pictureResource) {
            this.pictureResource = pictureResource;
        }

        public int getPictureWidth() {
            return pictureWidth;
        }

        public void setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
        }

        public int getPictureHeight() {
            return pictureHeight;
        }

        public void setPictureHeight(int pictureHeight) {
            this.pictureHeight = pictureHeight;
        }

        public List<QTPhotoResultEntity> getPhotoStuReply() {
            return photoStuReply;
        }

        public void setPhotoStuReply(List<QTPhotoResultEntity> photoStuReply) {
            this.photoStuReply = photoStuReply;
        }

        public String getStuHandwriting() {
            return stuHandwriting;
        }

        public void setStuHandwriting(String stuHandwriting) {
            this.stuHandwriting = stuHandwriting;
        }

        public String getTeacherHandwriting() {
            return teacherHandwriting;
        }

        public void setTeacherHandwriting(String teacherHandwriting) {
            this.teacherHandwriting = teacherHandwriting;
        }
    }
}
