/*
 * Concrete binding for list_item_store_order that finds its views once and has no bound variables
 * to recompute. A static map ties each view id to a slot in the array that mapBindings fills from
 * the root. The private constructor casts those slots into the parent's fields and keeps slot 0,
 * the root RelativeLayout, for itself. One dirty-flag field links invalidateAll,
 * hasPendingBindings and executeBindings, each guarded by locking on the binding. invalidateAll
 * sets the field, executeBindings resets it to zero, and hasPendingBindings reports whether it is
 * nonzero.
 */
package ru.lanvinia.argus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

public class ListItemStoreOrderBindingImpl extends ListItemStoreOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots start at 1 because slot 0 holds the root view. The highest slot, 10, is why
        // mapBindings is asked for an array of 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.tvOrderId, 2);
        sViewsWithIds.put(R.id.tvDate, 3);
        sViewsWithIds.put(R.id.tvOrderStatus, 4);
        sViewsWithIds.put(R.id.tvShippingStatus, 5);
        sViewsWithIds.put(R.id.tvOrderTotal, 6);
        sViewsWithIds.put(R.id.listItems, 7);
        sViewsWithIds.put(R.id.bPayOrder, 8);
        sViewsWithIds.put(R.id.tvCancelOrder, 9);
        sViewsWithIds.put(R.id.viewTransparent, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemStoreOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an Object array of length 11. For
        // example, the view with id bPayOrder lands in bindings[8], which the private constructor
        // casts to AppCompatButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ListItemStoreOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable objects are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[9]
                , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[3]
                , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[2]
                , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[4]
                , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[6]
                , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[5]
                , (View) bindings[10]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then stores this binding on the root, where
        // DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a pending flag and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set. Any nonzero value makes hasPendingBindings return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write
            // under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for every variableId.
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
        // Copies and zeroes the flags in one locked step. An invalidateAll that races with this
        // pass is either taken now or left for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
