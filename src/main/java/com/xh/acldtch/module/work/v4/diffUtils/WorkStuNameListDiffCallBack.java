/*
 * Decides which student entries in an old and a new list count as the same item when the list is
 * diffed. A match needs an equal name and an equal attention flag, and contents are never reported
 * as equal.
 */
package com.xh.acldtch.module.work.v4.diffUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.utils.BaseDiffCallBack;
import com.xh.questiontype.correct.QTStuInfo;

public class WorkStuNameListDiffCallBack extends BaseDiffCallBack<QTStuInfo> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AppMethodBeat.i(18754);
        QTStuInfo oldData = getOldData(oldItemPosition);
        QTStuInfo newData = getNewData(newItemPosition);
        // Example: same name, attention true before and false after, gives false, so the two
        // entries are not matched as one item.
        boolean result = TextUtils.equals(oldData.getStuName(), newData.getStuName()) && oldData.isAttention() == newData.isAttention();
        AppMethodBeat.o(18754);
        return result;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
