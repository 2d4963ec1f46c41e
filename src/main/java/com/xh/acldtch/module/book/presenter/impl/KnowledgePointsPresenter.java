/*
 * Builds the knowledge-point catalog tree for the saved grade directory and keeps the view and the
 * stored expand state in step with it. loadKnowledgeData starts the request, and the success
 * callback walks the returned tree through convert, which rebuilds the shared lists beans, all and
 * firstIds. The callback then puts a "全部" entry at the front that requests every leaf id.
 * setParams copies list into catalogs, which getCatalogs and isLocal read. save and getOpenIds
 * store and read the expanded node ids for each catalog in MMKV. check posts a
 * QuestionBankSwitchEvent when the saved directory differs from the one last seen.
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
import com.xh.acldtch.module.book.model.IKnowledgePointsModel;
import com.xh.acldtch.module.book.model.impl.KnowledgePointsModel;
import com.xh.acldtch.module.book.presenter.IKnowledgePointsPresenter;
import com.xh.acldtch.module.book.ui.IKnowledgePointsView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHStringUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowledgePointsPresenter extends XhBasePresenter<IKnowledgePointsView> implements IKnowledgePointsPresenter {

    /**
     * Top-level catalogs of the last loaded book, with the "全部" entry at index 0 after a
     * successful load.
     */
    private List<Catalog> list = new ArrayList<>();
    private SavedDirectoryBean directoryBean;
    private BookBean mBookBean;
    /**
     * Copy of list made by setParams; isLocal compares its first element with list's by reference.
     */
    private List<Catalog> catalogs = new ArrayList<>();
    /**
     * Every converted node in depth-first order, each parent before its children, plus the "全部"
     * entry put at the front on success.
     */
    private List<Catalog> beans = new ArrayList<>();

    @Override
    public BookBean getBook() {
        return mBookBean;
    }

    /**
     * Keeps loadKnowledgeData from starting a second request while one is pending; both onSuccess
     * and onFail clear it.
     */
    private boolean requesting = false;
    private IKnowledgePointsModel mKnowledgePointsModel;

    public KnowledgePointsPresenter() {
        mKnowledgePointsModel = new KnowledgePointsModel();
    }

    @Override
    public void loadKnowledgeData() {   //加载知识点
        if (requesting) {
            return;
        }
        // The grade label goes to the view before the request starts, so it does not wait for the
        // catalog.
        directoryBean = DBUtils.queryDirectoryGrade();
        if (directoryBean != null) {
            String gradeName = directoryBean.getGradeName();
            if (mView != null) {
                mView.setGrade(gradeName);
            }
        }
        requesting = true;
        loadBookCatalog(null);
    }

    @Override
    public void check() {
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade();
        if (directoryBean == null) {
            directoryBean = savedDirectoryBean;
            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
        } else {
            if (savedDirectoryBean == null || directoryBean.getXueduanId() != savedDirectoryBean.getXueduanId() || directoryBean.getSubjectId() != savedDirectoryBean.getSubjectId()
                    || directoryBean.getGradeId() != savedDirectoryBean.getGradeId() || directoryBean.getTextversionId() != savedDirectoryBean.getTextversionId()) {
                directoryBean = savedDirectoryBean;
                EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
            }
        }
    }

    /**
     * 加载知识点的请求
     *
     * @param bookBean
     */
    private void loadBookCatalog(BookBean bookBean) {
        mKnowledgePointsModel.loadBookCatalog(bookBean, new RequestCallback<BookBean>() {
            @Override
            protected void onSuccess(BookBean data) {
                // Stored before the view check, so getBook returns the last response even if the
                // view has detached.
                mBookBean = data;
                if (mView != null) {
                    if (data != null) {
                        List<CatalogBean> treeList = data.getChild();
                        // A level of -1 marks the root call, which clears beans, firstIds and all
                        // before the tree is walked; a null child list yields null and list is
                        // left empty.
                        List<Catalog> collection = convert(treeList, -1, new ArrayList<>(), new ArrayList<>(), "");
                        list.clear();
                        if (collection != null) {
                            list.addAll(collection);
                        }

                        //相加所有catalog的count
                        int count = 0;
                        for (Catalog catalog : list) {
                            count += catalog.getCount();
                        }
                        //第一条
                        Catalog catalog = new Catalog();
                        catalog.setName("全部");
                        catalog.setCatalogId("全部");
                        catalog.setHalfType(3);
                        catalog.setCount(count);
                        catalog.setBookId("BOOK_ID_BY_KNOWLEDGE_LIBRARY");
                        // The entry requests every distinct leaf id gathered in all during
                        // convert, holding that same list object rather than a copy.
                        catalog.setRequestIds(all);
                        catalog.setChild(null);
                        list.add(0, catalog);
                        beans.add(0, catalog);

                        // The copy is made before the view gets the list, so getCatalogs matches
                        // what is shown.
                        setParams();
                        mView.setCatalogData(data, list);
                    } else {
                        mView.setCatalogData(null, null);
                    }
                }
                requesting = false;
            }

            @Override
            protected void onFail(String[] errInfo) {
                // Cleared before the view is told, so a retry started from requestFailed is not
                // dropped.
                requesting = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                    // Null data tells the view to clear its catalog, the same as a null book in
                    // onSuccess.
                    mView.setCatalogData(null, null);
                }
            }
        });
    }

    public List<Catalog> getBeans() {
        return beans;
    }

    public void setParams() {
        catalogs.clear();
        catalogs.addAll(list);
    }

    /**
     * True when the copy and the live list begin with the same Catalog instance. An empty list
     * throws inside the try and yields false.
     */
    public boolean isLocal() {
        try {
            if (catalogs.get(0) == list.get(0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    @Override
    public void save(String catalogId, List<String> openBookCatalogList) {
        // Copies list again so that catalogs matches the state being saved.
        setParams();

        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, "BOOK_ID_BY_KNOWLEDGE_LIBRARY");
        Gson gson = new Gson();
        String openListStr = gson.toJson(openBookCatalogList);
        // Open ids are stored under a key built from the catalog id, so each catalog restores its
        // own expanded nodes.
        MMKVCacheManager.put(getBookCatalogOpenListKey(catalogId), openListStr);
        MMKVCacheManager.put("CURRENT_POSITION", "POSITION_KNOWLEDGE_POINTS");
    }

    @Override
    public List<String> getOpenIds(String catalogId) {
        String openListStr = MMKVCacheManager.getString(getBookCatalogOpenListKey(catalogId), "");
        // With nothing saved, the default opens the path to the first leaf that convert found: its
        // ancestors' ids followed by its own.
        if (XHStringUtil.isEmpty(openListStr)) {
            return firstIds;
        }
        List<String> openBookCatalogList = JsonUtil.parseToList(openListStr, new TypeToken<List<String>>() {
        }.getType());
        return openBookCatalogList;
    }

    /**
     * Wraps each CatalogBean as a Catalog and recurses into its children. Each node gets a level
     * one deeper than its caller's, a halfType from its place among its siblings, its ancestors'
     * halfTypes and ids, and the leaf ids it stands for.
     */
    public List<Catalog> convert(List<CatalogBean> catalogs, int level, List<Integer> halfTypes, List<String> parentIds, String pId) {
        if (catalogs == null) {
            return null;
        }
        if (-1 == level) {
            beans.clear();
            firstIds.clear();
            all.clear();
        }

        int count = catalogs.size();
        List<Catalog> cataBeans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CatalogBean catalogBean = catalogs.get(i);
            Catalog catalog = new Catalog(catalogBean);

            // Fresh lists for each node, so siblings never add to their parent's lists or to each
            // other's.
            List<Integer> arrs = new ArrayList<>();
            if (halfTypes != null) {
                arrs.addAll(halfTypes);
            }
            List<String> pIds = new ArrayList<>();
            if (parentIds != null) {
                pIds.addAll(parentIds);
            }
            // For three siblings, the first gets halfType 1 and appends 0, the middle one 0 and 0,
            // and the last 2 and 3; an only child gets 3 and appends 3. So arrs holds one entry
            // per ancestor level plus one for this node.
            if (i == 0 && i == count - 1) {
                catalog.setHalfType(3);
                arrs.add(3);
            } else if (i == 0) {
                catalog.setHalfType(1);
                arrs.add(0);
            } else if (i == count - 1) {
                catalog.setHalfType(2);
                arrs.add(3);
            } else {
                catalog.setHalfType(0);
                arrs.add(0);
            }

            // The root call passes an empty pId, so top-level nodes have no parent ids; a child of
            // node A gets A's parent ids followed by A's id.
            if (!XHStringUtil.isEmpty(pId)) {
                pIds.add(pId);
            }
            catalog.setHalfTypes(arrs);
            catalog.setParentIds(pIds);

            // The root call passes -1, so top-level nodes are level 0 and their children level 1.
            catalog.setLevel(level + 1);


            catalog.setName(catalog.getName());
            catalog.setBookId("BOOK_ID_BY_KNOWLEDGE_LIBRARY");
            // Computed from the unconverted subtree, before the children below are replaced by
            // converted ones.
            catalog.setRequestIds(getRequestIds(catalog));

            beans.add(catalog);

            if (!Utils.isListEmpty(catalog.getChild())) {
                // Passes this node's own level, halfTypes, parentIds and id, so each child extends
                // its parent's path.
                catalog.setChild((ArrayList) convert(catalog.getChild(), catalog.getLevel(), catalog.getHalfTypes(), catalog.getParentIds(), catalog.getCatalogId()));
            } else {
                // Only the first leaf reached in depth-first order fills firstIds, because the
                // list is empty just once after the root reset.
                if (firstIds.isEmpty()) {
                    firstIds.addAll(catalog.getParentIds());
                    firstIds.add(catalog.getCatalogId());
                }
            }

            cataBeans.add(catalog);
        }
        return cataBeans;
    }

    /**
     * Distinct leaf ids of the whole tree, filled as a side effect of getRequestIds.
     */
    private List<String> all = new ArrayList<>();
    private List<String> firstIds = new ArrayList<>();

    /**
     * Returns the leaf ids beneath a node in depth-first order, or the node's own id if it has no
     * children. For example, A with a leaf B and a child C holding leaf D gives [B, D]. Each leaf
     * id is also added once to all.
     */
    private List<String> getRequestIds(CatalogBean catalog) {
        List<String> requestIds = new ArrayList<>();
        List<CatalogBean> child = catalog.getChild();
        if (!Utils.isListEmpty(child)) {
            for (CatalogBean catalog1 : child) {
                List<String> ids = getRequestIds(catalog1);
                requestIds.addAll(ids);
            }
        } else {
            requestIds.add(catalog.getCatalogId());
            if (!all.contains(catalog.getCatalogId())) {
                all.add(catalog.getCatalogId());
            }
        }
        return requestIds;
    }

    private String getBookCatalogOpenListKey(String catalogId) {
        return "KNOWLEDGE_CATALOG_OPEN_LIST_" + catalogId;
    }
}
