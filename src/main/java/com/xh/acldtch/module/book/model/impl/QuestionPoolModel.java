/*
 * Builds a locally stored question pool into lists for display and reports the results through
 * RequestCallback. Each public method runs on the Task executor. Every pool, optional, subject and
 * save call to DBUtils passes isCopyWorkAction, so one instance always works on the same stored
 * pool. Pool entries of type 1 are questions, looked up by their tag. Entries of type 2 become
 * title items that carry their tag. getData fetches question beans through CommonModel, then walks
 * the pool in stored order. In that walk it adds each question, its optional value and its listed
 * children.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.model.IQuestionPoolModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionPoolModel implements IQuestionPoolModel {

    /**
     * Chooses which stored pool this model reads and writes. It is passed to every pool-related
     * DBUtils query and save, but not to queryCatalogBean or queryQuestion.
     */
    private final boolean isCopyWorkAction;

    public QuestionPoolModel(boolean isCopyWorkAction) {
        this.isCopyWorkAction = isCopyWorkAction;
    }

    @Override
    public void getPoolSubjectCount(RequestCallback<Set<Integer>> requestCallback) {
        Task.getInstance().executor(() -> {
            Set<Integer> subjects = DBUtils.queryQuestionSubjectCount(isCopyWorkAction);
            requestCallback.callbackSuccess(subjects);
        });
    }

    @Override
    public void getCatalogName(RequestCallback<String> requestCallback) {
        Task.getInstance().executor(() -> {

            List<QuestionPoolBean> pool = DBUtils.queryQuestionPoolAll(isCopyWorkAction);
            if (pool != null && pool.size() > 0) {

                // This keeps the last value read. If no type-1 entry has a catalog id, the lookup
                // below runs with whatever the last type-1 entry held, or with this initial string
                // if there was none.
                String catalogId = "";

                for (QuestionPoolBean questionPool : pool) {

                    // only question entries (type 1) carry a catalog
                    if (questionPool.getType() != 1) {
                        continue;
                    }

                    catalogId = questionPool.getCatalogId();

                    if (TextUtils.isEmpty(catalogId)) {
                        continue;
                    }

                    String catalogName = questionPool.getCatalogName();

                    if (!TextUtils.isEmpty(catalogName)) {
                        requestCallback.callbackSuccess(catalogName);
                        return;
                    }

                    // Reached only for the first type-1 entry that has a catalog id but no name.
                    // Stopping here keeps that id for the lookup.
                    break;
                }

                CatalogBean catalog = DBUtils.queryCatalogBean(catalogId);
                if (catalog != null) {
                    requestCallback.callbackSuccess(catalog.getName());
                } else {
                    // A catalog that is not found is reported as a null success, not as a failure.
                    requestCallback.callbackSuccess(null);
                }

            } else {
                // An empty or null pool is also a null success.
                requestCallback.callbackSuccess(null);
            }
        });
    }

    @Override
    public void getData(RequestCallback<List<ItemEntity>> requestCallback) {
        Task.getInstance().executor(() -> {
            List<QuestionPoolBean> poolBeans = DBUtils.queryQuestionPoolAll(isCopyWorkAction);
            // The optionals may be null. Every use below checks for that, so a missing table only
            // skips the optional values.
            List<QuestionOptional> optionals = DBUtils.queryAllQuestionOptional(isCopyWorkAction);
            if (poolBeans != null && poolBeans.size() > 0) {

                // Only type-1 tags are fetched. catalogIdMap records each question's catalog so
                // its score, and its children's scores, can be adjusted later. A duplicated tag
                // appears twice in ids, and its map entry keeps the last catalog id.
                List<String> ids = new ArrayList<>();
                Map<String, String> catalogIdMap = new HashMap<>(poolBeans.size());
                for (QuestionPoolBean poolBean : poolBeans) {
                    if (poolBean.getType() == 1) {
                        ids.add(poolBean.getTag());
                        catalogIdMap.put(poolBean.getTag(), poolBean.getCatalogId());
                    }
                }

                CommonModel.getQuestionById(ids, new RequestCallback<List<QuestionBean>>(false) {
                    @Override
                    protected void onSuccess(List<QuestionBean> data) {

                        // 转换为Map，方便通过ID取出bean对象
                        Map<String, QuestionBean> questionMap = new HashMap<>();

                        if (data != null) {
                            // Calls getAnswers on every fetched question and on its nested
                            // children, discarding the results. This happens before the beans are
                            // indexed or turned into items.
                            loadChildQuestion(data);
                            for (QuestionBean questionBean : data) {
                                questionMap.put(questionBean.getQuestionId(), questionBean);
                            }
                        }

                        // 按照顺序取出对应的QuestionBean对象
                        List<ItemEntity> itemEntities = new ArrayList<>();
                        // The loop walks poolBeans rather than the fetched data, so the item order
                        // follows the pool. A type-1 entry whose tag was not returned by the fetch
                        // adds no item.
                        for (QuestionPoolBean poolBean : poolBeans) {

                            switch (poolBean.getType()) {
                                case 2:
                                    itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_QUESTION_POOL_TITLE, poolBean.getTag()));
                                    break;
                                case 1:
                                    if (questionMap.containsKey(poolBean.getTag())) {
                                        QuestionBean questionBean = questionMap.get(poolBean.getTag());
                                        if (questionBean == null) {
                                            // Inside the switch, this continue moves the outer for
                                            // loop on to the next pool entry.
                                            continue;
                                        }

                                        String catalogId = catalogIdMap.get(poolBean.getTag());
                                        questionBean.modifyScore(catalogId, null);
                                        itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_QUESTION_POOL, questionBean));

                                        List<QuestionBean> child = questionBean.getChild();

                                        // Only the first optional whose question id and parent id
                                        // both match is applied. TextUtils.equals treats two nulls
                                        // as equal, so beans with no parent match optionals with
                                        // no parent.
                                        if (optionals != null) {
                                            for (QuestionOptional optional : optionals) {
                                                if (TextUtils.equals(optional.getQuestionId(), questionBean.getQuestionId())
                                                        && TextUtils.equals(optional.getParentId(), questionBean.getParentId())) {
                                                    questionBean.setOptional(optional.getOptional());
                                                    break;
                                                }
                                            }
                                        }

                                        if (child != null && child.size() > 0) {

                                            List<ItemEntity> children = new ArrayList<>();
                                            // Only the children named in this entry's
                                            // childQuestionIds become items. They are added
                                            // straight after their parent.
                                            loadChildQuestion(child, children, poolBean.getChildQuestionIds(), optionals);

                                            if (children.size() > 0) {
                                                for (ItemEntity itemEntity : children) {
                                                    QuestionBean questionBean1 = (QuestionBean) itemEntity.data;
                                                    // Children have no pool entry of their own, so their
                                                    // scores are adjusted with the parent's catalog id.
                                                    questionBean1.modifyScore(catalogId, null);
                                                }
                                                itemEntities.addAll(children);
                                            }

                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }

                        // The list can be empty if no fetched question matched a pool entry.
                        requestCallback.callbackSuccess(itemEntities);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg, String tag, String url) {
                        requestCallback.callbackFail(errorCode, errorMsg, tag, url);
                    }
                });
            } else {
                // An empty or null pool gives a null success, and no fetch is made.
                requestCallback.callbackSuccess(null);
            }
        });
    }

    @Override
    public void updatePoolSubject(int subject, RequestCallback<Void> requestCallback) {
        Task.getInstance().executor(() -> {
            DBUtils.updateQuestionPoolSubject(subject, isCopyWorkAction);
            requestCallback.callbackSuccess(null);
        });
    }

    /**
     * Walks the tree depth-first, calling getAnswers on each question and on every descendant.
     */
    final void loadChildQuestion(List<QuestionBean> child) {
        for (QuestionBean bean : child) {
            bean.getAnswers();
            List<QuestionBean> children = bean.getChild();
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }

    private void loadChildQuestionPool(List<QuestionBean> child, List<String> childIds) {
        for (QuestionBean bean : child) {
            bean.getAnswers();
            List<QuestionBean> children = bean.getChild(childIds);
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }

    private void loadChildQuestion(List<QuestionBean> child, List<ItemEntity> itemEntities) {
        for (QuestionBean bean : child) {
            ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_QUESTION_POOL, bean);
            itemEntities.add(itemEntity);
            bean.getAnswers();
            List<QuestionBean> children = bean.getChild();
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }

    final void loadChildQuestion(List<QuestionBean> child, List<ItemEntity> itemEntities
            , String childIds, List<QuestionOptional> optionals) {
        List<String> string2List = CommonUtil.string2List(childIds);
        for (QuestionBean bean : child) {
            if (string2List.contains(bean.getQuestionId())) {
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_QUESTION_POOL, bean);
                itemEntities.add(itemEntity);
            }

            if (optionals != null) {
                for (QuestionOptional optional : optionals) {
                    if (TextUtils.equals(optional.getQuestionId(), bean.getQuestionId())
                            && TextUtils.equals(optional.getParentId(), bean.getParentId())) {
                        bean.setOptional(optional.getOptional());
                        break;
                    }
                }
            }

            bean.getAnswers();
            List<QuestionBean> children = bean.getChild();
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }

    @Override
    public void getAllDoQuestion(RequestCallback<List<QuestionBean>> requestCallback) {
        Task.getInstance().executor(() -> {
            List<String> questionIds = new ArrayList<>();
            List<QuestionPoolBean> poolBeans = DBUtils.queryQuestionPoolAll(isCopyWorkAction);
            List<QuestionPoolBean> updateList = new ArrayList<>();
            if (poolBeans != null) {
                for (int i = 0; i < poolBeans.size(); i++) {
                    QuestionPoolBean poolBean = poolBeans.get(i);
                    if (poolBean.getIsAllDoFlag() == 1) {
                        questionIds.add(poolBean.getTag());
                    }
                    List<String> doIds = poolBean.getChildAllDoList();
                    if (!Utils.isListEmpty(doIds)) {
                        // Child ids are added without a duplicate check. Only the entry's own tag
                        // is guarded against a repeat below.
                        questionIds.addAll(doIds);
                    }
                    int doIdsSize = poolBean.getChildAllDoList().size();
                    int childSize = poolBean.getChildList().size();
                    // A question entry counts as all-do once any of its children is in the all-do
                    // list, even if it was not flagged before.
                    if (poolBean.getType() == 1 && childSize > 0 && doIdsSize > 0) {
                        poolBean.setIsAllDoFlag(1);
                        if (!questionIds.contains(poolBean.getTag())) {
                            questionIds.add(poolBean.getTag());
                        }
                        updateList.add(poolBean);
                    }
                }
            }
            // The save is called even when updateList is empty. It runs before the question query,
            // so the flags are stored before the callback fires.
            DBUtils.saveQuestionPool(updateList, isCopyWorkAction);
            List<QuestionBean> result = DBUtils.queryQuestion(questionIds);
            requestCallback.callbackSuccess(result);
        });
    }
}
