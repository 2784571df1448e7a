/*
 * Collects typed references to the thirteen views of the rescue-in-progress layout: the map, the
 * driver's head image and text, the call area and the map control buttons. Both inflate paths and
 * bind reach the constructor, which maps the view tree into thirteen slots by the static table and
 * casts each slot to its field. The binding only stores the MapView reference and makes no map
 * calls. With no layout variables, invalidateAll, hasPendingBindings and executeBindings just set
 * and clear the dirty flags.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.view.CircleImageView;

/**
 * Binding for R.layout.activity_rescuing: the map, the driver panel and the map buttons.
 */
public class ActivityRescuingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivAdd;
    public final ImageView ivCallService;
    public final CircleImageView ivHead;
    public final ImageView ivLocation;
    public final ImageView ivReduce;
    public final ImageView ivRefresh;
    public final MapView mapView;
    private final RelativeLayout mboundView0;
    /**
     * Begins at -1 so a new binding reports pending work; invalidateAll later sets 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout realCall;
    public final TextView tvCall;
    public final TextView tvDriverInfo;
    public final TextView tvMyService;
    public final TextView tvTime;

    static {
        // Slot 0 is the root; the id'd views take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_driver_info, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.real_call, 5);
        sViewsWithIds.put(R.id.tv_call, 6);
        sViewsWithIds.put(R.id.iv_location, 7);
        sViewsWithIds.put(R.id.iv_refresh, 8);
        sViewsWithIds.put(R.id.iv_call_service, 9);
        sViewsWithIds.put(R.id.tv_my_service, 10);
        sViewsWithIds.put(R.id.iv_add, 11);
        sViewsWithIds.put(R.id.iv_reduce, 12);
    }

    public ActivityRescuingBinding(DataBindingComponent bindingComponent, View root) {
        // Passing 0 tells the base class there are no observable fields, which is why
        // onFieldChange returns false unconditionally.
        super(bindingComponent, root, 0);
        // 13 slots are needed: the root at 0 plus the twelve ids at 1 to 12, and slot 12 is the
        // highest index read below.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[11];
        this.ivCallService = (ImageView) bindings[9];
        // The head image slot must hold the custom CircleImageView; a plain ImageView there would
        // throw ClassCastException.
        this.ivHead = (CircleImageView) bindings[2];
        this.ivLocation = (ImageView) bindings[7];
        this.ivReduce = (ImageView) bindings[12];
        this.ivRefresh = (ImageView) bindings[8];
        // The map slot is cast to the AMap MapView, so the layout must declare that class at this
        // id.
        this.mapView = (MapView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.realCall = (RelativeLayout) bindings[5];
        this.tvCall = (TextView) bindings[6];
        this.tvDriverInfo = (TextView) bindings[3];
        this.tvMyService = (TextView) bindings[10];
        this.tvTime = (TextView) bindings[4];
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can look it up
        // from there.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later instead of calling it directly, so
        // hasPendingBindings is true in between.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 from construction and 1 from invalidateAll count as pending here.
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
            // Cleared under the same lock as invalidateAll, so a later invalidation sets the flag
            // back to 1 and requests another rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityRescuingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescuingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the supplied parent, giving the root matching layout
        // params, and creates the binding for this layout id.
        return DataBindingUtil.inflate(inflater, R.layout.activity_rescuing, root, attachToRoot, bindingComponent);
    }

    public static ActivityRescuingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRescuingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, then applies
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_rescuing, null, false), bindingComponent);
    }

    public static ActivityRescuingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_rescuing_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityRescuingBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_rescuing_0".equals(view.getTag())) {
            return new ActivityRescuingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
