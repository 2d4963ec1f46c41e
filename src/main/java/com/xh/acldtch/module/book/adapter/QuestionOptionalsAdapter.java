/*
 * Shows a list of question rows and tracks which question ids are selected. setData appends rows,
 * numbers the questions through setNumMap and preselects every id marked optional, recording those
 * ids in optionals. Each QuestionOptionalHolder reports its toggles through callBack, which edits
 * selectedArrays; notifyBack then sends the ISelectAll listener a summary: whether all numbered
 * questions are selected, and whether the selection holds ids inside and outside optionals.
 * saveData turns the selected ids into QuestionOptional entries on an Intent.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.adapter.holder.QuestionOptionalHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.ui.impl.QuestionOptionalsActivity;
import com.xh.acldtch.module.book.ui.impl.QuestionTypeSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionOptionalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maps a row index to the number text shown for it; a row whose children are numbered one by
     * one maps to an empty string.
     */
    private SparseArray<String> numMap = new SparseArray<>();
    /**
     * Grows with every setData call and is not cleared in this adapter.
     */
    private List<ItemEntity> itemEntities = new ArrayList<>();
    private List<String> selectedArrays = new ArrayList<>();
    /**
     * Ids that were optional when loaded; setData appends to it each time without clearing it.
     */
    private List<String> optionals = new ArrayList<>();
    /**
     * Count of numbered questions, written by setNumMap and compared with the selection size in
     * notifyBack.
     */
    private int number = 0;
    private QuestionOptionalsActivity.ISelectAll call;

    public QuestionOptionalsAdapter() {
    }

    public void setSelectAll(QuestionOptionalsActivity.ISelectAll call) {
        this.call = call;
    }

    /**
     * On a select the id is appended; on a deselect one matching entry is removed. The listener is
     * then told the new state.
     */
    private ISelected callBack = (selected, text) -> {
        if(selected)selectedArrays.add(text);
        else selectedArrays.remove(text);
        notifyBack();
    };

    private void notifyBack() {
        // With number 5, five selected ids give selectAll true and four give false.
        boolean selectAll = selectedArrays.size() == number;
        boolean showUn = false;
        boolean showOp = false;
        // With optionals [a, b] and selection [a, c], a sets showOp and c sets showUn; the loop
        // stops as soon as both flags are set.
        for (String selectedArray : selectedArrays) {
            int i = optionals.indexOf(selectedArray);
            if(-1 == i)showUn = true;
            else showOp = true;
            if(showUn && showOp)break;
        }
        // No summary is sent until setSelectAll(ISelectAll) has been called.
        if(call != null)call.select(selectAll, showUn, showOp);
    }

    /**
     * The number map and selection are reset, but rows and optionals are appended to what is
     * already held. numMap keys are indices within all held rows.
     */
    public void setData(List<ItemEntity> data) {
        numMap.clear();
        selectedArrays.clear();
        if(data != null && data.size() > 0) {
            itemEntities.addAll(data);
        }
        // Numbering restarts at 1 over all held rows, so numbers stay consecutive across appended
        // batches.
        setNumMap(itemEntities);
        for (ItemEntity itemEntity : itemEntities) {
            if(itemEntity.data instanceof QuestionBean){

                List<QuestionBean> child = ((QuestionBean) itemEntity.data).getChild();
                // A row with children, unless its layout type is 2, is checked child by child; any
                // other row counts as a single question.
                if(child != null && child.size() > 0 && 2 != ((QuestionBean) itemEntity.data).getLayoutType()){
                    for (QuestionBean questionBean : child) {
                        if(questionBean.isOptional()){
                            optionals.add(questionBean.getQuestionId());
                            selectedArrays.add(questionBean.getQuestionId());
                        }
                    }
                }else{
                    if(((QuestionBean) itemEntity.data).isOptional()){
                        optionals.add(((QuestionBean) itemEntity.data).getQuestionId());
                        selectedArrays.add(((QuestionBean) itemEntity.data).getQuestionId());
                    }
                }
            }

        }
        // The listener gets the preselected state before the rows are redrawn.
        notifyBack();
        notifyDataSetChanged();
    }

    /**
     * With true every question id (each child, or the row itself) is selected; with false the
     * selection is left empty.
     */
    public void setSelectAll(boolean selectAll){
        selectedArrays.clear();
        for (ItemEntity itemEntity : itemEntities) {
            // Every row's data must be a QuestionBean, since this cast is not checked.
            List<QuestionBean> child = ((QuestionBean) itemEntity.data).getChild();
            if(selectAll){
                if(child != null && child.size() > 0 && 2 != ((QuestionBean) itemEntity.data).getLayoutType()){
                    for (QuestionBean questionBean : child) {
                        selectedArrays.add(questionBean.getQuestionId());
                    }
                }else{
                    selectedArrays.add(((QuestionBean) itemEntity.data).getQuestionId());
                }
            }
        }
        notifyBack();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ItemEntity.Type ordinal, which onCreateViewHolder maps back with
        // values().
        return itemEntities.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(parent == null) return null;
        // Only TYPE_QUESTION_TYPE_SETTING rows get a holder; for any other type this returns null.
        switch (ItemEntity.Type.values()[viewType]) {
            case TYPE_QUESTION_TYPE_SETTING:
                return new QuestionOptionalHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = itemEntities.get(position).data;
        if(holder instanceof QuestionOptionalHolder && data instanceof QuestionBean){
            QuestionBean questionBean = (QuestionBean) data;
            QuestionOptionalHolder questionHolder = (QuestionOptionalHolder) holder;
            // Set on every bind, so a recycled holder always reports to this adapter.
            questionHolder.setCallBack(callBack);
            // Rows with no entry in numMap get an empty number; the holder reads the shared
            // selection list to mark its checks.
            questionHolder.setData(numMap.get(position, ""), questionBean, selectedArrays);
        }
    }

    @Override
    public int getItemCount() {
        return itemEntities.size();
    }

    /**
     * Returns the live list, so changes made by the caller affect the adapter.
     */
    public List<ItemEntity> getData() {
        return itemEntities;
    }

    /**
     * Each selected id becomes an entry that carries the question's parentId and the given
     * isOptional flag. Rows of any other type are skipped.
     */
    public void saveData(boolean isOptional,Intent intent) {
        List<QuestionOptional> selectedsArrays = new ArrayList<>();
        for (ItemEntity itemEntity : itemEntities) {
            switch (itemEntity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (itemEntity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) itemEntity.data;
                        List<QuestionBean> child = questionBean.getChild();
                        // children are handled one by one unless the layout type is 2
                        if(child != null && child.size() > 0 && 2 != questionBean.getLayoutType()){
                            for (QuestionBean bean : child) {
                                if(selectedArrays.indexOf(bean.getQuestionId()) > -1){
                                    QuestionOptional questionOptional = new QuestionOptional();
                                    questionOptional.setQuestionId(bean.getQuestionId());
                                    questionOptional.setParentId(bean.getParentId());
                                    questionOptional.setOptional(isOptional);
                                    selectedsArrays.add(questionOptional);
                                }
                            }
                        }else{
                            if(questionBean.haveParentId()){
                                if(selectedArrays.indexOf(questionBean.getQuestionId()) > -1){
                                    QuestionOptional questionOptional = new QuestionOptional();
                                    questionOptional.setQuestionId(questionBean.getQuestionId());
                                    questionOptional.setParentId(questionBean.getParentId());
                                    questionOptional.setOptional(isOptional);
                                    selectedsArrays.add(questionOptional);
                                }
                            }else{
                                if(selectedArrays.indexOf(questionBean.getQuestionId()) > -1){
                                    QuestionOptional questionOptional = new QuestionOptional();
                                    questionOptional.setQuestionId(questionBean.getQuestionId());
                                    questionOptional.setParentId(questionBean.getParentId());
                                    questionOptional.setOptional(isOptional);
                                    selectedsArrays.add(questionOptional);
                                }
                            }
                        }
                    }
                    break;
                default:
            }
        }
        // When nothing is selected, no extra is put, so the receiver finds no SHOW_OPYIONALS key.
        if(selectedsArrays.size()>0){
            intent.putExtra(QuestionTypeSettingActivity.SHOW_OPYIONALS, (ArrayList<QuestionOptional>) selectedsArrays);
        }
    }
    /**
     * Lets a holder report that the question with the given id was selected or deselected.
     */
    public interface ISelected {
        void select(boolean isSelect, String text);
    }

    /**
     * For rows A (three children, layout 1), B (no children) and C (two children, layout 2), A's
     * children are numbered 1 to 3 and numMap holds 0 as empty, 1 as 4 and 2 as 5, so number
     * becomes 5.
     */
    private void setNumMap(List<ItemEntity> data) {
        int mark = 0;
        for (int i = 0, size = data.size(); i < size; i++) {
            ItemEntity itemEntity = data.get(i);
            switch (itemEntity.type) {
                case TYPE_QUESTION_TYPE_SETTING:
                    if (itemEntity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) itemEntity.data;
                        List<QuestionBean> child = questionBean.getChild();

                        // children are numbered one by one unless the layout type is 2
                        if(child != null && child.size() > 0 && 2 != questionBean.getLayoutType()){
                            numMap.put(i, "");
                            for (QuestionBean bean : child) {
                                bean.setNum(String.valueOf(++mark));
                            }
                        }else{
                            if(questionBean.haveParentId()){
                                numMap.put(i, String.valueOf(++mark));
                            }else{
                                numMap.put(i, String.valueOf(++mark));
                            }
                        }
                    }
            }
        }
        // notifyBack compares the selection size with this count to decide selectAll.
        this.number = mark;
    }
}
