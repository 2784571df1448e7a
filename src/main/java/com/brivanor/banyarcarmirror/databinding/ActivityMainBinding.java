/*
 * Binds the main layout, with its buttons, image views, map view and nested layouts, to typed view
 * fields. A static table assigns twenty view ids to slots 1 to 20. The constructor fills all
 * twenty-one slots in one walk of the tree, with the root LinearLayout in slot 0, and then
 * schedules a rebind. No variables are bound, so the dirty-flag methods only track whether that
 * rebind has run, and every inflate and bind overload reaches the constructor after a tag check.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanor.banyarcarmirror.R;

public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot table read by mapBindings; every slot must stay below the count of 21 passed
     * there, or the lookup runs past the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linear_left, 1);
        sViewsWithIds.put(R.id.bt_trailer, 2);
        sViewsWithIds.put(R.id.bt_tyre, 3);
        sViewsWithIds.put(R.id.bt_oil, 4);
        sViewsWithIds.put(R.id.bt_water, 5);
        sViewsWithIds.put(R.id.bt_dilemma, 6);
        sViewsWithIds.put(R.id.real_money, 7);
        sViewsWithIds.put(R.id.tv_money_tips, 8);
        sViewsWithIds.put(R.id.mapView, 9);
        sViewsWithIds.put(R.id.tv_address, 10);
        sViewsWithIds.put(R.id.iv_center, 11);
        sViewsWithIds.put(R.id.iv_map_loading, 12);
        sViewsWithIds.put(R.id.iv_order, 13);
        sViewsWithIds.put(R.id.iv_location, 14);
        sViewsWithIds.put(R.id.real_release, 15);
        sViewsWithIds.put(R.id.bt_release, 16);
        sViewsWithIds.put(R.id.iv_add, 17);
        sViewsWithIds.put(R.id.iv_reduce, 18);
        sViewsWithIds.put(R.id.ll_mic, 19);
        sViewsWithIds.put(R.id.iv_main_mic, 20);
    }
    // views
    public final android.widget.Button btDilemma;
    public final android.widget.Button btOil;
    public final android.widget.Button btRelease;
    public final android.widget.Button btTrailer;
    public final android.widget.Button btTyre;
    public final android.widget.Button btWater;
    public final android.widget.ImageView ivAdd;
    public final android.widget.ImageView ivCenter;
    public final android.widget.ImageView ivLocation;
    public final android.widget.ImageView ivMainMic;
    public final android.widget.ImageView ivMapLoading;
    public final android.widget.ImageView ivOrder;
    public final android.widget.ImageView ivReduce;
    /**
     * Filled from slot 0, the layout's root, rather than from a listed view id.
     */
    public final android.widget.LinearLayout linear;
    public final android.widget.LinearLayout linearLeft;
    public final android.widget.LinearLayout llMic;
    /**
     * Held like any other view; nothing in this class forwards calls to it.
     */
    public final com.amap.api.maps.MapView mapView;
    public final android.widget.RelativeLayout realMoney;
    public final android.widget.LinearLayout realRelease;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvMoneyTips;

    /**
     * All bits set at first; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 21 slots: slot 0 is root and slots 1 to 20 come from sViewsWithIds. For example,
        // R.id.mapView maps to 9, so mapView reads bindings[9].
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btDilemma = (android.widget.Button) bindings[6];
        this.btOil = (android.widget.Button) bindings[4];
        this.btRelease = (android.widget.Button) bindings[16];
        this.btTrailer = (android.widget.Button) bindings[2];
        this.btTyre = (android.widget.Button) bindings[3];
        this.btWater = (android.widget.Button) bindings[5];
        this.ivAdd = (android.widget.ImageView) bindings[17];
        this.ivCenter = (android.widget.ImageView) bindings[11];
        this.ivLocation = (android.widget.ImageView) bindings[14];
        this.ivMainMic = (android.widget.ImageView) bindings[20];
        this.ivMapLoading = (android.widget.ImageView) bindings[12];
        this.ivOrder = (android.widget.ImageView) bindings[13];
        this.ivReduce = (android.widget.ImageView) bindings[18];
        // Slot 0 always holds root itself, so linear is the top of the whole tree.
        this.linear = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag so the root's tag is free for setRootTag.
        this.linear.setTag(null);
        this.linearLeft = (android.widget.LinearLayout) bindings[1];
        this.llMic = (android.widget.LinearLayout) bindings[19];
        this.mapView = (com.amap.api.maps.MapView) bindings[9];
        this.realMoney = (android.widget.RelativeLayout) bindings[7];
        this.realRelease = (android.widget.LinearLayout) bindings[15];
        this.tvAddress = (android.widget.TextView) bindings[10];
        this.tvMoneyTips = (android.widget.TextView) bindings[8];
        // Records this binding on root so DataBindingUtil can find it later from the view.
        setRootTag(root);
        // Sets the flags to 1 and requests the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, which read the same
        // flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so a caller setting a variable gets false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags. The copy goes unused because the layout has no expressions,
        // so the only effect is ending the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns this binding type.
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.brivanor.banyarcarmirror.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Parentless form using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then validated by bind; the caller has to add
        // the view to a hierarchy.
        return bind(inflater.inflate(com.brivanor.banyarcarmirror.R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly the marker string passes; an untagged view has a null
        // tag, fails equals, and throws RuntimeException naming null.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
