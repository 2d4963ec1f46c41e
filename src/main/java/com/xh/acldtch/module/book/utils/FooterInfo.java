package com.xh.acldtch.module.book.utils;

/**
 * State of the list footer (RollFooterVh): a tap loads the next page only in CLICK_LOAD; LOADING
 * shows the progress; NO_MORE ends the list. The adapters put the state itself into the footer
 * item as its data.
 */
public enum FooterInfo {
    CLICK_LOAD("点击加载更多"),
    LOADING("加载中..."),
    NO_MORE("没有更多了");

    private final String info;

    FooterInfo(String info) {
        this.info = info;
    }

    /**
     * The footer's text in this state.
     */
    public String getInfo() {
        return info;
    }
}
