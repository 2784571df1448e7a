/*
 * Binds the layout_num_keyboard layout, a LinearLayout root holding a nested LinearLayout plus
 * twelve key views and eleven ivSplit views. The id table interleaves keys and separators in slots
 * 2 to 24, and the constructor casts each slot into a public final field. As in the other
 * bindings, the static inflate and bind overloads all reach the constructor. Construction clears
 * the root's layout tag, attaches the binding and marks it dirty. executeBindings then only resets
 * the flag, since the layout binds no variables.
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
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;

public class LayoutNumKeyboardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is linear. The keys fill the even slots 2 to 24 and the ivSplit views fill the odd
     * slots 3 to 23, so each separator sits between two keys in slot order. The key numbers do not
     * follow the slot numbers: iv12 is at 8, iv11 at 16 and iv10 at 24.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iv1;
    /**
     * Unlike the other keys, this one is a TextView. The cast in the constructor fails if the
     * layout's iv10 view is of an unrelated class.
     */
    public final TextView iv10;
    public final ImageView iv11;
    public final ImageView iv12;
    public final ImageView iv2;
    public final ImageView iv3;
    public final ImageView iv4;
    public final ImageView iv5;
    public final ImageView iv6;
    public final ImageView iv7;
    public final ImageView iv8;
    public final ImageView iv9;
    public final ImageView ivSplit1;
    public final ImageView ivSplit10;
    public final ImageView ivSplit11;
    public final ImageView ivSplit2;
    public final ImageView ivSplit3;
    public final ImageView ivSplit4;
    public final ImageView ivSplit5;
    public final ImageView ivSplit6;
    public final ImageView ivSplit7;
    public final ImageView ivSplit8;
    public final ImageView ivSplit9;
    public final LinearLayout linear;
    /**
     * Holds 1 while a rebind is pending and 0 after executeBindings, and is read and written only
     * inside synchronized(this) blocks.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear, 1);
        sViewsWithIds.put(R.id.iv1, 2);
        sViewsWithIds.put(R.id.iv_split1, 3);
        sViewsWithIds.put(R.id.iv2, 4);
        sViewsWithIds.put(R.id.iv_split2, 5);
        sViewsWithIds.put(R.id.iv3, 6);
        sViewsWithIds.put(R.id.iv_split3, 7);
        // Putting iv12 here places it right after iv3's separator, which is why a field's slot
        // cannot be inferred from its name.
        sViewsWithIds.put(R.id.iv12, 8);
        sViewsWithIds.put(R.id.iv_split4, 9);
        sViewsWithIds.put(R.id.iv4, 10);
        sViewsWithIds.put(R.id.iv_split5, 11);
        sViewsWithIds.put(R.id.iv5, 12);
        sViewsWithIds.put(R.id.iv_split6, 13);
        sViewsWithIds.put(R.id.iv6, 14);
        sViewsWithIds.put(R.id.iv_split7, 15);
        sViewsWithIds.put(R.id.iv11, 16);
        sViewsWithIds.put(R.id.iv_split8, 17);
        sViewsWithIds.put(R.id.iv7, 18);
        sViewsWithIds.put(R.id.iv_split9, 19);
        sViewsWithIds.put(R.id.iv8, 20);
        sViewsWithIds.put(R.id.iv_split10, 21);
        sViewsWithIds.put(R.id.iv9, 22);
        sViewsWithIds.put(R.id.iv_split11, 23);
        sViewsWithIds.put(R.id.iv10, 24);
    }

    public LayoutNumKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 25 is the root slot 0 plus the 24 mapped ids. An id the inflated layout lacks leaves its
        // slot and field null.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Each cast reads the slot from the table. For example, R.id.iv4 was mapped to 10, so iv4
        // reads bindings[10], not bindings[4].
        this.iv1 = (ImageView) bindings[2];
        // Slot 24 is the last one, so the array size of 25 must grow if another id is added after
        // it.
        this.iv10 = (TextView) bindings[24];
        this.iv11 = (ImageView) bindings[16];
        this.iv12 = (ImageView) bindings[8];
        this.iv2 = (ImageView) bindings[4];
        this.iv3 = (ImageView) bindings[6];
        this.iv4 = (ImageView) bindings[10];
        this.iv5 = (ImageView) bindings[12];
        this.iv6 = (ImageView) bindings[14];
        this.iv7 = (ImageView) bindings[18];
        this.iv8 = (ImageView) bindings[20];
        this.iv9 = (ImageView) bindings[22];
        // Separator slots are odd: ivSplit1 is at 3 and ivSplit11 at 23, each one above the key
        // slot before it.
        this.ivSplit1 = (ImageView) bindings[3];
        this.ivSplit10 = (ImageView) bindings[21];
        this.ivSplit11 = (ImageView) bindings[23];
        this.ivSplit2 = (ImageView) bindings[5];
        this.ivSplit3 = (ImageView) bindings[7];
        this.ivSplit4 = (ImageView) bindings[9];
        this.ivSplit5 = (ImageView) bindings[11];
        this.ivSplit6 = (ImageView) bindings[13];
        this.ivSplit7 = (ImageView) bindings[15];
        this.ivSplit8 = (ImageView) bindings[17];
        this.ivSplit9 = (ImageView) bindings[19];
        this.linear = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag means the static bind no longer accepts this root once it has
        // been bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules executeBindings, so hasPendingBindings is true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the -1 set briefly at the start of
            // construction.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so the runtime is never asked to rebind because of a field
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset while the lock is held. Since nothing is bound, this reset is the whole pass.
            this.mDirtyFlags = 0;
        }
        return;
    }

    public static LayoutNumKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNumKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the keyboard tree is added under root, and DataBindingUtil
        // creates the binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.layout_num_keyboard, root, attachToRoot, bindingComponent);
    }

    public static LayoutNumKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNumKeyboardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind, so callers get the same tag check on
        // both paths.
        return bind(inflater.inflate(R.layout.layout_num_keyboard, null, false), bindingComponent);
    }

    public static LayoutNumKeyboardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNumKeyboardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted. A view from another layout, or one whose tag was
        // already cleared by an earlier binding, throws.
        if ("layout/layout_num_keyboard_0".equals(view.getTag())) {
            return new LayoutNumKeyboardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
