/*
 * Binds the hard-rescue layout to typed view fields. A static table maps seven view ids to slots 1
 * to 7, and the constructor pulls all eight views out of the inflated tree in one pass, with the
 * root in slot 0. There are no bound variables, so setVariable and onFieldChange always report
 * false and executeBindings only clears the dirty flags. Every inflate and bind overload ends in
 * the constructor after a tag check.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanor.banyarcarmirror.R;

public class ActivityHardRescueBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns; each slot number must stay
     * below the count of 8 passed there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_head, 1);
        sViewsWithIds.put(R.id.tv_tips1, 2);
        sViewsWithIds.put(R.id.tv_tips2, 3);
        sViewsWithIds.put(R.id.linear, 4);
        sViewsWithIds.put(R.id.tv_call_tips, 5);
        sViewsWithIds.put(R.id.tv_call, 6);
        sViewsWithIds.put(R.id.bt_submit, 7);
    }
    // views
    public final android.widget.Button btSubmit;
    public final android.widget.LinearLayout linear;
    public final com.zhy.android.percent.support.PercentLinearLayout real;
    public final android.widget.TextView tvCall;
    public final android.widget.TextView tvCallTips;
    public final android.widget.TextView tvHead;
    public final android.widget.TextView tvTips1;
    public final android.widget.TextView tvTips2;

    /**
     * Starts with all 64 bits set; the constructor's invalidateAll then lowers it to 1.
     */
    private long mDirtyFlags = -1L;
    public ActivityHardRescueBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks root once and fills 8 slots: slot 0 with root itself, and slots 1 to 7 with the
        // views whose ids sViewsWithIds lists.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btSubmit = (android.widget.Button) bindings[7];
        this.linear = (android.widget.LinearLayout) bindings[4];
        this.real = (com.zhy.android.percent.support.PercentLinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, before setRootTag stores this binding on
        // the root.
        this.real.setTag(null);
        this.tvCall = (android.widget.TextView) bindings[6];
        this.tvCallTips = (android.widget.TextView) bindings[5];
        this.tvHead = (android.widget.TextView) bindings[1];
        this.tvTips1 = (android.widget.TextView) bindings[2];
        this.tvTips2 = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind as soon as it is built.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings read under the
        // same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1 and the 1 set by invalidateAll, means a
            // rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags as one step; with no expressions to evaluate nothing else
        // runs, and hasPendingBindings turns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityHardRescueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHardRescueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the view to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ActivityHardRescueBinding>inflate(inflater, com.brivanor.banyarcarmirror.R.layout.activity_hard_rescue, root, attachToRoot, bindingComponent);
    }
    public static ActivityHardRescueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHardRescueBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout attributes are not applied as layout
        // params, then runs bind's tag check.
        return bind(inflater.inflate(com.brivanor.banyarcarmirror.R.layout.activity_hard_rescue, null, false), bindingComponent);
    }
    public static ActivityHardRescueBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHardRescueBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, since its tag must equal the marker
        // string; a view from another layout throws RuntimeException with its tag in the message.
        if (!"layout/activity_hard_rescue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHardRescueBinding(bindingComponent, view);
    }
}
