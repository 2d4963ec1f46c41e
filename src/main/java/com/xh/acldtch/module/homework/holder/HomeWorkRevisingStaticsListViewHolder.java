/*
 * Caches the views of one revising-statistics list item, looking each one up once by id in the
 * constructor so that binding code works through final fields. It holds two images, three text
 * views and a layout, and no other state.
 */
package com.xh.acldtch.module.homework.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class HomeWorkRevisingStaticsListViewHolder extends BaseViewHolder {

    public final ImageView fractionLightYellowIv;
    public final ImageView fractionWhiteIv;

    public final TextView homeWorkNameTv;
    public final TextView homeWorkFractionTv;
    public final TextView homeWorkWarnTv;

    public final LinearLayout expressFractionLl;


    /**
     * Any id the inflated layout lacks leaves its field null, since findViewById returns null when
     * nothing matches.
     */
    public HomeWorkRevisingStaticsListViewHolder(View view) {
        super(view);
        AppMethodBeat.i(17648);
        fractionLightYellowIv = view.findViewById(R.id.fraction_light_yellow_iv);
        fractionWhiteIv = view.findViewById(R.id.fraction_white_iv);

        homeWorkNameTv = view.findViewById(R.id.home_work_name_tv);
        homeWorkFractionTv = view.findViewById(R.id.home_work_fraction_tv);
        homeWorkWarnTv = view.findViewById(R.id.home_work_warn_tv);
        expressFractionLl = view.findViewById(R.id.express_fraction_ll);
        AppMethodBeat.o(17648);

    }
}
