/*
 * Stores and looks up handwriting rows through the service from DBUtil.getHandwritingService().
 * Saving converts each IHandwriting into a HandwritingBean and writes them all in one
 * insertOrUpdate call. The queries filter rows by work key, question id, area, empty index and
 * handwriting type in different combinations. Most queries hand their work keys to
 * CommonUtils.queryList, whose lambda runs the IN query for the keys it is given, while two
 * overloads put the whole collection into a single IN clause. Invalid input makes a query return
 * null rather than an empty list, so callers must check for null.
 */
package com.xh.acldtch.module.work.v4.dao;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.HandwritingBeanDao;
import com.xh.acldtch.module.work.v4.bean.HandwritingBean;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.api.IHandwriting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HandwritingDaoImp {

    public static void saveHandwriting(List<IHandwriting> cacheHandwritings) {
        AppMethodBeat.i(18755);
        // A null or empty list is a no-op. The trace marker is closed before each early return so
        // the i and o calls stay paired.
        if (cacheHandwritings == null || cacheHandwritings.size() <= 0) {
            AppMethodBeat.o(18755);
            return;
        }
        // Sized to the input, since the loop adds exactly one bean per handwriting.
        List<HandwritingBean> beans = new ArrayList<>(cacheHandwritings.size());
        for (IHandwriting cacheHandwriting : cacheHandwritings) {
            HandwritingBean bean = new HandwritingBean(cacheHandwriting);
            beans.add(bean);
        }
        DBUtil.getHandwritingService().insertOrUpdate(beans);
        AppMethodBeat.o(18755);
    }

    /**
     * 按作业id及全局题目id 获取此题目的手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(String workKey, String questionId) {
        AppMethodBeat.i(18756);
        // TextUtils.isEmpty rejects both null and the empty string for either argument. The
        // parameter order is work key then question id, the reverse of the varargs overload. Java
        // prefers a fixed-arity match over varargs, so queryHandwriting(questionId, oneWorkKey)
        // lands here and treats the question id as the work key.
        if (TextUtils.isEmpty(workKey) || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18756);
            return null;
        }
        // A single key needs no batching, so this queries directly with two equality conditions.
        List<HandwritingBean> list = DBUtil.getHandwritingService().queryBuilder().where(
                HandwritingBeanDao.Properties.WorkKey.eq(workKey),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId)).list();
        AppMethodBeat.o(18756);
        return list;
    }


    /**
     * 获取相关作业的，某一大题的所有手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(String questionId, Set<String> workKeys) {
        AppMethodBeat.i(18757);
        if (workKeys == null || workKeys.size() <= 0 || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18757);
            return null;
        }
        // The set goes through queryList; the lambda matches the keys it receives with IN and
        // fixes the question id with equality.
        List<HandwritingBean> list = CommonUtils.INSTANCE.queryList(workKeys, keys -> {
            AppMethodBeat.i(18775);
            List<HandwritingBean> rows = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.eq(questionId)).list();
            AppMethodBeat.o(18775);
            return rows;
        });
        AppMethodBeat.o(18757);
        return list;
    }

    /**
     * 获取相关作业的，多个题目的所有手绘数据
     */
    public static List<HandwritingBean> queryHandwritingByQid(Collection<String> workKeys, Collection<String> questionIds) {
        AppMethodBeat.i(18758);
        // Both collections must be non-empty; an empty question id collection returns null before
        // any query runs.
        if (workKeys == null || workKeys.size() <= 0) {
            AppMethodBeat.o(18758);
            return null;
        }
        if (questionIds == null || questionIds.size() <= 0) {
            AppMethodBeat.o(18758);
            return null;
        }
        // Only the work keys pass through queryList; the full questionIds collection goes into
        // every IN clause unchanged.
        List<HandwritingBean> list = CommonUtils.INSTANCE.queryList(workKeys, keys -> {
            AppMethodBeat.i(18774);
            List<HandwritingBean> rows = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.in(questionIds)).list();
            AppMethodBeat.o(18774);
            return rows;
        });
        AppMethodBeat.o(18758);
        return list;
    }


    /**
     * 获取相关作业的，某一大题的所有手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(String questionId, String... workKeys) {
        AppMethodBeat.i(18759);
        // A null or zero-length array returns null, as does an empty question id. Called with no
        // work keys at all, the array is empty, not null.
        if (workKeys == null || workKeys.length <= 0 || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18759);
            return null;
        }
        // Arrays.asList presents the array as a list so it can go to queryList like the Set
        // overload.
        List<HandwritingBean> list = CommonUtils.INSTANCE.queryList(Arrays.asList(workKeys), keys -> {
            AppMethodBeat.i(18773);
            List<HandwritingBean> rows = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.eq(questionId)).list();
            AppMethodBeat.o(18773);
            return rows;
        });
        AppMethodBeat.o(18759);
        return list;
    }

    /**
     * 获取相关作业，某一大题，某一区域的所有手绘数据，封装为map,key为workKey
     */
    public static Map<String, IHandwriting> queryHandwritingMap(Set<String> workKeys, String questionId, int area) {
        AppMethodBeat.i(18760);
        if (workKeys == null || workKeys.size() <= 0 || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18760);
            return null;
        }
        // Adds the area as a third equality condition, on top of the same work key and question id
        // filters.
        List<HandwritingBean> list = CommonUtils.INSTANCE.queryList(workKeys, keys -> {
            AppMethodBeat.i(18772);
            List<HandwritingBean> rows = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                    HandwritingBeanDao.Properties.Area.eq(area)).list();
            AppMethodBeat.o(18772);
            return rows;
        });
        // The matching rows are handed to MergeUtils.convertHandwriting, and its map is returned
        // as is.
        Map<String, IHandwriting> map = MergeUtils.INSTANCE.convertHandwriting(list);
        AppMethodBeat.o(18760);
        return map;
    }

    /**
     * 获取相关作业，某一题目，某一区域，某一小空，某一手绘类型的所有手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(Collection<String> workKeys, String questionId,
                                                         int area, int emptyIndex, int handwritingType) {
        AppMethodBeat.i(18761);
        if (workKeys == null || workKeys.size() <= 0 || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18761);
            return null;
        }
        // The whole collection goes into one IN clause without queryList, and the other four
        // fields are fixed by equality conditions.
        List<HandwritingBean> list = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(workKeys),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                HandwritingBeanDao.Properties.Area.eq(area),
                HandwritingBeanDao.Properties.EmptyIndex.eq(emptyIndex),
                HandwritingBeanDao.Properties.HandwritingType.eq(handwritingType)).list();
        AppMethodBeat.o(18761);
        return list;
    }

    /**
     * 获取相关作业，某一题目，某一区域，所有小空，某一手绘类型的手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(Collection<String> workKeys, String questionId, int area, int handwritingType) {
        AppMethodBeat.i(18762);
        // Same checks as the five-field overload, but this one leaves the empty index open, so
        // rows for every empty index of the area come back.
        if (workKeys == null || workKeys.size() <= 0 || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(18762);
            return null;
        }
        List<HandwritingBean> list = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(workKeys),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                HandwritingBeanDao.Properties.Area.eq(area),
                HandwritingBeanDao.Properties.HandwritingType.eq(handwritingType)).list();
        AppMethodBeat.o(18762);
        return list;
    }

    /**
     * 获取相关作业，某一题目，某一区域，某一小空，某几种手绘类型的数据
     */
    public static List<HandwritingBean> queryHandwriting(Set<String> workKeys, String questionId,
                                                         int area, int emptyIndex, List<Integer> handwritingTypes) {
        AppMethodBeat.i(18765);
        // The handwriting type list must also be non-empty; a null or empty list returns null
        // instead of matching nothing.
        if (workKeys == null || workKeys.size() <= 0 || TextUtils.isEmpty(questionId) || handwritingTypes == null || handwritingTypes.size() <= 0) {
            AppMethodBeat.o(18765);
            return null;
        }
        List<HandwritingBean> list = CommonUtils.INSTANCE.queryList(workKeys, keys -> {
            AppMethodBeat.i(18770);
            // Four conditions use equality, and the type list goes into a second IN clause on each
            // call of the lambda.
            List<HandwritingBean> rows = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                    HandwritingBeanDao.Properties.Area.eq(area),
                    HandwritingBeanDao.Properties.EmptyIndex.eq(emptyIndex),
                    HandwritingBeanDao.Properties.HandwritingType.in(handwritingTypes)).list();
            AppMethodBeat.o(18770);
            return rows;
        });
        AppMethodBeat.o(18765);
        return list;
    }

    /**
     * 获取相关作业，某一题目，某一区域，各作业对应各自的小空序号，某几种手绘类型的手绘数据
     */
    public static List<HandwritingBean> queryHandwriting(Map<String, Integer> emptyIndexByWorkKey,
                                                         String questionId, int area, List<Integer> handwritingTypes) {
        AppMethodBeat.i(18766);
        // Each work key in the map carries its own empty index, so one condition in the query
        // cannot express the match. The query therefore fetches rows for every empty index, and
        // the loop below filters them.
        if (emptyIndexByWorkKey == null || emptyIndexByWorkKey.size() <= 0 || TextUtils.isEmpty(questionId) || handwritingTypes == null || handwritingTypes.size() <= 0) {
            AppMethodBeat.o(18766);
            return null;
        }
        List<HandwritingBean> rows = CommonUtils.INSTANCE.queryList(emptyIndexByWorkKey.keySet(), keys -> {
            AppMethodBeat.i(18768);
            List<HandwritingBean> list = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.in(keys),
                    HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                    HandwritingBeanDao.Properties.Area.eq(area),
                    HandwritingBeanDao.Properties.HandwritingType.in(handwritingTypes)).list();
            AppMethodBeat.o(18768);
            return list;
        });
        // Collected separately so the returned list holds only rows whose empty index matches the
        // one given for their own work key.
        List<HandwritingBean> matched = new ArrayList<>();
        for (HandwritingBean handwritingBean : rows) {
            int emptyIndex = handwritingBean.getEmptyIndex();
            // The Integer from the map is unboxed before comparing, so map values must not be
            // null. For example, with {w1=2, w2=0}, rows (w1,2) and (w2,0) are kept and (w1,0) is
            // dropped.
            if (emptyIndexByWorkKey.get(handwritingBean.getWorkKey()) == emptyIndex) {
                matched.add(handwritingBean);
            }
        }
        AppMethodBeat.o(18766);
        return matched;
    }

    /**
     * 读取某条作业的MP手绘数据
     */
    public static HandwritingBean readMpHandwriting(String workKey) {
        AppMethodBeat.i(18767);
        // Only null is rejected here, so an empty work key still runs the query.
        if (workKey == null) {
            AppMethodBeat.o(18767);
            return null;
        }
        List<HandwritingBean> list = DBUtil.getHandwritingService().queryBuilder().where(HandwritingBeanDao.Properties.WorkKey.eq(workKey),
                HandwritingBeanDao.Properties.QuestionId.eq("MP_HANDWRITING_QUESTION_ID"),
                HandwritingBeanDao.Properties.Area.eq(1),
                HandwritingBeanDao.Properties.EmptyIndex.eq(0),
                HandwritingBeanDao.Properties.HandwritingType.eq(3)).list();
        // When several rows match, only the first is returned. The query sets no order, so which
        // row comes first follows the database. No match returns null.
        if (list != null && list.size() > 0) {
            HandwritingBean handwritingBean = list.get(0);
            AppMethodBeat.o(18767);
            return handwritingBean;
        }
        AppMethodBeat.o(18767);
        return null;
    }
}
