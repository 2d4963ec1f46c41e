/*
 * Shows two on/off settings, paper mode and laboratory, plus two text links that open help pages
 * in a web view. initView builds the header and asks the presenter for the teacher's settings,
 * which come back through setPaperPattern and setLaboratory to set the switches. The two switches
 * react to clicks differently: the paper switch is not flipped here and only sends the requested
 * value to the presenter, while the laboratory switch flips at once and then tells the presenter.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.minefragment.presenter.impl.PaperPatternPresenter;
import com.xh.acldtch.module.minefragment.ui.IPaperPatternView;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.SwitchView;

public class PaperPatternActivity extends BaseActivity<IPaperPatternView, PaperPatternPresenter> implements IPaperPatternView {
    @BindView(R.id.common_header)
    RelativeLayout commonHeader;
    @BindView(R.id.paper_pattern_switch_btn)
    SwitchView paperPatternSwitchBtn;
    @BindView(R.id.laboratory_switch_btn)
    SwitchView laboratorySwitchBtn;
    @BindView(R.id.paper_pattern_advantage_tv)
    TextView advantageTv;
    @BindView(R.id.paper_pattern_instruction_tv)
    TextView useInstructionTv;
    @BindView(R.id.flContent)
    FrameLayout flContent;

    private HeaderView headerView;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_paper_pattern;
    }

    @Override
    public void initView() {
        super.initView();
        headerView = new HeaderView(commonHeader);
        // The trailing 0 is passed as given to HeaderView; only the title text comes from the
        // laboratory string resource.
        headerView.setTitle(getResources().getString(R.string.laboratory),0);
        headerView.showBack();

        // Called after the header is built; the loaded state reaches the screen only through the
        // setPaperPattern and setLaboratory callbacks.
        presenter.getTchSettings();

    }

    @OnClick(R.id.paper_pattern_switch_btn)
    public void switchPaperPattern(){
        boolean b = paperPatternSwitchBtn.isOpened();
        int isOpen;
        if( b ){
            isOpen = 1;
        }else{
            isOpen = 0;
        }
        // Sends the opposite of the current state as an int: opened gives 1 - 1 = 0, closed gives
        // 1 - 0 = 1. The switch itself is left unchanged here, so it moves only when
        // setPaperPattern is called.
        presenter.switchPaperPattern(1-isOpen);
    }

    @OnClick(R.id.laboratory_switch_btn)
    public void switchLaboratory(){
        boolean b = laboratorySwitchBtn.isOpened();
        // Unlike the paper switch, this one flips on screen before the presenter hears of the
        // change.
        laboratorySwitchBtn.toggleSwitch(!b,true);
        presenter.switchLaboratory(!b);
    }

    @OnClick(R.id.header_back)
    public void back(){
        finish();
    }

    @Override
    public void setPaperPattern(boolean close) {
        paperPatternSwitchBtn.toggleSwitch(close);
    }

    @Override
    public void setLaboratory(boolean close) {
        laboratorySwitchBtn.toggleSwitch(close,false);
    }

    @Override
    public PaperPatternPresenter initPresenter() {
        return new PaperPatternPresenter();

    }

    @OnClick(R.id.paper_pattern_instruction_tv)
    public void toPaperInstruction(){
        // Drops a second tap that comes too soon after the first, so the same page does not open
        // twice.
        if ( OnClickHelper.isFastDoubleClick() ) return;
        RouteManager.toWebView(this, "https://docs.example/help/paperUsage.html", "纸上做题使用方法");
    }

    @OnClick(R.id.paper_pattern_advantage_tv)
    public void toPaperAdvantage(){
        if ( OnClickHelper.isFastDoubleClick() ) return;
        RouteManager.toWebView(this, "https://docs.example/help/paperAdvan.html", "纸上做题优势");
    }

}
