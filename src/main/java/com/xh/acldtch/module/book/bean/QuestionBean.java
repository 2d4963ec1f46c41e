/*
 * A question record that can have child questions, linked through parentId. It loads its answers
 * and children from the local database on first use and works out raw and custom scores from them.
 * The computed scores are cached in the score, customScore and totalCustomScore fields, and any
 * positive cached value is returned as is, so resetScore must run before a recount. modifyScore
 * pushes per-catalog custom scores down into the answers and then into every child. Extra
 * key/value data is kept as a JSON string in otherFieldStr.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.QuestionCustomScore;
import com.xh.acldtch.bean.QuestionScoreDetail;
import com.xh.acldtch.bean.base.QuestionUserType;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.QuestionAnswerBeanDao;
import com.xh.acldtch.greendao.QuestionBeanDao;
import com.xh.acldtch.greendao.QuestionCustomScoreDao;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.StringHelper;
import com.xh.acldtch.utils.TopicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Natural ordering puts a higher errorRate first. answers and child are non-transient fields, so
 * they are serialized with the object whenever they have been loaded.
 */
public class QuestionBean implements Comparable<QuestionBean>, Serializable {

    /**
     * Starts as an empty string and is the key for every answer, child, pool and custom-score
     * query made by this bean.
     */
    private String questionId = "";
    private String founder;
    private String parentId;

    /**
     * 系统类型
     */
    private int systemType;

    private int userType;//精讲类型表id

    /**
     * getDifficultyText maps only 1 to 3 to a label; any other value gives an empty string.
     */
    private int difficulty;//1.入门 2.中级 3.高级
    private int errorRate;
    private String answerUrl;//答案
    private String explainContent;//解析
    /**
     * Public field, also reachable through two getter/setter pairs:
     * isImageUrlByExplain/setImageUrlByExplain and getIsImageUrlByExplain/setIsImageUrlByExplain.
     */
    public boolean isImageUrlByExplain;
    private String listeningUrl;
    private String stemContent;//题干
    private String content;
    public boolean isImageUrlByStem;
    private int order;

    private boolean update;

    /**
     * Null means not loaded yet. getAnswers fills it once from the database and keeps the result,
     * including an empty list.
     */
    private List<QuestionAnswerBean> answers;

    /**
     * Null means not loaded yet. getChild fills it with children sorted by Order and decrypted.
     * getSonQuestionIds and getAllQuestionIds read this field directly, without loading it.
     */
    private List<QuestionBean> child;

    /**
     * Cached custom score. A value of 0 or less makes getCustomScore query the question pool
     * again.
     */
    private long customScore;//自定义总分值
    private String otherFieldStr;//其他参数

    /**
     * Cached raw score. Any positive value makes getScore return at once without summing answers
     * or children.
     */
    private long score;

    private String num;//题编号

    //--start--------------前台绘制所需要的属性--------------------------
    private int encrypt = 0;//0不需要解密  1需要解密
    /**
     * Null is read as false by both isSelecting getters.
     */
    public Boolean isSelecting;
    //--end----------------前台绘制所需要的属性--------------------------

    //--start--------------题库筛选页 - 使用录入情况---------------------------
    private long makePersonNumber;
    private long makeCommonNumber;
    /**
     * Boxed so it can be null; getMakeAssignNumber turns null into 0 and stores that 0.
     */
    private Long makeAssignNumber;
    private long originSchoolMakePersonNumber;
    private long originSchoolMakeCommonNumber;
    private int originSchoolErrorRate;
    //--end--------------题库筛选页 - 使用录入情况---------------------------
    private long totalCustomScore;//自定义总分值

    /**
     * 是否存在讲评 0:不存在 1:存在
     */
    private int existsLecture;

    /**
     * resetScore sets this to an empty string together with the score caches.
     */
    private String calJson;

    private boolean bad;

    private long saveLocalTime;

    private int layoutType;//子题目布局类型

    public boolean parentIsShowSelectSonQuestion;//外层是否展示选做题的选中

    public boolean optional = false;//附件题/语文综合题 - 是否可以选做
    private String questionNumber; //附件题/语文综合题 - 题目编号
    private float scoreRate;//满分率

