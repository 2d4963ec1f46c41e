package com.xh.acldtch.eventbus;

public class MessageEvent {
    public enum Type {
        ALL_CORRECT_CHANGE, // 全对改变
        TOTAL_CORRECT_CHANGE, // 总分改变
        BOOK_LIST_CLOSE, // 关闭书籍列表
        REFRESH_WORK_LIST, // 刷新作业列表界面
        UPDATE_BAD_QUESTION_BY_ALL_CORRECT, // 全对更新薄弱题数据
        UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE, // 全对反修数据薄弱题数据
        UPDATE_ALL_SHEET_CORRECT_DATA, // 刷新退回时的提醒数据 答题卡
        SUBMIT_EXAM_SUCCESS, // 提交客观题数据成功
        EXIT_EXAM_SUCCESS, // 退出测验成功
        CANCEL_EXAM_SUCCESS, // 取消测验成功
        SEARCH_MODIFY_LECTURE_SUCCESS, // a lecture found by search was modified
    }

    public Type type;

    /**
     * data carries any payload, so receivers should check type before casting it; what it holds
     * depends on the event type.
     */
    public Object data;

    public MessageEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }
}
