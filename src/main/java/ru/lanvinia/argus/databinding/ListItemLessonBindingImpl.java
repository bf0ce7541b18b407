/*
 * Builds the lesson row binding from an inflated LinearLayout tree. The public constructor calls
 * mapBindings once to collect the 29 id-tagged views into an array indexed by sViewsWithIds, then
 * passes those slots to the parent's fields. A single dirty flag, accessed only inside
 * synchronized blocks on the instance, marks a pending rebind. invalidateAll sets the flag and
 * requests a rebind, and executeBindings reads and clears it. There are no variables or observed
 * fields, so a rebind never writes values into the views.
 */
package ru.lanvinia.argus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

public class ListItemLessonBindingImpl extends ListItemLessonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the 29
        // ids take slots 1 to 29 in the order listed.
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids can be added or removed only together with the array size and the slot reads in the
        // constructor below.
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.ivVideoConference, 2);
        sViewsWithIds.put(R.id.tvMark, 3);
        sViewsWithIds.put(R.id.lesson_title, 4);
        sViewsWithIds.put(R.id.tvHomeworkTitle, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.ivAttachIcon, 7);
        sViewsWithIds.put(R.id.tvHomeWork, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.marksLayout, 10);
        sViewsWithIds.put(R.id.layoutSubject, 11);
        sViewsWithIds.put(R.id.tvSecondaryText, 12);
        sViewsWithIds.put(R.id.layoutMarks, 13);
        sViewsWithIds.put(R.id.tvMain, 14);
        sViewsWithIds.put(R.id.tvMarksWithoutDescription, 15);
        sViewsWithIds.put(R.id.rlMark1, 16);
        sViewsWithIds.put(R.id.tvMarks1Description, 17);
        sViewsWithIds.put(R.id.tvMark1Value, 18);
        sViewsWithIds.put(R.id.rlMark2, 19);
        sViewsWithIds.put(R.id.tvMarks2Description, 20);
        sViewsWithIds.put(R.id.tvMark2Value, 21);
        sViewsWithIds.put(R.id.layoutLessonFiles, 22);
        sViewsWithIds.put(R.id.listFiles, 23);
        sViewsWithIds.put(R.id.layoutUploadedFiles, 24);
        sViewsWithIds.put(R.id.tvUploadedFiles, 25);
        sViewsWithIds.put(R.id.listUploadedFiles, 26);
        sViewsWithIds.put(R.id.layoutUpload, 27);
        sViewsWithIds.put(R.id.tvUploadNewFile, 28);
        sViewsWithIds.put(R.id.dividerBottom, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemLessonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 30 is the root plus 29 ids. A new id without a larger count would make its slot
        // index fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ListItemLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, divider
        // reads slot 9, dividerBottom slot 29, lessonTitle slot 4 from lesson_title, and tvMark
        // slot 3, which is cast to RobotoMediumTextView. A slot that holds a different view class
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[29]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[19]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[8]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[5]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[14]
            , (ru.lanvinia.argus.utils.text_views.RobotoMediumTextView) bindings[3]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[18]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[21]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[17]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[20]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[15]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[12]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[6]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[28]
            , (ru.lanvinia.argus.utils.text_views.RobotoRegularTextView) bindings[25]
            );
        // Slot 0 is always the root from mapBindings, a LinearLayout in this layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag left over from inflation before the binding is attached.
        this.mboundView0.setTag(null);
        // Records this binding on root so that DataBindingUtil.getBinding(root) returns it for
        // later lookups.
        setRootTag(root);
        // The field initializer has already set every bit. This narrows the flag to 0x1, which is
        // still non-zero, so the first executeBindings has work pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings. This happens after the flag is set, so
        // the scheduled pass sees it as dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction the flag is 0x1, so this returns true. After
            // executeBindings it is 0, so it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and reports true without storing anything, because the class
        // holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change
        // notification needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step keeps an invalidateAll on another thread
            // from being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
