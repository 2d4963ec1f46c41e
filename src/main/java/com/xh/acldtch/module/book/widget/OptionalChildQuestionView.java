/*
 * Lists a question's child questions as rows with a checkbox. addChildQuestion rebuilds all rows
 * on each call, and it hides the view when there are no children or the parent's layout type is 2.
 * Each row's ViewHolder binds one child, and toggling its checkbox reports the new state and the
 * child's question id to the callback from setCallBack. The callback is read at click time, so it
 * can be set before or after the rows are built.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.adapter.QuestionOptionalsAdapter;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class OptionalChildQuestionView extends LinearLayout {

    private final LayoutInflater mInflater;

    private QuestionOptionalsAdapter.ISelected callBack;

    public void setCallBack(QuestionOptionalsAdapter.ISelected callBack) {
        this.callBack = callBack;
    }

    public OptionalChildQuestionView(Context context) {
        this(context, null);
    }

    public OptionalChildQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionalChildQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void addChildQuestion(QuestionBean questionBean, List<String> needQuestion) {
        removeAllViews();
        List<QuestionBean> childs = questionBean.getChild();
        // The views are already removed, so a hidden view holds no stale rows.
        if (Utils.isListEmpty(childs) || 2 == questionBean.getLayoutType()) { //可选题的子题隐藏
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int length = childs.size();
        for (int i = 0; i < length; i++) {
            QuestionBean item = childs.get(i);
            // Each call inflates new rows with no reuse. A holder stays alive only through the
            // click listener it sets on its checkbox.
            View view = mInflater.inflate(R.layout.view_optional_child, OptionalChildQuestionView.this, false);
            OptionalChildQuestionView.ViewHolder vh = new OptionalChildQuestionView.ViewHolder(view);
            // A child starts checked when needQuestion contains its question id, matched by
            // equals. needQuestion must be non-null whenever there are children.
            vh.setValue(questionBean, item, needQuestion.indexOf(item.getQuestionId()) > -1);
            addView(view);
        }
    }


    private class ViewHolder implements View.OnClickListener {
        private QuestionBean mParentBean;
        private QuestionBean mBean;
        private ImageView ivCheck;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView icon;


        public ViewHolder(View itemView) {
            // The title, content and icon ids come from other packages' R classes, so
            // view_optional_child must declare views with those exact ids.
            ivCheck = (ImageView) CommonUtil.findView(itemView, R.id.iv_checkbox);
            tvTitle = (TextView) CommonUtil.findView(itemView, com.pribelio.http.R.id.tv_title);
            tvContent = (TextView) CommonUtil.findView(itemView, com.pribelio.http.R.id.tv_content);
            icon = (TextView) CommonUtil.findView(itemView, coil.base.R.id.icon);
            ivCheck.setOnClickListener(this);
        }

        public void setValue(QuestionBean parentBean, QuestionBean bean, boolean isNeedSelect) {
            mParentBean = parentBean;
            mBean = bean;
            String num = mBean.getNum();
            List<QuestionBean> parents = mBean.getChild(); // 部分题
            // A child with its own children shows the checkbox only for layout type 2. Otherwise
            // the checkbox is INVISIBLE, which keeps its space so row text stays aligned.
            if (parents != null && parents.size() > 0) {
                if (2 == mBean.getLayoutType()) {
                    if (mBean.isOptional()) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    ivCheck.setVisibility(View.VISIBLE);
                    ivCheck.setSelected(isNeedSelect);
                } else {
                    icon.setVisibility(View.GONE);
                    ivCheck.setVisibility(View.INVISIBLE);
                }

            } else {
                // For a leaf child the icon follows isOptional and the check state is set whatever
                // haveParentId returns. Checkbox visibility stays as the layout declares.
                if (mBean.haveParentId()) {
                    if (mBean.isOptional()) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    ivCheck.setSelected(isNeedSelect);
                } else {
                    if (mBean.isOptional()) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    ivCheck.setSelected(isNeedSelect);
                }
            }
            String questionTypeName = mBean.getUserTypeName();
            // The title joins number and type name with a space, e.g. "3" and "Choice" give "3
            // Choice". A null part prints as "null".
            tvTitle.setText(String.format("%s %s", num, questionTypeName));
            tvContent.setText(mBean.getStemText());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_checkbox) {
                // The state flips before the callback, so it receives the new value. Nothing is
                // reported when there is no callback or no bound bean.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                if (callBack != null && mBean != null) {
                    callBack.select(v.isSelected(), mBean.getQuestionId());
                }
            }
        }
    }
}
