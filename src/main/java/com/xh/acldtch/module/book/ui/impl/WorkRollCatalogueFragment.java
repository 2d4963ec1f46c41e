/*
 * Shows a paper book's chapter catalogue with a grade and version picker, and keeps the chosen
 * chapter in step with other screens over EventBus. Loads start from initView when the
 * POSITION_FIRST argument is true, otherwise from the first time the page is shown. A grade change
 * reloads at once, a question bank switch sets isChange so the reload waits until the page is
 * visible, and the error view reloads on tap. Choosing a chapter saves it through the presenter
 * and posts a CatalogBeansEvent 200 ms later, while a SwitchPageEvent from elsewhere moves the
 * selection and posts a WorkRollEvent. The first time a loaded list is shown, a one-time prompt
 * screen opens, guarded by a stored flag.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.CatalogBeansEvent;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.eventbus.WorkRollEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogClickAdapterV4;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.impl.WorkRollCataloguePresenter;
import com.xh.acldtch.module.book.ui.IWorkRollCatalogueView;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卷子书目录
 */
public class WorkRollCatalogueFragment extends BaseFragment implements IWorkRollCatalogueView {


    /**
     * These views are bound by the generated binding class before initView uses them.
     */
    @BindView(R.id.recycleView_2131233382)
    RecyclerView recycleView;
    @BindView(R.id.empty_2131231370)
    TextView empty;
    @BindView(R.id.ll_grade_2131232711)
    LinearLayout ll_grade;
    @BindView(R.id.tv_grade_2131234612)
    TextView tv_grade;
    private CatalogClickAdapterV4 adapter;
    /**
     * Preference key; once it holds true, the prompt screen is never opened again.
     */
    private final String CHANGE_TO_PROMPT = "CHANGE_TO_PROMPT";
    /**
     * Set by visible() and cleared by invisible(); setDatas opens the prompt only while it is
     * true.
     */
    private boolean visible = false;
    /**
     * When set true before initView, the adapter is built with true instead of the POSITION_FIRST
     * argument.
     */
    private boolean isFirst = false;


    /**
     * Last non-empty catalogue list, sent to the prompt screen.
     */
    private List<Catalog> beans;
    /**
     * Selected ids for the current book, reused and refilled on each non-empty load.
     */
    private List<String> ids;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * True means the load starts in initView; false defers it to onFirstUserVisible.
     */
    private boolean positionFirst = false;

    @Override
    protected void getBundleData() {
        // Requires an arguments bundle; a missing key reads as false.
        positionFirst = getArguments().getBoolean("POSITION_FIRST");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Skipped when positionFirst is set, since initView has already loaded.
        if (!positionFirst) {
            isChange = false;
            ((WorkRollCataloguePresenter) presenter).loadData();
        }
    }

    protected void visible() {
        visible = true;
        // Needs a loaded list and a bound view; the prompt opens 100 ms later and sets the flag
        // only when the post runs.
        if (!Utils.isListEmpty(beans) && recycleView != null) {
            if (!XHSPUtil.get(CHANGE_TO_PROMPT, false)) {
                recycleView.postDelayed(() -> {
                    XHSPUtil.put(CHANGE_TO_PROMPT, true);
                    Intent intent = new Intent(getActivity(), CataloguePromptActivity.class);
                    // The casts require both lists to be ArrayList instances so they can go into
                    // the intent as serializable extras.
                    intent.putExtra("list", (ArrayList) beans);
                    intent.putExtra("ids", (ArrayList) ids);
                    startActivity(intent);
                    Activity activity = getActivity();
                    if (activity != null)
                        activity.overridePendingTransition(R.anim.fade_in, 0);
                }, 100L);
            }
        }
    }

