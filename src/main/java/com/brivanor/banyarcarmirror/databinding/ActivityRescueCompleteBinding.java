/*
 * Holds typed references to the seven views of the rescue completion layout, found once when the
 * binding is built. Both inflate paths and bind end in the constructor. It maps the view tree into
 * an array by the slot table, casts each slot to its field and marks the binding dirty. The layout
 * declares no variables or expressions, so invalidateAll, hasPendingBindings and executeBindings
 * only record and clear a pending state and never change a view.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;

/**
 * Binding for R.layout.activity_rescue_complete, the large completion screen: rating, submit
 * button and the order-list QR code with its spinner and tips.
 */
public class ActivityRescueCompleteBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btSubmit;
    public final ImageView ivProgress;
    public final ImageView ivScan;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, so the binding reports pending bindings from construction on. After that,
     * invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;
    public final RatingBar rating;
    public final TextView tvSuccessTips1;
    public final TextView tvTips;

    static {
        // Slot 0 is the root; the id'd views take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating, 1);
        sViewsWithIds.put(R.id.bt_submit, 2);
        sViewsWithIds.put(R.id.iv_scan, 3);
        sViewsWithIds.put(R.id.iv_progress, 4);
        sViewsWithIds.put(R.id.tv_success_tips1, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
    }

    public ActivityRescueCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 0 means there are no observable local fields, which is why
        // onFieldChange can return false for every call.
        super(bindingComponent, root, 0);
        // The count 7 sizes the array for slot 0 plus slots 1 to 6, the highest index read below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // These casts depend on the view types declared in the layout; a changed type at one of
        // these ids fails here with ClassCastException.
        this.btSubmit = (Button) bindings[2];
        this.ivProgress = (ImageView) bindings[4];
        this.ivScan = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.rating = (RatingBar) bindings[1];
        this.tvSuccessTips1 = (TextView) bindings[5];
        this.tvTips = (TextView) bindings[6];
        // Records this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it now, and hasPendingBindings reports
        // true until it runs.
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
            // If invalidateAll runs after this reset, the flags return to 1 and another rebind is
            // requested, so no invalidation is lost.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityRescueCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescueCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent, so the root takes layout params from it,
        // and builds the binding from the layout id.
        return DataBindingUtil.inflate(inflater, R.layout.activity_rescue_complete, root, attachToRoot, bindingComponent);
    }

    public static ActivityRescueCompleteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescueCompleteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so the XML root's layout params are dropped,
        // then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_rescue_complete, null, false), bindingComponent);
    }

    public static ActivityRescueCompleteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_rescue_complete_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityRescueCompleteBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_rescue_complete_0".equals(view.getTag())) {
            return new ActivityRescueCompleteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
