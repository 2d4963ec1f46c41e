/*
 * Binds ToolBean rows of a BaseQuickAdapter list. Each bind first resets the optional item view,
 * the background and the text colour, then sizes the row by modeType. Next, it matches the item's
 * imageStr against ToolTypeBean names to pick an icon and, for some tools, a background or text
 * colour. A second match sets text size for the LARGE entries. The label is always imageStr
 * itself. setModeType should be called before rows are bound, since changing the mode does not
 * rebind by itself.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.widget.ToolBean;
import com.xh.acldtch.widget.ToolTypeBean;

import java.util.List;

public class ToolBaseAdapter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {

	/**
	 * Values 1, 2 and 3 resize the row; any other value, including the default 0, leaves the
	 * layout params as they were.
	 */
	private int modeType;

	public ToolBaseAdapter(int layoutResId, List<ToolBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ToolBean item) {
		TextView tvstrTool = helper.getView(R.id.tv_toolbaseStr);
		LinearLayout ll_toolView = helper.getView(R.id.ll_toolView);
		// A recycled row may have shown LONGSTRING or LARGE1: its item view, background and text
		// colour go back to those of a new row before the rules below apply.
		helper.setGone(R.id.tool_item_View, false);
		ll_toolView.setBackground(null);
		// The reset colour comes from a throwaway TextView on the same context, so it is the
		// theme's default rather than a fixed colour.
		tvstrTool.setTextColor(new TextView(tvstrTool.getContext()).getTextColors());

		if (modeType == 1) {
			// The cast requires the row's parent layout to be a LinearLayout; any other parent
			// throws here.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_toolView.getLayoutParams();
			linearParams.height = DensityHelper.dp2px(66);
			ll_toolView.setLayoutParams(linearParams);
		} else if (modeType == 2) {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_toolView.getLayoutParams();
			linearParams.height = DensityHelper.dp2px(104);
			linearParams.width = DensityHelper.dp2px(116);
			// Mode 2 uses a fixed 116 by 104 dp tile with 8 dp margins and a 10 dp bottom margin.
			linearParams.setMargins(DensityHelper.dp2px(8), DensityHelper.dp2px(8), DensityHelper.dp2px(8), DensityHelper.dp2px(10));
			ll_toolView.setLayoutParams(linearParams);
			helper.setGone(R.id.tool_item_View, true);
		}else if(modeType == 3){
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_toolView.getLayoutParams();
			linearParams.height = DensityHelper.dp2px(46);
			ll_toolView.setLayoutParams(linearParams);
		}
		// First match wins. Because equals is called on getImageStr(), a null imageStr throws
		// here.
		if (item.getImageStr().equals(ToolTypeBean.WRITE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_shuxie);
			// WRITE is the only tool in this chain that also gets a background in addition to its
			// icon.
			ll_toolView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.tool_bi3));
		} else if (item.getImageStr().equals(ToolTypeBean.LINE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.icon_zhixian);
		} else if (item.getImageStr().equals(ToolTypeBean.HIDDEN_LINE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.icon_xuquxian);
		} else if (item.getImageStr().equals(ToolTypeBean.PHANTOM_LINE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.icon_xuxian);
		} else if (item.getImageStr().equals(ToolTypeBean.LONGSTRING.getName())) {
			// LONGSTRING has no icon. Its 28 dp height runs after the modeType block, so it
			// overrides any mode height.
			helper.setGone(R.id.tool_item_View, true);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_toolView.getLayoutParams();
			linearParams.height = DensityHelper.dp2px(28);
			ll_toolView.setLayoutParams(linearParams);
			ll_toolView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.tool_b4));
			tvstrTool.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.othergray));
		} else if (item.getImageStr().equals(ToolTypeBean.ARROW.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_jiantou);
		} else if (item.getImageStr().equals(ToolTypeBean.NUMBER_AXIS.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_shuzhou);
		} else if (item.getImageStr().equals(ToolTypeBean.COORDINATE_AXIS.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_zuobiaozhou);
		} else if (item.getImageStr().equals(ToolTypeBean.RECTANGLE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_juxing);
		} else if (item.getImageStr().equals(ToolTypeBean.TRIANGLE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_sanjiao);
		} else if (item.getImageStr().equals(ToolTypeBean.CIRCLE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_tuoyuan);
		} else if (item.getImageStr().equals(ToolTypeBean.TRAPEZOID.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_tixing);
		} else if (item.getImageStr().equals(ToolTypeBean.RIGHT_CIRCLE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_zhenyuan);
		} else if (item.getImageStr().equals(ToolTypeBean.DOT_CIRCLE.getName())) {
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.mipmap.ic_zhengyanxin);
		} else if (item.getImageStr().equals(ToolTypeBean.ARC.getName())) {
			// ARC takes its icon from drawables, while the other tools use mipmaps.
			helper.setBackgroundResource(R.id.ime_toolbaseIme, R.drawable.ic_yuanhu);
		}
		// This is a separate chain because the LARGE entries match none of the names above and
		// only change text size and background.
		if (item.getImageStr().equals(ToolTypeBean.LARGE1.getName())) {
			// The dp value is converted first and then applied in pixel units, so the text scales
			// with screen density.
			tvstrTool.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityHelper.dp2px(18));
			helper.setGone(R.id.tool_item_View, true);
			ll_toolView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.tool_b4));
		} else if (item.getImageStr().equals(ToolTypeBean.LARGE2.getName())) {
			tvstrTool.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityHelper.dp2px(22));
		} else if (item.getImageStr().equals(ToolTypeBean.LARGE3.getName())) {
			tvstrTool.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityHelper.dp2px(26));
			ll_toolView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.tool_bi3));
		}
		tvstrTool.setText(item.getImageStr());
	}

	/**
	 * Only stores the mode; rows already bound keep their old size until they are bound again.
	 */
	public void setModeType(int modeType) {
		this.modeType = modeType;
	}
}
