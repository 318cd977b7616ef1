/*
 * Concrete binding for activity_event_detail: it maps the layout's four slots and owns the app bar
 * binding included in the inner LinearLayout, to which it forwards the invite. Its state is one
 * dirty-flag word guarded by this object's lock: bit 0x1 marks a new invite and bit 0x2 a full
 * invalidation. setInvite and invalidateAll set bits and request a rebind. executeBindings later
 * takes and clears the bits, passes the invite on if either was set, and runs the app bar's
 * pending bindings.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.BR;
import welmerix.captivehealth.co.uk.R;

public class ActivityEventDetailBindingImpl extends ActivityEventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the DrawerLayout root, 1 the LinearLayout, 2 the app_bar_event_detail
        // binding included inside slot 1, and 3 the nav_view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[] {"app_bar_event_detail"},
            new int[] {2},
            new int[] {R.layout.app_bar_event_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (welmerix.captivehealth.co.uk.databinding.AppBarEventDetailBinding) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[3]
            );
        setContainedBinding(this.appBarEventDetail);
        // mapBindings found these views by their binding tags; clearing the tags leaves them free
        // for other use.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind pushes the invite (still null here) to the
        // app bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full refresh reaches its views too.
        appBarEventDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarEventDetail.hasPendingBindings()) {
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
        // Taking and clearing the flags under the lock means a setInvite that arrives during the
        // pass sets a fresh bit and triggers another rebind instead of being lost. For example,
        // invalidateAll followed by setInvite leaves 0x3; 0x3 & 0x3 is non-zero, so the invite is
        // forwarded once.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        welmerix.captivehealth.co.uk.model.EventInvite invite = mInvite;
        if ((dirtyFlags & 0x3L) != 0) {
            this.appBarEventDetail.setInvite(invite);
        }
        executeBindingsOn(appBarEventDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
