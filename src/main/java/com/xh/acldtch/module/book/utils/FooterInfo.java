package com.xh.acldtch.module.book.utils;

/**
 * State of the list footer (RollFooterVh): a tap loads the next page only in CLICK_LOAD; LOADING
 * shows the progress; NO_MORE ends the list. The adapters put the state itself into the footer
 * item as its data.
 */
public enum FooterInfo {
    CLICK_LOAD,
    LOADING,
    NO_MORE
}
