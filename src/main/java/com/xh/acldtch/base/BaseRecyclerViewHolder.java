/*
 * Base RecyclerView holder for question rows: it carries an optional IBadQuestionCallback that
 * reportError forwards to, plus helpers testing whether a system type is 7 or 9. The nested
 * LoadProcessViewHolder is a list-end row that shows a ListLoadProcessEnum state and turns a click
 * in the CLICK_LOAD state into a load-more request.
 */
package com.xh.acldtch.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.constants.ListLoadProcessEnum;
import com.xh.acldlib.listener.OnLoadMoreListener;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.utils.CommonUtil;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {


    /**
     * Public and also set through setBadQuestionCallback; while null, reported errors are dropped.
     */
    public IBadQuestionCallback badQuestionCallback;


    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 反馈错误信息
     *
     * @param questionId
     * @param questionType
     * @param e
     */
    protected final void reportError(String questionId, String questionType, String msg, Exception e) {

        if (badQuestionCallback != null) {
            badQuestionCallback.reportError(questionId, questionType, msg, e);
        }
    }


    /**
     * @param badQuestionCallback 校验失败，执行此回调
     */
    public final void setBadQuestionCallback(IBadQuestionCallback badQuestionCallback) {
        this.badQuestionCallback = badQuestionCallback;
    }

    /***
     * 哪些题目需要全选
     * @return
     */
    protected final boolean isShowSelectQuestion(QuestionBean bean) {
        // Same test as isReadingOrListening applied to the bean's system type; the bean must not
        // be null.
        return bean.getSystemType() == 7
                || bean.getSystemType() == 9;
    }

    protected final boolean isReadingOrListening(int systemType) {
        return systemType == 7
                || systemType == 9;
    }

    public static class LoadProcessViewHolder extends BaseRecyclerViewHolder {

        /**
         * Null until setData runs, then changed by the click handler.
         */
        private ListLoadProcessEnum mProcess = null;
        private OnLoadMoreListener onLoadMoreListener = null;
        private ProgressBar pbLoading;
        private TextView tvMessage;

        public static LoadProcessViewHolder newInstance(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_item_list_load_more, parent, false);
            LoadProcessViewHolder holder = new LoadProcessViewHolder(rootView);
            return holder;
        }

        private LoadProcessViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) CommonUtil.findView(itemView, com.xh.widget.login.R.id.pb_loading);
            tvMessage = (TextView) CommonUtil.findView(itemView, com.xh.widget.login.R.id.tv_message);
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * The process must be non-null, since its text is read at once. The progress bar shows
         * only for LOADING, and each call installs a new click listener that replaces the previous
         * one.
         */
        public void setData(ListLoadProcessEnum process) {
            mProcess = process;
            tvMessage.setText(mProcess.getText());
            pbLoading.setVisibility((mProcess == ListLoadProcessEnum.LOADING ? View.VISIBLE : View.GONE));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only CLICK_LOAD reacts: the state becomes LOADING and the row updates before
                    // the listener runs, so further clicks do nothing until setData sets another
                    // state.
                    if (mProcess == ListLoadProcessEnum.CLICK_LOAD) {
                        mProcess = ListLoadProcessEnum.LOADING;
                        tvMessage.setText(mProcess.getText());
                        pbLoading.setVisibility((mProcess == ListLoadProcessEnum.LOADING ? View.VISIBLE : View.GONE));
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }
}
