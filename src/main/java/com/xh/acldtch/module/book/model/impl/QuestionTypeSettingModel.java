/*
 * Builds the question-type setting list from the locally stored pool, working entirely from the
 * database on the Task executor. It reads three things: the pool entries, the per-question score
 * rules and the optional values. It then fetches the question beans for the type-1 tags. Before
 * any item is made, each bean's children are narrowed to those chosen for the pool, and optional
 * values are applied down the tree. The pool is then walked in stored order. Type-2 entries become
 * title items only when showTitle is set. Each question gets its calculation rules and a score
 * adjusted by its catalog before it becomes an item.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.model.IQuestionTypeSettingModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionTypeSettingModel implements IQuestionTypeSettingModel {

    /**
     * Passed to the pool, score and optional queries so they read the matching stored pool. It is
     * not passed to queryQuestion.
     */
    private final boolean isCopyWorkAction;

    public QuestionTypeSettingModel(boolean isCopyWorkAction) {
        this.isCopyWorkAction = isCopyWorkAction;
    }

    @Override
    public void getData(boolean showTitle, RequestCallback<List<ItemEntity>> requestCallback) {
        Task.getInstance().executor(() -> {
            List<QuestionPoolBean> poolBeans = DBUtils.queryQuestionPoolAll(isCopyWorkAction);
            List<QuestionPoolScoreBean> scores = DBUtils.queryAllQuestionPoolScore(isCopyWorkAction);
            List<QuestionOptional> optionals = DBUtils.queryAllQuestionOptional(isCopyWorkAction);

            if (poolBeans != null && poolBeans.size() > 0) {

                Map<String, String> catalogIdMap = new HashMap<>();
                // The set makes each tag be queried once. A tag listed twice in the pool still
                // yields two items that share one bean, and that bean has its rules and score
                // applied twice.
                Set<String> ids = new HashSet<>();
                for (QuestionPoolBean poolBean : poolBeans) {
                    if (poolBean.getType() == 1) {
                        ids.add(poolBean.getTag());
                        catalogIdMap.put(poolBean.getTag(), poolBean.getCatalogId());
                    }
                }

                List<QuestionBean> data = DBUtils.queryQuestion(ids);

                // 转换为Map，方便通过ID取出bean对象
                Map<String, QuestionBean> questionMap = new HashMap<>();

                if (data != null) {
                    // Children are narrowed and optional values applied before the beans are
                    // indexed. The items built below therefore see the pruned trees.
                    loadChildQuestionPool(data, poolBeans, optionals);
                    for (QuestionBean questionBean : data) {
                        questionMap.put(questionBean.getQuestionId(), questionBean);
                    }
                }

                // 按照顺序取出对应的QuestionBean对象
                List<ItemEntity> itemEntities = new ArrayList<>();
                for (QuestionPoolBean poolBean : poolBeans) {

                    switch (poolBean.getType()) {
                        case 2:
                            // With showTitle false, only the headings are dropped. The questions
                            // keep their pool order.
                            if (showTitle) {
                                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE, poolBean.getTag());
                                itemEntities.add(itemEntity);
                            }
                            break;
                        case 1:
                            if (questionMap.containsKey(poolBean.getTag())) {
                                QuestionBean questionBean = questionMap.get(poolBean.getTag());
                                if (questionBean == null) {
                                    // Inside the switch, this continue moves the outer for loop on
                                    // to the next pool entry.
                                    continue;
                                }

                                String catalogId = catalogIdMap.get(poolBean.getTag());
                                // Calculation rules are attached first, and then the score is
                                // adjusted with the catalog id recorded for this tag.
                                loadQuestionCalJson(scores, questionBean);
                                questionBean.modifyScore(catalogId, null);
                                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING, questionBean);
                                itemEntities.add(itemEntity);
                            }
                            break;
                        default:
                            break;
                    }

                }

                // The list may be empty if no pool tag matched a stored question. An empty or null
                // pool gives a null success instead.
                requestCallback.callbackSuccess(itemEntities);
            } else {
                requestCallback.callbackSuccess(null);
            }
        });
    }

    /**
     * Only leaf questions, those with no children, receive calculation rules; a parent just
     * recurses into each child. Every score row whose question id matches is applied, so the last
     * matching row wins. With scores null, nothing is set.
     */
    private void loadQuestionCalJson(List<QuestionPoolScoreBean> scores, QuestionBean questionBean) {
        if (scores != null) {
            if (questionBean != null && questionBean.getChild() != null && questionBean.getChild().size() > 0) {
                for (QuestionBean b : questionBean.getChild()) {
                    loadQuestionCalJson(scores, b);
                }
            } else {
                for (QuestionPoolScoreBean s : scores) {
                    if (questionBean != null && TextUtils.equals(s.getQuestionId(), questionBean.getQuestionId())) {
                        questionBean.setCalJson(s.getCalcRulesJson());
                    }
                }
            }
        }
    }

    private void loadChildQuestion(List<QuestionBean> child) {
        for (QuestionBean bean : child) {
            bean.getAnswers();
            List<QuestionBean> children = bean.getChild();
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }

    /**
     * Calls getAnswers on each question. It then replaces the candidate children with those
     * TopicUtils selects from the pool, and applies the first optional that matches both the
     * question id and the parent id. It then recurses into the selected children with the same
     * pool and optionals, so the filter and optionals apply at every depth.
     */
    private void loadChildQuestionPool(List<QuestionBean> data, List<QuestionPoolBean> poolBeans, List<QuestionOptional> optionals) {
        for (QuestionBean item : data) {
            item.getAnswers();
            List<QuestionBean> children = item.getChild(TopicUtils.getQuestionPoolChild(item, poolBeans));

            if (optionals != null) {
                for (QuestionOptional optional : optionals) {
                    if (TextUtils.equals(optional.getQuestionId(), item.getQuestionId())
                            && TextUtils.equals(optional.getParentId(), item.getParentId())) {
                        item.setOptional(optional.getOptional());
                        break;
                    }
                }
            }

            if (children != null && children.size() > 0) {
                loadChildQuestionPool(children, poolBeans, optionals);
            }
        }
    }

    private void loadChildQuestion(List<QuestionBean> child, List<ItemEntity> itemEntities) {
        for (QuestionBean bean : child) {
            ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING, bean);
            itemEntities.add(itemEntity);
            bean.getAnswers();
            List<QuestionBean> children = bean.getChild();
            if (children != null && children.size() > 0) {
                loadChildQuestion(children);
            }
        }
    }
}
