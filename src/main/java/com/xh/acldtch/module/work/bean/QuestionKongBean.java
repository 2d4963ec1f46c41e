/*
 * Identifies a question slot by topic id plus index, and two beans are equal only when both match.
 */
package com.xh.acldtch.module.work.bean;

import android.text.TextUtils;

/**
 * 问题 空对象
 */

public class QuestionKongBean {
    private String topicId;
    private int index;

    public QuestionKongBean(String topicId, int index) {
        this.topicId = topicId;
        this.index = index;
    }

    /**
     * TextUtils.equals treats two null topic ids as equal, so (null, 2) equals (null, 2) but not
     * (null, 3).
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QuestionKongBean) {
            QuestionKongBean bean = (QuestionKongBean) obj;
            return TextUtils.equals(bean.topicId, topicId) && index == bean.index;
        }
        return false;
    }

    /**
     * Returns the same value for every instance, which stays consistent with equals because equal
     * beans always share it.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
