/*
 * Pager adapter that creates one DoAutoCorrectWorkFragment for each list position. Every page
 * receives the same student work id, match-case flag, client type and upload callback, plus the
 * bean at its own position.
 */
package com.pribelio.widget.autocorrect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.consts.ClientTypeEnum;
import com.pribelio.widget.autocorrect.bean.ResourceBean;
import com.pribelio.widget.autocorrect.ui.DoAutoCorrectWorkFragment;
import com.pribelio.widget.autocorrect.ui.IUpload;

import java.util.List;

public class DoQuestionPagerAdapter extends BaseQuestionPagerAdapter {
    private final String studentWorkId;
    private final boolean isAutoProofreadMatchCase;
    private final ClientTypeEnum clientTypeEnum;
    /**
     * One upload callback is shared by all created fragments.
     */
    private final IUpload upload;

    public DoQuestionPagerAdapter(FragmentManager fm, String studentWorkId, List<ResourceBean> mBeen, boolean isAutoProofreadMatchCase, ClientTypeEnum clientTypeEnum, IUpload upload) {
        super(fm, mBeen);
        this.studentWorkId = studentWorkId;
        this.isAutoProofreadMatchCase = isAutoProofreadMatchCase;
        this.clientTypeEnum = clientTypeEnum;
        this.upload = upload;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(31091);
        // getItemBeanByPosition returns null for an out-of-range position, so the fragment may
        // receive a null bean.
        DoAutoCorrectWorkFragment fragment = DoAutoCorrectWorkFragment
                .newInstance(studentWorkId, getItemBeanByPosition(position), isAutoProofreadMatchCase, clientTypeEnum, upload);
        AppMethodBeat.o(31091);
        return fragment;
    }

}
