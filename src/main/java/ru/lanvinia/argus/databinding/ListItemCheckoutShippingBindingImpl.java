/*
 * Binds a LinearLayout-rooted tree with an image and two text views. mapBindings collects the root
 * and the image, tvName and tvDescription ids into a 4-slot array, and the private constructor
 * casts them into the superclass and calls invalidateAll. executeBindings only clears the pending
 * flag.
 */
package ru.lanvinia.argus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

/**
 * The layout has no variables or expressions; the binding captures 3 views plus the LinearLayout
 * root and applies nothing at rebind.
 */
public class ListItemCheckoutShippingBindingImpl extends ListItemCheckoutShippingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the id order below, 1 to 3, so the array size is 3 + 1 = 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to bindings slot, numbered 1 to 3. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemCheckoutShippingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow alphabetical id order: image (1), tvDescription (3), tvName (2). The two text
     * views share a type, so swapping their slot indices would still run but hand each view the
     * other's field.
     */
    private ListItemCheckoutShippingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go in superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[3]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[2]
            );
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps invalidateAll, hasPendingBindings and executeBindings from interleaving
        // on the flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always true, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing is the whole rebind; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
