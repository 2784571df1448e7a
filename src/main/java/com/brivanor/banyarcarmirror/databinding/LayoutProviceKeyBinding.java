/*
 * Provides the binding for layout_provice_key, keeping only the root LinearLayout. bind()
 * constructs it only for the view tagged layout/layout_provice_key_0, and the parentless inflate
 * overloads go through bind(). The constructor maps the root, clears its tag, registers itself on
 * the root and invalidates; with no variables, ids or observed fields, executeBindings only resets
 * the dirty flags.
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

import com.brivanor.banyarcarmirror.R;

/**
 * Binding for layout_provice_key. The root is the only view held; ProviceKeyboardPopupWindow looks
 * the keys tv1 to tv32 up by id.
 */
public class LayoutProviceKeyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * A LinearLayout, unlike the RelativeLayout roots of the other bindings here; the cast in the
     * constructor fails if the layout root is any other type.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutProviceKeyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Requests one slot, the root at index 0; sIncludes and sViewsWithIds are null since
        // nothing else is mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asking for a rebind instead of running executeBindings at once lets repeated
        // invalidations share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means work is pending: -1 after field initialisation, 1 after
            // invalidateAll, 0 once executeBindings has run.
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
        // Always false: nothing is observed, since the constructor registers 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static LayoutProviceKeyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutProviceKeyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_provice_key, root, attachToRoot, bindingComponent);
    }

    public static LayoutProviceKeyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutProviceKeyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the view unattached; bind() then checks
        // its tag and throws if the root lacks it.
        return bind(inflater.inflate(R.layout.layout_provice_key, null, false), bindingComponent);
    }

    public static LayoutProviceKeyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/layout_provice_key_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static LayoutProviceKeyBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_provice_key_0".equals(view.getTag())) {
            return new LayoutProviceKeyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
