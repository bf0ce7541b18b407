/*
 * Builds the product-detail binding from an inflated view tree. mapBindings fills a 16-slot array
 * from the fifteen-entry id table, with the CoordinatorLayout root in slot 0. The private
 * constructor casts the other slots into FragmentProductDetailBinding's alphabetical parameter
 * order. With nothing to apply, rebinding only moves one dirty flag under the object's lock.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package ru.lanvinia.argus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

/**
 * The layout has no variables or expressions; the binding captures 15 views plus the CoordinatorLayout
 * root and applies nothing at rebind.
 */
public class FragmentProductDetailBindingImpl extends FragmentProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No <include> layouts, so no nested bindings are created during mapping.
        sIncludes = null;
        // View id to bindings slot, numbered 1 to 15. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.circleIndicator, 3);
        sViewsWithIds.put(R.id.backArrow, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.ivBasket, 6);
        sViewsWithIds.put(R.id.tvProductCountInBasket, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvPrice, 9);
        sViewsWithIds.put(R.id.bAddToBasket, 10);
        sViewsWithIds.put(R.id.listShipping, 11);
        sViewsWithIds.put(R.id.specsLayout, 12);
        sViewsWithIds.put(R.id.tvSpecs, 13);
        sViewsWithIds.put(R.id.tvDescription, 14);
        sViewsWithIds.put(R.id.loadingView, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 is the largest slot, 15 (loadingView), plus one. For example, R.id.appBar maps
        // to slot 1, so bindings[1] becomes the first superclass argument, while viewPager in slot
        // 2 is passed last.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go in superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[14]
            , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[8]
            , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[9]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[7]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[13]
            , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so
        // DataBindingUtil.getBinding(root) can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending; hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; assigning it also replaces the all-ones initial value
                // during construction.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it, so invalidations before the next frame
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero means invalidated and not yet executed.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; every id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a concurrent invalidateAll sets the
            // flag again after this point rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
