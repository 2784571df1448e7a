/*
 * Binds the dialog_wait_long_time layout, a PercentRelativeLayout root with a nested
 * PercentRelativeLayout, a LinearLayout and three TextViews. The id table gives each child a slot.
 * The constructor reads those slots from mapBindings into public final fields, removes the root's
 * layout tag, attaches the binding and marks it dirty. The static inflate overloads either let
 * DataBindingUtil create the binding or inflate with no parent and go through bind, which checks
 * the layout tag first. Because no variables are bound, executeBindings only clears the pending
 * flag.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class DialogWaitLongTimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llHotLine;
    private long mDirtyFlags;
    private final PercentRelativeLayout mboundView0;
    public final PercentRelativeLayout real;
    public final TextView tvCall;
    public final TextView tvTips1;
    public final TextView tvTips2;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.real, 1);
        sViewsWithIds.put(R.id.ll_hot_line, 2);
        sViewsWithIds.put(R.id.tv_tips1, 3);
        sViewsWithIds.put(R.id.tv_tips2, 4);
        sViewsWithIds.put(R.id.tv_call, 5);
    }

    public DialogWaitLongTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 6 equals the root slot plus the five mapped ids. Adding an id to the table without
        // raising this size would make that slot fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llHotLine = (LinearLayout) bindings[2];
        this.mboundView0 = (PercentRelativeLayout) bindings[0];
        // Clears the layout tag, so a later static bind on this root throws instead of building a
        // second binding.
        this.mboundView0.setTag(null);
        // Cast to PercentRelativeLayout. A plain RelativeLayout under R.id.real would throw
        // ClassCastException here.
        this.real = (PercentRelativeLayout) bindings[1];
        // R.id.tv_call was put at 5, so tvCall comes from bindings[5] while tvTips1 and tvTips2
        // use 3 and 4.
        this.tvCall = (TextView) bindings[5];
        this.tvTips1 = (TextView) bindings[3];
        this.tvTips2 = (TextView) bindings[4];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding reports pending work until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock as the writers means a reset done in executeBindings on
            // another thread is always seen.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the runtime that no field change needs a rebind; none are
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flag is cleared while the lock is held, so an invalidateAll that arrives after
            // this sets it again and triggers another pass.
            this.mDirtyFlags = 0;
        }
        return;
    }

    public static DialogWaitLongTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWaitLongTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_wait_long_time, root, attachToRoot, bindingComponent);
    }

    public static DialogWaitLongTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWaitLongTimeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent the root gets no parent-based layout params, and bind checks the tag
        // before construction.
        return bind(inflater.inflate(R.layout.dialog_wait_long_time, null, false), bindingComponent);
    }

    public static DialogWaitLongTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWaitLongTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that includes the tag found.
        if ("layout/dialog_wait_long_time_0".equals(view.getTag())) {
            return new DialogWaitLongTimeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
