/*
 * Shows a shelf of books in one list (recycleView2) and, once a book is picked, that book's
 * catalogue tree in a second list (recycleView), flying the cover view (layoutBook) between the
 * clicked shelf item and its header spot. EventBus drives it: BookListEvent fills the shelf and
 * may auto-click an item, CatalogueEvent loads a catalogue or updates its counts, SwitchPageEvent
 * jumps to one entry, and the fragment posts BookClickEvent and CatalogBeansEvent in reply.
 * Handlers share isBook, local, rope, coefficient, current and visiblePosition. The book and
 * catalogue data live in the presenter, which every handler casts to BookCataloguePresenter.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.BookClickEvent;
import com.xh.acldtch.eventbus.BookListEvent;
import com.xh.acldtch.eventbus.CatalogBeansEvent;
import com.xh.acldtch.eventbus.CatalogueEvent;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogClickAdapterV4;
import com.xh.acldtch.module.book.adapter.CommonBookAdapterV4;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.impl.BookCataloguePresenter;
import com.xh.acldtch.module.book.ui.IBookCatalogueView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.animat.ViewAnimator;
import com.pribelio.component.base.utils.animat.YoYo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCatalogueFragment extends BaseFragment implements IBookCatalogueView {

    /**
     * Preference key read by toPrompt with a default of true and then set to false, so the prompt
     * activity is launched at most once per stored preference.
     */
    private final String TO_PROMPT = "to_prompt";
    @BindView(com.xh.acldlib.R.id.back)
    LinearLayout back;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    @BindView(R.id.book_description)
    TextView bookDescription;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.cb_has_content)
    CheckBox cb_has_content;

    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.iv_book)
    RoundedImageView ivBook;
    @BindView(R.id.layout_book)
    RelativeLayout layoutBook;
    @BindView(R.id.iv_cloud)
    ImageView ivCloud;
    /**
     * Horizontal correction in pixels, read from a dimen in initView and subtracted from every
     * flight's dX.
     */
    private int width;
    /**
     * Added to every flight's dY; nothing in this class assigns it after this initialiser.
     */
    private int height = 0;
    /**
     * Screen diagonal in pixels, computed in initView and used as the divisor that scales
     * animation time by flight distance.
     */
    private int length;
    private CommonBookAdapterV4 commonBookAdapter;
    /**
     * True while the shelf is the active page. Animation end callbacks check it so that a return
     * to the shelf during a flight is not undone by revealing the catalogue.
     */
    private boolean isBook = true;
    /**
     * One animator shared by show, showAndRevealList and cancel; each calls setParams before
     * playing, so only one flight can be set up at a time.
     */
    private ViewAnimator animator = new ViewAnimator();
    /**
     * Shelf item the cover flies from and back to. It is set on each item click; when null, the
     * first shelf child is used.
     */
    private View local;
    private CatalogClickAdapterV4 adapter;
    /**
     * Catalogue ids to open, kept with list so toPrompt can be repeated when the fragment becomes
     * visible later.
     */
    private List<String> ids;
    private List<Catalog> list;
    /**
     * Base animation time in ms. showAndRevealList and cancel use the same value as a literal.
     */
    private final int DUR = 300;
    private Context context;
    /**
     * Duration in ms of the last cover flight. It also serves as the delay before the delayed
     * BookClickEvent and the list fade, and it sets the length of each fade.
     */
    private int coefficient;
    private boolean fromOther = false;
    @BindView(R.id.ll_has_content)
    LinearLayout ll_has_content;
    /**
     * Starts true; visible() and invisible() toggle it. While it is true, auto-clicks on the shelf
     * are deferred and the prompt is not launched.
     */
    private boolean hidden = true;
    /**
     * Catalogue entry to restore when the content filter is toggled; handlers only store entries
     * whose count is above zero, apart from the first-entry fallback in the filter toggle.
     */
    CatalogBean current = null;

    /**
     * Shelf position of a deferred auto-click, or -1 when none is pending; replayed by visible()
     * or onFirstUserVisible().
     */
    int visiblePosition = -1;
    /**
     * Handle to the running cover animation; every path that starts a flight stops this one first.
     */
    private YoYo.YoYoString rope;
    /**
     * Read from the arguments. When true, auto-clicks run at once even while hidden, and deferred
     * clicks are never replayed.
     */
    private boolean positionFirst = false;

    @Override
    public BookCataloguePresenter initPresenter() {
        return new BookCataloguePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    protected void getBundleData() {
        // getArguments() must not be null here; a missing key reads as false.
        positionFirst = getArguments().getBoolean("POSITION_FIRST");
    }

    @Override
    protected void initView() {
        super.initView();
        width = getResources().getDimensionPixelOffset(R.dimen.dp_29);
        adapter = new CatalogClickAdapterV4(positionFirst);
        adapter.setCanClick(true);
        // Diagonal of the screen, e.g. 1920 by 1080 gives about 2202 px, the distance that flight
        // times are scaled against.
        length = (int) Math.hypot(XHScreenUtil.getScreenHeight(), XHScreenUtil.getScreenWidth());
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);

        RecyclerViewUtils.configVertical(recycleView, null);
        RecyclerViewUtils.configVertical(recycleView2, null);

        // Tapping the cover returns to the shelf with the full reverse flight and fade.
        layoutBook.setOnClickListener(view -> {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            isBook = true;
            // The catalogue is hidden before the reverse flight so it does not show under the
            // moving cover.
            recycleView.setVisibility(View.INVISIBLE);
            cancel(true);
        });

        recycleView.setAdapter(adapter);
        // The whole row toggles the check box by hand, then rebuilds the selection from the
        // presenter's list filtered by the new state.
        ll_has_content.setOnClickListener(view -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }

            boolean isChecked = !cb_has_content.isChecked();
            cb_has_content.setChecked(isChecked);
            adapter.setOnlyHasContent(isChecked);
            BookBean bean = ((BookCataloguePresenter) presenter).getBean();
            List<Catalog> beans = ((BookCataloguePresenter) presenter).getBeans(cb_has_content.isChecked());
            // With no entries left after filtering, nothing is saved; a CatalogBeansEvent with
            // position 0 and the empty list is still posted.
            if (Utils.isListEmpty(beans)) {
                XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CatalogBeansEvent event = new CatalogBeansEvent();
                        event.setPosition(0);
                        event.setBookType(bean.isCloudBook() ? QuestionAppbar.BookTypeEnum.CLOUD_BOOK : QuestionAppbar.BookTypeEnum.NORMAL_BOOK);
                        event.setBookId(bean.getBookId());
                        event.setBookName(bean.getNameText());
                        event.setTitle("\u5e38\u7528\u4e66");
                        if (!Utils.isListEmpty(beans)) {
                            for (Catalog catalog : beans) {
                                catalog.setBookId(bean.getBookId());
                            }
                        }
                        event.setCatalogBeans((ArrayList<Catalog>) beans);
                        EventBus.getDefault().post(event);
                    }
                }, 200);
                return;
            }

            // Finds current in the filtered list. Example: filtered list [A, B, C] with current B
            // gives position 1; if current is not in the list, indexOf returns -1, and current
            // becomes A with position 0.
            int position = 0;
            if (current == null) {
                current = beans.get(0);
            } else {
                position = beans.indexOf(current);
                if (-1 == position) {
                    current = beans.get(0);
                    position = 0;
                }
            }


            // The saved path is the entry's parent ids followed by its own id; after the block
            // above, beans.get(position) and current are the same entry.
            List<String> list = new ArrayList<>();
            list.addAll(beans.get(position).getParentIds());
            list.add(current.getCatalogId());
            ((BookCataloguePresenter) presenter).save(bean.getBookId(), bean.getNameText(), list);
            adapter.setData(list);
            final int finalPosition = position;
            // The event is posted 200 ms later rather than at once; it carries the whole filtered
            // list, with each entry stamped with this book's id.
            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CatalogBeansEvent event = new CatalogBeansEvent();
                    event.setPosition(finalPosition);
                    event.setBookType(bean.isCloudBook() ? QuestionAppbar.BookTypeEnum.CLOUD_BOOK : QuestionAppbar.BookTypeEnum.NORMAL_BOOK);
                    event.setBookId(bean.getBookId());
                    event.setBookName(bean.getNameText());
                    event.setTitle("\u5e38\u7528\u4e66");
                    if (!Utils.isListEmpty(beans)) {
                        for (Catalog catalog : beans) {
                            catalog.setBookId(bean.getBookId());
                        }
                    }
                    event.setCatalogBeans((ArrayList<Catalog>) beans);
                    EventBus.getDefault().post(event);
                }
            }, 200);
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_catalogue;
    }

    /**
     * Marks the catalogue adapter as first; it does nothing if initView has not created the
     * adapter yet.
     */
    public void init() {
        if (null != adapter) {
            adapter.setFirst(true);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (-1 != visiblePosition && !positionFirst) {
            try {
                // findViewByPosition returns null when the row is not laid out; the resulting
                // exception is caught and logged, and the pending click is cleared either way.
                View childAt = recycleView2.getLayoutManager().findViewByPosition(visiblePosition);
                childAt.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            visiblePosition = -1;
        } else if (!hidden && null != list && recycleView.getVisibility() == View.VISIBLE) {
            toPrompt(list, ids);
        }
    }

    /**
     * Same replay as onFirstUserVisible, but hidden is cleared first, so the prompt branch can
     * run.
     */
    protected void visible() {
        hidden = false;
        if (-1 != visiblePosition && !positionFirst) {
            try {
                View childAt = recycleView2.getLayoutManager().findViewByPosition(visiblePosition);
                childAt.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            visiblePosition = -1;
        } else if (!hidden && null != list && recycleView.getVisibility() == View.VISIBLE) {
            toPrompt(list, ids);
        }
    }

    /**
     * Only acts when the back bar is showing, which happens only after a flight, alpha or
     * switchPageEvent has shown the catalogue page. isAll picks the animated return over the
     * instant one.
     */
    public void toBookList(boolean isAll) {
        // back is null before view binding, so calls made then do nothing.
        if (null == back) {
            return;
        }
        if (back.getVisibility() == View.VISIBLE) {
            isBook = true;
            recycleView.setVisibility(View.INVISIBLE);
            cancel(isAll);
        }
    }

    /**
     * Sets the flag that makes later auto-clicks wait for visible().
     */
    protected void invisible() {
        hidden = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookListEvent(BookListEvent event) {
        if (null == recycleView2) {
            return;
        }
        recycleView2.post(() -> {
            if(recycleView2==null){
                return;
            }
            List<BookBean> list = event.getList();
            if (list == null) {
                list = new ArrayList<>();
            }

            // The shelf adapter and its two listeners are made once; later events only replace its
            // data.
            if (commonBookAdapter == null) {
                commonBookAdapter = new CommonBookAdapterV4(list);
                // Book click. If the presenter already has this book loaded, the cover flies now
                // and BookClickEvent is posted after coefficient ms, once the flight ends.
                // Otherwise the event goes out at once, and the CatalogueEvent that follows calls
                // showAndRevealList.
                commonBookAdapter.setOnItemClickListener((view, bean) -> {
                    local = view;
                    isBook = false;
                    ((BookCataloguePresenter) presenter).setType(0);
                    if (((BookCataloguePresenter) presenter).isLoad(bean.getBookId())) {
                        setView(bean);
                        show();
                        recycleView2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == recycleView2) {
                                    return;
                                }
                                BookClickEvent event = new BookClickEvent();
                                event.setBook(bean);
                                event.setView(view);
                                EventBus.getDefault().post(event);
                            }
                        }, coefficient);
                    } else {
                        setView(bean);
                        BookClickEvent clickEvent = new BookClickEvent();
                        clickEvent.setBook(bean);
                        clickEvent.setView(view);
                        EventBus.getDefault().post(clickEvent);
                    }
                });
                // Click on a non-book shelf item, identified by an int type; setView(int) picks
                // its title and icon.
                commonBookAdapter.setOnOtherBookItemClickListener((type, view) -> {
                    local = view;
                    isBook = false;
                    ((BookCataloguePresenter) presenter).setType(type);
                    if (((BookCataloguePresenter) presenter).isLoad(type)) {
                        setView(type);
                        show();
                        recycleView2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == recycleView2) {
                                    return;
                                }
                                BookClickEvent event = new BookClickEvent();
                                event.setType(type);
                                event.setView(view);
                                EventBus.getDefault().post(event);
                            }
                        }, coefficient);
                    } else {
                        setView(type);
                        BookClickEvent clickEvent = new BookClickEvent();
                        clickEvent.setType(type);
                        clickEvent.setView(view);
                        EventBus.getDefault().post(clickEvent);
                    }
                });
                recycleView2.setAdapter(commonBookAdapter);
            } else {
                commonBookAdapter.setData(list);
            }
            // Position rules: 0 or more is a shelf index, -4 to -1 counts back from the end, and
            // -200 selects the first item only while no book title is shown. Any other value
            // resets the presenter type to 0.
            if (event.getPosition() > -1) {
                recycleView2.scrollToPosition(event.getPosition());
                // While hidden, and when positionFirst is false, the click is saved for visible();
                // otherwise it runs after 600 ms so the scroll and layout can settle.
                if (hidden && !positionFirst) {
                    visiblePosition = event.getPosition();
                } else {
                    visiblePosition = -1;
                    recycleView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycleView2 == null) {
                                return;
                            }
                            try {
                                View childAt = recycleView2.getLayoutManager().findViewByPosition(event.getPosition());
                                childAt.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            visiblePosition = -1;
                        }
                    }, 600);
                }
            } else if (event.getPosition() > -5) {
                // Offset from the end of the shelf; e.g. with 10 items, -1 gives 8 and -4 gives 5.
                int position = event.getPosition() + commonBookAdapter.getItemCount() - 1;
                recycleView2.scrollToPosition(position);
                if (hidden && !positionFirst) {
                    visiblePosition = position;
                } else {
                    visiblePosition = -1;
                    recycleView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycleView2 == null) {
                                return;
                            }
                            try {
                                View childAt = recycleView2.getLayoutManager().findViewByPosition(position);
                                childAt.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            visiblePosition = -1;
                        }
                    }, 600);
                }
            } else if (!Utils.isListEmpty(list) && event.getPosition() == -200 && "".equals(bookDescription.getText().toString())) {
                recycleView2.scrollToPosition(0);
                if (hidden && !positionFirst) {
                    visiblePosition = 0;
                } else {
                    visiblePosition = -1;
                    recycleView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycleView2 == null) {
                                return;
                            }
                            try {
                                View childAt = recycleView2.getLayoutManager().findViewByPosition(0);
                                childAt.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            visiblePosition = -1;
                        }
                    }, 600);
                }
            } else {
                ((BookCataloguePresenter) presenter).setType(0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogueEvent(CatalogueEvent event) {
        if (null == recycleView) {
            return;
        }
        recycleView.post(() -> {
            if(recycleView==null){
                return;
            }
            if (event.getBean() != null && 4 == event.getBean().getType()) {
                return;
            }
            if (event.getBean() != null && commonBookAdapter != null && !event.getBean().isCommon()) {
                commonBookAdapter.addNonCommon(event.getBean());
            }
            // An event with no data stops any flight and returns; isBook becomes false but the
            // pages are left as they are.
            if (event.getCatalogId() == null && event.getList() == null && event.getBean() == null) {
                isBook = false;
                ((BookCataloguePresenter) presenter).setType(0);
                if (null != rope) {
                    rope.stop(true);
                }
                return;
            }
            final BookBean book = event.getBean();
            // A book without catalogue data is selected through the shelf: useBook gives its row,
            // which is scrolled to and clicked 600 ms later, so the normal click path does the
            // rest.
            if (book != null && event.getCatalogId() == null && event.getList() == null) {
                if (commonBookAdapter != null) {
                    int position = commonBookAdapter.useBook(book.getBookId());
                    recycleView2.scrollToPosition(position);
                    final int finalPosition = position;
                    recycleView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycleView2 == null) {
                                return;
                            }
                            try {
                                View childAt = recycleView2.getLayoutManager().findViewByPosition(finalPosition);
                                childAt.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            visiblePosition = -1;
                        }
                    }, 600);
                    return;
                }
            }
            if (isBook) {
                return;
            }
            if (event.getBean() != null) {
                if (4 == event.getBean().getType()) {
                    return;
                }
            }
            if (event.getCatalogId() != null) {
                // A count-only update leaves the loaded catalogue and listener in place.
                adapter.updateCurCount(event.getCatalogId(), event.getCount());
            } else {
                adapter.setShow(true);
                // A new listener is installed on each full load and captures this event's book, so
                // later catalogue changes save under that book.
                adapter.setOnCatalogChangeListener(new CatalogClickAdapterV4.OnCatalogChangeListener() {
                    /**
                     * 目录变更
                     *
                     * @param catalogBean 选中的目录bean
                     */
                    @Override
                    public void onCatalogChange(CatalogBean catalogBean, List<String> list, boolean isCurrent) {
                        if (!isCurrent) {
                            // A non-current change with a stored position other than the default
                            // "POSITION_BOOK" only remembers the entry, and only if it has
                            // content.
                            if (!MMKVCacheManager.get("CURRENT_POSITION", "POSITION_BOOK").equals("POSITION_BOOK")) {
                                if (catalogBean.getCount() > 0) {
                                    current = catalogBean;
                                }
                                return;
                            }
                        }
                        ((BookCataloguePresenter) presenter).setLocalType();
                        if (null != book) {
                            ((BookCataloguePresenter) presenter).save(book.getBookId(), book.getNameText(), list);
                            ((BookCataloguePresenter) presenter).setParams(book);
                        }

                        List<Catalog> beans = ((BookCataloguePresenter) presenter).getBeans(cb_has_content.isChecked());
                        if (Utils.isListEmpty(beans)) {
                            return;
                        }
                        // The loop stops at the entry whose id matches. current ends as the last
                        // entry with content at or before it. Example: [A(0), B(3), C(0)] matching
                        // C gives position 2 and current B. With no match, position stays -1.
                        int position = -1;
                        int size = beans.size();
                        for (int i = 0; i < size; i++) {
                            Catalog catalog = beans.get(i);
                            if (catalog.getCount() > 0) {
                                current = catalog;
                                if (-1 != position) {
                                    break;
                                }
                            }
                            if (catalog.getCatalogId().equals(catalogBean.getCatalogId())) {
                                position = i;
                                if (catalog != null) {
                                    break;
                                }
                            }
                        }

                        // A change to the current entry also posts CloseEvent before the catalogue
                        // event goes out.
                        if (isCurrent) {
                            EventBus.getDefault().post(new CloseEvent());
                        }
                        final int finalPosition = position;
                        // As in the filter toggle, the event is posted after 200 ms; its position
                        // may be -1 when the id was not found.
                        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CatalogBeansEvent event = new CatalogBeansEvent();
                                event.setPosition(finalPosition);
                                event.setBookType(book.isCloudBook() ? QuestionAppbar.BookTypeEnum.CLOUD_BOOK : QuestionAppbar.BookTypeEnum.NORMAL_BOOK);
                                event.setBookId(book.getBookId());
                                event.setBookName(book.getNameText());
                                event.setTitle("\u5e38\u7528\u4e66");
                                if (!Utils.isListEmpty(beans)) {
                                    for (Catalog catalog : beans) {
                                        catalog.setBookId(book.getBookId());
                                    }
                                }
                                event.setCatalogBeans((ArrayList<Catalog>) beans);
                                EventBus.getDefault().post(event);
                            }
                        }, 200);
                    }

                    /**
                     * 没有目录
                     */
                    @Override
                    public void onWithoutCatalog() {
                    }
                });
                // Without a list the listener is set, but nothing is loaded or shown.
                if (event.getList() == null) {
                    return;
                }
                // The raw list is converted into the presenter's flat Catalog form; the result
                // becomes the fragment's list, the presenter's catalogues and the adapter's data.
                List beans = ((BookCataloguePresenter) presenter).convert(event.getList(), -1, "", new ArrayList<>(), new ArrayList<>(), "");
                list = beans;
                ids = event.getOpenCatalogIds();
                // With no open ids in the event, the presenter's first ids are used, so the
                // adapter always gets an open path here.
                if (Utils.isListEmpty(ids)) {
                    ids = ((BookCataloguePresenter) presenter).getFirstIds();
                }
                ((BookCataloguePresenter) presenter).setCatalogs(beans);
                adapter.setData((ArrayList) beans, ids);
                // The prompt is launched only when a catalogue and ids are both present and the
                // fragment is visible.
                if (null != list && null != ids && !hidden) {
                    toPrompt(list, ids);
                }
            }

            if (event.getList() != null) {
                // An already loaded book shows its catalogue at once with a fade. Otherwise showAndRevealList
                // first flies the cover and fades the list in afterwards.
                if (book != null && ((BookCataloguePresenter) presenter).isLoad(book.getBookId())) {
                    ((BookCataloguePresenter) presenter).addBook(book.getBookId());
                    // The shelf is hidden at once because no flight is played on this path.
                    recycleView2.setVisibility(View.INVISIBLE);
                    // An empty catalogue shows the empty text and removes the list instead of
                    // fading it in.
                    if (Utils.isListEmpty(event.getList())) {
                        empty.setVisibility(View.VISIBLE);
                        recycleView.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        alpha();
                    }
                } else {
                    showAndRevealList(Utils.isListEmpty(event.getList()));
                }
            }
        });
    }

    /**
     * Launches the prompt activity with the catalogue and ids as extras while the preference is
     * true, then sets it to false even when the launch throws. The casts need both lists to be
     * ArrayList instances.
     */
    private void toPrompt(List<Catalog> list, List<String> ids) {
        if (ids == null) {
            return;
        }
        if ((boolean) XHSPUtil.get(TO_PROMPT, true)) {
            try {
                Intent intent = new Intent(getActivity(), BookCataloguePromptActivity.class);
                intent.putExtra("list", (ArrayList<Catalog>) list);
                intent.putExtra("ids", (ArrayList<String>) ids);
                startActivity(intent);
                Activity activity = getActivity();
                if (null != activity) {
                    // Replaces the activity's enter animation with a fade; it is skipped when the
                    // fragment is detached.
                    activity.overridePendingTransition(R.anim.fade_in, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XHSPUtil.put(TO_PROMPT, false);
        }
    }

    /**
     * Fills the cover header for a real book: Glide loads the cover into ivBook, caching on disk
     * and showing the default cover until it arrives; the title is set; and the cloud badge shows
     * only when the book can be exchanged.
     */
    private void setView(BookBean bean) {
        if (bean == null) {
            return;
        }
        if (bean != null) {
            try {
                Glide.with(ivBook.getContext())
                        .load(bean.getCoverUrl())
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_book_cover_default)
                        .into(ivBook);
            } catch (Exception e) {
                e.printStackTrace();
            }

            bookDescription.setText(bean.getNameText());
            ivCloud.setVisibility(bean.canExchange() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {
        if (null == presenter || null == recycleView2 || 1 == event.getType() ||
                2 == event.getType() || 3 == event.getType()) {
            return;
        }
        if (null != rope) {
            rope.stop(true);
        }
        recycleView2.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();

        Catalog catalog = ((BookCataloguePresenter) presenter).getBeans(cb_has_content.isChecked()).get(event
                .getPosition());
        if (catalog.getCount() > 0) {
            current = catalog;
        }
        list.addAll(catalog.getParentIds());
        list.add(event.getCatalogId());
        ((BookCataloguePresenter) presenter).save(event.getBookId(), event.getBookName(), list);
        // For a local catalogue, only the path goes to the adapter. Otherwise the header is
        // refilled from the presenter's book, and the adapter gets the presenter's local catalogue
        // together with the path.
        if (((BookCataloguePresenter) presenter).isLocal()) {
            adapter.setData(list);
        } else {
            setView(((BookCataloguePresenter) presenter).getBean());
            adapter.setData((ArrayList) ((BookCataloguePresenter) presenter).getLocals(), list);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super ends event delivery before the bound views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Flies the cover from the clicked shelf item to its header spot. The page switch happens in
     * the end callback, unless isBook was set meanwhile.
     */
    private void show() {
        back.setVisibility(View.GONE);
        recycleView2.setVisibility(View.INVISIBLE);
        recycleView.setVisibility(View.INVISIBLE);
        if (null != rope) {
            rope.stop(true);
        }
        if (local == null) {
            local = recycleView2.getChildAt(0);
        }
        // Flight offset from the cover to the shelf item, corrected by width and height;
        // setParams(dX, dY, 0, 0) is the reverse of the pair cancel uses.
        int dX = local.getLeft() - layoutBook.getLeft() - width;
        int dY = local.getTop() - layoutBook.getTop() + height;
        int length = (int) Math.hypot(dX, dY);
        animator.setParams(dX, dY, 0, 0);
        // Duration in ms is hypot(distance * 300 / diagonal, 300). Example: 1101 px on a 2202 px
        // diagonal gives 150, and hypot(150, 300) is about 335. A flight as long as the diagonal
        // gives about 424, and a zero-length flight gives 300.
        coefficient = (int) Math.hypot(length * DUR / this.length, DUR);
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isBook || null == back) {
                    return;
                }
                back.setVisibility(View.VISIBLE);
                recycleView2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // The handle is kept so the next show, showAndRevealList or cancel can stop this animation before
        // starting its own.
        rope = YoYo.with(animator).duration(coefficient).interpolate(new LinearInterpolator()).withListener(listener).playOn(layoutBook);
    }

    /**
     * Same flight as show, but it returns early when there is no cover or shelf item to fly from,
     * and it then reveals the catalogue. isEmpty chooses the empty text over the list.
     */
    private void showAndRevealList(final boolean isEmpty) {
        back.setVisibility(View.GONE);
        recycleView2.setVisibility(View.INVISIBLE);
        recycleView.setVisibility(View.INVISIBLE);
        if (null != rope) {
            rope.stop(true);
        }
        if (local == null) {
            local = recycleView2.getChildAt(0);
        }
        if (layoutBook == null || local == null) {
            return;
        }
        int dX = local.getLeft() - layoutBook.getLeft() - width;
        int dY = local.getTop() - layoutBook.getTop() + height;
        int length = (int) Math.hypot(dX, dY);
        animator.setParams(dX, dY, 0, 0);
        coefficient = (int) Math.hypot(length * 300 / this.length, 300);
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isBook || null == back) {
                    return;
                }
                back.setVisibility(View.VISIBLE);
                recycleView2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        rope = YoYo.with(animator).duration(coefficient).interpolate(new LinearInterpolator()).withListener(listener).playOn(layoutBook);
        if (isEmpty) {
            empty.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recycleView.setVisibility(View.INVISIBLE);
            // The list fade starts coefficient ms later, when the flight has finished, and is
            // skipped if the view is gone by then.
            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recycleView == null) {
                        return;
                    }
                    alpha();
                }
            }, coefficient);
        }
    }

    /**
     * Fades the catalogue in over half the flight time, e.g. 167 ms after a 335 ms flight. At the
     * end it shows the back bar and list, and the prompt if the fragment is visible.
     */
    private void alpha() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);//透明度的动画效果,参数是两个float型，分别是透明度的起始位置和结束位置
        animation.setInterpolator(new AccelerateInterpolator());//设置变化的速率，这里是加速渐变
        animation.setDuration(coefficient / 2);//设置动画播放时长
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nothing is revealed if the user went back to the shelf during the fade.
                if (isBook || null == recycleView) {
                    return;
                }
                back.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                if (!hidden && null != list) {
                    toPrompt(list, ids);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recycleView.startAnimation(animation);
    }

    /**
     * Returns to the shelf. The shelf adapter's current item is refreshed and any flight is
     * stopped. With isAll false the shelf just reappears; otherwise the cover flies back to the
     * shelf item and the shelf fades in.
     */
    private void cancel(boolean isAll) {
        back.setVisibility(View.GONE);
        if (commonBookAdapter != null) {
            commonBookAdapter.refreshCurrent();
        }
        if (null != rope) {
            rope.stop(true);
        }
        if (local == null) {
            local = recycleView2.getChildAt(0);
        }
        if (layoutBook == null || local == null) {
            return;
        }
        // The instant return leaves the cover where it is and only shows the shelf.
        if (!isAll) {
            if (null == recycleView2) {
                return;
            }
            recycleView2.setVisibility(View.VISIBLE);
            return;
        }
        int dX = local.getLeft() - layoutBook.getLeft() - width;
        int dY = local.getTop() - layoutBook.getTop() + height;
        int length = (int) Math.hypot(dX, dY);
        coefficient = (int) Math.hypot(length * 300 / this.length, 300);
        // Offsets are passed in the second pair, the reverse of show, and the duration uses the
        // same formula as show.
        animator.setParams(0, 0, dX, dY);
        rope = YoYo.with(animator).duration(coefficient).interpolate(new LinearInterpolator()).playOn(layoutBook);
        // The shelf fade starts a quarter of the way into the flight and lasts a full flight time,
        // e.g. it starts at 83 ms and lasts 335 ms when coefficient is 335.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recycleView2 == null) {
                    return;
                }
                AlphaAnimation animation = new AlphaAnimation(0, 1);//透明度的动画效果,参数是两个float型，分别是透明度的起始位置和结束位置
                animation.setInterpolator(new AccelerateInterpolator());//设置变化的速率，这里是加速渐变
                animation.setDuration(coefficient);//设置动画播放时长
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (recycleView2 == null) {
                            return;
                        }
                        recycleView2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                recycleView2.startAnimation(animation);
            }
        }, coefficient / 4);
    }

    /**
     * Fills the header for a non-book shelf item; each listed type code picks its own string and
     * image. Any other code leaves an empty title and the default cover, and the cloud badge is
     * always hidden.
     */
    private void setView(int type) {
        String title = "";
        int resId = R.drawable.ic_book_cover_default;
        switch (type) {
            case 103:
                title = context.getResources().getString(R.string.text_knowledge_library_book);
                resId = R.drawable.ic_knowledge_point_library;
                break;
            case 102:
                title = context.getResources().getString(R.string.text_topic_library_book);
                resId = R.mipmap.ic_topic_library;
                break;
            case 101:
                title = context.getResources().getString(R.string.text_collection_book);
                resId = R.drawable.ic_collection_book;
                break;
            case 200:
                title = context.getResources().getString(R.string.text_more_book);
                resId = R.drawable.ic_more_book;
                break;
        }
        ivBook.setImageResource(resId);
        bookDescription.setText(title);
        ivCloud.setVisibility(View.GONE);
    }

}
