/*
 * Gathers view ids as int constants on one class that has no instances; each constant copies the
 * R.id field of the identical name, so ViewIds.x and R.id.x give the same value.
 */
package com.xh.acldtch;

/**
 * The view ids the ButterKnife bindings and view lookups of the older screens name through
 * ViewIds: each is the R.id of the same name, so it stays a constant for @BindView.
 */
public final class ViewIds {
    /**
     * Private and empty, so ViewIds is never instantiated and only its static fields are used.
     */
    private ViewIds() {
    }

    /**
     * Each name must match an id in the app's resources exactly, spelling and case included, or
     * R.id has no such field and the build fails. The constants are ordered by character code,
     * with capitals before small letters and both before the underscore, which puts
     * CollectWorkRool ahead of activity_home_work_detail_list.
     */
    public static final int CollectWorkRool = R.id.CollectWorkRool;
    public static final int activity_home_work_detail_list = R.id.activity_home_work_detail_list;
    public static final int book_iv_arrow = R.id.book_iv_arrow;
    public static final int book_tv_count = R.id.book_tv_count;
    public static final int book_tv_name = R.id.book_tv_name;
    public static final int dataStatisticSwipe = R.id.dataStatisticSwipe;
    /**
     * drawLayout and drawLayoutCotent are two separate ids. The second keeps the resource's
     * spelling and can't be renamed here on its own.
     */
    public static final int drawLayout = R.id.drawLayout;
    public static final int drawLayoutCotent = R.id.drawLayoutCotent;
    public static final int headTool = R.id.headTool;
    public static final int hfl_mp_view = R.id.hfl_mp_view;
    public static final int itemFrame = R.id.itemFrame;
    public static final int iv_enlarge = R.id.iv_enlarge;
    public static final int iv_fixUp = R.id.iv_fixUp;
    public static final int iv_menu = R.id.iv_menu;
    public static final int iv_mp_close = R.id.iv_mp_close;
    public static final int iv_record = R.id.iv_record;
    public static final int iv_setting = R.id.iv_setting;
    public static final int iv_video = R.id.iv_video;
    public static final int list_container = R.id.list_container;
    /**
     * llHasRevise sorts before ll_details because 'H' and 'N' come before '_' in character code.
     * The rcv and tv pairs below follow the same rule.
     */
    public static final int llHasRevise = R.id.llHasRevise;
    public static final int llNoRevise = R.id.llNoRevise;
    public static final int ll_details = R.id.ll_details;
    public static final int lockLayout = R.id.lockLayout;
    public static final int lockViewBack = R.id.lockViewBack;
    public static final int rcvHasRevise = R.id.rcvHasRevise;
    public static final int rcvNoRevise = R.id.rcvNoRevise;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int response = R.id.response;
    public static final int selectRangeRecycler = R.id.selectRangeRecycler;
    public static final int selectRangell = R.id.selectRangell;
    public static final int selectWorkRangeImg = R.id.selectWorkRangeImg;
    public static final int statisticContent = R.id.statisticContent;
    public static final int statisticView = R.id.statisticView;
    public static final int sw_recycler_view = R.id.sw_recycler_view;
    public static final int tipClose = R.id.tipClose;
    public static final int toResultSummary = R.id.toResultSummary;
    public static final int transparentBack = R.id.transparentBack;
    public static final int tvHasRevise = R.id.tvHasRevise;
    public static final int tvNoRevise = R.id.tvNoRevise;
    public static final int tv_analysis = R.id.tv_analysis;
    public static final int tv_explain = R.id.tv_explain;
    public static final int tv_materials = R.id.tv_materials;
    public static final int tv_relative_rate = R.id.tv_relative_rate;
    public static final int tv_send = R.id.tv_send;
    public static final int tv_topic_state = R.id.tv_topic_state;
    public static final int tv_workRollAuthorName = R.id.tv_workRollAuthorName;
    public static final int tv_workRollCount = R.id.tv_workRollCount;
    public static final int tv_workRollScore = R.id.tv_workRollScore;
    public static final int workRollTitle = R.id.workRollTitle;
}
