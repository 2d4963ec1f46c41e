/*
 * Turns a list of question beans into a flat list of rows for a RecyclerView and binds those rows
 * to question and divider holders. The constructor copies the used question ids, builds the rows,
 * and records each top-level question's layout type. At bind time each question row gets the
 * stored listeners, a used flag taken from the copied id set, and a layout type that comes from
 * its parent when the parent is known. Listeners are read only during binding, so they must be set
 * before rows bind or the rows must be rebound.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.DividerHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExchangeQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. A question row holds its QuestionBean and a divider row holds null,
     * so an adapter position indexes straight into this list.
     */
    private List<ItemEntity> been ;
    /**
     * Filled from the constructor argument with addAll, so later changes to the caller's set are
     * not seen here.
     */
    private Set<String> usedQuestionIds = new HashSet<>();
    private QuestionsListener.IOnItemClickListener mOnItemClickListener;
    private QuestionsListener.IOnPlayVideoListener mOnPlayVideoListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private QuestionsListener.IOnShowListeningPlayerListener mOnShowListeningPlayerListener;
    /**
     * Text shown after a tab on the first row only.
     */
    private String num;
    /**
     * Maps each top-level question id to its layout type. Child questions are never added.
     */
    private Map<String,Integer> layoutTypeMap = new HashMap<>();
    private QuestionsListener.IOnShowExplainListener mOnShowExplainListener;

    public ExchangeQuestionAdapter(Set<String> usedQuestionIds, List<QuestionBean> questionBeanList,String num) {
        AppMethodBeat.i(14702);
        been = new ArrayList<>();
        this.num = num;
        this.usedQuestionIds.clear();
        been.clear();
        // A null or empty set leaves this copy empty, so every question binds as unused.
        if(usedQuestionIds != null && usedQuestionIds.size() > 0){
            this.usedQuestionIds.addAll(usedQuestionIds);
        }
        if (questionBeanList != null && questionBeanList.size() > 0) {
            // A top-level question, or a child whose parent layout is not a child-question layout,
            // gets a question row plus a divider unless its own layout is a child-question layout.
            // For example, one plain top-level question yields two rows: question, then divider.
            for (QuestionBean bean:questionBeanList) {
                if(!bean.isChildQuestion()){
                    been.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean));
                    if(!TopicUtils.isChildQuestionLayout(bean.getLayoutType())){
                        been.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                    }
                }else{
                    // The parent uses a child-question layout, so this child gets a question row
                    // only and never a divider.
                    if(TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())){
                        been.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean));
                    }else{
                        been.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean));
                        if(!TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                            been.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                    }

                }
                // Only top-level ids are recorded, which lets bind tell whether a child's parent
                // is in this list.
                if(!bean.isChildQuestion()){
                    layoutTypeMap.put(bean.getQuestionId(),bean.getLayoutType());
                }
            }
        }
        AppMethodBeat.o(14702);
    }

    public void setOnItemClickListener(QuestionsListener.IOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnPlayVideoListener(QuestionsListener.IOnPlayVideoListener onPlayVideoListener) {
        mOnPlayVideoListener = onPlayVideoListener;
    }

    public void setOnShowExplainListener(QuestionsListener.IOnShowExplainListener onShowExplainListener) {
        mOnShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(QuestionsListener.IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.mOnShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(14707);
        // The enum ordinal is the view type. onCreateViewHolder maps it back through values(), so
        // both methods depend on the same enum order.
        int returna = been.get(position).type.ordinal();
        AppMethodBeat.o(14707);
        return returna;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(14710);
        RecyclerView.ViewHolder viewHolder;
        // Any type other than divider, including an unexpected one, gets a QuestionHolder. Each
        // branch ends the trace before returning.
        switch (ItemEntity.Type.values()[viewType]) {
            case TYPE_BOOK_DETAIL_QUESTION:
                viewHolder = new QuestionHolder(parent);
                AppMethodBeat.o(14710);
                return viewHolder;
            case TYPE_DIVIDER:
                viewHolder = new DividerHolder(parent);
                AppMethodBeat.o(14710);
                return viewHolder;
            default:
                viewHolder = new QuestionHolder(parent);
                AppMethodBeat.o(14710);
                return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(14717);
        // Divider holders are left unbound.
        if (holder instanceof QuestionHolder) {
            QuestionBean data = (QuestionBean) been.get(position).data;
            QuestionHolder holder2 = (QuestionHolder) holder;
            // Listeners are passed on each bind, so a listener set after binding reaches a row
            // only when that row is bound again.
            holder2.setOnItemClickListener(mOnItemClickListener);
            holder2.setOnPlayVideoListener(mOnPlayVideoListener);
            holder2.setOnShowExplainListener(mOnShowExplainListener);
            holder2.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            holder2.setOnStemImgClickListener(mOnStemImgClickListener);
            String questionId = data.getQuestionId();
            // The used flag is written onto the bean itself on every bind, from the id set copied
            // at construction.
            data.setUsed(usedQuestionIds.contains(questionId));
            holder2.setExplainVisibility(!TextUtils.isEmpty(data.getExplainContent()));
            holder2.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(data.getExistsLecture(), data.getQuestionId()));

            // Fixed settings for this scene: no record control or menu, no knowledge tag, and
            // answers always shown.
            holder2.setRecordVisibility(false);
            holder2.setShowAnswer(true);
            holder2.setShowKnowledgeTag(false);
            holder2.setMenuVisibility(false);
            holder2.setExchangeScene(true);
            // A child whose parent id is in the map is drawn with the parent's layout type.
            // Otherwise, including for top-level questions with no parent in the map, the
            // question's own layout type is used.
            holder2.setData(position, data, false,"", layoutTypeMap.containsKey(data.getParentId()) ? layoutTypeMap.get(data.getParentId()) : data.getLayoutType());
            // With num "5", position 0 shows a tab followed by "5", and every later row shows just
            // a tab.
            holder2.setNum( (position == 0 ? ("\t"+ num) : "\t"));
            holder2.setCheckboxVisibility(false);
        }
        AppMethodBeat.o(14717);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(14719);
        int size = been.size();
        AppMethodBeat.o(14719);
        return size;
    }

}
