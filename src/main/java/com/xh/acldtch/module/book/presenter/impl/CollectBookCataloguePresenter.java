/*
 * Shows the catalogue of the collection book, the stored book of type 4. init reads the saved
 * grade selection from the local database and shows its name. It then loads the first local type-4
 * book, or, if there is none, fetches the topic library list and loads the first type-4 entry from
 * it. When the book arrives, the view gets the book's child catalogue and the ids opened earlier,
 * which save writes to config under a per-book key. convert flattens the catalogue tree into beans
 * for display, and check posts a switch event when the saved grade selection changes.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.model.impl.BookDetailsModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.IBookCataloguePresenter;
import com.xh.acldtch.module.book.ui.ICollectBookCatalogueView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHStringUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏本的目录
 */
public class CollectBookCataloguePresenter extends XhBasePresenter<ICollectBookCatalogueView> implements IBookCataloguePresenter {

    /**
     * Grade selection captured by init or by the last change that check detected; check compares
     * the current database record against it.
     */
    private SavedDirectoryBean directoryBean;
    private IBookDetailsModel model = new BookDetailsModel();
    private String bookId;
    private String bookName;
    /**
     * Flat list that convert fills in pre-order, with the "全部" node inserted first; a top-level
     * call clears it.
     */
    private List<Catalog> beans = new ArrayList<>();
    private String catalogIds;

    /**
     * Order matters: the grade is shown at once, while the book loads asynchronously through
     * getBook.
     */
    public void init() {
        SavedDirectoryBean bean = DBUtils.queryDirectoryGrade();
        this.directoryBean = bean;

        if (null != directoryBean) {
            String name = directoryBean.getGradeName();
            if (null != mView) {
                mView.setGrade(name);
            }
        }
        BookBean book = null;
        // Only the first book of type 4 is used, even if several are stored.
        List<BookBean> books = DBUtils.queryBookByType(4);
        if (null != books && books.size() > 0) {
            book = books.get(0);
        }
        //本地是否有
        if (null != book) {
            getBook(book);
        } else {
            // With no local book, the book is found through the remote topic library list instead.
            getTopicLibraryes();
        }
    }

    /**
     * Posts a switch event on the first call after init found no saved grade, even if the database
     * still has none. Later calls post only when the record is gone or any of the four ids
     * differs, and they then replace the snapshot.
     */
    public void check() {
        SavedDirectoryBean bean = DBUtils.queryDirectoryGrade();
        if (null == directoryBean) {
            directoryBean = bean;

            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
        } else if (bean == null || directoryBean.getXueduanId() != bean.getXueduanId()
                || directoryBean.getSubjectId() != bean.getSubjectId()
                || directoryBean.getGradeId() != bean.getGradeId()
                || directoryBean.getTextversionId() != bean.getTextversionId()) {

            directoryBean = bean;
            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    private List<Catalog> locals = new ArrayList<>();
    private List<Catalog> localBeans = new ArrayList<>();
    private List<Catalog> catalogs = new ArrayList<>();
    private List<String> all = new ArrayList<>();

    /**
     * Maps a book id to the time addBook first saw it; isLoad treats any absent id as not yet
     * loaded.
     */
    private Map<String, Long> books = new HashMap<>();
    /**
     * Ids of books that loaded successfully; loadBook's last argument is true only for an id not
     * yet in this list.
     */
    private List<String> bookIds = new ArrayList<>();

    private void getBook(final BookBean bookBean) {
        final String id = null == bookBean ? null : bookBean.getBookId();
        // This is decided before the request, so two overlapping calls for the same new id both
        // pass true.
        final boolean is = (-1 == bookIds.indexOf(id));
        final String mBookId = id;
        model.loadBook(id, new RequestCallback<BookBean>() {
            @Override
            protected void onSuccess(BookBean bean) {
                if (is && null != bean) {
                    bookIds.add(bean.getBookId());
                }
                // Set to the requested id even when the response bean is null.
                bookId = mBookId;
                if (null != bean) {
                    bookName = bean.getNameText();
                }
                if (null != mView && null != bean) {
                    // When nothing was saved for this book, Gson yields null for openIds, and the
                    // view receives that null.
                    String json = ConstConfigHelper.getStringValue(getBookCatalogOpenListKey(mBookId));
                    List<String> openIds = new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    List<CatalogBean> catalogs = bean.getChild();
                    mView.setParams(catalogs, bookBean, openIds);
                }
            }

            @Override
            protected void onFail(String[] error, String message) {
                if (null != mView) {
                    mView.requestFailed(error);
                }
            }

        }, is);
    }

    private void getTopicLibraryes() {
        CommonModel.getTopicLibraryes(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> data) {
                // The first entry of type 4 wins; if none exists, getBook runs with a null book
                // and a null id.
                BookBean bean = null;
                if (!Utils.isListEmpty(data)) {
                    for (BookBean book : data) {
                        if (4 == book.getType()) {
                            bean = book;
                            break;
                        }
                    }
                }

                getBook(bean);
            }

            @Override
            protected void onFail(String[] error) {
                if (null != mView) {
                    mView.requestFailed(error);
                }
            }
        });
    }

