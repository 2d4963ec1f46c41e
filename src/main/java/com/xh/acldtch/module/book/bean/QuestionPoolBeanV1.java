/*
 * Holds one row of a workbook's question table, which is either a question or a title (see Type),
 * along with the ids of its child questions stored as comma-separated strings. Each entry keeps
 * two such lists: childQuestionIds, with all child ids, and childAllDoQuestionIds, with the
 * children that must all be done. The add and remove methods rewrite these strings in place.
 * Removing a child from the first list also removes it from the second. The list getters re-parse
 * the strings through CommonUtil on every call, so the strings are the only stored form.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作业本题目表,包含大题和小题
 */
public class QuestionPoolBeanV1 {

    private Long id;
    /**
     * Starts as an empty string rather than null, but the constructors overwrite it with whatever
     * is passed, including null.
     */
    private String tag = "";
    private int type;//题目类型，1是题目，2是标题
    private String bookId;
    private String catalogId;
    private long addTime;
    private String catalogName;//本地展示目录使用
    private int subject;//学科
    private int isAllDoFlag;//是否全做，0，1 否是
    /**
     * addSonQuestionId and removeSonQuestionId write this as ids joined by single commas, with no
     * trailing comma. Lookups split on commas and compare each token with equals, so matching is
     * exact and case-sensitive.
     */
    private String childQuestionIds = "";//子题Ids(英文，分隔)
    /**
     * Defaults to empty, and the getter turns a null set later back into an empty string.
     */
    private String synSystemCatalogId = "";
    private String paperId = "";
    private boolean optional = false; //是否选做 true 选做 false 必做
    private int copyWorkAdd = 0;

    /**
     * 来源类型
     */
    private int sourceType;

    private int layoutType;//布局类型
    /**
     * Unlike childQuestionIds, this starts as null; the add and remove helpers treat null as an
     * empty list.
     */
    private String childAllDoQuestionIds;//子题要求全做ids(英文，分隔)

    private JoinSourceBean joinSource;

    public QuestionPoolBeanV1() {
    }

    /**
     * Leaves sourceType at 0, and id, addTime, catalogName and the other unlisted fields at their
     * declared defaults.
     */
    public QuestionPoolBeanV1(String tag, int type, String bookId, String catalogId, int isAllDoFlag,
                              int subject, String childQuestionIds, int layoutType, String childAllDoQuestionIds) {
        this.tag = tag;
        this.type = type;
        this.bookId = bookId;
        this.catalogId = catalogId;
        this.isAllDoFlag = isAllDoFlag;
        this.subject = subject;
        this.childQuestionIds = childQuestionIds;
        this.layoutType = layoutType;
        this.childAllDoQuestionIds = childAllDoQuestionIds;
    }

    /**
     * Same as the nine-argument constructor, but also sets sourceType.
     */
    public QuestionPoolBeanV1(String tag, int type, String bookId, String catalogId, int isAllDoFlag,
                              int subject, String childQuestionIds, int layoutType, String childAllDoQuestionIds,
                              int sourceType) {
        this.tag = tag;
        this.type = type;
        this.bookId = bookId;
        this.catalogId = catalogId;
        this.isAllDoFlag = isAllDoFlag;
        this.subject = subject;
        this.childQuestionIds = childQuestionIds;
        this.layoutType = layoutType;
        this.childAllDoQuestionIds = childAllDoQuestionIds;
        this.sourceType = sourceType;
    }

