/*
 * Binds the activity_release_oil layout: an included header layout held as a LayoutHeadBinding, a
 * ViewStub wrapped in a ViewStubProxy, and typed fields for its text, image, button and container
 * views. The constructor copies the 16 slots filled by mapBindings into these fields, registers
 * the header as a contained binding and makes this binding the container of the stub. The header
 * is the one observed local field, so its changes set a dirty bit. Invalidation, pending checks
 * and execution all pass through to the header, and execution also reaches the stub's binding once
 * one exists.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;

public class ActivityReleaseOilBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btSubmit;
    public final EditText etCarNumber;
    public final EditText etPhone;
    public final LayoutHeadBinding head;
    public final ImageView ivAdd;
    public final ImageView ivReduce;
    /**
     * The bit value 2 marks a full invalidation and the bit value 1 marks a change reported by the
     * header. The starting value -1 keeps the binding pending until it is first executed.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout realCar;
    public final RelativeLayout realCarType;
    public final RelativeLayout realPhone;
    public final RelativeLayout realProvice;
    public final RelativeLayout realRoot;
    public final TextView tvCarType;
    public final TextView tvOilMoney;
    public final TextView tvOilType;
    public final TextView tvProvice;
    public final ViewStubProxy viewStub;

    static {
        // There are 16 slots: the root at 0, the layout_head include at 1, and the ids below at 2
        // through 15. setIncludes records that the root holds that single include.
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_head"}, new int[]{1}, new int[]{R.layout.layout_head});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.real_phone, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.real_car_type, 4);
        sViewsWithIds.put(R.id.tv_car_type, 5);
        sViewsWithIds.put(R.id.real_car, 6);
        sViewsWithIds.put(R.id.real_provice, 7);
        sViewsWithIds.put(R.id.tv_provice, 8);
        sViewsWithIds.put(R.id.et_car_number, 9);
        sViewsWithIds.put(R.id.tv_oil_money, 10);
        sViewsWithIds.put(R.id.tv_oil_type, 11);
        sViewsWithIds.put(R.id.iv_reduce, 12);
        sViewsWithIds.put(R.id.iv_add, 13);
        sViewsWithIds.put(R.id.bt_submit, 14);
        // The ViewStub takes slot 15 like any other id, but the constructor wraps it in a proxy
        // instead of storing it as a plain view.
        sViewsWithIds.put(R.id.viewStub, 15);
    }

    public ActivityReleaseOilBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange below treats as the
        // header binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btSubmit = (Button) bindings[14];
        this.etCarNumber = (EditText) bindings[9];
        this.etPhone = (EditText) bindings[3];
        // Slot 1 holds the included layout's binding object, not a View, so it is cast to
        // LayoutHeadBinding.
        this.head = (LayoutHeadBinding) bindings[1];
        // Makes this binding the header's container, so rebind requests from the header are routed
        // through this binding.
        setContainedBinding(this.head);
        this.ivAdd = (ImageView) bindings[13];
        this.ivReduce = (ImageView) bindings[12];
        this.realCar = (RelativeLayout) bindings[6];
        this.realCarType = (RelativeLayout) bindings[4];
        this.realPhone = (RelativeLayout) bindings[2];
        this.realProvice = (RelativeLayout) bindings[7];
        this.realRoot = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind on this same view again
        // fails the tag check.
        this.realRoot.setTag(null);
        this.tvCarType = (TextView) bindings[5];
        this.tvOilMoney = (TextView) bindings[10];
        this.tvOilType = (TextView) bindings[11];
        this.tvProvice = (TextView) bindings[8];
        // The proxy lets the stub's inflated binding be reached later through getBinding.
        // setContainingBinding ties that later binding to this one.
        this.viewStub = new ViewStubProxy((ViewStub) bindings[15]);
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidates the header as well, so a full rebind refreshes its bindings too. The stub's
        // binding is not touched here.
        this.head.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are 0.
        if (this.head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only localFieldId 0, the header, is observed. Every other id reports no change.
                return onChangeHead((LayoutHeadBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHead(LayoutHeadBinding Head, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // ORs in the bit value 1. For example, 2 from invalidateAll becomes 3 after a
                    // header change with fieldId 0, and it returns to 0 on the next
                    // executeBindings.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The header's bindings run right after this binding's flags are cleared, so both are
        // updated in one pass.
        executeBindingsOn(this.head);
        // getBinding stays null until the stub has been inflated into a binding layout, so the
        // stub's bindings run only after that point.
        if (this.viewStub.getBinding() != null) {
            executeBindingsOn(this.viewStub.getBinding());
        }
    }

    public static ActivityReleaseOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_release_oil, root, attachToRoot, bindingComponent);
    }

    public static ActivityReleaseOilBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseOilBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_release_oil, null, false), bindingComponent);
    }

    public static ActivityReleaseOilBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseOilBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's root tag. A view with any other or no tag
        // throws below.
        if ("layout/activity_release_oil_0".equals(view.getTag())) {
            return new ActivityReleaseOilBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
