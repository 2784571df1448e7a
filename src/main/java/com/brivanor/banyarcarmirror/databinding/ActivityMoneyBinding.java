/*
 * Holds typed references to the views of the activity_money layout so callers can reach them
 * without repeated view lookups. The static table maps each view id to a slot in the array that
 * mapBindings fills from the inflated tree, and the constructor copies those slots into the public
 * fields. The layout declares no variables or observables, so the cycle of invalidateAll,
 * hasPendingBindings and executeBindings only records and clears a pending state. Instances come
 * from the static inflate and bind factories, and every path reaches the tag-checked bind or
 * DataBindingUtil.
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

public class ActivityMoneyBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is kept for the root, so the
     * ids take 1 through 14.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivClose;
    public final LinearLayout linearCenter;
    public final LinearLayout linearDiku;
    public final LinearLayout linearFuzhu;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout real;
    public final TextView tvDiku;
    public final TextView tvDikuTips;
    public final TextView tvFuzhu;
    public final TextView tvFuzhuTips;
    public final TextView tvLichengTips;
    public final TextView tvLichengTyre;
    public final TextView tvQibuTips;
    public final TextView tvQibuTyre;
    public final TextView tvTips;
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.linear_center, 3);
        sViewsWithIds.put(R.id.tv_qibu_tips, 4);
        sViewsWithIds.put(R.id.tv_qibu_tyre, 5);
        sViewsWithIds.put(R.id.tv_licheng_tips, 6);
        sViewsWithIds.put(R.id.tv_licheng_tyre, 7);
        sViewsWithIds.put(R.id.linear_fuzhu, 8);
        sViewsWithIds.put(R.id.tv_fuzhu_tips, 9);
        sViewsWithIds.put(R.id.tv_fuzhu, 10);
        sViewsWithIds.put(R.id.linear_diku, 11);
        sViewsWithIds.put(R.id.tv_diku_tips, 12);
        sViewsWithIds.put(R.id.tv_diku, 13);
        sViewsWithIds.put(R.id.tv_tips, 14);
    }

    public ActivityMoneyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 15 covers the root at index 0 plus the 14 ids in sViewsWithIds. Each cast below
        // must match the view type in the layout, or a ClassCastException is thrown here.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.linearCenter = (LinearLayout) bindings[3];
        this.linearDiku = (LinearLayout) bindings[11];
        this.linearFuzhu = (LinearLayout) bindings[8];
        this.real = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped. As a result, bind below no longer
        // accepts this same root view.
        this.real.setTag(null);
        this.tvDiku = (TextView) bindings[13];
        this.tvDikuTips = (TextView) bindings[12];
        this.tvFuzhu = (TextView) bindings[10];
        this.tvFuzhuTips = (TextView) bindings[9];
        this.tvLichengTips = (TextView) bindings[6];
        this.tvLichengTyre = (TextView) bindings[7];
        this.tvQibuTips = (TextView) bindings[4];
        this.tvQibuTyre = (TextView) bindings[5];
        this.tvTips = (TextView) bindings[14];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag this binding uses, and it marks a full rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Always false: the layout declares no variables, so every id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no variables to apply, running the bindings amounts to resetting the flags to 0, after
     * which hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a root lets the inflater use its layout params, and attachToRoot decides whether the
     * inflated tree is added to it.
     */
    public static ActivityMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_money, root, attachToRoot, bindingComponent);
    }

    public static ActivityMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the result is detached and goes through the tag check in bind.
     */
    public static ActivityMoneyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_money, null, false), bindingComponent);
    }

    public static ActivityMoneyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMoneyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view that carries this layout's root tag is accepted. Any other tag, or a null
        // tag, ends in the RuntimeException below.
        if ("layout/activity_money_0".equals(view.getTag())) {
            return new ActivityMoneyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
