/*
 * Holds one student's answer images, a list of ItemEntity items and a flag for showing the
 * AI-correction-in-progress state, in serializable form.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldtch.bean.ItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentData implements Serializable {
    private List<ImageDto> answerUrlList;
    public List<ImageDto> getAnswerUrlList() {
        // Lazily creates an empty list, so this getter never returns null and callers can add to
        // it directly. After setAnswerUrlList(null), the next call starts a fresh list.
        if (answerUrlList == null) {
            answerUrlList = new ArrayList<>();
        }
        return answerUrlList;
    }

    public void setAnswerUrlList(List<ImageDto> answerUrlList) {
        this.answerUrlList = answerUrlList;
    }

    private List<ItemEntity> datas;

    public List<ItemEntity> getDatas() {
        // Unlike the answer list, this returns null when never set.
        return datas;
    }

    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
    }

    /**
     * 是否显示AI批改中的状态
     */
    private boolean showAiIng;

    public boolean isShowAiIng() {
        return showAiIng;
    }

    public void setShowAiIng(boolean showAiIng) {
        this.showAiIng = showAiIng;
    }
}
