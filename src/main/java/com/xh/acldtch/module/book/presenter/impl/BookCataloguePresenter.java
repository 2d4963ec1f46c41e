/*
 * Turns a book's nested catalog tree into display-ready Catalog nodes and keeps the state around
 * them. convert walks the tree depth first, tagging each node with its level, branch-shape
 * markers, ancestor ids and the leaf ids to request. While walking it fills a flat pre-order list
 * headed by a synthetic 全部 entry. setParams snapshots the current catalogs and that flat list, so
 * getLocals, getBeans(false) and isLocal can compare against them later. save writes the opened
 * book and its catalog ids to config storage, and addBook and isLoad track which book ids this
 * instance has loaded.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.google.gson.Gson;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.presenter.IBookCataloguePresenter;
import com.xh.acldtch.module.book.ui.IBookCatalogueView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHStringUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCataloguePresenter extends XhBasePresenter<IBookCatalogueView> implements IBookCataloguePresenter{

    // 原来的数据.
    private List<Catalog> beans = new ArrayList<>();
    // 本地数据.
    private List<Catalog> locals = new ArrayList<>();
    /**
     * Set only from type, by setLocalType.
     */
    private int localType;
    /**
     * The last book passed to setParams or setBook, returned by getBean.
     */
    private BookBean bean;
    /**
     * setParams and setBook update this only for a non-empty id, while save always overwrites it;
     * convert stamps it on every node, so it must be set before convert runs.
     */
    private String bookId;

    /**
     * Snapshot of the flat pre-order list taken in setParams; getBeans(false) returns this list
     * itself.
     */
    private List<Catalog> localBeans  = new ArrayList<>();
    /**
     * Raw type value; setLocalType copies it into localType.
     */
    private  int type;
    private List<Catalog> catalogs = new ArrayList<>();
    /**
     * JSON array string of the catalog ids last passed to save.
     */
    private String catalogIds;
    /**
     * Maps a book id to the time in ms it was first passed to addBook; isLoad treats a missing key
     * as not yet loaded.
     */
    private  Map<String, Long> books = new HashMap<>();

    public String getBookId() {
        return bookId;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 设置参数;
     * @param book 参数;
     */
    public void setParams(BookBean book){
        // The copies keep the contents present at this call, so call it after setCatalogs and
        // convert; later changes to catalogs or the flat list are not reflected in locals or
        // localBeans.
        locals.clear();
        locals.addAll(catalogs);
        localBeans.clear();
        localBeans.addAll(beans);
        this.bean = book;
        // A null book throws NullPointerException here, and an empty id leaves the previous bookId
        // in place.
        if (!TextUtils.isEmpty(book.getBookId())){
            this.bookId = book.getBookId();
        }
    }

    public boolean isLocal(){
        // 列表可能为空,所以需要做异常处理.
        try {
            // Compares first elements by reference, so this is true only while catalogs still
            // starts with the very object snapshot into locals. An empty list throws
            // IndexOutOfBoundsException, which is caught below and gives false.
            if (catalogs.get(0) == locals.get(0)) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The ids on the path to the first leaf met in pre-order, ancestors first and the leaf last;
     * it is filled once per top-level convert.
     */
    private List<String> firstIds = new ArrayList<>();
    public List<String> getFirstIds() {
        return firstIds;
    }

    /**
     * 刷新目录;
     *
     * @param beans
     */
    public List<Catalog> convert(List<CatalogBean> beans, int parentLevel,String parentLevelName,List<Integer> pHalfType,List<String> pIds,String parentCatalogId) {
        // Null input returns null without resetting anything. A top-level call with an empty list
        // still returns just the 全部 entry with count 0.
        if (beans == null) {
            return null;
        }
        /* 重新刷新数据. */
        if (-1 == parentLevel) {
            // Only the top-level call (parentLevel -1) resets. Recursive calls append to
            // this.beans, so it ends up as one flat pre-order list of every level.
            this.beans.clear();
            firstIds.clear();
        }
        int size = beans.size();
        // This local list shadows the localBeans field; it collects only this level's nodes and is
        // what gets returned.
        List<Catalog> localBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = beans.get(i);
            Catalog book = new Catalog(bean);
            // halfs and parentIds start as copies of the parent's lists, so siblings never share
            // and mutate one list.
            List<Integer> halfs= new ArrayList<>();
            if (pHalfType != null) {
                halfs.addAll(pHalfType);
            }
            List<String> parentIds = new ArrayList<>();
            if (pIds != null) {
                parentIds.addAll(pIds);
            }

            // halfType marks the node's place among its siblings: 3 for an only child, 1 for the
            // first, 2 for the last, 0 for a middle one. halfs gains one entry per level: 3 when
            // the node is last or only, else 0. Example: three siblings get halfTypes 1, 0, 2 and
            // append 0, 0, 3, so a child of the last one inherits a path ending in 3.
            if (i == 0 && i == size - 1) {// 唯一
                book.setHalfType(3);
                halfs.add(3);
            } else if (i == 0) {// 头
                book.setHalfType(1);
                halfs.add(0);
            } else if (i == size - 1) {// 结尾

                book.setHalfType(2);
                halfs.add(3);
            } else {// 中间
                book.setHalfType(0);
                halfs.add(0);
            }

            // When parentCatalogId is empty nothing is added, so a top-level call given an empty
            // parent id leaves top nodes without parent ids.
            if(!XHStringUtil.isEmpty(parentCatalogId)){
                parentIds.add(parentCatalogId);
            }
            book.setHalfTypes(halfs);
            book.setParentIds(parentIds);

            book.setBookId(bookId);

            // Starting from -1 makes the top level 0.
            book.setLevel(parentLevel + 1);

             book.setName(book.getName());
            // The node itself is passed as a CatalogBean, so the request ids are the leaf catalog
            // ids below it, or its own id if it is a leaf.
            book.setRequestIds(getRequestIds(book));
            // The node goes into the flat list before its children are converted, which gives
            // pre-order.
            this.beans.add(book);
            // 向下查询.
            if (!Utils.isListEmpty(book.getChild())) {
                // Passes this node's level, halfs, parent path and id down, and the converted
                // children replace the raw ones.
                List<Catalog> childs = convert(book.getChild(), book.getLevel(),book.getLevelName(),book.getHalfTypes(),book.getParentIds(),book.getCatalogId());// 下级.
                book.setChild((ArrayList) childs);
            } else {
                // Only the first leaf reached fills firstIds, because every later leaf finds it
                // non-empty.
                if(firstIds.isEmpty()){
                    firstIds.addAll(book.getParentIds());
                    firstIds.add(book.getCatalogId());
                }
            }
            localBeans.add(book);
        }

        // 数据添加全部变量.
        if (-1 == parentLevel) {
            // The 全部 count sums only the top-level counts. Example: top nodes A with count 5 (with
            // children) and B with count 3 give 8, and this.beans becomes [全部, A, A's descendants,
            // B].
            int count = 0;
            for (Catalog bean : localBeans) {
                count = count + bean.getCount();
            }
            Catalog book = new Catalog();
            book.setName("全部");
            book.setCatalogId("全部");
            book.setHalfType(3);
            book.setBookId(this.bookId);

            book.setCount(count);
            book.setChild(null);
            // Inserting at index 0 of both lists makes the flat list and the returned top level
            // both start with 全部.
            localBeans.add(0, book);

            this.beans.add(0,book);

        }

        return localBeans;
    }

    /**
     * Collects leaf ids depth first; a node with children adds nothing itself. Example: A with
     * leaf children A1 and A2 gives [A1, A2].
     */
    private List<String> getRequestIds(CatalogBean catalog){
        List<String> requestIds = new ArrayList<>();
        List<CatalogBean> childs = catalog.getChild();
        if(!Utils.isListEmpty(childs)){
            for(CatalogBean child: childs){
                requestIds.addAll(getRequestIds(child));
            }
        }else{
            requestIds.add(catalog.getCatalogId());
        }
        return requestIds;
    }

    /**
     * 获取选中的数据;
     */
    public List<Catalog> getBeans(boolean pick) {

        // With pick true it builds a new list of the current flat-list entries (nested nodes and
        // 全部 included) whose count is positive. With pick false it returns the setParams snapshot
        // itself.
        if (pick) {
            List<Catalog> localS = new ArrayList<>();
            for (Catalog local : beans) {
                if (local.getCount() > 0) {
                    localS.add(local);
                }
            }
            return localS;
        }
        return localBeans;
    }

    public void setCatalogs(List<Catalog> myCatalogs){
        // Stores the caller's list itself, without copying; isLocal compares against its first
        // element.
        this.catalogs = myCatalogs;
    }

    /**
     * 原来的数据;
     */
    public List<Catalog> getLocals() {
        return locals;
    }

    public BookBean getBean(){
        return bean;
    }


    private String getBookCatalogOpenListKey(String bookId) {
        // The per-book config key under which save stores the JSON catalog id list.
        return "BOOK_CATALOG_OPEN_LIST_" + bookId;
    }

    public void setBook(BookBean bean) {
        this.bean = bean;
        // Does the same as setParams but takes no snapshots; an empty id keeps the previous
        // bookId.
        if (!TextUtils.isEmpty(bean.getBookId())){
            this.bookId = bean.getBookId();
        }
    }

    public void setLocalType() {
        // Call after setType, since it copies whatever type holds at that moment.
        localType = type;
    }


    /**
     * 数据缓存;
     *
     * @param bookId
     * @param bookName
     * @param catalogIdList
     */
    public boolean save(String bookId, String bookName, List<String> catalogIdList) {

        // The book id is written under two keys, then the name, then a position marker in MMKV.
        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, bookId);

        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookId);

        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, bookName);

        MMKVCacheManager.put("CURRENT_POSITION", "POSITION_BOOK");

        // The ids are stored as a Gson JSON array string, kept in the field and also written under
        // the per-book key.
        String catalogIdsList = new Gson().toJson(catalogIdList);
        this.bookId = bookId;
        this.catalogIds = catalogIdsList;
        ConstConfigHelper.putValue(getBookCatalogOpenListKey(bookId), catalogIdsList);

        // Returns false in every case.
        return false;

    }


    public boolean isLoad(String bookId){
        // True while addBook has not recorded this id.
        return books.get(bookId) == null;
    }

    public boolean isLoad(int type){
        BookBean myBook = null;
        // Each of the three type codes selects a DBUtils book type and takes the first stored book
        // of that type. Any other code, or no stored book, yields true.
        if (type == 101) {
            List<BookBean> datas = DBUtils.queryBookByType(4);
            if (datas != null && datas.size() > 0){
                myBook = datas.get(0);
            }
        } else if (type == 102) {
            List<BookBean> datas = DBUtils.queryBookByType(0);
            if (datas != null && datas.size() > 0){
                myBook = datas.get(0);
            }
        }else if (type == 103){
            List<BookBean> datas = DBUtils.queryBookByType(13);
            if (datas != null && datas.size() > 0){
                myBook = datas.get(0);
            }
        }
        if (myBook == null){
            return true;
        }
        // Otherwise the answer depends on whether that book's id was recorded by addBook.
        return isLoad(myBook.getBookId());
    }

    public void addBook(String bookId){
        // Only the first add records a time; repeated adds keep the original timestamp.
        if (books.get(bookId) == null){
            books.put(bookId,System.currentTimeMillis());
        }
    }

}
