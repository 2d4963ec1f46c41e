/*
 * Shows the questions of one catalog in a pull-to-refresh list. initView reads the catalog id and
 * title from the launching intent and asks the presenter to load them. The presenter answers
 * through updateListData or requestFailed, and both switch between the list and an empty-state
 * label. The presenter is created by initPresenter and cast back to QuestionShowPresenter wherever
 * it is used, so initPresenter must keep returning that type.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tom.player.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.QuestionShowAdapter;
import com.xh.acldtch.module.book.presenter.impl.QuestionShowPresenter;
import com.xh.acldtch.module.book.ui.IQuestionShowView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class QuestionShowActivity extends BaseActivity implements IQuestionShowView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(com.xh.acldtch.R.id.questionRecycler)
    RecyclerView questionRecycler;
    @BindView(R.id.header_title)
    TextView headTitle;
    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(com.xh.acldtch.R.id.noDataShow)
    TextView noDataShow;
    @BindView(com.xh.acldtch.R.id.questionShowSwipe)
    SwipeRefreshLayout questionShowSwipe;
    private QuestionShowAdapter questionShowAdapter;
    /**
     * These are the intent extra keys a caller sets when starting this activity. A missing extra
     * yields null, which gives an empty title and a load request with a null catalog id.
     */
    public static final String CATALOGID = "catalogId";
    public static final String TITLENAME = "titleName";

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(16191);
        QuestionShowPresenter questionShowPresenter = newPresenter();
        AppMethodBeat.o(16191);
        return questionShowPresenter;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_questionshow;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(16165);
        super.initView();
        // Registers this activity so a pull-down gesture reaches onRefresh.
        questionShowSwipe.setOnRefreshListener(this);
        catalogId = getIntent().getStringExtra(CATALOGID);
        String titleName = getIntent().getStringExtra(TITLENAME);
        headTitle.setText(titleName);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        showProgress("加载中",true);
        ((QuestionShowPresenter) presenter).loadQuestionByCatalogId(catalogId);
        AppMethodBeat.o(16165);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes window focus changes on to the Matrix tracer.
        AppMethodBeat.at(this, hasFocus);
    }

    public QuestionShowPresenter newPresenter() {
        AppMethodBeat.i(16169);
        QuestionShowPresenter questionShowPresenter = new QuestionShowPresenter();
        AppMethodBeat.o(16169);
        return questionShowPresenter;
    }

    /**
     * Kept from initView so onRefresh can reload the same catalog.
     */
    private String catalogId;

    @Override
    public void updateListData(List<ItemEntity> itemEntities) {
        AppMethodBeat.i(16175);
        // The adapter is created on the first result and reused afterwards. Both branches hand it
        // the presenter's question ids together with the items, then notify it to redraw.
        if (questionShowAdapter == null) {
            questionShowAdapter = new QuestionShowAdapter();
            questionShowAdapter.setData(((QuestionShowPresenter) presenter).getQuestionIds(), itemEntities);
            questionRecycler.setAdapter(questionShowAdapter);
            questionShowAdapter.notifyDataSetChanged();
        }else {
            questionShowAdapter.setData(((QuestionShowPresenter) presenter).getQuestionIds(), itemEntities);
            questionShowAdapter.notifyDataSetChanged();
        }
        // A null or empty list (zero items) hides the recycler and shows noDataShow instead. Any
        // other list does the reverse.
        if (itemEntities != null && itemEntities.size() > 0) {
            noDataShow.setVisibility(View.GONE);
            questionRecycler.setVisibility(View.VISIBLE);
        }else {
            noDataShow.setVisibility(View.VISIBLE);
            questionRecycler.setVisibility(View.GONE);
        }
        AppMethodBeat.o(16175);
    }

    @OnClick({R.id.head_back})
    public void onViewClick(View view){
        AppMethodBeat.i(16178);
        // Only head_back is registered for this handler, so the id check matches every click it
        // receives.
        if (view.getId() == R.id.head_back) {
            onBackPressed();
        }
        AppMethodBeat.o(16178);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(16183);
        // The spinner is stopped right away rather than when data arrives. The reload then reports
        // back through updateListData or requestFailed, like the first load.
        questionShowSwipe.setRefreshing(false);
        ((QuestionShowPresenter) presenter).loadQuestionByCatalogId(catalogId);
        AppMethodBeat.o(16183);
    }

    @Override
    public void requestFailed(String... message) {
        AppMethodBeat.i(16186);
        // When offline, the base class's failure handling is skipped. Either way the empty-state
        // label replaces the list.
        if(!XhTchApplication.isOffline()){
            super.requestFailed(message);
        }
        noDataShow.setVisibility(View.VISIBLE);
        questionRecycler.setVisibility(View.GONE);
        AppMethodBeat.o(16186);
    }
}
