/*
 * Backs the teacher's settings screen by sending each request through MoreSettingModel, MineModel
 * or WorkSwitchManager and pushing the outcome to the attached view. The view may be detached by
 * the time a callback arrives, so each callback checks mView for null before using it. The switch
 * setters share one pattern: show progress, send the new value, and on success hide progress, save
 * the value locally in the greenDAO table or ConstConfigHelper, then update the view. On failure
 * they hide progress. Clearing usage data takes two chained calls: cleanUsedStatus hands its
 * response string to getAsyncStatus.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.text.TextUtils;

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.ConfigBean;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.minefragment.model.IMineModel;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.acldtch.module.minefragment.model.impl.MoreSettingModel;
import com.xh.acldtch.module.minefragment.presenter.IMoreSettingPresenter;
import com.xh.acldtch.module.minefragment.ui.IMoreSettingView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class MoreSettingPresenter extends XhBasePresenter<IMoreSettingView> implements IMoreSettingPresenter {

    /**
     * Sends the ignore-case, translate and micro-lesson switch changes to the server.
     */
    private MoreSettingModel mModel;
    /**
     * Reads the user config and runs the two steps that clear usage data.
     */
    private IMineModel mineModel;

    public MoreSettingPresenter() {
        mModel = new MoreSettingModel();
        mineModel = new MineModel();
    }

    @Override
    public void getTchSettings() {
        if (mineModel == null) {
            return;
        }
        mineModel.getUserConfig(new RequestCallback<TchShareSet>() {
            @Override
            protected void onSuccess(TchShareSet tchShareSet) {
                if (mView != null) {
                    // The server value 0 maps to true and any other value to false; a null
                    // response also gives false. For example, getIgnoreCaseState() of 1 shows the
                    // switch as false.
                    mView.setIgnoreCaseState(tchShareSet == null ? false : tchShareSet.getIgnoreCaseState() == 0);
                }
            }

            @Override
            protected void onFail(String... messages) {
                if (mView != null) {
                    mView.requestFailed(messages);
                }
            }
        });
    }


    @Override
    public void getConfig() {

        // When all configs were already fetched, no new request is made; the view just refreshes
        // its switches.
        if (WorkSwitchManager.Companion.isFetchConfigSuccess()) {
            if (mView != null) {
                mView.setConfigSwitch();
            }
            return;
        }

        WorkSwitchManager.Companion.getAllConfigs(new RequestCallback<List<ConfigBean>>() {
            @Override
            protected void onSuccess(List<ConfigBean> configBeans) {
                if (mView != null) {
                    mView.setConfigSwitch();
                }
            }

            @Override
            protected void onFail(String... messages) {
                if (mView != null) {
                    // setConfigSwitch runs on failure too, so the switches are still drawn before
                    // the error is reported.
                    mView.setConfigSwitch();
                    mView.requestFailed(messages);
                }
            }

        });

    }

    @Override
    public void switchIgnoreCaseState(int state) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        mModel.switchIgnoreCaseState(state, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // Finds the local settings row for the logged-in teacher; greenDAO's unique()
                // returns null when there is none.
                TchShareSet tchShareSet = DBUtil.getTchShareSetService().queryBuilder()
                        .where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong()))
                        .unique();

                // Updates the existing row, or builds a new one with the teacher's id and name so
                // the insert below has its key fields.
                if (tchShareSet != null) {
                    tchShareSet.setIgnoreCaseState(state);
                } else {
                    String userName = XhTchApplication.getXhApplication().getUserName();
                    tchShareSet = new TchShareSet();
                    tchShareSet.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
                    tchShareSet.setTeacherName(userName);
                    tchShareSet.setIgnoreCaseState(state);
                }

                //保存到本地数据库
                DBUtil.getTchShareSetService().insertOrUpdate(tchShareSet);

                if (mView != null) {
                    // Uses the same mapping as getTchSettings: state 0 becomes true, anything else
                    // false.
                    mView.setIgnoreCaseState(state == 0 ? true : false);
                }
            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });

    }

    @Override
    public void switchTranslateState(int switchValue) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        mModel.switchTranslateState(switchValue, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (mView != null) {
                    mView.hideProgress();
                }

                // Stores the raw int under "translateSwitch". The view gets true only when it
                // equals AnswerOfPhotoSwitchEnum.OPEN's value.
                ConstConfigHelper.putValue("translateSwitch", switchValue);
                if (mView != null) {
                    mView.setTranslateState(switchValue == AnswerOfPhotoSwitchEnum.OPEN.getValue() ? true : false);
                }

            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }
            }
        });
    }

    @Override
    public void onSwitchDefaultPhotoOverdueState(int switchValue) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        WorkSwitchManager.saveDefaultPhotoOverdueSwitch(switchValue, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // Stores the raw int under "defaultPhotoOverdueSwitch", then maps it to a boolean
                // for the view against the OPEN value.
                ConstConfigHelper.putValue("defaultPhotoOverdueSwitch", switchValue);
                if (mView != null) {
                    mView.setDefaultPhotoOverdueSwitch(switchValue == AnswerOfPhotoSwitchEnum.OPEN.getValue() ? true : false);
                }
            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }
            }
        });
    }

    /**
     * 切换抄写的默认输入参数
     *
     * @param switchNumber
     */
    @Override
    public void onSwitchDefaultInputNumberState(int switchNumber) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        WorkSwitchManager.saveDefaultInputNumberSwitch(switchNumber, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // Unlike the boolean switches, the number is stored and passed to the view
                // unchanged.
                ConstConfigHelper.putValue("inputnumberSwitch", switchNumber);
                if (mView != null) {
                    mView.setDefaultInputNumberSwitch(switchNumber);
                }
            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);

                    // On failure the view is reset to the last saved number. The value is read
                    // back as a string because putValue stored it as an int.
                    String mInputnumberSwitchStr = ConstConfigHelper.getStringValue("inputnumberSwitch");
                    // With nothing saved yet the default is 5; a saved "3" gives 3.
                    int inputNum = !TextUtils.isEmpty(mInputnumberSwitchStr) ? NumberUtil.toInt(mInputnumberSwitchStr) : 5;
                    mView.setDefaultInputNumberSwitch(inputNum);
                }
            }
        });
    }

    @Override
    public void cleanUsedStatus(long gradeId, long subjectId) {

        // The response string of the first request becomes the status argument of getAsyncStatus,
        // which shows the progress and finishes the clearing.
        mineModel.cleanUsedStatus(gradeId, subjectId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                getAsyncStatus(s);
            }
        });
    }

    @Override
    public void getAsyncStatus(String status) {
        if (mineModel == null) {
            return;
        }
        if (mView != null) {
            // Progress appears only in this second step, so the first request runs without an
            // indicator.
            mView.showProgress("正在清除数据中请等待");
        }
        mineModel.getAsyncStatus(status, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });


    }

    @Override
    public void saveMicroLessonSwitch(final MicroLessonMasterSwitchEnum switchEnum) {
        if (mineModel == null) {
            return;
        }
        // The view's switch changes only after the server accepts the value, and it is set from
        // the same enum that was sent.
        mModel.saveMicroLessonSwitch(switchEnum, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("微课开关设置成功");
                    mView.changeMicroLessonMasterSwitch(switchEnum);
                }
            }

            @Override
            protected void onFail(String... messages) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }

            }
        });
    }

}
