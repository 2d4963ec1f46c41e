/*
 * DiffUtil callback that compares two ItemEntity lists so a RecyclerView can work out which rows
 * changed. Question rows match by question id, title rows by order, and dividers always match;
 * load rows and any other pair never match. Because areContentsTheSame always answers false, every
 * matched pair is still reported as changed and rebound; matching only lets DiffUtil treat a row
 * as moved rather than removed and inserted.
 */
package com.xh.acldtch.module.book.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.QuestionBean;

import java.util.List;

/**
 * 条目更新变化
 */
public class DiffCallBack extends DiffUtil.Callback {

    private List<ItemEntity> mOldDatas, mNewDatas;

    public DiffCallBack(List<ItemEntity> mOldDatas, List<ItemEntity> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    //获取老数据集size
    @Override
    public int getOldListSize() {
        AppMethodBeat.i(15050);
        // A null list counts as empty, so diffing from null reports every new row as an insertion.
        int oldSize = mOldDatas != null ? mOldDatas.size() : 0;
        AppMethodBeat.o(15050);
        return oldSize;
    }

    //获取新数据集size
    @Override
    public int getNewListSize() {
        AppMethodBeat.i(15051);
        int newSize = mNewDatas != null ? mNewDatas.size() : 0;
        AppMethodBeat.o(15051);
        return newSize;
    }

    //判断是否是同一个item
    //areItemsTheSame如果返回true，则再调用areContentsTheSame判断内容是否相同
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AppMethodBeat.i(15057);
        // DiffUtil passes positions within the sizes reported above, so both lists are non-null
        // whenever this runs.
        if (mOldDatas.get(oldItemPosition).type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                && mNewDatas.get(newItemPosition).type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
            QuestionBean oldBean = (QuestionBean) mOldDatas.get(oldItemPosition).data;
            QuestionBean newBean = (QuestionBean) mNewDatas.get(newItemPosition).data;
            // A null bean counts as an empty id, so two null beans match each other, and so do two
            // beans whose ids are both null.
            boolean same = TextUtils.equals(oldBean == null ? "" : oldBean.getQuestionId(), newBean == null ? "" : newBean.getQuestionId());
            AppMethodBeat.o(15057);
            return same;
        }
        // Any divider matches any other divider, whatever its place in the list.
        if (mOldDatas.get(oldItemPosition).type == ItemEntity.Type.TYPE_DIVIDER
                && mNewDatas.get(newItemPosition).type == ItemEntity.Type.TYPE_DIVIDER) {
            AppMethodBeat.o(15057);
            return true;
        }
        if (mOldDatas.get(oldItemPosition).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE
                && mNewDatas.get(newItemPosition).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
            // Titles match when getOrder is equal; an old title with order 2 and a new one with
            // order 2 count as the same item even if their text differs.
            boolean same = mOldDatas.get(oldItemPosition).getOrder() == mNewDatas.get(newItemPosition).getOrder();
            AppMethodBeat.o(15057);
            return same;
        }
        // Returning false makes DiffUtil remove the old load row and insert a new one.
        if (mOldDatas.get(oldItemPosition).type == ItemEntity.Type.TYPE_WORK_LIST_LOAD
                && mNewDatas.get(newItemPosition).type == ItemEntity.Type.TYPE_WORK_LIST_LOAD) {
            AppMethodBeat.o(15057);
            //强制刷新
            return false;
        }
        // Pairs of different types, and types not handled above, never match.
        AppMethodBeat.o(15057);
        return false;
    }

    //内容是否相同，始终返回false
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Since this is false, every pair that areItemsTheSame matched gets a change notification
        // and is bound again.
        return false;
    }
}
