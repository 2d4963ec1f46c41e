/*
 * Assembles ordered question lists for a work package and builds score-breakdown popups for single
 * questions. The loader methods fetch ResourceBean lists through ParseUtil or TopicHelper. The
 * getResourceBeen variants then pass that list through one fixed chain: nest children under
 * top-level questions, number them, keep only the chosen question ids, merge separated-layout
 * children into their parent, drop group parents left without children, and optionally drop stray
 * titles. The chain edits the beans in place (numbers, layout types, child lists, answers), so
 * step order matters: numbering runs before merging so that merged stems carry the children's
 * numbers. The popup methods gather a question's answers, group blank numbers by score text and
 * pass a Chinese summary to BaseTextCenterPop.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds no fields and every member is static, so the only shared state is the ResourceBean objects
 * callers pass in, which several methods mutate.
 */
public class TopicUtils {

    /**
     * 判断子题目
     */
    public static boolean haveParentId(String parentQuestionId) {
        // Every return path, early ones included, closes with AppMethodBeat.o using the same tag
        // as the opening call; keep that pairing when adding a return.
        AppMethodBeat.i(14100);
        // An empty id, "0", or "null" in any letter case all mean top-level; e.g. "NULL" gives
        // false while "123" gives true.
        boolean value = !TextUtils.isEmpty(parentQuestionId) && !TextUtils.equals(parentQuestionId, "0") && !TextUtils.equals(parentQuestionId.toLowerCase(), "null");
        AppMethodBeat.o(14100);
        return value;
    }

    public static boolean isFilterTitle(int systemType) {
        // True only for system type 2, the same test isWrongWork makes.
        AppMethodBeat.i(14108);
        boolean bl = isWrongWork(systemType);
        AppMethodBeat.o(14108);
        return bl;
    }

