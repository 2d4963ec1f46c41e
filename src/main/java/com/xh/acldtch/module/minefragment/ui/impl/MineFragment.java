/*
 * Builds the teacher's "me" screen: a header background sized to the screen width, menu rows
 * placed in three groups plus a logout row, and up to two school identity rows with the user's
 * avatar and name. The layout is inflated by the base class, and onCreateView binds the annotated
 * views after that. initView then builds the rows. The presenter fetches user info when the page
 * is first shown and whenever it is unhidden. The presenter reports back through the IMineView
 * callbacks setUserInfo, toArchives and prompt, and those callbacks only touch views.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.manager.ConfigResourceManager;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.home.ui.impl.MainActivity2;
import com.xh.acldtch.module.minefragment.archive.ArchiveActivity;
import com.xh.acldtch.module.minefragment.presenter.impl.MinePresenter;
import com.xh.acldtch.module.minefragment.ui.IMineView;
import com.xh.acldtch.utils.DataJumpUtil;
import com.xh.acldtch.widget.CircleImageView;
import com.xh.acldtch.widget.CommonDialog;
import com.xh.widget.login.CheckLoginHelper;
import com.xh.widget.login.enums.AppTypeEnum;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.CPVDManager;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.pribelio.component.base.dev.DevUtils;
import com.pribelio.component.base.manager.ViewTaskManager;

import java.util.List;
import java.util.Locale;

/*
 * 我页面
 */
public class MineFragment extends BaseFragment implements IMineView {
    @BindView(R.id.more_my_avatar)
    CircleImageView moreMyAvatar;  //头像
    @BindView(R.id.more_my_name_text)
    TextView moreMyNameText;  //姓名
    /**
     * Cleared and refilled on every setUserInfo call, so repeated refreshes don't pile up rows.
     */
    @BindView(R.id.layout_school_info)
    LinearLayout layoutSchoolInfo;
    /**
     * The three menu groups; the first two hold rows only when holiday work is off, and the third
     * always gets "about".
     */
    @BindView(R.id.setting_content_1)
    LinearLayout settingContent1;
    @BindView(R.id.setting_content_2)
    LinearLayout settingContent2;
    @BindView(R.id.setting_content_3)
    LinearLayout settingContent3;
    @BindView(R.id.llLogoutRoot)
    LinearLayout llLogoutRoot;// 注销
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;//背景
    @BindView(R.id.iv_bg)
    ImageView ivBg;//背景
    /**
     * Made visible only by initDevConfig on builds that support dev options.
     */
    @BindView(R.id.cbDevBatchPressure)
    CheckBox cbDevBatchPressure;


    @Override
    protected void getBundleData() {

    }

    @Override
    public XhBasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        initChildTab();

