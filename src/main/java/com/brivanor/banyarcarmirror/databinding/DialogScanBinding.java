/*
 * Binds the dialog_scan layout, exposing its id-bearing views as public final fields. Its root is
 * a PercentLinearLayout that holds a PercentRelativeLayout, two ImageViews and three TextViews.
 * The static inflate and bind overloads all lead to the constructor. The constructor collects the
 * views with mapBindings using the six-entry id table, clears the root's layout tag and marks the
 * binding dirty. A later executeBindings pass only resets the dirty flag, because the layout binds
 * no variables.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class DialogScanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 6 and slot 0 is the root. The slot order follows this table, not the
     * order of the field declarations.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivProgress;
    public final ImageView ivScan;
    private long mDirtyFlags;
    private final PercentLinearLayout mboundView0;
    public final PercentRelativeLayout rela;
    public final TextView tvSuccessTips1;
    public final TextView tvSuccessTips2;
    public final TextView tvTips;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela, 1);
        sViewsWithIds.put(R.id.iv_scan, 2);
        sViewsWithIds.put(R.id.iv_progress, 3);
        sViewsWithIds.put(R.id.tv_success_tips1, 4);
        sViewsWithIds.put(R.id.tv_success_tips2, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
    }

    public DialogScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 7 is the root plus six ids. Any id missing from the layout leaves a null slot and
        // so a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // R.id.iv_progress was mapped to 3, so ivProgress reads slot 3 even though it is declared
        // before ivScan, which reads slot 2.
        this.ivProgress = (ImageView) bindings[3];
        this.ivScan = (ImageView) bindings[2];
        this.mboundView0 = (PercentLinearLayout) bindings[0];
        // Removing the layout tag here means the static bind no longer accepts this root.
        this.mboundView0.setTag(null);
        this.rela = (PercentRelativeLayout) bindings[1];
        this.tvSuccessTips1 = (TextView) bindings[4];
        this.tvSuccessTips2 = (TextView) bindings[5];
        this.tvTips = (TextView) bindings[6];
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and requests a rebind, so hasPendingBindings is true right after
        // construction.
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
            // Any nonzero value counts as pending: 1 after invalidateAll, and 0 only after
            // executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the caller is told the id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only the reset matters; there are no bound expressions to evaluate.
            this.mDirtyFlags = 0;
        }
        return;
    }

    public static DialogScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The DataBindingComponent is passed along; the shorter overload supplies
        // DataBindingUtil's default one.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_scan, root, attachToRoot, bindingComponent);
    }

    public static DialogScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root gets no parent layout params because parent is null and attachToRoot is false.
        return bind(inflater.inflate(R.layout.dialog_scan, null, false), bindingComponent);
    }

    public static DialogScanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScanBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check keeps a view from another layout from being cast into these fields.
        if ("layout/dialog_scan_0".equals(view.getTag())) {
            return new DialogScanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