    //判断本地数据是否会变化
    //根据有没有第一个节点判断
    public boolean isLocal() {
        // Compares the two first elements by reference. An empty list throws inside the try, so
        // the method then returns false.
        try {
            if (catalogs.get(0) == locals.get(0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Path to the first leaf that convert meets: its ancestors' ids followed by its own id.
     */
    private List<String> firstIds = new ArrayList<>();

    public List<String> getFirstIds() {
        return firstIds;
    }

    /**
     * Recursive; call it with level -1 for a fresh pass, and each node gets level + 1. halfTypes
     * marks each node's place among its siblings: three siblings get 1, 0, 2 and a lone node gets
     * 3. Each node also passes its children the parent's list plus one entry: 0 if more siblings
     * follow it, 3 if it is last.
     */
    public List<Catalog> convert(List<CatalogBean> datas, int level, String ln, List<Integer> parentHalfTypes, List<String> parentIds, String catalogId) {
        // A null or empty top-level list returns null and leaves beans and firstIds from the
        // previous pass.
        if (Utils.isListEmpty(datas)) {
            return null;
        }

        if (-1 == level) {
            beans.clear();
            firstIds.clear();
        }

        int size = datas.size();
        List<Catalog> linked = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = datas.get(i);
            Catalog catalog = new Catalog(bean);

            List<Integer> halfTypes = new ArrayList<>();
            if (null != parentHalfTypes) {
                halfTypes.addAll(parentHalfTypes);
            }
            List<String> pids = new ArrayList<>();
            if (null != parentIds) {
                pids.addAll(parentIds);
            }

            if (0 == i && i == size - 1) {//只有自己
                catalog.setHalfType(3);
                halfTypes.add(3);
            } else if (0 == i) {//头
                catalog.setHalfType(1);
                halfTypes.add(0);
            } else if (i == size - 1) {//尾巴
                catalog.setHalfType(2);
                halfTypes.add(3);
            } else {//中间
                catalog.setHalfType(0);
                halfTypes.add(0);
            }

            // catalogId is the parent's id, so pids becomes the parent's own parentIds plus the
            // parent.
            if (!XHStringUtil.isEmpty(catalogId)) {
                pids.add(catalogId);
            }
            catalog.setHalfTypes(halfTypes);
            catalog.setParentIds(pids);

            catalog.setLevel(level + 1);
            catalog.setName(catalog.getName());
            // getRequestIds also records each leaf id in all.
            catalog.setRequestIds(getRequestIds(catalog));
            // The node is added before its children are converted, so beans ends up in depth-first
            // pre-order.
            beans.add(catalog);

            if (!Utils.isListEmpty(catalog.getChild())) {
                catalog.setChild((ArrayList) convert(catalog.getChild(), catalog.getLevel(), catalog.getLevelName(), catalog.getHalfTypes(), catalog.getParentIds(), catalog.getCatalogId()));
            } else {
                //转完成以后第一个子id
                if (firstIds.isEmpty()) {
                    firstIds.addAll(catalog.getParentIds());
                    firstIds.add(catalog.getCatalogId());
                }
            }

            linked.add(catalog);
        }

        //增加顶部个数
        if (-1 == level) {
            //头
            int total = 0;
            for (Catalog item : linked) {
                total = total + item.getCount();
            }

            Catalog topic = new Catalog();
            topic.setName("全部");
            topic.setCatalogId("全部");
            topic.setHalfType(3);
            topic.setCount(total);
            topic.setBookId(bookId);
            topic.setChild(null);

            // Put at index 0 of both lists after the loop, so it heads the returned list and
            // beans.
            linked.add(0, topic);
            beans.add(0, topic);
        }

        return linked;
    }

    /**
     * true returns a new list of nodes with a positive count; false returns the live beans list
     * itself.
     */
    public List<Catalog> getBeans(boolean has) {
        if (has) {
            List<Catalog> list = new ArrayList<>();
            for (Catalog bean : beans) {
                if (bean.getCount() > 0) {
                    list.add(bean);
                }
            }
            return list;
        } else {
            return beans;
        }
    }

    public List<String> getAll() {
        return all;
    }

    /**
     * A leaf returns its own id; an inner node returns the ids of all leaves below it. Leaf ids
     * are also added to all once each, and convert never clears that list.
     */
    private List<String> getRequestIds(CatalogBean catalog) {
        List<String> ids = new ArrayList<>();
        List<CatalogBean> datas = catalog.getChild();
        if (!Utils.isListEmpty(datas)) {
            for (CatalogBean bean : datas) {
                ids.addAll(getRequestIds(bean));
            }
        } else {
            ids.add(catalog.getCatalogId());
            if (!all.contains(catalog.getCatalogId())) {
                all.add(catalog.getCatalogId());
            }
        }
        return ids;
    }

    //本地数据
    public void setCatalogs(List<Catalog> linked) {
        localBeans = linked;
    }

    /**
     * Before a book has loaded, bookId is null and the key ends in "null".
     */
    private String getBookCatalogOpenListKey(String bookId) {
        return "COLLECT_BOOK_CATALOG_OPEN_LIST_" + bookId;
    }

    public List<Catalog> getLocals() {
        return localBeans;
    }

    public void checkSons() {

    }

    /**
     * 保存选中项
     */
    public boolean save(List<String> catalogs) {

        // Records collection as the open book and current position before storing the ids as JSON
        // under the current book's key. The method always returns false.
        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, "BOOK_ID_BY_COLLECTION");
        MMKVCacheManager.put("CURRENT_POSITION", "POSITION_COLLECTION_POINTS");
        this.catalogIds = new Gson().toJson(catalogs);
        ConstConfigHelper.putValue(getBookCatalogOpenListKey(bookId), this.catalogIds);
        return false;
    }

    /**
     * True while addBook has not recorded this id.
     */
    public boolean isLoad(String id) {
        if (null == books.get(id)) {
            return true;
        }
        return false;
    }

    /**
     * Also returns true when no local type-4 book exists.
     */
    public boolean isLoad() {
        BookBean book = null;
        List<BookBean> books = DBUtils.queryBookByType(4);
        if (null != books && books.size() > 0) {
            book = books.get(0);
        }
        if (null == book) {
            return true;
        }
        return isLoad(book.getBookId());
    }

    /**
     * Keeps the first timestamp; adding the same id again has no effect.
     */
    public void addBook(String catalogBookId) {
        if (null == books.get(catalogBookId)) {
            books.put(catalogBookId, System.currentTimeMillis());
        }
    }
}