    /**
     * isSimilar() returns this Boolean unchanged, so a null value reaches the caller as null.
     */
    private Boolean isSimilar = null;//是否与之相似

    public String getCalJson() {
        return calJson;
    }

    public void setCalJson(String calJson) {
        this.calJson = calJson;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSystemType() {
        return this.systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    /**
     * Any difficulty outside 1 to 3, including the default 0, returns "".
     */
    public String getDifficultyText() {
        switch (difficulty) {
            case 1:
                return "入门";
            case 2:
                return "中级";
            case 3:
                return "高级";
        }
        return "";
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getErrorRate() {
        return this.errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public String getAnswerUrl() {
        return this.answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getExplainContent() {
        return this.explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public boolean isImageUrlByExplain() {
        return isImageUrlByExplain;
    }

    public void setImageUrlByExplain(boolean imageUrlByExplain) {
        isImageUrlByExplain = imageUrlByExplain;
    }

    public String getListeningUrl() {
        return this.listeningUrl;
    }

    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    public String getStemContent() {
        return this.stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public boolean isImageUrlByStem() {
        return isImageUrlByStem;
    }

    public void setImageUrlByStem(boolean imageUrlByStem) {
        isImageUrlByStem = imageUrlByStem;
    }

    public boolean getIsImageUrlByExplain() {
        return this.isImageUrlByExplain;
    }

    public void setIsImageUrlByExplain(boolean isImageUrlByExplain) {
        this.isImageUrlByExplain = isImageUrlByExplain;
    }

    public boolean getIsImageUrlByStem() {
        return this.isImageUrlByStem;
    }

    public void setIsImageUrlByStem(boolean isImageUrlByStem) {
        this.isImageUrlByStem = isImageUrlByStem;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Whether parentId counts as a real parent is decided entirely by TopicUtils.haveParentId.
     * isBig and isChildQuestion rely on the same test.
     */
    public boolean haveParentId() {
        return TopicUtils.haveParentId(parentId);
    }

    public boolean isBig() {
        return !haveParentId();
    }

    /**
     * A null stem gives "". Otherwise carriage returns and line feeds are removed before
     * StringHelper.splitAndFilterString is called with the limit 100.
     */
    public String getStemText() {
        if (null == stemContent) {
            return "";
        }
        return StringHelper.splitAndFilterString(stemContent.replaceAll("[\\r\\n]", ""), 100);
    }

    /**
     * Shows the stored integer as a percentage, e.g. errorRate 35 gives "错：35%".
     */
    public String getErrorRateText() {
        return "错：" + errorRate + "%";
    }

    public String getTheSchoolErrorRate() {
        return "错：" + originSchoolErrorRate + "%";
    }

    /**
     * Queries the database on every call with userType widened to long, and returns "" when no
     * matching type row exists.
     */
    public String getUserTypeName() {
        QuestionUserType type = DBUtil.getQuestionUserTypeService().query((long) userType);
        if (null != type) {
            return type.getName();
        }
        return "";
    }

    /**
     * Loads only while the field is null. After setAnswers(null) the next call queries again.
     */
    public List<QuestionAnswerBean> getAnswers() {
        if (null == answers) {
            answers = DBUtil.getQuestionAnswerBeanService().queryBuilder()
                    .where(QuestionAnswerBeanDao.Properties.QuestionId.eq(questionId)).list();
        }
        return answers;
    }

    public void setAnswers(List<QuestionAnswerBean> answers) {
        this.answers = answers;
    }

    /**
     * Starts from the database count of direct children. For each child in the list cached by
     * getChild, it adds that child's own count less one. Example: two direct children, the first
     * with 3 children and the second with none, give 2 + (3 - 1) + 0 = 4. If getChild(ids) filled
     * the cache first, only those children are walked.
     */
    public long getChildCount() {
        long count = DBUtil.getQuestionBeanService().queryBuilder()
                .where(QuestionBeanDao.Properties.ParentId.eq(questionId)).count();
        if (count > 0) {
            List<QuestionBean> child = getChild();
            if (null != child && child.size() > 0) {
                for (QuestionBean questionBean : child) {
                    long childCount = questionBean.getChildCount();
                    if (childCount > 0) {
                        childCount = childCount - 1;
                    }
                    count += childCount;
                }
            }
        }
        return count;
    }

    /**
     * getChildCount runs first and loads child, so getSonQuestionIdList then sees the loaded ids.
     * When a pool record exists, the result is the number of son ids not in the pool's child list.
     * Example: sons a, b, c with pool [b] give 2. Without a pool it returns the full child count.
     */
    public long getChildNotInPoolCount() {
        long childCount = getChildCount();
        QuestionPoolBean pool = DBUtils.queryQuestionPool(questionId);
        if (null != pool) {
            List<String> sonQuestionIdList = pool.getChildList();
            List<String> son = getSonQuestionIdList();
            son.removeAll(sonQuestionIdList);
            return son.size();
        }
        return childCount;
    }

    /**
     * For a child question, reads the parent row from the database on each call and uses its
     * layoutType. If the parent row is missing, the question falls back to its own value.
     */
    public int getParentLayoutType() {
        if (isChildQuestion()) {
            QuestionBean parent = DBUtil.getQuestionBeanService().query(getParentId());
            if (null != parent) {
                return parent.getLayoutType();
            } else {
                return getLayoutType();
            }
        } else {
            return getLayoutType();
        }
    }

    /**
     * Same lookup as getParentLayoutType, but for systemType, with the same fallback to its own
     * value.
     */
    public int getParentSystemType() {
        if (isChildQuestion()) {
            QuestionBean parent = DBUtil.getQuestionBeanService().query(getParentId());
            if (null != parent) {
                return parent.getSystemType();
            } else {
                return getSystemType();
            }
        } else {
            return getSystemType();
        }
    }

    /**
     * Loads only while the field is null. The list is decrypted through TopicHelper before it is
     * cached, so later callers get the decrypted children.
     */
    public List<QuestionBean> getChild() {
        if (null == child) {
            child = DBUtil.getQuestionBeanService().queryBuilder()
                    .where(QuestionBeanDao.Properties.ParentId.eq(questionId))
                    .orderAsc(QuestionBeanDao.Properties.Order).list();
            child = TopicHelper.Companion.decryptTopic(child);
        }

        return child;
    }

    /**
     * If child is already loaded, it filters in memory by ids, keeps child order and leaves the
     * cache unchanged. If child is not loaded and ids is non-empty, only those children are
     * queried and stored as the cache, so a later getChild() returns the narrowed list. An empty
     * ids list loads every child.
     */
    public List<QuestionBean> getChild(List<String> ids) {
        if (null != child) {
            List<QuestionBean> childQuestions = new ArrayList<>();
            for (QuestionBean questionBean : child) {
                if (-1 != ids.indexOf(questionBean.getQuestionId())) {
                    childQuestions.add(questionBean);
                }
            }
            return childQuestions;
        } else {
            if (ids.size() > 0) {
                child = DBUtil.getQuestionBeanService().queryBuilder()
                        .where(QuestionBeanDao.Properties.ParentId.eq(questionId))
                        .where(QuestionBeanDao.Properties.QuestionId.in(ids)).orderAsc(QuestionBeanDao.Properties.Order).list();
                child = TopicHelper.Companion.decryptTopic(child);
                return child;
            } else {
                return getChild();
            }
        }
    }

    /**
     * A positive cached score is returned directly. Otherwise answer scores are added: for
     * systemType 1 only the first answer counts, and for any other type all answers count. Each
     * child's getScore is then added recursively. Example: systemType 2, answers 3 and 2, one
     * child scoring 5, gives 10. A total of 0 is never cached, so it is recomputed on every call.
     */
    public long getScore() {
        if (0 < score) {
            return score;
        }
        if (null == answers || answers.size() <= 0) {
            getAnswers();
        }
        if (answers != null && answers.size() > 0) {
            if (systemType == 1) {
                this.score += answers.get(0).getScore();
            } else {
                for (QuestionAnswerBean answer : answers) {
                    this.score += answer.getScore();
                }
            }
        } else {
            this.score = 0;
        }
        List<QuestionBean> child = getChild();
        if (null != child) {
            for (QuestionBean questionBean : child) {
                this.score += questionBean.getScore();
            }
        }

        return score;
    }

    public long getTotalCustomScore() {
        return getTotalCustomScore(false);
    }

    /**
     * Tries sources in order: cached totalCustomScore, the customScore field, then a pool lookup
     * through getCustomScore(getDirect). Only if all of these are 0 or less does it sum
     * Convert.INSTANCE.format of the answer scores (first answer only for systemType 1) plus each
     * child's total. getDirect is passed through to the pool lookup and to every child.
     */
    public long getTotalCustomScore(boolean getDirect) {
        if (0 < totalCustomScore) {
            return totalCustomScore;
        }
        if (customScore > 0) {
            totalCustomScore = customScore;
            return customScore;
        }

        long customScore = getCustomScore(getDirect);
        if (customScore > 0) {
            totalCustomScore = customScore;
            return totalCustomScore;
        }

        if (null == answers || answers.size() <= 0) {
            getAnswers();
        }
        if (answers != null && answers.size() > 0) {
            if (systemType == 1) {
                totalCustomScore += Convert.INSTANCE.format(answers.get(0).getScore());
            } else {
                for (QuestionAnswerBean answer : answers) {
                    totalCustomScore += Convert.INSTANCE.format(answer.getScore());
                }
            }
        } else {
            totalCustomScore = 0;
        }
        List<QuestionBean> child = getChild();
        if (null != child) {
            for (QuestionBean questionBean : child) {
                totalCustomScore += questionBean.getTotalCustomScore(getDirect);
            }
        }

        return totalCustomScore;
    }

    /**
     * A null or empty sonIds gives the whole question's total. Otherwise only the selected
     * children's totals are summed; the question's own answers and cache are left out.
     * getChild(sonIds) may narrow the cached child list as a side effect.
     */
    public long getTotalCustomScore(List<String> sonIds, boolean getDirect) {
        if (Utils.isListEmpty(sonIds)) {
            return getTotalCustomScore(getDirect);
        } else {
            List<QuestionBean> child = getChild(sonIds);
            long childFraction = 0;
            if (null != child) {
                for (QuestionBean questionBean : child) {
                    childFraction += questionBean.getTotalCustomScore(getDirect);
                }
            }
            return childFraction;
        }
    }

    /**
     * Formats through ScoreUtil.getScoreText and appends "分". A cached positive score is used
     * without a recount.
     */
    public String getScoreText() {
        return ScoreUtil.getScoreText(getScore()) + "分";
    }

    public String getCustomScoreText() {
        return getCustomScoreText(false);
    }

    public String getCustomScoreText(boolean getDirect) {
        return ScoreUtil.getScoreText(getTotalCustomScore(getDirect)) + "分";
    }

    public String getCustomScoreText(List<String> sonIds) {
        return getCustomScoreText(sonIds, false);
    }

    public String getCustomScoreText(List<String> sonIds, boolean getDirect) {
        return ScoreUtil.getScoreText(getTotalCustomScore(sonIds, getDirect)) + "分";
    }

    public void setScore(long score) {
        this.score = score;
    }

    /**
     * Clears only this bean's caches. Loaded answers, the child list and the children's own score
     * caches are kept, so a recount reuses child values unless each child is reset too.
     */
    public void resetScore() {
        setScore(0);
        setCustomScore(0);
        setTotalCustomScore(0);
        setCalJson("");
    }

    public long getCustomScore() {
        return getCustomScore(false);
    }

    /**
     * When the field is 0 or less, asks DBUtils for the pool score, passing getDirect. If no pool
     * record exists, the field keeps its current value.
     */
    public long getCustomScore(boolean getDirect) {
        if (0 >= customScore) {
            QuestionPoolScoreBean queryQuestionPoolBean = DBUtils.queryQuestionPoolScore(questionId, getDirect);
            if (null != queryQuestionPoolBean) {
                customScore = queryQuestionPoolBean.getScore();
            }
        }
        return customScore;
    }

    public void setCustomScore(long customScore) {
        this.customScore = customScore;
    }

    public void setTotalCustomScore(long totalCustomScore) {
        this.totalCustomScore = totalCustomScore;
    }

    public boolean getUpdate() {
        return this.update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isBad() {
        return this.bad;
    }

    public void setBad(boolean bad) {
        this.bad = bad;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getMakePersonNumber() {
        return makePersonNumber;
    }

    public void setMakePersonNumber(long makePersonNumber) {
        this.makePersonNumber = makePersonNumber;
    }

    public long getMakeCommonNumber() {
        return makeCommonNumber;
    }

    public void setMakeCommonNumber(long makeCommonNumber) {
        this.makeCommonNumber = makeCommonNumber;
    }

    /**
     * Null becomes 0 here and stays stored, so later callers never see null.
     */
    public Long getMakeAssignNumber() {
        if (makeAssignNumber == null) {
            makeAssignNumber = 0L;
        }
        return makeAssignNumber;
    }

    public void setMakeAssignNumber(Long makeAssignNumber) {
        this.makeAssignNumber = makeAssignNumber;
    }

    public long getOriginSchoolMakePersonNumber() {
        return originSchoolMakePersonNumber;
    }

    public void setOriginSchoolMakePersonNumber(long originSchoolMakePersonNumber) {
        this.originSchoolMakePersonNumber = originSchoolMakePersonNumber;
    }

    public long getOriginSchoolMakeCommonNumber() {
        return originSchoolMakeCommonNumber;
    }

    public void setOriginSchoolMakeCommonNumber(long originSchoolMakeCommonNumber) {
        this.originSchoolMakeCommonNumber = originSchoolMakeCommonNumber;
    }

    public int getOriginSchoolErrorRate() {
        return originSchoolErrorRate;
    }

    public void setOriginSchoolErrorRate(int originSchoolErrorRate) {
        this.originSchoolErrorRate = originSchoolErrorRate;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    @Override
    public String toString() {
        // Prints answers and child only as currently loaded; no database query is made from here.
        return "QuestionBean{" +
                "questionId='" + questionId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", systemType=" + systemType +
                ", userType=" + userType +
                ", difficulty=" + difficulty +
                ", errorRate=" + errorRate +
                ", answerUrl='" + answerUrl + '\'' +
                ", explainContent='" + explainContent + '\'' +
                ", isImageUrlByExplain=" + isImageUrlByExplain +
                ", listeningUrl='" + listeningUrl + '\'' +
                ", stemContent='" + stemContent + '\'' +
                ", isImageUrlByStem=" + isImageUrlByStem +
                ", order=" + order +
                ", update=" + update +
                ", answers=" + answers +
                ", child=" + child +
                ", score=" + score +
                ", customScore=" + customScore +
                ", used=" + used +
                ", num='" + num + '\'' +
                ", totalCustomScore=" + totalCustomScore +
                '}';
    }

    public boolean getBad() {
        return this.bad;
    }

    /**
     * Uses the child field as it stands, so it returns "" until getChild, getChild(ids) or
     * setChild has filled it. Example: children a, b, c give "a,b,c".
     */
    public String getSonQuestionIds() {
        if (Utils.isListEmpty(child)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < child.size(); i++) {
            builder.append(child.get(i).questionId);
            if (i < child.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public List<String> getSonQuestionIdList() {
        // Builds on getSonQuestionIds, so it is empty while child is unloaded.
        return CommonUtil.string2ListWithEmptyCheck(getSonQuestionIds());
    }

    /**
     * Keeps the son ids, in child order, that also appear in validSonIdList. A null or empty valid
     * list gives an empty result. Example: children a, b, c with valid [c, a] give [a, c].
     */
    public List<String> getPartSonQuestionIdList(List<String> validSonIdList) {
        String sonQuestionIds = getSonQuestionIds();
        List<String> res = new ArrayList<>();
        if (!TextUtils.isEmpty(sonQuestionIds)) {
            String[] split = sonQuestionIds.split(",");
            for (String s : split) {
                if (!Utils.isListEmpty(validSonIdList) && validSonIdList.contains(s)) {
                    res.add(s);
                }
            }
        }
        return res;
    }

    public boolean isChildQuestion() {
        return TopicUtils.haveParentId(parentId);
    }

    /**
     * True only for systemType 1, 2, 4 or 10.
     */
    public boolean isAutoCheck() {
        return systemType == 1
                || systemType == 2
                || systemType == 4
                || systemType == 10;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean getIsSelecting() {
        return isSelecting == null ? false : isSelecting;
    }

    public boolean isSelecting() {
        return isSelecting == null ? false : isSelecting;
    }

    public void setIsSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    //  是否展示选做题选中情况
    public final boolean isShowSelectQuestion() {
        // Needs both a systemType of 7 or 9 and a layoutType that TopicUtils.isChildQuestionLayout
        // accepts.
        return ((getSystemType() == 7 || getSystemType() == 9) && TopicUtils.isChildQuestionLayout(layoutType));
    }

    //  是否展示选做题选中情况(用于刺探子级是否展示选做题选中情况)
    public boolean isShowSelectSonQuestion() {
        // Checks only the systemType and ignores layoutType.
        return (getSystemType() == 7 || getSystemType() == 9);
    }


    /**
     * Replaces the cached children, which getSonQuestionIds, getAllQuestionIds, getScore and
     * modifyScore then use.
     */
    public void setChild(List<QuestionBean> child) {
        this.child = child;
    }

    public boolean isParentIsShowSelectSonQuestion() {
        return parentIsShowSelectSonQuestion;
    }

    public void setParentIsShowSelectSonQuestion(boolean parentIsShowSelectSonQuestion) {
        this.parentIsShowSelectSonQuestion = parentIsShowSelectSonQuestion;
    }

    /**
     * Boxed overload, so null can be stored; both getters then read it as false.
     */
    public void setIsSelecting(Boolean selecting) {
        isSelecting = selecting;
    }

    /**
     * Always starts with this question's id. Child ids follow, in list order, only when systemType
     * is 7 or 9, the layout is a child-question layout and child is already loaded. No database
     * query is made.
     */
    public ArrayList<String> getAllQuestionIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(questionId);
        if (isShowSelectSonQuestion()) {//展示选做题选中情况
            if (TopicUtils.isChildQuestionLayout(layoutType)) {//子题是选做题
                if (!Utils.isListEmpty(child)) {
                    for (QuestionBean questionBean : child) {
                        ids.add(questionBean.questionId);
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public int compareTo(QuestionBean o) {
        // Orders by errorRate, highest first. Example: a at 30 and b at 10 give a.compareTo(b) =
        // 10 - 30 = -20, so a sorts ahead of b.
        return o.errorRate - errorRate;
    }

    public long getSaveLocalTime() {
        return saveLocalTime;
    }

    public void setSaveLocalTime(long saveLocalTime) {
        this.saveLocalTime = saveLocalTime;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Only the value 1 counts as encrypted; any other value reads as false.
     */
    public boolean isEncrypt() {
        return encrypt == 1;
    }

    public int getExistsLecture() {
        return existsLecture;
    }

    public void setExistsLecture(int existsLecture) {
        this.existsLecture = existsLecture;
    }

    public boolean getUsed() {
        return used;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    private int subjectId;

    /**
     * An empty or null catalogId does nothing. A null record is looked up by parentId, or by
     * questionId when parentId is empty or "0", within catalogId; if none is found it returns. The
     * same record is then passed down to children so they do not query again. Changed answer
     * scores do not clear a positive cached score, so getScore keeps its old value until
     * resetScore.
     */
    public void modifyScore(String catalogId, QuestionCustomScore questionCustomScore) {
        if (catalogId == null || "".equals(catalogId)) return;
        if (questionCustomScore == null) {
            String self_or_parent_id = parentId;
            if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
                self_or_parent_id = questionId;
            }

            questionCustomScore = DBUtil.getQuestionCustomScoreFunction().queryBuilder()
                    .where(QuestionCustomScoreDao.Properties.QuestionId.eq(self_or_parent_id))
                    .where(QuestionCustomScoreDao.Properties.CatalogId.eq(catalogId))
                    .unique();

            if (questionCustomScore == null) {
                return;
            }
        }

        List<QuestionScoreDetail> list = questionCustomScore.getQuestionScoreDetailList();
        if (list == null || list.size() == 0) {
            // Without per-item details, only the question whose id matches the record's questionId
            // takes the record score, and children are not visited.
            if (questionCustomScore.getQuestionId().equals(questionId)) score = ScoreUtil.makeScore(questionCustomScore.getScore());
            return;
        }

        //有设置小题分值的情况
        for (QuestionScoreDetail detail : list) {
            if (!detail.getQuestionId().equals(questionId)) continue;

            if (answers == null) getAnswers();
            if (answers == null) return;
            int asize = answers.size();

            List<Double> tempList = detail.getScoreList();

            // The stored score list must match the answers one to one. On a mismatch the method
            // returns, which also skips the recursion into children.
            if (answers.size() != tempList.size()) {
                return;
            }

            for (int i = 0; i < asize; i++) {
                // For systemType 1, every answer gets the sum of all listed scores. Example:
                // scores [1.5, 2.0] with two answers give each answer makeScore(1.5) +
                // makeScore(2.0). Other types take one score per answer by index.
                if (systemType == 1) {
                    long sum = 0;
                    for (Double d : tempList) {
                        sum += ScoreUtil.makeScore(d);
                    }
                    answers.get(i).setScore(sum);
                } else {
                    answers.get(i).setScore(ScoreUtil.makeScore(tempList.get(i)));
                }
            }
            break;
        }

        //如果有孩子递归下
        if (child == null) getChild();
        // Recursion covers children only when no early return happened above; each child finds its
        // own detail entry in the shared record.
        if (child != null && child.size() != 0) {
            for (QuestionBean sonBean : child) {
                sonBean.modifyScore(catalogId, questionCustomScore);
            }
        }
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public float getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(float scoreRate) {
        this.scoreRate = scoreRate;
    }

    private boolean used;

    public String getOtherFieldStr() {
        return otherFieldStr;
    }

    public void setOtherFieldStr(String otherFieldStr) {
        this.otherFieldStr = otherFieldStr;
    }

    public String getListeningText() {
        return listeningText;
    }

    public void setListeningText(String listeningText) {
        this.listeningText = listeningText;
    }

    private String listeningText;//听力题目内容

    public Boolean isSimilar() {
        return isSimilar;
    }

    public void setSimilar(Boolean similar) {
        isSimilar = similar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void putSource(String s) {
        // An empty source is ignored. An existing "source" key is never overwritten, because
        // coverage is passed as false.
        if (TextUtils.isEmpty(s)) return;
        appendOtherFieldStr(false, "source", s);
    }

    /**
     * Returns "" when otherFieldStr is empty or not valid JSON, when the key is missing, or when
     * reading it as a string fails.
     */
    public String getSource() {
        JSONObject jsonObject = getOtherFieldJSONObject();
        if (!jsonObject.has("source")) return "";
        String res = "";
        try {
            res = jsonObject.getString("source");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    // coverage为true时覆盖已有的键
    public void appendOtherFieldStr(boolean coverage, String k, String v) {
        // The key is written only when coverage is true or the key is absent, and otherFieldStr is
        // rewritten only after a write. If the stored string cannot be parsed, the work starts
        // from an empty object, so a write replaces the old content.
        JSONObject jsonObject = getOtherFieldJSONObject();

        try {
            if (coverage || !jsonObject.has(k)) {
                jsonObject.put(k, v);
                otherFieldStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //返回其他字段的json对象
    public JSONObject getOtherFieldJSONObject() {
        // Parses a fresh object on every call, so changes to the returned object are lost unless
        // written back to otherFieldStr. An empty or unparsable string gives an empty object.
        if (TextUtils.isEmpty(otherFieldStr)) {
            return new JSONObject();
        }

        JSONObject res = null;
        try {
            res = new JSONObject(otherFieldStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res != null) {
            return res;
        }

        return new JSONObject();
    }
}
