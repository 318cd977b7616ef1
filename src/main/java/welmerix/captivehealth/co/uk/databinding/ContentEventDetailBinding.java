/*
 * Abstract binding for content_event_detail, the body of the event detail screen. It holds its
 * text views, the accept, tentative and decline buttons, the online event ConstraintLayout with
 * its labels, the spacesLeft view and one bindable EventInvite. AppBarEventDetailBinding holds it
 * as an included binding and calls setInvite on it. It can also be created on its own through the
 * inflate overloads, or attached to an existing view through bind. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.EventInvite;
import welmerix.captivehealth.co.uk.views.SpacesLeftTextView;

public abstract class ContentEventDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView aboutVenueSubtitle;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView location;

  @NonNull
  public final Button moreLocationInfoButton;

  @NonNull
  public final ConstraintLayout onlineEventDetails;

  @NonNull
  public final TextView onlineEventInstructions;

  @NonNull
  public final TextView onlineEventInstructionsLabel;

  @NonNull
  public final TextView onlineEventUrl;

  @NonNull
  public final TextView onlineEventUrlLabel;

  @NonNull
  public final TextView responseLabel;

  @NonNull
  public final SpacesLeftTextView spacesLeft;

  @NonNull
  public final Button tentativeButton;

  @NonNull
  public final TextView title;

  /**
   * Set by the subclass's setInvite; null until that is first called.
   */
  @Bindable
  protected EventInvite mInvite;

  /**
   * Receives the views the subclass already located from the layout's slot array. The fields are
   * final, so they cannot change after construction.
   */
  protected ContentEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutVenueSubtitle, Button acceptButton, TextView address, TextView datetime,
      Button declineButton, TextView description, TextView location, Button moreLocationInfoButton,
      ConstraintLayout onlineEventDetails, TextView onlineEventInstructions,
      TextView onlineEventInstructionsLabel, TextView onlineEventUrl, TextView onlineEventUrlLabel,
      TextView responseLabel, SpacesLeftTextView spacesLeft, Button tentativeButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutVenueSubtitle = aboutVenueSubtitle;
    this.acceptButton = acceptButton;
    this.address = address;
    this.datetime = datetime;
    this.declineButton = declineButton;
    this.description = description;
    this.location = location;
    this.moreLocationInfoButton = moreLocationInfoButton;
    this.onlineEventDetails = onlineEventDetails;
    this.onlineEventInstructions = onlineEventInstructions;
    this.onlineEventInstructionsLabel = onlineEventInstructionsLabel;
    this.onlineEventUrl = onlineEventUrl;
    this.onlineEventUrlLabel = onlineEventUrlLabel;
    this.responseLabel = responseLabel;
    this.spacesLeft = spacesLeft;
    this.tentativeButton = tentativeButton;
    this.title = title;
  }

  public abstract void setInvite(@Nullable EventInvite invite);

  @Nullable
  public EventInvite getInvite() {
    return mInvite;
  }

  @NonNull
  public static ContentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters; with attachToRoot true the inflated view is also added
    // to root.
    return ContentEventDetailBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ContentEventDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_event_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ContentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back unattached and without layout parameters from a
    // parent.
    return (ContentEventDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_event_detail, null, false, component);
  }

  @NonNull
  public static ContentEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from content_event_detail; the layout id tells the runtime which
    // binding to build.
    return (ContentEventDetailBinding)bind(component, view, R.layout.content_event_detail);
  }
}
