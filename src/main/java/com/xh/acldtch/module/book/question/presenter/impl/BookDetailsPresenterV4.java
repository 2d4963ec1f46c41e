/*
 * Runs a book-details screen: it loads the teacher's books, picks the book to open and loads that
 * book's catalog into the view. loadData asks for the question bank switch and then, whatever the
 * result, fetches all books, which setBooks splits into common and other books before choosing one
 * from the saved ids. The shared flags requesting and initialized gate the entry points: before
 * the first book list arrives, loadBook only records its arguments, and setBooks replays them
 * later. The chosen book id and name are saved through ConstConfigHelper, and bookIds records
 * which books were already fetched so that later loads of them pass network false.
 */
package com.xh.acldtch.module.book.question.presenter.impl;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.KnowledgeToQuestionEvent;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.eventbus.WorkRollEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.WorkRollSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CommonBookAdapterV4;
import com.xh.acldtch.module.book.adapter.holder.CommonBookHolder;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.QuestionBankSwitchResp;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.model.impl.BookDetailsModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.question.presenter.IBookDetailsPresenterV4;
import com.xh.acldtch.module.book.question.ui.IBookDetailsViewV4;
import com.xh.acldtch.module.book.question.ui.impl.BookDetailsFragmentV4;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookDetailsPresenterV4 extends XhBasePresenter<IBookDetailsViewV4> implements IBookDetailsPresenterV4, CommonBookHolder.OnItemClickListener, CommonBookAdapterV4.OnOtherBookItemClickListener {
    public static final String IS_WORK_DETAIL = "IS_WORK_DETAIL";
    public static final String EVENT = "EVENT";
    public static final String KNOWLEDGE_EVENT = "KNOWLEDGE_EVENT";
    /**
     * Id of the book last asked for: loadBook stores it before initialization, and getBook
     * overwrites it with the id it is actually loading (null when there is no book).
     */
    private String mBookId;
    /**
     * The init flag given to loadBook before initialization, kept so setBooks can replay that call
     * with the same flag.
     */
    private boolean mRefresh;
    /**
     * True while a book-list or book load is running; loadData, non-init loadBook and
     * onlyLoadCommonBook return early while it is set, and each path of those loads clears it
     * again.
     */
    private boolean requesting = false;
    /**
     * Becomes true once the first getMyAllBook finishes, whether it succeeds or fails; until then
     * loadBook only records and loadCommonBook does nothing.
     */
    private boolean initialized = false;
    private boolean isLastNoBook = false;
    /**
     * Index of the selected book in the common book list, or one of the negative POSITION_ values
     * declared at the end of the class.
     */
    private int position;
    /**
     * Ids of books already loaded through the network path; a book found here is loaded with
     * network false.
     */
    private List<String> bookIds = new ArrayList<>();
    private List<String> catalogIds;
    private IBookDetailsModel model;

    public BookDetailsPresenterV4() {
        model = new BookDetailsModel();
    }

    public String getBookId() {
        return mBookId;
    }

    /**
     * The switch response is not read; both branches continue to getMyAllBook, so the switch only
     * has to be requested first.
     */
    public void loadData() {
        if (requesting) {
            return;
        }
        requesting = true;
        WorkRollSwitchManager.getQuestionBankSwitch(true, new RequestCallback<QuestionBankSwitchResp>() {
            @Override
            protected void onSuccess(QuestionBankSwitchResp resp) {
                getMyAllBook();
            }

            @Override
            protected void onFail(String[] error, String msg) {
                super.onFail(error, msg);
                getMyAllBook();
            }
        });
    }

    /**
     * Writes all three entries in one putMapValues call: the work-detail flag set to true, the
     * event as JSON under the true-keyed event key, and a cleared knowledge event.
     */
    public void setWorkDetail(RollToQuestionEvent event) {
        Map<String, Object> map = new HashMap<>();
        map.put(IS_WORK_DETAIL, true);
        map.put(getEventKey(true), JsonUtil.toJsonString(event));
        map.put(getKnowledgeEventKey(true), null);
        ConstConfigHelper.putMapValues(map);
    }

    /**
     * Stores this event under the false-keyed event key and clears both true-keyed entries, so a
     * later read of the work-detail keys finds null.
     */
    public void setWorkDetail(WorkRollEvent event) {
        Map<String, Object> map = new HashMap<>();
        map.put(IS_WORK_DETAIL, false);
        map.put(getEventKey(false), JsonUtil.toJsonString(event));
        map.put(getEventKey(true), null);
        map.put(getKnowledgeEventKey(true), null);
        ConstConfigHelper.putMapValues(map);
    }

    /**
     * A null event clears the stored knowledge event and sets the work-detail flag to false; any
     * other event is stored as JSON with the flag true.
     */
    public void setKnowledgeDetail(KnowledgeToQuestionEvent event) {
        Map<String, Object> map = new HashMap<>();
        if (event == null) {
            map.put(IS_WORK_DETAIL, false);
            map.put(getKnowledgeEventKey(true), null);
        } else {
            map.put(IS_WORK_DETAIL, true);
            map.put(getKnowledgeEventKey(true), JsonUtil.toJsonString(event));
        }
        ConstConfigHelper.putMapValues(map);
    }


    /**
     * Both outcomes clear requesting and set initialized, so even after a failed first load, later
     * loadBook calls run for real instead of only recording.
     */
    private void getMyAllBook() {
        CommonModel.getMyAllBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> list) {
                // setBooks resets requesting and initialized only when a view is attached. These
                // lines also cover the case where none is.
                requesting = false;
                setBooks(list);
                // Set only after setBooks returns, so that with no view attached setBooks still
                // sees initialized as false and can replay a pending loadBook at its end.
                initialized = true;
            }

            @Override
            protected void onFail(String[] error, String msg) {
                IBookDetailsViewV4 viewController = mView;
                if (viewController != null) {
                    viewController.requestFailed(error);
                }
                requesting = false;
                initialized = true;
            }
        });
    }

    /**
     * Removes every non-common book from the caller's list and keeps those books in otherBooks;
     * the common and recommended books go to DBUtils.appendRecommendedBook, whose returned order
     * decides the position index.
     */
    private void setBooks(List<BookBean> books) {
        List<BookBean> commonBooks = new ArrayList<>();
        List<BookBean> otherBooks = new ArrayList<>();
        if (books != null && books.size() > 0) {
            List<BookBean> commonBooks2 = new ArrayList<>();
            List<BookBean> recommendedBooks = new ArrayList<>();
            // Walks backwards so that remove(i) only shifts items that have already been visited.
            for (int i = books.size() - 1; i >= 0; i--) {
                BookBean book = books.get(i);
                if (!book.isCommon()) {
                    otherBooks.add(book);
                    books.remove(i);
                } else {
                    if (book.isCommon()) {
                        commonBooks2.add(book);
                    }
                    if (book.isRecommended()) {
                        recommendedBooks.add(book);
                    }
                }
            }
            commonBooks = DBUtils.appendRecommendedBook(commonBooks2, recommendedBooks);
        }
        BookBean book = null;
        // onOtherBookItemClick stores marker ids under KEY_OPEN_BOOK_ID1; in that case the real
        // book last opened is read from KEY_OPEN_BOOK_ID.
        String bookId = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID1, "");
        if (bookId.equals("BOOK_ID_BY_COLLECTION") || bookId.equals("BOOK_ID_BY_TOPIC_LIBRARY")
                || bookId.equals("BOOK_ID_BY_KNOWLEDGE_LIBRARY")) {
            bookId = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID, "");
        }
        // Before the first list arrives, an id passed to loadBook takes priority over the saved
        // one.
        if (!initialized && !TextUtils.isEmpty(mBookId)) {
            bookId = mBookId;
        }
        // Choice order: the saved id among common books, then among other books, then the first
        // entry reporting isCommon, then the first entry if it is not recommended. If commonBooks
        // is empty, no book is chosen, even when the saved id is among other books.
        if (commonBooks != null && commonBooks.size() > 0) {
            if (!TextUtils.isEmpty(bookId)) {
                for (BookBean b : commonBooks) {
                    if (TextUtils.equals(bookId, b.getBookId())) {
                        book = b;
                        break;
                    }
                }
                if (book == null) {
                    for (BookBean b : otherBooks) {
                        if (TextUtils.equals(bookId, b.getBookId())) {
                            book = b;
                            break;
                        }
                    }
                }
            }
            if (book == null) {
                for (BookBean b : commonBooks) {
                    if (b.isCommon()) {
                        book = b;
                        break;
                    }
                }
            }
            if (book == null) {
                BookBean b = commonBooks.get(0);
                if (!b.isRecommended()) {
                    book = b;
                }
            }
        }
        // Example: the saved id "b" is found only in otherBooks, so indexOf returns -1, position
        // becomes POSITION_OTHER_BOOK, and the id and name of "b" are saved as the open book.
        if (book == null) {
            position = POSITION_NO_BOOK;
        } else {
            isLastNoBook = false;
            position = commonBooks.indexOf(book);
            if (-1 == position) {
                position = POSITION_OTHER_BOOK;
            }
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, book.getBookId());
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, book.getNameText());
        }
        IBookDetailsViewV4 bookView = mView;
        if (bookView != null) {
            bookView.setCommonBookData(commonBooks, position);
            requesting = false;
            initialized = true;
            // For another book the view is cast to BookDetailsFragmentV4 and loads the resolved id
            // itself; otherwise a loadBook with a refresh flag that was recorded before
            // initialization is replayed.
            if (POSITION_OTHER_BOOK == position) {
                ((BookDetailsFragmentV4)bookView).onLoadBook(bookId,false);
            } else if (mBookId != null && mRefresh) {
                loadBook(mBookId, mRefresh);
            }
        }
        // Only reached as true when no view was attached. initialized is set before the call so
        // that loadBook acts instead of recording again, and the call is skipped when the pending
        // id is the book just chosen.
        if (!initialized && mBookId != null && (book == null || !mBookId.equals(book.getBookId()))) {
            initialized = true;
            loadBook(mBookId, mRefresh);
        }
    }

    /**
     * Before initialization this only records the arguments. With init true it saves the id and
     * reloads the common list, which may then call changeBook. Otherwise it reads the local record
     * and loads its catalog; an unknown id saves an empty name, and getBook then clears the view
     * and stops.
     */
    @Override
    public void loadBook(String bookId, boolean init) {
        if (!initialized) {
            this.mBookId = bookId;
            this.mRefresh = init;
            return;
        }
        if (init) {
            this.mBookId = bookId;
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookId);
            loadCommonBook(true);
        } else {
            if (requesting) {
                return;
            }
            requesting = true;
            BookBean bookBean = DBUtils.queryBook(bookId);
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookId);
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, bookBean == null ? "" : bookBean.getNameText());
            getBook(bookBean, bookBean == null ? "" : bookBean.getNameText());
        }
    }

    /**
     * With isHome true this behaves like loadBook with init true. Otherwise it needs a local
     * record and only shows that book in the view with null catalogs, without a network call.
     */
    public void changeBook(String bookId, boolean isHome) {
        BookBean book = DBUtils.queryBook(bookId);
        if (isHome) {
            loadBook(bookId, isHome);
        } else {
            if (book == null) {
                return;
            }

            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookId);
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, book.getNameText());

            IBookDetailsViewV4 viewController = mView;
            if (viewController != null) {
                viewController.setCatalogData(book, null, null);
            }
        }
    }

    /**
     * Clears the view's catalog before loading so the previous book's data is not shown meanwhile;
     * each early return also clears requesting.
     */
    private void getBook(BookBean bookBean, String tag) {
        if (model == null || mView == null) {
            requesting = false;
            return;
        }
        mBookId = bookBean == null ? null : bookBean.getBookId();
        mView.setCatalogData(null, null, null);
        if (TextUtils.isEmpty(mBookId)) {
            requesting = false;
            return;
        }
        // Example: the first open of "b1" passes network true and adds "b1" to bookIds on success;
        // a second open passes false.
        final boolean network = -1 == bookIds.indexOf(mBookId);
        model.loadBook(mBookId, new RequestCallback<BookBean>() {
            @Override
            protected void onSuccess(BookBean loadedBook) {
                if (network && loadedBook != null) {
                    bookIds.add(loadedBook.getBookId());
                }
                if (mView != null && loadedBook != null) {
                    // The expanded-catalog list is the JSON list stored under the per-book key
                    // from getBookCatalogOpenListKey, handed to the view as parsed.
                    String bookCatalogOpenListStr = ConstConfigHelper.getStringValue(
                            getBookCatalogOpenListKey(loadedBook.getBookId()));
                    List<String> openList = new Gson().fromJson(bookCatalogOpenListStr,
                            new TypeToken<List<String>>() {
                            }.getType());
                    List<CatalogBean> catalogs = loadedBook.getChild();
                    // A missing child list becomes an empty list, so the view always gets a
                    // non-null catalog list here.
                    if (catalogs == null) {
                        catalogs = new ArrayList<>();
                    }
                    requesting = false;
                    mView.setCatalogData(bookBean, catalogs, openList);
                } else {
                    requesting = false;
                }
            }

            @Override
            protected void onFail(String[] error, String msg) {
                IBookDetailsViewV4 bookView = mView;
                if (bookView != null) {
                    bookView.requestFailed(error);
                }
                requesting = false;
            }
        }, network);
    }

    /**
     * Example: book id "abc" gives "BOOK_CATALOG_OPEN_LIST_abc".
     */
    private String getBookCatalogOpenListKey(String bookId) {
        return "BOOK_CATALOG_OPEN_LIST_" + bookId;
    }

    @Override
    public void loadCommonBook(final boolean isRefresh) {
        if (!initialized || requesting || model == null) {
            return;
        }
        model.loadCommonBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> list, String msg) {
                IBookDetailsViewV4 viewController = mView;
                if (viewController != null) {
                    if (isRefresh && !TextUtils.isEmpty(mBookId)
                            && DBUtils.queryBook(mBookId) != null) {
                        viewController.setCommonBookData(list, POSITION_OTHER_BOOK);
                    } else {
                        viewController.setCommonBookData(list, POSITION_NO_BUL_BOOK);
                    }

                    viewController.showToast(msg);
                }
                // A load started in the meantime wins; changeBook is skipped so it does not
                // replace that load's result.
                if (requesting) {
                    return;
                }
                if (!TextUtils.isEmpty(mBookId) && DBUtils.queryBook(mBookId) != null
                        && isRefresh) {
                    changeBook(mBookId, false);
                }
            }
        });
    }

    @Override
    public void onlyLoadCommonBook() {
        if (!initialized || requesting || model == null) {
            return;
        }
        requesting = true;
        model.loadCommonBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> list, String msg) {
                IBookDetailsViewV4 viewController = mView;
                if (viewController != null) {
                    viewController.setCommonBookData(list, POSITION_NO_BUL_BOOK);
                    viewController.showToast(msg);
                }
                requesting = false;
            }

            @Override
            protected void onFail(String[] error) {
                requesting = false;
            }
        });
    }

    @Override
    public void onItemClick(View view, BookBean item) {
        if (item.isRecommended()) {
            RouteManager.toBookIntroAct(view.getContext(), item);
        } else {
            this.loadBook(item.getBookId(), false);
        }
    }

    @Override
    public void onOtherBookItemClick(int type, View view) {
        BookBean myBookEntity = null;
        String name = "";
        String bookId = "";
        if (type == 101) {
            bookId = "BOOK_ID_BY_COLLECTION";
            List<BookBean> secondCollectionList =
                    DBUtils.queryBookByType(4);
            if (secondCollectionList != null && secondCollectionList.size() > 0) {
                myBookEntity = secondCollectionList.get(0);
            }
            name = XhTchApplication.mContext.getResources().getString(R.string.text_collection_book);
        } else if (type == 102) {
            bookId = "BOOK_ID_BY_TOPIC_LIBRARY";
            List<BookBean> myBookList = DBUtils.queryBookByType(0);
            if (myBookList != null && myBookList.size() > 0) {
                myBookEntity = myBookList.get(0);
            }
            name = XhTchApplication.mContext.getResources().getString(R.string.text_topic_library_book);
        }
        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, bookId);

        if (myBookEntity != null) {
            getBook(myBookEntity, name);
        } else {
            getTopicLibraryes(type, name);
        }
    }

    /**
     * Takes the first server entry whose type matches the request (4 for 101, 0 for 102, 13 for
     * 103); if none matches, getBook(null) clears the catalog and stops.
     */
    private void getTopicLibraryes(int type, String name) {
        CommonModel.getTopicLibraryes(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> t) {
                BookBean selectedBook = null;
                if (!Utils.isListEmpty(t)) {
                    // book type 4 = collection (101), 0 = topic library (102), 13 = knowledge point library (103)
                    for (BookBean book : t) {
                        if (4 == book.getType()) {
                            if (type == 101) {
                                selectedBook = book;
                                break;
                            }
                        } else if (0 == book.getType()) {
                            if (type == 102) {
                                selectedBook = book;
                                break;
                            }
                        } else if (13 == book.getType()) {
                            if (type == 103) {
                                selectedBook = book;
                                break;
                            }
                        }
                    }

                }
                getBook(selectedBook, name);
            }

            @Override
            protected void onFail(String[] error) {
                IBookDetailsViewV4 viewController = mView;
                if (viewController != null) {
                    viewController.requestFailed(error);
                }
            }
        });
    }

    /**
     * Sorting the sets makes equal sets give the same key in any iteration order, and "无" stands
     * for each missing value. Example: keyword "abc", levels {3,1}, empty types, coverage 2 and
     * null hotspot give "abc_{1,3}_无_2_无".
     */
    public static String getKeyByCondition(String keyword,
                                           final Set<Integer> levels,
                                           final Set<Integer> types,
                                           Integer coverage,
                                           Integer hotspot) {
        StringBuffer builder = new StringBuffer();
        builder.append(TextUtils.isEmpty(keyword) ? "无" : keyword)
                .append("_");
        if (Utils.isListEmpty(levels)) {
            builder.append("无_");
        } else {
            List<Integer> levelList = new ArrayList<>(levels);
            Collections.sort(levelList);
            builder.append(String.format("{%s}_", TextUtils.join(",", levelList)));
        }
        if (Utils.isListEmpty(types)) {
            builder.append("无_");
        } else {
            List<Integer> typeList = new ArrayList<>(types);
            Collections.sort(typeList);
            builder.append(String.format("{%s}_", TextUtils.join(",", typeList)));
        }
        return builder.append(coverage == null ? "无" : String.valueOf(coverage)).append("_")
                .append(hotspot == null ? "无" : String.valueOf(hotspot)).toString();
    }

    /**
     * Homework always maps to KNOWLEDGE_BOOK. Otherwise the local record of mBookId decides: cloud
     * books are checked before type 4 collections, and no id or no record gives NORMAL_BOOK.
     */
    public QuestionAppbar.BookTypeEnum getBookType(boolean isHomework) {
        if (isHomework) {
            return QuestionAppbar.BookTypeEnum.KNOWLEDGE_BOOK;
        }
        if (TextUtils.isEmpty(mBookId)) {
            return QuestionAppbar.BookTypeEnum.NORMAL_BOOK;
        }
        BookBean book = DBUtils.queryBook(mBookId);
        if (book == null) {
            return QuestionAppbar.BookTypeEnum.NORMAL_BOOK;
        }
        if (book.isCloudBook()) {
            return QuestionAppbar.BookTypeEnum.CLOUD_BOOK;
        }
        if (4 == book.getType()) {
            return QuestionAppbar.BookTypeEnum.COLLECT_BOOK;
        }
        return QuestionAppbar.BookTypeEnum.NORMAL_BOOK;

    }

    /**
     * The key is set per user and per flag, e.g. user "u1" with true gives "EVENT_u1_true".
     */
    public String getEventKey(boolean isWorkDetail) {
        return EVENT + "_" + XhTchApplication.getXHUserId() + "_" + isWorkDetail;
    }

    /**
     * Same layout as getEventKey with the KNOWLEDGE_EVENT prefix, e.g. "KNOWLEDGE_EVENT_u1_true".
     */
    public String getKnowledgeEventKey(boolean isWorkDetail) {
        return KNOWLEDGE_EVENT + "_" + XhTchApplication.getXHUserId() + "_" + isWorkDetail;
    }

    /**
     * The sentinel positions are negative, so they never match a real list index returned by
     * indexOf.
     */
    private static final int POSITION_NO_BUL_BOOK = -200;
    private static final int POSITION_NO_BOOK = -100;
    private static final int POSITION_OTHER_BOOK = -10;

}
