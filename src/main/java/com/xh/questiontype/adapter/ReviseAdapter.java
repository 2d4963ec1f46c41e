/*
 * A RecyclerView adapter that shows a mixed list of displayable items: student rows, answer
 * results and revise rows. It hands view types, holder creation and plain binding to a delegates
 * manager that holds six delegates. The payload bind also wires the click handlers. Clicking a
 * student row inserts that student's non-right answer results directly below it, or removes them
 * again, and then refreshes the whole list. Name clicks and revise-button toggles go to listeners
 * set through the setters, and either listener may be left null.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xh.adapterdelegates.AdapterDelegatesManager;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.questiontype.format.TextViewHtmlFormat;
import com.xh.questiontype.holder.ChoiceAdapterDelegate;
import com.xh.questiontype.holder.HandwritingAdapterDelegate;
import com.xh.questiontype.holder.ReviseAdapterDelegate;
import com.xh.questiontype.holder.StuInfoAdapterDelegate;
import com.xh.questiontype.holder.SubsectionAdapterDelegate;
import com.xh.questiontype.holder.TextAdapterDelegate;
import com.xh.questiontype.model.AnswerResultInfo;
import com.xh.questiontype.model.DisplayableItem;
import com.xh.questiontype.model.ReviseResultInfo;
import com.xh.questiontype.model.SubsectionAnswerResultInfo;
import com.xh.questiontype.utils.QTQuestionUtils;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReviseAdapter extends RecyclerView.Adapter {
    private QTQuestionContent questionContent;
    private QTQuestion mQTQuestion;
    private QTQuestionView.IQTOnReviseClickListener onReviseClickListener;
    private QTQuestionView.IQTNameClickListener onNameClickListener;
    /**
     * The constructor copies the caller's list into this one, so later adds or removes on the
     * caller's list do not reach the adapter. The click handlers below insert into and remove from
     * this list in place.
     */
    private CopyOnWriteArrayList<DisplayableItem> items = new CopyOnWriteArrayList<>();

    private AdapterDelegatesManager<List<DisplayableItem>> delegatesManager;

    public ReviseAdapter(Context context, List<DisplayableItem> items, QTQuestion question) {
        this.items.clear();
        this.items.addAll(items);
        this.mQTQuestion = question;
        // The question content is read once here. Its question system type later decides whether a
        // click expands one subsection row or one row per answer result.
        this.questionContent = question.getQTQuestionEntity().getQuestionContent();
        this.delegatesManager = new AdapterDelegatesManager<>();

        this.delegatesManager.addDelegate(new StuInfoAdapterDelegate(context));
        this.delegatesManager.addDelegate(new ChoiceAdapterDelegate(context));
        this.delegatesManager.addDelegate(new TextAdapterDelegate(context));
        this.delegatesManager.addDelegate(new HandwritingAdapterDelegate(context));
        this.delegatesManager.addDelegate(new SubsectionAdapterDelegate(context));
        this.delegatesManager.addDelegate(new ReviseAdapterDelegate(context));
    }

    public void setQTOnReviseClickListener(QTQuestionView.IQTOnReviseClickListener listener) {
        this.onReviseClickListener = listener;
    }

    public void setOnNameClickListener(QTQuestionView.IQTNameClickListener listener) {
        this.onNameClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type, holder creation and the plain bind all go through the delegates manager; only
        // the payload overload below adds listeners.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
        // Listeners are reattached on every bind because holders are recycled. The name listener
        // uses the bind-time position, while the expand listener reads getAdapterPosition at click
        // time.
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
        if (holder instanceof StuInfoAdapterDelegate.StuInfoViewHolder) {
            final StuInfoAdapterDelegate.StuInfoViewHolder vH = (StuInfoAdapterDelegate.StuInfoViewHolder) holder;
            vH.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNameClickListener != null) {
                        // The cast assumes the item at the bind-time position is still a student
                        // entity. This holds because each insert or remove ends in
                        // notifyDataSetChanged, which rebinds rows with fresh positions.
                        QTStuAnswerEntity stuAnswerEntity = (QTStuAnswerEntity) items.get(position);
                        onNameClickListener.onClick(stuAnswerEntity.getStuName(), stuAnswerEntity.getStuId());
                    }
                }
            });
            vH.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    // Ignores clicks on a holder that has no adapter position, or whose position
                    // has fallen past the end of the list.
                    if (RecyclerView.NO_POSITION == adapterPosition || adapterPosition >= items.size()) return;
                    QTStuAnswerEntity qtStuAnswerEntity = (QTStuAnswerEntity) items.get(adapterPosition);
                    // A fully correct student has nothing to expand, so only a short toast saying
                    // there are no wrong answers appears and the list is left unchanged.
                    if (qtStuAnswerEntity.isAllRight()) {
                        Toast.makeText(XhBaseApplication.getXhBaseApplication(), "没有错误回答", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Badge visible: expand the wrong answers below this item; otherwise collapse them
                    if (vH.badgeTv.getVisibility() == View.VISIBLE) {
                        // Offset below the student row for the next inserted item. It grows with
                        // each insert so results keep their order: if results 0 and 2 are not
                        // right, they land at p+1 and p+2.
                        int index = 1;
                        // question system type 10: subsection question
                        if (questionContent.getQuestionSystemType() == 10) {
                            QTResultEntity resultEntity = qtStuAnswerEntity.getStuResultDataSparse().get(0, new QTResultEntity());
                            // A section result of 1 adds no row. The collapse branch removes a row
                            // only when this value is not 1, so both branches must agree on the
                            // code.
                            if (resultEntity.getSectionProofreadResult() == 1) {
                                return;
                            }
                            // For subsection questions the cast below assumes this factory returns
                            // a SubsectionAnswerResultInfo.
                            AnswerResultInfo subsectionAnswerResultInfo = QTQuestionUtils.createAnswerResultInfo(questionContent);

                            String sectionScoreFormatedHtml = TextViewHtmlFormat.formatSectionSceneHtml(qtStuAnswerEntity.getStuResultDataSparse(), mQTQuestion);
                            ((SubsectionAnswerResultInfo) subsectionAnswerResultInfo).setSubsectionContent(sectionScoreFormatedHtml);
                            subsectionAnswerResultInfo.setResultEntity(resultEntity);
                            subsectionAnswerResultInfo.setTextSize(mQTQuestion.getTextSize());

                            // The section result is stored on the entity only after the row is
                            // built, and this stored value is what the collapse branch checks to
                            // decide whether a row sits under the student.
                            resultEntity.setSectionProofreadResult(QTQuestionUtils.initSectionProofreadResult(qtStuAnswerEntity.getStuResultDataSparse()));
                            items.add(holder.getAdapterPosition() + index, subsectionAnswerResultInfo);
                        } else {
                            for (int j = 0; j < qtStuAnswerEntity.getStuResultDataSparse().size(); j++) {
                                QTResultEntity resultEntity = qtStuAnswerEntity.getStuResultDataSparse().get(j, new QTResultEntity());

                                // Results coded 1 get no row. The loop index j is stored on each
                                // row so the row records which answer it shows.
                                if (resultEntity.getProofreadResult() == 1) {
                                    continue;
                                }
                                AnswerResultInfo answerResultInfo = QTQuestionUtils.createAnswerResultInfo(questionContent);
                                answerResultInfo.setIndex(j);
                                answerResultInfo.setResultEntity(resultEntity);
                                answerResultInfo.setTextSize(mQTQuestion.getTextSize());

                                items.add(holder.getAdapterPosition() + index, answerResultInfo);
                                index++;
                            }
                        }
                    } else {
                        // Collapse removes one row for a subsection question, otherwise one per
                        // result not coded 1. Every removal is at p+1 because each one shifts the
                        // next row up: codes 1, 2, 2 remove twice at p+1.
                        int resultLen = questionContent.getQuestionSystemType() == 10 ? 1 : qtStuAnswerEntity.getStuResultDataSparse().size();
                        for (int k = 0; k < resultLen; k++) {
                            QTResultEntity resultEntity = qtStuAnswerEntity.getStuResultDataSparse().get(k, new QTResultEntity());
                            if ((questionContent.getQuestionSystemType() == 10 ?
                                    resultEntity.getSectionProofreadResult() : resultEntity.getProofreadResult()) != 1) {
                                items.remove(holder.getAdapterPosition() + 1);
                            }
                        }
                    }
                    // Rebinds every row so that positions captured by listeners match the changed
                    // list.
                    ReviseAdapter.this.notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ReviseAdapterDelegate.ReviseViewHolder) {
            final ReviseAdapterDelegate.ReviseViewHolder vH = (ReviseAdapterDelegate.ReviseViewHolder) holder;
            // The item at this position is expected to be a ReviseResultInfo. Its entity is
            // captured so that every click toggles the same entity.
            final ReviseResultInfo resultInfo = (ReviseResultInfo) items.get(position);
            final QTResultEntity resultEntity = resultInfo.getResultEntity();

            vH.rewriteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the button's current selection and is
                    // written to both the teacher and student flags. The button's selection then
                    // follows the teacher flag, so v.isSelected() passes the new state to the
                    // listener.
                    resultEntity.setTchRepeatRevise(!v.isSelected());
                    resultEntity.setRepeatRevise(!v.isSelected());
                    vH.rewriteBtn.setSelected(resultEntity.isTchRepeatRevise());
                    if (onReviseClickListener != null)
                        onReviseClickListener.onClick(resultInfo.getStuId(), v.isSelected());
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
