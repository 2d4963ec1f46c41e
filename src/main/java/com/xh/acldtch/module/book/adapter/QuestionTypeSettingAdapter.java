/*
 * Backs a RecyclerView that edits a flat list of section titles and the questions under them, so
 * each title owns the question rows that follow it until the next title. itemEntities is the
 * single source of truth; numMap and scoreMap are display labels derived from it and are rebuilt
 * only by setData and reset. Every change to the list or to a score should therefore end in reset,
 * which recomputes both maps, tells the batch-score listener whether any title exists, and
 * redraws. saveData writes the current order, titles, scores and optional flags through DBUtils,
 * and notify applies stored optional flags back onto the loaded questions. The nested
 * ItemTouchCallback reorders rows by dragging and calls reset once the drag ends.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.adapter.holder.OnDragListener;
import com.xh.acldtch.module.book.adapter.holder.OnScoreChangedListener;
import com.xh.acldtch.module.book.adapter.holder.QuestionTypeSettingHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionTypeSettingTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTypeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements QuestionTypeSettingTitleHolder.OnDeleteClickListener {
    /**
     * Label for each adapter position: a Chinese numeral plus "、" for titles, a running number for
     * top-level questions, or "第n小题" for sub-questions; positions without an entry bind as an
     * empty string.
     */
    private final SparseArray<String> numMap = new SparseArray<>();
    /**
     * Keyed by title text, not position, so two titles with the same text would share one entry;
     * addTitle skips titles that are already in the list.
     */
    private final Map<String, String> scoreMap = new HashMap<>();
    /**
     * The live row list, returned as-is by getData and edited directly by ItemTouchCallback;
     * whoever edits it must call reset afterwards or the labels drift.
     */
    private final List<ItemEntity> itemEntities = new ArrayList<>();
    private OnScoreChangedListener mOnScoreChangedListener = null;
    private QuestionTypeSettingHolder.OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult;
    private QuestionTypeSettingTitleHolder.OnBatchSetScoreListener mOnBatchSetScoreListener = null;
    private OnShowQuestionCallback mOnShowQuestionCallback;
    private OnDragListener onDragListener;
    /**
     * Passed to each question holder when it is bound.
     */
    private boolean optionalSchool;
    /**
     * Fixed at construction; passed to every DBUtils call and to getTotalCustomScore, so one
     * adapter instance always reads and writes the same data set.
     */
    private final boolean isCopyWorkAction;

    public void setOnCallbackSingleQuestionCalResult(QuestionTypeSettingHolder.OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult) {
        this.onCallbackSingleQuestionCalResult = onCallbackSingleQuestionCalResult;
    }

    public QuestionTypeSettingAdapter(boolean isCopyWorkAction) {
        this.isCopyWorkAction = isCopyWorkAction;
    }

    public void setData(List<ItemEntity> data, boolean optionalSchool) {
        // Turns on the title sort control in the listener only if at least one title row is
        // present.
        boolean hasTitle = false;
        this.optionalSchool = optionalSchool;
        // All three collections are cleared before the null and empty check, so passing null or an
        // empty list leaves an empty adapter that is still redrawn.
        numMap.clear();
        scoreMap.clear();
        itemEntities.clear();
        if (data != null && data.size() > 0) {
            // The labels are built from the incoming list before it is copied, which is fine
            // because both use the same indexes.
            setNumMap(data);
            setScoreMap(data);
            itemEntities.addAll(data);
            for (ItemEntity entity : itemEntities) {
                if (entity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE) {
                    hasTitle = true;
                    break;
                }
            }
        }
        if (mOnBatchSetScoreListener != null) {
            mOnBatchSetScoreListener.showTitleSort(hasTitle);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加标题  数据源加1 数字角标全部+1 重绘
     */
    public void addTitle(List<String> titles) {
        // The caller's list is changed in place: titles already in the adapter are removed from
        // it.
        if (titles.size() <= 0) {
            return;
        }

        // Each existing title text is removed from the request, so adding "A" again when "A"
        // already exists does nothing.
        for (ItemEntity entity : itemEntities) {
            if (entity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE) {
                if (entity.data instanceof String) {
                    titles.remove(String.valueOf(entity.data));
                }
            }
        }

        // If every requested title was already present, the method returns without calling reset.
        if (titles.size() <= 0) {
            return;
        }
        // Going backwards while inserting at index 0 keeps the requested order at the top of the
        // list: [A, C] inserts C first and then A, which gives A, C followed by the old rows.
        for (int i = titles.size() - 1; i >= 0; i--) {
            itemEntities.add(0, new ItemEntity(ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE, titles.get(i)));
        }
        // New rows shift every position, so numMap must be rebuilt here.
        reset();
    }

    /**
     * 根据标题 返回  其下面的题目
     *
     * @param titlePosition 当前标题的索引位
     */
    public int getTopicCountByTitlePosition(int titlePosition) {
        // Counts from titlePosition forward and stops at the next title. A question with children
        // adds its child count, and any other question adds one. For example, title at 0, a
        // question with 3 children at 1, a plain question at 2 and a title at 3 returns 4.
        int topicNum = 0;
        int size = itemEntities.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = itemEntities.get(i);
            // Rows before titlePosition are skipped. If titlePosition is not a title row, counting
            // still starts there.
            if (titlePosition <= i) {
                switch (entity.type) {
                    case TYPE_QUESTION_TYPE_SETTING_TITLE: {
                        if (titlePosition == i) {
                            // This continue belongs to the for loop, not the switch, so the
                            // starting title itself is skipped.
                            continue;
                        } else {
                            // The next title ends the section; if no title follows, the loop runs
                            // to the end of the list.
                            return topicNum;
                        }
                    }
                    case TYPE_QUESTION_TYPE_SETTING:
                        if (entity.data instanceof QuestionBean) {
                            QuestionBean questionBean = (QuestionBean) entity.data;
                            List<QuestionBean> child = questionBean.getChild();
                            if (child != null && child.size() > 0) {
                                topicNum += child.size();
                            } else {
                                // 子题与普通题目都计为一题
                                topicNum++;
                            }
                        }
                        break;
                }
            }
        }
        return topicNum;
    }

    // 单条题目的分数更改
    public void setSingleQuestionScore(QuestionBean bean, float num, String relCalJson) {
        // Converts the float input with ScoreUtil.makeScore into the long score form used
        // throughout, then delegates.
        setSingleQuestionScore(bean, ScoreUtil.makeScore(num), relCalJson);
    }

    public void setSingleQuestionScore(QuestionBean bean, long num, String relCalJson) {
        // The score is normalized once with Convert.INSTANCE.format, and that value is written to
        // both the custom and the total score fields.
        long tempNum = Convert.INSTANCE.format(num);
        final int size = itemEntities.size();
        // First pass: each question whose id matches gets the score and rule JSON. It looks inside
        // the children of parent questions and at rows that have no children. Every match is
        // updated, not just the first one.
        for (int i = 0; i < size; i++) {
            ItemEntity entity = itemEntities.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        if (child != null && child.size() > 0) {
                            for (QuestionBean questionBean1 : child) {
                                if (TextUtils.equals(questionBean1.getQuestionId(), bean.getQuestionId())) {
                                    questionBean1.setCustomScore(tempNum);
                                    questionBean1.setTotalCustomScore(tempNum);
                                    questionBean1.setCalJson(relCalJson);
                                }
                            }
                        } else {
                            if (TextUtils.equals(questionBean.getQuestionId(), bean.getQuestionId())) {
                                questionBean.setCustomScore(tempNum);
                                questionBean.setTotalCustomScore(tempNum);
                                questionBean.setCalJson(relCalJson);
                            }
                        }
                    }
                    break;
            }
        }
        // Second pass: each parent's total is recomputed as the sum of its children's totals, so
        // it reflects the score changed in the first pass. Doing this in the same pass could sum a
        // parent before a later matching child had been updated.
        for (int i = 0; i < size; i++) {
            ItemEntity entity = itemEntities.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        long total = 0;
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        if (child != null && child.size() > 0) {
                            for (QuestionBean questionBean1 : child) {
                                total += questionBean1.getTotalCustomScore(isCopyWorkAction);
                            }
                            questionBean.setTotalCustomScore(total);
                        }
                    }
                    break;
            }
        }
        // reset below calls notifyDataSetChanged as well, so the list is redrawn twice.
        notifyDataSetChanged();
        reset();
    }

    // 批量设置分数
    public void setBatchScore(int questionTitlePos, float num, String relCalJson) {
        // Converts the float input with ScoreUtil.makeScore, then delegates to the long overload.
        setBatchScore(questionTitlePos, ScoreUtil.makeScore(num), relCalJson);
    }

    public void setBatchScore(int questionTitlePos, long num, String relCalJson) {
        // Gives every question in the section that starts at questionTitlePos the same normalized
        // score. The section is walked the same way as in getTopicCountByTitlePosition.
        long tempNum = Convert.INSTANCE.format(num);
        final int size = itemEntities.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = itemEntities.get(i);
            if (questionTitlePos <= i) {
                switch (entity.type) {
                    case TYPE_QUESTION_TYPE_SETTING_TITLE: {
                        if (questionTitlePos == i) {
                            continue;
                        } else {
                            // Reaching the next title means the section is done, so labels and
                            // section totals are rebuilt before returning early.
                            reset();
                            return;
                        }
                    }
                    case TYPE_QUESTION_TYPE_SETTING:
                        if (entity.data instanceof QuestionBean) {
                            QuestionBean questionBean = (QuestionBean) entity.data;
                            List<QuestionBean> child = questionBean.getChild();
                            if (child != null && child.size() > 0) {
                                // A parent question with children gets the batch value as its own
                                // custom and total score and then has resetScore called on it;
                                // each child then gets the batch value and the rule JSON. The
                                // parent's total is not summed from its children here.
                                questionBean.setCustomScore(tempNum);
                                questionBean.setTotalCustomScore(tempNum);
                                questionBean.resetScore();
                                for (QuestionBean questionBean1 : child) {
                                    questionBean1.setCustomScore(tempNum);
                                    questionBean1.setTotalCustomScore(tempNum);
                                    questionBean1.setCalJson(relCalJson);
                                }
                            } else {
                                if (questionBean.haveParentId()) {
                                    questionBean.setCustomScore(tempNum);
                                    questionBean.setTotalCustomScore(tempNum);
                                    questionBean.setCalJson(relCalJson);
                                } else {
                                    questionBean.setCustomScore(tempNum);
                                    questionBean.setTotalCustomScore(tempNum);
                                    questionBean.setCalJson(relCalJson);
                                }
                            }
                        }
                        break;
                }
            }
        }
        // This is reached when the section runs to the end of the list with no later title.
        reset();
    }

    /**
     * 获取每个item的题号  选项题和主观题 每一大题 从1开始
     */
    private void setNumMap(List<ItemEntity> entities) {
        // One pass in list order. titlePos counts titles, topicPos counts top-level questions
        // across the whole list, and subTopicPos counts sub-questions and is reset after each
        // top-level question. For example, [title, plain question, child row, child row] gives
        // "一、", "1", "第1小题", "第2小题".
        int titlePos = 0;
        int topicPos = 0;
        int subTopicPos = 0;
        for (int i = 0, size = entities.size(); i < size; i++) {
            ItemEntity entity = entities.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING_TITLE:
                    // The title counter is incremented before use, so the first title shows the
                    // Chinese numeral for 1.
                    numMap.put(i, NumberCovert.numberToChinese(++titlePos) + "、");
                    break;
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        if (child != null && child.size() > 0) {
                            topicPos++;
                            // A parent that holds its children gets a row number, and its children
                            // are labelled on the beans through setNum rather than in numMap,
                            // because they have no rows of their own.
                            numMap.put(i, String.valueOf(topicPos));
                            subTopicPos = 0;
                            for (QuestionBean questionBean1 : child) {
                                ++subTopicPos;
                                questionBean1.setNum("第" + subTopicPos + "小题");
                            }
                        } else {
                            if (questionBean.haveParentId()) {
                                // A stand-alone row that has a parent id continues the
                                // sub-question count of the top-level question before it.
                                numMap.put(i, "第" + (++subTopicPos) + "小题");
                            } else {
                                topicPos++;
                                numMap.put(i, String.valueOf(topicPos));
                                subTopicPos = 0;
                            }
                        }
                    }
                    break;
            }
        }
    }

    // 标题下的总分
    private void setScoreMap(List<ItemEntity> entities) {
        // Walks the list backwards, adding up scores until it reaches a title, stores that sum as
        // the title's "共…分" label and starts again at zero. For example, [T1, 3, 2, T2, 5] gives
        // T2 a total of 5 and T1 a total of 3 + 2 = 5. Questions that come before the first title
        // are summed but never stored.
        long sum = 0;
        for (int i = entities.size() - 1; i >= 0; i--) {
            ItemEntity entity = entities.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING_TITLE:
                    if (entity.data instanceof String) {
                        scoreMap.put(String.valueOf(entity.data), "共" + ScoreUtil.getScoreText(sum) + "分");
                        sum = 0;
                    }
                    break;
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        // Rows with a parent id are left out of the section total, so only
                        // top-level questions are counted.
                        if (questionBean.haveParentId()) {
                            //跳过子题
                        } else {
                            sum += questionBean.getTotalCustomScore(isCopyWorkAction);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, and onCreateViewHolder turns it back into the enum
        // with values(); the two methods must change together.
        return itemEntities.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the title type and the question type get a holder here.
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_QUESTION_TYPE_SETTING_TITLE:
                return new QuestionTypeSettingTitleHolder(parent);
            case TYPE_QUESTION_TYPE_SETTING:
                return new QuestionTypeSettingHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so every listener and label is set again on each bind. This keeps a
        // recycled holder from carrying another row's state.
        final Object data = itemEntities.get(position).data;
        if (holder instanceof QuestionTypeSettingHolder && data instanceof QuestionBean) {
            QuestionBean questionBean = (QuestionBean) data;
            QuestionTypeSettingHolder questionTypeSettingHolder = (QuestionTypeSettingHolder) holder;
            questionTypeSettingHolder.setCopyWorkAction(isCopyWorkAction);
            questionTypeSettingHolder.setOnScoreChangedListener(mOnScoreChangedListener);
            questionTypeSettingHolder.setOnShowQuestionCallback(mOnShowQuestionCallback);
            questionTypeSettingHolder.setOnCallbackSingleQuestionCalResult(onCallbackSingleQuestionCalResult);
            // The number label comes from numMap by position, with an empty string if that
            // position has none.
            questionTypeSettingHolder.setData(numMap.get(position, ""), questionBean, optionalSchool);
            questionTypeSettingHolder.setOnDragListener(onDragListener);
        } else if (holder instanceof QuestionTypeSettingTitleHolder && data instanceof String) {
            QuestionTypeSettingTitleHolder questionTypeSettingTitleHolder = (QuestionTypeSettingTitleHolder) holder;
            // The section total is looked up by title text. The adapter registers itself for
            // delete clicks, which end in onDeleteClick.
            questionTypeSettingTitleHolder.setData(numMap.get(position, ""), (String) data, scoreMap.get(data));
            questionTypeSettingTitleHolder.setOnBatchSetScoreListener(mOnBatchSetScoreListener);
            questionTypeSettingTitleHolder.setOnDeleteClickListener(this);
            questionTypeSettingTitleHolder.setOnDragListener(onDragListener);
        }
    }

    @Override
    public int getItemCount() {
        return itemEntities.size();
    }

    // 获取全部数据
    public List<ItemEntity> getData() {
        // Returns the backing list itself, not a copy; changes made through it skip reset.
        return itemEntities;
    }

    // 获取总分
    public long getTotalScore() {
        // Sums the total score of every question row, including rows with a parent id.
        // setScoreMap, by contrast, leaves those rows out of the section totals.
        long total = 0;
        for (ItemEntity entity : itemEntities) {
            if (entity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING) {
                if (entity.data instanceof QuestionBean) {
                    QuestionBean questionBean = (QuestionBean) entity.data;
                    total += questionBean.getTotalCustomScore(isCopyWorkAction);
                }
            }
        }
        return total;
    }

    /**
     * Rebuilds numMap and scoreMap from the current list, tells the listener whether a title
     * exists so it can show the sort control, and redraws everything. Call it after any change in
     * order, content or score.
     */
    public void reset() {
        boolean hasTitle = false;
        numMap.clear();
        scoreMap.clear();
        if (itemEntities.size() > 0) {
            setNumMap(itemEntities);
            setScoreMap(itemEntities);
            for (ItemEntity entity : itemEntities) {
                if (entity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE) {
                    hasTitle = true;
                    break;
                }
            }
        }
        if (mOnBatchSetScoreListener != null) {
            mOnBatchSetScoreListener.showTitleSort(hasTitle);
        }
        notifyDataSetChanged();
    }

    // 重置所有小问分数
    public void resetScore() {
        // Calls resetScore on every question and on each child it holds. It neither redraws nor
        // rebuilds the totals, so the caller must call reset or notify the adapter afterwards.
        final int size = itemEntities.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = itemEntities.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        questionBean.resetScore();
                        List<QuestionBean> child = questionBean.getChild();
                        if (child != null && child.size() > 0) {
                            for (QuestionBean questionBean1 : child) {
                                questionBean1.resetScore();

                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 保存数据
     * 保存题目设置中 全部按要求排序且设置完成分数的题目
     * 也就是 1、题目标题 2、题目 3、子题
     */
    public void saveData(boolean isDef) {
        // Builds three lists from the current row order: pool entries (titles plus the pool
        // entries already stored for each question), score records (only when isDef is true) and
        // optional flags. It then writes them through DBUtils.
        List<QuestionPoolBean> questionPool = new ArrayList<>();
        List<QuestionPoolScoreBean> questionPoolScoreBeans = new ArrayList<>();
        List<QuestionOptional> questionOptionals = new ArrayList<>();
        // The pool entries already stored are read first, keyed by question id, so a question
        // keeps its stored entry and that entry is re-added at the question's place in the new
        // order.
        Map<String, QuestionPoolBean> questionPoolBeansMap = DBUtils.queryQuestionPoolAllMap(isCopyWorkAction);
        for (ItemEntity entity : itemEntities) {
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING_TITLE:
                    if (entity.data instanceof String) {
                        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
                        // Title rows are saved as type 2 pool entries whose tag is the title text
                        // and whose book id is null.
                        questionPoolBean.setType(2);
                        questionPoolBean.setTag(String.valueOf(entity.data));
                        questionPoolBean.setBookId(null);
                        questionPoolBean.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                        questionPool.add(questionPoolBean);
                    }
                    break;
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        // A parent with children saves one score record per child and one optional
                        // record per child, except when its layout type is 2. It also always saves
                        // an optional record for itself.
                        if (child != null && child.size() > 0) {
                            for (QuestionBean questionBean1 : child) {
                                if (isDef) {
                                    QuestionPoolScoreBean questionPoolScoreBean = new QuestionPoolScoreBean();
                                    questionPoolScoreBean.setQuestionId(questionBean1.getQuestionId());
                                    questionPoolScoreBean.setParentId(questionBean1.getParentId());
                                    questionPoolScoreBean.setScore(questionBean1.getTotalCustomScore(isCopyWorkAction));
                                    questionPoolScoreBean.setCalcRulesJson(questionBean1.getCalJson());
                                    questionPoolScoreBean.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                    questionPoolScoreBeans.add(questionPoolScoreBean);
                                }

                                if (2 != questionBean.getLayoutType()) {
                                    QuestionOptional questionOptional = new QuestionOptional();
                                    questionOptional.setQuestionId(questionBean1.getQuestionId());
                                    questionOptional.setParentId(questionBean1.getParentId());
                                    questionOptional.setOptional(questionBean1.isOptional());
                                    questionOptional.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                    questionOptionals.add(questionOptional);
                                }
                            }


                            QuestionOptional questionOptional = new QuestionOptional();
                            questionOptional.setQuestionId(questionBean.getQuestionId());
                            questionOptional.setParentId(questionBean.getParentId());
                            questionOptional.setOptional(questionBean.isOptional());
                            questionOptional.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                            questionOptionals.add(questionOptional);
                        } else {
                            // Questions without children save the same records whether or not they
                            // have a parent id: a score record when isDef is true, and always an
                            // optional record.
                            if (questionBean.haveParentId()) {
                                if (isDef) {
                                    QuestionPoolScoreBean questionPoolScoreBean = new QuestionPoolScoreBean();
                                    questionPoolScoreBean.setQuestionId(questionBean.getQuestionId());
                                    questionPoolScoreBean.setParentId(questionBean.getParentId());
                                    questionPoolScoreBean.setScore(questionBean.getTotalCustomScore(isCopyWorkAction));
                                    questionPoolScoreBean.setCalcRulesJson(questionBean.getCalJson());
                                    questionPoolScoreBean.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                    questionPoolScoreBeans.add(questionPoolScoreBean);
                                }

                                QuestionOptional questionOptional = new QuestionOptional();
                                questionOptional.setQuestionId(questionBean.getQuestionId());
                                questionOptional.setParentId(questionBean.getParentId());
                                questionOptional.setOptional(questionBean.isOptional());
                                questionOptional.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                questionOptionals.add(questionOptional);
                            } else {
                                if (isDef) {
                                    QuestionPoolScoreBean questionPoolScoreBean = new QuestionPoolScoreBean();
                                    questionPoolScoreBean.setQuestionId(questionBean.getQuestionId());
                                    questionPoolScoreBean.setParentId(questionBean.getParentId());
                                    questionPoolScoreBean.setScore(questionBean.getTotalCustomScore(isCopyWorkAction));
                                    questionPoolScoreBean.setCalcRulesJson(questionBean.getCalJson());
                                    questionPoolScoreBean.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                    questionPoolScoreBeans.add(questionPoolScoreBean);
                                }

                                QuestionOptional questionOptional = new QuestionOptional();
                                questionOptional.setQuestionId(questionBean.getQuestionId());
                                questionOptional.setParentId(questionBean.getParentId());
                                questionOptional.setOptional(questionBean.isOptional());
                                questionOptional.setCopyWorkAdd(isCopyWorkAction ? 1 : 0);
                                questionOptionals.add(questionOptional);
                            }
                        }

                        // Only question ids found in the stored map add a pool entry; other
                        // questions are saved only through their score and optional records.
                        String questionId = questionBean.getQuestionId();
                        if (questionPoolBeansMap != null && questionPoolBeansMap.containsKey(questionId)) {
                            QuestionPoolBean questionPoolBean = questionPoolBeansMap.get(questionId);
                            if (questionPoolBean != null) {
                                //该题已添加标签
                                questionPool.add(questionPoolBean);
                            }
                        }
                    }
                    break;
            }
        }

        // The stored scores are read before deleteAllQuestionPool runs, so they can be written
        // back below if no new score records were built.
        List<QuestionPoolScoreBean> tempQuestionPoolScoreBeans = DBUtils.queryAllQuestionPoolScore(isCopyWorkAction);

        // All pool entries are deleted and then rewritten from this pass, so the saved order
        // follows the current row order.
        DBUtils.deleteAllQuestionPool(isCopyWorkAction);

        if (questionPool.size() > 0) {
            DBUtils.insertOrUpdateQuestionPool(questionPool, isCopyWorkAction);
        }

        if (questionPoolScoreBeans.size() > 0) {
            DBUtils.insertOrUpdateQuestionPoolScore(questionPoolScoreBeans, isCopyWorkAction);
        } else {
            // When isDef is false, or when no question produced a score record, the previously
            // stored scores are written back instead of new ones.
            DBUtils.insertOrUpdateQuestionPoolScore(tempQuestionPoolScoreBeans, isCopyWorkAction);
        }

        // Stored optional flags are replaced only when there is at least one new flag, so an empty
        // list leaves the stored flags as they were.
        if (questionOptionals.size() > 0) {
            DBUtils.deleteAllQuestionOptional(isCopyWorkAction);
            DBUtils.insertOrUpdateQuestionOptionals(questionOptionals, isCopyWorkAction);
        }
    }

    /**
     * 加载题目设置数据时 更新本地的选做数据
     */
    public void notify(List<QuestionOptional> questionOptionals) {

        // Applies stored optional flags to the loaded questions. For a parent with children whose
        // layout type is not 2, each child is matched on both parent id and question id; any other
        // row is matched on question id alone.
        for (ItemEntity entity : itemEntities) {
            switch (entity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        if (child != null && child.size() > 0 && 2 != questionBean.getLayoutType()) {
                            for (QuestionBean questionBean1 : child) {
                                for (QuestionOptional questionOptional : questionOptionals) {
                                    if (TextUtils.equals(questionOptional.getParentId(), questionBean1.getParentId())
                                            && TextUtils.equals(questionOptional.getQuestionId(), questionBean1.getQuestionId())) {
                                        questionBean1.setOptional(questionOptional.getOptional());
                                        // Each matched entry is removed from the caller's list so
                                        // it is used at most once. The break right after the
                                        // removal leaves the for-each loop before its iterator
                                        // would throw ConcurrentModificationException.
                                        questionOptionals.remove(questionOptional);
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (QuestionOptional questionOptional : questionOptionals) {
                                if (TextUtils.equals(questionOptional.getQuestionId(), questionBean.getQuestionId())) {
                                    questionBean.setOptional(questionOptional.getOptional());
                                    questionOptionals.remove(questionOptional);
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        // Only redraws; labels and totals are not rebuilt, because optional flags do not change
        // them.
        notifyDataSetChanged();
    }

    /**
     * Called from a title holder. The bounds check guards against a stale position. Removing a
     * title only removes that row, so its questions join the section above it, and reset rebuilds
     * the numbers and totals.
     */
    @Override
    public void onDeleteClick(int position) {
        if (position < itemEntities.size()) {
            itemEntities.remove(position);
            reset();
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setOnScoreChangedListener(OnScoreChangedListener onScoreChangedListener) {
        this.mOnScoreChangedListener = onScoreChangedListener;
    }

    public void setOnBatchSetScoreListener(QuestionTypeSettingTitleHolder.OnBatchSetScoreListener onBatchSetScoreListener) {
        this.mOnBatchSetScoreListener = onBatchSetScoreListener;
    }

    public void setOnShowQuestionCallback(OnShowQuestionCallback onShowQuestionCallback) {
        this.mOnShowQuestionCallback = onShowQuestionCallback;
    }

    /**
     * Handles drag reordering for the adapter. Long-press drag and swipe are both turned off, so a
     * drag has to be started explicitly through ItemTouchHelper, and labels are rebuilt only in
     * clearView, after the drop.
     */
    public static class ItemTouchCallback extends ItemTouchHelper.Callback {
        private final QuestionTypeSettingAdapter adapter;

        public ItemTouchCallback(QuestionTypeSettingAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Rows can be dragged up and down. A swipe direction is declared, but
            // isItemViewSwipeEnabled returns false.
            return makeMovementFlags(dragFlags, ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
            if (adapter != null) {
                // Adapter positions can be NO_POSITION while a layout is pending; the size checks
                // below guard only the upper bound.
                final int from = srcHolder.getAdapterPosition();
                final int to = targetHolder.getAdapterPosition();
                if (from == to) {
                    return false;
                } else {
                    final List<ItemEntity> data = adapter.getData();
                    if (data.isEmpty() || from >= data.size() || to >= data.size()) {
                        return false;
                    } else {
                        if (from > to) {
                            // Moving up is a plain remove and then an insert at the target index.
                            data.add(to, data.remove(from));
                        } else {
                            // Moving down inserts a copy after the target and then removes the
                            // original, which leaves the row at index to. For example, moving from
                            // 1 to 3 in [a,b,c,d,e] gives [a,b,c,d,b,e], then [a,c,d,b,e].
                            data.add(to + 1, data.get(from));
                            data.remove(from);
                        }
                        // Only the moved row is animated here. Numbers and section totals are
                        // stale until clearView runs reset.
                        adapter.notifyItemMoved(from, to);
                    }
                }
            }
            // Returns true (moved) even when adapter is null; the false returns cover only
            // same-position and out-of-range moves.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            if (adapter != null) {
                final int position = holder.getAdapterPosition();
                // Removes the row without calling reset, so the labels would be stale if swiping
                // were ever enabled.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (recyclerView != null) {
                // reset is posted, not called directly, so that the full rebind runs after
                // ItemTouchHelper has finished restoring the dragged view; it is applied to
                // whichever adapter is attached at that time.
                recyclerView.post(() -> {
                    RecyclerView.Adapter temp = recyclerView.getAdapter();
                    if (temp instanceof QuestionTypeSettingAdapter) {
                        QuestionTypeSettingAdapter adapter = (QuestionTypeSettingAdapter) temp;
                        adapter.reset();
                    }
                });
            }
        }

        @Override
        public int getBoundingBoxMargin() {
            // Extra margin added around the dragged view when ItemTouchHelper looks for rows to
            // swap with.
            return 10;
        }
    }

    /**
     * Callback passed to each question holder on bind, through setOnShowQuestionCallback.
     */
    public interface OnShowQuestionCallback {

        /**
         * 显示试题
         *
         * @param title      分类名称
         * @param questionId 题目id
         * @param parentId   子题id
         * @param bean       批改规则
         * @param imgToMove  要进行对比的图片
         */
        void onShow(String title, String questionId, String parentId, QuestionBean bean, ImageView imgToMove);
    }

}
