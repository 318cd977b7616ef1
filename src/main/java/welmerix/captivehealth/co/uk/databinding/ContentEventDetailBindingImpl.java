/*
 * Fills the event-detail screen from one EventInvite. Setting the invite or invalidating sets bits
 * in a dirty-flag word and requests a rebind. executeBindings later reads and clears that word
 * under a lock, then pushes the event's fields into the views. Bit 0x1 means the invite changed
 * and bit 0x2 means everything must be redrawn. Either bit triggers the same full pass, because
 * only the combined mask 0x3 is tested. The constructor locates all nineteen view slots, hands
 * most of them to the superclass fields, then calls invalidateAll so the first pass runs even
 * before any invite is set.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.BR;
import welmerix.captivehealth.co.uk.R;

public class ContentEventDetailBindingImpl extends ContentEventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are merged into this screen, so no include table is passed to
        // mapBindings.
        sIncludes = null;
        // These views are placed by id into slots 11 to 18 of the bindings array, while slots 0 to
        // 10 are found through binding tags and have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.responseLabel, 11);
        sViewsWithIds.put(R.id.accept_button, 12);
        sViewsWithIds.put(R.id.tentative_button, 13);
        sViewsWithIds.put(R.id.decline_button, 14);
        sViewsWithIds.put(R.id.about_venue_subtitle, 15);
        sViewsWithIds.put(R.id.more_location_info_button, 16);
        sViewsWithIds.put(R.id.online_event_url_label, 17);
        sViewsWithIds.put(R.id.online_event_instructions_label, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;

    public ContentEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the total slot count: indexes 0 to 10 for the tagged views the bindings write to,
        // and 11 to 18 for the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ContentEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes one slot from the array and passes it in the superclass's parameter
        // order; the 0 means no observable local fields are tracked, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (welmerix.captivehealth.co.uk.views.SpacesLeftTextView) bindings[5]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // mapBindings found slots 0 to 10 through their tags; once each view is held in a field,
        // its marker tag is cleared.
        this.address.setTag(null);
        this.datetime.setTag(null);
        this.description.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.onlineEventDetails.setTag(null);
        this.onlineEventInstructions.setTag(null);
        this.onlineEventUrl.setTag(null);
        this.spacesLeft.setTag(null);
        this.title.setTag(null);
        // Tags the root view with this binding so later lookups on the same view find this
        // instance.
        setRootTag(root);
        // Queues the first pass; without it the views would stay unbound until setInvite is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 bit is replaced by the full-redraw
                // bit, which executeBindings handles the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because the flag word starts
     * with every bit set and invalidateAll then leaves 0x2.
     */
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
     * Lets generic code set variables by BR id; only BR.invite is accepted, and any other id
     * returns false with nothing stored.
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

    /**
     * Stores the invite before setting bit 0x1 so the scheduled pass reads the new value; a null
     * invite is allowed and on that pass clears the texts, sets spaces to zero, shows the venue
     * container and hides the online block.
     */
    public void setInvite(@Nullable welmerix.captivehealth.co.uk.model.EventInvite Invite) {
        this.mInvite = Invite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered for BR.invite before scheduling the rebind.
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
     * The flag snapshot and reset happen together under the lock, so a setInvite that arrives
     * during the pass sets the word again and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one invite even if setInvite replaces
        // the field meanwhile.
        welmerix.captivehealth.co.uk.model.EventInvite invite = mInvite;
        java.lang.String locationAddress = null;
        java.lang.String datetimeJavaLangStringInviteGetEventDatetime = null;
        boolean inviteEventOnline = false;
        int inviteEventOnlineViewGONEViewVISIBLE = 0;
        int inviteEventOnlineViewVISIBLEViewGONE = 0;
        java.lang.String inviteEventLocationUrl = null;
        java.lang.String inviteEventDescription = null;
        int numSpaces = 0;
        java.lang.String inviteEventLocationInstructions = null;
        java.lang.String inviteEventLocation = null;
        android.text.Spanned htmlGetInviteEventDescription = null;
        java.lang.String inviteEventTitle = null;
        java.util.Date inviteEventDatetimeStart1 = null;
        welmerix.captivehealth.co.uk.model.Event inviteEvent = null;

        // Every read below runs only when bit 0x1 or 0x2 is set; with a null invite or event, all
        // locals keep their defaults: null texts, zero spaces and online false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (invite != null) {
                    // read invite.event
                    inviteEvent = invite.getEvent();
                }


                if (inviteEvent != null) {
                    // read invite.event.location
                    inviteEventLocation = inviteEvent.getLocation();
                    // read invite.event.address
                    locationAddress = inviteEvent.getAddress();
                    // read invite.event.description
                    inviteEventDescription = inviteEvent.getDescription();
                    // read invite.event.online
                    inviteEventOnline = inviteEvent.isOnline();
                    // read invite.event.locationUrl
                    inviteEventLocationUrl = inviteEvent.getLocationUrl();
                    // read invite.event.datetimeStart
                    inviteEventDatetimeStart1 = inviteEvent.getDatetimeStart();
                    // read invite.event.spacesLeft
                    numSpaces = inviteEvent.getSpacesLeft();
                    // read invite.event.locationInstructions
                    inviteEventLocationInstructions = inviteEvent.getLocationInstructions();
                    // read invite.event.title
                    inviteEventTitle = inviteEvent.getTitle();
                }
        if((dirtyFlags & 0x3L) != 0) {
            // Records which branch of the online test was taken in the local copy of the flags.
            if(inviteEventOnline) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


                // read android.text.Html.fromHtml(invite.event.description)
                htmlGetInviteEventDescription = android.text.Html.fromHtml(inviteEventDescription);


        // read invite.event.online ? View.GONE : View.VISIBLE
        inviteEventOnlineViewGONEViewVISIBLE = (inviteEventOnline) ? (View.GONE) : (View.VISIBLE);
        // read invite.event.online ? View.VISIBLE : View.GONE
        inviteEventOnlineViewVISIBLEViewGONE = (inviteEventOnline) ? (View.VISIBLE) : (View.GONE);
                // Formats the start date through the date_format string resource, using the
                // datetime view's resources; the date is passed as the format argument even when
                // it is null.
                datetimeJavaLangStringInviteGetEventDatetime = datetime.getResources().getString(R.string.date_format, inviteEventDatetimeStart1);
            }
        // The same 0x3 test guards the writes, so a pass with no dirty bits touches no view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, locationAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datetime, datetimeJavaLangStringInviteGetEventDatetime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, htmlGetInviteEventDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, inviteEventLocation);
            // The two containers swap on the online flag: an online event hides the venue
            // container (GONE) and shows the online-details block (VISIBLE), an in-person event
            // does the reverse, and GONE also removes the hidden one from layout.
            this.mboundView6.setVisibility(inviteEventOnlineViewGONEViewVISIBLE);
            this.onlineEventDetails.setVisibility(inviteEventOnlineViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onlineEventInstructions, inviteEventLocationInstructions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onlineEventUrl, inviteEventLocationUrl);
            // The spaces count goes to the custom view's own setter rather than through setText.
            this.spacesLeft.setSpacesLeft(numSpaces);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, inviteEventTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
