/*
 * Ties R.layout.activity_splash to a binding object: the static inflate and bind methods check the
 * root's layout tag, the constructor maps the root and the iv image into fields, and the dirty
 * flags track whether a rebind is still pending. With no variables or observed fields,
 * executeBindings has nothing to set, so a rebind only clears the flags.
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

import com.brivanor.banyarcarmirror.R;

/**
 * Binding for R.layout.activity_splash: the splash image.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iv;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings is true before the first rebind;
     * invalidateAll then sets it to 1 and executeBindings to 0.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root; the id'd views take slots 1 to 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 2 slots: the root at index 0 and iv at the index sViewsWithIds gives it, 1; the
        // casts below depend on those indices matching the layout's view types.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.iv = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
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
        // Schedules executeBindings through the base class rather than running it here, so several
        // invalidations before the next frame cost one rebind.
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
        // No layout variables exist, so every variableId is refused with false.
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
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent's layout params are applied to the root, then
        // validates the tag through bind().
        return bind(inflater.inflate(R.layout.activity_splash, null, false), bindingComponent);
    }

    public static ActivitySplashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_splash_0". Any other value, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
