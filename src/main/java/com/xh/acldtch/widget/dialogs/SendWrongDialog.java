/*
 * Shows a dialog where the user picks up to three error-reason tags for a question, may type free
 * text, and then hands the question id to a listener on submit. convertView finds the views and
 * sets up the tag listeners and the adapter. It then calls initData, which fills the shared
 * wrongReasonTypeList from the database and refreshes the adapter, so tag positions are indexes
 * into that list. Callers read the chosen reasons back through getSelectedIds, getChoiceIds or
 * getSelectReportErrorIds and the typed text through getContent. showProgress and hideProgress
 * drive a loading view, and dismiss hides it before closing.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.base.WrongReasonType;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.utils.OnDialogClickListener;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendWrongDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Created in convertView and still null before it runs, which is why showProgress and
     * hideProgress check for null.
     */
    private ProgressLoadingViewHelper mLoadingViewHelper = null;
    private FrameLayout flContent;
    private TagFlowLayout tagFlowLayout;
    private TextView submit;
    private EditText content;

    /**
     * Bundle key written by newInstance and read back only in initData, so questionId stays null
     * until convertView has run.
     */
    private static String QUESTION_ID = "question_id";
    private String questionId;
    private OnDialogClickListener onDialogClickListener;
    private AbstractTagAdapter<WrongReasonType> adapter;
    /**
     * Backs the adapter and every id lookup, so a tag position is an index here. initData clears
     * and refills this same instance rather than replacing it, so the adapter keeps seeing it.
     */
    private List<WrongReasonType> wrongReasonTypeList = new ArrayList<>();
    /**
     * Passed to tagFlowLayout as its selection cap and also used by onTagClick to decide when to
     * warn.
     */
    private static final int MAX_SELECTED_COUNT = 3;

    public static SendWrongDialog newInstance(String questionId) {
        Bundle args = new Bundle();
        args.putString(QUESTION_ID, questionId);
        SendWrongDialog fragment = new SendWrongDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the adapter must exist before initData runs, because initData calls
     * adapter.notifyDataChanged.
     */
    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        //设置对话框的大小
        setWidth((int) getResources().getDimension(R.dimen.dp_592));
        this.flContent = holder.getView(com.xh.acldlib.R.id.flContent);
        mLoadingViewHelper = ProgressLoadingViewHelper.attachToView(flContent);
        this.tagFlowLayout = holder.getView(R.id.tagflowlayout);
        this.content = holder.getView(com.xh.view.R.id.content);
        this.submit = holder.getView(com.xh.acldlib.R.id.submit);
        submit.setOnClickListener(this);
        holder.getView(com.xh.acldlib.R.id.back).setOnClickListener(this);

        tagFlowLayout.setMaxSelectCount(MAX_SELECTED_COUNT);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(final Set<Integer> selectPosSet) {
                // Submit is enabled only while at least one tag is selected; deselecting the last
                // tag gives a size of 0 and greys the button out.
                boolean isEnable = selectPosSet.size() > 0;
                updateConfirmStatus(isEnable);
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // An already selected tag is matched by its id string and gets no extra handling
                // here. For an unselected tag, when three are already selected, a toast asks the
                // user to choose fewer reasons.
                if(getChoiceIds().contains(String.valueOf(wrongReasonTypeList.get(position).getId()))){

                }else {
                    if(tagFlowLayout.getSelectedList().size()== MAX_SELECTED_COUNT){
                        ToastHelper.showShort("请选择少于"+MAX_SELECTED_COUNT+"个报错理由");
                    }
                }
                return true;
            }
        });
        adapter = new AbstractTagAdapter<WrongReasonType>(wrongReasonTypeList) {

            @Override
            public View getView(FlowLayout parent, int position, WrongReasonType o) {
                // Each tag is a fresh TextView inflated from item_send_wrong and labelled with the
                // reason's name.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_send_wrong,
                        parent, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);

        initData();
    }

    /**
     * Enabled state and text colour change together, green when submitting is allowed and grey
     * when it is not.
     */
    private void updateConfirmStatus(boolean isEnable) {
        if (isEnable) {
            submit.setEnabled(true);
            submit.setTextColor(getResources().getColor(R.color.green_light));
        } else {
            submit.setEnabled(false);
            submit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    public void showProgress(String message){
        if(null != mLoadingViewHelper){
            mLoadingViewHelper.setProgressText(message).show();
        }
    }

    public void hideProgress(){
        if(null != mLoadingViewHelper){
            mLoadingViewHelper.dismiss();
        }
    }

    private void initData() {
        questionId = getArguments().getString(QUESTION_ID);
        // Replaces the list contents with every stored reason type; an empty table leaves no tags
        // to select.
        List<WrongReasonType> wrongReasonTypes = DBUtil.getWrongReasonTypeFunction().queryAll();
        wrongReasonTypeList.clear();
        wrongReasonTypeList.addAll(wrongReasonTypes);
        adapter.notifyDataChanged();
    }

    public SendWrongDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.send_wrong;
    }

    @Override
    public void onClick(View v) {
        // Only questionId is passed, so the listener must pull the selections and the text from
        // this dialog through its getters.
        if (v.getId() == com.xh.acldlib.R.id.submit) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClick(questionId);
            }
        } else if (v.getId() == com.xh.acldlib.R.id.back) {
            dismiss();
        }
    }

    public Set<Integer> getSelectedIds() {
        // Returns tag positions, not reason ids, and returns null before convertView has found the
        // layout.
        return tagFlowLayout==null ? null : tagFlowLayout.getSelectedList();
    }

    /**
     * 根据选中的位置获取对应的Id
     */
    public List<String> getChoiceIds() {
        // Maps selected positions to id strings. For example, positions {0, 2} whose reasons have
        // ids 5 and 9 give ["5", "9"]. The order follows the iteration of the selected set.
        List<String> idList=new ArrayList<>();
        for (Integer integer : tagFlowLayout.getSelectedList()) {
            idList.add(String.valueOf(wrongReasonTypeList.get(integer).getId()));
        }
        return idList;
    }

    public Set<Long> getSelectReportErrorIds(Set<Integer> selectedIds) {
        // A null or empty selection yields null rather than an empty set.
        if (null == selectedIds || selectedIds.size() <= 0) return null;
        Set<Long> reportErrorIds = new HashSet<>();
        if (this.wrongReasonTypeList != null) {
            int wrongCount = this.wrongReasonTypeList.size();
            if (wrongCount > 0) for (Integer item : selectedIds) {
                // Positions at or past the list size are skipped instead of throwing. With 4
                // reasons, positions {1, 6} give only the id at index 1, and equal ids collapse in
                // the set.
                if (item < wrongCount) reportErrorIds.add(this.wrongReasonTypeList.get(item).getId());
            }
        }
        return reportErrorIds;
    }

    public String getContent() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return content.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        // The loading view is hidden first so it is not left showing when the dialog closes.
        hideProgress();
        super.dismiss();
    }
}
