/*
 * Shows one tab's sent messages in a RecyclerView and relays user actions between the list and
 * SentResponseMsgPresenter. newInstance stores the tab value in the arguments, and initPresenter
 * hands those arguments to the presenter. initView builds the adapter before asking the presenter
 * to load, and results arrive through setMsgDataList. Row clicks come back through onClickItem: a
 * content click goes to the listener registered with setOnMsgItemClickListener, a delete click
 * goes to the presenter, and deletePosition removes a row by index. mAdapter is the shared state
 * and stays null until initList runs, so most public methods check it first.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.arespunc.ResponseMsgTabEnum;
import com.xh.acldtch.module.work.adapter.SentResponseMsgAdapter;
import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.xh.acldtch.module.work.presenter.impl.SentResponseMsgPresenter;
import com.xh.acldtch.module.work.ui.ISentResponseMsgView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.view.R;

import java.util.ArrayList;
import java.util.List;

public class SentResponseMsgFragment extends BaseFragment implements ISentResponseMsgView, OnListItemClickListener {

    /**
     * Arguments key for the int tab value that newInstance stores and initPresenter passes on with
     * the whole bundle.
     */
    public static final String INTENT_TAB_ENUM_VALUE = "intentTabEnumValue";

    @BindView(com.xh.acldtch.R.id.rlvList_2131233519)
    RecyclerView rlvList;

    /**
     * Created by initList and null before that; setMsgUnChecked, setMsgDataList, deletePosition
     * and onClickItem each guard against the null case.
     */
    private SentResponseMsgAdapter mAdapter = null;
    /**
     * Optional receiver of content clicks; while it is null those clicks are ignored.
     */
    private OnMsgItemClickListener mOnMsgItemClickListener = null;

    @Override
    public SentResponseMsgPresenter initPresenter() {
        AppMethodBeat.i(22030);
        // The presenter gets the arguments bundle filled by newInstance, so a fragment built with
        // its plain constructor gives it no tab value.
        SentResponseMsgPresenter presenter = new SentResponseMsgPresenter(getArguments());
        AppMethodBeat.o(22030);
        return presenter;
    }

    /**
     * Puts value into a fresh Bundle under INTENT_TAB_ENUM_VALUE and sets that bundle as the new
     * fragment's arguments.
     */
    public static SentResponseMsgFragment newInstance(int value){
        AppMethodBeat.i(21996);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TAB_ENUM_VALUE, value);
        SentResponseMsgFragment fragment = new SentResponseMsgFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(21996);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return com.xh.acldtch.R.layout.fragment_sent_response_msg;
    }

    public void setOnMsgItemClickListener(OnMsgItemClickListener onMsgItemClickListener) {
        mOnMsgItemClickListener = onMsgItemClickListener;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(22005);
        super.initView();
        // The adapter is built first so the list is ready before the presenter loads its data.
        initList();
        ((SentResponseMsgPresenter) presenter).initMsgList();
        AppMethodBeat.o(22005);
    }

    private void initList(){
        AppMethodBeat.i(22007);
        CommonUtil.configRecyclerView(rlvList, new LinearLayoutManager(getContext()), true, false);
        // The fragment passes itself as the adapter's item click listener, so row clicks arrive in
        // onClickItem.
        mAdapter = new SentResponseMsgAdapter(getContext(), this);
        rlvList.setAdapter(mAdapter);
        AppMethodBeat.o(22007);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(22009);
        super.onConfigurationChanged(newConfig);
        // Rebinds every row after a configuration change such as a rotation; this call expects
        // initList to have run already.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(22009);
    }

    @Override
    protected void getBundleData() {
    }

    public ResponseMsgTabEnum getResponseMsgTabEnum() {
        AppMethodBeat.i(22011);
        // Before a presenter exists the tab defaults to MSG_OTHER; otherwise the presenter's value
        // is returned.
        ResponseMsgTabEnum tabEnum = presenter != null ? ((SentResponseMsgPresenter) presenter).getResponseMsgTabEnum() : ResponseMsgTabEnum.MSG_OTHER;
        AppMethodBeat.o(22011);
        return tabEnum;
    }

    /**
     * Clears the checked flag on every item and refreshes only if a flag was set. With three items
     * and one checked, one flag changes and one refresh runs; with none checked, nothing is
     * redrawn.
     */
    public void setMsgUnChecked(){
        AppMethodBeat.i(22016);
        if(mAdapter == null){
            AppMethodBeat.o(22016);
            return;
        }
        List<SentMsgBean> list = mAdapter.getList();
        if(!Utils.isListEmpty(list)){
            boolean isChanged = false;
            for (SentMsgBean bean: list
                 ) {
                if(bean.isChecked()){
                    isChanged = true;
                    bean.setChecked(false);
                }
            }
            if(isChanged){
                mAdapter.notifyDataSetChanged();
            }
        }
        AppMethodBeat.o(22016);
    }

    @Override
    public void setMsgDataList(List<SentMsgBean> dataList) {
        AppMethodBeat.i(22020);
        // Creates the adapter on demand if data arrives before initView has built it.
        if (mAdapter == null) {
            initList();
        }
        // The method replaces rather than appends: the old items are cleared before dataList is
        // added.
        mAdapter.clear();
        mAdapter.appendData(dataList);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(22020);
    }

    @Override
    public void deletePosition(int position) {
        AppMethodBeat.i(22025);
        if(mAdapter != null){
            // Works on a copy so that clearing the adapter cannot empty the items about to be
            // re-added, in case getList returns the adapter's own list.
            List<SentMsgBean> list = new ArrayList<>();
            list.addAll(mAdapter.getList());
            // remove(int) drops by index. With four items and position 1, three remain and the
            // second is gone; a position outside the list throws IndexOutOfBoundsException.
            list.remove(position);
            mAdapter.clear();
            mAdapter.appendData(list);
            mAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(22025);
    }

    @Override
    public void onClickItem(int position, View view) {
        AppMethodBeat.i(22035);
        // Clicks are ignored until both the adapter and the presenter exist, and the early return
        // still closes the trace with AppMethodBeat.o.
        if (mAdapter == null || presenter == null) {
            AppMethodBeat.o(22035);
            return;
        }
        switch (view.getId()){
            // Content click: hands the presenter's current tab and the clicked bean to the
            // registered listener.
            case R.id.llContent:
                if (mOnMsgItemClickListener != null) {
                    mOnMsgItemClickListener.onMsgItemClick(((SentResponseMsgPresenter) presenter).getResponseMsgTabEnum(),
                            (SentMsgBean)mAdapter.getItem(position));
                }
                break;
            // Delete click: passes the item's content and its position to the presenter. An
            // out-of-range position, or any failure in the call, is caught and printed.
            case R.id.tvDelete:
                try {
                    List<SentMsgBean> list = mAdapter.getList();
                    ((SentResponseMsgPresenter) presenter).deleteWord(list.get(position).getContent(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        AppMethodBeat.o(22035);
    }

    /**
     * Callback for content clicks; it receives the current tab and the clicked message bean.
     */
    public interface OnMsgItemClickListener {

        void onMsgItemClick(ResponseMsgTabEnum responseMsgTabEnum, SentMsgBean msgBean);
    }
}
