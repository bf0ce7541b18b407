/*
 * Concrete binding for list_item_store_order_item that locates its nine views once and holds no
 * variables to recompute. The static id-to-slot map drives mapBindings, which fills an array from
 * the root view. The private constructor casts those slots into the parent's fields and keeps slot
 * 0, the root RelativeLayout. A single dirty-flag field, read and written under a lock on the
 * binding, connects invalidateAll, hasPendingBindings and executeBindings.
 */
package ru.lanvinia.argus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ListItemStoreOrderItemBindingImpl extends ListItemStoreOrderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root, so view ids take slots 1 to 8. That gives an array size of
        // 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.tvPrice, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.viewTransparent, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ListItemStoreOrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // For example, the view with id tvPrice lands in bindings[3] and is cast to
        // RobotoMediumTextView for the parent's tvPrice.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemStoreOrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. divider comes first but
        // is read from slot 7.
        super(bindingComponent, root, 0, (View) bindings[7], (ImageView) bindings[2],
                (LinearLayout) bindings[1], (RobotoMediumTextView) bindings[4],
                (RobotoRegularTextView) bindings[5], (RobotoMediumTextView) bindings[3],
                (RobotoRegularTextView) bindings[6], (View) bindings[8]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 so hasPendingBindings returns true until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variable and returns true for any id.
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
        // Taking and clearing the flags under one lock means each invalidation is handled by
        // exactly one pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
