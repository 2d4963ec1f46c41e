/*
 * Turns a flat list of titles and questions into display rows, adding divider rows and working out
 * the number shown beside each question, then renders those rows in a RecyclerView. setData copies
 * the source list and the set of ids to mark. onRefreshData then rebuilds both the row list and
 * the id-to-number map before notifying the view. getItemViewType hands out enum ordinals, which
 * onCreateViewHolder turns back into the type to pick a holder. onBindViewHolder looks up each
 * question's mark and number by its id, and titles are shown with their select icon hidden.
 */
package com.xh.acldtch.module.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.adapter.holder.DividerHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionShowHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 只有题目及标题  显示用的
 */
public class QuestionShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ids of questions to show as marked; each question row receives a boolean from this set when
     * bound.
     */
    private Set<String> usedQuestionIds;
    private List<ItemEntity> sourceData;
    /**
     * Question id to the display number text built by onRefreshData; ids without an entry are
     * bound with an empty number.
     */
    private Map<String, String> numMap;
    /**
     * The rows actually displayed, rebuilt on every refresh and holding only title, question and
     * divider entries.
     */
    private List<ItemEntity> been;

    public QuestionShowAdapter() {
        sourceData = new ArrayList<>();
        usedQuestionIds = new HashSet<>();
        numMap = new HashMap<>();
        been = new ArrayList<>();
    }


    /**
     * allData is copied with addAll, so it must not be null; a null or empty destQuestions just
     * leaves nothing marked. The rows are rebuilt straight away.
     */
    public void setData(Set<String> destQuestions, List<ItemEntity> allData) {
        sourceData.clear();
        sourceData.addAll(allData);
        usedQuestionIds.clear();
        if (destQuestions != null && destQuestions.size() > 0) {
            usedQuestionIds.addAll(destQuestions);
        }
        onRefreshData();
    }

    /**
     * A question with a child-question layout takes the next running number, and its children
     * restart at 1, 2, ... Otherwise the parent gets no number, and each child takes the next
     * running number with a divider after it. Example: Q1 plain and childless, Q2 child layout
     * with two children, and Q3 plain with two children give Q1=1, Q2=2 (children 1 and 2), Q3 no
     * number, and Q3's children 3 and 4.
     */
    private void onRefreshData() {
        been.clear();
        numMap.clear();
        List<ItemEntity> itemEntityList = new ArrayList<>();
        int number = 0;
        for (ItemEntity itemEntity : sourceData) {
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                //title
                itemEntityList.add(itemEntity);
            } else if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                if (itemEntity.data instanceof QuestionBean) {
                    QuestionBean questionBean = (QuestionBean) itemEntity.data;
                    String number_id = questionBean.getQuestionId();
                    itemEntityList.add(itemEntity);
                    if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                        itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                    } else {
                        numMap.put(number_id, String.valueOf(++number));
                    }
                    List<QuestionBean> child = questionBean.getChild();
                    if (!Utils.isListEmpty(child)) {
                        for (int i = 0; i < child.size(); i++) {
                            QuestionBean bean = child.get(i);
                            itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean));
                            if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                                numMap.put(bean.getQuestionId(), String.valueOf(++number));
                                itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            } else {
                                numMap.put(bean.getQuestionId(), String.valueOf(i + 1));
                            }

                        }
                    } else {
                        //没有子级
                        if (!questionBean.haveParentId() && !TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                            numMap.put(number_id, String.valueOf(++number));
                        }
                    }
                }
            }
            // Every source entry, whatever its type, is followed by a single divider.
            if (itemEntityList.isEmpty() || itemEntityList.get(itemEntityList.size() - 1).type != ItemEntity.Type.TYPE_DIVIDER) {
                itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
            }
        }

        //对于title的上方必须增加一条分割线
        for (int y = itemEntityList.size() - 1; y > 0; y--) {
            if (itemEntityList.get(y).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE
                    && itemEntityList.get(y - 1).type != ItemEntity.Type.TYPE_DIVIDER) {
                itemEntityList.add(y, new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
            }
        }

        been.addAll(itemEntityList);
        notifyDataSetChanged();
    }

    /**
     * Drops a title that ends the list, and a title whose next row is also a title, keeping the
     * later one. lastTitleIndex holds the index of the title found just after j in the backward
     * walk. Example: [T1, T2, Q] keeps T2 and removes T1, giving [T2, Q].
     */
    private void titleFilter(List<ItemEntity> beans) {
        if (beans == null || beans.size() <= 0) {
            return;
        }
        //去除多余的title
        int size = beans.size();
        int lastTitleIndex = -1;
        for (int j = size - 1; j >= 0; j--) {
            if (beans.get(j).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                if (j == size - 1) {
                    beans.remove(j);
                } else {
                    int newIndex = lastTitleIndex - 1;
                    if (newIndex == j) {
                        //相邻
                        beans.remove(j);
                    }
                }
                lastTitleIndex = j;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum's position, which onCreateViewHolder maps back through
        // Type.values().
        return been.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_DIVIDER:
                return new DividerHolder(parent);

            case TYPE_BOOK_DETAIL_TITLE:
                return new TitleHolder(parent);


            case TYPE_BOOK_DETAIL_QUESTION:
                return new QuestionShowHolder(parent);
        }
        // Every row in been is one of the three types above, so rows built by onRefreshData never
        // reach this null.
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider rows need no binding, and a title row is filled only when its data is a String.
        Object data = been.get(position).data;
        if (holder instanceof TitleHolder && data instanceof String) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.setData(data.toString());
        } else if (holder instanceof QuestionShowHolder && data instanceof QuestionBean) {
            QuestionShowHolder questionHolder = (QuestionShowHolder) holder;
            QuestionBean questionBean = (QuestionBean) data;
            String number_id = questionBean.getQuestionId();
            // A plain question that has children has no entry in numMap, so it is bound with an
            // empty number.
            questionHolder.setData(questionBean, usedQuestionIds.contains(number_id), position, numMap.containsKey(number_id) ? numMap.get(number_id) : "");
        }
    }


    @Override
    public int getItemCount() {
        return been.size();
    }

    /**
     * 题目类型
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView titleSelect;//显示选择状态


        TitleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_title, parent, false));
            tvTitle = itemView.findViewById(R.id.tv_title);
            titleSelect = itemView.findViewById(R.id.iv_titleSelect);

        }

        public void setData(String title) {
            tvTitle.setText(title);
            // INVISIBLE hides the icon but keeps its space in the layout.
            titleSelect.setVisibility(View.INVISIBLE);
        }
    }
}
