/*
 * Shows a knowledge-point catalog tree in a RecyclerView and keeps it in step with the rest of the
 * screen through EventBus. KnowledgePointsPresenter loads the data and calls back into
 * setCatalogData, error or setGrade. A load starts on first visibility (or in initView when
 * POSITION_FIRST is set), on a grade change, on retry after an error, or after a question bank
 * switch once the fragment is visible. When the adapter reports a catalog change, the fragment
 * saves the selected ids under BOOK_ID_BY_KNOWLEDGE_LIBRARY and posts a CatalogBeansEvent 200 ms
 * later. SwitchPageEvent sends a page's catalog path back into the adapter's selection.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.CatalogBeansEvent;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogClickAdapterV4;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.impl.KnowledgePointsPresenter;
import com.xh.acldtch.module.book.ui.IKnowledgePointsView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgePointsFragment extends BaseFragment<IKnowledgePointsView, KnowledgePointsPresenter> implements IKnowledgePointsView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.ll_grade)
    LinearLayout ll_grade;
    @BindView(R.id.tv_grade)
    TextView tv_grade;

    private CatalogClickAdapterV4 adapter;
    /**
     * Holds the open ids of the last loaded book; setCatalogData clears and refills the same list
     * on each load.
     */
    private List<String> ids;
    /**
     * Read from the arguments in getBundleData; a missing key reads as false, so loading then
     * waits for first visibility.
     */
    private boolean positionFirst = false;
    /**
     * Set only by a question bank switch; every load path resets it to false so one switch causes
     * at most one reload.
     */
    private boolean isChange = false;

    public static KnowledgePointsFragment newInstance(Bundle bundle) {
        AppMethodBeat.i(16163);
        KnowledgePointsFragment knowledgePointsFragment = new KnowledgePointsFragment();
        if (bundle != null) {
            knowledgePointsFragment.setArguments(bundle);
        }
        AppMethodBeat.o(16163);
        return knowledgePointsFragment;
    }

    @Override
    protected void onFirstUserVisible() {
        AppMethodBeat.i(16168);
        super.onFirstUserVisible();
        // When positionFirst is set, initView has already loaded, so this skip avoids a second
        // request.
        if (!positionFirst){
            isChange = false;
            presenter.loadKnowledgeData();
        }
        AppMethodBeat.o(16168);
    }

    @Override
    public void onUserVisible() {
        AppMethodBeat.i(16171);
        super.onUserVisible();
        // Reloads only if a question bank switch arrived while the fragment was hidden.
        if (isChange && presenter != null) {
            isChange = false;
            presenter.loadKnowledgeData();
        }
        AppMethodBeat.o(16171);
    }

    @Override
    protected void getBundleData() {
        AppMethodBeat.i(16173);
        positionFirst = getArguments().getBoolean("POSITION_FIRST");
        AppMethodBeat.o(16173);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(16179);
        super.initView();
        adapter = new CatalogClickAdapterV4(positionFirst);
        adapter.setCanClick(true);
        // Registered per view; onDestroyView unregisters, so each register has a matching
        // unregister.
        EventBus.getDefault().register(this);
        RecyclerViewUtils.configVertical(recycleView, null);
        recycleView.setAdapter(adapter);

        adapter.setOnCatalogChangeListener(new CatalogClickAdapterV4.OnCatalogChangeListener() {
            @Override
            public void onWithoutCatalog() {
            }
            @Override
            public void onCatalogChange(CatalogBean catalogName, List<String> catalogId, boolean isClick) {
                AppMethodBeat.i(16180);
                // Selections not made by the user go on only while the cached current tab is
                // knowledge points; an unset key counts as the book tab.
                if (!isClick && !MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK").equals("POSITION_KNOWLEDGE_POINTS")) {
                    AppMethodBeat.o(16180);
                    return;
                }
                // The selected path is saved before the event is built, so readers of this key see
                // the new selection.
                presenter.save("BOOK_ID_BY_KNOWLEDGE_LIBRARY", catalogId);
                final List<Catalog> catalogs = presenter.getBeans();
                if (Utils.isListEmpty(catalogs)) {
                    AppMethodBeat.o(16180);
                    return;
                }
                // Stays 0 when no entry matches; if the chosen id matches the third catalog,
                // position becomes 2.
                int position = 0;
                int carlogsSize = catalogs.size();
                for (int i = 0; i < carlogsSize; i++) {
                    if (catalogs.get(i).getCatalogId().equals(catalogName.getCatalogId())) {
                        position = i;
                        break;
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("tagloc", 1);
                map.put("tagid", catalogName.getCatalogId());
                DataCollectionUtil.setBury("10295", map);

                if (isClick) {
                    // Only a real click closes the surrounding view; programmatic changes leave it
                    // open.
                    EventBus.getDefault().post(new CloseEvent());
                }
                final int positionFinal = position;
                // Runs 200 ms later on the main handler; catalogs is the presenter's own list, and
                // every entry's bookId is overwritten before posting. The cast needs that list to
                // be an ArrayList.
                XhTchApplication.mMainHandler.postDelayed(() -> {
                    AppMethodBeat.i(16192);
                    CatalogBeansEvent catalogBeansEvent = new CatalogBeansEvent();
                    catalogBeansEvent.setTitle("知识点");
                    catalogBeansEvent.setBookId("BOOK_ID_BY_KNOWLEDGE_LIBRARY");
                    catalogBeansEvent.setBookName("知识点");
                    catalogBeansEvent.setBookType(QuestionAppbar.BookTypeEnum.KNOWLEDGE_BOOK);
                    catalogBeansEvent.setPosition(positionFinal);
                    if (!Utils.isListEmpty(catalogs)) {
                        for (Catalog catalog : catalogs) {
                            catalog.setBookId("BOOK_ID_BY_KNOWLEDGE_LIBRARY");
                        }
                    }
                    catalogBeansEvent.setCatalogBeans((ArrayList<Catalog>) catalogs);
                    EventBus.getDefault().post(catalogBeansEvent);
                    AppMethodBeat.o(16192);
                }, 200);
                AppMethodBeat.o(16180);
            }
        });

        if (positionFirst) {
            isChange = false;
            presenter.loadKnowledgeData();
        }

        ll_grade.setOnClickListener(view -> {
            AppMethodBeat.i(16229);
            // Drops taps that come too quickly after the previous one.
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(16229);
                return;
            }
            // After the grade/version dialog confirms, presenter.check runs; the callback returns
            // null as its Unit value.
            SettingVertsionDialog simpleDialog = SettingVertsionDialog.newInstance(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    AppMethodBeat.i(16233);
                    presenter.check();
                    AppMethodBeat.o(16233);
                    return null;
                }
            }, "TYPE_GRADE_VERSION");
            simpleDialog.show(getChildFragmentManager());
            AppMethodBeat.o(16229);
        });
        AppMethodBeat.o(16179);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event){
        AppMethodBeat.i(16185);
        // Reloads even when hidden, unlike a question bank switch, which waits for visibility.
        if (presenter != null) {
            isChange = false;
            presenter.loadKnowledgeData();
        }
        AppMethodBeat.o(16185);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionBankSwitchEvent(QuestionBankSwitchEvent questionBankSwitchEvent) {
        AppMethodBeat.i(16190);
        isChange = true;
        // If already visible, onUserVisible consumes the flag right away; otherwise the next
        // onUserVisible does.
        if (isVisibleToUser()) {
            onUserVisible();
        }
        AppMethodBeat.o(16190);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {
        AppMethodBeat.i(16197);
        // Types 0, 1 and 3 are ignored; any other type moves the selection to the event's page.
        if (presenter == null
                || event.getType() == 0
                || 1 == event.getType()
                || 3 == event.getType()){
            AppMethodBeat.o(16197);
            return;
        }
        int position = event.getPosition();
        recycleView.setVisibility(View.VISIBLE);
        // Builds the full path as the page's parent ids followed by its own id, e.g. parents [a,
        // b] and catalog c give [a, b, c].
        List<String> list = new ArrayList<>();
        list.addAll(presenter.getBeans().get(position).getParentIds());
        list.add(event.getCatalogId());
        presenter.save("BOOK_ID_BY_KNOWLEDGE_LIBRARY", list);
        // A local presenter only needs the new path; otherwise the adapter also gets the catalog
        // list again.
        if (presenter.isLocal()) {
            adapter.setData(list);
        } else {
            adapter.setData((ArrayList<Catalog>) presenter.getCatalogs(), list);
        }
        AppMethodBeat.o(16197);
    }

    @Override
    public void setCatalogData(BookBean bookBean, final List<Catalog> catalogs) {
        AppMethodBeat.i(16200);
        // The view may already be gone when the presenter answers; the check is repeated inside
        // the posted block because the view can be destroyed before it runs.
        if (recycleView == null) {
            AppMethodBeat.o(16200);
            return;
        }
        recycleView.post(() -> {
            AppMethodBeat.i(16225);
            if (recycleView == null) {
                AppMethodBeat.o(16225);
                return;
            }
            // Clearing the click listener removes the retry action that error may have set.
            if (Utils.isListEmpty(catalogs)) {
                recycleView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                empty.setText("暂无内容");
                empty.setOnClickListener(null);
                AppMethodBeat.o(16225);
                return;
            }
            recycleView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (ids == null) {
                ids = new ArrayList<>();
            } else {
                ids.clear();
            }
            // The presenter gives the ids to open for this book; the adapter uses them to restore
            // expansion and selection.
            List<String> catalogIds = presenter.getOpenIds(bookBean.getBookId());
            ids.addAll(catalogIds);
            adapter.setData((ArrayList<Catalog>) catalogs, catalogIds);
            AppMethodBeat.o(16225);
        });
        AppMethodBeat.o(16200);
    }

    @Override
    public void error() {
        AppMethodBeat.i(16202);
        recycleView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        empty.setText("网络请求失败，请点击重试");
        // Tapping the message shows the list again and reloads.
        empty.setOnClickListener((v) -> {
            AppMethodBeat.i(16217);
            recycleView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (presenter != null) {
                isChange = false;
                presenter.loadKnowledgeData();
            }
            AppMethodBeat.o(16217);
        });
        AppMethodBeat.o(16202);
    }


    @Override
    public void onDestroyView() {
        AppMethodBeat.i(16204);
        // Unregistered here, matching the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        AppMethodBeat.o(16204);
    }

    @Override
    public KnowledgePointsPresenter initPresenter() {
        AppMethodBeat.i(16208);
        KnowledgePointsPresenter knowledgePointsPresenter = new KnowledgePointsPresenter();
        AppMethodBeat.o(16208);
        return knowledgePointsPresenter;
    }

    @Override
    public void setGrade(String text) {
        AppMethodBeat.i(16211);
        // Text comes from the presenter.
        tv_grade.setText(text);
        AppMethodBeat.o(16211);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_knowledge_points_catalogue;
    }
}
