/*
 * Describes one question-pool entry, a question or a title tied to a book, a catalog and a
 * subject. It keeps three comma-separated id lists in string fields: child question ids, child ids
 * marked all-do, and subjective ids. Each add method appends an id unless the same whole entry is
 * already present. Each remove method splits the string, drops every matching entry and rejoins
 * the rest with strList2Str. Removing a child id also removes it from the all-do list, but adding
 * one does not touch that list. The list getters hand the raw strings to CommonUtil for parsing.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionPoolBean {
    private Long id;
    private String tag = "";
    private int type;
    private String bookId;
    private String catalogId;
    private long addTime;
    private int subject;
    private int isAllDoFlag;
    private String childQuestionIds = "";//非全做的子题id
    private String childAllDoQuestionIds;//全做的子题id
    private int layoutType;
    private int sourceType;
    private String synSystemCatalogId = "";
    private String paperId = "";
    private String catalogName;
    private boolean optional = false;
    private int copyWorkAdd = 0;
    private JoinSourceBean joinSource;
    private String subjectiveIds = "";

    public QuestionPoolBean() {
    }

    /**
     * sourceType stays 0 here; the next constructor takes the same nine values plus sourceType.
     * Fields not passed keep their defaults, such as "" for paperId and subjectiveIds and false
     * for optional.
     */
    public QuestionPoolBean(String tag, int type, String bookId, String catalogId, int isAllDoFlag, int subject, String childQuestionIds, int layoutType, String childAllDoQuestionIds) {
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

    public QuestionPoolBean(String tag, int type, String bookId, String catalogId, int isAllDoFlag, int subject, String childQuestionIds, int layoutType, String childAllDoQuestionIds, int sourceType) {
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
     * Holds the constants 1 for a question and 2 for a title. The type field is a plain int and
     * setType accepts any value.
     */
    public @interface Type {
        int question = 1;
        int title = 2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getIsAllDoFlag() {
        return isAllDoFlag;
    }

    public void setIsAllDoFlag(int isAllDoFlag) {
        this.isAllDoFlag = isAllDoFlag;
    }

    public String getChildQuestionIds() {
        return childQuestionIds;
    }

    public void setChildQuestionIds(String childQuestionIds) {
        this.childQuestionIds = childQuestionIds;
    }

    public String getSubjectiveIds() {
        return subjectiveIds;
    }

    public void setSubjectiveIds(String subjectiveIds) {
        this.subjectiveIds = subjectiveIds;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<String> getChildList() {
        AppMethodBeat.i(14285);
        // The string is parsed again on each call, so the result follows childQuestionIds as it
        // stands at the time of the call.
        List<String> list = CommonUtil.string2ListWithEmptyCheck(childQuestionIds);
        AppMethodBeat.o(14285);
        return list;
    }

    public List<String> getSubjectiveIdList() {
        AppMethodBeat.i(14286);
        List<String> list = CommonUtil.string2ListWithEmptyCheck(subjectiveIds);
        AppMethodBeat.o(14286);
        return list;
    }


    public List<String> getChildAllDoList() {
        AppMethodBeat.i(14287);
        List<String> list = CommonUtil.string2ListWithEmptyCheck(childAllDoQuestionIds);
        AppMethodBeat.o(14287);
        return list;
    }

    /**
     * Returns false with no change when the id is already found. The test compares whole
     * comma-separated entries, so part of a longer id does not match. A null field is treated as
     * empty.
     */
    public boolean addSonQuestionId(String id) {
        AppMethodBeat.i(14288);
        StringBuilder builder = new StringBuilder(childQuestionIds == null ? "" : childQuestionIds);
        if (childQuestionIds != null && Arrays.asList(childQuestionIds.split(",")).contains(id))
        {
            AppMethodBeat.o(14288);
            return false;
        }
        // A separator is added only when text is already held, so an empty field plus "7" gives
        // "7", and "3,5" plus "7" gives "3,5,7".
        if (!TextUtils.isEmpty(builder)) {
            builder.append(",");
        }
        childQuestionIds = builder.append(id).toString();
        AppMethodBeat.o(14288);
        return true;
    }

    /**
     * Applies the addSonQuestionId rules to subjectiveIds. A whole-entry duplicate returns false
     * and leaves the field unchanged, a null field counts as empty, and "3" plus "4" gives "3,4".
     */
    public boolean addSubjectiveId(String id) {
        AppMethodBeat.i(14289);
        StringBuilder builder = new StringBuilder(subjectiveIds == null ? "" : subjectiveIds);
        if (subjectiveIds != null && Arrays.asList(subjectiveIds.split(",")).contains(id))
        {
            AppMethodBeat.o(14289);
            return false;
        }
        if (!TextUtils.isEmpty(builder)) {
            builder.append(",");
        }
        subjectiveIds = builder.append(id).toString();
        AppMethodBeat.o(14289);
        return true;
    }


    /**
     * Rebuilds childQuestionIds without any entry equal to id, which drops repeats too, so "3,5,3"
     * minus "3" gives "5". A null or empty field ends up as "". The same id is then removed from
     * the all-do list.
     */
    public void removeSonQuestionId(String id) {
        AppMethodBeat.i(14291);
        List<String> oldList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        if (!TextUtils.isEmpty(childQuestionIds)) {
            String[] split = childQuestionIds.split(",");
            oldList.addAll(Arrays.asList(split));
        }
        for (String string : oldList) {
            if (!string.equals(id)) {
                newList.add(string);
            }
        }

        childQuestionIds = strList2Str(newList);
        removeAllDoQuestionId(id);
        AppMethodBeat.o(14291);
    }

    /**
     * Uses the same filtering as removeSonQuestionId but changes only subjectiveIds, leaving the
     * other two lists alone.
     */
    public void removeSubjectiveId(String id) {
        AppMethodBeat.i(14292);
        List<String> oldList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        if (!TextUtils.isEmpty(subjectiveIds)) {
            String[] split = subjectiveIds.split(",");
            oldList.addAll(Arrays.asList(split));
        }
        for (String string : oldList) {
            if (!string.equals(id)) {
                newList.add(string);
            }
        }

        subjectiveIds = strList2Str(newList);
        AppMethodBeat.o(14292);
    }


    /**
     * Joins the entries with commas and leaves no trailing separator. An empty list gives "",
     * which the remove methods then store.
     */
    private String strList2Str(List<String> list) {
        AppMethodBeat.i(14293);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(",");
            }

        }
        String string = builder.toString();
        AppMethodBeat.o(14293);
        return string;
    }

    /**
     * Each id is checked against the value held before the call, not against ids appended during
     * this call. So ("5","5") on an empty field yields "5,5". The test compares whole entries, so
     * part of a longer id does not match.
     */
    public void addAllDoQuestionId(String... id) {
        AppMethodBeat.i(14294);
        StringBuilder builder = new StringBuilder(childAllDoQuestionIds == null ? "" : childAllDoQuestionIds);
        for (String s : id) {
            if (childAllDoQuestionIds != null && Arrays.asList(childAllDoQuestionIds.split(",")).contains(s)) {
                continue;
            }
            // Starting from "", the call ("4","6") gives "4,6", because a comma is added only once
            // the builder holds text.
            if (!TextUtils.isEmpty(builder)) {
                builder.append(",");
            }
            builder.append(s);
        }
        childAllDoQuestionIds = builder.toString();
        AppMethodBeat.o(14294);
    }

    /**
     * Filters only childAllDoQuestionIds; removeSonQuestionId also calls this. A null or empty
     * field ends as "".
     */
    public void removeAllDoQuestionId(String id) {
        AppMethodBeat.i(14295);
        List<String> oldList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        if (!TextUtils.isEmpty(childAllDoQuestionIds)) {
            String[] split = childAllDoQuestionIds.split(",");
            oldList.addAll(Arrays.asList(split));
        }
        for (String string : oldList) {
            if (!string.equals(id)) {
                newList.add(string);
            }
        }

        childAllDoQuestionIds = strList2Str(newList);
        AppMethodBeat.o(14295);
    }

    public String getChildAllDoQuestionIds() {
        return childAllDoQuestionIds;
    }

    public void setChildAllDoQuestionIds(String childAllDoQuestionIds) {
        this.childAllDoQuestionIds = childAllDoQuestionIds;
    }

    public int getChildCount() {
        AppMethodBeat.i(14296);
        // The count comes from CommonUtil's parsing of childQuestionIds, so empty-string handling
        // follows that helper rather than a plain split.
        int size = getChildList().size();
        AppMethodBeat.o(14296);
        return size;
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
        // A null value is replaced with "" and stored, so this getter never returns null.
        if (synSystemCatalogId == null) synSystemCatalogId = "";
        return synSystemCatalogId;
    }

    public void setSynSystemCatalogId(String synSystemCatalogId) {
        this.synSystemCatalogId = synSystemCatalogId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public boolean getOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public int getCopyWorkAdd() {
        return copyWorkAdd;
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

    public boolean hasSubjective() {
        AppMethodBeat.i(14302);
        // Returns true only for a non-null, non-empty string. Removing the last subjective id
        // leaves "", so this then returns false.
        boolean isNotEmpty = !TextUtils.isEmpty(subjectiveIds);
        AppMethodBeat.o(14302);
        return isNotEmpty;
    }
}
