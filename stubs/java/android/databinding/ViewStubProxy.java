// Stand-in for the data-binding runtime's ViewStubProxy (android.databinding), written for this app's bindings.
package android.databinding;

import android.view.View;
import android.view.ViewStub;

/** Wraps a ViewStub of a bound layout; once the stub inflates, binds the inflated layout if it has a binding. */
public class ViewStubProxy {

    private ViewDataBinding mContainingBinding;
    private ViewDataBinding mViewDataBinding;

    public ViewStubProxy(ViewStub viewStub) {
        if (viewStub == null) {
            return;
        }
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                Object tag = inflated.getTag();
                int layoutId = tag instanceof String ? DataBindingUtil.MAPPER.getLayoutId((String) tag) : 0;
                if (layoutId != 0) {
                    DataBindingComponent component =
                            mContainingBinding != null ? mContainingBinding.mBindingComponent : null;
                    mViewDataBinding = DataBindingUtil.bind(component, inflated, layoutId);
                }
                if (mContainingBinding != null) {
                    mContainingBinding.requestRebind();
                }
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The inflated layout's binding; null until the stub is inflated (or when the layout has no binding). */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
