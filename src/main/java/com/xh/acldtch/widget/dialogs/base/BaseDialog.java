/*
 * The chained setters store settings in fields. onCreateView inflates the subclass layout and
 * passes a ViewHolder to convertView. onStart copies the fields into the dialog window each time
 * the fragment starts. show adds the fragment under a fresh tag, removing it first when it is
 * already added. ViewHolder caches findViewById results by id for the subclass's binding code.
 */
package com.xh.acldtch.widget.dialogs.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Dialog fragment of the app's dialogs: a subclass names its layout in intLayoutId and binds its
 * views in convertView; width, height, dim, bottom placement, outside-cancel and animation are set
 * before show and applied to the window in onStart.
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * A value of 0 or less means WRAP_CONTENT; the field is protected so subclasses can set it
     * directly.
     */
    protected int width;
    protected int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    /**
     * setCancelable applies this to the back key as well as to outside touches.
     */
    private boolean outCancel = true;
    /**
     * A value of 0 keeps the window's own animation.
     */
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated against the container without being attached. convertView binds
        // the views before onCreateView returns them.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to configure.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Edits to params take effect only when setAttributes writes them back at the end.
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        // Width and height are reapplied on every start, so changes made between shows take effect
        // on the next start.
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(params);
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Shows the dialog, or shows it again when it is already added.
     */
    public BaseDialog show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // A committed transaction cannot be reused, so a new one is begun after the removal.
        if (isAdded()) {
            transaction.remove(this).commit();
            transaction = manager.beginTransaction();
        }
        // The current time gives each show its own tag.
        transaction.add(this, String.valueOf(System.currentTimeMillis()));
        // commitAllowingStateLoss lets show run even after the host's state has been saved.
        transaction.commitAllowingStateLoss();
        return this;
    }

    /**
     * Finds the views of the dialog's layout, each looked up once.
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            // The id must exist in the layout, otherwise setOnClickListener is called on null.
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }
}
