package com.xh.acldlib.sheet.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The parsing (解析) of one title or question, found by its questionId: photos, or a micro-lesson
 * (cwp). Kept as a JSON list in the sheet's sheetParsing.
 */
public class SheetParsingBean {
    /** What a parsing can be made of: 1 photos (解析), 2 a recorded micro-lesson (微课), 3 a mounted lesson (挂载). */
    private static final List<Integer> CREATE_TYPES = Collections.unmodifiableList(Arrays.asList(1, 2, 3));

    private String questionId;
    private List<SheetParsingPhotoBean> photo;
    private SheetParsingCwpBean cwp;

    public SheetParsingBean() {
    }

    public SheetParsingBean(String questionId) {
        this.questionId = questionId;
    }

    /** The kinds of parsing that can be made for a question (see CREATE_TYPES); every question allows all. */
    public static List<Integer> getCanCreateType(SheetQuestionBean sheetQuestionBean) {
        return CREATE_TYPES;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<SheetParsingPhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<SheetParsingPhotoBean> photo) {
        this.photo = photo;
    }

    public SheetParsingCwpBean getCwp() {
        return cwp;
    }

    public void setCwp(SheetParsingCwpBean cwp) {
        this.cwp = cwp;
    }

    public List<SheetParsingPhotoBean> getPhotoList() {
        return photo;
    }

    /** The micro-lesson as a list (empty without one). */
    public List<SheetParsingCwpBean> getCwpList() {
        List<SheetParsingCwpBean> list = new ArrayList<>();
        if (cwp != null) {
            list.add(cwp);
        }
        return list;
    }

    public boolean isCwp() {
        return cwp != null;
    }

    /** Removes the photos and the micro-lesson. */
    public void clear() {
        photo = null;
        cwp = null;
    }

    /** Names the title's micro-lesson after the sheet and the title. */
    public void handleCwpInfoByTitle(String name, SheetTitleBean title) {
        if (cwp != null) {
            cwp.setName(name + "-" + title.getTitleName());
        }
    }

    /** Names a question's micro-lesson after the sheet, the title and the question's number. */
    public void handleCwpInfoByQuestion(String name, SheetTitleBean title, SheetQuestionBean question) {
        if (cwp != null) {
            cwp.setName(name + "-" + title.getTitleName() + "-" + (question.getQuestionIndex() + 1));
        }
    }
}
