// Stand-in for the data-binding runtime's ViewDataBinding (android.databinding), written for this app's bindings.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated binding classes: maps a layout's views into slots and runs pending bindings.
 * Rebinds run at once (the app's layouts bind no data, so nothing needs deferring to a frame).
 */
public abstract class ViewDataBinding {

    /** The component this binding was made with (may be null: the app sets no default). */
    final DataBindingComponent mBindingComponent;

    private final View mRoot;

    /** The binding this one is included in, or null. Rebinds of a contained binding go through it. */
    private ViewDataBinding mContainingBinding;

    private boolean mIsExecuting;
    private boolean mRebindAgain;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Marks the root as bound by this binding (its layout tag has been cleared by the caller). */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Makes this binding the one that drives the given included binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Runs the pending bindings now (through the outermost binding when this one is included). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        executePendingBindings();
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecuting) {
            // asked again while running: run once more when the current pass ends
            mRebindAgain = true;
            return;
        }
        mIsExecuting = true;
        try {
            do {
                mRebindAgain = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRebindAgain);
        } finally {
            mIsExecuting = false;
        }
    }

    /**
     * Walks the tree under root: the root goes to slot 0, each view whose id viewsWithIds names goes
     * to that slot, and each included layout (a view tagged "layout/<name>_0" with name listed in
     * includes) is bound through DataBinderMapper and stored at its include slot; the included
     * layout's own views are left to its binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (isRoot) {
            bindings[0] = view;
        } else {
            Object tag = view.getTag();
            if (includes != null && tag instanceof String) {
                String tagText = (String) tag;
                if (tagText.startsWith("layout/") && tagText.endsWith("_0")) {
                    String name = tagText.substring("layout/".length(), tagText.length() - 2);
                    int index = includes.indexOf(name);
                    if (index >= 0 && index < bindings.length) {
                        int layoutId = DataBindingUtil.MAPPER.getLayoutId(tagText);
                        if (layoutId == 0) {
                            layoutId = includes.layoutIdOf(name);
                        }
                        bindings[index] = DataBindingUtil.MAPPER.getDataBinder(bindingComponent, view, layoutId);
                        return;
                    }
                }
            }
            int id = view.getId();
            if (id != View.NO_ID && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The layouts a binding includes: for each, its name, the slot of its binding and its layout id. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** Declares the layouts included under the view at slot index. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        int indexOf(String name) {
            for (int i = 0; i < layouts.length; i++) {
                String[] names = layouts[i];
                if (names == null) {
                    continue;
                }
                for (int j = 0; j < names.length; j++) {
                    if (name.equals(names[j])) {
                        return indexes[i][j];
                    }
                }
            }
            return -1;
        }

        int layoutIdOf(String name) {
            for (int i = 0; i < layouts.length; i++) {
                String[] names = layouts[i];
                if (names == null) {
                    continue;
                }
                for (int j = 0; j < names.length; j++) {
                    if (name.equals(names[j])) {
                        return layoutIds[i][j];
                    }
                }
            }
            return 0;
        }
    }
}
