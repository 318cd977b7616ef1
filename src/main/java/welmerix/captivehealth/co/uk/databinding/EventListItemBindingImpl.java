/*
 * Fills one event row from an EventInvite. setInvite stores the invite, sets dirty bit 0x1 and
 * asks for a rebind. executeBindings snapshots and clears the flags under a lock, then writes the
 * title, location, formatted start date, HTML description, image and unread marker. Bit 0x2, set
 * by invalidateAll and so by the constructor, forces the same pass, because only the combined mask
 * 0x3 is tested. The unread marker depends on the invite's read time, not on the event.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.BR;
import welmerix.captivehealth.co.uk.R;

public class EventListItemBindingImpl extends EventListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id: all seven slots, the root included, are found through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EventListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, then unread marker, image, title, description, datetime and
        // location at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EventListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears each marker tag once its view is held in a field.
        this.datetime.setTag(null);
        this.description.setTag(null);
        this.image.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.unreadIndicator.setTag(null);
        setRootTag(root);
        // Queues a first pass; with no invite set, readAt stays null, so the marker becomes
        // VISIBLE and the texts are cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; executeBindings treats 0x2 the same way.
                mDirtyFlags = 0x2L;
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

    /**
     * Only BR.invite is handled; any other id returns false and leaves the state unchanged.
     */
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
            // The bit is set after the field is written, so the pass it triggers sees the new
            // invite.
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

    /**
     * Runs when a requested rebind executes; because the flags are reset inside the lock, a
     * setInvite during the pass sets them again and schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single local snapshot keeps the pass consistent if setInvite runs again while it is
        // executing.
        welmerix.captivehealth.co.uk.model.EventInvite invite = mInvite;
        java.util.Date readAt = null;
        boolean readAtNull = false;
        int readAtNullViewVISIBLEViewINVISIBLE = 0;
        java.lang.String datetimeJavaLangStringInviteEventDatetimeStart = null;
        java.lang.String inviteEventLocation = null;
        android.text.Spanned htmlGetInviteEventDescription = null;
        java.lang.String welmerixCaptivehealthCoUkModelMapItemGetAbsoluteMediaUrl = null;
        java.lang.String inviteEventTitle = null;
        java.util.Date inviteEventDatetimeStart = null;
        welmerix.captivehealth.co.uk.model.Event inviteEvent = null;
        welmerix.captivehealth.co.uk.model.MapItem mapItem = null;
        java.lang.String inviteEventDescription = null;

        // With a null invite, readAt and event both stay null, so readAtNull is true and the
        // marker shows; with a null event, the texts and URL stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (invite != null) {
                    // read invite.readAt
                    readAt = invite.getReadAt();
                    // read invite.event
                    inviteEvent = invite.getEvent();
                }


                // read invite.readAt == null
                readAtNull = (readAt == null) ? true : false;
        // Records which read-state branch was taken in the local copy of the flags.
        if((dirtyFlags & 0x3L) != 0) {
            if(readAtNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                if (inviteEvent != null) {
                    // read invite.event.location
                    inviteEventLocation = inviteEvent.getLocation();
                    // read invite.event.mapItem
                    mapItem = inviteEvent.getMapItem();
                    // read invite.event.description
                    inviteEventDescription = inviteEvent.getDescription();
                    // read invite.event.datetimeStart
                    inviteEventDatetimeStart = inviteEvent.getDatetimeStart();
                    // read invite.event.title
                    inviteEventTitle = inviteEvent.getTitle();
                }

                // read invite.readAt == null ? View.VISIBLE : View.INVISIBLE
                readAtNullViewVISIBLEViewINVISIBLE = (readAtNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);


                // read android.text.Html.fromHtml(invite.event.description)
                htmlGetInviteEventDescription = android.text.Html.fromHtml(inviteEventDescription);


                // The start date is formatted through the date_format resource even when it is
                // null.
                datetimeJavaLangStringInviteEventDatetimeStart = datetime.getResources().getString(R.string.date_format, inviteEventDatetimeStart);

                // Without a map item the URL stays null, and loadImage below still receives that
                // null.
                if (mapItem != null) {
                    // read invite.event.mapItem.getAbsoluteMediaUrl()
                    welmerixCaptivehealthCoUkModelMapItemGetAbsoluteMediaUrl = mapItem.getAbsoluteMediaUrl();
                }
            }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datetime, datetimeJavaLangStringInviteEventDatetimeStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, htmlGetInviteEventDescription);
            welmerix.captivehealth.co.uk.model.MapItem.loadImage(this.image, welmerixCaptivehealthCoUkModelMapItemGetAbsoluteMediaUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, inviteEventLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, inviteEventTitle);
            // Example: an unread invite (readAt null) gives VISIBLE; any read time gives
            // INVISIBLE, which hides the marker but keeps its space, so the row layout does not
            // shift.
            this.unreadIndicator.setVisibility(readAtNullViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
