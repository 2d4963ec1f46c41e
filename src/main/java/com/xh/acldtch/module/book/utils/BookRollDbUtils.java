/*
 * Stores two kinds of records through DBUtil accessors: roll-paper beans, and view records that
 * each hold a paper id and a timestamp. saveBookRollPaperBeans tags beans from two lists,
 * serializes their like details with Gson, and hands one batch write to the Task executor.
 * getBookRollData reads the beans back sorted by position, and clearPaperBeans deletes them all.
 * recordPaperClick stores a timestamp the first time a paper id is clicked. removeOverWeekPaper
 * deletes view records whose time has run out and returns the ids it keeps.
 */
package com.xh.acldtch.module.book.utils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.utils.CalTimeUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.BookRollPaperBeanDao;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.bean.BookWorkRollType;
import com.xh.acldtch.module.book.bean.PaperRecordBean;

import java.util.ArrayList;
import java.util.List;

public class BookRollDbUtils {

    /**
     * Beans from both lists are changed in place (position, roll type and the two JSON fields)
     * before they are saved, and this method does not wait for the write it hands to the executor.
     */
    public static void saveBookRollPaperBeans(List<BookRollPaperBean> cloudrollPage, List<BookRollPaperBean> recommendPage) {
        AppMethodBeat.i(15006);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(15028);
            // One Gson instance serializes the like-detail lists of every bean in the batch.
            Gson gson = new Gson();
            ArrayList<BookRollPaperBean> list = new ArrayList<>();
            if (!Utils.isListEmpty(cloudrollPage)) {
                for (int i = 0; i < cloudrollPage.size(); i++) {
                    BookRollPaperBean bean = cloudrollPage.get(i);
                    // Each list numbers its own beans from 0, so two cloud beans and one recommend
                    // bean get positions 0, 1 and 0.
                    bean.setPaperPos(i);
                    bean.setBookRollType(BookWorkRollType.CLOUDROLL.getTypeValue());
                    // Gson turns the detail lists into strings for database columns; a null list
                    // is written as the text "null".
                    bean.setLikeDetailsJson(gson.toJson(bean.getLikeDetails()));
                    bean.setSameSchoolLikeJson(gson.toJson(bean.getSameSchoolLikeDetails()));
                    list.add(bean);
                }
            }
            if (!Utils.isListEmpty(recommendPage)) {
                for (int i = 0; i < recommendPage.size(); i++) {
                    BookRollPaperBean bean = recommendPage.get(i);
                    bean.setPaperPos(i);
                    bean.setBookRollType(BookWorkRollType.RECOMMENDROLL.getTypeValue());
                    bean.setLikeDetailsJson(gson.toJson(bean.getLikeDetails()));
                    bean.setSameSchoolLikeJson(gson.toJson(bean.getSameSchoolLikeDetails()));
                    list.add(bean);
                }
            }
            // If both inputs are null or empty, nothing reaches the database.
            if (!Utils.isListEmpty(list)) {
                DBUtil.getBookRollPaperBeanFunction().insertOrUpdate(list);
            }
            AppMethodBeat.o(15028);
        });
        AppMethodBeat.o(15006);
    }

    public static void clearPaperBeans() {
        AppMethodBeat.i(15008);
        // The delete runs on the calling thread, unlike the write in saveBookRollPaperBeans.
        DBUtil.getBookRollPaperBeanFunction().deleteAll();
        AppMethodBeat.o(15008);
    }

    public static List<BookRollPaperBean> getBookRollData() {
        AppMethodBeat.i(15010);
        // The sort key is PaperPos alone, and both rolls start at 0, so beans from the two rolls
        // that share a position sit next to each other in an order the query does not set.
        List<BookRollPaperBean> datas = DBUtil.getBookRollPaperBeanFunction().queryBuilder().orderAsc(BookRollPaperBeanDao.Properties.PaperPos).list();
        AppMethodBeat.o(15010);
        return datas;
    }

    public static void recordPaperClick(String paperId) {
        AppMethodBeat.i(15014);
        // Null or empty ids are ignored and no background task is queued.
        if(TextUtils.isEmpty(paperId)) {
            AppMethodBeat.o(15014);
            return;
        }
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(15024);
            PaperRecordBean bean = DBUtil.getPaperFuction().query(paperId);
            // A record is written only if none exists yet, so later clicks keep the first
            // timestamp and a paper's age counts from its first view.
            if(bean == null) {
                bean = new PaperRecordBean(paperId, System.currentTimeMillis());
                DBUtil.getPaperFuction().insertOrUpdate(bean);
            }
            AppMethodBeat.o(15024);
        });
        AppMethodBeat.o(15014);
    }

    public static List<String> removeOverWeekPaper() {
        AppMethodBeat.i(15020);
        List<PaperRecordBean> beans = queryViewedPaper();
        List<String> saveIds = new ArrayList<>();
        if(!Utils.isListEmpty(beans)) {
            List<PaperRecordBean> removeBeans = new ArrayList<>();
            // Each record is checked with PaperRecordBean.isOverTime against the time from
            // CalTimeUtil.
            long current = CalTimeUtil.Companion.getCurrentTime();
            for(PaperRecordBean bean : beans) {
                if(bean.isOverTime(current)) {
                    removeBeans.add(bean);
                } else {
                    // The ids of records still in time are returned; the list is empty, never
                    // null, when no records are stored.
                    saveIds.add(bean.getPaperId());
                }
            }
            // Expired records are deleted in one batch call, and only when at least one has
            // expired.
            if(!Utils.isListEmpty(removeBeans)) {
                DBUtil.getPaperFuction().delete(removeBeans);
            }
        }
        AppMethodBeat.o(15020);
        return saveIds;
    }

    public static List<PaperRecordBean> queryViewedPaper() {
        AppMethodBeat.i(15021);
        List<PaperRecordBean> list = DBUtil.getPaperFuction().queryAll();
        AppMethodBeat.o(15021);
        return list;
    }

}