    public static List<ResourceBean> getResourceBeenByPackages(String workPackagesId, boolean paperFilterTitle) {
        // Passes null for both the download and the network callbacks.
        AppMethodBeat.i(14109);
        List<ResourceBean> resourceBeen = getResourceBeenByPackages(workPackagesId, paperFilterTitle, null, null);
        AppMethodBeat.o(14109);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeenByPackagesCheck(String workPackagesId, boolean paperFilterTitle) {
        AppMethodBeat.i(14110);
        // Uses the Check reader with null callbacks; like the other package loaders it returns the
        // parsed list without the grouping and filtering chain.
        List<ResourceBean> resourceBeen = ParseUtil.readWorkPackagesByIdCheck(workPackagesId, paperFilterTitle, null, null);
        AppMethodBeat.o(14110);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeenByPackages(String workPackagesId, boolean paperFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet) {
        AppMethodBeat.i(14111);
        // paperFilterTitle goes into the reader's second argument and false into the third; the
        // result is returned as read, without rankTopics or the later filters.
        List<ResourceBean> resourceBeen = ParseUtil.readWorkPackagesById(workPackagesId, paperFilterTitle, false, downFile, isFromNet);
        AppMethodBeat.o(14111);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeenByPackagesUrl(String path, String workPackagesId, boolean paperFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet) {
        AppMethodBeat.i(14112);
        // Reads through TopicHelper with no ReadTopicCall; the final false is the only difference
        // from getResourceBeenByPackagesUrlWithJoinSource, which passes true.
        List<ResourceBean> resourceBeen = TopicHelper.Companion.readTopicData(path, workPackagesId, paperFilterTitle, downFile, isFromNet, null, false);
        AppMethodBeat.o(14112);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeenByPackagesUrlWithJoinSource(String path, String workPackagesId, boolean paperFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet) {
        AppMethodBeat.i(14115);
        // Same read as getResourceBeenByPackagesUrl except that the final flag is true.
        List<ResourceBean> resourceBeen = TopicHelper.Companion.readTopicData(path, workPackagesId, paperFilterTitle, downFile, isFromNet, null, true);
        AppMethodBeat.o(14115);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeen(String workPackagesId, boolean isShowSolution, List<String> childQuestions, boolean readFilterTitle) {
        AppMethodBeat.i(14120);
        // Null callbacks, then the full chain through the list overload.
        List<ResourceBean> resourceBeen = getResourceBeen(workPackagesId, isShowSolution, childQuestions, readFilterTitle, null, null);
        AppMethodBeat.o(14120);
        return resourceBeen;
    }

    public static List<ResourceBean> getResourceBeen(String workPackagesId, boolean isShowSolution, List<String> childQuestions, boolean readFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet) {
        AppMethodBeat.i(14126);
        // Reads with false as the third argument, then runs the chain; getResourceBeenWithSource
        // differs only by passing true there.
        List<ResourceBean> resourceBeen = ParseUtil.readWorkPackagesById(workPackagesId, isShowSolution, false, downFile, isFromNet);
        List<ResourceBean> been = getResourceBeen(resourceBeen, childQuestions, readFilterTitle);
        AppMethodBeat.o(14126);
        return been;
    }

    public static List<ResourceBean> getResourceBeenWithSource(String workPackagesId, boolean isShowSolution, List<String> childQuestions, boolean readFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet) {
        AppMethodBeat.i(14130);
        // Same as the six-argument getResourceBeen except the reader's third argument is true.
        List<ResourceBean> resourceBeen = ParseUtil.readWorkPackagesById(workPackagesId, isShowSolution, true, downFile, isFromNet);
        List<ResourceBean> been = getResourceBeen(resourceBeen, childQuestions, readFilterTitle);
        AppMethodBeat.o(14130);
        return been;
    }

    public static List<ResourceBean> getResourceBeenByUrl(String path, String workPackagesId, boolean isShowSolution, List<String> childQuestions, boolean readFilterTitle, Function1<List<String>, Unit> downFile, Function1<Boolean, Unit> isFromNet, TopicHelper.ReadTopicCall readTopicCall) {
        AppMethodBeat.i(14131);
        // Reads via TopicHelper with the caller's readTopicCall and false as the last flag, then
        // runs the chain.
        List<ResourceBean> resourceBeen = TopicHelper.Companion.readTopicData(path, workPackagesId, isShowSolution, downFile, isFromNet, readTopicCall, false);
        List<ResourceBean> been = getResourceBeen(resourceBeen, childQuestions, readFilterTitle);
        AppMethodBeat.o(14131);
        return been;
    }

    public static List<ResourceBean> getResourceBeen(List<ResourceBean> resourceBeen, List<String> childQuestions, boolean readFilterTitle) {
        AppMethodBeat.i(14132);
        // Null or empty input yields null, not an empty list, so callers must check for null.
        if (resourceBeen == null || resourceBeen.size() == 0) {
            AppMethodBeat.o(14132);
            return null;
        }
        // rankTopics returns a new list; top-level beans without question info, and children whose
        // parent id matches no top-level question, are dropped here.
        List<ResourceBean> beanList = rankTopics(resourceBeen);
        // mergeChildQuestion later concatenates child stems together with these numbers, so
        // numbering has to come before it.
        setTopicNumber(beanList);//合并前先更新题目编号
        // A null childQuestions leaves everything; otherwise unlisted ordinary questions are
        // removed and nested group children are pruned.
        topicFilter(beanList, childQuestions);
        // Returns another new list rebuilt from the top-level entries, so children flattened by
        // rankTopics are re-attached and then flattened again.
        List<ResourceBean> beans = mergeChildQuestion(beanList);
        // Merged parents take type 3 or 4, so running this after merging keeps them out of the
        // trailing-child check.
        topicTypeFilter(beans);
        if (readFilterTitle) {
            // Title cleanup comes last because the earlier removals can leave titles empty or
            // adjacent.
            topicTitleFilter(beans);
        }
        AppMethodBeat.o(14132);
        return beans;
    }

    private static List<ResourceBean> rankTopics(List<ResourceBean> resourceBeen) {
        // Builds the parent-child tree in two passes, then flattens group types 7 and 9 (listening
        // and reading, as isReadOrListening labels them). Beans with null question info vanish,
        // and so does any child whose parent id points to no top-level bean.
        AppMethodBeat.i(14139);
        if (resourceBeen == null || resourceBeen.size() == 0) {
            AppMethodBeat.o(14139);
            return null;
        }
        // A later bean with the same question id replaces the stored value but keeps the first
        // position.
        Map<String, ResourceBean> map = new LinkedHashMap<>(); //用于防止相同问题顺序的变动
        for (ResourceBean bean : resourceBeen) {
            QuestionPoolContentInfo info = bean.getmQuestionInfo();
            if (info != null) {
                String parentQuestionId = info.getParentQuestionId();
                if (!haveParentId(parentQuestionId)) {//无父题目id的大题
                    map.put(info.getQuestionId(), bean);
                }
            }
        }
        for (ResourceBean bean : resourceBeen) {
            QuestionPoolContentInfo info = bean.getmQuestionInfo();
            if (info == null) {
                continue;
            }
            String parentQuestionId = info.getParentQuestionId();
            if (!haveParentId(parentQuestionId)) {
                continue;
            }
            // Only top-level parents are looked up, so a bean whose parent is itself a child is
            // never attached.
            ResourceBean parent = map.get(parentQuestionId);
            if (parent == null) {
                continue;
            }
            parent.addChild(bean);
            //如果父题目是分离式题目，小题型包含主观题时，需要把父大题改成综合题样式，子题目改成独立题目样式
            QuestionPoolContentInfo parentInfo = parent.getmQuestionInfo();
            if (parentInfo == null) {
                continue;
            }
            // A single child of another type is enough to switch both itself and the parent to
            // layout 1, even if all other children are 3 or 4. Once the parent is layout 1, the
            // flattening below lists its children separately and mergeChildQuestion no longer
            // treats it as separated.
            if (!isChildQuestionLayout(parentInfo.getQuestionLayoutType())) {
                continue;
            }
            int systemType = info.getQuestionSystemType();
            if (systemType == 3 || systemType == 4) {
                continue;
            }
            info.setQuestionLayoutType(1);
            parentInfo.setQuestionLayoutType(1);
        }
        List<ResourceBean> beanList = covertValue(map);
        List<ResourceBean> newList = new ArrayList<>();
        for (ResourceBean bean : beanList) {
            List<ResourceBean> childList = bean.getChildList();
            // getmQuestionInfo is non-null here because only beans with info entered the map.
            int systemType = bean.getmQuestionInfo().getQuestionSystemType();
            // A group parent with a null child list is dropped outright, and so is one that
            // FileUtil.clone cannot copy.
            if (systemType == 7 || systemType == 9) {
                if (childList == null) {
                    continue;
                }
                // The clone, not the map's bean, goes into the list; for non-separated layouts its
                // child list is cleared and the original children follow it, e.g. parent P with
                // children a, b becomes P', a, b, while a separated parent keeps its children
                // nested.
                ResourceBean copyBean = FileUtil.clone(bean);
                if (copyBean == null) {
                    continue;
                }
                newList.add(copyBean);
                if (!isChildQuestionLayout(bean.getmQuestionInfo().getQuestionLayoutType())) {
                    copyBean.setChildList(null);
                    newList.addAll(childList);
                }
            } else {
                newList.add(bean);
            }
        }
        AppMethodBeat.o(14139);
        return newList;
    }

    private static List<ResourceBean> rankTopicsOfMergeChild(List<ResourceBean> resourceBeen) {
        // Flattening used after merging: each type 7 or 9 parent with children is cloned, the
        // clone's child list cleared and the children appended after it, whatever its layout.
        // Group parents with a null child list or a failed clone are dropped; all other beans pass
        // through unchanged.
        AppMethodBeat.i(14144);
        List<ResourceBean> newList = new ArrayList<>();
        for (ResourceBean bean : resourceBeen) {
            List<ResourceBean> resourceBeen1 = bean.getChildList();
            // Not null-checked; the map built by mergeChildQuestion holds only beans with info.
            int systemType = bean.getmQuestionInfo().getQuestionSystemType();
            if (systemType == 7 || systemType == 9) {
                if (resourceBeen1 == null) {
                    continue;
                }
                ResourceBean copyBean = FileUtil.clone(bean);
                if (copyBean == null) {
                    continue;
                }
                newList.add(copyBean);
                copyBean.setChildList(null);
                newList.addAll(resourceBeen1);
            } else {
                newList.add(bean);
            }
        }
        AppMethodBeat.o(14144);
        return newList;
    }

    /**
     * 设置试题的编号
     */
    private static void setTopicNumber(List<ResourceBean> beanList) {
        // Numbers questions in list order with one running counter starting at 1; titles get no
        // number. A separated group parent takes one running number and its children restart at 1.
        // Example: ordinary Q, separated parent S with two children, ordinary R gives Q=1, S=2
        // (children 1 and 2), R=3. OriQuestionNumber is written only while empty, so a repeated
        // call renumbers but keeps the first numbers there.
        AppMethodBeat.i(14153);
        if (beanList == null || beanList.size() <= 0) {
            AppMethodBeat.o(14153);
            return;
        }
        int itemIndex = 0;
        for (ResourceBean bean : beanList) {
            if (bean.isTitle()) {
                continue; //标题不需要题号
            }
            QuestionPoolContentInfo info = bean.getmQuestionInfo();
            int systemType = info.getQuestionSystemType();
            if (systemType == 7 || systemType == 9) {
                if (!isChildQuestionLayout(info.getQuestionLayoutType())) {
                    // Parents flattened by rankTopics arrive with a null child list; their
                    // children follow in the list and get running numbers when the loop reaches
                    // them.
                    info.setQuestionNumber("");
                    List<ResourceBean> childList = bean.getChildList();
                    if (childList != null) {
                        for (ResourceBean child : childList) {
                            QuestionPoolContentInfo mQuestionInfo = child.getmQuestionInfo();
                            mQuestionInfo.setQuestionNumber(String.valueOf(++itemIndex));
                            if (TextUtils.isEmpty(mQuestionInfo.getOriQuestionNumber())) {//保存原有题号
                                mQuestionInfo.setOriQuestionNumber(mQuestionInfo.getQuestionNumber());
                            }
                        }
                    }
                    continue;
                } else {
                    itemIndex++;
                    info.setQuestionNumber(String.valueOf(itemIndex));
                    if (TextUtils.isEmpty(info.getOriQuestionNumber())) {//保存原有题号
                        info.setOriQuestionNumber(info.getQuestionNumber());
                    }
                    //分离式的小题，应该展示多小题组成了一个大题的题号，编号需要算一个题号
                    List<ResourceBean> childList = bean.getChildList();
                    if (childList != null) {
                        int childIndex = 0;
                        for (ResourceBean child : childList) {
                            childIndex++;
                            QuestionPoolContentInfo mQuestionInfo = child.getmQuestionInfo();
                            mQuestionInfo.setQuestionNumber(String.valueOf(childIndex));
                            if (TextUtils.isEmpty(mQuestionInfo.getOriQuestionNumber())) {//保存原有题号
                                mQuestionInfo.setOriQuestionNumber(mQuestionInfo.getQuestionNumber());
                            }
                        }
                    }
                    continue;
                }
            }
            itemIndex++;
            info.setQuestionNumber(String.valueOf(itemIndex));
            if (TextUtils.isEmpty(info.getOriQuestionNumber())) {//保存原有题号
                info.setOriQuestionNumber(info.getQuestionNumber());
            }
        }
        AppMethodBeat.o(14153);
    }

    //过滤掉非设置的题目（无设置则不过滤）
    private static void topicFilter(List<ResourceBean> resourceBeen, List<String> childQuestions) {
        // Walks backwards so that removing at index leaves the unvisited lower indices in place.
        // Group types 7 and 9 are never removed here; only their nested child lists are pruned.
        AppMethodBeat.i(14158);
        if (resourceBeen == null) {
            AppMethodBeat.o(14158);
            return;
        }
        int size = resourceBeen.size();
        if (size <= 0) {
            AppMethodBeat.o(14158);
            return;
        }
        if (childQuestions == null) {
            AppMethodBeat.o(14158);
            return; //未设置子题目则不过滤
        }
        for (int index = size - 1; index >= 0; index--) {
            ResourceBean bean = resourceBeen.get(index);
            if (bean.isTitle()) {
                continue;//标题题跳过
            }
            int systemType = bean.getmQuestionInfo().getQuestionSystemType();
            // Only group parents that still hold nested children are pruned; flattened parents
            // have a null child list and are skipped, and their flattened children are tested like
            // any other question below.
            if (systemType == 7 || systemType == 9) {//听说读写题型时
                List<ResourceBean> resourceBeen1 = bean.getChildList();
                if (resourceBeen1 == null) {
                    continue;
                }
                // When the parent id is listed, only the children also listed are kept, but if
                // none of its children are listed all of them stay. Example: parent P with
                // children a, b, c and childQuestions [P, b] keeps only b; [P] alone keeps a, b
                // and c.
                if (childQuestions.contains(bean.getmQuestionInfo().getQuestionId())) {
                    List<String> childId = new ArrayList<>();
                    for (ResourceBean bean1 : resourceBeen1) {
                        String childQuestionIdXX = bean1.getmQuestionInfo().getQuestionId();
                        if (childQuestions.contains(childQuestionIdXX)) {
                            childId.add(childQuestionIdXX);
                        }
                    }
                    if (childId.size() > 0) {
                        for (int indexChild = resourceBeen1.size() - 1; indexChild >= 0; indexChild--) {
                            ResourceBean bean1 = resourceBeen1.get(indexChild);
                            String childQuestionIdXX = bean1.getmQuestionInfo().getQuestionId();
                            if (!childId.contains(childQuestionIdXX)) {
                                resourceBeen1.remove(indexChild);
                            }
                        }
                    }
                } else {
                    // When the parent id is not listed, every unlisted child goes, which can leave
                    // the child list empty.
                    for (int indexChild = resourceBeen1.size() - 1; indexChild >= 0; indexChild--) {
                        ResourceBean bean1 = resourceBeen1.get(indexChild);
                        if (!childQuestions.contains(bean1.getmQuestionInfo().getQuestionId())) {
                            resourceBeen1.remove(indexChild);
                        }
                    }
                }
                // The parent's total becomes the sum of the remaining children's scores, 0 when
                // none remain.
                long sumOfScore = 0;
                for (ResourceBean bean1 : resourceBeen1) {
                    sumOfScore += bean1.getScore();
                }
                bean.getmQuestionInfo().setTotalScores(sumOfScore);
            } else if (!childQuestions.contains(bean.getmQuestionInfo().getQuestionId())) {//非听说读写题型时
                // Ordinary questions absent from childQuestions are removed; titles were skipped
                // above.
                resourceBeen.remove(index);
            }
        }
        AppMethodBeat.o(14158);
    }

    private static void topicTypeFilter(List<ResourceBean> beans) {
        // Removes a parent of type 7, 8 or 9 when no bean after it, before the next such parent,
        // names it as parent. Example: [P1, a, P2] with a under P1: at i=2 the window is empty, so
        // P2 goes and size becomes 2; at i=0 the window is [a], so P1 stays.
        AppMethodBeat.i(14161);
        if (beans == null) {
            AppMethodBeat.o(14161);
            return;
        }
        int size = beans.size();
        if (size <= 0) {
            AppMethodBeat.o(14161);
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            ResourceBean bean = beans.get(i);
            if (bean.isTitle()) {
                continue;//标题交由标题过滤逻辑
            }
            int systemType = bean.getmQuestionInfo().getQuestionSystemType();
            if (systemType == 7 || systemType == 8 || systemType == 9) {//听说读写题目，需要其子题目数大于0时才保留
                String questionId = bean.getmQuestionInfo().getQuestionId();
                boolean isAdd = false;//是否存在子题目
                List<ResourceBean> subList = beans.subList(i + 1, size);
                for (ResourceBean itemBean : subList) {
                    if (TextUtils.equals(itemBean.getmQuestionInfo().getParentQuestionId(), questionId)) {
                        isAdd = true;//当列表中存在题目的父题目id与该题目id相同表示该题存在子题目
                        break;
                    }
                }
                if (!isAdd) {
                    beans.remove(i);
                }
                // size moves to i whether or not the parent was removed, so an earlier parent
                // never sees children belonging to a later one.
                size = i;
            }
        }
        AppMethodBeat.o(14161);
    }

    //题目标题过滤，过滤筛除掉：结尾、连续出现的标题题目
    public static void topicTitleFilter(List<ResourceBean> beans) {
        // Walks backwards; noTitleIndex holds the index of the title met last, which is the next
        // title in list order, starting at -1. A title is removed when it is last in the list, or
        // when the next title sits at index + 1, so of two adjacent titles the earlier one goes.
        // Removals only touch positions at or after the current one, so lower indices stay valid.
        AppMethodBeat.i(14164);
        if (beans == null) {
            AppMethodBeat.o(14164);
            return;
        }
        int size = beans.size();
        if (size <= 0) {
            AppMethodBeat.o(14164);
            return;
        }
        int lastIndex = size - 1;
        int noTitleIndex = -1;
        for (int index = lastIndex; index >= 0; index--) {
            ResourceBean bean = beans.get(index);
            if (bean.isTitle()) {
                // The decrement runs only when index is not lastIndex, and a removed trailing
                // title makes the title before it trailing too. Example: [T1, q1, T2, T3, q2, T4]
                // loses T4 and T2, giving [T1, q1, T3, q2]; [q, T1, T2] loses both titles.
                if (index == lastIndex
                        || --noTitleIndex == index) {//末尾为标题题或者两个标题之间无一道非标题题
                    beans.remove(index);
                }
                noTitleIndex = index;
            }
        }
        AppMethodBeat.o(14164);
    }

    //复杂的map只做转换，无过多处理
    public static <K, V> List<V> covertValue(Map<K, V> map) {
        // Copies the values into a new list in the map's iteration order, so a LinkedHashMap
        // yields insertion order; a null map gives an empty list, never null.
        AppMethodBeat.i(14167);
        List<V> list = new ArrayList<>();
        if (map != null) {
            list.addAll(map.values());
        }
        AppMethodBeat.o(14167);
        return list;
    }

    public static <K, V> List<K> covertKey(Map<K, V> map) {
        // Same as covertValue but for the key set.
        AppMethodBeat.i(14168);
        List<K> list = new ArrayList<>();
        if (map != null) {
            list.addAll(map.keySet());
        }
        AppMethodBeat.o(14168);
        return list;
    }

    public static List<ResourceBean> mergeChildQuestion(List<ResourceBean> beans) {
        // Returns the input itself when it is null or empty, otherwise a new flattened list. It
        // collects top-level beans by id, noting separated layouts, then attaches flat children to
        // their parents. Next it merges each separated parent's children into it when all checks
        // pass, and finally flattens groups with rankTopicsOfMergeChild.
        AppMethodBeat.i(14188);
        if (Utils.isListEmpty(beans)) {
            AppMethodBeat.o(14188);
            return beans;
        }

        Map<String, ResourceBean> map = new LinkedHashMap<>();
        Set<String> separationIndexSet = new LinkedHashSet<>();

        for (ResourceBean bean : beans) {
            QuestionPoolContentInfo info = bean.getmQuestionInfo();
            // Same top-level rule as rankTopics: children and beans without info never become
            // keys.
            if (info == null || haveParentId(info.getParentQuestionId())) {
                continue;
            }
            String questionId = info.getQuestionId();
            if (isChildQuestionLayout(info.getQuestionLayoutType())) {
                separationIndexSet.add(questionId);
            }
            map.put(questionId, bean);
        }

        for (ResourceBean bean : beans) {
            QuestionPoolContentInfo info = bean.getmQuestionInfo();
            if (info == null) {
                continue;
            }
            String parentQuestionId = info.getParentQuestionId();
            if (!haveParentId(parentQuestionId)) {
                continue;
            }
            // Only children present as entries of beans are attached here; in the getResourceBeen
            // chain, separated parents already carry their nested children from rankTopics.
            ResourceBean parent = map.get(parentQuestionId);
            if (parent == null) {
                continue;
            }
            parent.addChild(bean);
        }

        if (separationIndexSet.size() > 0) {
            for (String questionId : separationIndexSet) {
                ResourceBean bean = map.get(questionId);
                if (bean == null) {
                    continue;
                }
                QuestionPoolContentInfo info = bean.getmQuestionInfo();
                String rootQuestionId = info.getQuestionId();
                List<ResourceBean> childList = bean.getChildList();
                if (childList != null) {
                    List<QuestionAnswer> allQuestionAnswerList = new ArrayList<>();
                    int allQuestionAnswerIndex = 0;
                    StringBuilder allQuestionContent = new StringBuilder();//主题题干拼接所有子题题干
                    allQuestionContent.append(info.getStemContent());
                    Map<Integer, String> indexQuestionIdsMap = new LinkedHashMap<>();//答案索引映射小题id索引
                    Set<String> childQuestionIds = new HashSet<>(); //答案索引映射小题的子id集合
                    HashSet<Integer> typeSet = new HashSet<>();
                    HashSet<Integer> inputTypeSet = new HashSet<>();
                    boolean canMerge = true;
                    // Merging is all or nothing per parent: each child must be type 3 or 4, all
                    // children the same type, and all answers the same input type. Otherwise the
                    // parent is logged and left with its children, though answers read before the
                    // check failed already carry orgIndex and orgQuestionId.
                    for (ResourceBean bean1 : childList) {
                        QuestionPoolContentInfo mQuestionInfo = bean1.getmQuestionInfo();
                        List<QuestionAnswer> mQuestionAnswers = bean1.getmQuestionAnswers();
                        String stemContent = mQuestionInfo.getStemContent();
                        int systemType = mQuestionInfo.getQuestionSystemType();
                        if (systemType != 3 && systemType != 4) {
                            canMerge = false;//小题中有一题题型不符则不给合并
                            break;
                        }
                        typeSet.add(systemType);
                        // Each child stem is appended with its number from setTopicNumber; e.g.
                        // stem "abc" of child 2 adds "<p>2. abc</p>".
                        allQuestionContent.append(appendQuestionNumberOfHtmlP(stemContent, mQuestionInfo.getQuestionNumber()));
                        if (mQuestionAnswers != null) {
                            for (QuestionAnswer answer : mQuestionAnswers) {
                                String orgchildQuestionId = answer.getQuestionId();
                                int orgIndex = answer.getIndex();
                                // The original answer records its own index and question id so
                                // that results on the merged parent can be traced back to the
                                // child.
                                answer.setOrgIndex(orgIndex);
                                answer.setOrgQuestionId(orgchildQuestionId);
                                // Merged indexes run from 0 across all children in order; with two
                                // children of two answers each, the map is 0 and 1 to the first
                                // child, 2 and 3 to the second.
                                indexQuestionIdsMap.put(allQuestionAnswerIndex, orgchildQuestionId);
                                childQuestionIds.add(orgchildQuestionId);
                                inputTypeSet.add(answer.getInputType());
                                // If the clone fails, a field-by-field copy is used; it carries
                                // only the fields set below.
                                QuestionAnswer orgAnwser = FileUtil.clone(answer);
                                if (orgAnwser == null) {//转换失败
                                    orgAnwser = new QuestionAnswer();
                                    orgAnwser.setInputType(answer.getInputType());
                                    orgAnwser.setAnswerContent(answer.getAnswerContent());
                                    orgAnwser.setAnswerContentType(answer.getAnswerContentType());
                                    orgAnwser.setOptionNum(answer.getOptionNum());
                                    orgAnwser.setScore(answer.getScore());
                                    orgAnwser.setOrgIndex(orgIndex);
                                    orgAnwser.setOrgQuestionId(orgchildQuestionId);
                                    orgAnwser.setCalcRulesJson(answer.getCalcRulesJson());
                                }
                                // The copy is renumbered and reassigned to the root question,
                                // while the child's own answer keeps its index and id.
                                orgAnwser.setIndex(allQuestionAnswerIndex);
                                orgAnwser.setQuestionId(rootQuestionId);
                                allQuestionAnswerIndex++;
                                allQuestionAnswerList.add(orgAnwser);
                            }
                        }
                    }
                    if (!canMerge) {
                        LogManager.Companion.getInstance().writeException("<<<<合并小题>>>>，大题id：" + rootQuestionId + "，中有小题题型不相同");
                        continue;
                    }
                    // canMerge already limits types to 3 or 4, so this rejects a mix of both.
                    if (typeSet.size() != 1) {
                        LogManager.Companion.getInstance().writeException("<<<<合并小题>>>>，大题id：" + rootQuestionId + "，中有小题题型不相同");
                        continue;
                    }
                    // inputTypeSet is empty when no child has answers, so such parents are skipped
                    // as well.
                    if (inputTypeSet.size() != 1) {
                        LogManager.Companion.getInstance().writeException("<<<<合并小题>>>>，大题id：" + rootQuestionId + "，中有小题输入方式不相同");
                        continue;
                    }
                    // typeSet holds exactly one value here, so the loop just reads it and the
                    // initial 3 is never kept.
                    int mystemType = 3;
                    for (Integer value : typeSet) {
                        mystemType = value;
                    }
                    // With its child list cleared and its type set to the children's type, the
                    // parent passes through the later flattening and topicTypeFilter as a single
                    // question.
                    bean.setChildList(null);
                    info.setQuestionSystemType(mystemType);
                    info.setStemContent(allQuestionContent.toString());//修改大题题干
                    bean.setmQuestionInfo(info);

                    // 新增拼接答案，举例：大题有1答案，绑定2个小题（4个答案），需要总答案个数5个
                    ArrayList<QuestionAnswer> answers = bean.getmQuestionAnswers();
                    if (answers == null) {
                        answers = new ArrayList<>();
                    }
                    // The merged answers follow the parent's own answers, which keep their place
                    // at the front.
                    answers.addAll(allQuestionAnswerList);
                    bean.setmQuestionAnswers(answers);
                    bean.setIndexQuestionIdsMap(indexQuestionIdsMap);
                    bean.setChildQuestionIds(childQuestionIds);
                }
            }
        }

        // Map order is the first-seen order of the top-level beans.
        List<ResourceBean> result = rankTopicsOfMergeChild(covertValue(map));
        AppMethodBeat.o(14188);
        return result;
    }

    private static String appendQuestionNumberOfHtmlP(String content, String number) {
        AppMethodBeat.i(14193);
        // content must not be null. The "<p>" test uses the trimmed text but the slice uses the
        // original and cuts everything up to the first "<p>". For example, " <p>abc</p>" with
        // number "2" becomes "<p>2. abc</p>", and plain "abc" is wrapped into "<p>2. abc</p>".
        String text = content.trim();
        if (text.startsWith("<p>")) {
            int index = content.indexOf("<p>");
            String subcontent = TextUtils.substring(content, index + 3, content.length());
            String result = "<p>" + number + ". " + subcontent;
            AppMethodBeat.o(14193);
            return result;
        } else {
            String result = "<p>" + number + ". " + content + "</p>";
            AppMethodBeat.o(14193);
            return result;
        }
    }


    public static List<String> getQuestionPoolChild(QuestionBean questionBean, List<QuestionPoolBean> questionPoolBeans) {
        // Takes the child ids of the first pool entry whose tag equals the question id, converted
        // by CommonUtil.string2List; an empty list when no tag matches.
        AppMethodBeat.i(14196);
        List<String> questionPoolChild = new ArrayList<>();
        for (int i = 0; i < questionPoolBeans.size(); i++) {
            QuestionPoolBean bean = questionPoolBeans.get(i);
            if (TextUtils.equals(questionBean.getQuestionId(), bean.getTag())) {
                questionPoolChild = CommonUtil.string2List(bean.getChildQuestionIds());
                break;
            }
        }
        AppMethodBeat.o(14196);
        return questionPoolChild;
    }

    /**
     * 显示分值分布弹框
     **/
    public static void showScorePopupWindows(View view, Object object) {
        // Dispatches on the runtime type; null and any type other than ResourceBean or
        // QuestionBean show nothing.
        AppMethodBeat.i(14198);
        if (object == null) {
            AppMethodBeat.o(14198);
            return;
        }
        if (object instanceof ResourceBean) {
            ResourceBean resourceBean = (ResourceBean) object;
            handleScoreDataByResource(view, resourceBean);
        } else if (object instanceof QuestionBean) {
            QuestionBean questionBean = (QuestionBean) object;
            handleScoreDataByQuestion(view, questionBean);
        }
        AppMethodBeat.o(14198);
    }

    /**
     * 显示分值分布弹框
     **/
    public static void showScorePopupWindowsByWorkV4(View view, IQuestionInfo questionInfo) {
        // Shows a popup only when the question has more than one answer, and skips types 1 and 10.
        // It always passes layout 1, so the last-blank explanation can apply, and it uses the
        // question's own score as the total.
        AppMethodBeat.i(14203);
        if (view == null || questionInfo == null) {
            AppMethodBeat.o(14203);
            return;
        }
        int systemType = questionInfo.getStem().getSystemType();
        //口语、写话
        if (systemType == 1 || systemType == 10) {
            AppMethodBeat.o(14203);
            return;
        }
        // 获取小题答案
        List<IQuestionAnswer> questionAnswerBeenList = questionInfo.getAnswers();
        // 问答题个数大于1
        if (questionAnswerBeenList.size() > 1) {
            LinkedHashMap<String, List<Integer>> map = new LinkedHashMap<>();
            // 循环将每个提问答题的分字添加到map中
            String key;
            List<Integer> index;
            for (IQuestionAnswer questionAnswerBean : questionAnswerBeenList) {
                // Answers with the same score text share one key, and the value collects 1-based
                // blank numbers in answer order; three answers with score texts 2, 2 and 1 give
                // {2分: [1, 2], 1分: [3]}.
                key = ScoreUtil.getScoreText(questionAnswerBean.getScore()) + "分";
                index = map.get(key);
                if (index == null) {
                    index = new ArrayList<>();
                }
                index.add(questionAnswerBean.getIndex() + 1);
                map.put(key, index);
            }

            showScorePopup(view, 1, map, questionAnswerBeenList.size(), questionInfo.getScore());
        }
        AppMethodBeat.o(14203);
    }

    private static void handleScoreDataByResource(View view, ResourceBean resourceBean) {
        // Uses the bean's answer list as it is; after mergeChildQuestion, a merged parent holds
        // its own answers and its children's here. The total comes from totalScores and the layout
        // from the bean.
        AppMethodBeat.i(14208);
        if (resourceBean == null) {
            AppMethodBeat.o(14208);
            return;
        }
        QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
        if (questionInfo == null) {
            AppMethodBeat.o(14208);
            return;
        }
        int systemType = questionInfo.getQuestionSystemType();
        //口语、写话
        if (systemType == 1 || systemType == 10) {
            AppMethodBeat.o(14208);
            return;
        }
        int layoutType = questionInfo.getQuestionLayoutType();
        ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
        // 问答题个数大于1
        if (Utils.isListEmpty(questionAnswers) || questionAnswers.size() <= 1) {
            AppMethodBeat.o(14208);
            return;
        }
        LinkedHashMap<String, List<Integer>> map = new LinkedHashMap<>();
        // 循环将每个提问答题的分字添加到map中
        String key;
        List<Integer> index;
        for (QuestionAnswer questionAnswer : questionAnswers) {
            key = ScoreUtil.getScoreText(questionAnswer.getScore()) + "分";
            index = map.get(key);
            if (index == null) {
                index = new ArrayList<>();
            }
            index.add(questionAnswer.getIndex() + 1);
            map.put(key, index);
        }
        showScorePopup(view, layoutType, map, questionAnswers.size(), questionInfo.getTotalScores());
        AppMethodBeat.o(14208);
    }

    private static void handleScoreDataByQuestion(View view, QuestionBean bean) {
        // For a separated layout, the answers of all children are gathered and the parent's own
        // answers are ignored; otherwise the question's own answers are used. Blank numbers come
        // from getAnswerIndex.
        AppMethodBeat.i(14211);
        if (bean == null) {
            AppMethodBeat.o(14211);
            return;
        }
        int systemType = bean.getSystemType();
        //口语、写话
        if (systemType == 1 || systemType == 10) {
            AppMethodBeat.o(14211);
            return;
        }
        List<QuestionAnswerBean> questonAnswerBeenList = new ArrayList<>();
        int layoutType = bean.getLayoutType();
        if (isChildQuestionLayout(layoutType)) {
            if (!Utils.isListEmpty(bean.getChild())) {
                for (QuestionBean childBean : bean.getChild()) {
                    if (!Utils.isListEmpty(childBean.getAnswers())) {
                        questonAnswerBeenList.addAll(childBean.getAnswers());
                    }
                }
            }
        } else if (!Utils.isListEmpty(bean.getAnswers())) {// 无小题时取主体答案
            questonAnswerBeenList.addAll(bean.getAnswers());
        }
        if (Utils.isListEmpty(questonAnswerBeenList) || questonAnswerBeenList.size() <= 1) {
            AppMethodBeat.o(14211);
            return;
        }
        LinkedHashMap<String, List<Integer>> map = new LinkedHashMap<>();
        // 循环将每个提问答题的分字添加到map中
        String key;
        List<Integer> index;
        for (QuestionAnswerBean questionAnswerBean : questonAnswerBeenList) {
            key = ScoreUtil.getScoreText(questionAnswerBean.getScore()) + "分";
            index = map.get(key);
            if (index == null) {
                index = new ArrayList<>();
            }
            index.add(questionAnswerBean.getAnswerIndex() + 1);
            map.put(key, index);
        }
        showScorePopup(view, layoutType, map, questonAnswerBeenList.size(), bean.getScore());
        AppMethodBeat.o(14211);
    }

    /**
     * 组装分段分值并且显示在弹框里
     *
     * @param view        锚点视图
     * @param layoutType  2:大题分离
     * @param map         分段分值（｛3分：第1、2、3空。1分：第4空｝）
     * @param answerSize  问答题个数
     * @param totalScores 总分
     */
    private static void showScorePopup(View view, int layoutType, LinkedHashMap<String, List<Integer>> map, int answerSize, long totalScores) {
        // Picks one of three texts. One score group means every blank has the same score. Two
        // groups, a non-separated layout and a second group made only of the last blank lead to an
        // explanation of the remainder on that blank. Anything else lists each group's blank
        // numbers with its score.
        AppMethodBeat.i(14215);
        if (map == null || map.isEmpty()) {
            AppMethodBeat.o(14215);
            return;
        }
        StringBuffer scoreBuffer = new StringBuffer();
        List<Map.Entry<String, List<Integer>>> infoIds = getKeyFromMapByValueSize(map);
        // 只有一种分值
        if (infoIds.size() == 1) {
            scoreBuffer.append(String.format("每空%s", infoIds.get(0).getKey()));
        } else if (!isChildQuestionLayout(layoutType) && infoIds.size() == 2 &&
                infoIds.get(1).getValue().size() == 1 && infoIds.get(1).getValue().get(0) == answerSize) {
            // Tests whether the average is exact by checking the total times 100 for divisibility
            // by the blank count. If getScoreDouble gives 9.0 for 3 blanks, 900 % 3 == 0 and the
            // get2PointDouble average is shown plainly; for 10.0, 1000 % 3 == 1, so the
            // get2PointDoubleDown average gets "..." appended.
            double score = ScoreUtil.getScoreDouble(totalScores) * 100;
            double avage_score = ScoreUtil.getScoreDouble(totalScores) / answerSize;
            String avage_str;
            if (score % answerSize == 0) {
                avage_score = NumberUtil.get2PointDouble(avage_score);
                avage_str = String.valueOf(avage_score) + "分";
            } else {
                avage_score = NumberUtil.get2PointDoubleDown(avage_score);
                avage_str = String.valueOf(avage_score) + "...分";
            }
            // Arguments in order are the first group's size and score, the last blank's score, the
            // total text, the blank count and the average, then the values for the closing
            // equation: total minus first score times first size equals last score.
            String text = String.format("前%d空%s，最后1空%s。（本题%s，共%d空，每空%s，因此前%d空为%s，最后1空=%s - %s * %d = %s）",
                    infoIds.get(0).getValue().size(), infoIds.get(0).getKey(), infoIds.get(1).getKey(),
                    ScoreUtil.getScoreText(totalScores) + "分", answerSize, avage_str,
                    infoIds.get(0).getValue().size(), infoIds.get(0).getKey(), ScoreUtil.getScoreText(totalScores), infoIds.get(0).getKey(),
                    infoIds.get(0).getValue().size(), infoIds.get(1).getKey());
            scoreBuffer.append(text);
        } else {
            for (int pos = 0; pos < infoIds.size(); pos++) {
                // Blank numbers are joined with ",", and groups are separated by "，".
                scoreBuffer.append(String.format("第%s空%s", TextUtils.join(",", infoIds.get(pos).getValue()), infoIds.get(pos).getKey()));
                if (pos != infoIds.size() - 1) {
                    scoreBuffer.append("，");
                }
            }
        }
        // The text is built even when view is null; only showing it needs one.
        if (view != null) {
            // Scales the offset of 5 by the screen width divided by the application's xhWidth.
            float widthScale = 1f * XHScreenUtil.getScreenWidth() / XhTchApplication.getXhApplication().xhWidth * 1.0f;
            BaseTextCenterPop basePopupWindow = new BaseTextCenterPop(view.getContext())
                    .setContent(scoreBuffer.toString())
                    .showArrowImage(false);
            basePopupWindow.showOffset(view, (int) (5 * widthScale));
        }
        AppMethodBeat.o(14215);
    }

    private static List<Map.Entry<String, List<Integer>>> getKeyFromMapByValueSize(Map<String, List<Integer>> map) {
        // Copies the entries without any sorting, so group order is the order in which each score
        // text first appeared; the last-blank branch of showScorePopup depends on that order.
        AppMethodBeat.i(14217);
        ArrayList<Map.Entry<String, List<Integer>>> infoIds = new ArrayList<>(map.entrySet());
        AppMethodBeat.o(14217);
        return infoIds;
    }

    /**
     * 是否是大题分离的子题目。true：大题分离，false：独立题
     */
    public static boolean isChildQuestionLayout(int layoutType) {
        // Only layout 2 counts as separated; any other value, 0 included, is treated as
        // independent.
        return layoutType == 2;
    }

    public static boolean isObjectiveQuestion(int systemType) {
        // Types 3, 7, 8 and 9, which other methods here test, fall outside this set.
        return systemType == 1 ||//口语
                systemType == 2 ||//选择
                systemType == 4 ||//判断
                systemType == 10;//写话
    }

    public static boolean isReadOrListening(int systemType) {
        // Same test as the inline 7 or 9 checks in rankTopics, setTopicNumber and topicFilter,
        // which do not call this method.
        return systemType == 7 ||//听力
                systemType == 9;//阅读
    }

    public static boolean isWrongWork(int systemType) {
        // Only type 2; isFilterTitle forwards to this.
        return systemType == 2;
    }
}
