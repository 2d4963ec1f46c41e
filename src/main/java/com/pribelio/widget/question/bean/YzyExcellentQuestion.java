/*
 * Adds board data to the question-type library's excellent-answer scene bean: the student, the
 * work, the blank index, the selection, a cached bitmap path, the reply config, the result entity
 * and a listener. The single constructor only hands the data object to the superclass. Every field
 * declared here is filled afterwards through setters, which do no checks and no conversion. The
 * listener is the one field left out of Java serialization.
 */
package com.pribelio.widget.question.bean;

import com.pribelio.widget.question.api.view.listener.OnExcellentListener;
import com.question.format.IQTQuestion;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuReplyConfig;
import com.xh.questiontype.bean.scenebean.QTExcellentQuestion;

/**
 * 展示到看板的一个学生作答：题型控件的优秀作答数据，加上学生、作业与所在的空
 */
public class YzyExcellentQuestion extends QTExcellentQuestion implements IQTQuestion {

    /**
     * Pins the serialization id, so Java serialization matches this class by this number rather
     * than a computed one. Changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int index;
    private int stuId;
    private String workId;
    private boolean exhibition;
    private String showBoardName;
    private int selectedIndex;
    /**
     * Only a path string. This class neither creates the file nor checks that it exists.
     */
    private String stuReplyCachedBitmapPath;
    private QTStuReplyConfig replyConfig;
    private QTResultEntity qtResultEntity;
    /**
     * transient, so Java serialization does not write it and a deserialized copy has a null
     * listener until setOnExcellentListener is called again.
     */
    private transient OnExcellentListener onExcellentListener;

    /**
     * Only the data goes to the superclass. index, stuId and selectedIndex start at 0, exhibition
     * at false, and the reference fields at null.
     */
    public YzyExcellentQuestion(QTExcellentData data) {
        super(data);
    }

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

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public boolean isExhibition() {
        return exhibition;
    }

    public void setExhibition(boolean exhibition) {
        this.exhibition = exhibition;
    }

    public String getShowBoardName() {
        return showBoardName;
    }

    public void setShowBoardName(String showBoardName) {
        this.showBoardName = showBoardName;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getStuReplyCachedBitmapPath() {
        return stuReplyCachedBitmapPath;
    }

    public void setStuReplyCachedBitmapPath(String stuReplyCachedBitmapPath) {
        this.stuReplyCachedBitmapPath = stuReplyCachedBitmapPath;
    }

    public QTStuReplyConfig getReplyConfig() {
        return replyConfig;
    }

    public void setReplyConfig(QTStuReplyConfig replyConfig) {
        this.replyConfig = replyConfig;
    }

    public QTResultEntity getQtResultEntity() {
        return qtResultEntity;
    }

    public void setQtResultEntity(QTResultEntity qtResultEntity) {
        this.qtResultEntity = qtResultEntity;
    }

    public OnExcellentListener getOnExcellentListener() {
        return onExcellentListener;
    }

    public void setOnExcellentListener(OnExcellentListener onExcellentListener) {
        this.onExcellentListener = onExcellentListener;
    }
}