    /**
     * Marks a reload as pending after a question bank switch; every load clears it.
     */
    private boolean isChange = false;

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Reloads only when a change is pending, so plain revisits keep the current list.
        if (isChange) {
            if (presenter != null) {
                isChange = false;
                ((WorkRollCataloguePresenter) presenter).loadData();
            }
        }
    }

    /**
     * Only clears the flag; a prompt post that is already queued still runs.
     */
    protected void invisible() {
        visible = false;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_workroll_catalogue;
    }

    @Override
    public WorkRollCataloguePresenter initPresenter() {
        return new WorkRollCataloguePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event) {
        // Reloads at once, whether or not the page is visible.
        if (presenter != null) {
            isChange = false;
            ((WorkRollCataloguePresenter) presenter).loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionBankSwitchEvent(QuestionBankSwitchEvent event) {
        // Reloads now if the page is visible; otherwise onUserVisible does it when the page is
        // next shown.
        isChange = true;
        if (isVisibleToUser()) {
            onUserVisible();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (isFirst) {
            adapter = new CatalogClickAdapterV4(isFirst);
        } else {
            adapter = new CatalogClickAdapterV4(getArguments().getBoolean("POSITION_FIRST"));
        }
        adapter.setCanClick(true);
        // Registered with each view build and unregistered in onDestroyView, keeping the pair
        // matched.
        EventBus.getDefault().register(this);
        RecyclerViewUtils.configVertical(recycleView, null);
        recycleView.setAdapter(adapter);
        adapter.setOnCatalogChangeListener(new CatalogClickAdapterV4.OnCatalogChangeListener() {
            @Override
            public void onCatalogChange(CatalogBean bean, List<String> catalogs, boolean isClick) {
                // Changes not made by a tap are ignored unless the stored current position is
                // POSITION_WORK, with POSITION_BOOK as the default; taps always go on.
                if (!isClick && !MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK").equals("POSITION_WORK"))
                    return;
                List beans = ((WorkRollCataloguePresenter) presenter).getBeans();
                ((WorkRollCataloguePresenter) presenter).save(((Catalog) bean).getBookId(), catalogs);
                ((WorkRollCataloguePresenter) presenter).setParams();
                // An empty list ends here after the selection has been saved but before any event
                // is posted.
                if (Utils.isListEmpty(beans))
                    return;
                int size = beans.size();
                int position = 0;
                // Finds the index of the chosen chapter by catalogue id and falls back to 0; with
                // ids a, b, c and c chosen, the position is 2.
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(((Catalog) beans.get(i)).getCatalogId(), bean.getCatalogId())) {
                        position = i;
                        break;
                    }
                }
                int finalPosition = position;
                // Posted 200 ms later on the main handler; at send time each chapter's book id is
                // overwritten with the presenter's current book id.
                XhTchApplication.mMainHandler.postDelayed(() -> {
                    CatalogBeansEvent event = new CatalogBeansEvent();
                    event.setTitle("章节同步");
                    event.setBookId(((Catalog) bean).getBookId());
                    event.setBookName("章节同步");
                    event.setBookType(QuestionAppbar.BookTypeEnum.ROLL_BOOK);
                    event.setPosition(finalPosition);
                    if (!Utils.isListEmpty(beans)) {
                        for (Catalog catalog : (List<Catalog>) beans) {
                            catalog.setBookId(((WorkRollCataloguePresenter) presenter).getBookId());
                        }
                    }
                    event.setCatalogBeans((ArrayList) beans);
                    EventBus.getDefault().post(event);
                }, 200L);
                // Only a tap posts CloseEvent; automatic selections leave other screens open.
                if (isClick) {
                    EventBus.getDefault().post(new CloseEvent());
                }
            }

            @Override
            public void onWithoutCatalog() {

            }
        });
        // Loads here when this page comes first, instead of waiting for onFirstUserVisible.
        if (positionFirst) {
            isChange = false;
            ((WorkRollCataloguePresenter) presenter).loadData();
        }
        ll_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnClickHelper.isFastDoubleClick())
                    return;
                // After a grade or version is chosen in the dialog, presenter.check() runs; the
                // lambda returns null as its result.
                SettingVertsionDialog settingVertsionDialog = SettingVertsionDialog.newInstance(() -> {
                    ((WorkRollCataloguePresenter) presenter).check();
                    return null;
                }, "TYPE_GRADE_VERSION");
                settingVertsionDialog.show(getChildFragmentManager());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {
        if (presenter == null || recycleView == null)
            return;
        // Types 0, 2 and 3 are ignored, as is any event that arrives before catalogues are loaded.
        if (event.getType() == 0 || 2 == event.getType() || 3 == event.getType()) {
            return;
        }
        if (Utils.isListEmpty(((WorkRollCataloguePresenter) presenter).getCatalogs()))
            return;
        List<String> list = new ArrayList<>();
        // The event position must be a valid index into the presenter's list, or get throws.
        Catalog catalog = ((WorkRollCataloguePresenter) presenter).getBeans().get(event.getPosition());
        // The saved path is the chapter's parent ids followed by the event's catalogue id; parents
        // p1 and p2 with id c give p1, p2, c.
        list.addAll(catalog.getParentIds());
        list.add(event.getCatalogId());
        ((WorkRollCataloguePresenter) presenter).save(catalog.getBookId(), list);
        // Local data gets only the new selection; otherwise the full catalogue list is passed
        // along with it.
        if (((WorkRollCataloguePresenter) presenter).isLocal()) {
            adapter.setData(list);
        } else {
            adapter.setData((ArrayList) ((WorkRollCataloguePresenter) presenter).getCatalogs(), list);
        }
        WorkRollEvent event1 = new WorkRollEvent();
        event1.setName(catalog.getName());
        event1.setCatalogBeans(((WorkRollCataloguePresenter) presenter).getIds());
        event1.setPosition(event.getPosition());
        // The event is stored as JSON under a key built from the user id before it is posted.
        ConstConfigHelper.putValue("EVENT_" + XhTchApplication.getXHUserId() + "_false", JsonUtil.toJsonString(event1));
        // BookDetailsFragmentV4.workRollEvent opens the chapter's papers from it.
        EventBus.getDefault().post(event1);
    }

    @Override
    public void setGrade(String gradeVersion) {
        tv_grade.setText(gradeVersion);
    }

    @Override
    public void setDatas(List<Catalog> beans) {
        // Empty data shows the no-content text, drops any retry listener and gives the host
        // activity an empty parameter list.
        if (Utils.isListEmpty(beans)) {
            recycleView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            empty.setText("暂无内容");
            empty.setOnClickListener(null);
            // The host activity is taken to be MainActivity; the cast throws otherwise.
            if (getActivity() != null)
                ((MainActivity) getActivity()).setParams(new ArrayList<>());
            return;
        }
        recycleView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // The list is reused so that ids stays one object across loads.
        if (ids == null) {
            ids = new ArrayList<>();
        } else {
            ids.clear();
        }
        this.beans = beans;

        if (getActivity() != null) {
            ((MainActivity) getActivity()).setParams(((WorkRollCataloguePresenter) presenter).getIds());
        }
        // Selected ids come from the first chapter's book id, so the whole list is treated as one
        // book.
        ids.addAll(((WorkRollCataloguePresenter) presenter).getcIds(beans.get(0).getBookId()));
        adapter.setData((ArrayList) beans, ((WorkRollCataloguePresenter) presenter).getcIds(beans.get(0).getBookId()));
        // Same prompt as in visible(), for data that arrives while the page is already shown.
        if (visible) {
            if (!Utils.isListEmpty(beans)) {
                if (!XHSPUtil.get(CHANGE_TO_PROMPT, false)) {
                    recycleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XHSPUtil.put(CHANGE_TO_PROMPT, true);
                            Intent intent = new Intent(getActivity(), CataloguePromptActivity.class);
                            intent.putExtra("list", (ArrayList) beans);
                            intent.putExtra("ids", (ArrayList) ids);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.fade_in, 0);
                        }
                    }, 100L);
                }
            }
        }
    }

    @Override
    public void error() {
        recycleView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        empty.setText("网络请求失败，请点击重试");
        // A tap hides the message, shows the list again and reloads.
        empty.setOnClickListener(view -> {
            recycleView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (presenter != null) {
                isChange = false;
                ((WorkRollCataloguePresenter) presenter).loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so no later event reaches this fragment once its views are
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
