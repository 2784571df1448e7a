/*
 * Keeps typed references to the seven views of the waiting layout: map, waiting-time text,
 * location, zoom-in and zoom-out buttons, and the cancel button. Both inflate paths and bind end
 * in the constructor, which maps the tree into slots by the static table and casts each slot to
 * its field. The map is only referenced here. No layout variables exist, so the dirty-flag methods
 * just track whether executeBindings is due.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.brivanor.banyarcarmirror.R;

/**
 * Binding for R.layout.activity_wait: the map, the waiting time, the map buttons and the cancel
 * button.
 */
public class ActivityWaitBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btCancel;
    public final ImageView ivAdd;
    public final ImageView ivLocation;
    public final ImageView ivReduce;
    public final MapView mapView;
    private final RelativeLayout mboundView0;
    /**
     * -1 at construction makes the binding pending from the start; afterwards invalidateAll sets 1
     * and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;
    public final TextView tvTime;

    static {
        // Slot 0 is the root; the id'd views take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.iv_location, 3);
        sViewsWithIds.put(R.id.iv_add, 4);
        sViewsWithIds.put(R.id.iv_reduce, 5);
        sViewsWithIds.put(R.id.bt_cancel, 6);
    }

    public ActivityWaitBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent, root, 0);
        // Seven slots cover the root at 0 and the six ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each slot is cast to the type declared in the layout at that id; a mismatch throws
        // ClassCastException during construction.
        this.btCancel = (Button) bindings[6];
        this.ivAdd = (ImageView) bindings[4];
        this.ivLocation = (ImageView) bindings[3];
        this.ivReduce = (ImageView) bindings[5];
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.tvTime = (TextView) bindings[2];
        // Registers this binding on the root view, so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Only schedules executeBindings; hasPendingBindings stays true until that runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True for -1 right after construction as well as for 1 after invalidateAll.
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
            // Reset and invalidateAll use one lock, so an invalidation that follows the reset sets
            // 1 again and requests a new rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityWaitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWaitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given parent, so the root receives that
        // parent's layout params and the binding is made by layout id.
        return DataBindingUtil.inflate(inflater, R.layout.activity_wait, root, attachToRoot, bindingComponent);
    }

    public static ActivityWaitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWaitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the XML root layout params are not applied before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_wait, null, false), bindingComponent);
    }

    public static ActivityWaitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_wait_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityWaitBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_wait_0".equals(view.getTag())) {
            return new ActivityWaitBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
