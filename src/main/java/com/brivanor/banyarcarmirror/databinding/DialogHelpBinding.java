/*
 * Binds the dialog_help layout to typed fields. The static inflate and bind methods produce or
 * check a view tree, and all of them end in the constructor. The constructor walks the tree once
 * through mapBindings and keeps each id-bearing view in a public final field, then marks the
 * binding dirty so the data-binding runtime schedules a rebind. The layout has no variables, so
 * setVariable and onFieldChange refuse everything and executeBindings only clears the flag. Adding
 * an id to the layout means extending both the id table and the constructor casts, with matching
 * slot numbers.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.view.CircleImageView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class DialogHelpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the eight ids here take slots 1 through 8.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView ivHead;
    public final ImageView ivServiceGender;
    public final LinearLayout llServiceName;
    /**
     * Nonzero means a rebind is still pending. It is read and written only inside
     * synchronized(this) blocks.
     */
    private long mDirtyFlags;
    private final PercentRelativeLayout mboundView0;
    public final RelativeLayout real;
    public final TextView tvCall;
    public final TextView tvServiceName;
    public final TextView tvTips1;
    public final TextView tvTips2;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.real, 1);
        sViewsWithIds.put(R.id.ll_service_name, 2);
        sViewsWithIds.put(R.id.tv_service_name, 3);
        sViewsWithIds.put(R.id.iv_service_gender, 4);
        sViewsWithIds.put(R.id.tv_tips1, 5);
        sViewsWithIds.put(R.id.tv_tips2, 6);
        sViewsWithIds.put(R.id.tv_call, 7);
        sViewsWithIds.put(R.id.iv_head, 8);
    }

    public DialogHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The size 9 is the root slot plus the eight mapped ids. An id the inflated layout lacks
        // leaves its slot null, and that null is then stored in the matching field.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each index must match the id table. For example, R.id.iv_head was put at 8, so ivHead
        // reads bindings[8]. A view of some other class under that id makes the cast throw
        // ClassCastException while the binding is built.
        this.ivHead = (CircleImageView) bindings[8];
        this.ivServiceGender = (ImageView) bindings[4];
        this.llServiceName = (LinearLayout) bindings[2];
        this.mboundView0 = (PercentRelativeLayout) bindings[0];
        // Clears the layout tag that bind checked. A second static bind call on this same root
        // then finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.real = (RelativeLayout) bindings[1];
        this.tvCall = (TextView) bindings[7];
        this.tvServiceName = (TextView) bindings[3];
        this.tvTips1 = (TextView) bindings[5];
        this.tvTips2 = (TextView) bindings[6];
        // Attaches this binding to the root view so the data-binding runtime can find it again
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it now. Until it runs, hasPendingBindings
        // reports true.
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
        // The layout declares no variables, so every variableId is refused with false.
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
            // The flag is cleared while the lock is held. An invalidateAll that comes afterwards
            // sets it again and requests one more pass.
            this.mDirtyFlags = 0;
        }
        return;
    }

    public static DialogHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added under root. In both cases root
        // supplies the layout params for the tree's top view.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_help, root, attachToRoot, bindingComponent);
    }

    public static DialogHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHelpBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent-based layout params are made. The result still has
        // to pass bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_help, null, false), bindingComponent);
    }

    public static DialogHelpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other tag, including null,
        // ends in a RuntimeException that shows the tag found.
        if ("layout/dialog_help_0".equals(view.getTag())) {
            return new DialogHelpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