    /**
     * Constant holder for the values of type: question is 1 and title is 2. The annotation itself
     * declares no members.
     */
    public @interface Type {
        //题目
        int question = 1;
        //标题
        int title = 2;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getSubject() {
        return this.subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getIsAllDoFlag() {
        return this.isAllDoFlag;
    }

    public void setIsAllDoFlag(int isAllDoFlag) {
        this.isAllDoFlag = isAllDoFlag;
    }

    public String getChildQuestionIds() {
        return this.childQuestionIds;
    }

    public void setChildQuestionIds(String childQuestionIds) {
        this.childQuestionIds = childQuestionIds;
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 获取子题目
     */
    public List<String> getChildList() {
        // Parsing goes through CommonUtil.string2ListWithEmptyCheck on each call, so the list is
        // built from the current string, and editing it does not change childQuestionIds.
        return CommonUtil.string2ListWithEmptyCheck(childQuestionIds);
    }

    /**
     * 获取要求全做的子题目
     */
    public List<String> getChildAllDoList() {
        // Same parsing as getChildList, applied to childAllDoQuestionIds.
        return CommonUtil.string2ListWithEmptyCheck(childAllDoQuestionIds);
    }

    /**
     * 添加子题，已存在时不添加并返回false
     */
    public boolean addSonQuestionId(String id) {
        // A null list counts as empty, so the first id is stored without a leading comma.
        StringBuilder builder = new StringBuilder(childQuestionIds == null ? "" : childQuestionIds);
        // Duplicate check: the stored ids are split on commas and compared exactly. For example,
        // with "a,b", adding "b" returns false and leaves the field unchanged.
        if (childQuestionIds != null && Arrays.asList(childQuestionIds.split(",")).contains(id)) {
            return false;
        }
        // The separator is added only when something is already stored. So "a,b" plus "c" gives
        // "a,b,c", and an empty list plus "c" gives "c".
        if (!TextUtils.isEmpty(builder)) {
            builder.append(",");
        }
        childQuestionIds = builder.append(id).toString();
        return true;
    }

    /**
     * 移除子题
     */
    public void removeSonQuestionId(String id) {
        List<String> oldIds = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        // Null or empty yields no tokens, and the field then becomes an empty string, never null.
        if (!TextUtils.isEmpty(childQuestionIds)) {
            oldIds.addAll(Arrays.asList(childQuestionIds.split(",")));
        }
        for (String questionId : oldIds) {
            // Every token equal to id is dropped, not only the first, and the rest keep their
            // order. For example, "a,b,c" minus "b" gives "a,c".
            if (!questionId.equals(id)) {
                newIds.add(questionId);
            }
        }
        childQuestionIds = strList2Str(newIds);
        // Also drops id from the must-do list, so that list does not keep a child that is no
        // longer in childQuestionIds.
        removeAllDoQuestionId(id);
    }

    /**
     * Joins with a comma between items and none at the end. An empty list gives "", and ["a", "c"]
     * gives "a,c".
     */
    private String strList2Str(List<String> newIds) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < newIds.size(); i++) {
            builder.append(newIds.get(i));
            if (i != newIds.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 添加要求全做的子题
     */
    public void addAllDoQuestionId(String... id) {
        // Null starts as an empty builder, so the first appended id gets no leading comma.
        StringBuilder builder = new StringBuilder(childAllDoQuestionIds == null ? "" : childAllDoQuestionIds);
        for (String oneElement : id) {
            // Each id is checked against the stored string as it was before this call. For
            // example, with "x", calling with ("x", "y") skips x and gives "x,y".
            if (childAllDoQuestionIds == null || !Arrays.asList(childAllDoQuestionIds.split(",")).contains(oneElement)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(",");
                }
                builder.append(oneElement);
            }
        }
        // The field is rewritten even when nothing was added, which turns null into an empty
        // string.
        childAllDoQuestionIds = builder.toString();
    }

    /**
     * 移除指定全做的子题
     */
    public void removeAllDoQuestionId(String id) {
        List<String> oldIds = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        if (!TextUtils.isEmpty(childAllDoQuestionIds)) {
            oldIds.addAll(Arrays.asList(childAllDoQuestionIds.split(",")));
        }
        for (String questionId : oldIds) {
            if (!questionId.equals(id)) {
                newIds.add(questionId);
            }
        }
        // Only the must-do list changes; the child stays in childQuestionIds.
        childAllDoQuestionIds = strList2Str(newIds);
    }

    public String getChildAllDoQuestionIds() {
        return this.childAllDoQuestionIds;
    }

    public void setChildAllDoQuestionIds(String childAllDoQuestionIds) {
        this.childAllDoQuestionIds = childAllDoQuestionIds;
    }

    public int getChildCount() {
        // Re-parses childQuestionIds on each call, so the count reflects the latest add or remove.
        return getChildList().size();
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSynSystemCatalogId() {
        // Replaces null with an empty string and stores it, so callers get "" here instead of
        // null, even after setSynSystemCatalogId(null).
        if (synSystemCatalogId == null) {
            synSystemCatalogId = "";
        }
        return synSystemCatalogId;
    }

    public void setSynSystemCatalogId(String synSystemCatalogId) {
        this.synSystemCatalogId = synSystemCatalogId;
    }

    public String getPaperId() {
        return this.paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public boolean getOptional() {
        return this.optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public int getCopyWorkAdd() {
        return this.copyWorkAdd;
    }

    public void setCopyWorkAdd(int copyWorkAdd) {
        this.copyWorkAdd = copyWorkAdd;
    }

    public JoinSourceBean getJoinSource() {
        return joinSource;
    }

    public void setJoinSource(JoinSourceBean joinSource) {
        this.joinSource = joinSource;
    }
}
