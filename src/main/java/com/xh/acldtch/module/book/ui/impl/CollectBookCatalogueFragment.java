/*
 * Shows the catalogue tree of a collected-questions book in a RecyclerView and broadcasts the
 * chosen catalogue list to other screens over EventBus. The presenter loads data when init() is
 * called and reports back through setGrade and setParams. setParams installs the adapter's change
 * listener, flattens the CatalogBean tree into Catalog rows and selects an id path. The "has
 * content" row and adapter selections both pick a position in presenter.getBeans(filter), save the
 * id path through the presenter and post a CatalogBeansEvent 200 ms later on the main handler.
 * Reloads happen on first load, on grade changes, and after a question-bank switch once the
 * fragment is visible.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.CatalogBeansEvent;
import com.xh.acldtch.eventbus.CatalogueEvent;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogClickAdapterV4;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.impl.CollectBookCataloguePresenter;
import com.xh.acldtch.module.book.ui.ICollectBookCatalogueView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectBookCatalogueFragment extends BaseFragment implements ICollectBookCatalogueView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.ll_has_content)
    LinearLayout ll_has_content;
    @BindView(R.id.cb_has_content)
    CheckBox cb_has_content;
    @BindView(R.id.ll_grade)
    LinearLayout ll_grade;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    private CatalogClickAdapterV4 adapter;
    /**
     * Last catalogue with a positive count that was selected or passed while locating a selection.
     * It is null until the first selection and is used to keep the position when the filter is
     * toggled.
     */
    private CatalogBean current = null;
    /**
     * Read from the arguments. When true, the first load runs in initView. Otherwise it waits for
     * onFirstUserVisible, so only one of the two paths does the first init.
     */
    private boolean positionFirst = false;
    /**
     * Set by a question-bank switch and cleared by every reload, so onUserVisible reloads only
     * once per switch.
     */
    private boolean isChange = false;

    @Override
    protected void getBundleData() {
        // getArguments() must be non-null here. A missing key reads as false.
        positionFirst = getArguments().getBoolean("POSITION_FIRST");
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new CatalogClickAdapterV4(positionFirst);
        // Paired with the unregister in onDestroyView, so subscriptions last as long as the view.
        EventBus.getDefault().register(this);
        RecyclerViewUtils.configVertical(recycleView, null);
        recycleView.setAdapter(adapter);
        adapter.setCanClick(true);
        if (positionFirst) {
            isChange = false;
            ((CollectBookCataloguePresenter) presenter).init();
        }
        ll_has_content.setOnClickListener(v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // The checkbox is flipped by the surrounding row's click, and the adapter filter is
            // updated to match.
            boolean hasContent = !cb_has_content.isChecked();
            cb_has_content.setChecked(hasContent);
            adapter.setOnlyHasContent(hasContent);
            // Re-fetches the rows with the new filter state, so the lookups below index the
            // filtered list.
            final List<Catalog> beans = ((CollectBookCataloguePresenter) presenter).getBeans(cb_has_content.isChecked());
            // With no rows, the event is still posted with position -1 so receivers can clear
            // their display. The early return avoids beans.get(0) on an empty list.
            if (Utils.isListEmpty(beans)) {
                XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CatalogBeansEvent event = new CatalogBeansEvent();
                        event.setPosition(-1);
                        if (!Utils.isListEmpty(beans)) {
                            for (Catalog catalog : beans) {
                                catalog.setBookId(((CollectBookCataloguePresenter) presenter).getBookId());
                            }
                        }
                        event.setCatalogBeans((ArrayList<Catalog>) beans);
                        event.setTitle("收藏");
                        event.setBookId(((CollectBookCataloguePresenter) presenter).getBookId());
                        event.setBookName(((CollectBookCataloguePresenter) presenter).getBookName());
                        event.setBookType(QuestionAppbar.BookTypeEnum.COLLECT_BOOK);
                        EventBus.getDefault().post(event);
                    }
                }, 200);
                return;
            }
            int position = 0;
            // Keeps the remembered row if it is still in the filtered list. For example, if
            // current sits at index 1 after filtering, position becomes 1. If it was filtered out,
            // indexOf gives -1 and the selection falls back to row 0.
            if (current == null) {
                current = beans.get(0);
            } else {
                int index = beans.indexOf(current);
                if (-1 == index) {
                    current = beans.get(0);
                } else {
                    position = index;
                }
            }
            // The id path is the selected row's parent ids followed by the current row's id. It is
            // saved through the presenter and highlighted by the adapter.
            List<String> ids = new ArrayList<>();
            ids.addAll(beans.get(position).getParentIds());
            ids.add(current.getCatalogId());
            ((CollectBookCataloguePresenter) presenter).save(ids);
            adapter.setData(ids);
            final int finalPosition = position;
            // The event is built 200 ms after the adapter update above, on the main handler.
            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CatalogBeansEvent event = new CatalogBeansEvent();
                    event.setPosition(finalPosition);
                    if (!Utils.isListEmpty(beans)) {
                        // Each row is stamped with the presenter's book id, so receivers find the
                        // book on every row.
                        for (Catalog catalog : beans) {
                            catalog.setBookId(((CollectBookCataloguePresenter) presenter).getBookId());
                        }
                    }
                    event.setCatalogBeans((ArrayList<Catalog>) beans);
                    event.setTitle("收藏");
                    event.setBookId(((CollectBookCataloguePresenter) presenter).getBookId());
                    event.setBookName(((CollectBookCataloguePresenter) presenter).getBookName());
                    event.setBookType(QuestionAppbar.BookTypeEnum.COLLECT_BOOK);
                    EventBus.getDefault().post(event);
                }
            }, 200);
        });

        ll_grade.setOnClickListener(v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // The dialog callback must return a value, null here. Confirming calls
            // presenter.check().
            SettingVertsionDialog.newInstance(() -> {
                ((CollectBookCataloguePresenter) presenter).check();
                return null;
            }, "TYPE_GRADE_VERSION").show(getChildFragmentManager());
        });
    }

    @Override
    public CollectBookCataloguePresenter initPresenter() {
        return new CollectBookCataloguePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_collect_catalogue;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Counterpart of the positionFirst branch in initView, so the first load happens here when
        // the argument is false.
        if (!positionFirst) {
            isChange = false;
            ((CollectBookCataloguePresenter) presenter).init();
        }
    }

    /**
     * Only flags the adapter. The null check makes a call before initView a no-op.
     */
    public void init() {
        if (adapter != null) {
            adapter.setFirst(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event) {
        if (presenter != null) {
            isChange = false;
            ((CollectBookCataloguePresenter) presenter).init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionBankSwitchEvent(QuestionBankSwitchEvent event) {
        // The reload is deferred through isChange. If the fragment is visible now, onUserVisible
        // runs it at once; otherwise the next visibility does.
        isChange = true;
        if (isVisibleToUser()) {
            onUserVisible();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (isChange && presenter != null) {
            isChange = false;
            ((CollectBookCataloguePresenter) presenter).init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogueEvent(CatalogueEvent event) {
        if (recycleView == null) {
            return;
        }
        recycleView.post(() -> {
            // Counts are applied only for events without a bean or whose bean type is 4, the same
            // type setParams requires. The update is posted to the RecyclerView so it runs on its
            // queue.
            if (event.getBean() != null && 4 == event.getBean().getType() ||
                    event.getBean() == null) {
                if (event.getCatalogId() != null) {
                    adapter.updateCurCount(event.getCatalogId(), event.getCount());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {
        if (presenter != null && recycleView != null) {
            // Types 0, 1 and 2 are ignored. Other types reselect the row at event.getPosition(),
            // which must be a valid index into the currently filtered list.
            if (0 != event.getType() && 1 != event.getType() && 2 != event.getType()) {
                List<String> ids = new ArrayList<>();
                Catalog catalog = ((CollectBookCataloguePresenter) presenter)
                        .getBeans(cb_has_content.isChecked()).get(event.getPosition());
                // Only rows with a positive count become current, so an empty row is highlighted
                // but not remembered for filter toggles.
                if (catalog.getCount() > 0) {
                    current = catalog;
                }
                ids.addAll(catalog.getParentIds());
                ids.add(event.getCatalogId());
                ((CollectBookCataloguePresenter) presenter).save(ids);
                adapter.setData(ids);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setGrade(String name) {
        tv_grade.setText(name);
    }

    @Override
    public void setParams(List<CatalogBean> beans, final BookBean book, List<String> paramIds) {
        // The listener is replaced on every setParams call and captures this call's book.
        adapter.setShow(true);
        adapter.setOnCatalogChangeListener(new CatalogClickAdapterV4.OnCatalogChangeListener() {
            @Override
            public void onWithoutCatalog() {
            }

            @Override
            public void onCatalogChange(CatalogBean bean, List<String> ids, boolean dismiss) {
                // A change without dismiss only updates current, unless the cached
                // CURRENT_POSITION value (default POSITION_BOOK) equals
                // POSITION_COLLECTION_POINTS. In that case it falls through and posts the event
                // like a dismissing change.
                if (!dismiss) {
                    if (!MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK").equals("POSITION_COLLECTION_POINTS")) {
                        if (bean.getCount() > 0) {
                            current = bean;
                        }
                        return;
                    }
                }
                final List<Catalog> catalogBeans = ((CollectBookCataloguePresenter) presenter).getBeans(cb_has_content.isChecked());
                if (Utils.isListEmpty(catalogBeans)) {
                    return;
                }
                // Locate the selected catalog; current follows the last non-empty catalog passed on the way
                int position = -1;
                // Example with counts [0,2,0,5] and the selected id at index 2: at i=1 current
                // becomes row 1, at i=2 position is set to 2 and the loop breaks. If the id is
                // never found, position stays -1 and current ends on the last row with a positive
                // count.
                for (int i = 0, size = catalogBeans.size(); i < size; i++) {
                    Catalog catalog = catalogBeans.get(i);
                    if (catalog.getCount() > 0) {
                        current = catalog;
                        if (-1 != position) {
                            break;
                        }
                    }
                    if (catalog.getCatalogId().equals(bean.getCatalogId())) {
                        position = i;
                        if (catalog != null) {
                            break;
                        }
                    }
                }
                ((CollectBookCataloguePresenter) presenter).save(ids);
                // CloseEvent is posted immediately, before the delayed catalogue event.
                if (dismiss) {
                    EventBus.getDefault().post(new CloseEvent());
                }
                final int finalPosition = position;
                XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CatalogBeansEvent event = new CatalogBeansEvent();
                        event.setPosition(finalPosition);
                        if (!Utils.isListEmpty(catalogBeans)) {
                            for (Catalog catalog : catalogBeans) {
                                // Stamps rows with the book passed to setParams rather than the
                                // presenter's book id.
                                catalog.setBookId(book.getBookId());
                            }
                        }
                        event.setCatalogBeans((ArrayList<Catalog>) catalogBeans);
                        event.setTitle("收藏");
                        event.setBookId(book.getBookId());
                        event.setBookName(((CollectBookCataloguePresenter) presenter).getBookName());
                        event.setBookType(QuestionAppbar.BookTypeEnum.COLLECT_BOOK);
                        EventBus.getDefault().post(event);
                    }
                }, 200);
            }
        });
        // Shows the empty state when there are no beans, no book, or a book type other than 4. The
        // change listener has already been installed by this point.
        if (Utils.isListEmpty(beans) || book == null || book.getType() != 4) {
            recycleView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            empty.setText("暂无内容");
            empty.setOnClickListener(null);
            return;
        }
        recycleView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // The flattened rows are stored in the presenter so that getBeans can filter them later
        // for the toggle, the switch event and the listener.
        List<Catalog> catalogs = ((CollectBookCataloguePresenter) presenter).convert(beans, -1, "", new ArrayList<>(), new ArrayList<>(), "");
        ((CollectBookCataloguePresenter) presenter).setCatalogs(catalogs);
        // A null paramIds falls back to the presenter's first id path.
        List<String> ids = (null == paramIds) ? ((CollectBookCataloguePresenter) presenter).getFirstIds() : paramIds;
        adapter.setData((ArrayList<Catalog>) catalogs, ids);
    }
}
