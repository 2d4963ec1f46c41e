/*
 * RecyclerView adapter base that shows a "bad question" row in place of any row whose question id
 * has been reported as failed. Failures are stored per question id. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all check that store before handing ordinary rows to the
 * subclass's onCreateHolder and onBindHolder. reportError records a failure and posts
 * notifyItemChanged for its position on the main handler. The row's update button runs
 * BadQuestionUpdate, whose callback reloads the question from DBUtils and drops the failure.
 * Subclasses provide the mapping between positions and question ids in both directions.
 */
package com.xh.acldtch.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ===============================
 * 描    述：适配器基类，支持显示失败题
 * ===============================
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements IBadQuestionCallback {

    /**
     * View type reserved for failed rows; getItemType overrides must never return this value.
     */
    private static final int TYPE_BAD_QUESTION = 1010101;
    /**
     * Keyed by question id. Wrapped with synchronizedMap because reportError may run off the main
     * thread while binding reads the map.
     */
    private final Map<String, BadQuestionInfo> badQuestionMap = Collections.synchronizedMap(new HashMap<String, BadQuestionInfo>());
    /**
     * Created on the first tap of a row's update button, then reused for later taps.
     */
    private BadQuestionUpdate badQuestionUpdate;

    /**
     * 清除失败列表
     */
    protected final void clearBadQuestionMap() {
        // Clearing does not notify the adapter; rows switch back to normal types only after the
        // caller refreshes them.
        badQuestionMap.clear();
    }

    protected final void removeBadQuestion(String questionId) {
        // Empty or null ids are ignored.
        if (TextUtils.isEmpty(questionId)) return;
        badQuestionMap.remove(questionId);
    }

    /**
     * 是否包含失败题
     *
     * @param questionId 失败题id
     * @return 结果
     */
    protected boolean containsBadQuestionId(String questionId) {
        return badQuestionMap.containsKey(questionId);
    }

    @Override
    public final int getItemViewType(int position) {
        // With no failures recorded, the position-to-id lookup is skipped entirely.
        if (badQuestionMap.size() > 0) {
            String questionId = this.getQuestionIdByPosition(position);
            // A null id or an id not in the map falls through to the subclass's type.
            if (questionId != null && badQuestionMap.containsKey(questionId)) return TYPE_BAD_QUESTION;
        }
        return getItemType(position);
    }

    @Override
    public final BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent yields a null holder.
        if (parent == null) return null;
        if (viewType == TYPE_BAD_QUESTION) return new BadQuestionViewHolder(parent);
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof BadQuestionViewHolder) {
            // If the entry was removed after the view type was chosen, info is null and setData
            // shows empty text.
            BadQuestionInfo info = badQuestionMap.get(this.getQuestionIdByPosition(position));
            ((BadQuestionViewHolder) holder).setData(info);
        } else {
            onBindHolder(holder, position);
        }
    }

    /**
     * 告诉适配器 某条数据发生了变化，需要刷新
     *
     * @param questionId 失败题id
     */
    private void onRefreshBadQuestion(String questionId) {
        // A null or negative position means the id is not in the list, so nothing is refreshed.
        Integer pos = getPositionByQuestionId(questionId);
        if (pos == null) return;
        if (pos < 0) return;

        // Copied into a final local so the Runnable can capture it. The post moves
        // notifyItemChanged onto the main thread.
        final int tmpPos = pos;
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(tmpPos);
            }
        });
    }

    /**
     * 更新题目数据，移除对应的失败题
     *
     * @param newQuestionBean 更新的数据
     */
    public void updateQuestionBean(QuestionBean newQuestionBean) {
        // A null bean is ignored. Only the failure entry is removed; no refresh is triggered here.
        if (newQuestionBean != null) {
            this.removeBadQuestion(newQuestionBean.getQuestionId());
        }
    }

    @Override
    public final void reportError(String questionId, String number, String title, Exception e) {
        // Empty ids are dropped before the subclass hook runs or the map changes.
        if (TextUtils.isEmpty(questionId)) return;
        // The subclass hook runs before the failure is stored.
        this.reportError(questionId);

        // A later report for the same id replaces the earlier info.
        badQuestionMap.put(questionId, new BadQuestionInfo(questionId, number, title, e));
        this.onRefreshBadQuestion(questionId);
    }

    /**
     * Passed to BadQuestionUpdate.updateBadQuestion; null by default.
     */
    protected String getWorkId() {
        return null;
    }

    /**
     * Subclass view types; 0 by default.
     */
    protected int getItemType(int position) {
        return 0;
    }

    protected abstract BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(BaseRecyclerViewHolder holder, int position);

    /**
     * Hook called from reportError for each non-empty id.
     */
    protected void reportError(String questionId) {
    }

    /**
     * Returns the question id shown at a position, or null if that row has no question.
     */
    protected abstract String getQuestionIdByPosition(int position);

    /**
     * Returns the position of a question id; null or a negative value means it is not shown.
     */
    protected abstract Integer getPositionByQuestionId(String questionId);

    private class BadQuestionViewHolder extends BaseRecyclerViewHolder {

        private TextView tvNum;
        private TextView tvType;
        private BadQuestionInfo info;

        BadQuestionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bad_question, parent, false));

            tvNum = (TextView) itemView.findViewById(com.xh.widget.login.R.id.tv_num);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            itemView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setData, or after it received null, are ignored.
                    if (info == null) return;

                    if (badQuestionUpdate == null) {
                        // A context that is not an Activity gives BadQuestionUpdate a null
                        // activity.
                        Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : null;
                        badQuestionUpdate = new BadQuestionUpdate(activity);
                    }

                    // Held in a final local so the callback keeps this id even if the holder is
                    // later rebound to another row.
                    final String questionId = info.questionId;
                    badQuestionUpdate.updateBadQuestion(getWorkId(), questionId, info.e, new BadQuestionUpdate.AbstractCallback() {
                        @Override
                        protected void onUpdateData() {
                            // Reloads the question from the database and removes its failure
                            // entry.
                            updateQuestionBean(DBUtils.queryQuestion(questionId));
                        }
                    });
                }
            });
        }

        void setData(BadQuestionInfo info) {
            this.info = info;
            // Null info or null fields are shown as empty text.
            tvNum.setText((info == null || info.number == null) ? "" : info.number);
            tvType.setText((info == null || info.title == null) ? "" : info.title);
        }
    }

    private class BadQuestionInfo {

        private String questionId;
        private String number;
        private String title;
        private Exception e;

        /**
         * Holds the id, display number, title and exception for one failed question; the exception
         * is passed on to updateBadQuestion.
         */
        BadQuestionInfo(String questionId, String number, String title, Exception e) {
            this.questionId = questionId;
            this.number = number;
            this.title = title;
            this.e = e;
        }
    }
}
