/*
 * Gives typed access to the five views of the small rescue completion layout: back button, rating
 * bar, submit button, QR area and root. Both inflate paths and bind reach the constructor, which
 * maps the tree into slots and casts each one to its field. Unlike the other bindings, this one
 * keeps the root as the public realRoot field. There are no layout variables, so the dirty-flag
 * cycle only marks and clears a pending state.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.brivanor.banyarcarmirror.R;

/**
 * Binding for R.layout.activity_rescue_complete_small. The root is realRoot; real_right opens the
 * QR dialog.
 */
public class ActivityRescueCompleteSmallBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btSubmit;
    public final ImageView ivBack;
    /**
     * The initial -1 makes hasPendingBindings true until the first executeBindings; afterwards
     * only 1 from invalidateAll or 0 occurs.
     */
    private long mDirtyFlags = -1;
    public final RatingBar rating;
    public final RelativeLayout realRight;
    public final RelativeLayout realRoot;

    static {
        // Slot 0 is the root; the id'd views take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.rating, 2);
        sViewsWithIds.put(R.id.bt_submit, 3);
        sViewsWithIds.put(R.id.real_right, 4);
    }

    public ActivityRescueCompleteSmallBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable fields, matching onFieldChange, which never reports a
        // change.
        super(bindingComponent, root, 0);
        // The array holds 5 slots: the root at 0 and the four ids at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each slot is cast to the type the layout uses at that id; a type change in the layout
        // makes construction throw ClassCastException.
        this.btSubmit = (Button) bindings[3];
        this.ivBack = (ImageView) bindings[1];
        this.rating = (RatingBar) bindings[2];
        this.realRight = (RelativeLayout) bindings[4];
        this.realRoot = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this root throws.
        this.realRoot.setTag(null);
        // Stores this binding on the root view, which lets DataBindingUtil.getBinding find it from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues executeBindings for later; until it runs, hasPendingBindings stays true.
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

    /**
     * There are no layout variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This clears the flags and applies nothing, since the layout has no expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The reset and invalidateAll share this lock, so an invalidation after the reset sets
            // 1 again and requests another rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityRescueCompleteSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescueCompleteSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates against it so the root gets matching
        // layout params, then builds this binding by layout id.
        return DataBindingUtil.inflate(inflater, R.layout.activity_rescue_complete_small, root, attachToRoot, bindingComponent);
    }

    public static ActivityRescueCompleteSmallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescueCompleteSmallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so root layout params from the XML are ignored; bind then verifies
        // the layout tag.
        return bind(inflater.inflate(R.layout.activity_rescue_complete_small, null, false), bindingComponent);
    }

    public static ActivityRescueCompleteSmallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_rescue_complete_small_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityRescueCompleteSmallBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_rescue_complete_small_0".equals(view.getTag())) {
            return new ActivityRescueCompleteSmallBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
