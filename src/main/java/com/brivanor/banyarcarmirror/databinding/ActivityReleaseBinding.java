/*
 * Binds the activity_release layout, which has five EditText fields, six buttons, several
 * containers and an included layout_num_keyboard held as a nested LayoutNumKeyboardBinding.
 * mapBindings fills a 25-slot array from the view tree and the include. The constructor assigns
 * each slot to a typed field and registers the keyboard as a contained binding. The keyboard is
 * the one observed local field, so its changes set a dirty bit here. invalidateAll,
 * hasPendingBindings and executeBindings each pass through to the keyboard, so parent and child
 * stay in step.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class ActivityReleaseBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button bt1;
    public final Button bt2;
    public final Button bt3;
    public final Button bt4;
    public final Button bt5;
    public final Button btSubmit;
    public final EditText etPass1;
    public final EditText etPass2;
    public final EditText etPass3;
    public final EditText etPass4;
    public final EditText etPhone;
    public final ImageView ivVoice;
    public final ImageView ivVoiceIc;
    public final LayoutNumKeyboardBinding keyBoard;
    public final LinearLayout linearOil;
    public final LinearLayout linearPassword;
    public final LinearLayout llPhone;
    /**
     * The bit value 2 marks a full invalidation and the bit value 1 marks a change reported by the
     * keyboard. Starting at -1 leaves the binding pending until it is first executed.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout real1;
    public final RelativeLayout real2;
    public final RelativeLayout real3;
    public final RelativeLayout real4;
    public final RelativeLayout realPhone;
    public final PercentLinearLayout realRoot;
    public final TextView tvTips;
    public final TextView tvTitle;

    static {
        // The 25 slots cover the root at 0, the include at 1 and the ids mapped below to 2 through
        // 24. setIncludes records that the root, index 0, holds one include, layout_num_keyboard,
        // which is stored at slot 1.
        IncludedLayouts includedLayouts = new IncludedLayouts(25);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_num_keyboard"}, new int[]{1}, new int[]{R.layout.layout_num_keyboard});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.ll_phone, 4);
        sViewsWithIds.put(R.id.real_phone, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.iv_voice, 7);
        sViewsWithIds.put(R.id.linear_password, 8);
        sViewsWithIds.put(R.id.real1, 9);
        sViewsWithIds.put(R.id.et_pass1, 10);
        sViewsWithIds.put(R.id.real2, 11);
        sViewsWithIds.put(R.id.et_pass2, 12);
        sViewsWithIds.put(R.id.real3, 13);
        sViewsWithIds.put(R.id.et_pass3, 14);
        sViewsWithIds.put(R.id.real4, 15);
        sViewsWithIds.put(R.id.et_pass4, 16);
        sViewsWithIds.put(R.id.iv_voice_ic, 17);
        sViewsWithIds.put(R.id.linear_oil, 18);
        sViewsWithIds.put(R.id.bt1, 19);
        sViewsWithIds.put(R.id.bt2, 20);
        sViewsWithIds.put(R.id.bt3, 21);
        sViewsWithIds.put(R.id.bt4, 22);
        sViewsWithIds.put(R.id.bt5, 23);
        sViewsWithIds.put(R.id.bt_submit, 24);
    }

    public ActivityReleaseBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange below treats as the
        // keyboard binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.bt1 = (Button) bindings[19];
        this.bt2 = (Button) bindings[20];
        this.bt3 = (Button) bindings[21];
        this.bt4 = (Button) bindings[22];
        this.bt5 = (Button) bindings[23];
        this.btSubmit = (Button) bindings[24];
        this.etPass1 = (EditText) bindings[10];
        this.etPass2 = (EditText) bindings[12];
        this.etPass3 = (EditText) bindings[14];
        this.etPass4 = (EditText) bindings[16];
        this.etPhone = (EditText) bindings[6];
        this.ivVoice = (ImageView) bindings[7];
        this.ivVoiceIc = (ImageView) bindings[17];
        // Slot 1 holds the binding object of the included layout rather than a View, so it is cast
        // to LayoutNumKeyboardBinding.
        this.keyBoard = (LayoutNumKeyboardBinding) bindings[1];
        // Makes this binding the keyboard's container, so rebind requests from the keyboard are
        // handled through this binding.
        setContainedBinding(this.keyBoard);
        this.linearOil = (LinearLayout) bindings[18];
        this.linearPassword = (LinearLayout) bindings[8];
        this.llPhone = (LinearLayout) bindings[4];
        this.real1 = (RelativeLayout) bindings[9];
        this.real2 = (RelativeLayout) bindings[11];
        this.real3 = (RelativeLayout) bindings[13];
        this.real4 = (RelativeLayout) bindings[15];
        this.realPhone = (RelativeLayout) bindings[5];
        this.realRoot = (PercentLinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a later direct bind on this same view
        // fails the tag check.
        this.realRoot.setTag(null);
        this.tvTips = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated too, so a full rebind also refreshes the keyboard's own
        // bindings.
        this.keyBoard.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the keyboard counts as pending here, even when this binding's own flags
        // are 0.
        if (this.keyBoard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the keyboard. Any other id is not observed and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeKeyBoard((LayoutNumKeyboardBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeKeyBoard(LayoutNumKeyboardBinding KeyBoard, int fieldId) {
        // fieldId 0 is taken as a change to the keyboard binding as a whole. Other field ids are
        // ignored and return false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // ORs in the bit value 1 without clearing other bits. For example, after
                    // invalidateAll sets 2, a keyboard change with fieldId 0 gives 3, and
                    // executeBindings then resets it to 0.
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
        // After clearing its own flags, runs the keyboard's pending bindings, so the child is
        // brought up to date in the same pass.
        executeBindingsOn(this.keyBoard);
    }

    public static ActivityReleaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_release, root, attachToRoot, bindingComponent);
    }

    public static ActivityReleaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_release, null, false), bindingComponent);
    }

    public static ActivityReleaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReleaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view that carries this layout's root tag. Any other view throws below.
        if ("layout/activity_release_0".equals(view.getTag())) {
            return new ActivityReleaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
