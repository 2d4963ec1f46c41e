/*
 * Caches the views of one homework-statistics list item, each found once by id in the constructor.
 * It holds the same six views as the revising-statistics holder, plus an llContent layout.
 */
package com.xh.acldtch.module.homework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class HomeWorkStaticsListViewHolder extends BaseViewHolder {

    public final ImageView fractionLightYellowIv;
    public final ImageView fractionWhiteIv;
    public final TextView homeWorkNameTv;
    public final TextView homeWorkFractionTv;
    public final TextView homeWorkWarnTv;
    public final LinearLayout expressFractionLl;
    public final LinearLayout llContent;

    public HomeWorkStaticsListViewHolder(View view) {
        super(view);
        AppMethodBeat.i(17666);
        fractionLightYellowIv = view.findViewById(R.id.fraction_light_yellow_iv);
        fractionWhiteIv = view.findViewById(R.id.fraction_white_iv);
        homeWorkNameTv = view.findViewById(R.id.home_work_name_tv);
        homeWorkFractionTv = view.findViewById(R.id.home_work_fraction_tv);
        homeWorkWarnTv = view.findViewById(R.id.home_work_warn_tv);
        expressFractionLl = view.findViewById(R.id.express_fraction_ll);
        // This id comes from the R class of the com.xh.widget.login package rather than this
        // module's, so it is found only if the item layout contains a view with that id; otherwise
        // llContent is null.
        llContent = view.findViewById(com.xh.widget.login.R.id.ll_content);
        AppMethodBeat.o(17666);
    }
}
