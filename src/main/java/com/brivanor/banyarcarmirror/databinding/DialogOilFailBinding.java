/*
 * Binds the dialog_oil_fail layout, whose root is an AutoRelativeLayout and which exposes no child
 * views. With a null id table, mapBindings fills a one-slot array with only the root. Every static
 * inflate and bind overload ends in the constructor, which clears the root's layout tag, attaches
 * the binding to the root and marks it dirty. executeBindings later only resets that flag, since
 * there are no variables or observed fields. Callers reach the views through getRoot().
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanor.banyarcarmirror.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DialogOilFailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because this layout maps no view by id, so only slot 0 is ever filled.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final AutoRelativeLayout mboundView0;

    public DialogOilFailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 1 holds only the root, which takes slot 0 from the _0 ending of its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (AutoRelativeLayout) bindings[0];
        // After this the root's plain tag is null, so calling bind on the same view again would
        // throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later. Until it does, hasPendingBindings stays true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        return;
    }

    public static DialogOilFailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogOilFailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_oil_fail, root, attachToRoot, bindingComponent);
    }

    public static DialogOilFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogOilFailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and then sent through bind, so a wrong layout tag throws
        // here as well.
        return bind(inflater.inflate(R.layout.dialog_oil_fail, null, false), bindingComponent);
    }

    public static DialogOilFailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogOilFailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, untagged views included.
        if ("layout/dialog_oil_fail_0".equals(view.getTag())) {
            return new DialogOilFailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
