/*
 * Handles revise-list rows whose item is exactly an AnswerResultInfo not marked as choice, the
 * counterpart of ChoiceAdapterDelegate. Each holder gets a fresh RowViews row with index, reply
 * and red mark columns, and binding fills them from the item and its result entity.
 */
package com.xh.questiontype.holder;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.model.AnswerResultInfo;
import com.xh.questiontype.model.DisplayableItem;
import com.xh.questiontype.model.SubsectionAnswerResultInfo;

import java.util.List;

/** A typed answer of a student: the text and its mark. */
public class TextAdapterDelegate extends BaseAdapterDelegate {

    public TextAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        if (!(items.get(position) instanceof AnswerResultInfo)) {
            return false;
        }
        AnswerResultInfo info = (AnswerResultInfo) items.get(position);
        // Subclasses fail the exact-class test and go to other delegates; non-choice here pairs
        // with isChoice in ChoiceAdapterDelegate, so each plain answer has one delegate.
        return info.getClass() == AnswerResultInfo.class && !info.isChoice();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AnswerViewHolder(RowViews.row(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AnswerResultInfo info = (AnswerResultInfo) items.get(position);
        AnswerViewHolder vh = (AnswerViewHolder) holder;
        QTResultEntity entity = info.getResultEntity();
        // Zero-based index shown from 1: index 0 shows "1".
        vh.indexTv.setText(String.valueOf(info.getIndex() + 1));
        if (info instanceof SubsectionAnswerResultInfo) {
            vh.replyTv.setText(Html.fromHtml(String.valueOf(((SubsectionAnswerResultInfo) info).getSubsectionContent())));
        } else {
            String reply = entity == null ? null : entity.getStuReply();
            // A missing entity, a null reply or an empty reply all show 未作答; other replies appear
            // as plain text, not parsed HTML.
            vh.replyTv.setText(reply == null || reply.isEmpty() ? "未作答" : reply);
        }
        // A missing entity counts as 0, giving no mark; 1 gives ✓, 2 ✗, 3 ½.
        byte result = entity == null ? 0 : entity.getProofreadResult();
        vh.markTv.setText(result == 1 ? "✓" : result == 2 ? "✗" : result == 3 ? "½" : "");
    }

    static class AnswerViewHolder extends RecyclerView.ViewHolder {
        final TextView indexTv;
        final TextView replyTv;
        final TextView markTv;

        /**
         * Columns appear in creation order: index, reply, then the red mark.
         */
        AnswerViewHolder(LinearLayout row) {
            super(row);
            indexTv = RowViews.text(row, RowViews.TEXT);
            replyTv = RowViews.text(row, RowViews.TEXT);
            markTv = RowViews.text(row, 0xFFED2424);
        }
    }
}
