/*
 * Flattens a list of QuestionBean objects into a flat list of rows for a RecyclerView: question
 * rows, divider rows and an optional header at the top. It also works out the number label shown
 * for each question. setData copies the list, then calls setNumMap, then calls onRefreshData,
 * which rebuilds the rows, the question-id numbering and the title labels before calling
 * notifyDataSetChanged. The display flags and the click listener are only read in
 * onBindViewHolder, so changes to them show only on rows bound afterwards. setHeader must be
 * called before setData, because the header is inserted only while the rows are rebuilt.
 */
package com.xh.acldtch.module.exercise.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.exercise.adapter.holder.QuestionDetailHolder;
import com.xh.acldtch.module.exercise.ui.ExerciseDetailAct;
import com.xh.acldtch.utils.TopicUtil;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseQuestionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number labels keyed by an int position. setNumMap fills it with indexes into sourceData, and
     * updateTitleMap fills it with row positions. onBindViewHolder reads it only for title rows.
     */
    private SparseArray<String> numMaps = new SparseArray<>();
    private Map<String, String> scoreMap = new HashMap<>();
    /**
     * Maps a question id to its displayed number; it is cleared and rebuilt on every
     * onRefreshData.
     */
    private Map<String, String> numMap = new HashMap<>();
    private List<QuestionBean> sourceData = new ArrayList<>();
    /**
     * The rows actually displayed; when a header is set it sits at position 0.
     */
    private List<ItemEntity> been = new ArrayList<>();
    private ItemEntity header;
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = true;
    private boolean isShowAnswerDetail = false;// 查看答疑样式
    private boolean isShowSimilarQuestions = true;
    private QuestionDetailHolder.IClickListener mClickListener;
    private boolean isHolidayWork = false;

    public ExerciseQuestionDetailAdapter() {
    }

    public void setHolidayWork(boolean isHolidayWork) {
        this.isHolidayWork = isHolidayWork;
    }

    public void setHeader(ItemEntity header) {
        this.header = header;
    }

    /**
     * Assumes the header occupies row 0, which holds only if it was set before the last setData.
     */
    public void notifyHeader() {
        notifyItemChanged(0);
    }

    /**
     * A null or empty list leaves sourceData empty, so only the header row, if any, remains.
     */
    public void setData(List<QuestionBean> questionScoreList) {
        this.sourceData.clear();
        if (questionScoreList != null && questionScoreList.size() > 0) {
            this.sourceData.addAll(questionScoreList);
        }
        setNumMap(sourceData);
        onRefreshData();
    }

    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    public void setShowAnswerDetail(boolean showAnswerDetail) {
        isShowAnswerDetail = showAnswerDetail;
    }

    public void setShowSimilarQuestions(boolean showSimilarQuestions) {
        isShowSimilarQuestions = showSimilarQuestions;
    }

    public void setClickListener(QuestionDetailHolder.IClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Example: parents A (no children, no parent id), B (child layout) and C (two children, parent
     * layout not child layout). The rows become A, divider, B, C, c1, divider, c2, divider,
     * numbered A=1, B=2, c1=3, c2=4.
     */
    private void onRefreshData() {
        System.currentTimeMillis();
        been.clear();
        numMap.clear();
        List<ItemEntity> tempList = new ArrayList<>();
        int questionCount = 0;
        for (int i = 0; i < sourceData.size(); i++) {
            QuestionBean fatherQuestion = sourceData.get(i);
            String questionId = fatherQuestion.getQuestionId();
            if (TopicUtils.isChildQuestionLayout(fatherQuestion.getLayoutType())) {
                numMap.put(fatherQuestion.getQuestionId(), String.valueOf(++questionCount));
            }
            tempList.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, fatherQuestion));
            // Child-layout parents get no divider of their own, and the last parent gets none
            // either.
            if (!TopicUtils.isChildQuestionLayout(fatherQuestion.getLayoutType()) && i != sourceData.size() - 1) {
                tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
            }
            //子题目
            List<QuestionBean> childList = fatherQuestion.getChild();
            if (TopicUtils.isChildQuestionLayout(fatherQuestion.getLayoutType())) {
                // Child-layout questions show their children merged into the parent's stem and
                // answers rather than as separate rows.
                QuestionBean newFatherQuestion = TopicUtil.INSTANCE.getChildLayoutQuestion(fatherQuestion, childList);
                // This mutates the caller's QuestionBean, since sourceData holds the same
                // references. A later rebuild of the same beans will therefore see no children.
                fatherQuestion.setChild(null);
                fatherQuestion.setStemContent(newFatherQuestion.getStemContent());
                fatherQuestion.setAnswers(newFatherQuestion.getAnswers());
            } else if (!Utils.isListEmpty(childList)) {
                int childNum = 0;
                for (int j = 0; j < childList.size(); j++) {
                    QuestionBean childQuestion = childList.get(j);
                    tempList.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, childQuestion));
                    // When the parent layout is not a child layout, each child gets its own
                    // divider and continues the global count. Otherwise children are numbered 1,
                    // 2, … locally and share one divider after the last child.
                    if (!TopicUtils.isChildQuestionLayout(fatherQuestion.getParentLayoutType())) {
                        tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        numMap.put(childQuestion.getQuestionId(), String.valueOf(++questionCount));
                    } else {
                        numMap.put(childQuestion.getQuestionId(), String.valueOf(++childNum));
                    }
                    if (j == childList.size() - 1 && TopicUtils.isChildQuestionLayout(fatherQuestion.getParentLayoutType())) {
                        tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                    }
                }
            } else {
                // A childless question that has a parent id gets no number, so its row shows the
                // empty fallback at bind time.
                if (!fatherQuestion.haveParentId()) {
                    numMap.put(questionId, String.valueOf(++questionCount));
                }
            }
        }
        // The header is inserted after numbering. Shifting every row by one is harmless because
        // numMap is keyed by question id, not by position.
        if (header != null) {
            tempList.add(0, header);
        }

        been.addAll(tempList);

        updateTitleMap();
        notifyDataSetChanged();
    }

    /**
     * Counts title rows in order and labels each with NumberCovert.numberToChinese of its count
     * plus "、". This flattening adds no title rows itself, so only a header of that type can
     * receive a label.
     */
    private void updateTitleMap() {
        int titleIndex = 0;
        for (int i = 0; i < been.size(); i++) {
            if (been.get(i).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                numMaps.put(i, NumberCovert.numberToChinese(++titleIndex) + "、");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, which onCreateViewHolder turns back into a Type
        // through values().
        ItemEntity.Type type = been.get(position).type;
        return type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_DIVIDER:
                return new DividerHolder(parent);
            case TYPE_BOOK_DETAIL_TITLE:
                return new QuestionPoolTitleHolder(parent);
            case TYPE_BOOK_DETAIL_QUESTION:
                return new QuestionDetailHolder(parent);
            case TYPE_ARRANGEMENT_CLASS:
                return new ArrangementClassHolder(parent);
            // Only these four types get a holder, so every row placed in `been` must have one of
            // them.
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemEntity itemEntity = been.get(position);
        Object data = itemEntity.data;
        // A title row gets its label from numMaps at this position (defaulting to ""), the title
        // string itself, and a score looked up by that string.
        if (holder instanceof QuestionPoolTitleHolder && data instanceof String) {
            ((QuestionPoolTitleHolder) holder).setData(numMaps.get(position, ""), data.toString(), scoreMap.get(data));
        } else if (holder instanceof QuestionDetailHolder && data instanceof QuestionBean) {
            QuestionDetailHolder questionHolder = (QuestionDetailHolder) holder;
            QuestionBean questionBean = (QuestionBean) data;
            String questionId = questionBean.getQuestionId();

            // Every flag is pushed on each bind because holders are recycled and would otherwise
            // keep the state of a previous row.
            questionHolder.setClickListener(mClickListener);
            questionHolder.setHolidayWork(isHolidayWork);
            questionHolder.setAnswerQuestionsDetailVisibility(isShowAnswerDetail);
            questionHolder.setSimilarQuestionsVisibility(isShowSimilarQuestions);
            questionHolder.setExplainVisibility(!TextUtils.isEmpty(questionBean.getExplainContent()));
            // Video visibility comes from LectureNewUtils, using the bean's lecture flag and its
            // question id.
            questionHolder.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(questionBean.getExistsLecture(), questionBean.getQuestionId()));
            questionHolder.setShowAnswer(isShowAnswer);
            questionHolder.setShowKnowledgeTag(isShowKnowledgeTag);
            questionHolder.setMenuVisibility(true);
            // Questions with no entry in numMap, such as childless ones with a parent id, show an
            // empty number.
            String number = numMap.containsKey(questionId) ? numMap.get(questionId) : "";
            questionHolder.setData(position, questionBean, number);

        } else if (holder instanceof ArrangementClassHolder && data instanceof ExerciseDetailAct.ArrangementClassData) {
            ArrangementClassHolder arrangementClassHolder = (ArrangementClassHolder) holder;
            arrangementClassHolder.bindData((ExerciseDetailAct.ArrangementClassData) data);
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    //设置题号
    private void setNumMap(List<QuestionBean> totalList) {
        int questionIndex = 0;
        int questionCount = totalList.size();
        for (int i = 0; i < questionCount; i++) {
            QuestionBean fatherQuestion = totalList.get(i);
            List<QuestionBean> childList = fatherQuestion.getChild();
            if (childList != null && childList.size() > 0) {
                // A parent with children gets an empty label and does not advance the index.
                numMaps.put(i, "");
            } else {
                if (fatherQuestion.haveParentId()) {
                    numMaps.put(i, String.valueOf(++questionIndex));
                } else {
                    numMaps.put(i, String.valueOf(++questionIndex));
                }
            }
        }
    }

    /**
     * A plain divider row inflated from item_divider; it has no data to bind.
     */
    public static class DividerHolder extends BaseRecyclerViewHolder {

        public DividerHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_divider, parent, false));
        }
    }

    public static class ArrangementClassHolder extends BaseRecyclerViewHolder {

        private final TextView showTv;

        public ArrangementClassHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rcv_exercise_detail_arrangement_class, parent, false));
            showTv = itemView.findViewById(R.id.show_tv);
        }

        public void bindData(ExerciseDetailAct.ArrangementClassData data) {
            // Shows the fixed prefix "已布置：" followed by the value of getShow().
            showTv.setText("已布置：" + data.getShow());
        }
    }
}
