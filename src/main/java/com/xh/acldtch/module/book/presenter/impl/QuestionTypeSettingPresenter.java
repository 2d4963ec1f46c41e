/*
 * Loads the question-type setting items and reorders them for the view in one of two ways.
 * sortByQuestionType applies QuestionTypeComparator. sortByTitleType groups questions under
 * section-title items by system type. The copy-work flag comes from the Intent and is fixed when
 * the model is built. It also decides which stored data loadData clears when asked not to use the
 * server.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.content.Intent;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.IQuestionTypeSettingModel;
import com.xh.acldtch.module.book.model.impl.QuestionTypeSettingModel;
import com.xh.acldtch.module.book.presenter.IQuestionTypeSettingPresenter;
import com.xh.acldtch.module.book.ui.IQuestionTypeSettingView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.QuestionTypeComparator;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTypeSettingPresenter extends XhBasePresenter<IQuestionTypeSettingView> implements IQuestionTypeSettingPresenter {
    private final IQuestionTypeSettingModel model;
    /**
     * This is read once in the constructor and passed to the model, so it cannot change for this
     * presenter.
     */
    private boolean isCopyWorkAction = false;

    public QuestionTypeSettingPresenter(Intent intent) {
        if (intent != null) {
            isCopyWorkAction = intent.getBooleanExtra("INTENT-isCopyWorkAction", false);
        }
        model = new QuestionTypeSettingModel(isCopyWorkAction);
    }

    public boolean isCopyWorkAction() {
        return isCopyWorkAction;
    }

    @Override
    public void loadData(boolean fromServer) {
        if (model == null || mView == null) {
            return;
        }
        // The flag only decides whether the stored data is deleted first; the model is asked with
        // true in both cases.
        if (!fromServer) {
            DBUtils.deleteAllQuestionOptional(isCopyWorkAction);
        }
        model.getData(true, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> result) {
                if (mView != null) {
                    mView.setData(result);
                }
            }

            @Override
            protected void onFail(String[] code, String message) {
                if (mView != null) {
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public void sortByQuestionType(List<ItemEntity> data) {
        if (!Utils.isListEmpty(data)) {
            // 1. 得到排序后的集合
            List<ItemEntity> list = new ArrayList<>(data);
            Collections.sort(list, new QuestionTypeComparator());
            if (mView != null) {
                mView.setData(list);
            }
        }
    }

    @Override
    public void sortByTitleType(List<ItemEntity> data) {
        if (!Utils.isListEmpty(data)) {
            // 1. 按系统题型归类题目
            List<ItemEntity> list = new ArrayList<>(data);
            List<ItemEntity> titleList = new ArrayList<>();
            Map<String, List<ItemEntity>> map = new HashMap<>();
            List<String> typeList = new ArrayList<>();
            // The first pass splits the items into title rows and question rows. Items of any
            // other type are dropped from the result.
            for (ItemEntity itemEntity : list) {
                if (itemEntity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING_TITLE) {
                    // 2.1 记录小标题
                    titleList.add(itemEntity);
                } else if (itemEntity.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING) {
                    // 2.2 统计系统题型
                    QuestionBean questionBean = (QuestionBean) itemEntity.data;
                    String title = null;
                    // The system type picks a group label. Types 3 and 4 share one label, and any
                    // value outside 1 to 10 leaves title null, so that question is left out.
                    switch (questionBean.getSystemType()) {
                        case 1: {
                            title = "选择题";
                        }
                        break;
                        case 2: {
                            title = "判断题";
                        }
                        break;
                        case 3:
                        case 4: {
                            title = "填空题";
                        }
                        break;
                        case 5: {
                            title = "简答题";
                        }
                        break;
                        case 6: {
                            title = "解答题";
                        }
                        break;
                        case 7: {
                            title = "阅读题";
                        }
                        break;
                        case 8: {
                            title = "混合题";
                        }
                        break;
                        case 9: {
                            title = "听力题";
                        }
                        break;
                        case 10: {
                            title = "断句题";
                        }
                        break;
                    }
                    if (title != null) {
                        // Questions are grouped by label. typeList keeps the labels in the order
                        // they first appear.
                        List<ItemEntity> list1 = map.get(title);
                        if (list1 == null) {
                            list1 = new ArrayList<>();
                        }
                        list1.add(itemEntity);
                        map.put(title, list1);
                        if (!typeList.contains(title)) {
                            typeList.add(title);
                        }
                    }
                }
            }
            List<ItemEntity> listData = new ArrayList<>();
            List<ItemEntity> listTitle = new ArrayList<>();
            // The second pass places each title row whose data equals a group label directly
            // before that group's questions, then removes the group. Title rows with no matching
            // group are held back and appended after all matched sections.
            for (ItemEntity itemEntity : titleList) {
                if (map.containsKey(itemEntity.data)) {
                    listData.add(itemEntity);
                    listData.addAll(map.get(itemEntity.data));
                    map.remove(itemEntity.data);
                    typeList.remove(itemEntity.data);
                } else {
                    listTitle.add(itemEntity);
                }
            }
            listData.addAll(listTitle);
            if (typeList.size() > 0) {
                // Groups with no title row are inserted at index 0 from last to first, so they end
                // up at the front in first-seen order. For example, labels [X, Y] with only Y
                // titled give X's questions, then Y's title and questions, then unmatched titles.
                for (int i = typeList.size() - 1; i > -1; i--) {
                    listData.addAll(0, map.get(typeList.get(i)));
                }
            }
            if (mView != null) {
                mView.setData(listData);
            }
        }
    }
}
