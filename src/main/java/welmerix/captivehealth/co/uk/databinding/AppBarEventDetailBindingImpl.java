/*
 * Concrete app bar binding that relays the invite from the activity binding down to the included
 * content binding. Its dirty word uses bit 0x1 for a new invite and 0x2 for invalidateAll. Both
 * bits are set under this object's lock and cleared together at the start of executeBindings. That
 * method forwards the invite when either bit was set, then runs the content binding's pending
 * bindings in the same pass.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.BR;
import welmerix.captivehealth.co.uk.R;

public class AppBarEventDetailBindingImpl extends AppBarEventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the LinearLayout root, 1 the content_event_detail binding included
        // directly in slot 0, and 2 the toolbar found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"content_event_detail"},
            new int[] {1},
            new int[] {R.layout.content_event_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AppBarEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (welmerix.captivehealth.co.uk.databinding.ContentEventDetailBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        setContainedBinding(this.contentEventDetail);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches every view of the content
        // layout, not only the invite hand-off.
        contentEventDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentEventDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.invite == variableId) {
            setInvite((welmerix.captivehealth.co.uk.model.EventInvite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvite(@Nullable welmerix.captivehealth.co.uk.model.EventInvite Invite) {
        this.mInvite = Invite;
        synchronized(this) {
            // 0x1 is ORed in, so a pending 0x2 from invalidateAll is kept and the next pass sees
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.invite);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        welmerix.captivehealth.co.uk.model.EventInvite invite = mInvite;
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentEventDetail.setInvite(invite);
        }
        // Runs the content binding's pending work immediately, after it has received the invite.
        executeBindingsOn(contentEventDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
