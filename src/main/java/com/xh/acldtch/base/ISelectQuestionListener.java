package com.xh.acldtch.base;

/**
 * Selection callback; isChecked tells select-all from a single selection.
 */
public interface ISelectQuestionListener {
    /**
     *
     * @param questionId 全选或单独选中操作的ID
     * @param isChecked 表示是全选还是单独选中的
     */
    void onSelectSonQuestion(String questionId, boolean isChecked);
}