        // Keeps the header at a fixed aspect ratio of the screen width: 360/1024 in landscape, so
        // a 2048-px-wide screen gives 720 px, and 360/768 in portrait, so 1536 px also gives 720
        // px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = (int) (XHScreenUtil.getScreenWidth() * 360 * 1.0f / 1024);
            ivBg.getLayoutParams().height = height;
            ivBg.setImageResource(R.mipmap.bg_wode_hengping);
        } else {
            int height = (int) (XHScreenUtil.getScreenWidth() * 360 * 1.0f / 768);
            ivBg.getLayoutParams().height = height;
            ivBg.setImageResource(R.mipmap.bg_my);
        }
        if (DevUtils.INSTANCE.isSupportDev()) {
            initDevConfig();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Only the first visible time; later refreshes come from onHiddenChanged when the fragment
        // is shown again.
        if (presenter != null) {
            ((MinePresenter) presenter).getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((MinePresenter) presenter).getUserInfo();
        }
    }

    private void initDevConfig() {
        cbDevBatchPressure.setVisibility(View.VISIBLE);
        // The checkbox starts from the stored flag, and each toggle writes it straight back.
        cbDevBatchPressure.setChecked(DevUtils.isDevPressureSubmit());
        cbDevBatchPressure.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DevUtils.setDevPressureSubmit(isChecked);
        });
    }

    private void initChildTab() {
        // With holiday work off, groups 1 and 2 get their rows and are shown, and group 3 gets
        // "use help". With it on, groups 1 and 2 are hidden and group 3 holds only "about".
        if (!ConfigResourceManager.get().showHolidayWork()) {
            settingContent1.setVisibility(View.VISIBLE);
            addTabItem(settingContent1, R.string.class_me, R.mipmap.ic_my_my_class, 0, false,
                    newOnClickListener(MyClassActivity.class));
            addTabItem(settingContent1, R.string.help_permission, R.mipmap.ic_my_the_students_se_up, 0, false,
                    newOnClickListener(HelpPermissionSetActivity.class));
            settingContent2.setVisibility(View.VISIBLE);
            addTabItem(settingContent2, R.string.laboratory, R.mipmap.ic_shiyanshi, 0, false, newOnClickListener(PaperPatternActivity.class));
            addTabItem(settingContent2, R.string.more_set, R.mipmap.ic_my_pending_matters, 0, false,
                    newOnClickListener(MoreSettingActivity.class));
            addTabItem(settingContent2, R.string.homework_archive, R.mipmap.ic_guidang, 0, false,
                    newArchiveListClickListener(ArchiveActivity.class));

            addTabItem(settingContent3, R.string.use_help, R.mipmap.ic_my_use_help, 0, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteManager.toWebView(getContext(), "https://help.service.example/faq/index/CA103001", null);
                }
            });
        } else {
            settingContent1.setVisibility(View.GONE);
            settingContent2.setVisibility(View.GONE);
        }
        // Added after the branch, so "about" is always the last entry of group 3 in both modes.
        addTabItem(settingContent3, R.string.about_me, R.mipmap.ic_my_about_our, 0, false,
                newOnClickListener(AboutMeActivity.class));
        // The logout row is shown only when the lower-cased literal differs from
        // AppTypeEnum.PLATFORM's value; otherwise it is hidden.
        if (!TextUtils.equals("platform".toLowerCase(Locale.getDefault()), AppTypeEnum.PLATFORM.getValue())) {
            llLogoutRoot.setVisibility(View.VISIBLE);
            addTabItem(llLogoutRoot, R.string.logout, R.mipmap.ic_logout, 0, false, view -> {
                // The double-click guard keeps a second tap from running the logout steps twice.
                if (OnClickHelper.isFastDoubleClick()) return;
                Context context = getContext();
                if (null != context) {
                    if (ConfigResourceManager.get().showHolidayWork()) {
                        // Unwinds the stack to whichever main activity matches the current mode.
                        // Then the stored user is overwritten with an empty CPVDUser and the
                        // caches are cleared, so the login screen starts without the old session.
                        ViewTaskManager.Companion.getInstance().popToActivity(MainActivity2.class.getName());
                    } else {
                        ViewTaskManager.Companion.getInstance().popToActivity(MainActivity.class.getName());
                    }
                    CPVDUserData.saveUser(context, new CPVDUser());
                    CPVDManager.clearAllCache();
                    CPVDUserData.clearCache(CPVDUserData.getKey());
                    CheckLoginHelper.startLoginView(getContext());
                    // Finishes the hosting activity after launching login, so back does not return
                    // to the logged-out screen.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            llLogoutRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener opens the given activity; a null class or a fast second tap does nothing.
     */
    private View.OnClickListener newOnClickListener(Class clz) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clz != null && !OnClickHelper.isFastDoubleClick()) {
                    XHActivityUtil.startActivity(getActivity(), clz);
                }
            }
        };
    }

    /**
     * The class is only null-checked, never started. The tap asks the presenter for the archive
     * list, and toArchives or prompt then decides what the user sees.
     */
    private View.OnClickListener newArchiveListClickListener(Class clz) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clz != null && !OnClickHelper.isFastDoubleClick()) {
                    ((MinePresenter) presenter).getArchieList();
                }
            }
        };
    }

    @Override
    public void setUserInfo(List<TeacherSchoolInfo> list) {
        layoutSchoolInfo.removeAllViews();
        // The first entry supplies the avatar and name.
        if (null != list && list.size() > 0) {
            // An exception from the image load is only logged, so the name and school rows are
            // still filled in.
            try {
                Glide.with(moreMyNameText.getContext())
                        .load(list.get(0).getAvatar())
                        .placeholder(R.mipmap.ic_my_avatar)
                        .dontAnimate()
                        .into(moreMyAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            moreMyNameText.setText(list.get(0).getUserName());
            // Shows at most two schools. A third entry adds one "more" row and stops the loop, so
            // with five entries the output is two school rows plus one "more" row, and with two
            // entries it is just the two rows.
            for (int i = 0; i < list.size(); i++) {
                if (i < 2) {//展示前两个身份
                    addSchoolItem(list.get(i));
                } else if (i == 2) {
                    addMoreItem();
                    break;
                }
            }
        } else {
            // On a null or empty list the screen falls back to the default avatar and the
            // application's stored user name.
            showToast("无学校信息");

            moreMyAvatar.setImageResource(R.mipmap.ic_my_avatar);
            moreMyNameText.setText(XhTchApplication.getXhApplication().getUserName());
        }
    }

    @Override
    public void toArchives() {
        XHActivityUtil.startActivity(getActivity(), ArchiveActivity.class);
    }

    @Override
    public void prompt() {
        // The confirm callback returns null and does nothing else, so the dialog only informs.
        CommonDialog.INSTANCE.showArchivedFinishDialog(getActivity(), "确定", () -> null);
    }

    private void addMoreItem() {
        View item_school_more = View.inflate(getActivity(), R.layout.layout_item_school_more, null);
        layoutSchoolInfo.addView(item_school_more);
    }

    /**
     * Fills one row with school name, version string, subject and grade. The subject and grade
     * codes are turned into text by DataJumpUtil.
     */
    private void addSchoolItem(TeacherSchoolInfo teacherSchoolInfo) {
        View schoolItem = View.inflate(getActivity(), R.layout.layout_item_school, null);
        TextView more_my_terText = schoolItem.findViewById(R.id.more_my_schooxt);
        TextView more_my_school_subject = schoolItem.findViewById(R.id.more_my_school_subject);
        TextView more_my_schtext = schoolItem.findViewById(R.id.more_my_schtext);
        TextView more_my_school_text = schoolItem.findViewById(R.id.more_my_school_text);
        more_my_school_text.setText(teacherSchoolInfo.getSchoolName());
        more_my_terText.setText(teacherSchoolInfo.getVersionStr());
        more_my_school_subject.setText(DataJumpUtil.subjectScreening(teacherSchoolInfo.getSubject()));
        more_my_schtext.setText(DataJumpUtil.gradeString(teacherSchoolInfo.getGrade()));
        layoutSchoolInfo.addView(schoolItem);
    }

    public MinePresenter newPresenter() {
        MinePresenter presenter = new MinePresenter();
        return presenter;
    }

    @Override
    public void addTabItem(LinearLayout linearLayout, int title, int icon, int leftIcon, boolean setUp, View.OnClickListener listener) {
        View item_more = View.inflate(getActivity(), R.layout.layout_item_more, null);
        TextView more_title = item_more.findViewById(R.id.more_title);
        TextView tv_set_up = item_more.findViewById(R.id.tv_set_up);
        ImageView more_bg = item_more.findViewById(R.id.iv_more_bg);
        ImageView more_next_icon = item_more.findViewById(R.id.more_next_icon);
        if (setUp) {
            tv_set_up.setVisibility(View.VISIBLE);
            more_next_icon.setImageResource(R.mipmap.ic_my_portrait_screen);
        } else {
            tv_set_up.setVisibility(View.GONE);
            more_next_icon.setImageResource(R.mipmap.ic_xiayibu);
        }
        more_title.setText(title);
        more_bg.setImageResource(icon);
        more_title.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        item_more.setOnClickListener(listener);
        linearLayout.addView(item_more);
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showShort(text);
        hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the bound fields stay null until the
        // inflated view exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = (int) (XHScreenUtil.getScreenWidth() * 360 * 1.0f / 1024);
            ivBg.getLayoutParams().height = height;
            ivBg.setImageResource(R.mipmap.bg_wode_hengping);
        } else {
            int height = (int) (XHScreenUtil.getScreenWidth() * 360 * 1.0f / 768);
            ivBg.getLayoutParams().height = height;
            ivBg.setImageResource(R.mipmap.bg_my);
        }
    }
}
