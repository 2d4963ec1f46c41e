/*
 * Turns a list of QuestionBean into RecyclerView rows of section titles, question cards and
 * dividers for a paper detail screen. setData copies the input, then onRefreshData builds the row
 * list `been` and numbers the questions. It writes those numbers into the beans through
 * initQuestionNumber, and setScoreMap builds a summary for each title row. setNumMap then builds
 * labels keyed by position and refreshes the whole list. Display flags and paint tools are handed
 * to each VolumeQuestionDetailHolder when it is bound, so call setNormalBook before setData,
 * because it changes the numbering.
 */
package com.xh.acldtch.module.exercise.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.exercise.adapter.holder.VolumeQuestionDetailHolder;
import com.xh.acldtch.module.exercise.bean.QuestionIndex;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.BigDecimalUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.utils.CommonUtils;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: 基础试卷详情
 */
public class VolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //题序
    private final SparseArray<String> numMaps = new SparseArray<>();
    /**
     * Summary text for each title row, keyed by the row's position as a string, so
     * onBindViewHolder can look it up with position + "".
     */
    private final Map<String, CharSequence> scoreMap = new HashMap<>();
    /**
     * Rebuilt on each onRefreshData and read by initQuestionNumber right after each entry is put.
     */
    final Map<String, String> numMap = new HashMap<>();//key：题目ID，value：题序
    /**
     * Copy of the list last passed to setData; both onRefreshData and getLiftData read from it.
     */
    private final List<QuestionBean> sourceData = new ArrayList<>();
    /**
     * Flattened rows; every adapter position indexes into this list, dividers included.
     */
    private final List<ItemEntity> been = new ArrayList<>();
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;
    public boolean isNormalBook;
    private String workId;
    /**
     * Adapter positions whose holders are detached but not yet recycled or reattached;
     * setPaintTools notifies these so they pick up the new tools when they are shown again.
     */
    private final Set<Integer> positionSet = new HashSet<>();
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = true;
    private boolean isShowAnswerDetail = false;
    public boolean isShowSimilarQuestions = true;
    private VolumeQuestionDetailHolder.IClickListener mClickListener;
    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards.
     */
    private int type = 0;
    private DrawType drawType = DrawType.CURVE;//笔类型
    private int actionType;//操作类型
    /**
     * Holds two values; setPaintTools ignores any array of another length and keeps the previous
     * one.
     */
    private float[] colorAndThickness;
    /**
     * Taken from the first onCreateViewHolder call; until then setPaintTools falls back to a full
     * refresh.
     */
    protected RecyclerView parent;

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setNormalBook(boolean normalBook) {
        this.isNormalBook = normalBook;
    }

    /**
     * The position counts every row, titles and dividers too, so it matches the adapter position.
     * Only the first matching question is refreshed, and nothing happens if no row has that id.
     */
    public void notifyItemByQuestionId(String questionId) {
        int position = 0;
        for (ItemEntity item : been) {
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                if (((QuestionBean) item.data).getQuestionId().equals(questionId)) {
                    notifyItemChanged(position);
                    break;
                }
            }
            position++;
        }
    }

    /**
     * A null or empty list leaves the adapter empty. onRefreshData must run first because
     * setNumMap reads `been`, and setNumMap's notifyDataSetChanged is the refresh for both.
     */
    public void setData(List<QuestionBean> data) {
        sourceData.clear();
        positionSet.clear();
        if (data != null && data.size() > 0) {
            sourceData.addAll(data);
        }
        onRefreshData();
        setNumMap();
    }


    public List<ItemEntity> getBeen() {
        return been;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        mGeometryViewListener = listener;
    }

    public void setShowAnswerDetail(boolean showAnswerDetail) {
        isShowAnswerDetail = showAnswerDetail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowSimilarQuestions(boolean showSimilarQuestions) {
        isShowSimilarQuestions = showSimilarQuestions;
    }

    public void setClickListener(VolumeQuestionDetailHolder.IClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Attached question holders are updated in place without a rebind. Detached ones in
     * positionSet get notifyItemChanged through CommonUtils.switchThread, so they rebind with the
     * new tools.
     */
    public void setPaintTools(DrawType drawType, int actionType, float[] colorAndThickness) {
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
        if (this.parent == null) {
            notifyDataSetChanged();
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(parent.getChildAt(i));
            if (holder instanceof VolumeQuestionDetailHolder) {
                final VolumeQuestionDetailHolder qtHolder = (VolumeQuestionDetailHolder) holder;
                qtHolder.setPaintTools(drawType, actionType, this.colorAndThickness);
                qtHolder.notifyQtView();
            }
        }
        CommonUtils.INSTANCE.switchThread(true, () -> {
            for (Integer integer : positionSet) {
                notifyItemChanged(integer);
            }
            return null;
        });
    }

    /**
     * Builds one QuestionIndex per numbered question, following the same rules as onRefreshData,
     * and stores 1 minus the score rate as the value. Rows with an empty id are skipped. Children
     * of a parent whose parent layout is not a child layout continue the running index; otherwise
     * they restart at 1 for each parent. Example: a parent with two locally numbered children
     * gives 1 and 2, and a leaf after it without a parent id takes the running index 1.
     */
    public List<BaseLiftBean> getLiftData() {
        List<BaseLiftBean> list = new ArrayList<>();
        int len = sourceData.size();
        int index = 0;
        for (int i = 0; i < len; i++) {
            QuestionBean questionBean = sourceData.get(i);
            String id = questionBean.getQuestionId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // Child-layout entries are numbered as one question and never expanded.
            if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                index++;
                list.add(new QuestionIndex(id, index, String.valueOf(index), Double.valueOf(1.0F - questionBean.getScoreRate())));
            }
            if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                List<QuestionBean> childs = questionBean.getChild();
                if (!Utils.isListEmpty(childs)) {
                    int lenS = childs.size();
                    int num = 0;
                    for (int j = 0; j < lenS; j++) {
                        QuestionBean child = childs.get(j);
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            index += 1;
                            list.add(new QuestionIndex(child.getQuestionId(), index, String.valueOf(index), Double.valueOf(1.0F - child.getScoreRate())));
                        } else {
                            num += 1;
                            list.add(new QuestionIndex(child.getQuestionId(), num, String.valueOf(num), Double.valueOf(1.0F - child.getScoreRate())));
                        }
                    }
                } else {
                    // A leaf counts only if it has no parent id.
                    if (!questionBean.haveParentId()) {
                        index += 1;
                        list.add(new QuestionIndex(id, index, String.valueOf(index), Double.valueOf(1.0F - questionBean.getScoreRate())));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Example: the sources [title T with no children, parent P with two locally numbered children,
     * leaf L] give the rows T, divider, P, divider, c1, c2, divider, L. c1 and c2 are numbered 1
     * and 2, and L takes the running index 1.
     */
    private void onRefreshData() {
        been.clear();
        numMap.clear();
        List<ItemEntity> items = new ArrayList<>();
        int len = sourceData.size();
        int index = 0;
        for (int i = 0; i < len; i++) {
            QuestionBean questionBean = sourceData.get(i);
            String id = questionBean.getQuestionId();
            // Child-layout entries get the next global number and keep their children unexpanded.
            if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                numMap.put(questionBean.getQuestionId(), String.valueOf(++index));
            }
            // An empty id marks a section title, not a question.
            if (TextUtils.isEmpty(id)) {
                items.add(new ItemEntity(ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE, questionBean));
            } else {
                items.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, questionBean));
            }
            // The last source entry gets no trailing divider.
            if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) && i != sourceData.size() - 1) {
                items.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
            }
            if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                List<QuestionBean> childs = questionBean.getChild();
                if (!Utils.isListEmpty(childs)) {
                    int lenS = childs.size();
                    int num = 0;
                    for (int j = 0; j < lenS; j++) {
                        QuestionBean child = childs.get(j);
                        items.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, child));
                        // Children continue the global numbering and each gets its own divider;
                        // otherwise they are numbered from 1 within this parent.
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            items.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            numMap.put(child.getQuestionId(), String.valueOf(++index));
                        } else {
                            numMap.put(child.getQuestionId(), String.valueOf(++num));
                        }
                        // Locally numbered children get one divider after the last, closing off
                        // the group.
                        if (j == childs.size() - 1 && TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            items.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                        // Runs after the child's own put, so the number it reads is already in the
                        // map.
                        initQuestionNumber(child);
                    }
                } else {
                    // A leaf is numbered only if it has no parent id and is not a title.
                    if (!questionBean.haveParentId() && !TextUtils.isEmpty(id)) {
                        numMap.put(id, String.valueOf(++index));
                    }
                }
                // A parent with children has no numMap entry, so when initQuestionNumber rewrites
                // its number it sets an empty string.
                initQuestionNumber(questionBean);
            }
        }
        been.addAll(items);
        // Receives the same row order as `been`, so its position keys match the bound positions.
        setScoreMap(items);// 计算大题平均分，满分
    }

    /**
     * Changes the bean in place: the supplied number is kept unless the book is normal or the
     * number is empty.
     */
    private void initQuestionNumber(QuestionBean childQuestion) {
        String questionId = childQuestion.getQuestionId();
        String questionNumber = childQuestion.getQuestionNumber();
        // 普通book，或者questionNumber为空时，用计算出的题序赋值
        if (isNormalBook || TextUtils.isEmpty(questionNumber)) {
            childQuestion.setQuestionNumber(numMap.containsKey(questionId) ? numMap.get(questionId) : "");
        }
    }

    /**
     * Walks the rows backwards, adding up the questions after each title until it reaches that
     * title, then stores the summary and resets the totals. Only questions without a parent id are
     * counted. customScore is divided by 10000 to one decimal place; for example, 15000 and 25000
     * give "共2小题，平均分4.0". Questions before the first title are added up but never stored.
     */
    private void setScoreMap(List<ItemEntity> items) {
        int childCount = 0;
        long score = 0;
        long customScore = 0;
        int len = items.size();
        for (int i = len - 1; i >= 0; --i) {
            ItemEntity entity = items.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING_TITLE:
                    scoreMap.put(i + "", getText("共" + childCount + "小题，平均分", BigDecimalUtil.divide(customScore + "", "10000", 1), "，满分" + ScoreUtil.getScoreText(score)));
                    //小题数量
                    childCount = 0;
                    score = 0;
                    customScore = 0;
                    break;
                case TYPE_BOOK_DETAIL_QUESTION:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean question = (QuestionBean) entity.data;
                        if (!question.haveParentId()){
                            score += question.getScore();// 满分
                            customScore += question.getCustomScore();// 平均分
                            childCount++;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the middle number gets the colour span; the prefix and suffix stay plain.
     */
    private CharSequence getText(String pre, BigDecimal averge, String last) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(pre);
        int len = text.length();
        text.append(averge.toString());
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA628")), len, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append(last);
        return text;
    }


    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type; onCreateViewHolder maps it back through values().
        return been.get(position).type.ordinal();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder no longer needs a deferred refresh.
        positionSet.remove(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Recorded so that setPaintTools can rebind this position later.
        positionSet.add(holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Once reattached, the holder is updated directly by setPaintTools.
        positionSet.remove(holder.getAdapterPosition());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only a RecyclerView parent is kept, for setPaintTools to walk its children.
        if (this.parent == null && parent instanceof RecyclerView) {
            this.parent = (RecyclerView) parent;
        }
        // Types outside the listed cases get a null holder.
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_BOOK_DETAIL_TITLE:
            case TYPE_QUESTION_TYPE_SETTING_TITLE:
                return new QuestionPoolTitleHolder(parent);
            case TYPE_BOOK_DETAIL_QUESTION:
                return new VolumeQuestionDetailHolder(parent, this.type);
            case TYPE_DIVIDER:
                return new DividerHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider rows carry null data and bind nothing.
        QuestionBean question = (QuestionBean) been.get(position).data;
        // A title row shows its setNumMap label, its stem content and its setScoreMap summary.
        if (holder instanceof QuestionPoolTitleHolder) {
            ((QuestionPoolTitleHolder) holder).setData(numMaps.get(position, ""), question.getStemContent(), scoreMap.get(position + ""));
        } else if (holder instanceof VolumeQuestionDetailHolder && question != null) {
            // Holders are reused across positions, so every setting is pushed again on each bind.
            VolumeQuestionDetailHolder questionDetailHolder = (VolumeQuestionDetailHolder) holder;
            String id = question.getQuestionId();
            questionDetailHolder.setWorkId(workId);
            questionDetailHolder.setNormalBook(isNormalBook);
            questionDetailHolder.setClickListener(mClickListener);
            questionDetailHolder.setAnswerQuestionsDetailVisibility(isShowAnswerDetail);
            questionDetailHolder.setSimilarQuestionsVisibility(isShowSimilarQuestions);
            questionDetailHolder.setExplainVisibility(!TextUtils.isEmpty(question.getExplainContent()));
            questionDetailHolder.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(question.getExistsLecture(), id));
            questionDetailHolder.setShowAnswer(isShowAnswer);
            questionDetailHolder.setPaintTools(drawType, actionType, colorAndThickness);
            questionDetailHolder.setGeometryViewListener(mGeometryViewListener);
            questionDetailHolder.setShowKnowledgeTag(isShowKnowledgeTag);
            questionDetailHolder.setMenuVisibility(true);
            // The number comes from the bean, which initQuestionNumber may already have rewritten.
            questionDetailHolder.setData(position, question, question.getQuestionNumber());
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    /**
     * 设置题序
     */
    private void setNumMap() {
        // Labels are keyed by row position. Title rows get NumberCovert's form of a separate title
        // counter followed by "、". Rows with children get an empty label. Every other question row
        // takes the next childNo, which is never reset at titles. Divider rows are skipped because
        // their data is null.
        int len = been.size();
        int titleNo = 0;
        int childNo = 0;
        for (int i = 0; i < len; i++) {
            QuestionBean questionBean = (QuestionBean) been.get(i).data;
            if (questionBean == null) {
                continue;
            }
            List<QuestionBean> childQuestionList = questionBean.getChild();
            if (questionBean.getQuestionId() != null && !"".equals(questionBean.getQuestionId())) {
                if (childQuestionList != null && childQuestionList.size() > 0) {
                    numMaps.put(i, "");
                } else {
                    if (questionBean.haveParentId()) {
                        numMaps.put(i, String.valueOf(++childNo));
                    } else {
                        numMaps.put(i, String.valueOf(++childNo));
                    }
                }
            } else {
                numMaps.put(i, NumberCovert.numberToChinese(++titleNo) + "、");
            }
        }
        // This one full refresh covers both the new rows and the new labels from setData.
        notifyDataSetChanged();
    }

    /**
     * Inflates item_divider only; onBindViewHolder binds nothing to it.
     */
    public static class DividerHolder extends BaseRecyclerViewHolder {
        public DividerHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider, parent, false));
        }
    }
}
