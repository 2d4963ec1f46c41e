/*
 * Shows a confirm dialog for changing two share flags, public and local school, on one
 * WorkRollDetail. Callers chain the setters before the dialog is first shown, because onCreate
 * copies the seeded flags into working flags and draws the two switch images from them. Each tap
 * on a switch flips its working flag and redraws its image. Sure sends the listener one change
 * code per flag, compared against the seeded value, and then closes the dialog.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.listeners.OnSetShareWorkRollListener;

public class WorkRollShareDialog extends Dialog {

    @BindView(com.xh.widget.login.R.id.cancel)
    TextView mCancel;
    @BindView(R.id.img_public_switch)
    ImageView mImgPublicSwitch;
    @BindView(R.id.img_local_school_switch)
    ImageView mImgLocalSchoolSwitch;
    @BindView(R.id.sure)
    TextView mSure;
    /**
     * Passed back untouched to the listener on confirm; the dialog never reads it.
     */
    private WorkRollDetail workVolume;
    /**
     * The two ...Old flags hold the state seeded by setShareStatus and stay fixed while the dialog
     * is open, so confirm can tell which switches changed.
     */
    private boolean isPublicShareOld;//是否公开分享
    private boolean isLocalSchoolShareOld;//是否分享本地校
    /**
     * Working flags: copied from the ...Old flags in onCreate and flipped by each switch tap.
     */
    private boolean isPublicShare;//是否公开分享
    private boolean isLocalSchoolShare;//是否分享本地校
    private OnSetShareWorkRollListener mOnClickListener;

    public WorkRollShareDialog setWorkVolumeId(WorkRollDetail workVolume) {
        this.workVolume = workVolume;
        return this;
    }
    /**
     * Maps the status code onto the two seeded flags: 0 means neither, 1 public only, 2 local
     * school only, and any other value (3, -1, ...) means both. Takes effect only if called before
     * onCreate copies the flags.
     */
    public WorkRollShareDialog setShareStatus(int shareSchoolStatus) {
        if (shareSchoolStatus == 0) {
            isPublicShareOld = false;
            isLocalSchoolShareOld = false;
        } else if (shareSchoolStatus == 1) {
            isPublicShareOld = true;
            isLocalSchoolShareOld = false;
        } else if (shareSchoolStatus == 2) {
            isPublicShareOld = false;
            isLocalSchoolShareOld = true;
        }else {
            isPublicShareOld = true;
            isLocalSchoolShareOld = true;
        }
        return this;
    }

    public WorkRollShareDialog setOnClickListener(OnSetShareWorkRollListener listener) {
        this.mOnClickListener = listener;
        return this;
    }
    public WorkRollShareDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(25673);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_roll_share);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Seeds the working flags here, after binding, so both switch images start in the state
        // the caller supplied.
        isPublicShare = isPublicShareOld;
        isLocalSchoolShare = isLocalSchoolShareOld;
        changeSwitch(isPublicShare, mImgPublicSwitch);
        changeSwitch(isLocalSchoolShare, mImgLocalSchoolSwitch);
        AppMethodBeat.o(25673);
    }

    /**
     * Draws the switch as a background drawable: the shut image for false and the open image for
     * true. The drawable is loaded through the application context rather than the dialog's
     * context.
     */
    private void changeSwitch(boolean isShare, ImageView imageView) {
        AppMethodBeat.i(25674);
        int useSwitch;
        if(!isShare){
            useSwitch = R.mipmap.btn_roll_bank_shut;
        }else {
            useSwitch = R.mipmap.btn_roll_bank_open;
        }
        imageView.setBackground(Utils.getDrawable(XhTchApplication.getXhApplication(), useSwitch));
        AppMethodBeat.o(25674);
    }

    @OnClick({com.xh.widget.login.R.id.cancel, R.id.img_public_switch, R.id.img_local_school_switch, R.id.sure})
    public void onViewClicked(View view) {
        AppMethodBeat.i(25681);
        switch (view.getId()) {
            case com.xh.widget.login.R.id.cancel:
                dismiss();
                break;
            case R.id.img_public_switch://切换是否公开分享
                isPublicShare = !isPublicShare;
                changeSwitch(isPublicShare, mImgPublicSwitch);
                break;
            case R.id.img_local_school_switch://切换是否分享至本校
                isLocalSchoolShare = !isLocalSchoolShare;
                changeSwitch(isLocalSchoolShare, mImgLocalSchoolSwitch);
                break;
            case R.id.sure:
                if (mOnClickListener != null) {
                    // Each code is 0 when the flag is unchanged, 2 when it was turned on and 1
                    // when it was turned off. Example: seeded public=true and local=false, then
                    // both tapped once, gives public code 1 and local code 2. Tapping a switch
                    // twice returns it to 0.
                    mOnClickListener.onClick(workVolume,
                            isPublicShare == isPublicShareOld ? 0 : (
                                    isPublicShare ? 2 : 1),
                            isLocalSchoolShare == isLocalSchoolShareOld ? 0 : (
                                    isLocalSchoolShare ?  2: 1)
                    );
                }
                // Closes the dialog even when no listener is set, so confirm never leaves it open.
                dismiss();
                break;
        }
        AppMethodBeat.o(25681);
    }

}
