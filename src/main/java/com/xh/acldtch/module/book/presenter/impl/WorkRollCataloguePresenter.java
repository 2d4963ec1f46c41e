/*
 * Builds the work-roll catalogue tree for the view and remembers which nodes the user left open.
 * loadData shows the grade from DBUtils, fetches the catalogue as JSON and groups the flat rows by
 * parent id in getChilds. getList then walks those groups from root id "0" and fills the shared
 * lists: beans, ids, all (every leaf id) and firstIds (the path to the first leaf). A synthetic
 * "全部" node at the top requests all leaves. setParams snapshots the tree so isLocal can tell
 * whether a later load replaced it, and save and getcIds store open node ids per book.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.bean.ParseWorkRoll;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.model.impl.BookDetailsModel;
import com.xh.acldtch.module.book.presenter.IWorkRollCataloguePresenter;
import com.xh.acldtch.module.book.ui.IWorkRollCatalogueView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHStringUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorkRollCataloguePresenter extends XhBasePresenter<IWorkRollCatalogueView> implements IWorkRollCataloguePresenter {

    /**
     * The last grade selection seen; check compares the database value against it to detect a
     * switch.
     */
    private SavedDirectoryBean directoryBean;
    private String bookId;
    private List<Catalog> list = new ArrayList<>();  //目录tree数据
    private List<Catalog> catalogs = new ArrayList<>();  //该临时变量用作根据此变量判断数据源是否有变更
    private List<Catalog> beans = new ArrayList<>();  //目录树展开后的全部节点
    private List<Data> ids = new ArrayList<>(); //各节点的id和名称
    private List<String> all = new ArrayList<>(); //全部的id
    private List<String> firstIds = new ArrayList<>(); //第一层
    private IBookDetailsModel model = new BookDetailsModel();

    public String getBookId() {
        return bookId;
    }

    public void loadData() {
        //当前年级
        directoryBean = DBUtils.queryDirectoryGrade();
        if (directoryBean != null) {
            String grade = directoryBean.getGradeName() + "·" + directoryBean.getTextvresionName();
            if (mView != null) {
                mView.setGrade(grade);
            }
        }

        model.getWorkRollCatalog(new RequestCallback<String>() {
            @Override
            protected void onSuccess(String successT) {
                super.onSuccess(successT);
                List<ParseWorkRoll> workRolls = JsonUtil.parseObject(successT, new TypeToken<List<ParseWorkRoll>>() {
                }.getType());
                if (!Utils.isListEmpty(workRolls)) {
                    // The first row's book id is applied to every node, including the synthetic 全部
                    // node.
                    bookId = workRolls.get(0).getBookId();
                    Map<String, List<Catalog>> instance = getChilds(workRolls);
                    // Top-level rows have parent id "0". A desc of -1 marks the outer call, which
                    // resets the shared lists and gives top nodes level 0.
                    list = getList(instance, "", "0", -1, new ArrayList<Integer>(), new ArrayList<String>());
                    if (mView != null) {
                        mView.setDatas(list);
                    }
                } else {
                    if (mView != null) {
                        mView.setDatas(new ArrayList<Catalog>());
                    }
                }
            }

            @Override
            protected void onFail(String[] ret) {
                super.onFail(ret);
                if (mView != null) {
                    mView.error();
                }
            }
        });


    }

    /**
     * 说明: 检查当前选择的年级信息,判断目录数据是否更改
     */
    public void check() {
        SavedDirectoryBean bean = DBUtils.queryDirectoryGrade();
        if (directoryBean == null) {
            directoryBean = bean;
            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
        } else {
            // A change of stage, subject, grade or textbook version, or a missing selection,
            // counts as a switch. The new value is stored, so the event is posted once per change.
            if (bean == null || directoryBean.getXueduanId() != bean.getXueduanId() ||
                    directoryBean.getSubjectId() != bean.getSubjectId() ||
                    directoryBean.getGradeId() != bean.getGradeId() ||
                    directoryBean.getTextversionId() != bean.getTextversionId()) {
                directoryBean = bean;
                EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
            }
        }
    }


    /*
     * 说明:构造树
     */
    private Map<String, List<Catalog>> getChilds(List<ParseWorkRoll> workRolls) {
        // Keys are parent catalogue ids, and each list keeps row order, so siblings appear in the
        // order the server sent them.
        Map<String, List<Catalog>> instance = new HashMap<>();
        for (ParseWorkRoll workRoll : workRolls) {
            Catalog catalog = new Catalog();
            catalog.setCatalogId(workRoll.getCatalogId());
            catalog.setBookId(workRoll.getBookId());
            catalog.setName(workRoll.getCatalogName());
            catalog.setParentId(workRoll.getParentCatalogId());
            List<Catalog> catalogs = instance.get(workRoll.getParentCatalogId());
            if (catalogs == null) {
                catalogs = new ArrayList<>();
            }
            catalogs.add(catalog);
            instance.put(workRoll.getParentCatalogId(), catalogs);
        }
        return instance;
    }

    private List<Catalog> getList(Map<String, List<Catalog>> instance, String req, String catalogId, int desc, List<Integer> firstParents, List<String> parentIds) {
        // No group for this id means a leaf. The null or empty group is returned as is, and
        // recursion stops here.
        List<Catalog> childs = instance.get(catalogId);
        if (Utils.isListEmpty(childs)) {
            return childs;
        }
        // Removing the group marks it consumed, so each set of children is attached only once.
        instance.remove(catalogId);
        if (-1 == desc) {
            beans.clear();
            ids.clear();
            firstIds.clear();
            all = new ArrayList<>();
        }
        int size = childs.size();
        for (int i = 0; i < size; i++) {
            List<Integer> tempFirstParents = new ArrayList<>();
            if (firstParents != null) {
                tempFirstParents.addAll(firstParents);
            }
            List<String> tempParentIds = new ArrayList<>();
            if (parentIds != null) {
                tempParentIds.addAll(parentIds);
            }
            Catalog root = childs.get(i);
            // halfType records the node's position among its siblings: 3 for an only child, 1 for
            // first, 2 for last, 0 for middle. The appended marker is 3 for a last or only child
            // and 0 otherwise, so halfTypes holds one marker per level. Example: of three
            // children, the second gets halfType 0 and marker 0, and the third gets halfType 2 and
            // marker 3.
            if (i == 0 && i == size - 1) {
                root.setHalfType(3);
                tempFirstParents.add(3);
            } else if (i == 0) {
                root.setHalfType(1);
                tempFirstParents.add(0);
            } else if (i == size - 1) {
                root.setHalfType(2);
                tempFirstParents.add(3);
            } else {
                root.setHalfType(0);
                tempFirstParents.add(0);
            }

            // The root ids "" and "0" are kept out of the ancestor path.
            if (!(XHStringUtil.isEmpty(catalogId) || "0".equals(catalogId))) {
                tempParentIds.add(catalogId);
            }
            root.setHalfTypes(tempFirstParents);
            root.setParentIds(tempParentIds);
            root.setLevel(desc + 1);
            root.setBookId(bookId);
            root.setName(root.getName());
            // Computed before recursing, while this node's children are still in the map; the
            // recursive call removes them.
            root.setRequestIds(getRequestIds(root, instance));
            beans.add(root);
            // Depth-first: a node enters beans before its descendants, but its Data entry in ids
            // is appended after theirs.
            List<Catalog> list = getList(instance, root.getLevelName(), root.getCatalogId(), root.getLevel(), root.getHalfTypes(), root.getParentIds());
            if (Utils.isListEmpty(list)) {
                // Only the first leaf reached sets firstIds, to its ancestor ids plus its own id;
                // getcIds uses this as the default open path.
                if (firstIds.isEmpty()) {
                    firstIds.addAll(root.getParentIds());
                    firstIds.add(root.getCatalogId());
                }
            } else {
                root.setChild(new ArrayList<>(list));
            }
            Data data = new Data();
            data.setId(root.getCatalogId());
            data.setName(root.getName());
            ids.add(data);
        }
        if (-1 == desc) {
            // The 全部 entry holds the all list by reference, so it requests every leaf id that
            // getRequestIds gathered.
            Catalog catalog = new Catalog();
            catalog.setName("全部");
            catalog.setCatalogId("全部");
            catalog.setHalfType(3);
            catalog.setBookId(bookId);
            catalog.setRequestIds(all);
            catalog.setChild(null);
            childs.add(0, catalog);
            beans.add(0, catalog);
        }
        return childs;
    }

    /**
     * Returns the ids of the leaves below a node, or the node's own id if it has no group left in
     * the map, and adds each leaf id to all once. Example: node A with leaves B and C returns [B,
     * C].
     */
    private List<String> getRequestIds(CatalogBean catalog, Map<String, List<Catalog>> instance) {
        List<String> requestIds = new ArrayList<>();
        List<Catalog> catalogs = instance.get(catalog.getCatalogId());
        if (!Utils.isListEmpty(catalogs)) {
            for (Catalog cat : catalogs) {
                List<String> strings = getRequestIds(cat, instance);
                requestIds.addAll(strings);
            }
        } else {
            requestIds.add(catalog.getCatalogId());
            if (!all.contains(catalog.getCatalogId())) {
                all.add(catalog.getCatalogId());
            }
        }
        return requestIds;
    }

    /**
     * @return ids
     */
    public List<Data> getIds() {
        return ids;
    }

    /**
     * @return beans
     */
    public List<Catalog> getBeans() {
        return beans;
    }

    /**
     * 说明: 判断数据源是否未更新
     *
     * @return
     */
    public boolean isLocal() {
        try {
            // Compares object identity. It is true only while the setParams snapshot still starts
            // with the same node as the latest load; an empty list throws and yields false.
            return catalogs.get(0) == list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 说明: 更新数据源时调用
     */
    public void setParams() {
        // Copies the elements, not the list reference, so a later loadData that assigns a new list
        // leaves this snapshot unchanged.
        catalogs.clear();
        catalogs.addAll(list);
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    /**
     * Open ids are saved as JSON under a per-book key, and the current position is also recorded
     * in MMKV.
     */
    public void save(String id,List<String> openList) {
        Gson gson = new Gson();
        String json = gson.toJson(openList);
        ConstConfigHelper.putValue(getBookCatalogOpenListKey(id),json);
        MMKVCacheManager.put("CURRENT_POSITION","POSITION_WORK");
    }

    public List<String> getcIds(String id) {
        String json = ConstConfigHelper.getStringValue(getBookCatalogOpenListKey(id));
        // When nothing has been saved, returns firstIds itself, the path to the first leaf.
        if(XHStringUtil.isEmpty(json)){
            return firstIds;
        }
        return JsonUtil.parseToList(json,new TypeToken<List<String>>() {
        }.getType());
    }

    private String getBookCatalogOpenListKey(String bookId) {
        return "WORK_CATALOG_OPEN_LIST_" + bookId;
    }
}
