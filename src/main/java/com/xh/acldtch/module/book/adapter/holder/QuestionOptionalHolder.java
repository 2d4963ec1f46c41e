/*
 * Shows one selectable question as a row: the title with the user type name, the stem text, an
 * optional-marker label, a checkbox and the child questions rendered by OptionalChildQuestionView.
 * The checkbox is selected when the question id is in checkedIds. The callback from setCallBack is
 * handed to the child view in setData and called by the checkbox click with the new state and the
 * question id. The holder never edits checkedIds; the callback's owner must keep that list
 * current.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.adapter.QuestionOptionalsAdapter;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.widget.OptionalChildQuestionView;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class QuestionOptionalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivCheck;
    private QuestionBean mBean;
    private OptionalChildQuestionView llChildView;
    /**
     * Handed to the child view on each setData, so a callback set later reaches the children only
     * at the next bind.
     */
    private QuestionOptionalsAdapter.ISelected callBack;
    /**
     * 几必做按钮
     */
    private TextView icon;

    public void setCallBack(QuestionOptionalsAdapter.ISelected callBack) {
        this.callBack = callBack;
    }

    /**
     * Inflates the row without attaching it, as RecyclerView requires.
     */
    public QuestionOptionalHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_optional, parent, false));
        AppMethodBeat.i(14563);
        tvTitle = itemView.findViewById(com.pribelio.http.R.id.tv_title);
        tvContent = itemView.findViewById(com.pribelio.http.R.id.tv_content);
        ivCheck = (ImageView) CommonUtil.findView(itemView, R.id.iv_checkbox);
        llChildView = (OptionalChildQuestionView) CommonUtil.findView(itemView, R.id.llChildView);
        icon = (TextView) CommonUtil.findView(itemView, coil.base.R.id.icon);
        ivCheck.setOnClickListener(this);
        AppMethodBeat.o(14563);
    }

    public QuestionBean getBean() {
        return mBean;
    }

    public void setData(String titleText, QuestionBean bean, List<String> checkedIds) {
        AppMethodBeat.i(14569);
        this.mBean = bean;
        tvTitle.setText(String.format("%s %s", titleText, bean.getUserTypeName()));
        tvContent.setText(bean.getStemText());
        List<QuestionBean> child = bean.getChild();
        // With children, the checkbox and marker appear only for layout type 2; otherwise the
        // checkbox is INVISIBLE, keeping its space. Childless questions show the checkbox in both
        // branches alike.
        if (child != null && child.size() > 0) {
            if (2 == bean.getLayoutType()) {
                if (bean.isOptional()) {
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.GONE);
                }
                ivCheck.setVisibility(View.VISIBLE);
                // indexOf > -1 tests membership by equals, so duplicate ids change nothing.
                ivCheck.setSelected(checkedIds.indexOf(bean.getQuestionId()) > -1);
            } else {
                icon.setVisibility(View.GONE);
                ivCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bean.haveParentId()) {
                // 有父题目的时候 与不是子母题目一样显示隐藏
                if (bean.isOptional()) {
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.GONE);
                }
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck.setSelected(checkedIds.indexOf(bean.getQuestionId()) > -1);
            } else {
                if (bean.isOptional()) {
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.GONE);
                }
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck.setSelected(checkedIds.indexOf(bean.getQuestionId()) > -1);
            }
        }
        llChildView.setCallBack(callBack);
        // Called on every bind with the current checked list, so child states follow the same list
        // as the parent.
        llChildView.addChildQuestion(bean,checkedIds);
        AppMethodBeat.o(14569);
    }


    @Override
    public void onClick(View v) {
        AppMethodBeat.i(14570);
        int id = v.getId();
        if (id == R.id.iv_checkbox) {
            // The view's state is flipped first, then the new state is reported with the question
            // id; without a callback only the look changes.
            v.setSelected(!v.isSelected());
            if (callBack != null && mBean != null) {
                callBack.select(v.isSelected(), mBean.getQuestionId());
            }
        }
        AppMethodBeat.o(14570);
    }
}
